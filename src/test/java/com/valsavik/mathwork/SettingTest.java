/*
 * Checks Setting's feedback for a wrong keypad digit under each of the three sound modes, and its
 * arithmetic helpers. The sound test registers media info for the wrong-answer resource so the
 * shadow player can load it. It also captures each created player through a create listener. The
 * eval cases cover operator precedence, left-to-right order, fractional results and division by
 * zero, plus one entry of each power table.
 */
package com.valsavik.mathwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static final int[] DIGITS = {R.id.textView_add_zero, R.id.textView_add_one, R.id.textView_add_two,
            R.id.textView_add_three, R.id.textView_add_four, R.id.textView_add_five, R.id.textView_add_six,
            R.id.textView_add_seven, R.id.textView_add_eight, R.id.textView_add_nine};

    /**
     * Set by the create listener and left null until a media player is created.
     */
    private MediaPlayer created;

    @Test
    public void wrongDigitFollowsSoundMode() {
        ActivityAdditonSubtraction quiz = Robolectric.buildActivity(ActivityAdditonSubtraction.class).setup().get();
        // Registers a 300 ms clip under the android.resource URI of R.raw.wronganswer so a player
        // created from it can load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + quiz.getPackageName() + "/"
                + R.raw.wronganswer), new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                created = player;
            }
        });
        ShadowVibrator vibrator = shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE));
        // The answer's first digit plus one, modulo 10, is always a wrong first key; for example,
        // an answer of 57 gives 6.
        int wrong = (String.valueOf(quiz.answers).charAt(0) - '0' + 1) % 10;
        android.content.SharedPreferences prefs = quiz.getSharedPreferences(quiz.getString(R.string.app_name),
                Context.MODE_PRIVATE);

        // Mode 2 must produce neither a sound nor a vibration.
        prefs.edit().putInt("soundtype", 2).commit();
        quiz.findViewById(DIGITS[wrong]).performClick();
        assertNull(created);
        assertFalse(vibrator.isVibrating());

        // Mode 1 must vibrate for some positive time without creating a player.
        prefs.edit().putInt("soundtype", 1).commit();
        quiz.findViewById(DIGITS[wrong]).performClick();
        assertNull(created);
        assertTrue(vibrator.isVibrating());
        assertTrue(vibrator.getMilliseconds() > 0);

        // Mode 0 must create a player for the wrong-answer sound and start it.
        prefs.edit().putInt("soundtype", 0).commit();
        quiz.findViewById(DIGITS[wrong]).performClick();
        assertNotNull(created);
        assertEquals(R.raw.wronganswer, shadowOf(created).getSourceResId());
        assertTrue(created.isPlaying());
        // stopPlay must leave the player in the END state, that is, released.
        Setting.stopPlay();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created).getState());
    }

    @Test
    public void evalAndRootTables() {
        // Precedence: 3*4 is done first, so 2 + 12 = 14.
        assertEquals(14, Setting.eval("2+3*4"), 0);
        // Same-level operators run left to right: (8 - 2) - 3 = 3, and (8 / 2) / 2 = 2.
        assertEquals(3, Setting.eval("8-2-3"), 0);
        assertEquals(2, Setting.eval("8/2/2"), 0);
        // Worked: 3*4/5 = 2.4, then 12 + 2.4 - 6 = 8.4.
        assertEquals(8.4, Setting.eval("12+3*4/5-6"), 1e-9);
        assertEquals(3.5, Setting.eval("7/2"), 0);
        // Division follows double rules, so 5/0 gives infinity and 0/0 gives NaN instead of
        // throwing.
        assertEquals(Double.POSITIVE_INFINITY, Setting.eval("5/0"), 0);
        assertTrue(Double.isNaN(Setting.eval("0/0")));
        // Both tables are indexed by the root: entry 7 holds 49 in one and 343 in the other.
        assertEquals(49, Setting.squareroot[7]);
        assertEquals(343, Setting.cubicroot[7]);
    }
}
