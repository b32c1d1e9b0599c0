/*
 * Home screen of the app. On create it seeds default progress values into the private preferences
 * file, wires ten menu tiles to this activity's click handler, loads a banner ad, and starts an
 * image pager that a Timer advances every six seconds. Timer ticks run off the main thread, so
 * they only post to a main-thread Handler, which then moves the pager. How far the app bar is
 * collapsed decides whether the info and share menu items show, and that needs optionsMenu from
 * onCreateOptionsMenu. Each tile click starts another screen and finishes this one, and onDestroy
 * cancels the timer.
 */
package com.valsavik.mathwork;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout mRootLayout;
    Menu optionsMenu;

    /**
     * Message code that ExeTimerTask sends; mHandler does not check it.
     */
    public static final int EMPTY_MESSAGE_WHAT = 1;
    /**
     * Length in milliseconds of one falling-number animation in startAnimation.
     */
    public static final int ANIM_DURATION = 10000;
    /**
     * Exclusive upper bound, in milliseconds, for the random start delay: nextInt(6000) yields 0
     * to 5999.
     */
    public static final int MAX_DELAY = 6000;

    /**
     * Display density from DisplayMetrics, which turns scaled units into pixels, e.g. 60 * 2.0 =
     * 120 px at density 2.
     */
    private float mScale;
    /**
     * Set by onBackPressed so the goodbye sound plays at most once per instance.
     */
    boolean isFinished;
    TextView how_to_use;

    RelativeLayout rlLearnTable,
            rlTestTable,
            rlAdd_Sub,
            rlMul_Div,
            rlLearnSquareCube,
            rlTestSquareCube,
            rlMixedStuff,
            rlMcqChallenge,
            rlBrainCurncher,
            rlMathChallenge;
    LinearLayout admoblaout;
    ImageView logo;
    /**
     * Which logo blink shows next: true switches to mathwork, false switches back to logo2.
     */
    boolean t = true;

    /**
     * Filled in onCreate by Display.getRectSize; right is the width and bottom the height in
     * pixels, used to place the falling numbers.
     */
    private Rect mDisplaySize = new Rect();

    /**
     * Pager images. getCount returns this length, and the auto-scroll wraps after the last entry.
     */
    int mResources[] = {
            R.drawable.learntwototweenty,
            R.drawable.addandsub,
            R.drawable.mulanddiv,
            R.drawable.allopration,
            R.drawable.squarerootcube,
            R.drawable.brainexcerfull,
            R.drawable.braincruncherfull
    };
    /**
     * Index the next auto-scroll tick will show; turnPage increments it after each use.
     */
    int currentPage = 0;
    Timer timer;
    /**
     * The first auto-scroll tick fires 500 ms after onCreate, then one every 6000 ms.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 6000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main3);
        actionbarview();
        isFinished = false;
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        PagerAdapter adapter = new CustomPagerAdapter(MainActivity.this);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager, true);

        // All values below live in one private preferences file named after the app. 75 is the
        // default for a missing key, so a value of 1 is written only when the key is absent or
        // already holds 75.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        int addsub = sharedPreferences.getInt(getString(R.string.opration_addsub), 75);
        int muldiv = sharedPreferences.getInt(getString(R.string.opration_muldiv), 75);
        int test_squarecube = sharedPreferences.getInt(getString(R.string.opration_test_squarecube), 75);
        int mixedstuff = sharedPreferences.getInt(getString(R.string.opration_mixedstuff), 75);
        int mathchallenge = sharedPreferences.getInt(getString(R.string.opration_mathchallenge), 75);
        int mcq = sharedPreferences.getInt(getString(R.string.opration_mcq), 75);

        // Example: on first launch getInt returns 75, so both the level key and its "maxlevel"
        // twin are set to 1; on later launches the stored 1 skips the block. commit writes
        // synchronously, twice per block.
        if (addsub == 75) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_addsub), 1);
            editor.commit();
            editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_addsub) + "maxlevel", 1);
            editor.commit();
        }
        if (muldiv == 75) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_muldiv), 1);
            editor.commit();
            editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_muldiv) + "maxlevel", 1);
            editor.commit();
        }
        if (test_squarecube == 75) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_test_squarecube), 1);
            editor.commit();
            editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_test_squarecube) + "maxlevel", 1);
            editor.commit();
        }
        if (mixedstuff == 75) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_mixedstuff), 1);
            editor.commit();
            editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_mixedstuff) + "maxlevel", 1);
            editor.commit();
        }
        if (mathchallenge == 75) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_mathchallenge), 1);
            editor.commit();
            editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_mathchallenge) + "maxlevel", 1);
            editor.commit();
        }
        if (mcq == 75) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_mcq), 1);
            editor.commit();
            editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.opration_mcq) + "maxlevel", 1);
            editor.commit();
        }

        // These ids must exist in activity_main3, or findViewById returns null and
        // setOnClickListener throws.
        rlLearnTable = (RelativeLayout) findViewById(R.id.rlLearnTable);
        rlTestTable = (RelativeLayout) findViewById(R.id.rlTestTable);
        rlAdd_Sub = (RelativeLayout) findViewById(R.id.rlAdd_Sub);
        rlMul_Div = (RelativeLayout) findViewById(R.id.rlMul_Div);
        rlLearnSquareCube = (RelativeLayout) findViewById(R.id.rlLearnSquareCube);
        rlTestSquareCube = (RelativeLayout) findViewById(R.id.rlTestSquareCube);
        rlMixedStuff = (RelativeLayout) findViewById(R.id.rlMixedStuff);
        rlMcqChallenge = (RelativeLayout) findViewById(R.id.rlMcqChallenge);
        rlBrainCurncher = (RelativeLayout) findViewById(R.id.rlBrainCurncher);
        rlMathChallenge = (RelativeLayout) findViewById(R.id.rlMathChallenge);

        rlLearnTable.setOnClickListener(this);
        rlTestTable.setOnClickListener(this);
        rlAdd_Sub.setOnClickListener(this);
        rlMul_Div.setOnClickListener(this);
        rlLearnSquareCube.setOnClickListener(this);
        rlTestSquareCube.setOnClickListener(this);
        rlMixedStuff.setOnClickListener(this);
        rlMcqChallenge.setOnClickListener(this);
        rlBrainCurncher.setOnClickListener(this);
        rlMathChallenge.setOnClickListener(this);

        admoblaout = (LinearLayout) findViewById(R.id.admoblaout);
        // Adds a banner to this layout, which MathLoadAds shows or hides depending on whether the
        // ad loads.
        MathLoadAds.loadAdmob(this, admoblaout);

        // Display size and density feed the falling-number placement in mHandler and
        // startAnimation.
        Display display = getWindowManager().getDefaultDisplay();
        display.getRectSize(mDisplaySize);
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        mScale = outMetrics.density;
        mRootLayout = (RelativeLayout) findViewById(R.id.container);

        //Circular Scroll View
        final Handler handler = new Handler();
        final Runnable turnPage = new Runnable() {
            public void run() {
                // Wraps after the last page. currentPage++ passes the old value, so
                // items 0..6 are shown, then the counter resets to 0.
                if (currentPage == mResources.length) {
                    currentPage = 0;
                }
                try {
                    // The exception is swallowed, so a failed page change only skips that tick.
                    viewPager.setCurrentItem(currentPage++, true);
                } catch (Exception e) {
                }


            }
        };

        // TimerTask.run executes on the Timer's own thread, so it only posts turnPage to the
        // handler built in onCreate on the main thread, which is the thread allowed to touch the
        // ViewPager.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(turnPage);
            }
        }, DELAY_MS, PERIOD_MS);


    }

    /**
     * Sets the toolbar as the action bar, makes the floating button open settings, and ties menu
     * item visibility to how far the app bar is collapsed.
     */
    private void actionbarview() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabsetting);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish removes this screen from the back stack, so pressing back in settings
                // does not return here.
                startActivity(new Intent(MainActivity.this, Activity_setting.class));
                finish();
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback and reused after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to -scrollRange when fully
                // collapsed; e.g. range 300 and offset -300 sum to 0, so the items show. Leaving
                // full collapse hides them once, and isShow stops repeated hides.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    showOption(R.id.action_info);
                    showOption(R.id.share);
                } else if (isShow) {
                    isShow = false;
                    hideOption(R.id.action_info);
                    hideOption(R.id.share);
                }
            }
        });

    }

    /**
     * Guarded because the offset listener can fire before onCreateOptionsMenu has stored the menu;
     * findItem must find the id in action_menu.
     */
    private void hideOption(int id) {
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(id);
            item.setVisible(false);
        }
    }


    private void showOption(int id) {
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(id);
            item.setVisible(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Stored before inflating so showOption and hideOption can reach the items; both start
        // hidden, matching isShow false in the offset listener.
        optionsMenu = menu;
        inflater.inflate(R.menu.action_menu, menu);
        hideOption(R.id.action_info);
        hideOption(R.id.share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_info:
                new SweetAlertDialog(MainActivity.this)
                        .setTitleText("How to use ?")
                        .setContentText(getResources().getString(R.string.hpwtouse_inst))
                        .show();
                return true;
            case R.id.share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Sends the share text as plain text to whichever app the user picks.
                intent.putExtra(Intent.EXTRA_TEXT, "Hey Check Out Best Math Learing app at: https://play.google.com/store/apps/details?id=com.valsavik.mathwork");
                intent.setType("text/plain");
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each run asks mHandler, on the main thread, to add one falling number.
     */
    private class ExeTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EMPTY_MESSAGE_WHAT);
        }
    }

    /**
     * Handler() with no looper binds to the thread that builds this activity, so handleMessage
     * runs on the main thread and may add views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            TextView v = new TextView(MainActivity.this);
            v.setTextSize(15);
            Random r = new Random();
            // nextInt(100) gives a number from 0 to 99.
            int nu = r.nextInt(100);
            v.setText("" + nu);

            mRootLayout.addView(v);
            int newrWidth = mDisplaySize.right - 50;
            // Random left margin between 20 and right - 50 inclusive. With right = 1080, newrWidth
            // = 1030 and nextInt(1011) gives 0 to 1010, so x is 20 to 1030.
            int x = new Random().nextInt((newrWidth - 20) + 1) + 20;

            // addView without params gave the TextView default RelativeLayout params, so this cast
            // holds.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) v.getLayoutParams();

            // A negative top margin of 150 scaled units starts the number above the top edge.
            param.setMargins(x, (int) (mScale * -150), 0, 0);
            param.width = (int) (mScale * 60);
            param.height = (int) (mScale * 60);
            startAnimation(v);
        }
    };

    /**
     * Animates one value from 0 to 1 and applies it as rotation and translation, so the view spins
     * and drifts sideways as it falls.
     */
    public void startAnimation(final TextView aniView) {

        aniView.setPivotX(aniView.getWidth() / 2);
        aniView.setPivotY(aniView.getHeight() / 2);

        Random r = new Random();
        long delay = r.nextInt(MAX_DELAY);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(ANIM_DURATION);
        // AccelerateInterpolator makes the fall start slowly and speed up.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(delay);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // (int)(Math.random() * 101 + 50) gives a final spin of 50 to 150 degrees; movex is 0
            // to right - 1 pixels, shifted by 40 before it is applied.
            public int angle = (int) ((Math.random() * 101) + 50);
            public int movex = new Random().nextInt(mDisplaySize.right);

            public void onAnimationUpdate(ValueAnimator updatedAnimation) {

                float value = ((float) (updatedAnimation.getAnimatedValue()));
                aniView.setRotation(angle * value);
                aniView.setTranslationX((movex - 40) * value);
                // At value 1 the view has moved the full display height plus 150 scaled units,
                // which, with the -150 start margin, puts it at the bottom edge.
                aniView.setTranslationY((mDisplaySize.bottom + mScale * 150) * value);
            }
        });
        animator.start();
    }


    @Override
    public void onClick(View v) {
        // The ten tiles route by id, and each one except rlTestTable passes its view tag as the
        // operation name; "" + getTag() turns a null tag into the text "null".
        switch (v.getId()) {
            case R.id.textViewaddition_substraction:
                startActivity(new Intent(this, ActivityAdditonSubtraction.class));
                break;
            case R.id.textViewbaraincruncher:
            case R.id.rlLearnTable:
            case R.id.rlAdd_Sub:
            case R.id.rlBrainCurncher:
            case R.id.rlLearnSquareCube:
            case R.id.rlMathChallenge:
            case R.id.rlMcqChallenge:
            case R.id.rlMixedStuff:
            case R.id.rlMul_Div:
            case R.id.rlTestSquareCube:
                animatedStartActivity("" + v.getTag());
                break;
            // The table test opens the answer-type screen first.
            case R.id.rlTestTable:
                startActivity(new Intent(this, Activity_askanstype.class));
                finish();
                break;
            case R.id.textViewmultiplication_division:
                animatedStartActivity("" + v.getTag());
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Opens the wait screen with the operation name in the "opration" extra and no transition
     * animation, then finishes this screen.
     */
    private void animatedStartActivity(String giventype) {
        Intent intent = new Intent(getApplicationContext(), Activity_wait_screen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("opration", giventype);
        startActivity(intent);
        finish();
    }

    private void settingStartActivity() {
        Intent intent = new Intent(getApplicationContext(), Activity_setting.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * Each call sleeps 500 ms on a new thread, swaps the logo on the main thread, then calls
     * itself, so the image alternates about every half second; logo must be set before the first
     * call.
     */
    private void blink() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Thread.sleep(500);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (t) {
                            t = false;
                            logo.setImageResource(R.drawable.mathwork);
                        } else {
                            logo.setImageResource(R.drawable.logo2);
                            t = true;
                        }
                        blink();
                    }
                });
            }
        }).start();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The pager's timer thread ends with the screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Repeated back presses play the sound only once.
        if (!isFinished) {
            Setting.playSound(this, R.raw.byby);
            isFinished = true;
        }
        finish();
    }

    /**
     * Serves each pager page from mResources; the page view itself is the key object the pager
     * tracks.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view as its key, so an identity comparison is enough;
            // the cast requires the root of pager_item to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added by hand, so the same view can be
            // returned as the key.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageView.setImageResource(mResources[position]);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the pager no longer keeps; instantiateItem builds it again if it
            // comes back.
            container.removeView((LinearLayout) object);
        }
    }

}
