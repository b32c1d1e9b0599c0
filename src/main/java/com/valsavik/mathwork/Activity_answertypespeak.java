/*
 * Runs the same ten-question multiplication quiz as the typed mode, but takes each answer by
 * speech. Tapping the mike asks for the audio permission. Once it is granted, listening starts
 * along with a four-second timer that animates the mike and then stops the recognizer. onResults
 * parses the first numeric alternative, shows the verdict, and after three seconds records a
 * Beanbraincurncher and calls nextQuestion. On an error or a non-numeric result, the mike becomes
 * tappable again so the same question can be retried; after ten records the list goes to
 * Activity_result.
 */
package com.valsavik.mathwork;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Activity_answertypespeak extends Activity implements RecognitionListener, View.OnClickListener {

    private String LOG_TAG = "VoiceRecognition";
    /**
     * A single recognizer, whose callbacks all come back to this activity as the listener.
     */
    private SpeechRecognizer speech = null;
    /**
     * Built once and reused for every listening attempt.
     */
    private Intent recognizerIntent;
    private ProgressBar progressBar;
    Handler handler;
    /**
     * listeningTimer bounds each listening attempt; feedbackTimer holds the pause between a
     * verdict and the next question.
     */
    CountDownTimer listeningTimer, feedbackTimer;




    /**
     * multiplybynumber is the question shown and answer is tablenumber times it; both are set in
     * nextQuestion.
     */
    int tablenumber,  multiplybynumber = 1;
    int answer;

    TextView tv_questionno, tv_question, tv_ans;
    ImageView img_mike, img_rightOrwrong;
    /**
     * Panel that shows the verdict on the spoken answer; it is hidden for each new question.
     */
    RelativeLayout ll_afterspeakansview;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speaktoans);
        que_ans_Detailslist = new ArrayList<>();


        tvTitle = (TypeWriterTextView) findViewById(R.id.tvTitle);
        tvTitle.setText("");
        tvTitle.setCharacterDelay(100);
        tvTitle.displayTextWithAnimation(getString(R.string.speak_to_answers));


        // Defaults to table 2 when the intent has no number.
        tablenumber = getIntent().getIntExtra("tablenumber", 2);


        progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.INVISIBLE);
        // A single recognizer is created here and released in onDestroy.
        speech = SpeechRecognizer.createSpeechRecognizer(this);
        Log.i(LOG_TAG, "isRecognitionAvailable: " + SpeechRecognizer.isRecognitionAvailable(this));

        speech.setRecognitionListener(this);
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for English, free-form speech and at most three alternatives, which onResults then
        // searches for a number.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);


        img_mike = (ImageView) findViewById(R.id.img_mike);
        img_rightOrwrong = (ImageView) findViewById(R.id.img_rightOrwrong);
        ll_afterspeakansview = (RelativeLayout) findViewById(R.id.ll_afterspeakansview);


        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_ans = (TextView) findViewById(R.id.tv_ans);
        tv_questionno = (TextView) findViewById(R.id.textView_add_timecount);


        nextQuestion(multiplybynumber);


        MathLoadAds.loadAdmob(this, (LinearLayout) findViewById(R.id.admoblaout));

    }

    ArrayList<Beanbraincurncher> que_ans_Detailslist;

    public void nextQuestion(int multiplybynumber) {
        // The count of recorded answers decides the end, not the multiplier. Example: after the
        // tenth record, nextQuestion(11) goes to the result screen.
        if (que_ans_Detailslist.size() < 10) {
            this.multiplybynumber = multiplybynumber;

            ll_afterspeakansview.setVisibility(View.GONE);
            img_mike.setImageResource(R.drawable.mike);
            // Re-arms the mike, whose listener is removed on each tap.
            img_mike.setOnClickListener(this);
            answer = tablenumber * multiplybynumber;
            tv_questionno.setText("Question " + multiplybynumber + " OF 10");
            tv_question.setText(tablenumber + " * " + multiplybynumber + " ?");
        } else {
            // Hands the recorded answers and the operation name to the result screen and closes
            // this one.
            startActivity(new Intent(Activity_answertypespeak.this, Activity_result.class).putExtra("oprationdetails", que_ans_Detailslist).putExtra("opration", getString(R.string.opration_testtable)));
            finish();
        }
    }


    /**
     * Request code that ties the permission callback to the mike tap.
     */
    private static final int REQUEST_RECORD_PERMISSION = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_PERMISSION) {
            // The grant array can be empty when the request is interrupted, and that case is
            // treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);

                // Both flags are reset for each attempt: one allows a single error toast, and the
                // other lets the timer animate the mike until a result arrives.
                errorToastShown = false;
                gotSpeechResult = false;
                speech.startListening(recognizerIntent);

                // Restarts the mike animation from its first stage.
                mikeFrame = 1;

                // Runs 4000 ms with 1000 ms ticks. Until a result arrives, the mike shows
                // listiner, then thinkeyes, then think on each later tick. At the end, listening
                // is stopped whether or not anyone spoke. The timer of an earlier attempt is
                // cancelled, so it cannot stop this one.
                if (listeningTimer != null) listeningTimer.cancel();
                listeningTimer = new CountDownTimer(4000, 1000) {



                    public void onTick(long millisUntilFinished) {

                        if (gotSpeechResult == false) {
                            if (mikeFrame == 1) {
                                mikeFrame = 2;
                                img_mike.setImageResource(R.drawable.listiner);
                            } else if (mikeFrame == 2) {
                                img_mike.setImageResource(R.drawable.thinkeyes);
                                mikeFrame = 3;
                            } else {
                                img_mike.setImageResource(R.drawable.think);

                            }
                        }
                    }

                    public void onFinish() {

                        progressBar.setIndeterminate(false);
                        progressBar.setVisibility(View.INVISIBLE);
                        Log.i(LOG_TAG, "manually stop listening");
                        speech.stopListening();

                    }

                }.start();


            } else {
                Toast.makeText(Activity_answertypespeak.this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                // The tap removed the mike listener, so it is restored to allow another try.
                img_mike.setOnClickListener(this);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer is destroyed with the activity, and a pending answer is not recorded.
        if (feedbackTimer != null) feedbackTimer.cancel();
        if (speech != null) {
            speech.destroy();
            Log.i(LOG_TAG, "destroy");
        }

    }

    @Override
    public void onBeginningOfSpeech() {
        Log.i(LOG_TAG, "onBeginningOfSpeech");
        progressBar.setIndeterminate(false);
        // Scale for the sound level that onRmsChanged writes as progress.
        progressBar.setMax(10);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.i(LOG_TAG, "onBufferReceived: " + buffer);
    }

    @Override
    public void onEndOfSpeech() {
        Log.i(LOG_TAG, "onEndOfSpeech");
        // Shows the bar as busy while the recognizer works out the result.
        progressBar.setIndeterminate(true);
    }

    @Override
    public void onError(int errorCode) {
        String errorMessage = getErrorText(errorCode);
        Log.d(LOG_TAG, "FAILED " + errorMessage);


        // Only the first error of an attempt shows a toast. onResults also sets this flag, so an
        // error that arrives after a result stays quiet.
        if (errorToastShown == false) {
            errorToastShown = true;
            Toast.makeText(Activity_answertypespeak.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        progressBar.setVisibility(View.INVISIBLE);

        // Makes the mike tappable again so the same question can be retried.
        img_mike.setOnClickListener(this);
        img_mike.setImageResource(R.drawable.mike);


    }

    /**
     * Maps a SpeechRecognizer error code to the toast text. ERROR_NO_MATCH and ERROR_CLIENT share
     * the retry message, and any code not listed gets the default text.
     */
    public static String getErrorText(int errorCode) {
        String message;
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                message = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                message = "error from server";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                message = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                message = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                message = "opps no match! click on mike & speak again";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                message = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                message = "No speech input";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                message = "opps no match! click on mike & speak again";
                break;

            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                message = "Insufficient permissions";
                break;
            default:
                message = "Didn't understand, please try again.";
                break;
        }
        return message;
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Log.i(LOG_TAG, "onEvent");
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Log.i(LOG_TAG, "onPartialResults");
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.i(LOG_TAG, "onReadyForSpeech");
    }

    /**
     * Set in onResults and read later by the feedback timer when it records the answer.
     */
    boolean isCorrectAnswer = false;

    @Override
    public void onResults(Bundle results) {
        Log.i(LOG_TAG, "onResults");
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        progressBar.setIndeterminate(false);
        progressBar.setVisibility(View.INVISIBLE);
        // Stops the listening timer's mike animation on its remaining ticks.
        gotSpeechResult = true;
        isCorrectAnswer = false;
        boolean gotNumber = false;
        errorToastShown = true;

        // take the first recognized alternative that is a number
        for (String s : matches) {
            try {
                // Alternatives that are not plain digits throw and are skipped. Example: with
                // answer 21 and alternatives "twenty one" and "21", the first fails and the second
                // parses to 21, which is marked correct.
                userAnswer = Integer.parseInt(s);
                gotNumber = true;

                if (userAnswer == answer) {
                    isCorrectAnswer = true;
                    tv_ans.setText("Speak Correct answers : " + answer);
                } else {
                    tv_ans.setText("Speak Wrong answers : " + userAnswer + "\nCorrect answers : " + answer);
                }


                // The break keeps only the first numeric alternative, even if a later one matches
                // the answer.
                ll_afterspeakansview.setVisibility(View.VISIBLE);
                Log.i("", userAnswer + " is a number");
                break;
            } catch (NumberFormatException e) {
                Log.i("", s + " is not a number");
            }
        }

        // No alternative was a number, so the question stays and the mike is re-armed for another
        // try.
        if (gotNumber == false) {
            img_mike.setOnClickListener(this);
            progressBar.setVisibility(View.INVISIBLE);


            img_mike.setImageResource(R.drawable.mike);
            // Lists what was heard with the list brackets stripped, for example "tree, three".
            Toast.makeText(Activity_answertypespeak.this, "opps no match! you speak like " + matches.toString().replace("[", "").replace("]", "") + "\n click on mike & speak again", Toast.LENGTH_SHORT).show();


        } else {
            // The verdict stays on screen for 3000 ms before the next question.
            int DELAY_ANIMATION = 3000;
            if (isCorrectAnswer) {
                img_rightOrwrong.setImageResource(R.drawable.right);
            } else
                img_rightOrwrong.setImageResource(R.drawable.wrong);


            feedbackTimer = new CountDownTimer(DELAY_ANIMATION, DELAY_ANIMATION) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {


                        Beanbraincurncher beanbraincurncher = new Beanbraincurncher();

                        beanbraincurncher.setAnswerTrue(isCorrectAnswer);
                        beanbraincurncher.setCorrectAnswer(answer + "");
                        beanbraincurncher.setQuestion(tv_question.getText().toString());
                        // A spoken 0 or negative number is stored as an empty user answer, though
                        // it was still judged against the product.
                        if (userAnswer > 0) {
                            beanbraincurncher.setUserAnswer(userAnswer + "");
                        } else {
                            beanbraincurncher.setUserAnswer("");
                        }
                        que_ans_Detailslist.add(beanbraincurncher);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                    // Uses the activity field, so the quiz steps on from the question on screen.
                    nextQuestion(multiplybynumber + 1);
                }

            }.start();

        }
    }


    private boolean gotSpeechResult = false;
    public boolean errorToastShown = false;
    int progressStatus = 0;
    /**
     * The last number parsed from speech; the feedback timer reads it when recording.
     */
    int userAnswer;

    @Override
    public void onRmsChanged(float rmsdB) {
        // Truncates the level to an int, so 6.8 dB shows as 6 on a bar whose max is 10.
        progressBar.setProgress((int) rmsdB);
    }

    @Override
    public void onBackPressed() {
        // Returns to the answer-mode screen.
        startActivity(new Intent(Activity_answertypespeak.this, Activity_askanstype.class));
        finish();
        super.onBackPressed();
    }

    /**
     * Stage of the listening animation: 1, then 2, then 3, which is held until the timer ends.
     */
    int mikeFrame = 1;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_mike:
                // The outcome comes back through onRequestPermissionsResult, which starts
                // listening when access is granted.
                ActivityCompat.requestPermissions
                        (Activity_answertypespeak.this,
                                new String[]{android.Manifest.permission.RECORD_AUDIO},
                                REQUEST_RECORD_PERMISSION);

                // Removing the listener blocks repeated taps while a request or attempt is
                // running. The denial, error, non-numeric and next-question paths set it again.
                img_mike.setOnClickListener(null);
                break;


        }
    }


    TypeWriterTextView tvTitle;
}
