/*
 * Picks the page that a fling or a stopped drag should end on and measures the scroll to it. The
 * layout manager supplies the page indexes and distances, and the scrolls use the same page
 * scroller as its smoothScrollToPosition. Any other layout manager gets no snapping.
 */
package com.welrirel.qingsu.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a RecyclerView laid out by PagerGridLayoutManager stop on whole pages: a fling faster
 * than the threshold goes on to the next page in its direction, anything slower settles on the
 * nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    /**
     * In pixels per second, the unit of RecyclerView's fling velocity; flings at or below it
     * settle on the nearest page.
     */
    private static final int FLING_THRESHOLD = 1000;

    private RecyclerView mRecyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // Kept because createScroller needs the RecyclerView to build the page scroller.
        mRecyclerView = recyclerView;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
            return manager.getSnapOffset(manager.getPosition(targetView));
        }
        return new int[2];
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            return ((PagerGridLayoutManager) layoutManager).findSnapView();
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int pageCount = manager.getPageCount();
        if (pageCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.getOrientation() == PagerGridLayoutManager.HORIZONTAL ? velocityX : velocityY;
        // Between two pages, a fast fling goes to the one it moves towards.
        int page;
        // E.g. width 1000 and offset 1300: a forward fling gives page 2, a backward one page 1,
        // and a slow one page 1.
        if (velocity > FLING_THRESHOLD) {
            page = manager.getPageIndexAtStart() + 1;
        } else if (velocity < -FLING_THRESHOLD) {
            page = manager.getPageIndexAtStart();
        } else {
            page = manager.getPageIndexByOffset();
        }
        // Clamped so a forward fling on the last page stays on it.
        page = Math.max(0, Math.min(page, pageCount - 1));
        // The first position of the page; the scroller then aligns that page's start.
        return page * manager.getOnePageSize();
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || mRecyclerView == null) {
            // Without a scroller, SnapHelper does not handle the fling and RecyclerView flings
            // normally.
            return null;
        }
        return PagerGridLayoutManager.createPageScroller(mRecyclerView, (PagerGridLayoutManager) layoutManager);
    }
}
