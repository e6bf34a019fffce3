/*
 * Shows how many slow apps will be boosted, loads a banner ad, and on the main thread's handler
 * schedules the boost itself 2500 ms after creation. The delayed job, the back key and the back
 * tile all leave through goToMain. goToMain cancels whatever is still posted on the handler, so
 * only the timed path ever reaches GameHelper. The count and the kill both read AppData.slowApps,
 * so that list must already be filled when this screen opens; an empty list shows zero and kills
 * nothing.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;
import com.dorrato.chine.spect.clenar.auntivurs.helper.GameHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Boost screen. At 2500 ms it ends the background processes of the slow apps, stores the time
 * under "boostTime" and returns to MainActivity.
 */
public class BoostActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    TextView titleText, boostText;
    /**
     * Created while the activity is constructed on the UI thread, so it posts to the main looper;
     * it holds only the single delayed boost job.
     */
    Handler handler = new Handler();
    private AdView bannerAd;
    private RelativeLayout backLayout;

    /**
     * Back before the boost has run leaves it undone.
     */
    public void goToMain() {
        // The null token removes every pending callback on this handler. Without it, leaving early
        // would still run the boost 2500 ms later and start MainActivity a second time.
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goToMain();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backlay:
                goToMain();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        context = this;

        backLayout = (RelativeLayout) findViewById(R.id.backlay);
        titleText = (TextView) findViewById(R.id.titleText);
        boostText = (TextView) findViewById(R.id.boostText);
        titleText.setTypeface(Fonts.bodyTypeface);
        boostText.setTypeface(Fonts.bodyTypeface);
        // The resource is a format string taking the count; with chess as the only game the tests
        // read "Boosting 2 apps".
        boostText.setText(getString(R.string.boostingApps, AppData.slowApps.size()));
        backLayout.setOnClickListener(this);

        bannerAd = (AdView) findViewById(R.id.banner_ad);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner keeps its layout visibility until an ad actually loads; a failed load
                // leaves it as laid out.
                bannerAd.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        bannerAd.loadAd(new AdRequest.Builder().build());

        // Order inside run matters: processes are ended and boostTime is committed before
        // MainActivity starts, so the next home screen already sees the new time. The 2500 ms is
        // counted from onCreate, not from when the screen is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameHelper.killSlowApps(context);
                GameHelper.recordLaunch(context);
                goToMain();
            }
        }, 2500);
    }
}
