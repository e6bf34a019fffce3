/*
 * Shows the shared lists AppData.labels and AppData.icons as rows of a RecyclerView, one row per
 * label. The RecyclerView callbacks only delegate: creation goes to createHolder, which inflates
 * R.layout.item and applies the main font once per holder, and binding goes to bindHolder, which
 * fills label and icon and then slides the row in. A row's animation is cleared when it leaves the
 * window, so a recycled view starts clean. Both lists are read by the same position, so they must
 * stay aligned and be changed only alongside a notify call.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;

public class AppItemAdapter extends RecyclerView.Adapter<AppItemAdapter.ItemHolder> {

    public Context context;
    public Animation animation;
    /**
     * Starts at -1 so the first bind, position 0, counts as moving forward; after that it holds
     * whichever position was bound last.
     */
    private int lastPosition = -1;

    public AppItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both branches load push_from_right and record the position, so every bind animates whatever
     * the scroll direction; only the forward branch keeps the animation in the public field.
     */
    private void animateItem(ItemHolder holder, int position){
        if (position > lastPosition) {
            animation = AnimationUtils.loadAnimation(context, R.anim.push_from_right);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        } else {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_from_right);
            holder.itemView.startAnimation(anim);
            lastPosition = position;
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(ItemHolder holder) {
        // Stops a slide that is still running, so the view does not carry it into its next bind.
        clearHolderAnimation(holder);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count comes from labels alone, while bindHolder also reads icons at the same index,
        // so icons needs at least as many entries as labels.
        return AppData.labels.size();
    }

    public void clearHolderAnimation(ItemHolder holder){
        holder.itemView.clearAnimation();
    }

    public void bindHolder(ItemHolder holder, final int position) {
        holder.label.setText(AppData.labels.get(position));

        // A null icon entry falls back to the launcher icon; an icon must be set in both cases,
        // because a recycled holder would otherwise keep its previous image.
        if (AppData.icons.get(position) == null) {
            holder.icon.setImageResource(R.mipmap.ic_launcher);
        } else {
            holder.icon.setImageDrawable(AppData.icons.get(position));
        }

        // execute animation
        animateItem(holder, position);
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType){
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item, parent, false);

        return new ItemHolder(view);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;

        public ItemHolder(View itemView) {
            super(itemView);

            label = (TextView)itemView.findViewById(R.id.appName);
            label.setTypeface(Fonts.mainFont);
            icon = (ImageView)itemView.findViewById(R.id.appicon);
        }
    }
}
