/*
 * Runs a fixed-length quiz of multiplication and division questions, answered digit by digit on an
 * on-screen keypad. generatenumber draws each question from a range set by the stored level and
 * restarts the countdown clock. checkanswers accepts a tapped digit only if the entry so far
 * starts the answer, and moves on once the entry matches in full. When the clock runs out, the
 * question is logged as missed, the answer is shown for one second and the next question follows.
 * After Setting.TotalQuestion questions, the logged answers go to Activity_result.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavik.clocktimer.CountDownTimerView;
import com.valsavik.clocktimer.OnTimeFinish;

import java.util.ArrayList;
import java.util.Random;

public class ActivityMultiplicationDivision extends Activity implements View.OnClickListener{
	SharedPreferences sharedpreferences;
	TextView textView_questionmuldiv,textView_Level;
	/**
	 * answers holds the current question's result; number is the last digit tapped.
	 */
	int first,second,answers,number;
	TextView txtanswers,txttime;
	TextView one,two,three,four,five,six,seven,eight,nine,zero;
	Random random;
	CountDownTimerView clock;
	int max_random_value;
	/**
	 * Number of the question about to be shown; generatenumber raises it as each question is
	 * drawn.
	 */
	int counter=1;
	ArrayList<String> wronganswers;
	int missedAnswers=0;
	ArrayList<Beanbraincurncher> mul_div_Detailslist;
	Handler handler = new Handler();
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymultiplicationdivision);
        sharedpreferences = getSharedPreferences(getString(R.string.app_name),Context.MODE_PRIVATE);
        mul_div_Detailslist=new ArrayList<Beanbraincurncher>();
        // Level read from preferences with the opration_muldiv string as key, 75 if unset;
        // operands reach ten times it.
        max_random_value=sharedpreferences.getInt(getString(R.string.opration_muldiv), 75);
        clock=(CountDownTimerView)findViewById(R.id.flatClock);
         // generatenumber below starts it again for the first question.
         clock.start(Setting.QuestionTimeInMillis);
         wronganswers=new ArrayList<String>();
         textView_Level=(TextView)findViewById(R.id.textView_MulDivLevel);
         textView_Level.setText("Level="+max_random_value);
		textView_questionmuldiv=(TextView)findViewById(R.id.textView_questionmuldiv);
		txttime=(TextView)findViewById(R.id.textView_multi_timecount);
		one=(TextView)findViewById(R.id.textView_multi_one);
		one.setOnClickListener(this);
		two=(TextView)findViewById(R.id.textView_multi_two);
		two.setOnClickListener(this);
		three=(TextView)findViewById(R.id.textView_multi_three);
		three.setOnClickListener(this);
		four=(TextView)findViewById(R.id.textView_multi_four);
		four.setOnClickListener(this);
		five=(TextView)findViewById(R.id.textView_multi_five);
		five.setOnClickListener(this);
		six=(TextView)findViewById(R.id.textView_multi_six);
		six.setOnClickListener(this);
		seven=(TextView)findViewById(R.id.textView_multi_seven);
		seven.setOnClickListener(this);
		eight=(TextView)findViewById(R.id.textView_multi_eight);
		eight.setOnClickListener(this);
		nine=(TextView)findViewById(R.id.textView_multi_nine);
		nine.setOnClickListener(this);
		zero=(TextView)findViewById(R.id.textView_multi_zero);
		zero.setOnClickListener(this);
        txtanswers = (TextView)findViewById(R.id.editText_multi_answers);
        random=new Random();
        generatenumber();
        
        clock.setOnTimeFinish(new OnTimeFinish() {
			@Override
			public void onFinish() {
		 // On timeout, counts a miss and records the question with whatever partial entry was
		 // typed, marked as not correct.
		 missedAnswers=missedAnswers+1;
		 final Beanbraincurncher bean =new Beanbraincurncher();
				 try {
					 bean.setAnswerTrue(false);
						bean.setCorrectAnswer(answers+"");
						bean.setQuestion(textView_questionmuldiv.getText().toString());
						if(txtanswers.getText().toString().trim().length()>0){
							bean.setUserAnswer(txtanswers.getText()+"");
						}
						else{
							bean.setUserAnswer(""); 
						}
						
				} catch (Exception e) {
					e.printStackTrace();
				}
		 // Shows the correct answer during the one-second pause before the record is stored and
		 // the next question is drawn.
		 txtanswers.setText(""+answers);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mul_div_Detailslist.add(bean);
				generatenumber();
			}
		}, 1000);
			}
		});
        MathLoadAds.loadAdmob(this,(LinearLayout)findViewById(R.id.admoblaout));

        
    }
	
	@Override
	public void onClick(View v) {
		// Each key maps to its digit, which is checked against the current answer.
		switch (v.getId()) {
		case R.id.textView_multi_eight:
			 number=8;
			
			checkanswers(answers,number);
			break;
		case R.id.textView_multi_five:
			 number=5;
				checkanswers(answers,number);
			break;
		case R.id.textView_multi_four:
			 number=4;
				checkanswers(answers,number);
			break;
		case R.id.textView_multi_nine:
			 number=9;
				checkanswers(answers,number);
			break;
		case R.id.textView_multi_one:
			 number=1;
				checkanswers(answers,number);
			break;
		case R.id.textView_multi_seven:
			 number=7;
				checkanswers(answers,number);
			break;
		case R.id.textView_multi_six:
			 number=6;
				checkanswers(answers,number);
			break;
		case R.id.textView_multi_three:
			 number=3;
				checkanswers(answers,number);
			break;
		case R.id.textView_multi_two:
			 number=2;
				checkanswers(answers,number);
			break;
		case R.id.textView_multi_zero:
			 number=0;
			checkanswers(answers,number);
			break;
		}
		
	}

	public void generatenumber(){
		// Once counter passes TotalQuestion, e.g. 11 of 10, the quiz ends instead of drawing
		// another question.
		if(counter>Setting.TotalQuestion){
			clock.stop();
			animatedStartActivity();
		}else{
		// The label uses counter before it is raised below.
		txttime.setText("Question "+counter+" oF "+Setting.TotalQuestion);
		int randomtype =random.nextInt(2);//0 multiply 1 division
		if(randomtype==0){
			textView_questionmuldiv.setTextColor(Color.BLACK);	
			counter=counter+1;
				txtanswers.setText("");
				// With level 75, first is 0 to 750 and second 0 to first, e.g. 12 * 7 gives 84.
				first=random.nextInt((max_random_value*10)+1);
				second =random.nextInt(first+1);
				textView_questionmuldiv.setText(""+first+" "+"*"+" "+second);
				answers=first*second;
		}else{
			textView_questionmuldiv.setTextColor(Color.BLACK);
			counter=counter+1;
			first=random.nextInt((max_random_value*10)+1);
				txtanswers.setText("");
				// second is 1 to first + 1, never zero, and first then becomes a multiple of it,
				// so the quotient is exact. Example: drawing 12 and 5 gives the question 60 / 5
				// with answer 12.
				second =random.nextInt(first+1)+1;
				first = first * second;
				textView_questionmuldiv.setText(""+first+" "+"/"+" "+second);
				answers=first/second;
			
		}
		// Each question gets a fresh full countdown.
		clock.start(Setting.QuestionTimeInMillis);
		}
	}
	
	/**
	 * The parameter answers shadows the field and is passed the field's value.
	 */
	public void checkanswers(int answers,int number){
		String correctanswers=""+answers;
		String enteredAnswers=txtanswers.getText().toString()+number;
		// A digit is kept only if the entry so far plus this digit begins the answer. Example: for
		// answer 56, 5 is kept and then 6 completes it; 7 after 5 makes 57, which is not a prefix,
		// so it is rejected.
		if(correctanswers.startsWith(enteredAnswers)){
			if(enteredAnswers.equals(correctanswers)){

				txtanswers.setText(correctanswers);
				
				try {
					Beanbraincurncher bean =new Beanbraincurncher();
					bean.setAnswerTrue(true);
					bean.setCorrectAnswer(answers+"");
					bean.setQuestion(textView_questionmuldiv.getText().toString());
					if(txtanswers.getText().toString().trim().length()>0){
						bean.setUserAnswer(txtanswers.getText()+"");
					}else{
						bean.setUserAnswer("");
					}
					
					mul_div_Detailslist.add(bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				generatenumber();
				
			}else{
				// Partial but correct so far: the entry grows and the question stays open.
				txtanswers.setText(enteredAnswers);
				
			}
		}else{
			// On a wrong digit the entry is unchanged, the question turns red until generatenumber
			// resets it to black, and one "w" is added per wrong tap.
			Setting.playsound(this);
			textView_questionmuldiv.setTextColor(Color.RED);
			wronganswers.add("w");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The clock and a pending next question end with the screen.
		clock.stop();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Passes the logged answers and the operation name to the result screen.
	 */
	private void animatedStartActivity() {
		startActivity(new Intent(ActivityMultiplicationDivision.this,Activity_result.class)
		.putExtra("oprationdetails", mul_div_Detailslist)
		.putExtra("opration", getString(R.string.opration_muldiv)));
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

	/**
	 * Opens the level screen with mathOpratoin set to "muldiv".
	 */
	private void levelanimatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(),
				Activity_level.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("mathOpratoin", "muldiv");
		startActivity(intent);
		finish();
	}
	}
