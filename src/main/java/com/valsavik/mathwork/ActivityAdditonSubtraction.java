/*
 * Runs a timed quiz of addition and subtraction questions that the player answers digit by digit
 * on an on-screen keypad. onCreate reads the saved level from shared preferences, starts the
 * countdown clock and calls generatenumber, which draws each question, stores its result in
 * answers and restarts the clock. Each key press goes from onClick to checkanswers, which either
 * extends the typed text, records a correct answer and moves on, or flags a wrong digit. A clock
 * timeout records an incorrect answer, shows the right one and draws the next question a second
 * later. Once counter passes Setting.TotalQuestion, the collected records go to Activity_result.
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

public class ActivityAdditonSubtraction extends Activity implements
        View.OnClickListener {

    CountDownTimerView clock;
    TextView one, two, three, four, five, six, seven, eight, nine, zero, ten;
    TextView txttime, txtanswers, txtAddSubspinner;
    TextView textView_questionaddsub, textView_Level;
    /**
     * Correct result of the question on screen, set by generatenumber and read by checkanswers and
     * by the timeout handler.
     */
    int answers;
    Random r;
    int number, first, second;
    /**
     * Read from preferences with a default of 1; the first operand is drawn from 0 to ten times
     * this value, so level 3 gives operands up to 30.
     */
    int max_random_value; // use for set max random value
    SharedPreferences sharedpreferences;

    /**
     * Incremented each time a question is drawn, so after question k is shown it holds k + 1; the
     * end test therefore fires on the call made after the last question is answered or timed out.
     */
    int counter = 1; // number of the current question
    // Time
    private long startTime = 0L;

    int timer_millisecond, timer_second, timer_minute;

    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    int missedAnswers = 0;

    /**
     * Wrong digits are only counted here and never become records in add_sub_Detailslist.
     */
    ArrayList<String> wronganswers; // one entry per wrongly pressed digit

    String[] level = {"Level 1", "Level 2", "Level 3", "Level 4",
            "Level 5", "Level 6", "Level 7", "Level 8", "Level 9", "Level 10"};

    /**
     * One record per finished question, either answered correctly or timed out, handed to the
     * results screen at the end.
     */
    ArrayList<Beanbraincurncher> add_sub_Detailslist;
    /**
     * Carries the delayed move to the next question after a timeout; onDestroy clears it.
     */
    Handler handler = new Handler();
    int totalCorrectAnswers = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityadditonsubstration);
        wronganswers = new ArrayList<String>();
        sharedpreferences = getSharedPreferences(
                getString(R.string.app_name), Context.MODE_PRIVATE);
        add_sub_Detailslist = new ArrayList<Beanbraincurncher>();
        // The preference key is the opration_addsub string, the same value later passed to the
        // results screen as "opration".
        max_random_value = sharedpreferences.getInt(
                getString(R.string.opration_addsub), 1);
        textView_Level = (TextView) findViewById(R.id.textView_AddSubLevel);
        textView_Level.setText("Level=" + max_random_value);

        clock = (CountDownTimerView) findViewById(R.id.flatClock);
        clock.start(Setting.QuestionTimeInMillis);
        txttime = (TextView) findViewById(R.id.textView_add_timecount);
        textView_questionaddsub = (TextView) findViewById(R.id.textView_questionaddsub);

        one = (TextView) findViewById(R.id.textView_add_one);
        one.setOnClickListener(this);
        two = (TextView) findViewById(R.id.textView_add_two);
        two.setOnClickListener(this);
        three = (TextView) findViewById(R.id.textView_add_three);
        three.setOnClickListener(this);
        four = (TextView) findViewById(R.id.textView_add_four);
        four.setOnClickListener(this);
        five = (TextView) findViewById(R.id.textView_add_five);
        five.setOnClickListener(this);
        six = (TextView) findViewById(R.id.textView_add_six);
        six.setOnClickListener(this);
        seven = (TextView) findViewById(R.id.textView_add_seven);
        seven.setOnClickListener(this);
        eight = (TextView) findViewById(R.id.textView_add_eight);
        eight.setOnClickListener(this);
        nine = (TextView) findViewById(R.id.textView_add_nine);
        nine.setOnClickListener(this);
        zero = (TextView) findViewById(R.id.textView_add_zero);
        zero.setOnClickListener(this);

        txtanswers = (TextView) findViewById(R.id.editText_add_answers);

        r = new Random();

        startTime = SystemClock.uptimeMillis();

        // The first question is drawn before the timeout listener is attached; generatenumber also
        // restarts the clock for it.
        generatenumber();

        clock.setOnTimeFinish(new OnTimeFinish() {

            @Override
            public void onFinish() {
                missedAnswers = missedAnswers + 1;

                final Beanbraincurncher bean = new Beanbraincurncher();

                try {

                    bean.setAnswerTrue(false);

                    bean.setCorrectAnswer(answers + "");

                    bean.setQuestion(textView_questionaddsub.getText()
                            .toString());

                    // Whatever digits were typed before time ran out, possibly a correct prefix,
                    // are stored as the user's answer; an empty field stores an empty string.
                    if (txtanswers.getText().toString().trim().length() > 0) {

                        bean.setUserAnswer(txtanswers.getText() + "");

                    } else {

                        bean.setUserAnswer("");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The correct answer stays on screen for one second; the record only joins the
                // list when the delayed task runs, just before the next question is drawn.
                txtanswers.setText(answers + "");
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        add_sub_Detailslist.add(bean);
                        generatenumber();
                    }
                }, 1000
                );
            }
        });
        MathLoadAds.loadAdmob(this, (LinearLayout) findViewById(R.id.admoblaout));
    }

    @Override
    public void onClick(View v) {

        // Each keypad view maps to its digit value; any other view is ignored.
        switch (v.getId()) {
            case R.id.textView_add_zero:
                number = 0;
                checkanswers(answers, number);
                break;
            case R.id.textView_add_one:
                number = 1;
                checkanswers(answers, number);
                break;
            case R.id.textView_add_two:
                number = 2;
                checkanswers(answers, number);
                break;
            case R.id.textView_add_three:
                number = 3;
                checkanswers(answers, number);
                break;
            case R.id.textView_add_four:
                number = 4;
                checkanswers(answers, number);
                break;
            case R.id.textView_add_five:
                number = 5;
                checkanswers(answers, number);
                break;
            case R.id.textView_add_six:
                number = 6;
                checkanswers(answers, number);
                break;
            case R.id.textView_add_seven:
                number = 7;
                checkanswers(answers, number);
                break;
            case R.id.textView_add_eight:
                number = 8;
                checkanswers(answers, number);
                break;
            case R.id.textView_add_nine:
                number = 9;
                checkanswers(answers, number);
                break;
            default:
                break;
        }
    }

    public void generatenumber() {

        // True only after the last question has been drawn and then finished, because counter is
        // already one ahead of the displayed question number.
        if (counter > Setting.TotalQuestion) {

            clock.stop();

            animatedStartActivity();

        } else {

            txttime.setText("Question " + counter + " oF " + Setting.TotalQuestion);

            // A fair coin chooses between addition and subtraction for each question.
            if (r.nextInt(2) == 0) {

                textView_questionaddsub.setTextColor(Color.BLACK);

                counter++;

                txtanswers.setText("");

                // first is in 0..max_random_value*10 and second in 0..first, so second never
                // exceeds first.
                first = r.nextInt((max_random_value * 10) + 1);
                second = r.nextInt(first + 1);
                textView_questionaddsub.setText(first + " + " + second);
                answers = first + second;

            } else {

                textView_questionaddsub.setTextColor(Color.BLACK);

                counter++;

                first = r.nextInt((max_random_value * 10) + 1);
                txtanswers.setText("");
                // Because second is at most first, the subtraction result is never negative, which
                // matters since the keypad has no minus key; at level 2, first = 14 and second = 9
                // give "14 - 9" with answers 5.
                second = r.nextInt(first + 1);
                textView_questionaddsub.setText(first + " - " + second);
                answers = first - second;

            }
            // Each new question gets the full Setting.QuestionTimeInMillis.
            clock.start(Setting.QuestionTimeInMillis);
        }

    }

    // A digit is accepted only while the typed text stays a prefix of the correct answer
    public void checkanswers(int answer, int digit) {

        // For answer 23, pressing 2 gives "2", a prefix, so it is shown; pressing 3 then gives
        // "23", which completes the answer; pressing 4 instead gives "24", which is rejected and
        // leaves "2" on screen.
        String correct = String.valueOf(answer);
        String typed = txtanswers.getText().toString() + String.valueOf(digit);

        if (correct.startsWith(typed)) {

            if (typed.equals(correct)) {
                txtanswers.setText(correct);
                try {

                    Beanbraincurncher bean = new Beanbraincurncher();

                    bean.setAnswerTrue(true);

                    bean.setCorrectAnswer(answers + "");

                    bean.setQuestion(textView_questionaddsub.getText()
                            .toString());

                    if (txtanswers.getText().toString().trim().length() > 0) {

                        bean.setUserAnswer(txtanswers.getText() + "");

                    } else {

                        bean.setUserAnswer("");

                    }
                    add_sub_Detailslist.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A correct answer moves on at once, without the one-second pause used after a
                // timeout.
                generatenumber();
            } else {
                txtanswers.setText(typed);
            }
        } else {

            // The typed text is left unchanged so the player can try another digit; the question
            // stays red until generatenumber resets its colour to black.
            Setting.playsound(this);

            textView_questionaddsub.setTextColor(Color.RED);
            wronganswers.add("w");
        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {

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

    private void animatedStartActivity() {

        // The list travels as a Serializable extra, so each Beanbraincurncher in it is serialized
        // along with it.
        Intent intent = new Intent(this, Activity_result.class).putExtra(
                "oprationdetails", add_sub_Detailslist).putExtra("opration",
                getString(R.string.opration_addsub));
        startActivity(intent);
        // Finishing removes the completed quiz from the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the quiz for MainActivity and finishes it, so records gathered so far are
        // not sent anywhere.
        backanimatedStartActivity();
    }

    private void backanimatedStartActivity() {
        Intent intent = new Intent(
                getApplicationContext(), MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();

    }

    private void levelanimatedStartActivity() {
        Intent intent = new Intent(
                getApplicationContext(), Activity_level.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Tells the level screen which operation it is choosing a level for.
        intent.putExtra("mathOpratoin", "add_sub");
        startActivity(intent);
        finish();
    }
}
