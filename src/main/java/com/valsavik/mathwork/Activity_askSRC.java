/*
 * Shows an animated title and ads, then opens Activity_learnSquareCubeRoot for the option the user
 * taps, passing that button's tag as the "opration" extra; back returns to MainActivity.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class Activity_askSRC extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askansrc);


        tvTitle = (TypeWriterTextView) findViewById(R.id.tvTitle);
        tvTitle.setText("");
        tvTitle.setCharacterDelay(100);
        tvTitle.displayTextWithAnimation(getString(R.string.learnsquarecube));

        MathLoadAds.loadAdmob(this, (LinearLayout) findViewById(R.id.admoblaout));
        MathLoadAds.loadInterstitialAds(this);
    }

    /**
     * The tag is turned into text by concatenation, so a button with no tag sends the string
     * "null".
     */
    public void onclick(View v) {
        Intent intent = new Intent(this, Activity_learnSquareCubeRoot.class);
        intent.putExtra("opration", v.getTag() + "");
        startActivity(intent);
    }



    TypeWriterTextView tvTitle;
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Activity_askSRC.this, MainActivity.class));
        finish();
        super.onBackPressed();
    }

}
