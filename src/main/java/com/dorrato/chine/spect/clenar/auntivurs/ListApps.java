/*
 * Lets the user pick installed apps from a list and adds their package names to the saved games
 * list. Tapping a row flips its checkbox and toggles that position in AppData's shared selection.
 * The floating button then copies each selected app's package from AppData.installedApps into
 * AppData.gamePackages, saves that list under the key "Games" through GameStore, returns it to the
 * caller as the "games" extra with RESULT_OK, and closes. Both the Back handler and the back key
 * go to GameBoosterActivity. Banner and medium native ads are requested on creation and made
 * visible once they load.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;
import com.dorrato.chine.spect.clenar.auntivurs.storage.GameStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

public class ListApps extends AppCompatActivity {

    private RecyclerView appsRecycler;
    private RecyclerView.Adapter adapter;
    private FloatingActionButton fabButton;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the checkbox of the row tapped most recently; it is looked up again from the tapped
     * row on every tap.
     */
    private CheckBox selectedCheckBox;
    int selectionCount=0;
    private  GameStore gameStore;
    private AdView bannerAd;
    TextView titleText,descriptionText;
    private NativeExpressAdView mediumNativeAd;



    public void Back(View view)
    {
        navigateToGameBooster();
    }

    /**
     * Starts GameBoosterActivity with a slide-to-the-right transition, then finishes this screen
     * so it does not stay on the back stack.
     */
    public void navigateToGameBooster() {
        Intent start = new Intent(ListApps.this, GameBoosterActivity.class);
        startActivity(start);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    public void onBackPressed()
    {
        navigateToGameBooster();
        super.onBackPressed();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_apps);
        appsRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        fabButton=(FloatingActionButton)findViewById(R.id.fablist);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // it can skip re-measuring when items change.
        appsRecycler.setHasFixedSize(true);
        titleText=(TextView)findViewById(R.id.textView8);
        descriptionText=(TextView)findViewById(R.id.appsDes);
        titleText.setTypeface(Fonts.bodyTypeface);
        descriptionText.setTypeface(Fonts.bodyTypeface);

      ///////////////////////////Adds////////////////////////////////////////////////////////////////
        bannerAd = (AdView) findViewById(R.id.adView);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Each ad view is made visible only in its onAdLoaded callback, so it appears only
                // after an ad has actually arrived.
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



        // GameStore is created here, before any click can reach the floating button that saves
        // through it.
        gameStore=new GameStore(this);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        appsRecycler.setLayoutManager(layoutManager);

        // specify an adapter
        appsRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new AppListAdapter(this);

        appsRecycler.setAdapter(adapter);
        // Taps are caught by one touch listener over the whole list rather than by per-row click
        // handlers; position is the adapter position of the tapped row.
        appsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), appsRecycler ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {

                selectedCheckBox=(CheckBox)view.findViewById(R.id.checkbox);

                // Both branches make the same toggleSelection call, and only the checkbox's new
                // state differs, so the checkbox and AppData's selection move in step. For
                // example, tapping row 3 twice checks and then unchecks it, and toggles position 3
                // twice.
                if(selectedCheckBox.isChecked()){
                    selectedCheckBox.setChecked(false);
                    AppData.toggleSelection(position);


                }
                else{
                    selectedCheckBox.setChecked(true);
                    AppData.toggleSelection(position);

                }

            }

            @Override public void onItemLongClick(View view, int position) {
            }
        }));



        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // add the package of every selected app that is not yet in the games list
                for(int i=0;i<AppData.selectedPositions.size();i++){

                    // selectedPositions holds indices into installedApps. The contains() check on
                    // the package name skips apps already in gamePackages, so pressing the button
                    // again with the same selection adds no duplicates.
                    if(!AppData.gamePackages.contains(AppData.installedApps.get(AppData.selectedPositions.get(i)).packageName)){

                        AppData.gamePackages.add(AppData.installedApps.get(AppData.selectedPositions.get(i)).packageName);


                    }



                }

                // The list is written under "Games", the same key MainActivity passes to loadList
                // when it fills gamePackages.
                gameStore.saveList("Games", AppData.gamePackages);

                Intent i = new Intent();
                i.putExtra("games", AppData.gamePackages);

                // The caller gets RESULT_OK with the whole games list, not just the packages added
                // in this visit.
                setResult(Activity.RESULT_OK, i);

                finish();



            }
        });


    }





}
