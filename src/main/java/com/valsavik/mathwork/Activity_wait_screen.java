/*
 * Countdown screen shown before an operation starts. The "opration" extra selects the title, the
 * image and, as a side effect of the title lookup, the activity class to open. Some operations
 * also get a typed or fixed subtitle. A CountDownTimer shows the numbers from 5 down to "Go" with
 * a zoom animation and then launches that class. Back and destruction cancel the timer, so the
 * next screen is not opened after the user has left.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Activity_wait_screen extends Activity {

	CountDownTimer countdown;
	TypeWriterTextView how_many_question;
	TextView whichtext, startnumber;
	ImageView imgWaitscree;
	/**
	 * Starts one above the first number shown, because each tick decrements it before displaying
	 * it.
	 */
	int count = 6;
	String oprationName = "";
	public Class className;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_screen);
		
		oprationName = getIntent().getStringExtra("opration");
		how_many_question = (TypeWriterTextView) findViewById(R.id.how_many_question);
		whichtext = (TextView) findViewById(R.id.Whichtext);
		imgWaitscree = (ImageView) findViewById(R.id.imgWaitscree);	
		imgWaitscree.setImageResource(getOprationImage(oprationName));
		startnumber = (TextView) findViewById(R.id.Startnumber);
		whichtext.setText(getOprationTileName(oprationName));
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.admoblaout);
		MathLoadAds.loadAdmob(this, linearlayout);

		// Ticks come about once a second over about six seconds. Ticks show 5, 4, 3, 2 and 1, then
		// a tick that finds count at 1 shows "Go" without decrementing it.
		countdown = new CountDownTimer(6010, 1000) {

			            public void onTick(long millisUntilFinished)
			            {
			            	Animation animZoomin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom);
							if(count ==1){
							startnumber.setText("Go");
			            	startnumber.startAnimation(animZoomin);
			            	}else{
			            	startnumber.setText(""+(--count));
			            	startnumber.startAnimation(animZoomin);
			            	}
			            }
			            public void onFinish()
			            {
			            	
			                // className is set by getOprationTileName, which onCreate calls before
			                // this timer is started.
			                animatedStartActivity(className);
			              
			            }

			         }.start();


		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
  private void animatedStartActivity(Class classname) {
		Intent intent = new Intent(getApplicationContext(),classname);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed()
	{
		// Playback and the timer are stopped inside try, so an exception there is only logged and
		// the return to the main screen still happens.
		try {
			Setting.stopPlay();
			countdown.cancel();
		} catch (Exception e) {
		e.printStackTrace();
		}
		backanimatedStartActivity();
	}
	
     private void backanimatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(),MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}
     /**
      * Maps the operation name, ignoring case, to its title string. It also sets className for the
      * countdown to launch. Learn operations get a typewriter subtitle, test operations a fixed
      * subtitle, and the brain cruncher and challenge operations hide the subtitle. A name that
      * matches nothing returns an empty title and leaves className unchanged.
      */
     public String getOprationTileName(String oprationName){
     	String title = "";
     	if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_learntable)))
			{
				title = getResources().getString(R.string.learntable);
				className = Activity_learntableselectionm.class;
				startTextAnimation("Learn 2 to 20 Table");
			} else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_testtable)))
			{
				title = getResources().getString(R.string.tabletest);
				className = Activity_askanstype.class;
				how_many_question.setText("Test 2 to 20 Table");

			}
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_addsub)))
			{
				title = getResources().getString(R.string.add_sub);
				className = ActivityAdditonSubtraction.class;

			} 
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_muldiv)))
			{
				title = getResources().getString(R.string.multi_divi);
				className = ActivityMultiplicationDivision.class;

			}  
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_learn_squarecube)))
			{
				title = getResources().getString(R.string.learnsquarecube);
				className = Activity_askSRC.class;
				 startTextAnimation("Learn 0 to 25 Numbers\n  Square, Cube, Root");

			}  
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_test_squarecube)))
			{
				title = getResources().getString(R.string.testnsquarecube);
				className = Activity_squarecube.class;
				how_many_question.setText("Test 0 to 25 Numbers\n  Square, Cube, Root");

			}
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_mixedstuff)))
			{
				title = getResources().getString(R.string.mixedstuff);
				className = Activity_MixedStuff.class;


			}
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_mcq)))
			{
				title = getResources().getString(R.string.mcq);
				className = Activity_mcq.class;


			} 
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_braincrunch)))
			{
				title = getResources().getString(R.string.the_barain_cruncher);
	 			 className = ActivityBraincruncherChoise.class;
				 how_many_question.setVisibility(View.INVISIBLE);

			} 
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_mathchallenge)))
			{
				title = getResources().getString(R.string.math_challenge);
	 			 className = Activity_MathChallenge.class;

	 			how_many_question.setVisibility(View.INVISIBLE);

			} 
			
     	
     	return title;
     }
     
     
     /**
      * Starts from the testtime image, which the early returns keep for the test-type operations.
      * Learn table, learn square and cube, the math challenge and any unmatched name get the
      * kidslearn image.
      */
     public int getOprationImage(String oprationName){
      	int image = R.drawable.testtime;
          if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_learntable)))
			{
        	  image = R.drawable.kidslearn;

			} 
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_testtable)))
			{
				return image;
				 

			}
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_addsub)))
			{
				return image;

			} 
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_muldiv)))
			{
				return image;


			}  
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_learn_squarecube)))
			{
				image = R.drawable.kidslearn;

			}  
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_test_squarecube)))
			{
				return image;
			}
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_mixedstuff)))
			{
				return image;

			}
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_mcq)))
			{
				return image;

			} 
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_braincrunch)))
			{
				return image;

			} 
			else if (oprationName.equalsIgnoreCase(getResources().getString(R.string.opration_mathchallenge)))
			{
				image = R.drawable.kidslearn;

			} 
			else
			{
				image = R.drawable.kidslearn;
			}
			
     	
     	return image;
     }

     /**
      * Clears the view first so the typed text starts empty, then types the text with a character
      * delay of 100.
      */
     public void startTextAnimation(String text)
 	{
 		
 		how_many_question.setText("");
 		how_many_question.setCharacterDelay(100);
 		how_many_question.displayTextWithAnimation(text);
 	}

     @Override
     protected void onDestroy()
     {
     	// Cancelling stops onFinish from launching the next activity after this screen is gone.
     	// The null check covers a destroy before the timer was created.
     	if(countdown != null)
     	{
     	countdown.cancel();
     	}
     	super.onDestroy();
     }
	
}
