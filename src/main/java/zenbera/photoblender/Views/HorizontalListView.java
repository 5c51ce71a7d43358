/*
 * Shows each item of a ListAdapter as a child placed left to right in one row that scrolls
 * sideways, and turns touches into scrolling and item clicks. setAdapter and the data observer
 * both rebuild all children through fillItems. onMeasure gives each child its natural width, and
 * onLayout places the children edge to edge. Every touch goes to one GestureDetector: drags scroll
 * through the clamped scrollTo, and taps are matched against child bounds.
 */
package zenbera.photoblender.Views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that shows its adapter's views in one row that scrolls sideways. A tap on an item is
 * reported through setOnItemClickListener with that item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final GestureDetector gestureDetector;
    /**
     * Any change or invalidation of the adapter's data throws away all children and rebuilds them.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Claiming the down event makes the rest of the gesture reach this view.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // distanceX is positive when the finger moves left, so the content follows the finger;
            // scrollBy passes through the clamping scrollTo.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy((int) distanceX, 0);
                return true;
            }

            // Adding scrollX turns the tap into content coordinates: with scrollX 150, a tap at 20
            // becomes 170 and hits a child spanning 100 to 200. The child index is the adapter
            // position because fillItems adds one child per position, in order.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The old adapter is unregistered so its changes stop rebuilding this row.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        scrollTo(0, 0);
        fillItems();
    }

    /**
     * Each position gets a fresh view with no convertView, so nothing is recycled. Adding children
     * in layout skips a relayout per child, and the one requestLayout at the end covers them all.
     */
    private void fillItems() {
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * An UNSPECIFIED width spec lets each child take its natural width; the row's height is the
     * tallest child plus vertical padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Widths 100, 80 and 120 with left padding 10 give lefts 10, 110 and 190. Rescrolling
     * re-clamps the offset when the content shrinks.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        scrollTo(getScrollX(), 0);
    }

    /** Keeps the row within its items: from the first item's left to the last item's right. */
    @Override
    public void scrollTo(int x, int y) {
        // With content 320 wide and a view 200 wide, scrollTo(500) gives 120; content narrower
        // than the view stays at 0.
        int contentWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
    }

    /**
     * Children never get touches; clicks come only from onSingleTapUp.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
