/*
 * Lets the player pick a pressure level for the brain-cruncher game and starts
 * ActivityBrainCruncherCountdown with it. Medium unlocks once the stored low count reaches 3, and
 * high once the stored medium count reaches 5; these counts are read from shared preferences once,
 * in onCreate. Locking is checked both when a radio button is chosen and again when the start area
 * is tapped. Each refusal puts the choice back on low and shows a dialog. Back goes to
 * MainActivity.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class ActivityBraincruncherChoise extends Activity{
	RadioGroup radioGroup;
	RadioButton low,medium,high;
	String pressureType="low";
	TextView startgame;
	LinearLayout ll_Bcruncher_startgame;
	SharedPreferences sharedpreferences;
	/**
	 * Games counted per level, read from preferences under the keys "low", "medium" and "high",
	 * defaulting to 0.
	 */
	int lowCount,mediumCount,highCount;
	SharedPreferences.Editor editors;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitybraincrucherchoise);
		
		
		sharedpreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
		lowCount=sharedpreferences.getInt("low", 0);
		mediumCount=sharedpreferences.getInt("medium", 0);
		highCount=sharedpreferences.getInt("high", 0);
		editors = sharedpreferences.edit(); 
		
		startgame=(TextView)findViewById(R.id.Textview_bcruncher_startgame);	
		ll_Bcruncher_startgame=(LinearLayout)findViewById(R.id.ll_Bcruncher_startgame);
		low=(RadioButton)findViewById(R.id.Radiobutton_low_pressure);
		medium=(RadioButton)findViewById(R.id.Radiobutton_medium_pressure);
		high=(RadioButton)findViewById(R.id.Radiobutton_high_pressure);
		
		Animation startAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.blink);
		startgame.startAnimation(startAnimation);
		// Checked before the change listener is attached below, so no unlock check runs for it.
		low.setChecked(true);
		// radioGroup is assigned further down; this listener reads it only on a tap, by which time
		// onCreate has set it.
		ll_Bcruncher_startgame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (radioGroup.getCheckedRadioButtonId()) {
				  case R.id.Radiobutton_high_pressure:
					  // Starting high needs mediumCount of at least 5. Otherwise the selection goes back
					  // to low and a dialog is shown.
					  if (mediumCount >= 5) {
						  pressureType = "high";
							animatedStartActivity();
						}
					  else{
						  low.setChecked(true);
							AlertDialog.Builder builder=new AlertDialog.Builder(ActivityBraincruncherChoise.this);    
							builder.setMessage("You need to complete 5 medium pressure to unlock high pressure difficulty ");
							    builder.setTitle("Math");    
							    builder.setPositiveButton("OK",null);    
							    builder.setCancelable(true);    
							    builder.create().show();
						}
					    break;
				  case R.id.Radiobutton_low_pressure:
					  // Low has no unlock condition.
					  pressureType = "low";
						animatedStartActivity();
					    break;
				  case R.id.Radiobutton_medium_pressure:
					  // The start button needs lowCount of at least 3, as selection does.
					  if (lowCount >= 3) {
						  pressureType = "medium";
							animatedStartActivity();}
					  else{
						  low.setChecked(true);
							AlertDialog.Builder builder=new AlertDialog.Builder(ActivityBraincruncherChoise.this);    
							builder.setMessage("You need to complete 3 low pressure to unlock medium pressure difficulty ");
							    builder.setTitle("Math");    
							    builder.setPositiveButton("OK",null);    
							    builder.setCancelable(true);    
							    builder.create().show();
						}
					    break;
				  // Reached when no button is checked (id -1), so nothing starts.
				  default: 
					    break;
				}
			}
		});
		
		radioGroup=(RadioGroup)findViewById(R.id.myRadioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 if (checkedId == R.id.Radiobutton_medium_pressure) {
					if (lowCount < 3) {
						  // Re-checking low calls this listener again with the low id, which
						  // matches neither branch, so it doesn't recurse.
						  low.setChecked(true);
							AlertDialog.Builder builder=new AlertDialog.Builder(ActivityBraincruncherChoise.this);    
							builder.setMessage("You need to complete 3 low pressure to unlock medium pressure difficulty ");
							    builder.setTitle("Math");    
							    builder.setPositiveButton("OK",null);  
							    builder.setCancelable(true);    
							    builder.create().show();}
					
			        } else if (checkedId == R.id.Radiobutton_high_pressure) {
			            // Selecting high is refused while mediumCount is below 5.
			            if (mediumCount < 5) {
							  low.setChecked(true);
								AlertDialog.Builder builder=new AlertDialog.Builder(ActivityBraincruncherChoise.this);    
								builder.setMessage("You need to complete 5 medium pressure to unlock high pressure difficulty ");
								    builder.setTitle("Math");    
								    builder.setPositiveButton("OK",null);    
								    builder.setCancelable(true);    
								    builder.create().show();}
			            	
			        }
			    
			}
		});

		 
		MathLoadAds.loadAdmob(this,(LinearLayout)findViewById(R.id.admoblaout));
		MathLoadAds.loadInterstitialAds(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	/**
	 * Only the chosen level is passed, and finish removes this screen from the back stack.
	 */
	private void animatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(),
				ActivityBrainCruncherCountdown.class);
		intent.putExtra("pressuretype", pressureType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		backanimatedStartActivity();
	}
	private void backanimatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(),
				MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}
	
}
