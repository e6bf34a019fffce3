/*
 * Home screen that offers the game booster, cooler, settings and boost screens, shows how many
 * slow apps AppData found, and plays a timed intro. Handler posts stage that intro: the progress
 * ring spins at 100 ms, the boosted image slides in at 500 ms when a boost is recent, the ring
 * fades and the middle layout grows at 1000 ms, and the heading fades in at 2500 ms. A two-minute
 * rule on the "coolTime" and "boostTime" preferences gates the cooler and boost screens and picks
 * which cards appear. Ads are requested on creation, and back must be pressed twice to leave.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;
import com.dorrato.chine.spect.clenar.auntivurs.storage.GameStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements OnClickListener {
    Animation slideInAnim, fadeOutAnim, fadeInAnim, rotateSlowAnim, pulseAnim, growAnim;
    static boolean wasLaunched = false;
    /**
     * Counts back presses in the current two-second window. It is volatile because a timer thread
     * resets it while the UI thread reads and increments it.
     */
    private volatile int backPressCount;
    private AdView bannerAd;
    private NativeExpressAdView largeNativeAd;
    private NativeExpressAdView mediumNativeAd;
    private InterstitialAd interstitialAd;
    RelativeLayout gameLayout;
    RelativeLayout coolerLayout;
    RelativeLayout settingLayout;
    LinearLayout headingLayout;
    RelativeLayout middleBoostLayout;
    RelativeLayout listViewLayout;
    RelativeLayout boostedCardsLayout;
    ImageView progressImage;
    ImageView boostImage;
    ImageView rippleImage;
    ImageView boostNowButton;
    TextView calculateText, appCountText, titleText, boostedText, slowAppsText, boostNowText;
    /**
     * Created on the UI thread along with the activity, so every postDelayed runnable here runs on
     * that thread, and only after onCreate has returned.
     */
    Handler handler = new Handler();

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    GameStore gameStore;
    private AppItemAdapter appsAdapter;

    public void onBackPressed() {
        Toast toast;
        LayoutInflater inflater = getLayoutInflater();
        View toastLayout = inflater.inflate(R.layout.exit_toast_layut,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastLayout);


        // a second press within two seconds closes the activity
        backPressCount++;
        if (backPressCount == 1) {
           toast.show();
        }


        // Initialize the Thread
        Thread timer = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    backPressCount = 0;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        timer.start();

        if (backPressCount == 2) {
            backPressCount = 0;
            super.onBackPressed();


        }
    }

    public void onClick(View v) {

        // Each navigation case starts the next screen with a slide-to-the-left transition and then
        // finishes this activity.
        switch (v.getId()) {
            case R.id.gameLay:
                startActivity(new Intent(context, GameBoosterActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;
            case R.id.coolerLay:
                // cooling is allowed again two minutes after the last run
                long time = System.currentTimeMillis();
                long lastCoolTime = prefs.getLong("coolTime", 0);
                long interval = TimeUnit.MINUTES.toMillis(2);
                // Trace: with lastCoolTime at 1,000,000 ms and a 120,000 ms interval, the cooler
                // opens only once the current time reaches 1,120,000 ms. A missing preference
                // reads as 0, so the cooler always opens before any cooling time has been stored.
                if ((time - interval) >= lastCoolTime) {
                    startActivity(new Intent(context, CoolerActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {
                    Toast.makeText(context, R.string.alreadyCooled, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.settingLay:
                startActivity(new Intent(context, SettingActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;
            case R.id.boostNow:
                time = System.currentTimeMillis();
                // The same 2-minute rule, on "boostTime", decides the list layout in onCreate and
                // the ripple after growAnim.
                long lastBoostTime = prefs.getLong("boostTime", 0);
                interval = TimeUnit.MINUTES.toMillis(2);
                // Inside the two-minute window the user only gets the alreadyBoosted toast and
                // stays on this screen.
                if ((time - interval) >= lastBoostTime) {
                    startActivity(new Intent(context, BoostActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {
                    Toast.makeText(context, R.string.alreadyBoosted, Toast.LENGTH_LONG).show();


                }
                break;

        }
    }


    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // These default shared preferences are the store that every coolTime and boostTime check
        // in this activity reads.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        listViewLayout = (RelativeLayout) findViewById(R.id.listViewLay);
        boostedCardsLayout = (RelativeLayout) findViewById(R.id.boosted_cardsLay);
        middleBoostLayout = (RelativeLayout) findViewById(R.id.middleBoostLay);
        calculateText = (TextView) findViewById(R.id.calculateText);
        headingLayout = (LinearLayout) findViewById(R.id.headingLay);
        gameLayout = (RelativeLayout) findViewById(R.id.gameLay);
        coolerLayout = (RelativeLayout) findViewById(R.id.coolerLay);
        settingLayout = (RelativeLayout) findViewById(R.id.settingLay);
        progressImage = (ImageView) findViewById(R.id.progressImg);
        rippleImage = (ImageView) findViewById(R.id.rippleImg);
        boostNowButton = (ImageView) findViewById(R.id.boostNow);
        boostImage = (ImageView) findViewById(R.id.boostImg);
        appCountText = (TextView) findViewById(R.id.noOfApps);
        titleText = (TextView) findViewById(R.id.textView);
        boostedText = (TextView) findViewById(R.id.boostedText);
        slowAppsText = (TextView) findViewById(R.id.slowAppsText);
        boostNowText = (TextView) findViewById(R.id.boostNowText);
        boostNowText.setTypeface(Fonts.bodyTypeface);
        titleText.setTypeface(Fonts.bodyTypeface);
        boostedText.setTypeface(Fonts.bodyTypeface);
        calculateText.setTypeface(Fonts.bodyTypeface);
        appCountText.setTypeface(Fonts.accentTypeface);
        slowAppsText.setTypeface(Fonts.bodyTypeface);
        ///////////////////////Adds//////////////////////////////////////////////

        bannerAd = (AdView) findViewById(R.id.banner_ad);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


        AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerRequest);

    //////////////////////////////from Large Native Ad////////////////////

        largeNativeAd = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        largeNativeAd.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {


                super.onAdLoaded();
                largeNativeAd.setVisibility(View.VISIBLE);


            }
        });

        AdRequest largenativerequest = new AdRequest.Builder().build();

        largeNativeAd.loadAd(largenativerequest);

////////////////////////////// from Medium Native Ad///////////////////////////////////////////////
        mediumNativeAd = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        mediumNativeAd.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {


                super.onAdLoaded();
                mediumNativeAd.setVisibility(View.VISIBLE);


            }
        });

        AdRequest mediumnativerequest = new AdRequest.Builder().build();
        mediumNativeAd.loadAd(mediumnativerequest);

//////////////////////////////////////////////Inerstitial Ad//////////////////////////////////////

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interserial_id));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });


        /////////////////////////////////////////////////////////////////////////////////////////

        handler.postDelayed(new Runnable() {
            public void run() {
                rotateSlowAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_slow);
                progressImage.startAnimation(rotateSlowAnim);
            }
        }, 100);

        long time = System.currentTimeMillis();
        long lastBoostTime = prefs.getLong("boostTime", 0);
        long interval = TimeUnit.MINUTES.toMillis(2);
        // A boost within the last two minutes swaps the app list for the boosted cards. For
        // example, a boostTime 60,000 ms ago is later than now minus 120,000 ms, so the cards
        // show.
        if ((time - interval) >= lastBoostTime) {
            listViewLayout.setVisibility(View.VISIBLE);
            boostedCardsLayout.setVisibility(View.GONE);
        } else {
            listViewLayout.setVisibility(View.GONE);
            boostedCardsLayout.setVisibility(View.VISIBLE);
            // The interstitial is shown here only if it has already loaded at this point; the
            // listener set above does nothing else when loading finishes.
            if (interstitialAd != null && interstitialAd.isLoaded()) {

                interstitialAd.show();

            }

            handler.postDelayed(new Runnable() {
                public void run() {
                    slideInAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.push_left_in);
                    boostImage.startAnimation(slideInAnim);
                    boostImage.setVisibility(View.VISIBLE);
                }
            }, 500);
        }

        handler.postDelayed(new Runnable() {
            public void run() {
                fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                progressImage.startAnimation(fadeOutAnim);
                progressImage.setVisibility(View.GONE);
                // growAnim is loaded near the end of onCreate. This runnable can still use it
                // because it runs 1000 ms after onCreate has returned. The animation's end
                // listener then decides the ripple.
                middleBoostLayout.startAnimation(growAnim);
                middleBoostLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);

        // reset runs on every creation. The initialized flag then picks initialize on the first
        // creation and refresh on later ones, since AppData's static state lives as long as the
        // process.
        AppData.reset();
        if (!AppData.initialized) {

            AppData.initialize(this);
        } else {

            AppData.refresh(this);
        }
        gameStore = new GameStore(this);
        // gamePackages is replaced with the list saved under "Games", the key ListApps writes to.
        AppData.gamePackages = gameStore.loadList("Games");
        AppData.loadSlowApps(this);
        // set the counter to total apps after loading

        appCountText.setText(AppData.slowApps.size()+ "");


        // Horizontal and not reversed, so the items scroll sideways in their normal order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        RecyclerView appsRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        appsRecycler.setLayoutManager(layoutManager);

        appsAdapter = new AppItemAdapter(this);

        appsRecycler.setAdapter(appsAdapter);


        // At 2500 ms the calculating text gives way to the heading, by which time the count has
        // already been set above.
        handler.postDelayed(new Runnable() {
            public void run() {
                calculateText.setVisibility(View.GONE);
                fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                headingLayout.setVisibility(View.VISIBLE);
                headingLayout.startAnimation(fadeInAnim);
            }
        }, 2500);


        growAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
        pulseAnim = AnimationUtils.loadAnimation(context, R.anim.pulse);
        // When the grow animation ends, about a second after creation, the ripple check reads
        // boostTime again instead of reusing the result from onCreate.
        growAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
                // Start the ripple
                long time = System.currentTimeMillis();
                long lastBoostTime = prefs.getLong("boostTime", 0);
                long interval = TimeUnit.MINUTES.toMillis(2);
                if ((time - interval) >= lastBoostTime) {
                    rippleImage.startAnimation(pulseAnim);
                    rippleImage.setVisibility(View.VISIBLE);
                } else {
                    rippleImage.setVisibility(View.INVISIBLE);
                }


            }

            public void onAnimationRepeat(Animation anim) {
            }
        });
        // This activity is the click listener for all five views, and onClick routes each click by
        // view id.
        settingLayout.setOnClickListener(this);
        gameLayout.setOnClickListener(this);
        coolerLayout.setOnClickListener(this);
        boostNowButton.setOnClickListener(this);
        middleBoostLayout.setOnClickListener(this);
    }
}
