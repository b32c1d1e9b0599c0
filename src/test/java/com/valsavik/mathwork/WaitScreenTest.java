/*
 * Checks the countdown screen between the home tiles and each feature. For every tile it must show
 * the matching title, count 5, 4, 3, 2, 1, Go, and only one second after Go start that tile's
 * screen and finish itself. The Choreographer is paused and time moves in 10 ms looper steps, so
 * each text change gets its frame. MainActivity is built once per test, its timer is cancelled,
 * and it is reused for every tile.
 */
package com.valsavik.mathwork;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WaitScreenTest {
    /**
     * Built on first use in waitScreenFor and shared by all tiles within a test.
     */
    private MainActivity home;

    /** Taps the home tile and opens the wait screen from the intent MainActivity sends. */
    private Activity waitScreenFor(int tile) {
        if (home == null) {
            // Frames run only when the clock reaches them: the zoom animation does not move the clock.
            ShadowChoreographer.setPaused(true);
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.timer.cancel();
        }
        home.findViewById(tile).performClick();
        // The wait screen is built from the exact intent MainActivity sent, so it receives that
        // tile's extra.
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity wait = Robolectric.buildActivity(Activity_wait_screen.class, next).setup().get();
        // 500 ms shows the first count and only part of the typed title.
        advance(500);
        return wait;
    }

    /** In small steps, so each text change gets the frame that lets the looper go on. */
    private static void advance(long millis) {
        // 1000 ms is 100 steps of 10 ms.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void eachTileCountsDownToItsScreen() {
        // tiles, titles and screens are parallel arrays, matched by index.
        int[] tiles = {R.id.rlLearnTable, R.id.rlAdd_Sub, R.id.rlMul_Div, R.id.rlLearnSquareCube,
                R.id.rlTestSquareCube, R.id.rlMixedStuff, R.id.rlMcqChallenge, R.id.rlBrainCurncher,
                R.id.rlMathChallenge};
        int[] titles = {R.string.learntable, R.string.add_sub, R.string.multi_divi, R.string.learnsquarecube,
                R.string.testnsquarecube, R.string.mixedstuff, R.string.mcq, R.string.the_barain_cruncher,
                R.string.math_challenge};
        Class<?>[] screens = {Activity_learntableselectionm.class, ActivityAdditonSubtraction.class,
                ActivityMultiplicationDivision.class, Activity_askSRC.class, Activity_squarecube.class,
                Activity_MixedStuff.class, Activity_mcq.class, ActivityBraincruncherChoise.class,
                Activity_MathChallenge.class};
        for (int i = 0; i < tiles.length; i++) {
            Activity wait = waitScreenFor(tiles[i]);
            String name = screens[i].getSimpleName();
            assertEquals(name, wait.getString(titles[i]),
                    ((TextView) wait.findViewById(R.id.Whichtext)).getText().toString());
            TextView count = (TextView) wait.findViewById(R.id.Startnumber);
            // shown starts with the initial "5"; each one-second step appends the next text,
            // giving "54321Go".
            String shown = count.getText().toString();
            for (int s = 0; s < 5; s++) {
                advance(1000);
                shown += count.getText();
            }
            assertEquals(name, "54321Go", shown);
            // Showing Go starts nothing yet; the next second starts the screen.
            assertNull(name, shadowOf(wait).getNextStartedActivity());
            advance(1000);
            assertEquals(screens[i].getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
            assertTrue(name, wait.isFinishing());
        }
    }

    @Test
    public void tableTestCountsDownToItsChooser() {
        // This test builds the wait screen directly, so it pauses the frames itself.
        ShadowChoreographer.setPaused(true);
        Activity wait = Robolectric.buildActivity(Activity_wait_screen.class, new Intent().putExtra("opration",
                RuntimeEnvironment.getApplication().getString(R.string.opration_testtable))).setup().get();
        // 6100 ms covers the five counts and Go with 100 ms to spare; the test-table string leads
        // to the answer-type chooser.
        advance(6100);
        assertEquals(Activity_askanstype.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleTypesItselfOutAndBackGoesHome() {
        Activity wait = waitScreenFor(R.id.rlLearnTable);
        TextView title = (TextView) wait.findViewById(R.id.how_many_question);
        String part = title.getText().toString();
        // After 500 ms the title is a non-empty, proper prefix of its 19 characters; 2000 ms more
        // completes it.
        assertTrue(part, part.length() > 0 && part.length() < 19 && "Learn 2 to 20 Table".startsWith(part));
        advance(2000);
        assertEquals("Learn 2 to 20 Table", title.getText().toString());

        // Back starts MainActivity and finishes the wait screen.
        wait.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wait.isFinishing());
    }
}
