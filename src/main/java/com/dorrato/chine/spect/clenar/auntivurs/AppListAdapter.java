/*
 * Shows the shared AppData lists as selectable cards in a RecyclerView: each row has a label, an
 * icon and a checkbox that mirrors whether its position is in AppData.selectedPositions. The
 * callbacks only delegate: creation goes to createHolder, which inflates R.layout.list_view, and
 * binding goes to bindHolder, which fills the row and slides its card in with push_from_right. The
 * card's animation is cleared when the row detaches. The checkbox is only set from the shared
 * selection here, so to change it, update selectedPositions and notify the adapter; ticking it by
 * hand is lost on the next bind.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ListHolder> {

    public Context context;
    public Animation animation;
    /**
     * Starts at -1 so the first bind counts as forward; it is overwritten on every bind.
     */
    private int lastPosition = -1;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Either branch runs the same slide on the card view, so every bind animates, including
     * scrolling back up.
     */
    private void animateItem(ListHolder holder, int position){
        if (position > lastPosition) {
            animation = AnimationUtils.loadAnimation(context, R.anim.push_from_right);
            holder.cardView.startAnimation(animation);
            lastPosition = position;
        } else {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_from_right);
            holder.cardView.startAnimation(anim);
            lastPosition = position;
        }
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(ListHolder holder) {
        // Clears the card's running animation so a recycled row does not resume a half-finished
        // slide.
        clearHolderAnimation(holder);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // labels decides the row count; icons is read by the same index and must be at least as
        // long.
        return AppData.labels.size();
    }

    public void clearHolderAnimation(ListHolder holder){
        holder.cardView.clearAnimation();
    }

    public void bindHolder(ListHolder holder, final int position) {
        holder.label.setText(AppData.labels.get(position));

        if (AppData.icons.get(position) == null) {
            holder.icon.setImageResource(R.mipmap.ic_launcher);
        } else {
            holder.icon.setImageDrawable(AppData.icons.get(position));
        }

        // Both states are set explicitly because a recycled holder keeps the checked state of
        // whatever row it showed before.
        if (AppData.selectedPositions.contains(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // execute animation
        animateItem(holder, position);
    }

    public ListHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view, parent, false);

        return new ListHolder(view);
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView label;
        public ImageView icon;
        public FrameLayout cardView;

        public ListHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
            label = (TextView)itemView.findViewById(R.id.text);
            label.setTypeface(Fonts.mainFont);
            icon = (ImageView)itemView.findViewById(R.id.appicon);
            // The cast to CardView fits the FrameLayout field because CardView extends
            // FrameLayout, so only FrameLayout methods are reachable through it.
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
