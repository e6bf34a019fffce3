/*
 * Shows a grid of saved game entries. Each entry can be launched, or picked as part of a
 * multi-selection for removal. onCreate loads the "Games" list from GameStore into
 * AppData.gamePackages and binds it to an AppGridAdapter. A tap with nothing selected opens
 * LaunchActivity for that entry, while a long press, or a tap once something is already selected,
 * marks entries through selectItem. The floating button opens ListApps for a result when nothing
 * is selected. Otherwise it calls resetSelection, which removes the marked entries, saves the list
 * and rebuilds the grid. selectedCount drives the title and the button icon, and selectedItems
 * drives the removal, so the two must change together.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;
import com.dorrato.chine.spect.clenar.auntivurs.helper.GameHelper;
import com.dorrato.chine.spect.clenar.auntivurs.storage.GameStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class GameBoosterActivity extends AppCompatActivity implements View.OnClickListener{
    GridView gridView;
    AppGridAdapter listAdapter;
    Context context;
    TextView titleText,instructionText;
    FloatingActionButton floatingButton;
    GameStore gameStore;
    /**
     * Holds the entry strings of the checked cells, not their positions, in the order they were
     * checked.
     */
    ArrayList<String> selectedItems;
    private RelativeLayout backLayout;
    private AdView adView;
    int initialCount = 0;
    /**
     * The number of checked cells. 0 means normal mode, where a tap launches a game and the button
     * adds games.
     */
    private int selectedCount = 0;

    /**
     * Acts only on an unchecked box, so repeated calls cannot count one cell twice. For example,
     * two long presses on the same cell leave selectedCount at 1. The first selection also turns
     * the button into the close icon.
     */
    public void selectItem(CheckBox cb, int index) {
        if (!cb.isChecked()) {
            floatingButton.setImageResource(R.drawable.close);
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(true);
            selectedCount++;
            // The entry string is stored, not its position, so resetSelection can remove it from
            // gamePackages by value.
            selectedItems.add(AppData.gamePackages.get(index));
            titleText.setText(Integer.toString(selectedCount) + " Item Selected");
        }
    }

    /**
     * Removal is by value through List.remove(Object), which drops only the first equal string. If
     * gamePackages held the same entry twice and one copy was selected, one copy would remain. The
     * trimmed list is saved under "Games" and set as a new adapter, and the count returns to 0.
     */
    public void resetSelection() {
        for (int i = 0; i < selectedItems.size(); i++) {
            AppData.gamePackages.remove(selectedItems.get(i));
        }
        selectedItems.clear();
        gameStore.saveList("Games", AppData.gamePackages);
        listAdapter = new AppGridAdapter(this, AppData.gamePackages);
        gridView.setAdapter(listAdapter);
        titleText.setText(getString(R.string.app_name));
        floatingButton.setImageResource(R.drawable.add);
        selectedCount = 0;
    }

    public void goToMain(){
        startActivity(new Intent(context,MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the picker returns without a result intent, and the current adapter is
        // then kept. selectedPositions is cleared in both cases.
        if (data != null) {

            // The grid now shows the "games" list returned by the picker. requestCode and
            // resultCode are not checked.
            listAdapter = new AppGridAdapter(this, data.getStringArrayListExtra("games"));
            gridView.setAdapter(listAdapter);
        }
        AppData.selectedPositions.clear();
    }

    @Override
    public void onBackPressed() {
        goToMain();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backlay:
                goToMain();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        context = this;
        backLayout = (RelativeLayout)findViewById(R.id.backlay);
        titleText = (TextView)findViewById(R.id.titleText);
        instructionText = (TextView)findViewById(R.id.gameInsText);

        titleText.setTypeface(Fonts.mainFont);
        instructionText.setTypeface(Fonts.mainFont);

        adView = (AdView)findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());

        backLayout.setOnClickListener(this);

        // initialize runs on the first visit and refresh on later ones, as decided by initialized.
        // gamePackages is then replaced by the list loaded from "Games".
        AppData.reset();
        if (!AppData.initialized)
            AppData.initialize(this);
        else
            AppData.refresh(this);
        gridView = (GridView) findViewById(R.id.grid);
        gameStore = new GameStore(this);

        selectedItems = new ArrayList<String>();
        // If the stored list is empty, no adapter is set, and the grid stays blank until the
        // picker returns a list.
        AppData.gamePackages = gameStore.loadList("Games");
        if (AppData.gamePackages.size() > 0) {
            listAdapter = new AppGridAdapter(this, AppData.gamePackages);
            gridView.setAdapter(listAdapter);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CheckBox toCheck = (CheckBox) v.findViewById(R.id.check);
                // Unchecking hides the box and removes the first matching entry string from
                // selectedItems.
                if (toCheck.isChecked()) {
                    toCheck.setVisibility(View.INVISIBLE);
                    toCheck.setChecked(false);
                    selectedCount--;
                    selectedItems.remove(AppData.gamePackages.get(position));
                    // When the last checked cell is cleared, the title and the add icon return,
                    // and the next tap launches a game again.
                    if (selectedCount >= 1) {
                        titleText.setText(Integer.toString(selectedCount) + " Item Selected");
                    } else {
                        titleText.setText(getString(R.string.app_name));
                        floatingButton.setImageResource(R.drawable.add);
                    }
                } else {
                    // While any cell is checked, a tap extends the selection instead of launching.
                    if (selectedCount > 0) {
                        selectItem(toCheck, position);
                    } else {
                        GameHelper.recordLaunch(GameBoosterActivity.this);
                        TextView appNameView = (TextView) v.findViewById(R.id.textview);
                        Intent intent = new Intent(GameBoosterActivity.this, LaunchActivity.class);
                        // LaunchActivity reads these two keys: "app" carries the label shown in
                        // the cell, and "item" carries the entry string from gamePackages.
                        intent.putExtra("app", appNameView.getText());
                        intent.putExtra("item", AppData.gamePackages.get(position));
                        startActivity(intent);
                    }
                }

            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                CheckBox toCheck = (CheckBox) v.findViewById(R.id.check);
                if (!toCheck.isChecked()) {
                    selectItem(toCheck, position);
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // for the same gesture.
                return true;
            }
        });
        // The listeners above run only after onCreate returns, and by then floatingButton has been
        // assigned. selectItem and the tap handler both set its image.
        floatingButton = (FloatingActionButton) findViewById(R.id.fab);
        GameHelper.setupFab(this);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCount == 0) {
                    Intent intent = new Intent(GameBoosterActivity.this, ListApps.class);
                    // Request code 1. onActivityResult accepts any code.
                    startActivityForResult(intent, 1);
                } else {
                    resetSelection();
                }
            }
        });
    }
}
