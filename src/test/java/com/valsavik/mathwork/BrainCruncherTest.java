package com.valsavik.mathwork;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class BrainCruncherTest {
    static final int[] KEYS = {R.id.textView_bc_zero, R.id.textView_bc_one, R.id.textView_bc_two,
            R.id.textView_bc_three, R.id.textView_bc_four, R.id.textView_bc_five, R.id.textView_bc_six,
            R.id.textView_bc_seven, R.id.textView_bc_eight, R.id.textView_bc_nine};

    SharedPreferences prefs() {
        Context c = RuntimeEnvironment.getApplication();
        return c.getSharedPreferences(c.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /** Chooser (low) -> countdown: waits for the timer's first tick, then the 54.9 s hand-off. */
    Intent countdownIntent() {
        ActivityBraincruncherChoise choice = Robolectric.buildActivity(ActivityBraincruncherChoise.class).setup().get();
        choice.findViewById(R.id.ll_Bcruncher_startgame).performClick();
        ActivityBrainCruncherCountdown cd = Robolectric.buildActivity(ActivityBrainCruncherCountdown.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        for (long end = System.currentTimeMillis() + 10000; cd.details.isEmpty()
                && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("The value is :", cd.details.get(0).getOperationName());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(54900));
        Intent next = shadowOf(cd).getNextStartedActivity();
        assertEquals(ActivityBrainCruncher.class.getName(), next.getComponent().getClassName());
        assertEquals("low", next.getStringExtra("pressuretype"));
        return next;
    }

    void press(ActivityBrainCruncher b, String digits) {
        for (char d : digits.toCharArray()) {
            b.findViewById(KEYS[d - '0']).performClick();
        }
    }

    @Test
    public void cruncherFromChoiceThroughCountdownToPassedResult() throws Exception {
        prefs().edit().putInt("low", 2).commit();
        Intent next = countdownIntent();
        ActivityController<ActivityBrainCruncher> c = Robolectric.buildActivity(ActivityBrainCruncher.class, next)
                .create().start().resume();
        ActivityBrainCruncher b = c.get();
        String answer = String.valueOf(next.getIntExtra("answers", -1));
        press(b, answer);
        Intent res = shadowOf(b).getNextStartedActivity();
        assertEquals(3, prefs().getInt("low", 0));
        // The time display stops reposting itself once the screen is gone.
        c.pause().stop().destroy();
        assertFalse(((Handler) QuizzesTest.get(b, "customHandler"))
                .hasCallbacks((Runnable) QuizzesTest.get(b, "updateTimerThread")));
        Activity_result r = Robolectric.buildActivity(Activity_result.class, res).create().start().resume().get();
        LinearLayout rows = (LinearLayout) r.findViewById(R.id.result);
        ArrayList<?> steps = (ArrayList<?>) next.getSerializableExtra("detail");
        // the steps, the right answer, "The Answer Is:"
        assertEquals(steps.size() + 2, rows.getChildCount());
        assertEquals("The value is :", text(rows.getChildAt(0), R.id.tv_key).trim());
        assertEquals(answer, text(rows.getChildAt(rows.getChildCount() - 1), R.id.tv_val).trim());
        assertEquals("Low Pressure Info", text(r, R.id.textView_activity_text));
        assertEquals("Congrats you are Pass low level :)", text(r, R.id.tvUserpassedLevel));
    }

    @Test
    public void countdownEndedWithoutBackHandsNothingOn() {
        ActivityController<ActivityBrainCruncherCountdown> c = Robolectric.buildActivity(
                ActivityBrainCruncherCountdown.class, new Intent().putExtra("pressuretype", "low")).setup();
        c.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(54900));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void threeChancesWrongDigitsAndTimeoutEndInFail() {
        Intent next = countdownIntent();
        String correct = String.valueOf(next.getIntExtra("answers", -1));
        String wrong = correct.startsWith("1") ? "2" : "1";
        ActivityBrainCruncher b = Robolectric.buildActivity(ActivityBrainCruncher.class, next)
                .create().start().resume().get();
        assertEquals("3", text(b, R.id.textView_bc_chance));
        press(b, wrong);
        assertEquals("2", text(b, R.id.textView_bc_chance));
        assertEquals("", text(b, R.id.editText_bc_answers));
        ShadowSystemClock.advanceBy(Duration.ofMillis(Setting.QuestionTimeInMillis));
        for (int i = 0; i < 1000 && !"1".equals(text(b, R.id.textView_bc_chance)); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals("1", text(b, R.id.textView_bc_chance));
        assertNull(shadowOf(b).getNextStartedActivity());
        press(b, wrong);
        Intent res = shadowOf(b).getNextStartedActivity();
        assertEquals(0, prefs().getInt("low", 0));
        Activity_result r = Robolectric.buildActivity(Activity_result.class, res).create().start().resume().get();
        assertEquals("Sorry you are Failed in low level Try again :)", text(r, R.id.tvUserpassedLevel));
    }

    static String text(Object o, int id) {
        android.view.View v = o instanceof android.app.Activity
                ? ((android.app.Activity) o).findViewById(id) : ((android.view.View) o).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Stores the counts, checks a level and presses start: "dialog " if refused, then what started. */
    String pick(int low, int medium, int button) {
        prefs().edit().putInt("low", low).putInt("medium", medium).commit();
        ActivityBraincruncherChoise a = Robolectric.buildActivity(ActivityBraincruncherChoise.class).setup().get();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) a.findViewById(button)).setChecked(true);
        a.findViewById(R.id.ll_Bcruncher_startgame).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return (d != before && d.isShowing() ? "dialog " : "")
                + (next == null ? "none" : next.getStringExtra("pressuretype"));
    }

    @Test
    public void unlockRulesByStoredCounts() {
        int med = R.id.Radiobutton_medium_pressure, high = R.id.Radiobutton_high_pressure;
        assertEquals("dialog low", pick(2, 9, med));   // selection refused, back to low
        assertEquals("medium", pick(3, 0, med));
        assertEquals("dialog low", pick(9, 4, high));
        assertEquals("high", pick(3, 5, high));
        assertEquals("low", pick(0, 0, R.id.Radiobutton_low_pressure));
    }
}
