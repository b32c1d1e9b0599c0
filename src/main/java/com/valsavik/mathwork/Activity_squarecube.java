/*
 * Runs a timed quiz on squares, cubes, square roots and cube roots. The user enters the answer one
 * digit at a time, and each digit is checked against the start of the correct answer. Each
 * question is recorded as a result bean, either when the last digit completes the answer or when
 * the countdown clock runs out. After Setting.TotalQuestion questions the list goes to the result
 * screen. A handler both drives a running elapsed-time counter and delays the step to the next
 * question after a timeout. onDestroy stops both.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavik.clocktimer.CountDownTimerView;
import com.valsavik.clocktimer.OnTimeFinish;

import java.util.ArrayList;
import java.util.Random;

public class Activity_squarecube extends Activity
{

	/**
	 * counter is the 1-based number of the next question to ask. answers holds the correct value
	 * for the question on screen.
	 */
	int number, answers, counter = 1;

	int first, second, timer_minute, timer_second, timer_millisecond,
			max_random_value;
	CountDownTimerView clock;
	TextView textView_questionsquare, txtanswers;
	SharedPreferences sharedpreferences;
	ArrayList<Beanbraincurncher> square_cube_Detailslist;
	private long startTime = 0L;
	private Handler customHandler = new Handler();

	long timeInMilliseconds = 0L, timeSwapBuff = 0L, updatedTime = 0L;

	int missedAnswers = 0;

	TextView txttime;

	Random random;
	ArrayList<String> wronganswers;

	String[] level = { "Level 1", "Level 2", "Level 3", "Level 4", "Level 5",
			"Level 6", "Level 7", "Level 8", "Level 9", "Level 10" };

	int totalCorrectAnswers = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squarecube);
		txttime = (TextView) findViewById(R.id.textView_add_timecount);
		wronganswers = new ArrayList<String>();
		sharedpreferences = getSharedPreferences(getString(R.string.app_name),
				Context.MODE_PRIVATE);
		square_cube_Detailslist = new ArrayList<Beanbraincurncher>();	
		clock = (CountDownTimerView) findViewById(R.id.flatClock);
		clock.start(Setting.QuestionTimeInMillis);
		textView_questionsquare = (TextView) findViewById(R.id.textView_questionsquare);
		txtanswers = (TextView) findViewById(R.id.editText_square_answers);
		random = new Random();
		
		startTime = SystemClock.uptimeMillis();
		// This runnable reposts itself with zero delay, so it runs on every pass of the main loop
		// and keeps timer_minute, timer_second and timer_millisecond current until onDestroy.
		customHandler.postDelayed(updateTimerThread, 0);

		generatenumber();
		clock.setOnTimeFinish(new OnTimeFinish()
		{
			@Override
			public void onFinish()
			{
				// On timeout the question is recorded as wrong, with whatever was typed so far, or
				// empty when nothing was typed.
				missedAnswers++;
				final Beanbraincurncher bean = new Beanbraincurncher();
				try
				{
					bean.setAnswerTrue(false);
					bean.setCorrectAnswer("" + answers);
					bean.setQuestion(textView_questionsquare.getText().toString());
					if (txtanswers.getText().toString().trim().length() > 0)
					{
						bean.setUserAnswer("" + txtanswers.getText());
					} else
					{
						bean.setUserAnswer("");
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				// The correct answer stays visible for one second. Only then is the bean added and
				// the next question generated.
				txtanswers.setText("" + answers);
				customHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						square_cube_Detailslist.add(bean);
						generatenumber();
						
					}
				}, 1000);

			}
		});
		
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.admoblaout);
		MathLoadAds.loadAdmob(this, linearlayout);
	}

	public void suqareoprationinputclick(View view)
	{
		switch (view.getId())
		{
		case R.id.textView_square_one:
			number = 1;
			checkanswers(answers, number);
			break;
		case R.id.textView_square_two:
			number = 2;
			checkanswers(answers, number);
			break;
		case R.id.textView_square_three:
			number = 3;
			checkanswers(answers, number);
			break;
		case R.id.textView_square_four:
			number = 4;
			checkanswers(answers, number);
			break;
		case R.id.textView_square_five:
			number = 5;
			checkanswers(answers, number);
			break;
		case R.id.textView_square_six:
			number = 6;
			checkanswers(answers, number);
			break;
		case R.id.textView_square_seven:
			number = 7;
			checkanswers(answers, number);
			break;
		case R.id.textView_square_eight:
			number = 8;
			checkanswers(answers, number);
			break;
		case R.id.textView_square_nine:
			number = 9;
			checkanswers(answers, number);
			break;
		case R.id.textView_square_zero:
			number = 0;
			checkanswers(answers, number);
			break;

		default:
			break;
		}
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	public void generatenumber()
	{
		// counter passes TotalQuestion only after the last question has been answered or timed
		// out, so with 10 questions the tenth answer ends the quiz.
		if (counter > Setting.TotalQuestion)
		{
			clock.stop();
			animatedStartActivity();
		} else
		{
			txttime.setText("Question " +counter  +" oF " + Setting.TotalQuestion);
			txtanswers.setText("");
			textView_questionsquare.setTextColor(Color.BLACK);
			Random r = new Random();
			// Picks one of four question kinds, from 1 to 4, and an index i into
			// Setting.squareroot. Root questions show the table entry at i and expect i. The other
			// two show i itself, so for i = 12 "Square of 12" expects 144 and "Cubic of 12"
			// expects 1728.
			int choise = r.nextInt(4) + 1;
			int i = new Random().nextInt(Setting.squareroot.length);
			if (choise == 1)
			{
				textView_questionsquare.setText("Square root of "
						+ Setting.squareroot[i]);
				answers = i;
			} else if (choise == 2)
			{
				textView_questionsquare.setText("Cubic root of "
						+ Setting.cubicroot[i]);
				answers = i;
			} else if (choise == 3)
			{
				textView_questionsquare.setText("Square of " + i);
				answers = i*i;
			} else if (choise == 4)
			{
				textView_questionsquare.setText("Cubic of " + i);
				answers = i*i*i;
			}
			counter++;
			clock.start(Setting.QuestionTimeInMillis);
		}

	}

	public void checkanswers(int answers, int number)
	{
		// Appends the pressed digit to the text typed so far. With answer 144 and "1" shown,
		// pressing 4 gives "14", a prefix, so it is displayed. Pressing 4 again gives "144", which
		// completes the answer and moves on. Pressing 5 instead gives "145", which is no prefix,
		// so the digit is rejected and the text stays "14".
		String userInput = txtanswers.getText().toString() + String.valueOf(number);
		String rightanswer = String.valueOf(answers);

		if (rightanswer.startsWith(userInput))
			if (userInput.equals(rightanswer))
			{
				txtanswers.setText(rightanswer);
				try
				{
					Beanbraincurncher beanbraincurncher = new Beanbraincurncher();
					beanbraincurncher.setAnswerTrue(true);
					beanbraincurncher.setCorrectAnswer("" + this.answers);
					beanbraincurncher.setQuestion(textView_questionsquare.getText().toString());
					if (txtanswers.getText().toString().trim().length() > 0)
					{
						beanbraincurncher.setUserAnswer(""+ txtanswers.getText() );
					} else
					{
						beanbraincurncher.setUserAnswer("");
					}
					square_cube_Detailslist.add(beanbraincurncher);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				generatenumber();
			} else
			{
				txtanswers.setText(userInput);
			}
		else
		{
			// A wrong digit plays the sound, turns the question red and adds an entry to
			// wronganswers, but does not end the question. The user can keep entering digits until
			// the clock runs out.
			Setting.playsound(this);
			textView_questionsquare.setTextColor(Color.RED);
			wronganswers.add("w");
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onDestroy()
	{
		// The clock, the time display and a pending next question end with the screen.
		clock.stop();
		customHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void animatedStartActivity()
	{
		// Passes the collected beans and the operation name to the result screen, then closes this
		// quiz.
		startActivity(new Intent(this, Activity_result.class).putExtra(
				"oprationdetails", square_cube_Detailslist)
				.putExtra("opration",
						getString(R.string.opration_test_squarecube)));
		finish();
		
	}

	@Override
	public void onBackPressed()
	{
		backanimatedStartActivity();
	}

	private void backanimatedStartActivity()
	{
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	private void levelanimatedStartActivity()
	{
		Intent intent = new Intent(getApplicationContext(),Activity_level.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("mathOpratoin", "add_sub");
		startActivity(intent);
		finish();

	}

	private Runnable updateTimerThread = new Runnable()
	{
		public void run()
		{
			// Elapsed time is counted from startTime plus timeSwapBuff. For 75,340 ms: secs is 75,
			// mins becomes 1, secs becomes 15, and milliseconds is 340.
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
			updatedTime = timeSwapBuff + timeInMilliseconds;
			int secs = (int) (updatedTime / 1000);
			int mins = secs / 60;
			secs = secs % 60;
			int milliseconds = (int) (updatedTime % 1000);
			// milliseconds / 100 gives tenths, 0..9.
			timer_millisecond = milliseconds / 100;
			timer_second = secs;
			timer_minute = mins;
			customHandler.postDelayed(this, 0);
		}
	};

}
