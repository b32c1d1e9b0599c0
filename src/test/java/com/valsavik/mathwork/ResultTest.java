/*
 * Checks the result screen's level rules and where its continue button leads. The first test plays
 * a real perfect multiplication round and hands its intent to the result screen. The second builds
 * result intents directly from "2 + 2" rows marked right or wrong. It runs the failing, passing,
 * best-level, top-level, table and no-operation cases in sequence on one preferences file, so
 * values stored in one step carry into the next.
 */
package com.valsavik.mathwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * Multiplication keypad ids indexed by digit, so KEYS[d] taps digit d.
     */
    static final int[] KEYS = {R.id.textView_multi_zero, R.id.textView_multi_one, R.id.textView_multi_two,
            R.id.textView_multi_three, R.id.textView_multi_four, R.id.textView_multi_five,
            R.id.textView_multi_six, R.id.textView_multi_seven, R.id.textView_multi_eight,
            R.id.textView_multi_nine};

    /**
     * The same preferences file, named by app_name, that the quizzes and the result screen read
     * and write.
     */
    SharedPreferences prefs() {
        Context c = RuntimeEnvironment.getApplication();
        return c.getSharedPreferences(c.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    String text(Activity_result r, int id) {
        return ((TextView) r.findViewById(id)).getText().toString();
    }

    /**
     * Taps continue and returns the class name of the activity it started; this throws if nothing
     * was started.
     */
    String continueOpens(Activity_result r) {
        r.findViewById(R.id.button_continues).performClick();
        return shadowOf(r).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void perfectMulDivRoundRaisesLevel() {
        prefs().edit().putInt("muldiv", 1).putInt("muldivmaxlevel", 1).commit();
        ActivityMultiplicationDivision q = Robolectric.buildActivity(ActivityMultiplicationDivision.class).setup().get();
        for (int i = 0; i < Setting.TotalQuestion; i++) {
            // Each digit of the current answer is tapped; answers is read again after every
            // question, so all 20 are right.
            for (char d : String.valueOf(q.answers).toCharArray()) {
                q.findViewById(KEYS[d - '0']).performClick();
            }
        }
        Intent res = shadowOf(q).getNextStartedActivity();
        Activity_result r = Robolectric.buildActivity(Activity_result.class, res).setup().get();
        // The result list shows one child per row, here 20.
        assertEquals(20, ((LinearLayout) r.findViewById(R.id.result)).getChildCount());
        assertEquals("You are passed in level 1", text(r, R.id.tvUserpassedLevel));
        assertEquals(2, prefs().getInt("muldiv", 0));
        // A perfect round at the best level raises both the level and the best level from 1 to 2.
        assertEquals(2, prefs().getInt("muldivmaxlevel", 0));
        assertEquals(ActivityMultiplicationDivision.class.getName(), continueOpens(r));
    }

    /** The result intent a quiz sends: one row per answer, right or wrong. */
    Activity_result result(String opration, boolean... rights) {
        ArrayList<Beanbraincurncher> rows = new ArrayList<Beanbraincurncher>();
        for (boolean right : rights) {
            Beanbraincurncher b = new Beanbraincurncher();
            b.setQuestion("2 + 2");
            // A wrong row answers "5" against the correct "4".
            b.setUserAnswer(right ? "4" : "5");
            b.setCorrectAnswer("4");
            b.setAnswerTrue(right);
            rows.add(b);
        }
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Activity_result.class)
                .putExtra("oprationdetails", rows).putExtra("opration", opration);
        return Robolectric.buildActivity(Activity_result.class, in).setup().get();
    }

    @Test
    public void passFailMaxlevelHomeAndTableTest() {
        // addsub starts at level 4 with a best of 9; mcq starts at 20 for both.
        prefs().edit().putInt("addsub", 4).putInt("addsubmaxlevel", 9)
                .putInt("mcq", 20).putInt("mcqmaxlevel", 20).commit();
        // One wrong row out of two fails the round, leaves level 4 stored, and continue replays
        // the same quiz.
        Activity_result r = result("addsub", true, false);
        assertEquals("You are Failed in level 4", text(r, R.id.tvUserpassedLevel));
        assertEquals(4, prefs().getInt("addsub", 0));
        assertEquals(ActivityAdditonSubtraction.class.getName(), continueOpens(r));

        // a perfect round below the best level keeps the best level
        r = result("addsub", true, true);
        assertEquals("You are passed in level 4", text(r, R.id.tvUserpassedLevel));
        assertEquals(5, prefs().getInt("addsub", 0));
        assertEquals(9, prefs().getInt("addsubmaxlevel", 0));

        // Passing at level 20 keeps the best level at 20, relabels continue as "Home" and starts
        // MainActivity.
        r = result("mcq", true);
        assertEquals("You are passed in level 20", text(r, R.id.tvUserpassedLevel));
        assertEquals("Home", text(r, R.id.button_continues));
        assertEquals(20, prefs().getInt("mcqmaxlevel", 0));
        assertEquals(MainActivity.class.getName(), continueOpens(r));

        // The table operation hides the level line, stores nothing under its key, and continue
        // opens Activity_askanstype.
        r = result("testtable", true);
        assertEquals(View.GONE, r.findViewById(R.id.tvUserpassedLevel).getVisibility());
        assertEquals(1, ((LinearLayout) r.findViewById(R.id.result)).getChildCount());
        assertEquals(false, prefs().contains("testtable"));
        assertEquals(Activity_askanstype.class.getName(), continueOpens(r));

        // started without an operation: no rows, and continue goes home
        r = Robolectric.buildActivity(Activity_result.class).setup().get();
        assertEquals(MainActivity.class.getName(), continueOpens(r));
    }
}
