/*
 * Poses one question whose correct answer arrives as the "answers" intent extra and lets the
 * player type it digit by digit with three chances, where a wrong digit or a clock timeout each
 * cost one. onCreate copies the incoming "detail" list into mList, starts the countdown clock and
 * a handler loop that refreshes an elapsed-time display, and onClick then feeds digits to
 * checkanswers. Every miss and the final outcome append a Beanbraincurncher to mList, and
 * animatedStartActivity adds the correct answer, passes the list with timing, attempt and missed
 * counts to Activity_result, and finishes. A pass also increments a per-pressure-type counter in
 * shared preferences.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavik.clocktimer.CountDownTimerView;
import com.valsavik.clocktimer.OnTimeFinish;

import java.util.ArrayList;

public class ActivityBrainCruncher extends Activity implements
        View.OnClickListener {
    CountDownTimerView clock;
    TextView one, two, three, four, five, six, seven, eight, nine, zero, ten;
    TextView txttime, txtanswers;
    int answers;
    TextView chance;
    int number;
    TextView Successor, predecessor, operation;
    /**
     * attempt counts from 1. Every miss moves both, so their sum stays 4.
     */
    int chancesLeft = 3, attempt = 1;
    SharedPreferences sharedpreferences;
    private long startTime = 0L;
    /**
     * Runs both the elapsed-time loop and the delayed clock restarts and hand-offs; onDestroy
     * removes all of them at once.
     */
    private Handler customHandler = new Handler();
    int timer_millisecond, timer_second, timer_minute;
    /**
     * Replaced in onCreate by the "pressuretype" extra; it serves as the preference key in
     * savePressureCount and appears in the result text.
     */
    String pressureType = "low";
    SharedPreferences.Editor editor;
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    int missedAnswers = 0;
    ArrayList<Beanbraincurncher> details;

    ArrayList<Beanbraincurncher> mList;

    boolean checkansclick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activitybraincruncher);


        sharedpreferences = getSharedPreferences(
                getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        clock = (CountDownTimerView) findViewById(R.id.flatClock);
        clock.start(Setting.QuestionTimeInMillis);

        pressureType = getIntent().getStringExtra("pressuretype");

        // The correct answer for this screen, with 1 as the default when the extra is absent.
        answers = getIntent().getIntExtra("answers", 1);

        details = (ArrayList<Beanbraincurncher>) getIntent()
                .getSerializableExtra("detail");

        // mList starts as a copy of the caller's entries, and this screen appends its own entries
        // to the copy.
        mList = new ArrayList<Beanbraincurncher>(details);


        one = (TextView) findViewById(R.id.textView_bc_one);
        one.setOnClickListener(this);
        txttime = (TextView) findViewById(R.id.textView_crunch_timecount);
        chance = (TextView) findViewById(R.id.textView_bc_chance);
        chance.setText("" + chancesLeft);
        txtanswers = (TextView) findViewById(R.id.editText_bc_answers);
        two = (TextView) findViewById(R.id.textView_bc_two);
        two.setOnClickListener(this);
        three = (TextView) findViewById(R.id.textView_bc_three);
        three.setOnClickListener(this);
        four = (TextView) findViewById(R.id.textView_bc_four);
        four.setOnClickListener(this);
        five = (TextView) findViewById(R.id.textView_bc_five);
        five.setOnClickListener(this);
        six = (TextView) findViewById(R.id.textView_bc_six);
        six.setOnClickListener(this);
        seven = (TextView) findViewById(R.id.textView_bc_seven);
        seven.setOnClickListener(this);
        eight = (TextView) findViewById(R.id.textView_bc_eight);
        eight.setOnClickListener(this);
        nine = (TextView) findViewById(R.id.textView_bc_nine);
        nine.setOnClickListener(this);
        zero = (TextView) findViewById(R.id.textView_bc_zero);
        zero.setOnClickListener(this);

        startTime = SystemClock.uptimeMillis();

        // Starts the elapsed-time loop at once; the runnable keeps reposting itself.
        customHandler.postDelayed(updateTimerThread, 0);


        clock.setOnTimeFinish(new OnTimeFinish() {


            @Override
            public void onFinish() {

                // Counts only timeouts; wrong digits are not added here.
                missedAnswers = missedAnswers + 1;

                // Since attempt is already incremented here, the label uses attempt - 1,
                // so the first timeout reads "Your 1 answer :". A timeout is recorded with the
                // value 0.
                attempt++;

                // Pre-decrement, so the label shows the chances remaining after this miss.
                chance.setText(String.valueOf(--chancesLeft));

                Beanbraincurncher bean = new Beanbraincurncher();
                bean.setOperationName("Your " + (attempt - 1)
                        + " answer :");
                bean.setOperationValue(0);
                mList.add(bean);

                // attempt reaches 4 on the third miss, when chancesLeft has just dropped to 0; the
                // answer is shown for one second before the failure result opens.
                if (attempt == 4) {

                    txtanswers.setText(answers + "");

                    customHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            animatedStartActivity(false);
                        }
                    }, 1000
                    );

                } else {

                    // With chances left, the clock gets the full question time again after a 100
                    // ms pause.
                    customHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            clock.start(Setting.QuestionTimeInMillis);
                        }
                    }, 100
                    );
                }


            }
        });
        MathLoadAds.loadAdmob(this, (LinearLayout) findViewById(R.id.admoblaout));
    }

    @Override
    public void onClick(View v) {

        // Each keypad view maps to its digit value; any other view is ignored.
        switch (v.getId()) {
            case R.id.textView_bc_zero:
                number = 0;
                checkanswers(answers, number);
                break;
            case R.id.textView_bc_one:
                number = 1;
                checkanswers(answers, number);
                break;
            case R.id.textView_bc_two:
                number = 2;
                checkanswers(answers, number);
                break;
            case R.id.textView_bc_three:
                number = 3;
                checkanswers(answers, number);
                break;
            case R.id.textView_bc_four:
                number = 4;
                checkanswers(answers, number);
                break;
            case R.id.textView_bc_five:
                number = 5;
                checkanswers(answers, number);
                break;
            case R.id.textView_bc_six:
                number = 6;
                checkanswers(answers, number);
                break;
            case R.id.textView_bc_seven:
                number = 7;
                checkanswers(answers, number);
                break;
            case R.id.textView_bc_eight:
                number = 8;
                checkanswers(answers, number);
                break;
            case R.id.textView_bc_nine:
                number = 9;
                checkanswers(answers, number);
                break;
            default:
                break;
        }
    }

    // A digit that breaks the prefix of the correct answer costs one chance
    public void checkanswers(int answer, int digit) {

        // For answer 42, pressing 4 gives "4", a prefix, so it is shown; pressing 7 then gives
        // "47", so 47 is recorded as a wrong answer, chances fall from 3 to 2, the field is
        // cleared, attempt becomes 2 and the clock restarts.
        String correct = String.valueOf(answer);
        String typed = txtanswers.getText().toString() + String.valueOf(digit);

        if (correct.startsWith(typed)) {


            txtanswers.setText(typed);

        } else {

            try {

                txtanswers.setText(typed);

                Beanbraincurncher bean = new Beanbraincurncher();

                bean.setCorrectAnswer(answers + "");
                bean.setOperationName("Your " + (attempt)
                        + " Answer:");

                if (txtanswers.getText().toString().trim().length() > 0) {

                    // The field was just set to typed, so the whole wrong entry, such as 47, is
                    // recorded as the value.
                    bean.setOperationValue(Integer.parseInt(txtanswers.getText()
                            .toString()));

                } else {

                    bean.setOperationValue(digit);

                }

                bean.setAnswerTrue(false);

                mList.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }

            chance.setText(String.valueOf(--chancesLeft));

            // Clearing the field makes the next attempt start from an empty entry.
            txtanswers.setText("");

            attempt++;

            // After the third wrong entry the failure result opens at once, without the one-second
            // pause used after a timeout.
            if (chancesLeft > 0) {
                clock.start(Setting.QuestionTimeInMillis);
            } else {
                animatedStartActivity(false);
            }

        }

        // A full match can only come from the prefix branch, since a string equal to correct is
        // always a prefix of it.
        if (typed.equals(correct)) {

            // The pass is counted before the result screen opens.
            savePressureCount();

            txtanswers.setText(String.valueOf(answer));

            try {
                Beanbraincurncher bean = new Beanbraincurncher();
                bean.setCorrectAnswer(answers + "");
                bean.setOperationName("Your " + (attempt)
                        + " Answer:");

                if (txtanswers.getText().toString().trim().length() > 0) {
                    bean.setOperationValue(Integer.parseInt(txtanswers
                            .getText().toString()));
                }
                bean.setAnswerTrue(true);
                mList.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }

            animatedStartActivity(true);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * check chooses the pass or fail text; wrongAttempt carries attempt, so a first-try pass sends
     * 1, a pass after two misses sends 3, and a failure after three misses sends 4.
     */
    private void animatedStartActivity(boolean check) {

        Intent intent = new Intent(
                getApplicationContext(), Activity_result.class);

        String resultText = "";
        if (check) {
            resultText = "Congrats you are Pass " + pressureType + " level";
        } else {
            resultText = "Sorry you are Failed in " + pressureType
                    + " level Try again";
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("opration", getString(R.string.opration_braincrunch));
        intent.putExtra("wrongAttempt", attempt);
        intent.putExtra("timer_milliseconds", timer_millisecond);
        intent.putExtra("timer_seconds", timer_second);
        intent.putExtra("timer_minutes", timer_minute);
        intent.putExtra("missedAnswers", missedAnswers);
        intent.putExtra("resultleveltext", resultText);

        // A closing entry with the correct answer is appended after all attempt entries, so the
        // result list always ends with it.
        Beanbraincurncher bean = new Beanbraincurncher();
        bean.setOperationName("The Answer Is:");
        bean.setOperationValue(answers);
        mList.add(bean);
        intent.putExtra("details", mList);

        intent.putExtra("pressuretype", pressureType);
        startActivity(intent);
        finish();

    }


    @Override
    public void onBackPressed() {
        if (clock != null) {
            clock.failure();
        }
        backanimatedStartActivity();
    }

    @Override
    protected void onDestroy() {
        // Ends the elapsed-time display and any pending restart or hand-off with the screen.
        clock.stop();
        customHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void backanimatedStartActivity() {
        Intent intent = new Intent(
                getApplicationContext(), MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();

    }

    /**
     * Adds one to the stored count under the pressureType key, for example from 2 to 3; commit
     * writes it synchronously.
     */
    public void savePressureCount() {

        editor.putInt(
                pressureType,
                sharedpreferences.getInt(pressureType, 0) + 1);
        editor.commit();

    }

    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {
            // timeSwapBuff stays 0 in this class, so updatedTime is simply the time elapsed since
            // onCreate.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // For 75,430 ms, secs is 75, giving 1 minute and 15 seconds, and 430 ms shows as
            // tenths "04", so the label reads "Time: 1:15:04".
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);

            txttime.setText("Time: " + mins + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%02d", milliseconds / 100));
            // These fields keep the last displayed values so animatedStartActivity can pass them
            // to the result screen.
            timer_millisecond = milliseconds / 100;

            timer_second = secs;

            timer_minute = mins;

            // A zero delay reposts the update on every pass of the main message loop until
            // onDestroy removes it.
            customHandler.postDelayed(this, 0);
        }

    };
}
