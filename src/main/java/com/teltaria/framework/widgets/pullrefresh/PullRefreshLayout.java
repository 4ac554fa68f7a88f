/*
 * Keeps one pull offset, currentOffset, and moves the header and the child together by it. Touch
 * handling turns finger travel past the touch slop into half as much offset. On release,
 * finishPull decides whether to enter refreshing, and animateOffsetTo slides the offset to its
 * resting value through moveTo. onLayout places both views from currentOffset, so a relayout
 * during a pull keeps them where moveTo put them. The header's measured height is the refresh
 * distance; DogRefreshView headers also hear the pull ratio, the refreshing state and the reset,
 * while other headers are only moved.
 */
package com.teltaria.framework.widgets.pullrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Wraps one scrolling child. Pulling down while the child is at its top drags the child down and
 * reveals the refresh view above it; releasing past the refresh view's height switches to
 * refreshing (isRefreshing() is true before the listener runs) and calls the OnRefreshListener.
 * setRefreshing(false) slides the child back. A DogRefreshView is the refresh view until
 * setRefreshView replaces it.
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * The offset grows at half the finger's speed: 100px of finger travel pushes the child 50px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;
    private static final int INVALID_POINTER = -1;

    private View refreshView;
    private View target;
    private OnRefreshListener onRefreshListener;

    /**
     * Set before the listener runs and while the child rests at the refresh distance; canStartPull
     * refuses new pulls while it is true.
     */
    private boolean refreshing;
    /** How far the child is pushed down, in px. */
    private int currentOffset;

    private final int touchSlop;
    /**
     * Y of the first finger at ACTION_DOWN; startDragging measures the slop from here.
     */
    private float initialDownY;
    /**
     * The finger Y that maps to offset 0; the pointer-change code shifts it so the offset does not
     * jump.
     */
    private float initialMotionY;
    private boolean beingDragged;
    private int activePointerId = INVALID_POINTER;
    /**
     * Also blocks new pulls while a slide is running.
     */
    private ValueAnimator offsetAnimator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is added here, before any XML child, and setRefreshView puts it at index 0 so
        // it stays first in drawing order.
        setRefreshView(new DogRefreshView(context));
    }

    /**
     * Replaces the view shown above the child while pulling and refreshing.
     */
    public void setRefreshView(View view) {
        if (refreshView != null) {
            // Only the header is removed, so the child stays in place.
            removeView(refreshView);
        }
        refreshView = view;
        LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Without params the header gets full width and wraps its height, which onMeasure
            // turns into an unspecified height measure.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, 0, params);
        if (refreshing) {
            // A header swapped in mid-refresh is shown in its refreshing state straight away.
            notifyRefreshing();
        }
        requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or ends the refreshing state; this does not call the OnRefreshListener.
     */
    public void setRefreshing(boolean refreshing) {
        // Repeated calls with the same value do not restart the slide.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            notifyRefreshing();
            // Before the first measure refreshDistance falls back to 56dp.
            animateOffsetTo(refreshDistance());
        } else {
            animateOffsetTo(0);
        }
    }

    private void ensureTarget() {
        // The cached child is reused only while it is still attached here; otherwise the first
        // child that is not the header becomes the target, and any later children are ignored.
        if (target != null && target.getParent() == this) {
            return;
        }
        target = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshView) {
                target = child;
                break;
            }
        }
    }

    private int refreshDistance() {
        // Before the header is measured its height is 0, so the 56dp fallback applies; at density
        // 3.0 that is 168px.
        int height = refreshView == null ? 0 : refreshView.getMeasuredHeight();
        if (height <= 0) {
            height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                    getResources().getDisplayMetrics()));
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ViewGroup's onMeasure sets only this layout's own size from the specs; the children are
        // measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int contentWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        if (target != null) {
            // The child always fills the area inside the padding, whatever its own layout params
            // ask for.
            target.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        if (refreshView != null) {
            LayoutParams params = refreshView.getLayoutParams();
            // A positive pixel height in the params is used exactly; MATCH_PARENT and WRAP_CONTENT
            // are negative, so both let the header take its natural height.
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            refreshView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        // Both views start from the padding top plus the current pull offset.
        int top = getPaddingTop() + currentOffset;
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (refreshView != null) {
            int headerHeight = refreshView.getMeasuredHeight();
            // The header's bottom edge meets the child's top, so at offset 0 with no top padding
            // it lies wholly above this view.
            refreshView.layout(left, top - headerHeight, left + refreshView.getMeasuredWidth(), top);
        }
    }

    /**
     * True when the child, or a view inside it, can still scroll towards its top.
     */
    private boolean canChildScrollUp(View view) {
        // -1 asks whether the view can scroll towards its top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Visible descendants are checked too, so a list nested inside a wrapper also
                // blocks the pull while it can scroll up.
                if (child.getVisibility() == VISIBLE && canChildScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canStartPull() {
        ensureTarget();
        // A pull starts only when enabled, not refreshing, with a child that is at its top, and
        // with no slide running.
        return isEnabled() && !refreshing && target != null && !canChildScrollUp(target)
                && (offsetAnimator == null || !offsetAnimator.isRunning());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                beingDragged = false;
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                // The tracked finger is missing from this event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }
                startDragging(ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                activePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        // Stays false until the finger has moved down past the slop, so taps and upward scrolls
        // still reach the child.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once a drag has begun it carries on even if canStartPull would now refuse; before that,
        // DOWN events nobody else took are accepted here so the later MOVEs arrive.
        if (!beingDragged && !canStartPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                beingDragged = false;
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragging(y);
                if (beingDragged) {
                    // Example: distance 168, slop 24, down at y 100, finger at 500: initialMotionY
                    // is 124, and the offset is 376 × 0.5 = 188, which is below the cap of 336.
                    // The ratio 188/168 ≈ 1.12 makes the header show its release text. Moving back
                    // above the start clamps the offset to 0.
                    int offset = (int) ((y - initialMotionY) * DRAG_RATE);
                    int distance = refreshDistance();
                    offset = Math.max(0, Math.min(offset, distance * 2));
                    moveTo(offset);
                    if (refreshView instanceof DogRefreshView) {
                        ((DogRefreshView) refreshView).onPull(offset / (float) distance);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                activePointerId = ev.getPointerId(index);
                // Keeps the current offset under the new finger.
                initialMotionY = ev.getY(index) - currentOffset / DRAG_RATE;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The flag is cleared first so finishPull and any later intercept start from a
                // clean state.
                boolean wasDragged = beingDragged;
                beingDragged = false;
                activePointerId = INVALID_POINTER;
                if (wasDragged) {
                    finishPull();
                }
                // Returning false here ends this touch stream for this view.
                return false;
            }
            default:
                break;
        }
        return true;
    }

    private void startDragging(float y) {
        if (!beingDragged && y - initialDownY > touchSlop) {
            // Counting from the slop point means the offset starts at 0 when dragging begins,
            // instead of jumping by the slop.
            initialMotionY = initialDownY + touchSlop;
            beingDragged = true;
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId) {
            // The other of the first two pointers takes over.
            int newIndex = index == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            // The same formula as for ACTION_POINTER_DOWN: with offset 50 and the new finger at y
            // 300, initialMotionY becomes 300 − 100 = 200, and (300 − 200) × 0.5 gives 50 again.
            initialMotionY = ev.getY(newIndex) - currentOffset / DRAG_RATE;
        }
    }

    private void finishPull() {
        int distance = refreshDistance();
        if (currentOffset >= distance) {
            // The state is set and the slide begun before the listener runs, so the listener sees
            // isRefreshing() true and may call setRefreshing(false) at once.
            refreshing = true;
            notifyRefreshing();
            animateOffsetTo(distance);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            animateOffsetTo(0);
        }
    }

    private void notifyRefreshing() {
        if (refreshView instanceof DogRefreshView) {
            ((DogRefreshView) refreshView).onRefreshing();
        }
    }

    private void animateOffsetTo(int offset) {
        if (offsetAnimator != null) {
            // Cancelling also fires the old animator's end listener, which may reset the header if
            // the offset is already 0.
            offsetAnimator.cancel();
        }
        offsetAnimator = ValueAnimator.ofInt(currentOffset, offset);
        offsetAnimator.setDuration(ANIMATION_DURATION);
        // Each frame passes an absolute offset, and moveTo turns it into a delta from the current
        // one.
        offsetAnimator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue()));
        offsetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The header text resets only after the child is fully back and no refresh is
                // pending.
                if (!refreshing && currentOffset == 0 && refreshView instanceof DogRefreshView) {
                    ((DogRefreshView) refreshView).onReset();
                }
            }
        });
        offsetAnimator.start();
    }

    private void moveTo(int offset) {
        int delta = offset - currentOffset;
        if (delta == 0) {
            return;
        }
        currentOffset = offset;
        if (refreshView != null) {
            // Shifting both views by the delta avoids a relayout per frame; since currentOffset is
            // stored, a later onLayout places them in the same spot.
            refreshView.offsetTopAndBottom(delta);
        }
        ensureTarget();
        if (target != null) {
            target.offsetTopAndBottom(delta);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Jumps to where the running slide would have ended.
        if (offsetAnimator != null) {
            // end() runs the last update and the end listener, so currentOffset and the header
            // text match the slide's target.
            offsetAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
