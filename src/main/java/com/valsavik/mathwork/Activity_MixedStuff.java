/*
 * Runs a timed arithmetic quiz in which generatenumber builds a four-operand expression, or a
 * rootQuestion when evaluation gives text with letters, and keeps a positive integer answer in
 * answers. Digit taps go through checkanswers, which grows the typed answer while it stays a
 * prefix of answers. Completing it records a correct Beanbraincurncher, calls clock.success and
 * schedules the next question after one second. If the clock finishes first, the question is
 * recorded as missed, clock.failure is called and the next question follows after one second.
 * After Setting.TotalQuestion questions the details list goes to the result screen; this screen
 * reads the level but never stores a new one.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavik.clocktimer.CountDownTimerView;
import com.valsavik.clocktimer.OnTimeFinish;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class Activity_MixedStuff extends Activity implements View.OnClickListener
{

	TextView txtanswers;
	TextView textView_Level;
	TextView textView_questionfeelclever;
	TextView txttime;
	int answers;
	Random r;
	/**
	 * Level read under the opration_mixedstuff key (75 if absent); it sets the operand bound and
	 * the rootQuestion range.
	 */
	int max_random_value;

	TextView one;
	TextView two;
	TextView three;
	TextView four;
	TextView five;
	TextView six;
	TextView seven;
	TextView eight;
	TextView nine;
	TextView ten;
	TextView zero;
	ArrayList<String> oprator;
	int first;
	int second;
	CountDownTimerView clock;
	SharedPreferences sharedpreferences;
	int number;
	/**
	 * 1-based number of the next question; generatenumber ends the run once it passes
	 * Setting.TotalQuestion.
	 */
	int counter = 1;
	private long startTime = 0L;
	ArrayList<String> wronganswers;
	/**
	 * Gets one Beanbraincurncher per question, added when it is answered right or timed out.
	 */
	ArrayList<Beanbraincurncher> feelcleaver_Detailslist ;
	Handler handler = new Handler();
	String questioncombine;
	int missedAnswers=0;


	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mixedstuff);

		txttime=(TextView)findViewById(R.id.textView_feel_timecount);
		wronganswers=new ArrayList<String>();
		sharedpreferences = getSharedPreferences(getString(R.string.app_name), 0);
		clock=(CountDownTimerView)findViewById(R.id.flatClock);
		// Each question gets Setting.QuestionTimeInMillis; generatenumber starts the clock again
		// for every question.
		clock.start(Setting.QuestionTimeInMillis);
		max_random_value = sharedpreferences.getInt(getString(R.string.opration_mixedstuff), 75);
		feelcleaver_Detailslist=new ArrayList<>();
		textView_Level =(TextView)findViewById(R.id.textView_BrainExceLevel);
		textView_Level.setText("Level="+max_random_value);
		one = (TextView)findViewById(R.id.textView_feel_one);
		one.setOnClickListener(this);
		two = (TextView)findViewById(R.id.textView_feel_two);
		two.setOnClickListener(this);
		three = (TextView)findViewById(R.id.textView_feel_three);
		three.setOnClickListener(this);
		four = (TextView)findViewById(R.id.textView_feel_four);
		four.setOnClickListener(this);
		five = (TextView)findViewById(R.id.textView_feel_five);
		five.setOnClickListener(this);
		six = (TextView)findViewById(R.id.textView_feel_six);
		six.setOnClickListener(this);
		seven = (TextView)findViewById(R.id.textView_feel_seven);
		seven.setOnClickListener(this);
		eight = (TextView)findViewById(R.id.textView_feel_eight);
		eight.setOnClickListener(this);
		nine = (TextView)findViewById(R.id.textView_feel_nine);
		nine.setOnClickListener(this);
		zero = (TextView)findViewById(R.id.textView_feel_zero);
		zero.setOnClickListener(this);
		textView_questionfeelclever =(TextView)findViewById(R.id.textView_questionfeelclever);
		txtanswers=(TextView)findViewById(R.id.editText_feel_answers);
		r = new Random();

		startTime = SystemClock.uptimeMillis();
		clock.setOnTimeFinish(new OnTimeFinish() {
			@Override
			public void onFinish() {
				// A finish counts as a miss without checking the typed text; any partial entry is
				// still kept as the user answer.
				missedAnswers=missedAnswers+1;
				final Beanbraincurncher bean=new Beanbraincurncher();
				try{
					bean.setAnswerTrue(false);
					bean.setCorrectAnswer(answers+"");
					bean.setQuestion(textView_questionfeelclever.getText().toString()+"");
					if(txtanswers.getText().toString().trim().length()>0){
						bean.setUserAnswer(txtanswers.getText().toString()+"");
					}else{
						bean.setUserAnswer("");
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				// Shows the right answer during the one-second pause before the next question.
				txtanswers.setText(answers + "");
				clock.failure();
				// The bean is added and the next question made only after the delay; onDestroy
				// drops this pending step.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						feelcleaver_Detailslist.add(bean);
						generatenumber();
					}
				}, 1000);

			}
		});

		generatenumber();


		MathLoadAds.loadAdmob(this,(LinearLayout)findViewById(R.id.admoblaout));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.textView_feel_one:
				number = 1;
				checkanswers(answers,number);
				break;
			case R.id.textView_feel_two:
				number = 2;
				checkanswers(answers,number);
				break;
			case R.id.textView_feel_three:
				number = 3;
				checkanswers(answers,number);
				break;
			case R.id.textView_feel_four:
				number = 4;
				checkanswers(answers,number);
				break;
			case R.id.textView_feel_five:
				number = 5;
				checkanswers(answers,number);
				break;
			case R.id.textView_feel_six:
				number = 6;
				checkanswers(answers,number);
				break;
			case R.id.textView_feel_seven:
				number = 7;
				checkanswers(answers,number);
				break;
			case R.id.textView_feel_eight:
				number = 8;
				checkanswers(answers,number);
				break;
			case R.id.textView_feel_nine:
				number = 9;
				checkanswers(answers,number);
				break;
			case R.id.textView_feel_zero:
				number = 0;
				checkanswers(answers,number);
				break;
			default:
				break;
		}
	}

	public void generatenumber(){
		if(counter > Setting.TotalQuestion){
			clock.stop();
			animatedStartActivity();
		}else{
			oprator=new ArrayList<>();
			// Shows the 1-based number of the question about to appear, before counter moves on.
			txttime.setText("Question "+counter +" oF "+Setting.TotalQuestion);
			counter++;
			txtanswers.setText("");
			// Resets the red colour that a wrong tap sets.
			textView_questionfeelclever.setTextColor(Color.BLACK);
			answers=-1;
			questioncombine="";
			int max_random_number=0;
			// Operands are drawn from 0 up to one less than this bound: level 3 gives 0..9, and
			// any level above 16 gives 0..39.
			if(max_random_value<=4){
				max_random_number=10;
			}else if(max_random_value > 4 && max_random_value <=8){
				max_random_number=20;
			}else if(max_random_value > 8 && max_random_value <=16){
				max_random_number=30;
			}else if(max_random_value > 16){
				max_random_number=40;
			}
			oprator.add("+");
			oprator.add("-");
			oprator.add("*");
			oprator.add("/");
			int a=r.nextInt(max_random_number);
			int b=r.nextInt(max_random_number);

			int c=r.nextInt(max_random_number);
			int d=r.nextInt(max_random_number);
			r.nextInt(max_random_number);

			// The operands stay fixed while each pass picks new operators, until the answer is a
			// positive integer.
			while (answers <=0){
				String questiongenerator = a + oprator.get(r.nextInt(4)) + b + oprator.get(r.nextInt(4)) + c + oprator.get(r.nextInt(4)) + d;
				double result = Setting.eval(questiongenerator);
				String resultText=result+"";
				// Text with letters, as Infinity, NaN and exponent forms have, gives a root or
				// power question for this pass.
				if ("null".equalsIgnoreCase(resultText) || resultText.trim().length()<=0 || resultText.matches(".*[a-zA-Z]+.*")){
					rootQuestion();
				}else{
					// Up to five digits after the point decide the case: 12.0 gives 0 and is kept,
					// while 12.5 leaves answers at -1 for another pass.
					String afterDecimalPoint=resultText.substring(resultText.lastIndexOf(".")+1);
					afterDecimalPoint=afterDecimalPoint.substring(0, Math.min(afterDecimalPoint.length(), 5));
					int limit=5;
					if(afterDecimalPoint.length() < 5){
						limit=afterDecimalPoint.length();
					}
					afterDecimalPoint=afterDecimalPoint.substring(0, Math.min(afterDecimalPoint.length(), limit));
					int decimalNumbers = Integer.parseInt(afterDecimalPoint.trim());
					DecimalFormat numberFormat = new DecimalFormat("#");
					String format = numberFormat.format(result);
					if(decimalNumbers  <= 0){
						// For -7 and a random 5, the question gets 12+ in front and the answer
						// becomes 5; a random 0 gives 0, which the loop rejects.
						if (resultText.contains("-")) {
							int abs = Math.abs(Integer.parseInt(format));
							abs=r.nextInt(20)+abs;
							questiongenerator=abs+"+"+questiongenerator;
							answers=abs+Integer.parseInt(format);
						}else {
							answers=Integer.parseInt(format);
						}
					}
					// Runs on every pass, so the accepted pass's text is what stays on screen.
					textView_questionfeelclever.setText(questiongenerator);
				}
			}

			clock.start(Setting.QuestionTimeInMillis);
		}
	}

	/**
	 * The number is 0..24 above level 8, else 0..3*level-1, so level must be at least 1.
	 * Setting.cubicroot needs as many entries as squareroot.
	 */
	private void rootQuestion()
	{
		int randomroot = r.nextInt(4)+1;
		int random_number;
		if(max_random_value > 8){
			random_number = r.nextInt(Setting.squareroot.length);
		}else {
			random_number = r.nextInt(max_random_value * 3);
		}
		if(randomroot == 1)
		{
			textView_questionfeelclever.setText("Square root of "+Setting.squareroot[random_number]);
			answers=random_number;
		}else if(randomroot == 2){
			textView_questionfeelclever.setText("Cubic root of "+Setting.cubicroot[random_number]);
			answers=random_number;
		}else if(randomroot == 3){
			textView_questionfeelclever.setText("Square of "+random_number);
			answers=random_number * random_number;
		}else if(randomroot == 4){
			textView_questionfeelclever.setText("Cubic of "+random_number);
			answers=random_number * random_number * random_number;
		}


	}

	public void checkanswers(int answer, int digit)
	{
		String ansStr=String.valueOf(answer);
		// The typed text with the tapped digit appended: for answer 47 with "4" typed, tapping 7
		// gives "47", which completes the question.
		String givenAns=txtanswers.getText().toString()+String.valueOf(digit);
		// Only digits that keep the entry a prefix of the answer are accepted.
		if(ansStr.startsWith(givenAns)) {
			if(givenAns.equals(ansStr)){
				txtanswers.setText(ansStr);
				try{
					Beanbraincurncher bean=new Beanbraincurncher();
					bean.setAnswerTrue(true);
					bean.setCorrectAnswer(answers+"");
					bean.setQuestion(textView_questionfeelclever.getText().toString());
					if(txtanswers.getText().toString().trim().length()>0){
						bean.setUserAnswer(txtanswers.getText()+"");
					}else{
						bean.setUserAnswer("");
					}
					feelcleaver_Detailslist.add(bean);
				}catch (Exception e){
					e.printStackTrace();
				}
				// The next question comes after one second; onDestroy drops it if the screen
				// closes first.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						generatenumber();
					}
				}, 1000);
				clock.success();
			}else{
				// A correct but incomplete prefix is shown, and the player keeps typing.
				txtanswers.setText(givenAns);
			}
		}else{
			// A wrong digit is not appended; the question turns red until the next one, and the
			// tap is counted.
			textView_questionfeelclever.setTextColor(Color.RED);
			wronganswers.add("w");
		}
	}
	@Override protected void onResume()
	{
		super.onResume();
	}

	@Override protected void onDestroy()
	{
		// The clock and a pending next question end with the screen.
		clock.stop();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void animatedStartActivity() {
		// Only the details list and the operation key are sent; no level, wrong-tap or miss counts
		// go along.
		Intent intent = new Intent(this, Activity_result.class);
		intent.putExtra("oprationdetails",feelcleaver_Detailslist);
		intent.putExtra("opration",getString(R.string.opration_mixedstuff));
		startActivity(intent);
		finish();
	}
	@Override public void onBackPressed()
	{
		// Back returns to MainActivity with the details gathered so far and closes this screen.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("oprationdetails",feelcleaver_Detailslist);
		intent.putExtra("opration",getString(R.string.opration_mixedstuff));
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
}
