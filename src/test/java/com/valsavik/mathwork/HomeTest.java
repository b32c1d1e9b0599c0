package com.valsavik.mathwork;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final List<MainActivity> homes = new ArrayList<MainActivity>();

    /** Starts the manifest's MAIN/LAUNCHER activity as a launcher does. */
    private MainActivity startHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        assertEquals(MainActivity.class, launcher);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        homes.add(home);
        return home;
    }

    @After
    public void stopPagerTimers() {
        for (MainActivity home : homes) {
            home.timer.cancel();
        }
    }

    @Test
    public void startSeedsSixLevelsKeepsStoredOnesAndTurnsThePager() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
        prefs.edit().putInt("muldiv", 4).commit();
        MainActivity home = startHome();
        for (String key : new String[] {"addsub", "testsquarecube", "mixedstuff", "mathchallenge", "mcq"}) {
            assertEquals(key, 1, prefs.getInt(key, 0));
            assertEquals(key, 1, prefs.getInt(key + "maxlevel", 0));
        }
        assertEquals(4, prefs.getInt("muldiv", 0));

        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertEquals(7, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        // The pager's java.util.Timer runs in real time and posts the turn to the main looper.
        long deadline = System.nanoTime() + 10000000000L;
        while (pager.getCurrentItem() == 3 && System.nanoTime() < deadline) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotEquals(3, pager.getCurrentItem());
    }

    @Test
    public void leavingHomeEndsThePagerTimer() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.pause().stop().destroy();
        try {
            c.get().timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the pager timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }

    private String tap(int id) throws Exception {
        MainActivity home = startHome();
        home.findViewById(id).performClick();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("opration");
    }

    @Test
    public void tilesAndSettingsLeaveHomeAndBackSaysGoodbye() throws Exception {
        assertEquals(Activity_wait_screen.class.getName() + " muldiv", tap(R.id.rlMul_Div));
        assertEquals(Activity_askanstype.class.getName() + " null", tap(R.id.rlTestTable));
        assertEquals(Activity_setting.class.getName() + " null", tap(R.id.fabsetting));

        MainActivity home = startHome();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + home.getPackageName() + "/" + R.raw.byby), new ShadowMediaPlayer.MediaInfo(500, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(1, players.size());
        assertEquals(R.raw.byby, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void menuShowsHowToUseAndShares() throws Exception {
        MainActivity home = startHome();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // Hidden until the app bar collapses.
        assertFalse(menu.findItem(R.id.action_info).isVisible());
        assertFalse(menu.findItem(R.id.share).isVisible());

        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_info)));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.hpwtouse_inst),
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());

        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.share)));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.valsavik.mathwork"));
    }
}
