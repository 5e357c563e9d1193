package com.cyvitix.sdvideo.tiktok;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list that snaps to one page at a time and tells an OnViewPagerListener: init once the
 * first page is attached, release of a page that leaves the screen, selection when scrolling stops.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /** The last scroll step; at or above 0 while moving to later pages. */
    private int drift;

    public ViewPagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper and the child listener are bound to whichever RecyclerView this manager
        // joins.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // The listener is removed before super, so no page callbacks arrive after detach.
        view.removeOnChildAttachStateChangeListener(this);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The child count is 1 only when a page attaches to an empty list: the first layout, or
        // the first page after the feed was emptied.
        if (listener != null && getChildCount() == 1) {
            listener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (listener != null) {
            // drift at or above 0 counts as moving forward, including a step of 0.
            listener.onPageRelease(drift >= 0, getPosition(view));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // A page is selected only when scrolling stops. The snap view is the page that fills the
        // screen.
        View page = state == RecyclerView.SCROLL_STATE_IDLE ? snapHelper.findSnapView(this) : null;
        if (listener != null && page != null) {
            int position = getPosition(page);
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The step is recorded before scrolling, so detach callbacks during this scroll see its
        // direction.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
