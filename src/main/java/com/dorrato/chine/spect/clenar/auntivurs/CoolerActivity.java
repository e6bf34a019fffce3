/*
 * Runs a timed "cooling" animation and then opens OptimizeActivity. onCreate binds the views,
 * applies Fonts.mainFont to the four texts and loads two banner ads. It then queues every later
 * step on the one handler, each with a delay counted from onCreate. The inner layout slides in at
 * 300 ms and the scanning text rises at 500 ms. At 2500 ms the CPU text appears and "coolTime" is
 * stored. The phone background gives way to the cooler background at 5500 and 6000 ms, and the
 * fan, cooling text and snow follow from 7000 to 8000 ms. At 12000 ms the screen hands off, unless
 * goToMain has emptied the handler first.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CoolerActivity extends AppCompatActivity implements View.OnClickListener{
    Context context;
    ImageView snowImage, fanImage;
    TextView scanningText, coolingText, scanningDescText, tipText;
    /**
     * Several of these fields are reloaded inside the delayed steps, so each field holds whichever
     * instance was loaded last, not the one created in onCreate.
     */
    Animation growAnim, fadeAnim, fadeOutAnim, fanRotateAnim, snowFadeAnim, slideAnim, pulseAnim;
    SharedPreferences prefs;
    /**
     * One editor, created in onCreate, is kept for the timestamp write in the 2500 ms step.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Built on the thread that constructs the activity, which is the main thread, so every posted
     * step already runs on the UI thread. The runOnUiThread wrappers below therefore run their
     * bodies at once. goToMain empties this one queue, which stops every pending step together.
     */
    Handler handler = new Handler();
    private AdView bannerAd, bannerAdSecond;
    private RelativeLayout innerLayout, coolerLayout, mobileLayout, centerFanLayout, backLayout;

    /**
     * Starts MainActivity with a right-push transition and finishes this screen, so it does not
     * stay on the back stack under MainActivity. The steps still pending are dropped, so the
     * result screen does not open after the user has left.
     */
    public void goToMain(){
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(context,MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goToMain();
        // goToMain has already started MainActivity and called finish() before the default back
        // handling runs.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, and any other id falls through
        // with no action.
        switch (v.getId()){
            case R.id.backlay:
                goToMain();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooler);
        context = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();

        snowImage = (ImageView)findViewById(R.id.snowImg);
        fanImage = (ImageView)findViewById(R.id.fanImg);

        centerFanLayout = (RelativeLayout)findViewById(R.id.centerFanLay);
        mobileLayout = (RelativeLayout)findViewById(R.id.mobileLay);
        coolerLayout = (RelativeLayout)findViewById(R.id.coolerLay);
        innerLayout = (RelativeLayout)findViewById(R.id.innerLay);
        backLayout = (RelativeLayout)findViewById(R.id.backlay);

        scanningText = (TextView)findViewById(R.id.ScanningTxt);
        coolingText = (TextView)findViewById(R.id.coolingTxt);
        scanningDescText = (TextView)findViewById(R.id.ScanningDesTxt);
        tipText = (TextView)findViewById(R.id.textView8);

        tipText.setTypeface(Fonts.mainFont);
        scanningText.setTypeface(Fonts.mainFont);
        coolingText.setTypeface(Fonts.mainFont);
        scanningDescText.setTypeface(Fonts.mainFont);

        pulseAnim = AnimationUtils.loadAnimation(context,R.anim.pulse);
        slideAnim = AnimationUtils.loadAnimation(context,R.anim.bottomtofix_position);
        fadeOutAnim = AnimationUtils.loadAnimation(context,R.anim.fade_out);
        fadeAnim = AnimationUtils.loadAnimation(context,R.anim.fade_in);
        growAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);

        // Each delay counts from this postDelayed call, not from the previous step, so the order
        // of the posts does not matter. For example, the 300 ms slide posted further down still
        // runs before this 500 ms step.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animPostoUp = AnimationUtils.loadAnimation(context,R.anim.postoup);
                scanningText.setVisibility(View.VISIBLE);
                scanningText.startAnimation(animPostoUp);
            }
        },500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scanning headline keeps its 500 ms text for two seconds and then switches to
                // the CPU wording.
                scanningText.setText(getResources().getString(R.string.Scanning_cpu));

                // A fresh fade-in is loaded for this view, so it gets its own animation state
                // instead of sharing the instance built in onCreate.
                fadeAnim = AnimationUtils.loadAnimation(context,R.anim.fade_in);
                scanningDescText.setVisibility(View.VISIBLE);
                scanningDescText.startAnimation(fadeAnim);

                // remember when the cooling was last run
                long currentTime = System.currentTimeMillis();
                prefsEditor.putLong("coolTime",currentTime);
                // commit() writes synchronously on the UI thread, and its boolean result is
                // ignored. The stored value is in milliseconds since the epoch, taken at 2500 ms,
                // and not when the user leaves.
                prefsEditor.commit();
            }
        },2500);

        backLayout.setOnClickListener(this);

        bannerAd =(AdView)findViewById(R.id.banner_ad);
        // The banner stays as laid out until this listener's onAdLoaded() callback makes it
        // visible; the base onAdLoaded() is still called afterwards.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        bannerAd.loadAd(new AdRequest.Builder().build());

        bannerAdSecond =(AdView)findViewById(R.id.banner_ad1);
        // Same pattern as the first banner: it becomes visible only once its own ad has loaded.
        bannerAdSecond.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdSecond.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        bannerAdSecond.loadAd(new AdRequest.Builder().build());

        //Slide from inside to screen
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        innerLayout.startAnimation(slideAnim);

                    }
                });
            }
        },300);

        //mobile background layout will disappear
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fadeOutAnim = AnimationUtils.loadAnimation(CoolerActivity.this,R.anim.fade_out);
                        // Visibility is set to GONE right after the fade-out starts, not when it
                        // ends, and the cooler layout takes over 500 ms later.
                        mobileLayout.startAnimation(fadeOutAnim);
                        mobileLayout.setVisibility(View.GONE);
                    }
                });
            }
        },5500);

        //cooler background appear
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fadeAnim = AnimationUtils.loadAnimation(CoolerActivity.this,R.anim.fade_in);
                        coolerLayout.startAnimation(fadeAnim);
                        coolerLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        },6000);

        //center fan layout will appear
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The grow animation is reloaded at this point, so the fan layout does not
                        // reuse the instance loaded in onCreate.
                        growAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                        centerFanLayout.startAnimation(growAnim);
                        centerFanLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        },7000);

        //cooling text appear
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fadeAnim = AnimationUtils.loadAnimation(CoolerActivity.this,R.anim.fade_in);
                        coolingText.startAnimation(fadeAnim);
                        coolingText.setVisibility(View.VISIBLE);
                    }
                });
            }
        },7500);

        // At 8000 ms the fan starts to spin and the snow image fades in. Both stay active until
        // the hand-off at 12000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        fanRotateAnim = AnimationUtils.loadAnimation(context,R.anim.rotate);
                        fanImage.startAnimation(fanRotateAnim);

                        snowFadeAnim = AnimationUtils.loadAnimation(CoolerActivity.this,R.anim.fade_in_cooler);
                        snowImage.startAnimation(snowFadeAnim);
                        snowImage.setVisibility(View.VISIBLE);
                    }
                });

            }
        },8000);
        // The last step, at 12000 ms, opens OptimizeActivity with the left-push transition.
        // finish() removes this screen, so back from there does not replay the animation. The step
        // never runs if goToMain has emptied the handler first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(context,OptimizeActivity.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    }
                });
            }
        },12000);

    }
}
