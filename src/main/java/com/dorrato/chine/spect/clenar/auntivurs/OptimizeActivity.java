/*
 * Shows a temperature drop picked at random from a fixed table, a short animation with stars
 * sliding in and a snowflake spinning briefly, and banner, native and interstitial ads. The back
 * key and the Back handler return to MainActivity. Two more handlers send feedback by email and
 * open the app's store page.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Random;

public class OptimizeActivity extends AppCompatActivity {
    private TextView headline;
    private TextView cooledText;
    private TextView subtitle;
    private TextView bodyText;
    private TextView tempSign;
    private AdView bannerAd;
    private NativeExpressAdView largeNativeAd;
    private NativeExpressAdView mediumNativeAd;
    Context context;
    Animation slideInAnim, slowRotateAnim;
    private String deviceModel;
    private String release;
    private InterstitialAd interstitialAd;
    /**
     * The drops that can be shown: ten values from 1 to 3.0, one of which is drawn on each
     * creation.
     */
    private double[] temperatures = {1, 1.3, 1.5, 1.6, 1.9, 2, 2.3, 2.5, 2.7, 3.0};
    private Random random = new Random();
    private TextView tempText;
    private ImageView snowImage, starsImage;
    Handler handler = new Handler();

    public void Back(View view) {
        navigateToMain();
    }

    /**
     * Any failure to start the send, such as no installed app handling message/rfc822, is caught
     * and reported with a toast instead of crashing.
     */
    public void FeedBack(View view) {
        try {
            // The subject ends with " [<model>-<release>]", the Android release, not the app's
            // version.
            release = android.os.Build.VERSION.RELEASE;
            deviceModel = Build.MODEL;
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Super Cleaner 1.0" + " [" + deviceModel + "-" + release + "]");
            email.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(email);
        } catch (Exception e) {
            Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
        }

    }

    public void RateUs(View view) {
        // Opens the store listing for this app's package through ACTION_VIEW.
        Intent webintent = new Intent(Intent.ACTION_VIEW);
        webintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dorrato.chine.spect.clenar.auntivurs"));
        startActivity(webintent);
    }

    public void navigateToMain() {
        // Relies on the context field, which is set only in onCreate, so this must not run before
        // creation.
        Intent start = new Intent(context, MainActivity.class);
        startActivity(start);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    public void onBackPressed() {
        navigateToMain();
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        context = this;
        tempText = (TextView) findViewById(R.id.tempText);
        snowImage = (ImageView) findViewById(R.id.snowImg);
        starsImage = (ImageView) findViewById(R.id.starsImg);


        // show a randomly picked temperature drop
        int index = random.nextInt(temperatures.length);
        float temperatureDrop = Float.valueOf(temperatures[index] + "f");
        tempText.setText(temperatureDrop + "");

        handler.postDelayed(new Runnable() {
            public void run() {
                slideInAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.push_left_in);
                starsImage.startAnimation(slideInAnim);
                starsImage.setVisibility(View.VISIBLE);
            }
        }, 500);

        // The snowflake starts spinning at 800 ms and is stopped at 1500 ms, so it turns for about
        // 700 ms.
        handler.postDelayed(new Runnable() {
            public void run() {
                slowRotateAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.slow_rotate);
                snowImage.startAnimation(slowRotateAnim);
            }
        }, 800);


        handler.postDelayed(new Runnable() {
            public void run() {
                // slowRotateAnim is assigned only by the 800 ms runnable, so this one must stay
                // scheduled after it.
                slowRotateAnim.cancel();
                snowImage.clearAnimation();
            }
        }, 1500);


        headline = (TextView) findViewById(R.id.textView9);
        subtitle = (TextView) findViewById(R.id.textView10);
        bodyText = (TextView) findViewById(R.id.textView8);
        cooledText = (TextView) findViewById(R.id.cooledText);
        tempSign = (TextView) findViewById(R.id.tempSign);
        headline.setTypeface(Fonts.bodyTypeface);
        subtitle.setTypeface(Fonts.bodyTypeface);

        bodyText.setTypeface(Fonts.bodyTypeface);
        cooledText.setTypeface(Fonts.bodyTypeface);
        tempText.setTypeface(Fonts.bodyTypeface);

        tempSign.setTypeface(Fonts.accentTypeface);
        bannerAd = (AdView) findViewById(R.id.banner_ad);
        // Each ad view becomes visible only in its own onAdLoaded callback.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


        AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerRequest);


        ///////////////////////////////// NativeMedium/////////////////////////////////
        mediumNativeAd = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        mediumNativeAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();
                mediumNativeAd.setVisibility(View.VISIBLE);


            }
        });

        AdRequest nativerequest = new AdRequest.Builder().build();
        mediumNativeAd.loadAd(nativerequest);


        ////////////////////////////////////Native Large/////////////////////////////////////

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

        //InterstialeAd

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interserial_id));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
        // The interstitial is shown as soon as it finishes loading, at whatever moment that falls
        // after the screen opens.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd != null && interstitialAd.isLoaded()) {

                    interstitialAd.show();

                }
            }
        });


    }

}
