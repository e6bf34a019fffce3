/*
 * Settings screen with rows for going back, rating the app, an about dialog, other apps and
 * emailing feedback; one onClick switches on the view id for all of them. onCreate binds the
 * views, applies the shared fonts, and starts loading a banner ad and two native ads, each made
 * visible only once its load succeeds, and preloads an interstitial. Leaving the screen, by the
 * back row or the system back key, starts MainActivity with a slide-right transition and finishes
 * this activity. Feedback builds an email intent whose subject carries the device model and OS
 * release.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class SettingActivity extends Activity implements View.OnClickListener {

    // User Interface for option buttons
    private RelativeLayout backLayout, rateLayout, aboutLayout, moreAppsLayout, feedbackLayout;

    //Text View
    private TextView titleText, aboutText, rateText, moreAppText, feedbackText;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    Context context;

    // ADs
    private AdView bannerAd;
    private NativeExpressAdView mediumNativeAd, largeNativeAd;
    private InterstitialAd interstitialAd;
    /**
     * Static, so its value is shared by all instances and outlives this activity.
     */
    public static int layoutMode = 1;

    // Variables for add models and version in title
    private String model, release;
    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Kept as a field so the click handlers, the about dialog and goBack can build intents and
        // views from the activity.
        context = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();

        // setting up user interface
        backLayout = (RelativeLayout) findViewById(R.id.backlay);
        rateLayout = (RelativeLayout) findViewById(R.id.RateUslay);
        aboutLayout = (RelativeLayout) findViewById(R.id.aboutuslay);
        moreAppsLayout = (RelativeLayout) findViewById(R.id.moreappsLay);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLay);

        // initialize text views
        titleText = (TextView) findViewById(R.id.textView8);
        aboutText = (TextView) findViewById(R.id.aboutText);
        rateText = (TextView) findViewById(R.id.rateText);
        moreAppText = (TextView) findViewById(R.id.moreAppTxt);
        feedbackText = (TextView) findViewById(R.id.feedbackTxt);

        // Specify fonts for all views and buttons
        titleText.setTypeface(Fonts.mainFont);
        aboutText.setTypeface(Fonts.mainFont);
        rateText.setTypeface(Fonts.mainFont);
        moreAppText.setTypeface(Fonts.mainFont);
        feedbackText.setTypeface(Fonts.mainFont);

        // Setup Click Listeners
        backLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        // setting up banner ad
        bannerAd = (AdView) findViewById(R.id.banner_ad);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is shown only after a successful load, so a failed load leaves it
                // with the visibility the layout gives it.
                bannerAd.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        bannerAd.loadAd(new AdRequest.Builder().build());

        // setting up native medium ad
        mediumNativeAd = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        mediumNativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mediumNativeAd.setVisibility(View.VISIBLE);
            }
        });
        mediumNativeAd.loadAd(new AdRequest.Builder().build());

        // setting up native large ad
        largeNativeAd = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        largeNativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                largeNativeAd.setVisibility(View.VISIBLE);
            }
        });
        largeNativeAd.loadAd(new AdRequest.Builder().build());

        //settingup Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit id has to be set before loadAd, or the ads SDK rejects the request.
        interstitialAd.setAdUnitId(getString(R.string.interserial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // The default handling already finishes this activity; goBack then still opens
        // MainActivity with the custom transition.
        super.onBackPressed();
        goBack();
    }

    public void goBack() {
        // Starts a new MainActivity instead of returning to an earlier one, and finish drops
        // settings from the back stack.
        startActivity(new Intent(context,MainActivity.class));
        // Must follow startActivity directly for the slide-right animation to replace the default
        // transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Views whose id is not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.backlay:
                goBack();
                break;
            case R.id.aboutuslay:
                showAboutDialog();
                break;
            case R.id.RateUslay:
                // Opens this app's store listing with any app that handles a VIEW intent for the
                // link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorrato.chine.spect.clenar.auntivurs")));
                break;
            case R.id.moreappsLay:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps+Team&hl=en_GB")));
                break;

            case R.id.feedbackLay:
                // startActivity throws when no installed app handles the send intent; the catch
                // turns that into a toast.
                try {
                    release = Build.VERSION.RELEASE;
                    model = Build.MODEL;
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // The rfc822 type limits matching apps mostly to email clients.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@apps.example"});
                    // Fixed text is followed by the bracketed model and release, so a device
                    // reporting model "X1" on release "7.0" gets "[X1-7.0]" at the end.
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Super Cleaner 1.0.2 [" + model + "-" + release + "]");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                    startActivity(emailIntent);
                } catch (Exception e) {
                    Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    // Method for Popup about us
    public void showAboutDialog() {
        final Dialog dialog = new Dialog(context);
        // Must be requested before setContentView, otherwise the dialog throws instead of hiding
        // its title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater li = LayoutInflater.from(context);
        // Inflated without a parent because setContentView attaches it to the dialog window.
        View aboutView = li.inflate(R.layout.alert_aboutus, null);

        TextView title = (TextView) aboutView.findViewById(R.id.textView2);
        TextView aboutBody = (TextView) aboutView.findViewById(R.id.textView4);
        TextView okText = (TextView) aboutView.findViewById(R.id.okText);

        title.setTypeface(Fonts.mainFont);
        aboutBody.setTypeface(Fonts.secondaryFont);
        okText.setTypeface(Fonts.mainFont);

        RelativeLayout okLayout = (RelativeLayout) aboutView.findViewById(R.id.dialogButton);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The OK row dismisses the dialog through cancel.
                dialog.cancel();
            }
        });
        dialog.setContentView(aboutView);
        dialog.show();
    }
}
