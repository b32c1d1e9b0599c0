package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Menu of the tables 2 to 20. A tap opens Activity_learntable with the number as "tablenumber".
 */
public class Activity_learntableselectionm extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learntableselectionm);

        LinearLayout lltables = (LinearLayout) findViewById(R.id.lltables);
        for (int tablenumber = 2; tablenumber <= 20; tablenumber++) {
            Button table = new Button(this);
            table.setText("Table of " + tablenumber);
            table.setTag(tablenumber);
            table.setOnClickListener(this);
            lltables.addView(table);
        }

        MathLoadAds.loadAdmob(this, (LinearLayout) findViewById(R.id.admoblaout));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, Activity_learntable.class);
        intent.putExtra("tablenumber", (Integer) v.getTag());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
