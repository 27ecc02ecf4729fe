/*
 * Positions map to fixed cells in content coordinates, and a single scroll offset says which part
 * of that content is on screen. onLayoutChildren derives page, cell and maximum scroll sizes from
 * the area inside the padding, applies any pending page jump, clamps the offset and calls fill,
 * which attaches only the items whose cells overlap the visible area. The scroll methods move and
 * clamp the offset, refill, and report the nearest page. PagerGridSnapHelper and the page scroller
 * read getSnapOffset, findSnapView and the page index methods to end each scroll on a page start.
 */
package com.welrirel.qingsu.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out page by page in a grid of rows x columns, each page as large as the
 * RecyclerView, and pages follow each other horizontally or vertically. Item i sits on page
 * i / (rows * columns), filled row by row. Use with PagerGridSnapHelper to stop on whole pages.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mOrientation;
    private final int mRows;
    private final int mColumns;
    /**
     * Items per page, e.g. 2 rows x 4 columns gives 8, so position 13 is on page 1 at index 5,
     * which is row 1, column 1.
     */
    private final int mOnePageSize;

    /**
     * Scroll offsets in pixels from the start of page 0; every writer clamps them to [0,
     * mMaxScrollX] and [0, mMaxScrollY], so the axis that does not page stays 0.
     */
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    private int mMaxScrollX = 0;
    private int mMaxScrollY = 0;
    /**
     * Cell size comes from integer division, e.g. 1000 px across 3 columns gives 333 px cells and
     * leaves 1 px unused at the end of each page.
     */
    private int mItemWidth = 0;
    private int mItemHeight = 0;
    /**
     * Usable size seen by the previous layout, compared with the new one to rescale the offset
     * when the size changes.
     */
    private int mPageWidth = 0;
    private int mPageHeight = 0;

    /**
     * -1 means nothing has been reported yet, so the first layout always notifies the listener,
     * and setPageListener replays only values that exist.
     */
    private int mLastPageCount = -1;
    private int mLastPageIndex = -1;
    /**
     * Page requested by scrollToPosition and applied in the next onLayoutChildren; -1 when none is
     * waiting.
     */
    private int mPendingScrollPage = -1;

    private RecyclerView mRecyclerView;
    private PageListener mPageListener = null;

    /**
     * @param rows        rows per page, at least 1
     * @param columns     columns per page, at least 1
     * @param orientation HORIZONTAL or VERTICAL paging
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mOrientation = orientation;
        // Rows and columns are at least 1, so the divisions by mColumns, mRows and mOnePageSize
        // never divide by zero.
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOnePageSize = mRows * mColumns;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getTotalPageCount() {
        if (getItemCount() <= 0) return 0;
        // Rounds up: 17 items at 8 per page give (17 + 7) / 8 = 3 pages.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    /**
     * With wrap_content, a page is as tall (or wide) as rows (columns) of the first item, measured
     * at the cell width the page gives it.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // With both sizes fixed, or with no item to sample, the default measurement applies.
        if ((widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) || getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Position 0 is measured as the sample for every cell, so items of other sizes do not
        // affect the result.
        View child = recycler.getViewForPosition(0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // With a known width the cell gets an exact share, e.g. 1080 px minus 40 px of padding
        // over 4 columns gives 260 px.
        int cellWidthSpec = widthMode == View.MeasureSpec.UNSPECIFIED
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(Math.max(0, (widthSize - horizontalPadding) / mColumns), View.MeasureSpec.EXACTLY);
        child.measure(
                ViewGroup.getChildMeasureSpec(cellWidthSpec, lp.leftMargin + lp.rightMargin, lp.width),
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), lp.topMargin + lp.bottomMargin, lp.height));
        int cellWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        int cellHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        recycler.recycleView(child);

        int width = widthSize;
        if (widthMode != View.MeasureSpec.EXACTLY) {
            width = cellWidth * mColumns + horizontalPadding;
            if (widthMode == View.MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        }
        int height = heightSize;
        if (heightMode != View.MeasureSpec.EXACTLY) {
            // E.g. a 200 px cell, 2 rows and 20 px of padding give 420 px, which an AT_MOST limit
            // of 400 px cuts to 400.
            height = cellHeight * mRows + verticalPadding;
            if (heightMode == View.MeasureSpec.AT_MOST) height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items every view is recycled, and the listener hears 0 pages and page 0.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            setPageCount(0);
            setPageIndex(0);
            return;
        }
        if (state.isPreLayout()) return;

        // When the size changes (e.g. rotation), stay on the page that was shown.
        if (mPageWidth > 0 && mPageWidth != getUsableWidth()) {
            // Keeps the same page at the new size: offset 2000 at width 1000 is page 2.0, which
            // becomes offset 2400 at width 1200.
            mOffsetX = Math.round((float) mOffsetX / mPageWidth) * getUsableWidth();
        }
        if (mPageHeight > 0 && mPageHeight != getUsableHeight()) {
            mOffsetY = Math.round((float) mOffsetY / mPageHeight) * getUsableHeight();
        }
        mPageWidth = getUsableWidth();
        mPageHeight = getUsableHeight();
        mItemWidth = getUsableWidth() / mColumns;
        mItemHeight = getUsableHeight() / mRows;
        int pageCount = getTotalPageCount();
        if (mOrientation == HORIZONTAL) {
            // With one page the maximum is 0, so the content cannot scroll.
            mMaxScrollX = (pageCount - 1) * getUsableWidth();
            mMaxScrollY = 0;
        } else {
            mMaxScrollX = 0;
            mMaxScrollY = (pageCount - 1) * getUsableHeight();
        }
        // The jump is applied here because page sizes are only known during layout, and it is
        // cleared afterwards so later layouts do not jump back.
        if (mPendingScrollPage >= 0) {
            if (mOrientation == HORIZONTAL) {
                mOffsetX = mPendingScrollPage * getUsableWidth();
            } else {
                mOffsetY = mPendingScrollPage * getUsableHeight();
            }
            mPendingScrollPage = -1;
        }
        // The item count may have shrunk since the last layout.
        mOffsetX = Math.max(0, Math.min(mOffsetX, mMaxScrollX));
        mOffsetY = Math.max(0, Math.min(mOffsetY, mMaxScrollY));

        setPageCount(pageCount);
        setPageIndex(getPageIndexByOffset());
        fill(recycler);
    }

    /**
     * Area of item position in the content coordinates (page 0 starts at 0,0).
     */
    private Rect getItemRect(int position) {
        // E.g. horizontal 2 x 4 paging with 250 x 200 px cells on a 1000 px page: position 13 is
        // page 1, row 1, column 1, so the rect is (1250, 200, 1500, 400).
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int row = index / mColumns;
        int column = index % mColumns;
        int left;
        int top;
        if (mOrientation == HORIZONTAL) {
            left = page * getUsableWidth() + column * mItemWidth;
            top = row * mItemHeight;
        } else {
            left = column * mItemWidth;
            top = page * getUsableHeight() + row * mItemHeight;
        }
        return new Rect(left, top, left + mItemWidth, top + mItemHeight);
    }

    /**
     * Lays out the items visible at the current offset; views no longer visible are recycled.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Detaching every view first lets views that are still visible come back from scrap
        // through getViewForPosition instead of being created again.
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(mOffsetX, mOffsetY, mOffsetX + getUsableWidth(), mOffsetY + getUsableHeight());
        // Space subtracted from the parent when measuring, so each child is measured against a
        // single cell.
        int widthUsed = getUsableWidth() - mItemWidth;
        int heightUsed = getUsableHeight() - mItemHeight;
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = getItemRect(i);
            // Rect.intersects needs real overlap, so a cell that only touches the edge of the
            // visible area is not attached.
            if (!Rect.intersects(visible, rect)) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, widthUsed, heightUsed);
            // The child is placed in its whole cell whatever size it measured to; subtracting the
            // offset and adding the padding turns content coordinates into RecyclerView
            // coordinates.
            layoutDecorated(child,
                    rect.left - mOffsetX + getPaddingLeft(),
                    rect.top - mOffsetY + getPaddingTop(),
                    rect.right - mOffsetX + getPaddingLeft(),
                    rect.bottom - mOffsetY + getPaddingTop());
        }
        // Scrap still left holds views whose cells are no longer visible; the list is copied
        // because recycleView removes entries from it.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returns the distance actually moved so RecyclerView can tell when an edge is reached:
        // offset 1900, maximum 2000 and dx 300 move by 100.
        int newX = Math.max(0, Math.min(mOffsetX + dx, mMaxScrollX));
        int result = newX - mOffsetX;
        mOffsetX = newX;
        fill(recycler);
        setPageIndex(getPageIndexByOffset());
        return result;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newY = Math.max(0, Math.min(mOffsetY + dy, mMaxScrollY));
        int result = newY - mOffsetY;
        mOffsetY = newY;
        fill(recycler);
        setPageIndex(getPageIndexByOffset());
        return result;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        int page = position / mOnePageSize;
        // Only the page is kept, so the list jumps to the start of the page holding the position,
        // and the offset is set on the next layout.
        mPendingScrollPage = page;
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            setPageIndex(getPageIndexByOffset());
        }
    }

    /**
     * The page most of which is on screen.
     */
    public int getPageIndexByOffset() {
        if (mOrientation == HORIZONTAL) {
            int width = getUsableWidth();
            // Adding half a page rounds to the nearest page: width 1000 and offset 1499 give page
            // 1, while offset 1500 gives page 2.
            return width <= 0 ? 0 : (mOffsetX + width / 2) / width;
        } else {
            int height = getUsableHeight();
            return height <= 0 ? 0 : (mOffsetY + height / 2) / height;
        }
    }

    /**
     * The page whose start is at or before the current offset, i.e. the leftmost (or topmost)
     * page on screen.
     */
    public int getPageIndexAtStart() {
        if (mOrientation == HORIZONTAL) {
            int width = getUsableWidth();
            return width <= 0 ? 0 : mOffsetX / width;
        } else {
            int height = getUsableHeight();
            return height <= 0 ? 0 : mOffsetY / height;
        }
    }

    /**
     * Distance from the current offset to the start of the page holding targetPosition.
     */
    public int[] getSnapOffset(int targetPosition) {
        // Positive means forward: position 8 at 8 per page is page 1, so with width 1000 and
        // offset 1300 the result is -300.
        int page = targetPosition / mOnePageSize;
        if (mOrientation == HORIZONTAL) {
            return new int[]{page * getUsableWidth() - mOffsetX, 0};
        } else {
            return new int[]{0, page * getUsableHeight() - mOffsetY};
        }
    }

    /**
     * First view of the current page, or any attached view when that one is not laid out.
     */
    public View findSnapView() {
        if (getChildCount() == 0) return null;
        int target = getPageIndexByOffset() * mOnePageSize;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == target) return child;
        }
        return getChildAt(0);
    }

    public int getOnePageSize() {
        return mOnePageSize;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int getPageCount() {
        return Math.max(getTotalPageCount(), 0);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // While the target is not laid out, the scroller moves in this direction; once it appears,
        // onTargetFound sets the exact distance.
        int[] offset = getSnapOffset(targetPosition);
        return new PointF(offset[0], offset[1]);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) return;
        LinearSmoothScroller scroller = createPageScroller(recyclerView, this);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Scroller that moves a whole page: it ends with the target's page start at the edge.
     */
    static LinearSmoothScroller createPageScroller(RecyclerView recyclerView, final PagerGridLayoutManager manager) {
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // Measures to the start of the target's page rather than to the target view, so
                // the scroll ends with a whole page on screen.
                int[] offset = manager.getSnapOffset(manager.getPosition(targetView));
                int dx = offset[0];
                int dy = offset[1];
                // Timed on the longer axis; when the page is already aligned the time is 0 and the
                // action is left unchanged.
                int time = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 60 ms per inch, so 1000 px at 420 dpi takes about 143 ms.
                return 60f / displayMetrics.densityDpi;
            }
        };
    }

    public void smoothScrollToPage(int pageIndex) {
        if (mRecyclerView == null || getItemCount() == 0) return;
        // Clamped to the existing pages, then mapped to the page's first position so
        // smoothScrollToPosition above builds the page scroller.
        int page = Math.max(0, Math.min(pageIndex, getTotalPageCount() - 1));
        mRecyclerView.smoothScrollToPosition(page * mOnePageSize);
    }

    public void smoothPrePage() {
        // Relative to the nearest page; on the first page the clamp turns this into a scroll back
        // to that page's start, and smoothNextPage does the same on the last page.
        smoothScrollToPage(getPageIndexByOffset() - 1);
    }

    public void smoothNextPage() {
        smoothScrollToPage(getPageIndexByOffset() + 1);
    }

    private void setPageCount(int pageCount) {
        if (pageCount >= 0 && pageCount != mLastPageCount) {
            mLastPageCount = pageCount;
            if (mPageListener != null) {
                mPageListener.onPageSizeChanged(pageCount);
            }
        }
    }

    private void setPageIndex(int pageIndex) {
        // Only changes reach the listener, so repeated calls during a scroll stay silent until the
        // page differs.
        if (pageIndex != mLastPageIndex) {
            mLastPageIndex = pageIndex;
            if (mPageListener != null) {
                mPageListener.onPageSelect(pageIndex);
            }
        }
    }

    /**
     * The listener is told the current page count and page at once, then each change.
     */
    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
        // A new listener gets the last reported values at once, but only after a layout has
        // produced them.
        if (mPageListener != null) {
            if (mLastPageCount >= 0) mPageListener.onPageSizeChanged(mLastPageCount);
            if (mLastPageIndex >= 0) mPageListener.onPageSelect(mLastPageIndex);
        }
    }

    public interface PageListener {
        /**
         * @param pageSize number of pages
         */
        void onPageSizeChanged(int pageSize);

        /**
         * @param pageIndex index of the page now shown, from 0
         */
        void onPageSelect(int pageIndex);
    }
}
