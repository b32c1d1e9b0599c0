/*
 * Runs a timed multiple-choice arithmetic quiz of Setting.TotalQuestion questions, with difficulty
 * taken from a level kept in shared preferences. generatenumber builds each question and its four
 * choices. A tap or a clock timeout then goes through checkanswers, which records the outcome,
 * shows the right choice and schedules the next generatenumber five seconds later. The fields
 * answers and counter carry the current answer and the next question number between these calls.
 * After the last question, animatedStartActivity raises the stored level on a perfect run and
 * hands the records to Activity_result.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavik.clocktimer.CountDownTimerView;
import com.valsavik.clocktimer.OnTimeFinish;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class Activity_mcq extends Activity implements View.OnClickListener {
	String questioncombine;
	Random r;
	TextView tvQuestion, tvQuestionNumber, tv_ans_one, tv_ans_two,
			tv_ans_three, tv_ans_four, tvmcqLevel;
	/**
	 * answers holds the current question's correct answer. generatenumber resets it to -1 and
	 * loops until it is positive.
	 */
	int first, second, max_random_value, answers;
	String operation, predecessor, Successor;
	SharedPreferences sharedpreferences;
	CountDownTimerView clock;
	ArrayList<String> oprator, wronganswers;
	/**
	 * counter is the number of the next question to show; it passes Setting.TotalQuestion once the
	 * last question has been shown. missedAnswers counts clock timeouts only.
	 */
	int counter = 1,missedAnswers=0;
	Animation startAnimation;
	int timer_minute, timer_second, timer_millisecond;
	/**
	 * One record per answered or timed-out question, in order; it is sent to Activity_result as
	 * the oprationdetails extra.
	 */
	ArrayList<Beanbraincurncher> mcq_Detailslist;
	/**
	 * Carries the delayed timeout handling and the five-second step to the next question;
	 * onDestroy clears both.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mcq_challenge);
		wronganswers = new ArrayList<String>();
		sharedpreferences = getSharedPreferences(getString(R.string.app_name),
				Context.MODE_PRIVATE);
		clock = (CountDownTimerView) findViewById(R.id.flatClock);
		// Started here and restarted by generatenumber for every question.
		clock.start(Setting.QuestionTimeInMillis);
		mcq_Detailslist = new ArrayList<Beanbraincurncher>();
		// With no stored level, play starts at 75, which falls in the largest operand range in
		// generatenumber.
		max_random_value = sharedpreferences.getInt(
				getString(R.string.opration_mcq), 75);

		tvQuestion = (TextView) findViewById(R.id.textView_mcq_Question);
		tvmcqLevel = (TextView)findViewById(R.id.tvmcqLevel);
		tvmcqLevel.setText("Level: "+max_random_value);
		tvQuestionNumber = (TextView) findViewById(R.id.tvQuestionNumber);
		tvQuestionNumber.setText("Question 1/" + Setting.TotalQuestion);
		tv_ans_one = (TextView) findViewById(R.id.textView_ans_one);
		tv_ans_two = (TextView) findViewById(R.id.textView_ans_two);
		tv_ans_three = (TextView) findViewById(R.id.textView_ans_three);
		tv_ans_four = (TextView) findViewById(R.id.textView_ans_four);

		tv_ans_one.setOnClickListener(this);
		tv_ans_two.setOnClickListener(this);
		tv_ans_three.setOnClickListener(this);
		tv_ans_four.setOnClickListener(this);
		startAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blinkanimation);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		r = new Random();
		// A timeout counts as missed and is recorded one second later as a skipped answer of 0.
		// Every generated answer is at least 1, so the 0 never matches and a timeout also lands in
		// wronganswers. The choices stop taking taps at once, as after an answer.
		clock.setOnTimeFinish(new OnTimeFinish() {

			@Override
			public void onFinish() {
				missedAnswers++;
				tv_ans_one.setOnClickListener(null);
				tv_ans_two.setOnClickListener(null);
				tv_ans_three.setOnClickListener(null);
				tv_ans_four.setOnClickListener(null);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						clock.failure();
						checkanswers(answers, 0,true);
					}
				}, 1000);

			}

		});
		// Must come after r and the choice views are set, since it reads r and writes the choice
		// texts.
		generatenumber();
		MathLoadAds.loadAdmob(this,
				(LinearLayout) findViewById(R.id.admoblaout));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.textView_ans_one:
		case R.id.textView_ans_two:
		case R.id.textView_ans_three:
		case R.id.textView_ans_four:
		
			// Choice texts only ever hold whole numbers written by randomAnswers, so parseInt
			// reads back the tapped value.
			checkanswers(answers, Integer.parseInt(((TextView) v).getText()
					.toString()));
			break;
		}
	}

	public void generatenumber() {
		// Clears the blink and wrong-answer styling left by checkanswers on the previous question
		// and makes the choices tappable again.
		startAnimation.cancel();
		tv_ans_one.setOnClickListener(this);
		tv_ans_two.setOnClickListener(this);
		tv_ans_three.setOnClickListener(this);
		tv_ans_four.setOnClickListener(this);
		tv_ans_one.setAnimation(null);
		tv_ans_two.setAnimation(null);
		tv_ans_three.setAnimation(null);
		tv_ans_four.setAnimation(null);
		tv_ans_one.setBackgroundResource(R.drawable.roundedcornerbutton);
		tv_ans_two.setBackgroundResource(R.drawable.roundedcornerbutton);
		tv_ans_three.setBackgroundResource(R.drawable.roundedcornerbutton);
		tv_ans_four.setBackgroundResource(R.drawable.roundedcornerbutton);
		// The previous call already moved counter past the last question, so this call ends the
		// quiz instead of asking another.
		if (counter > Setting.TotalQuestion) {
			clock.stop();
			animatedStartActivity();
		} else {

			oprator = new ArrayList<String>();
			tvQuestionNumber.setText("Question " + counter + " oF " + Setting.TotalQuestion);
			counter++;
			answers = -1;
			int max_random_number = 0;
			questioncombine = "";
			// Level to operand range: levels up to 4 give operands 0..9, levels 5 to 8 give 0..19,
			// levels 9 to 16 give 0..29, and higher levels give 0..39.
			if (max_random_value <= 4) {
				max_random_number = 10;
			}

			else if (max_random_value > 4 && max_random_value <= 8) {
				max_random_number = 20;

			} else if (max_random_value > 8 && max_random_value <= 16) {
				max_random_number = 30;
			} else {
				max_random_number = 40;
			}
			oprator.add("+");
			oprator.add("-");
			oprator.add("*");
			oprator.add("/");
			// The operands are drawn once per question; each retry of the loop below only draws
			// new operators over the same numbers.
			int first = r.nextInt(max_random_number),

			second = r.nextInt(max_random_number), third = r
					.nextInt(max_random_number), fourth = r
					.nextInt(max_random_number), fifth = r.nextInt(max_random_number);
			
			// Retries until the question has a positive whole answer. For example 3+4-2+6 gives
			// 11.0 and is accepted at once, while 2-9+1+0 gives -6.0 and takes the negative
			// branch.
			while (answers <= 0) {
				String questionlocal = first + oprator.get(r.nextInt(4))
						+ second + oprator.get(r.nextInt(4)) + third
						+ oprator.get(r.nextInt(4)) + fourth;
				double result = Setting.eval(questionlocal);
				String resultText = result + "";
				// Division by zero and very large values print as "NaN", "Infinity" or an exponent
				// form like "1.0E10". The letter check sends these to rootQuestion.
				if (!"null".equalsIgnoreCase(resultText)
						&& resultText.trim().length() > 0
						&& !resultText.matches(".*[a-zA-Z]+.*")) {
					// Takes up to five digits after the decimal point. A whole result such as 11.0
					// yields "0", which parses to 0.
					int lastPosition = resultText.lastIndexOf(".") + 1;
					String decimalPart = resultText
							.substring(lastPosition);
					lastPosition = Math.min(decimalPart.length(), 5);
					String firstFive = decimalPart.substring(0,
							lastPosition);
					lastPosition = firstFive.length();
					if (firstFive.length() >= 5) {
						lastPosition = 5;
					}
					firstFive = firstFive
							.substring(
									0,
									Math.min(firstFive.length(),
											lastPosition)).trim();
					int decimalNumbers = Integer
							.parseInt(firstFive);
					DecimalFormat numberFormat = new DecimalFormat("#");
					String finalValue = numberFormat.format(result);

					// Only a whole result sets answers; any nonzero fractional digit leaves
					// answers unchanged, so the loop tries again.
					if (decimalNumbers <= 0) {
						if (resultText.contains("-")) {
							// Negative result: prefix a larger number so the answer stays positive
							int nextValue = new Random().nextInt(20);
							int value = Math
									.abs(Integer.parseInt(finalValue));
							value = value + nextValue;
							questionlocal = value + "+"
									+ questionlocal;
							// This reduces to nextValue, 0 to 19. For -6 with nextValue 5, value
							// is 11, the question becomes 11+2-9+1+0 and answers is 11-6 = 5. A
							// nextValue of 0 gives 0, and the loop retries.
							answers = value
									+ Integer.parseInt(finalValue);
						} else {
							// A whole result of 0 also keeps the loop going.
							answers = Integer.parseInt(finalValue);
						}
					}
					// Set even on a rejected try; a later try or rootQuestion overwrites it.
					tvQuestion.setText(questionlocal);
				}
				else{
					// rootQuestion sets both the text and answers. If its answer is 0, the loop
					// goes back to the arithmetic form with new operators.
					rootQuestion();
				}
			}

				// Restarts the countdown for the new question.
				clock.start(Setting.QuestionTimeInMillis);

				randomAnswers(answers);

		}
	}
	/**
	 * Types 1 and 2 read entry i of Setting.squareroot or Setting.cubicroot and expect i, its root.
	 * So cubicroot needs as many entries as squareroot.
	 */
	private void rootQuestion(){
		// Types 1 and 2 ask for a root, types 3 and 4 for a power of number.
		int randomType = new Random().nextInt(4)+1;
		int number = 0;
		// Above level 8 any table index can be picked. At levels 1 to 8 number stays below
		// level*3, at most 23. For example, level 5 and type 4 with number 3 asks "Cubic of 3"
		// with answer 27.
		if(max_random_value>8){
			number = new Random().nextInt(Setting.squareroot.length);
		}else{
			number = new Random().nextInt(max_random_value*3);
		}
		
		if(randomType==1){
			tvQuestion.setText("Square root of "+Setting.squareroot[number]);
			answers =number;
		}else if(randomType==2){
			tvQuestion.setText("Cubic root of "+Setting.cubicroot[number]);
			answers =number;
		}else if(randomType==3){
			tvQuestion.setText("Square of "+number);
			answers =number*number;
		}else if(randomType==4){
			tvQuestion.setText("Cubic of "+number);
			answers =number*number*number;
		}
	}
	/**
	 * Tap path; the chosen value is stored as the user's answer.
	 */
	public void checkanswers(int answers, int choice) {
		checkanswers(answers, choice,false);
	}

	/**
	 * Callers pass the field answers as the expected value. choice is the tapped value, or 0 with
	 * isSkipped true on a timeout.
	 */
	public void checkanswers(int answers, int choice,boolean isSkipped) {
		Beanbraincurncher beanmcq_details;
		try {
			beanmcq_details = new Beanbraincurncher();
			// Reads the field rather than the parameter; both hold the same value for every caller
			// here.
			beanmcq_details.setCorrectAnswer(this.answers + "");
			beanmcq_details.setQuestion(tvQuestion.getText().toString());
			beanmcq_details.setUserAnswer(choice + "");
			if (choice != answers) {
				Setting.playsound(this);
				// The size of this list is the wrong count sent to the result screen. Together
				// with missedAnswers, it decides the pass in animatedStartActivity.
				wronganswers.add("w");
				beanmcq_details.setAnswerTrue(false);
			} else {
				beanmcq_details.setAnswerTrue(true);
			}
			// A timeout stores an empty user answer, so the result table does not show the 0 used
			// for matching.
			if(isSkipped){
				beanmcq_details.setUserAnswer("");
				
			}else{
				beanmcq_details.setUserAnswer(choice + "");
			}
			mcq_Detailslist.add(beanmcq_details);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stopping the clock here keeps OnTimeFinish from also firing after a tap. Taps stay
		// blocked until generatenumber re-enables them five seconds later.
		clock.stop();
		tv_ans_one.setOnClickListener(null);
		tv_ans_two.setOnClickListener(null);
		tv_ans_three.setOnClickListener(null);
		tv_ans_four.setOnClickListener(null);
		waitnumbergenerator();

		// Exactly one choice text matches, because randomAnswers writes the answer once among four
		// distinct values. That choice blinks and the other three get the wrong style.
		if (tv_ans_one.getText().toString().equalsIgnoreCase(answers + "")) {
			correctansAnimation(tv_ans_one);
			tv_ans_two.setBackgroundResource(R.drawable.worngclick);
			tv_ans_three.setBackgroundResource(R.drawable.worngclick);
			tv_ans_four.setBackgroundResource(R.drawable.worngclick);
		} else if (tv_ans_two.getText().toString()
				.equalsIgnoreCase(answers + "")) {
			correctansAnimation(tv_ans_two);
			tv_ans_one.setBackgroundResource(R.drawable.worngclick);
			tv_ans_three.setBackgroundResource(R.drawable.worngclick);
			tv_ans_four.setBackgroundResource(R.drawable.worngclick);
		} else if (tv_ans_three.getText().toString()
				.equalsIgnoreCase(answers + "")) {
			correctansAnimation(tv_ans_three);
			tv_ans_two.setBackgroundResource(R.drawable.worngclick);
			tv_ans_one.setBackgroundResource(R.drawable.worngclick);
			tv_ans_four.setBackgroundResource(R.drawable.worngclick);
		} else if (tv_ans_four.getText().toString()
				.equalsIgnoreCase(answers + "")) {
			correctansAnimation(tv_ans_four);
			tv_ans_two.setBackgroundResource(R.drawable.worngclick);
			tv_ans_three.setBackgroundResource(R.drawable.worngclick);
			tv_ans_one.setBackgroundResource(R.drawable.worngclick);
		}
	  
		
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void animatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(), Activity_result.class);
		String successTitle = null;
		// A pass needs no wrong tap and no timeout. It stores level+1 and also raises the best
		// level when the played level is at least the stored best. For example, passing level 9
		// with best 9 stores 10 for both.
		if (wronganswers.size() == 0 && missedAnswers==0) {
			SharedPreferences.Editor editor = sharedpreferences.edit();

			editor.putInt(getString(R.string.opration_mcq), max_random_value + 1);
			editor.commit();
			if (max_random_value >= sharedpreferences.getInt(getString(R.string.opration_mcq)+"maxlevel", 0)) {
				SharedPreferences.Editor maxLevelEditor = sharedpreferences.edit();
				maxLevelEditor.putInt(getString(R.string.opration_mcq)+"maxlevel", max_random_value + 1);
				maxLevelEditor.commit();
			}
			successTitle = "Congrats you are Pass level " + max_random_value;
		} else {
			successTitle= "Sorry you are Failed level in "+max_random_value+ " Try again";
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("activityname", getString(R.string.opration_mcq));
		// Activity_result reads this list back with getSerializableExtra, so each record must stay
		// serializable.
		intent.putExtra("oprationdetails", mcq_Detailslist);
		intent.putExtra("opration", getString(R.string.opration_mcq));
		intent.putExtra("wrongAttempt", wronganswers.size());
		intent.putExtra("timer_milliseconds", timer_millisecond);
		intent.putExtra("timer_seconds", timer_second);
		intent.putExtra("timer_minutes", timer_minute);
		// The result screen uses this played level, since the stored level was already raised
		// above on a pass.
		intent.putExtra("level_play", max_random_value);
		intent.putExtra("resultleveltext", successTitle);
		intent.putExtra("missedAnswers", missedAnswers);
		startActivity(intent);
		finish();

	}

	@Override
	public void onBackPressed() {
		// Opens the home screen first; super then finishes this activity.
		backanimatedStartActivity();
		super.onBackPressed();
	}

	private void backanimatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
	}


	public void correctansAnimation(TextView textView) {

		// All choices share one Animation object; generatenumber cancels it before the next
		// question.
		textView.startAnimation(startAnimation);

	}

	private void waitnumbergenerator() {
		// The five-second pause lets the user see the highlighted right choice before the next
		// question or the result screen.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				generatenumber();
			}
		}, 5000);

	}
	public void randomAnswers(int correctAnswers){
	
		// Answers 0 to 3 get the fixed set 0, 1, 2, 3, so no choice goes below 0.
		if(correctAnswers==0||correctAnswers==1||correctAnswers==2||correctAnswers==3){
			tv_ans_one.setText("0");
			tv_ans_two.setText("1");
			tv_ans_three.setText("2");
			tv_ans_four.setText("3");
			return;
		}
		// Puts the answer at a random position among close neighbours. With answers of at least 4,
		// every choice is at least 2. For example, answer 12 at position 3 shows 11, 13, 14, 12.
		int positionCorrectAnswers = new Random().nextInt(4);
		switch (positionCorrectAnswers) {
		case 0:
			tv_ans_one.setText(answers + "");
			tv_ans_two.setText((answers + 1) + "");
			tv_ans_three.setText((answers + 2) + "");
			tv_ans_four.setText((answers + 3) + "");

			break;
		case 1:
			tv_ans_one.setText((answers - 1) + "");
			tv_ans_two.setText((answers) + "");
			tv_ans_three.setText((answers + 1) + "");
			tv_ans_four.setText((answers + 2) + "");

			break;

		case 2:
			tv_ans_one.setText((answers - 2) + "");
			tv_ans_two.setText((answers - 1) + "");
			tv_ans_three.setText((answers) + "");
			tv_ans_four.setText((answers + 1) + "");

			break;

		case 3:
			tv_ans_one.setText((answers - 1) + "");
			tv_ans_two.setText((answers + 1) + "");
			tv_ans_three.setText((answers + 2) + "");
			tv_ans_four.setText((answers) + "");

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the clock and drops pending timeout and next-question runnables, so none of them
		// runs after the activity is destroyed.
		if(clock!=null){
			clock.failure();
			
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
