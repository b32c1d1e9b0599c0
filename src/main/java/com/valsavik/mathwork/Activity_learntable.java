/*
 * Builds a multiplication table for the number passed in the launching intent as ten text lines,
 * makes one button replay an animation on each click, and loads the ad layout. On Back it opens
 * the main screen and closes itself.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the ten lines of the chosen table and plays an animation on a button when it is clicked.
 */
public class Activity_learntable extends Activity
{
	Button btnTogether;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learntable);
		btnTogether = (Button) findViewById(R.id.btnTogether);
		// The extra defaults to 2 when absent. For 7 the loop yields lines from "7 * 1 = 7"
		// through "7 * 10 = 70", and trim drops the newline after the last line.
		int tablenumber = getIntent().getIntExtra("tablenumber", 2);
		String table = "";
		for (int i = 1; i <= 10; i++) {
			table += tablenumber + " * " + i + " = " + tablenumber * i + "\n";
		}
		((TextView) findViewById(R.id.tvTable)).setText(table.trim());

		// The animation is loaded once, and each click restarts that same instance on the button.
		final Animation animTogether = AnimationUtils.
            loadAnimation(getApplicationContext(), R.anim.movedigitesanimation);
		
		btnTogether.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
	    	btnTogether.startAnimation(animTogether);
	    	
	    }
	});
		
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.admoblaout);
		MathLoadAds.loadAdmob(this, linearlayout);
	}
	@Override
	public void onBackPressed()
	{ 
		backanimatedStartActivity();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
    private void backanimatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(),MainActivity.class);
		// Back starts the main screen without a transition and finishes this one, instead of
		// popping the back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}
	

}
