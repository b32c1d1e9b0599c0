/*
 * Runs a timed mental-arithmetic chain. The first round shows a start value, and each later round
 * applies a new operation every five seconds. The running result is kept in ans, and each step is
 * recorded in details. onCreate picks an operand ceiling from the pressuretype extra and schedules
 * MyTimerTask, which runs generatenumber and startSecondsCountdown on the UI thread. It also posts
 * a hand-off that ends the timer and opens ActivityBrainCruncher with the level, the final ans and
 * the step list. Each round restarts the hourglass and a seconds readout, and addview pushes step
 * rows onto the top of the on-screen list.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavik.clocktimer.HourGlassView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityBrainCruncherCountdown extends Activity {

	TextView txt_countdown, txt_operation, txt_value;
	/**
	 * True until the first round, which sets a start value instead of applying an operation.
	 */
	boolean currentstart = true;

	Random random;
	/**
	 * Running result of the chain; it starts at 2 to 11, and subtraction never takes a positive
	 * value below 1.
	 */
	int ans;
	String pressureType = "";
	private HourGlassView mHourGlass;
	TextView countdowntime;
	CountDownTimer kTimer;
	Handler complete;
	Timer task;

	LinearLayout llcurnchoprationList;
	SharedPreferences sharedpreferences;
	ArrayList<Beanbraincurncher> details;

	int QuestionNumber = 1;
	/**
	 * Ceiling for addition operands, set from the pressure level in onCreate.
	 */
	int maxvalue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedpreferences = getSharedPreferences(getString(R.string.app_name),
				Context.MODE_PRIVATE);
		setContentView(R.layout.activitybraincrunchercountdown);
		mHourGlass = (HourGlassView) findViewById(R.id.mHourGlass);
		llcurnchoprationList = (LinearLayout) findViewById(R.id.llcurnchoprationList);

		txt_countdown = (TextView) findViewById(R.id.textView_baraincc_countblinking);
		countdowntime = (TextView) findViewById(R.id.textView_baraincc_timecounter);
		txt_operation = (TextView) findViewById(R.id.textView_braincc_whichoperation);
		txt_value = (TextView) findViewById(R.id.textView_baraincc_optation_value);

		details = new ArrayList<Beanbraincurncher>();

		random = new Random();
		MathLoadAds.loadAdmob(this,
				(LinearLayout) findViewById(R.id.admoblaout));
		Animation startAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.blink);
		
		txt_operation.startAnimation(startAnimation);
		pressureType = getIntent().getStringExtra("pressuretype");

		// Any level other than high or medium is treated as low, and pressureType is rewritten so
		// the result screen receives "low".
		if (pressureType.equalsIgnoreCase("high")) {
			maxvalue = 80;
		} else if (pressureType.equalsIgnoreCase("medium")) {
			maxvalue = 50;
		} else {
			maxvalue = 30;
			pressureType = "low";
		}

		task = new Timer();
		// The first run is immediate, then one run every 5000 ms; each run is one round.
		task.schedule(new MyTimerTask(), 0, 5000);

		complete = new Handler();
		// 11000 * 5 - 100 = 54900 ms, so runs at about 0, 5000 … 50000 fit before it: eleven
		// rounds, the start value plus ten operations, before the timer is cancelled and the
		// result screen opens.
		complete.postDelayed(new Runnable() {
			public void run() {
				task.cancel();
				animatedStartActivity();
			}
		}, 11000 * 5 - 100);

	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// A TimerTask runs on the Timer's own thread, and views may only be changed on the UI
			// thread, hence runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					generatenumber();
					startSecondsCountdown();

				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (kTimer != null)
			kTimer.cancel();
		// However the screen ends, the timer and the pending hand-off end with it.
		task.cancel();
		complete.removeCallbacksAndMessages(null);
	}

	public void generatenumber() {
		if (currentstart) {
			txt_operation.setText("The value is :");
			// nextInt(10) + 2 gives 2 to 11.
			int startValue = random.nextInt(10) + 2;
			txt_value.setText(String.valueOf(startValue));
			currentstart = false;
			ans = startValue;
			// addview runs before the new step is added to details, so it lists the previous step
			// (nothing on the first round, when details is empty); the current step is shown in
			// txt_operation and txt_value.
			addview();

			Beanbraincurncher beanofaddition = new Beanbraincurncher();
			beanofaddition.setOperationName("The value is :");
			beanofaddition.setOperationValue(startValue);
			details.add(beanofaddition);

		} else {
			if (random.nextInt(2) == 0) {
				if (random.nextInt(2) == 0) {
					txt_operation.setText("addition by :");
					// Operand range is 5 to maxvalue + 3, e.g. 5 to 83 on high.
					int value = random.nextInt(maxvalue - 1) + 5;
					txt_value.setText(String.valueOf(value));
					addview();

					Beanbraincurncher beanofaddition = new Beanbraincurncher();
					beanofaddition.setOperationName("Addition by :");
					beanofaddition.setOperationValue(value);
					details.add(beanofaddition);

					ans = ans + value;
				} else {
					txt_operation.setText("Subtractions by : ");
					// a multiplication by zero can leave nothing to subtract
					int value = ans > 0 ? random.nextInt(ans) : 0;
					txt_value.setText(String.valueOf(value));
					addview();

					Beanbraincurncher beanofSubtraction = new Beanbraincurncher();
					beanofSubtraction.setOperationName("Subtractions by :");
					beanofSubtraction.setOperationValue(value);
					details.add(beanofSubtraction);
					// With ans 9 the value is 0 to 8, so a positive ans stays at least 1.
					ans = ans - value;
				}

			} else {
				// With ans 0 every divisor divides it, so the division loop below would never end;
				// multiplication is forced instead.
				if (random.nextInt(2) == 0 || ans == 0) {
					txt_operation.setText("Multiplication by :");

					int value = 0;
					if (pressureType.equalsIgnoreCase("high")) {
						// Multipliers are 0 to 29, 0 to 19 or 0 to 9 by level; a zero leaves ans
						// at 0.
						value = random.nextInt(30);
					} else if (pressureType.equalsIgnoreCase("medium")) {
						value = random.nextInt(20);
					} else {
						value = random.nextInt(10);
					}

					txt_value.setText(String.valueOf(value));
					addview();
					Beanbraincurncher beanofMult = new Beanbraincurncher();
					beanofMult.setOperationName("Multiplication by :");
					beanofMult.setOperationValue(value);
					details.add(beanofMult);

					ans = ans * value;
				} else {

					int value = 0;
					if (pressureType.equalsIgnoreCase("high")) {
						// Divisors are 1 to 29, 1 to 19 or 1 to 10 by level, never zero, so % and
						// / below are defined.
						value = random.nextInt(29) + 1;
					} else if (pressureType.equalsIgnoreCase("medium")) {
						value = random.nextInt(19) + 1;
					} else {
						value = random.nextInt(10) + 1;
					}

					// Keeps dividing while the drawn divisor divides ans, adding a step for each,
					// and stops at the first non-divisor. If the first one fails, nothing is shown
					// or recorded this round. Example: ans 12, draw 3 gives 4, draw 2 gives 2,
					// draw 5 stops, so two divisions are recorded. A divisor of 1 always divides,
					// so another is drawn.
					while (true) {
						if (ans % value == 0) {
							txt_operation.setText("Division by : ");
							txt_value.setText(String.valueOf(value));
							addview();

							Beanbraincurncher beanofDivision = new Beanbraincurncher();
							beanofDivision.setOperationName("Division by :");
							beanofDivision.setOperationValue(value);
							details.add(beanofDivision);

							ans = ans / value;
							if (pressureType.equalsIgnoreCase("high")) {
								value = random.nextInt(29) + 1;
							} else if (pressureType.equalsIgnoreCase("medium")) {
								value = random.nextInt(19) + 1;
							} else {
								value = random.nextInt(10) + 1;
							}
						} else {
							break;
						}
					}
				}

			}
		}

		// Started 100 ms later; the hourglass runs for the round's 5000 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mHourGlass.start(5000);
			}
		}, 100);
	}

	public void startSecondsCountdown() {

		new CountDownTimer(5000, 100) {
			public void onTick(long millisUntilFinished) {
				// Integer division shows whole seconds left, so 4999 ms reads as 4.
				countdowntime.setText(String.valueOf(millisUntilFinished / 1000));
			}

			public void onFinish() {
			}
		}.start();
	}

	private void animatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(),
				ActivityBrainCruncher.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("pressuretype", pressureType);
		intent.putExtra("answers", ans);
		// An ArrayList goes through the Serializable overload of putExtra.
		intent.putExtra("detail", details);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		 // Stops further rounds and the pending hand-off, so the result screen cannot open after
		 // leaving.
		 if(task!=null){
		 task.cancel();
		 }
		 if(complete!=null){
		 complete.removeCallbacksAndMessages(null);
		 }
		backanimatedStartActivity();
	}

	private void backanimatedStartActivity() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	public void addview() {
		// With empty details, as on the first round, no row is added.
		if (details != null && details.size() > 0) {
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout linear = (LinearLayout) inflater.inflate(
					R.layout.layout_crunchitem, null);

			TextView operationName = (TextView) linear
					.findViewById(R.id.tvrandomoperationName);
			TextView operationValue = (TextView) linear
					.findViewById(R.id.tvrandomoperationValue);

			operationName.setText(""
					+ details.get(details.size() - 1).getOperationName());
			operationValue.setText(""
					+ details.get(details.size() - 1).getOperationValue());
			// Index 0 puts the newest row at the top.
			llcurnchoprationList.addView(linear, 0);
		}
	}

}
