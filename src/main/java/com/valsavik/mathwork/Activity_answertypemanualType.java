/*
 * Runs a ten-question quiz on one multiplication table, where the answer is entered digit by digit
 * from on-screen buttons. Each button press goes through buttonClick into checkanswers. That
 * method checks whether the typed text is a prefix of the expected product, so a wrong digit ends
 * the question at once. A verdict locks the keypad and starts a two-second timer; when it ends,
 * the timer records a Beanbraincurncher and calls nextQuestion with the next multiplier. After
 * question ten, the recorded list goes to Activity_result and this activity finishes; nextTable
 * switches tables and starts over.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Activity_answertypemanualType extends Activity {


    /**
     * multiplybynumber is the current question, 1 to 10, and answer is tablenumber times it;
     * nextQuestion sets both together.
     */
    int tablenumber, multiplybynumber = 1;
    int answer;

    TextView tv_questionno, tv_question, txtanswers;
    ImageView imgrightwrong;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_typetoans);
        que_ans_Detailslist = new ArrayList<>();
        // Defaults to table 2 when the launching intent carries no number.
        tablenumber = getIntent().getIntExtra("tablenumber", 2);
        tv_questionno = (TextView) findViewById(R.id.textView_add_timecount);
        imgrightwrong = (ImageView) findViewById(R.id.imgrightwrong);

        tv_question = (TextView) findViewById(R.id.textView_question);
        txtanswers = (TextView) findViewById (R.id.editText_table_answers);

        nextQuestion(multiplybynumber);

        MathLoadAds.loadAdmob(this, (LinearLayout) findViewById(R.id.admoblaout));
    }


    ArrayList<Beanbraincurncher> que_ans_Detailslist;


    /**
     * Set while a verdict is shown, so key presses during the two-second pause are ignored.
     */
    boolean disableKeyboard = false;
    /**
     * Held so that nextTable and onDestroy can cancel a pending verdict before it records an
     * answer or moves on.
     */
    CountDownTimer feedbackTimer;

    /**
     * The pressed button's own label is the digit, so each key view must show a single number for
     * the parse to work.
     */
    public void buttonClick(View v) {
        if (disableKeyboard == false)
            checkanswers(answer, Integer.parseInt(((TextView) v).getText() + ""));

    }

    public void nextQuestion(int multiplybynumber) {
        disableKeyboard = false;
        txtanswers.setText("");
        imgrightwrong.setVisibility(View.GONE);
        // Multiplier 11 means all ten questions have passed, since the timers only ever step it by
        // one from 1.
        if (multiplybynumber != 11) {
            this.multiplybynumber = multiplybynumber;
            answer = tablenumber * multiplybynumber;
            tv_questionno.setText("Question " + multiplybynumber + " OF 10");
            tv_question.setText(tablenumber + " * " + multiplybynumber + " ?");

        } else {
            // Sends the recorded answers and the operation name to the result screen.
            startActivity(new Intent(Activity_answertypemanualType.this, Activity_result.class).putExtra("oprationdetails", que_ans_Detailslist).putExtra("opration", getString(R.string.opration_testtable)));
            finish();
        }
    }

    public void nextTable(View v) {
        String tag = v.getTag() + "";
        // Stays inside tables 2 to 20. Switching tables restarts at question 1 with no answers
        // recorded and no verdict pending.
        if ((tablenumber < 20 && tag.equalsIgnoreCase("next")) || (tablenumber > 2 && tag.equalsIgnoreCase("previous"))) {
            if (tag.equalsIgnoreCase("next"))
                tablenumber++;
            else
                tablenumber--;
            que_ans_Detailslist.clear();
            if (feedbackTimer != null) feedbackTimer.cancel();

            nextQuestion(1);
        }
    }


    public void checkanswers(int correctAnswer, int digit) {


        String correct = String.valueOf(correctAnswer);
        // Builds the candidate by appending the new digit to what is already shown. Example: table
        // 7, question 3, answer 21: pressing 2 gives "2", a prefix of "21", so typing goes on;
        // pressing 1 next gives "21", a match. Pressing 3 first gives "3", not a prefix, so the
        // question is marked wrong at once.
        String typed = txtanswers.getText().toString() + String.valueOf(digit);
        txtanswers.setText(typed);
        if (txtanswers.getText().toString().trim().length() > 0) {
            //the string does indeed start with the desired substring
            if (correct.startsWith(typed)) {

                if (typed.equals(correct)) {
                    imgrightwrong.setVisibility(View.VISIBLE);
                    imgrightwrong.setImageResource(R.drawable.right);
                    txtanswers.setText(correct);
                    disableKeyboard = true;

                    // Waits 2000 ms in a single step; only onFinish does any work.
                    feedbackTimer = new CountDownTimer(2000, 2000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            try {


                                Beanbraincurncher beanbraincurncher = new Beanbraincurncher();

                                beanbraincurncher.setAnswerTrue(true);
                                beanbraincurncher.setCorrectAnswer(answer + "");
                                beanbraincurncher.setQuestion(tv_question.getText().toString());
                                // Records the text as shown, which on a correct answer equals the
                                // expected product.
                                if (txtanswers.getText().toString().trim().length() > 0) {
                                    beanbraincurncher.setUserAnswer(txtanswers.getText().toString() + "");
                                } else {
                                    beanbraincurncher.setUserAnswer("");
                                }
                                que_ans_Detailslist.add(beanbraincurncher);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                            // multiplybynumber here is the activity field, so the quiz steps on
                            // from the question shown when the timer ends.
                            nextQuestion(multiplybynumber + 1);
                        }

                    }.start();

                } else {
                    txtanswers.setText(typed);
                }
            } else {

                // A wrong digit ends the question, and the stored user answer includes that digit,
                // such as "3" in the example above.
                imgrightwrong.setVisibility(View.VISIBLE);
                imgrightwrong.setImageResource(R.drawable.wrong);
                Setting.playsound(this);
                disableKeyboard = true;


                feedbackTimer = new CountDownTimer(2000, 2000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        try {

                            Beanbraincurncher beanbraincurncher = new Beanbraincurncher();

                            beanbraincurncher.setAnswerTrue(false);
                            beanbraincurncher.setCorrectAnswer(answer + "");
                            beanbraincurncher.setQuestion(tv_question.getText().toString());
                            if (txtanswers.getText().toString().trim().length() > 0) {
                                beanbraincurncher.setUserAnswer(txtanswers.getText().toString() + "");
                            } else {
                                beanbraincurncher.setUserAnswer("");
                            }
                            que_ans_Detailslist.add(beanbraincurncher);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        nextQuestion(multiplybynumber + 1);
                    }

                }.start();

            }
        }

    }

    @Override
    public void onBackPressed() {
        // Goes back to the answer-mode screen instead of only closing this one.
        startActivity(new Intent(Activity_answertypemanualType.this, Activity_askanstype.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending verdict, so it does not add to the list or start the result screen after
        // the activity is gone.
        if (feedbackTimer != null) feedbackTimer.cancel();
        super.onDestroy();
    }
}
