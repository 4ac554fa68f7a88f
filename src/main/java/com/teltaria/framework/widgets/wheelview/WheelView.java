/*
 * Draws rows from a WheelViewAdapter straight onto its canvas. onMeasure derives one row height
 * from a sample row and visibleItems. onDraw asks the adapter for the rows around currentItem,
 * reuses one view per slot, places each row by scrollingOffset and fades it with its distance from
 * the middle. Touch goes through a GestureDetector: drags feed doScroll directly, while flings,
 * taps and settling run a Scroller whose per-frame deltas computeScroll passes to doScroll.
 * doScroll turns pixel movement into a new current item plus a leftover offset, and justify slides
 * that offset back to zero.
 */
package com.teltaria.framework.widgets.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows visibleItems rows of its adapter with the current item in the middle.
 * Dragging, flinging or tapping a row moves the current item; it always comes to rest on a row.
 * Changing listeners hear every change of the current item, also while it scrolls.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Duration in ms of taps and settling slides.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean showSelectStroke;
    /**
     * Duplicates are not filtered, so a listener added twice hears each change twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Set by onMeasure; 0 before the first measure, which doScroll, onDraw and taps check for.
     */
    private int itemHeight;
    /** How far the rows are moved down from their resting place, in px. */
    private float scrollingOffset;
    private final Scroller scroller;
    /**
     * The Scroller reports absolute positions, so the last one read is kept and only the change is
     * applied.
     */
    private int lastScrollerY;
    private final GestureDetector gestureDetector;

    /** Handed to the adapter as the row parent; rows are drawn by this view, never attached. */
    private final FrameLayout itemsParent;
    /**
     * One view per drawing slot, handed back to the adapter for reuse.
     */
    private final List<View> rowViews = new ArrayList<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        itemsParent = new FrameLayout(context);
        strokePaint.setColor(0xFFDDDDDD);
        // At least 1px, so the line stays visible on low-density screens.
        strokePaint.setStrokeWidth(Math.max(1f, dp(1)));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops a running fling; returning true lets the detector go on to report
                // scrolls and flings.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current one, so it is negated: moving the
                // finger down gives a positive delta, which moves the rows down towards earlier
                // items.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // Flings from 0 with near-unbounded limits; doScroll stops the scroller itself
                // when the first or last row is reached.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight <= 0) {
                    return false;
                }
                float fromCenter = e.getY() - (getPaddingTop() + contentHeight() / 2f);
                // Example: itemHeight 40, tap 85px below the middle: 85/40 = 2.125 rounds to 2, so
                // the target is two rows on, clamped to the range.
                int items = Math.round(fromCenter / itemHeight);
                int target = clamp(currentItem + items);
                // The current offset is subtracted too, so the slide ends exactly on the row: −2 ×
                // 40 − 0 = −80 moves the rows up by two.
                scrollBy(-(target - currentItem) * itemHeight - Math.round(scrollingOffset));
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        scroller.forceFinished(true);
        scrollingOffset = 0;
        // Cached views came from the old adapter and are not offered to the new one.
        rowViews.clear();
        // Keeps the current item inside the new range without notifying the listeners.
        currentItem = itemsCount() == 0 ? 0 : Math.min(currentItem, itemsCount() - 1);
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (kept inside the adapter's range) at once; ignored while the adapter is
     * empty. The listeners hear the change.
     */
    public void setCurrentItem(int index) {
        if (itemsCount() == 0) {
            return;
        }
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(clamp(index));
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least 1, which keeps the division in onMeasure valid.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /**
     * Shows a line above and below the middle row.
     */
    public void showSelectStroke(boolean show) {
        showSelectStroke = show;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int clamp(int index) {
        // With no items this gives 0, since min(index, −1) is then raised to 0.
        return Math.max(0, Math.min(index, itemsCount() - 1));
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener may add listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    // ---- measuring and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // The natural row size comes from the current row (or a default when there is none).
        int naturalHeight = 0;
        int naturalWidth = 0;
        // Uses slot 0, the same slot onDraw fills first, so the sample view is reused rather than
        // leaking a view.
        View sample = itemsCount() == 0 ? null : obtainRowView(0, currentItem);
        if (sample != null) {
            int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), MeasureSpec.AT_MOST);
            sample.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            naturalHeight = sample.getMeasuredHeight();
            naturalWidth = sample.getMeasuredWidth();
        }
        if (naturalHeight <= 0) {
            naturalHeight = dp(40);
        }

        int width = widthMode == MeasureSpec.UNSPECIFIED
                ? Math.max(naturalWidth + horizontalPadding, getSuggestedMinimumWidth())
                : widthSize;
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            // Integer division may leave a few pixels unused; centerTop in onDraw splits them
            // above and below.
            itemHeight = Math.max(1, (heightSize - verticalPadding) / visibleItems);
        } else {
            itemHeight = naturalHeight;
            // Example: natural row 40px, 5 visible rows, no padding: 200px tall; under AT_MOST 150
            // the rows shrink to 30px.
            height = itemHeight * visibleItems + verticalPadding;
            if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                height = heightSize;
                itemHeight = Math.max(1, (heightSize - verticalPadding) / visibleItems);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The row view for index, drawn in row slot slot (views are reused slot by slot).
     */
    private View obtainRowView(int slot, int index) {
        // Grows the list with empty slots so set() below has a place to write.
        while (rowViews.size() <= slot) {
            rowViews.add(null);
        }
        // The adapter may reuse the view last drawn in this slot.
        View view = viewAdapter.getItem(index, rowViews.get(slot), itemsParent);
        rowViews.set(slot, view);
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top edge of the middle row; centring uses contentHeight, so rows stay centred even when
        // itemHeight does not divide it evenly.
        float centerTop = getPaddingTop() + (contentHeight() - itemHeight) / 2f;
        int count = itemsCount();
        if (count > 0 && itemHeight > 0 && contentWidth > 0) {
            // One extra row beyond each edge, so rows half scrolled into view are drawn: 5 visible
            // rows give half 3 and indexes current−3 to current+3.
            int half = visibleItems / 2 + 1;
            int slot = 0;
            for (int index = currentItem - half; index <= currentItem + half; index++, slot++) {
                // The slot still advances for indexes outside the range, so each slot keeps its
                // relative position.
                if (index < 0 || index >= count) {
                    continue;
                }
                View row = obtainRowView(slot, index);
                if (row == null) {
                    continue;
                }
                row.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                row.layout(0, 0, contentWidth, itemHeight);
                float top = centerTop + (index - currentItem) * itemHeight + scrollingOffset;
                // Rows fade with their distance from the middle.
                float distance = Math.min(1f, Math.abs(top - centerTop) / (itemHeight * half));
                // Alpha falls from 255 in the middle to 76 at half rows away or more; with
                // itemHeight 40 and half 3, a row 60px off has distance 0.5 and alpha 165.
                int alpha = (int) (255 * (1f - 0.7f * distance));
                int saved = canvas.save();
                canvas.translate(getPaddingLeft(), top);
                // The layer is in translated coordinates; restoreToCount below removes both the
                // layer and the translation.
                canvas.saveLayerAlpha(0, 0, contentWidth, itemHeight, alpha);
                row.draw(canvas);
                canvas.restoreToCount(saved);
            }
        }
        if (showSelectStroke && itemHeight > 0) {
            // The lines are fixed around the middle row and do not move with scrolling.
            canvas.drawLine(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop, strokePaint);
            float bottom = centerTop + itemHeight;
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, strokePaint);
        }
    }

    // ---- scrolling

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                // Stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // When no fling was started the wheel settles now; after a fling, computeScroll settles it
        // once the scroller finishes.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        // UP and CANCEL count as handled even when the detector did not report them.
        return handled || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    /**
     * Moves the rows by delta px (positive moves them down, towards earlier items), changing the
     * current item whenever another row passes the middle; stops at the first and last row.
     */
    private void doScroll(float delta) {
        int count = itemsCount();
        if (count == 0 || itemHeight <= 0) {
            scrollingOffset = 0;
            return;
        }
        float offset = scrollingOffset + delta;
        // The cast truncates towards zero, giving whole rows passed; the remainder is then moved
        // into −itemHeight/2 to itemHeight/2.
        int shift = (int) (offset / itemHeight);
        float remainder = offset - shift * itemHeight;
        if (remainder > itemHeight / 2f) {
            shift++;
            // Example: itemHeight 40, offset 0, delta 65: shift 1 and remainder 25 become shift 2
            // and remainder −15, so the item two rows earlier sits 15px above the middle.
            remainder -= itemHeight;
        } else if (remainder < -itemHeight / 2f) {
            shift--;
            remainder += itemHeight;
        }
        int target = currentItem - shift;
        boolean stopped = false;
        // Past the first row, or on it while still pulling down, the wheel pins to row 0 with no
        // offset; the last row is handled the same way the other way round.
        if (target <= 0 && (target < 0 || remainder > 0)) {
            target = 0;
            remainder = 0;
            stopped = true;
        } else if (target >= count - 1 && (target > count - 1 || remainder < 0)) {
            target = count - 1;
            remainder = 0;
            stopped = true;
        }
        if (stopped) {
            // Ends a fling or slide that has hit an edge.
            scroller.forceFinished(true);
        }
        scrollingOffset = remainder;
        changeCurrentItem(target);
        invalidate();
    }

    private void scrollBy(int distance) {
        scroller.forceFinished(true);
        // Starts from 0, matching lastScrollerY, so computeScroll's first delta is the true
        // movement.
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        postInvalidateOnAnimation();
    }

    /**
     * Settles on the row nearest the middle.
     */
    private void justify() {
        if (Math.abs(scrollingOffset) >= 1f) {
            // Sub-pixel leftovers are snapped below instead, so settling does not restart itself
            // over and over.
            scrollBy(-Math.round(scrollingOffset));
        } else if (scrollingOffset != 0) {
            scrollingOffset = 0;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The scroller's movement since the last frame is applied through doScroll, so flings
            // and slides change the current item like drags do.
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
            } else {
                // After a fling, or a slide stopped at an edge, the leftover offset is settled.
                justify();
            }
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, like the helper in DogRefreshView.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
