/*
 * Plays a full-screen "boosting" animation for one game entry, then passes the entry to
 * GameHelper.boost and closes. The entry string arrives in the "item" extra and the visible label
 * in the "app" extra. The part of the entry before the first colon is used as a package name to
 * fetch the icon. onCreate queues timed steps on one handler. The circle grows at 100 ms and the
 * status block rises at 800 ms. The loader spins and the ripple pulses from 2700 ms, and the
 * circle drops away at 7000 ms. The digit image then changes three times from 8200 to 9800 ms, and
 * at 10300 ms the layout fades out and boost runs. Back empties the queue, so boost runs only if
 * the user waits out the whole sequence.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrato.chine.spect.clenar.auntivurs.helper.GameHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LaunchActivity extends Activity {
    Animation rotateAnim,zoomAnim,growAnim,fadeInAnim,downAnim,pulseAnim, fadeOutAnim;
    RelativeLayout circleLayout, statusLayout, animLayout, digitLayout;
    private ImageView appIcon,digitImage,loadingImage,rippleImage, circleImage;
    private TextView appNameText;
    String appName;
    private AdView adView;
    Handler handler = new Handler();
    int stepCounter = 0;

    /**
     * split(":")[0] returns the whole string when there is no colon, so an entry "a.b:c" looks up
     * "a.b" and an entry "a.b" looks up itself. An uninstalled package throws
     * NameNotFoundException, and the launcher icon is used instead.
     */
    public void showAppIcon(String app){
        PackageManager pm = getPackageManager();
        try {
            String packageName = app.split(":")[0];
            appIcon.setImageDrawable(pm.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            appIcon.setImageResource(R.mipmap.ic_launcher);//default app icon
        }
    }

    /**
     * Back uses the default behaviour here, unlike the other screens, which route through
     * MainActivity. The steps still pending are dropped, so the game is not boosted or started.
     */
    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);
        Intent intent = getIntent();
        // Declared final so the 10300 ms step can pass it to GameHelper.boost.
        final String app = intent.getStringExtra("item");
        appName = intent.getStringExtra("app");
        digitImage = (ImageView)findViewById(R.id.digitImg);
        digitLayout = (RelativeLayout)findViewById(R.id.digitLay);
        circleImage = (ImageView)findViewById(R.id.circle);
        rippleImage = (ImageView)findViewById(R.id.rippleImg);
        loadingImage = (ImageView)findViewById(R.id.loading);
        appIcon = (ImageView)findViewById(R.id.appicon);
        appNameText = (TextView)findViewById(R.id.appname);
        animLayout = (RelativeLayout)findViewById(R.id.animLay);

        circleLayout = (RelativeLayout)findViewById(R.id.circleLay);
        statusLayout = (RelativeLayout)findViewById(R.id.statusLay);

        showAppIcon(app);

        appNameText.setTypeface(Fonts.mainFont);

        adView = (AdView)findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());



        // The first label, made of the game name plus the boosting text, stays until the 3000 ms
        // step replaces it.
        appNameText.setText(appName + " " + getResources().getString(R.string.boosting));

        rotateAnim = AnimationUtils.loadAnimation(this,R.anim.rotate);
        zoomAnim = AnimationUtils.loadAnimation(this,R.anim.zoom_in);
        downAnim = AnimationUtils.loadAnimation(this,R.anim.down_from_middle);
        fadeOutAnim = AnimationUtils.loadAnimation(this,R.anim.fade_out);

        // Every delay counts from onCreate, so steps run in order of delay, not in order of
        // posting. The 2700 and 2750 ms steps run before the 3000 ms one posted above them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                growAnim = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.grow_from_middle);
                circleLayout.startAnimation(growAnim);
                circleLayout.setVisibility(View.VISIBLE);
            }
        },100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animPostoUp = AnimationUtils.loadAnimation(LaunchActivity.this,R.anim.postoup);
                statusLayout.setVisibility(View.VISIBLE);
                statusLayout.startAnimation(animPostoUp);
            }
        },800);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs after the 2700 ms step has started rotateAnim on the loader. Reloading
                // the field here leaves it holding a new, unstarted instance, so the 7000 ms step
                // stops the spin through loadingImage.clearAnimation.
                appNameText.setText(getResources().getString(R.string.speedup));
                rotateAnim = AnimationUtils.loadAnimation(LaunchActivity.this,R.anim.rotate);
            }
        },3000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAnim = AnimationUtils.loadAnimation(LaunchActivity.this,R.anim.rotate);
                loadingImage.startAnimation(rotateAnim);
            }
        },2700);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseAnim = AnimationUtils.loadAnimation(LaunchActivity.this,R.anim.pulse);
                rippleImage.startAnimation(pulseAnim);
            }
        },2750);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ripple and loader are stopped at 7000 ms. Then the circle slides
                        // down and is set INVISIBLE, which keeps its space in the layout, unlike
                        // GONE.
                        rippleImage.clearAnimation();
                        pulseAnim.cancel();

                        loadingImage.clearAnimation();
                        rotateAnim.cancel();
                        downAnim = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.down_from_middle);
                        circleLayout.startAnimation(downAnim);
                        circleLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
        },7000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The status text switches to the launch wording as the digit layout fades
                        // in at 8200 ms.
                        appNameText.setText(getResources().getString(R.string.launch));

                        fadeInAnim = AnimationUtils.loadAnimation(LaunchActivity.this,R.anim.fade_in);
                        digitLayout.startAnimation(fadeInAnim);
                        digitLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        },8200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The three digit swaps come 600, 1100 and 1600 ms after the digit layout
                        // appears, and the last one is shown 500 ms before the final step.
                        digitImage.setImageDrawable(getResources().getDrawable(R.drawable.nv));
                    }
                });
            }
        },8800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        digitImage.setImageDrawable(getResources().getDrawable(R.drawable.nx));
                    }
                });
            }
        },9300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        digitImage.setImageDrawable(getResources().getDrawable(R.drawable.nz));
                    }
                });
            }
        },9800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This last step runs directly on the handler without runOnUiThread, which works
                // because the handler is already on the main thread. boost is called before
                // finish(), and this screen then returns to the activity that started it.
                fadeOutAnim = AnimationUtils.loadAnimation(LaunchActivity.this,R.anim.fade_out);
                animLayout.startAnimation(fadeOutAnim);
                animLayout.setVisibility(View.GONE);
                GameHelper.boost(LaunchActivity.this, app);
                finish();
            }
        },10300);

    }
}
