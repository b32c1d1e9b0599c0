/*
 * Drives the learn-squares path under Robolectric. The wait screen is started with the learn
 * operation string and idled past its countdown, which opens the lesson menu. Each of the four
 * menu tiles is then tapped in turn and must start the lesson screen with the tile's tag as its
 * operation. Each lesson must show 26 lines with the example for 7 at index 7. Back must finish
 * only the lesson and leave the menu open for the next tile.
 */
package com.valsavik.mathwork;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LearnSquaresTest {

    @Test
    public void learnSquaresCubesRoots() {
        Activity_wait_screen wait = Robolectric.buildActivity(Activity_wait_screen.class,
                new Intent().putExtra("opration", RuntimeEnvironment.getApplication().getString(R.string.opration_learn_squarecube)))
                .setup().get();
        // Seven seconds of looper time covers the wait screen's countdown; with less, no activity
        // has been started yet and next would be null.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(wait).getNextStartedActivity();
        assertEquals(Activity_askSRC.class.getName(), next.getComponent().getClassName());
        Activity_askSRC menu = Robolectric.buildActivity(Activity_askSRC.class, next).setup().get();
        // Each pair is a tile tag and the expected eighth lesson line, worked for 7: square 49,
        // cube 343, and the two roots back to 7.
        String[][] lessons = {{"square", "7 * 7 = 49"}, {"cube", "7 * 7 * 7 = 343"},
                {"squareroot", "Square root of 49 = 7"}, {"cuberoot", "Cube root of 343 = 7"}};
        for (String[] lesson : lessons) {
            // Tiles are found by tag from the decor view, and that same tag must come back as the
            // operation extra checked next.
            menu.getWindow().getDecorView().findViewWithTag(lesson[0]).performClick();
            next = shadowOf(menu).getNextStartedActivity();
            assertEquals(lesson[0], next.getStringExtra("opration"));
            Activity_learnSquareCubeRoot learn = Robolectric.buildActivity(Activity_learnSquareCubeRoot.class, next).setup().get();
            String[] lines = ((TextView) learn.findViewById(R.id.tvLessonLines)).getText().toString().split("\n");
            assertEquals(26, lines.length);
            assertEquals(lesson[1], lines[7]);
            learn.onBackPressed();
            assertTrue(learn.isFinishing());
            assertFalse(menu.isFinishing());
        }
    }
}
