/*
 * Covers the settings screen and the level chooser. The first test reaches settings from the home
 * screen and checks the level labels. It cycles the sound mode through three states, which are
 * stored as soundtype and shown by the icon. It then checks the feedback mail, the rate link with
 * its web fallback, and the link to the level chooser. The second test seeds a best level above
 * the current one, picks a level in the chooser, and checks that the choice is stored and shown
 * both in settings and in the multiple-choice quiz.
 */
package com.valsavik.mathwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same app_name preferences file that the screens under test read.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);

    /**
     * Returns the drawable resource the sound icon's background was created from, which stands for
     * the current mode.
     */
    private static int background(Activity_setting s) {
        return shadowOf(((ImageView) s.findViewById(R.id.imgSoundmode)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsShowLevelsCycleSoundAndOpenRateFeedbackLevel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.timer.cancel();
        main.findViewById(R.id.fabsetting).performClick();
        Intent toSetting = shadowOf(main).getNextStartedActivity();
        Activity_setting s = Robolectric.buildActivity(Activity_setting.class, toSetting).setup().get();
        // Fresh preferences give level 1 in parentheses after each label; trim drops any padding
        // around the label.
        assertEquals(app.getString(R.string.add_sub) + " (1)", s.tvAddSub.getText().toString().trim());
        assertEquals(app.getString(R.string.mcq) + " (1)", s.tvMCQ.getText().toString().trim());

        // Each tap moves the mode 0 → 1 → 2 → 0, with the icon going volume → vibrate → mute →
        // volume.
        assertEquals(R.drawable.vol_volumn, background(s));
        s.imgSoundmode.performClick();
        assertEquals(1, prefs.getInt("soundtype", -1));
        assertEquals(R.drawable.vol_vibrate, background(s));
        s.imgSoundmode.performClick();
        assertEquals(2, prefs.getInt("soundtype", -1));
        assertEquals(R.drawable.vol_mute, background(s));
        // A new settings screen must read mute back from the preferences before the cycle wraps to
        // 0.
        s = Robolectric.buildActivity(Activity_setting.class, toSetting).setup().get();
        assertEquals(R.drawable.vol_mute, background(s));
        s.imgSoundmode.performClick();
        assertEquals(0, prefs.getInt("soundtype", -1));
        assertEquals(R.drawable.vol_volumn, background(s));

        // Feedback is a VIEW intent on a mailto URI with a fixed subject.
        s.imgfeed.performClick();
        Intent mail = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("mathwork Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Activity checks are still off, so the first tap starts the market URI as is.
        s.imgrate.performClick();
        assertEquals("market://details?id=com.valsavik.mathwork", shadowOf(s).getNextStartedActivity().getDataString());
        // With checks on, starting an intent that nothing resolves throws. Only the web URL is
        // registered, so the second tap must end on the browser link.
        shadowOf(s.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.valsavik.mathwork";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        s.imgrate.performClick();
        Intent fallback = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals(web, fallback.getDataString());

        // Tapping a level label opens the chooser with that quiz's key and finishes settings.
        s.tvMulDiv.performClick();
        Intent toLevel = shadowOf(s).getNextStartedActivity();
        assertEquals(Activity_level.class.getName(), toLevel.getComponent().getClassName());
        assertEquals("muldiv", toLevel.getStringExtra("opration"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void levelChooserOffersLevelsUpToBestAndStoresTheChoice() {
        // Level 1 with a best of 3 must offer exactly three entries.
        prefs.edit().putInt("mcq", 1).putInt("mcqmaxlevel", 3).commit();
        Intent toSetting = new Intent(app, Activity_setting.class);
        Activity_setting s = Robolectric.buildActivity(Activity_setting.class, toSetting).setup().get();
        s.tvMCQ.performClick();
        Intent toLevel = shadowOf(s).getNextStartedActivity();
        Activity_level level = Robolectric.buildActivity(Activity_level.class, toLevel).setup().get();
        LinearLayout levels = (LinearLayout) level.findViewById(R.id.lllevels);
        assertEquals(3, levels.getChildCount());
        TextView two = (TextView) levels.getChildAt(1);
        assertEquals("Level 2", two.getText().toString());
        // Picking Level 2 stores 2, finishes the chooser and starts settings again.
        two.performClick();
        assertEquals(2, prefs.getInt("mcq", -1));
        assertTrue(level.isFinishing());
        Intent back = shadowOf(level).getNextStartedActivity();
        assertEquals(Activity_setting.class.getName(), back.getComponent().getClassName());
        s = Robolectric.buildActivity(Activity_setting.class, back).setup().get();
        assertEquals(app.getString(R.string.mcq) + " (2)", s.tvMCQ.getText().toString().trim());

        // Back from the chooser must also start settings rather than just close.
        level = Robolectric.buildActivity(Activity_level.class, toLevel).setup().get();
        level.onBackPressed();
        assertEquals(Activity_setting.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());

        // A quiz built afterwards must read and show the chosen level.
        Activity_mcq mcq = Robolectric.buildActivity(Activity_mcq.class).setup().get();
        assertEquals("Level: 2", mcq.tvmcqLevel.getText().toString());
    }
}
