/*
 * Drives the multiplication-table screens end to end under Robolectric. Each test builds an
 * activity and acts on it with clicks, typed text or faked speech results. It then moves the main
 * looper's clock so delayed steps run, and follows the intent that activity started into the next
 * screen. The static helpers are shared: next checks and launches the started activity, idle moves
 * the clock, key presses a keypad button by its label, and speak runs the microphone permission
 * and recognition path. ask fills in the chooser screen and presses go, so each quiz test starts
 * from the intent the chooser sends.
 */
package com.valsavik.mathwork;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    /**
     * Asserts that the activity started from `from` is `cls`, then builds it from that same intent
     * so its extras, such as the table number, reach the new screen. getNextStartedActivity takes
     * the intent off the queue, so a second call reads the next one. If nothing was started, the
     * call fails on the null intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * idleFor runs every task posted to the main looper that falls due within ms, so delayed
     * handler steps fire; for example, idle(2000) lets the quiz move past an answered question.
     */
    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Clicks the keypad button showing this text (the layout routes it to buttonClick / nextTable).
    static void key(Activity a, String text) {
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the search text, ignoring
        // case, so "1" can also find other labels that contain a 1.
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Only a Button whose whole label equals text is clicked, which keeps "1" from
            // pressing a longer label.
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        // Fails loudly, so a missing key never passes as a silent no-op.
        throw new AssertionError("no key " + text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * append goes through the field's input filter just like typed text, and the chosen radio
     * decides which quiz screen go starts.
     */
    Activity_askanstype ask(String table, boolean speak) {
        Activity_askanstype ask = Robolectric.buildActivity(Activity_askanstype.class).setup().get();
        ask.edt_tablenumber.append(table);
        if (speak) ask.radiospeakans.performClick();
        ask.btn_go.performClick();
        return ask;
    }

    @Test
    public void learnTables() {
        // The wait screen picks its destination from the "opration" extra; the learn-tables string
        // leads to the table menu.
        Activity_wait_screen wait = Robolectric.buildActivity(Activity_wait_screen.class,
                new Intent().putExtra("opration", RuntimeEnvironment.getApplication().getString(R.string.opration_learntable)))
                .setup().get();
        // 7000 ms is past the end of the countdown, so the menu has been started.
        idle(7000);
        Activity_learntableselectionm menu = next(wait, Activity_learntableselectionm.class);
        ((LinearLayout) menu.findViewById(R.id.lltables)).findViewWithTag(7).performClick();
        Activity_learntable table = next(menu, Activity_learntable.class);
        // Expects ten lines, 7 * 1 through 7 * 10.
        String[] lines = text(table, R.id.tvTable).split("\n");
        assertEquals(10, lines.length);
        assertEquals("7 * 1 = 7", lines[0]);
        assertEquals("7 * 10 = 70", lines[9]);
        table.btnTogether.performClick();
        // Only checks that the button starts an animation on itself.
        assertNotNull(table.btnTogether.getAnimation());
    }

    @Test
    public void typedTableTestToResult() {
        Activity_answertypemanualType quiz = next(ask("7", false), Activity_answertypemanualType.class);
        // The table buttons reset the question to n * 1 of the next or previous table, so going
        // back returns to 7 * 1.
        key(quiz, "Next table");
        assertEquals("8 * 1 ?", text(quiz, R.id.textView_question));
        key(quiz, "Previous table");
        assertEquals("7 * 1 ?", text(quiz, R.id.textView_question));
        for (int i = 1; i <= 10; i++) {
            assertEquals("Question " + i + " OF 10", text(quiz, R.id.textView_add_timecount));
            // The answer 7*i is keyed digit by digit; for i = 4 that is "2" then "8". The 2000 ms
            // idle lets the screen move to the next question.
            for (char d : String.valueOf(7 * i).toCharArray()) key(quiz, "" + d);
            idle(2000);
        }
        // After the tenth answer the result screen opens with one row per question; row 9 is the
        // last, 7 * 10.
        Activity_result result = next(quiz, Activity_result.class);
        ViewGroup rows = (ViewGroup) result.findViewById(R.id.result);
        assertEquals(10, rows.getChildCount());
        assertEquals("7 * 10 ?", ((TextView) rows.getChildAt(9).findViewById(R.id.tv_questionname)).getText().toString());
        assertEquals("70", ((TextView) rows.getChildAt(9).findViewById(R.id.tv_userans)).getText().toString());
    }

    @Test
    public void typedDigitPrefixCheck() {
        Activity_answertypemanualType quiz = next(ask("7", false), Activity_answertypemanualType.class);
        // For 7 * 1 the answer is 7, and "4" cannot start it, so it is judged wrong after one
        // digit.
        key(quiz, "4");
        key(quiz, "7"); // ignored while the verdict shows
        assertEquals("4", text(quiz, R.id.editText_table_answers));
        // The verdict image is created from the wrong drawable.
        assertEquals(R.drawable.wrong, shadowOf(quiz.imgrightwrong.getDrawable()).getCreatedFromResId());
        idle(2000);
        // After 2000 ms the quiz moves to 7 * 2, and entry 0 records the wrong answer "4".
        assertEquals("7 * 2 ?", text(quiz, R.id.textView_question));
        assertFalse(quiz.que_ans_Detailslist.get(0).isAnswerTrue());
        assertEquals("4", quiz.que_ans_Detailslist.get(0).getUserAnswer());
        // For 7 * 2 = 14, "1" is a valid prefix, so no verdict shows yet; "4" completes 14 and
        // shows the right image.
        key(quiz, "1");
        assertEquals(View.GONE, quiz.imgrightwrong.getVisibility());
        key(quiz, "4");
        assertEquals(R.drawable.right, shadowOf(quiz.imgrightwrong.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tableNumberFilterRadiosAndEmptyToast() {
        Activity_askanstype ask = Robolectric.buildActivity(Activity_askanstype.class).setup().get();
        EditText edt = ask.edt_tablenumber;
        // With an empty field, go only shows a toast and starts nothing.
        ask.btn_go.performClick();
        assertEquals("Please enter multiplication table number", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(ask).getNextStartedActivity());
        // Filter cases as checked: a leading 0 is refused, and "25" is refused, leaving "2".
        edt.append("0");
        assertEquals("", edt.getText().toString());
        edt.append("2");
        edt.append("5");
        assertEquals("2", edt.getText().toString());
        // "18" is accepted and shortening it to "1" is allowed, but inserting "3" before "1" to
        // make "31" is refused.
        edt.setText("1");
        edt.append("8");
        assertEquals("18", edt.getText().toString());
        edt.getText().delete(1, 2);
        assertEquals("1", edt.getText().toString());
        edt.getText().insert(0, "3");
        assertEquals("1", edt.getText().toString());
        // Deleting the "1" of "10" would leave "0", so it is refused; clearing both digits is
        // allowed, and "11" minus its first digit leaves "1".
        edt.setText("10");
        edt.getText().delete(0, 1);
        assertEquals("10", edt.getText().toString());
        edt.getText().delete(0, 2);
        assertEquals("", edt.getText().toString());
        edt.append("1");
        edt.append("1");
        edt.getText().delete(0, 1);
        assertEquals("1", edt.getText().toString());
        // The two answer-mode radios exclude each other.
        ask.radiospeakans.performClick();
        assertFalse(ask.radiotypeans.isChecked());
        ask.radiotypeans.performClick();
        assertFalse(ask.radiospeakans.isChecked());
        // With "1" typed and typing selected, go sends the number as the int extra "tablenumber"
        // to the typed quiz.
        ask.btn_go.performClick();
        Intent next = shadowOf(ask).getNextStartedActivity();
        assertEquals(Activity_answertypemanualType.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tablenumber", 0));
    }

    /**
     * A mike click requests RECORD_AUDIO with request code 100. The test grants it on the
     * application shadow, so later permission checks pass, and also reports it through the
     * callback. The latest recognizer then delivers said as the candidate phrases in order, and
     * 3000 ms lets the screen react.
     */
    static void speak(Activity_answertypespeak quiz, String... said) {
        quiz.img_mike.performClick();
        assertEquals(100, shadowOf(quiz).getLastRequestedPermission().requestCode);
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        quiz.onRequestPermissionsResult(100, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(said)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(b);
        idle(3000);
    }

    @Test
    public void spokenMikeComesBackAfterDenialAndAfterLeaving() {
        // The quiz is built straight from an intent carrying table 7, and the controller is kept
        // to drive the lifecycle.
        ActivityController<Activity_answertypespeak> c = Robolectric.buildActivity(Activity_answertypespeak.class,
                new Intent().putExtra("tablenumber", 7)).setup();
        Activity_answertypespeak quiz = c.get();
        // A denial shows a toast and leaves the mike clickable for another try.
        quiz.img_mike.performClick();
        quiz.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.img_mike.hasOnClickListeners());
        // The recognizer is taken before the lifecycle steps. It survives pause, stop, restart,
        // start and resume, and is destroyed only on destroy.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        c.pause().stop().restart().start().resume();
        assertFalse(shadowOf(recognizer).isDestroyed());
        c.pause().stop().destroy();
        assertTrue(shadowOf(recognizer).isDestroyed());
    }

    @Test
    public void spokenTableTestToResult() {
        Activity_answertypespeak quiz = next(ask("7", true), Activity_answertypespeak.class);
        // Neither "seven" nor "seventy" counts as an answer. The toast lists every candidate
        // joined by ", ", nothing is recorded and the question stays.
        speak(quiz, "seven", "seventy");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("opps no match! you speak like seven, seventy"));
        assertEquals(0, quiz.que_ans_Detailslist.size());
        assertEquals("7 * 1 ?", text(quiz, R.id.tv_question));
        // From "seven" and "8" the answer 8 is recorded and judged wrong against 7, and tv_ans
        // shows both numbers.
        speak(quiz, "seven", "8");
        assertEquals("Speak Wrong answers : 8\nCorrect answers : 7", text(quiz, R.id.tv_ans));
        // The remaining nine questions are answered with digit strings, such as "14" for 7 * 2.
        for (int i = 2; i <= 10; i++) {
            assertEquals("7 * " + i + " ?", text(quiz, R.id.tv_question));
            speak(quiz, "" + 7 * i);
        }
        Activity_result result = next(quiz, Activity_result.class);
        ViewGroup rows = (ViewGroup) result.findViewById(R.id.result);
        assertEquals(10, rows.getChildCount());
        // Row 0 keeps the spoken wrong answer 8.
        assertEquals("8", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_userans)).getText().toString());
        assertEquals("70", ((TextView) rows.getChildAt(9).findViewById(R.id.tv_userans)).getText().toString());
    }
}
