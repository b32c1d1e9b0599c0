/*
 * Runs a timed arithmetic quiz. Each question is either a four-number expression with three random
 * operators, evaluated by Setting.eval, or a root or power question from rootQuestion, and its
 * positive integer answer is kept in answers. Digit taps go through checkanswers, which builds the
 * typed answer in txtanswers and counts wrong taps. Only the clock's finish callback grades a
 * question: it records a Beanbraincurncher and, after a one-second pause, calls generatenumber for
 * the next one. After Setting.TotalQuestion questions the result screen opens, and a run with no
 * wrong taps and no misses raises the stored level, which sets the operand range.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavik.clocktimer.CountDownTimerView;
import com.valsavik.clocktimer.OnTimeFinish;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class Activity_MathChallenge extends Activity implements View.OnClickListener
{
	TextView txtanswers;
	TextView txtlevel;
	/**
	 * Answer to the question on screen; generatenumber sets it to -1 while searching and accepts a
	 * question only once it is above 0.
	 */
	int answers;
	Button circul;
	Random r;
	/**
	 * Current level, read from SharedPreferences under the opration_mathchallenge key (75 if
	 * absent); it sets the operand bound and the rootQuestion number range.
	 */
	int  max_random_value;
	Button one;
	Button two;
	Button three;
	Button four;
	Button five;
	Button six;
	Button seven;
	Button eight;
	Button nine;
	Button ten;
	Button zero;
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
	/**
	 * Gets one entry per wrong digit tap; only its size is read, for the pass test and the result
	 * extra.
	 */
	ArrayList<String> wronganswers ;
	int totalCorrectAnswers =0;
	/**
	 * Counts questions whose typed text did not equal the answer when the clock ran out.
	 */
	int missedAnswers=0;
	ArrayList<Beanbraincurncher> mathChallenge_Detailslist ;
	String questioncombine;
	RelativeLayout conta;
	/**
	 * Text of the current question, copied into each Beanbraincurncher.
	 */
	String questiongenerator="";
	Handler handler = new Handler();

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mathchallenge);
		sharedpreferences = getSharedPreferences(getString(R.string.app_name),0);
		wronganswers=new ArrayList<String>();
		max_random_value = sharedpreferences.getInt(getString(R.string.opration_mathchallenge), 75);
		mathChallenge_Detailslist=new ArrayList<>();
		one = (Button)findViewById(R.id.button1);
		txtlevel = (TextView)findViewById(R.id.textView_blast_level);
		clock=(CountDownTimerView)findViewById(R.id.flatClock);
		// Each question gets 8000 ms; the generatenumber call at the end of onCreate starts the
		// clock again with the same span.
		clock.start(8000);
		conta=(RelativeLayout)findViewById(R.id.container);
		txtanswers=(TextView)findViewById(R.id.textView_blast_ans);
		circul=(Button)findViewById(R.id.circul);
		two = (Button)findViewById(R.id.button2);
		three = (Button)findViewById(R.id.button3);
		four = (Button)findViewById(R.id.button4);
		five = (Button)findViewById(R.id.button5);
		six = (Button)findViewById(R.id.button6);
		seven = (Button)findViewById(R.id.button7);
		eight = (Button)findViewById(R.id.button8);
		nine = (Button)findViewById(R.id.button9);
		zero = (Button)findViewById(R.id.button0);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		seven.setOnClickListener(this);
		eight.setOnClickListener(this);
		nine.setOnClickListener(this);
		zero.setOnClickListener(this);
		max_random_value = sharedpreferences.getInt(getString(R.string.opration_mathchallenge),75);
		txtlevel.setText("Level: "+max_random_value);
		r = new Random();
		// Each question here ends when the clock runs out. Correctness is judged from the typed
		// text at that moment, and a question not answered by then counts as missed.
		clock.setOnTimeFinish(new OnTimeFinish() {
			@Override
			public void onFinish() {
				// A complete correct entry leaves exactly the answer in txtanswers, so empty or
				// partly typed text counts as a miss here.
				if(!txtanswers.getText().toString().equals(answers+"")) missedAnswers=missedAnswers+1;
				final Beanbraincurncher bean=new Beanbraincurncher();
				try{
					bean.setCorrectAnswer(answers+"");
					bean.setQuestion(questiongenerator +"");
					if(txtanswers.getText().toString().trim().length()>0){
						bean.setUserAnswer(txtanswers.getText().toString()+"");
					if(answers == Integer.parseInt(txtanswers.getText().toString())){
						bean.setAnswerTrue(true);
						
					}else {
						bean.setAnswerTrue(false);
					}
					}else{
						bean.setAnswerTrue(false);
						bean.setUserAnswer("");
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				// Shows the right answer during the one-second pause.
				txtanswers.setText(answers + "");
				// The bean is added and the next question made only after the delay; onDestroy
				// drops this pending step, so nothing more is recorded once the screen is gone.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						mathChallenge_Detailslist.add(bean);
						generatenumber();
					}
				}, 1000);
			}
		});
		generatenumber();
		MathLoadAds.loadAdmob(this,(LinearLayout)findViewById(R.id.admoblaout));
	}

	public void generatenumber(){
		// With TotalQuestion at 10, questions appear for counter 1 to 10, and the call after the
		// tenth opens the result screen instead.
		if(counter > Setting.TotalQuestion){
			clock.stop();
			animatedStartActivity();
		}else{
			oprator=new ArrayList<>();
			counter++;
			txtanswers.setText("");
			answers=-1;
			questioncombine="";
			int max_random_number=0;
			// Operands are drawn from 0 up to one less than this bound: level 3 gives 0..9, level
			// 12 gives 0..29, and any level above 16 gives 0..39.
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
			questiongenerator="";
			// The four operands stay fixed while each pass picks three new operators, until the
			// answer is a positive integer; a result that cannot be read as a number gives a
			// rootQuestion for that pass instead.
			while (answers <=0){
				questiongenerator = a + oprator.get(r.nextInt(4)) + b + oprator.get(r.nextInt(4)) + c + oprator.get(r.nextInt(4)) + d;
				double result = Setting.eval(questiongenerator);
				String resultText=result+"";
				// Text with letters, as Infinity, NaN and exponent forms have, cannot be graded as
				// an integer.
				if ("null".equalsIgnoreCase(resultText) || resultText.trim().length()<=0 || resultText.matches(".*[a-zA-Z]+.*")){
					rootQuestion();
				}else{
					// Takes up to five digits after the point: a whole result such as 12.0 gives 0
					// and is kept, while 12.5 gives 5 and leaves answers at -1 for another pass.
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
						// A negative whole result is made positive by putting a larger number in
						// front: for -7 and a random 5, abs is 12, the question reads 12+..., and
						// the answer is 12-7 = 5. A random 0 gives answer 0, which the loop
						// rejects.
						if (resultText.contains("-")) {
							int abs = Math.abs(Integer.parseInt(format));
							abs=r.nextInt(20)+abs;
							questiongenerator=abs+"+"+questiongenerator;
							answers=abs+Integer.parseInt(format);
						}else {
							answers=Integer.parseInt(format);
						}
					}
					// Runs on every pass, so the text of the accepted pass is what stays on
					// screen.
					circul.setText(questiongenerator);
					Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_bottom);
					circul.startAnimation(animation);
				}
			}
			// Restarts the full time span for this question.
			clock.start(8000);
			txtanswers.setText("");
			// Clears the smile image that a correct answer sets.
			circul.setBackgroundResource(R.drawable.btn2);
		}
	}

	/**
	 * Picks one of four question forms. The number is 0..24 above level 8, else 0..3*level-1. That
	 * means level must be at least 1, and cubicroot needs as many entries as squareroot. A number
	 * of 0 gives answer 0, which the caller's loop rejects.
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
			circul.setText("Square root of "+Setting.squareroot[random_number]);
			answers=random_number;
		}else if(randomroot == 2){
			circul.setText("Cubic root of "+Setting.cubicroot[random_number]);
			answers=random_number;
		}else if(randomroot == 3){
			circul.setText("Square of "+random_number);
			answers=random_number * random_number;
		}else if(randomroot == 4){
			circul.setText("Cubic of "+random_number);
			answers=random_number * random_number * random_number;
		}
		questiongenerator=circul.getText().toString();
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_bottom);
		circul.startAnimation(animation);
	}

	@Override
	public void onClick(View view){
		switch (view.getId()){
			case R.id.button0:
				number = 0;
				checkanswers(answers,number);
				break;
			case R.id.button1:
				number = 1;
				checkanswers(answers,number);
				break;
			case R.id.button2:
				number = 2;
				checkanswers(answers,number);
				break;
			case R.id.button3:
				number = 3;
				checkanswers(answers,number);
				break;
			case R.id.button4:
				number = 4;
				checkanswers(answers,number);
				break;
			case R.id.button5:
				number = 5;
				checkanswers(answers,number);
				break;
			case R.id.button6:
				number = 6;
				checkanswers(answers,number);
				break;
			case R.id.button7:
				number = 7;
				checkanswers(answers,number);
				break;
			case R.id.button8:
				number = 8;
				checkanswers(answers,number);
				break;
			case R.id.button9:
				number = 9;
				checkanswers(answers,number);
				break;
			default:
				break;
		}
	}

	@Override protected void onResume()
	{
		super.onResume();
	}

	/**
	 * A digit that keeps the typed text a prefix of the answer is shown; the one that completes it
	 * counts as correct: for 47, pressing 4 shows "4", then 7+4*10 = 47 is correct. Any other tap
	 * plays a sound and counts as wrong.
	 */
	public void checkanswers(int answer, int digit)
	{
		// This test only compares the tapped digit with the answer's first digit; the later
		// branches handle digits typed after the first one.
		if(String.valueOf(answer).startsWith(String.valueOf(digit)))
		{
			if(answer==digit){
				txtanswers.setText(String.valueOf(digit));
				circul.setText("");
				circul.setBackgroundResource(R.drawable.smile);
				totalCorrectAnswers=totalCorrectAnswers+1;
			}else if(txtanswers.getText().toString().equals("")){
				txtanswers.setText(String.valueOf(digit));
			}else if (answer==digit+Integer.parseInt(txtanswers.getText().toString())*10){
				txtanswers.setText(String.valueOf(answer));
				circul.setText("");
				circul.setBackgroundResource(R.drawable.smile);
				totalCorrectAnswers=totalCorrectAnswers+1;
			}else if(String.valueOf(answer).startsWith(txtanswers.getText().toString()+digit)){
				txtanswers.setText(txtanswers.getText().toString()+digit);
			}else{
				Setting.playsound(Activity_MathChallenge.this);
				wronganswers.add("w");
			}
		}else if(txtanswers.getText().toString().equals("")){
			Setting.playsound(Activity_MathChallenge.this);
			wronganswers.add("w");
		}else if(answer==digit+Integer.parseInt(txtanswers.getText().toString())*10){
			txtanswers.setText(String.valueOf(answer));
			circul.setText("");
			circul.setBackgroundResource(R.drawable.smile);
			totalCorrectAnswers=totalCorrectAnswers+1;
		}else if(String.valueOf(answer).startsWith(txtanswers.getText().toString()+digit)){
			txtanswers.setText(txtanswers.getText().toString()+digit);
		}else{
			Setting.playsound(Activity_MathChallenge.this);
			wronganswers.add("w");
		}
	}

	@Override
	public void onBackPressed() {
		backanimatedStartActivity();
	}

	@Override
	protected void onDestroy() {
		// Stops the clock and drops any pending next question so neither runs after the screen is
		// gone.
		clock.stop();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}



	private void backanimatedStartActivity() {
		// Leaving by back returns to MainActivity without storing a level or opening the result
		// screen.
		Intent intent=new Intent(getApplicationContext(),MainActivity.class);

		startActivity(intent);
		finish();
	}
	private void animatedStartActivity() {

		Intent intent = new Intent(getApplicationContext(), Activity_result.class);
		String resultlevel="";
		// Passing needs no wrong tap and no miss; at level 5 this stores 6 as the current level,
		// and also as the max level when 5 is at least the stored max.
		if(wronganswers.size()==0 && missedAnswers==0){

			final SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putInt(getString(R.string.opration_mathchallenge),max_random_value+1);
			editor.commit();
			if(max_random_value>=sharedpreferences.getInt(getString(R.string.opration_mathchallenge)+"maxlevel",0)){
				SharedPreferences.Editor maxLevelEditor = sharedpreferences.edit();
				maxLevelEditor.putInt(getString(R.string.opration_mathchallenge)+"maxlevel",max_random_value+1);
				maxLevelEditor.commit();
			}
			resultlevel="Congrats you are Pass level "+max_random_value;

		}else {
			resultlevel = "Sorry you are Failed level in "+max_random_value+" Try again";
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The three timer extras are always sent as 0 from this screen.
		intent.putExtra("activityname", getString(R.string.opration_mathchallenge));
		intent.putExtra("wrongAttempt", wronganswers.size());
		intent.putExtra("opration", getString(R.string.opration_mathchallenge));
		// The list travels as a Serializable extra, so every Beanbraincurncher in it must be
		// serializable.
		intent.putExtra("oprationdetails",mathChallenge_Detailslist);
		intent.putExtra("timer_milliseconds", 0);
		intent.putExtra("timer_seconds", 0);
		intent.putExtra("timer_minutes", 0);
		intent.putExtra("level_play", max_random_value);
		intent.putExtra("resultleveltext", resultlevel);
		intent.putExtra("missedAnswers", missedAnswers);
		startActivity(intent);

		finish();

	}


}
