package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Level chooser of one quiz, whose key comes as the "opration" extra. It offers the levels 1 up to
 * the best one reached (key + "maxlevel"); the chosen one is stored under the key, the level that
 * quiz plays next, and settings open again.
 */
public class Activity_level extends Activity implements View.OnClickListener {

    SharedPreferences sharedpreferences;
    String oprationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        sharedpreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        oprationName = getIntent().getStringExtra("opration");

        LinearLayout lllevels = (LinearLayout) findViewById(R.id.lllevels);
        int maxlevel = Math.max(1, sharedpreferences.getInt(oprationName + "maxlevel", 1));
        for (int level = 1; level <= maxlevel; level++) {
            Button levelButton = new Button(this);
            levelButton.setText("Level " + level);
            levelButton.setTag(level);
            levelButton.setOnClickListener(this);
            lllevels.addView(levelButton);
        }

        MathLoadAds.loadAdmob(this, (LinearLayout) findViewById(R.id.admoblaout));
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(oprationName, (Integer) v.getTag());
        editor.commit();
        backanimatedStartActivity();
    }

    @Override
    public void onBackPressed() {
        backanimatedStartActivity();
    }

    private void backanimatedStartActivity() {
        Intent intent = new Intent(getApplicationContext(), Activity_setting.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }
}
