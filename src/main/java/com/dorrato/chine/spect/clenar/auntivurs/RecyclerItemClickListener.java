/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks carrying the touched
 * child and its adapter position. Events pass through onInterceptTouchEvent into a
 * GestureDetector: a completed single tap makes the detector return true, which fires onItemClick,
 * while a long press is reported from inside the detector's own callback.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView,
                                     OnItemClickListener listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true for the finger-up
                // of a single tap, which is the signal used to fire onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The child is looked up again at the press point, since this callback has no
                // access to the view found in onInterceptTouchEvent.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child!=null && RecyclerItemClickListener.this.listener != null){
                    RecyclerItemClickListener.this.listener
                            .onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        boolean flag = false;
        View child = view.findChildViewUnder(event.getX(), event.getY());

        // Because of short-circuiting, the detector only sees events that land on a child while a
        // listener is set, so a long press must also start on a child.
        if(child!=null && listener!=null && gestureDetector.onTouchEvent(event)){
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            // Returning true takes over the rest of the gesture, which then goes to the empty
            // onTouchEvent; the position may be RecyclerView.NO_POSITION if the data changed and
            // no new layout has run yet.
            flag = true;
        }
        return flag;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
