/*
 * A scrollable row of TextView tabs in an inner LinearLayout, built by setViewPager from the
 * adapter's page titles. A page listener stores the scroll position in currentPosition and
 * currentPositionOffset. scrollToTab uses these to centre the tab, and onDraw uses them to slide
 * the indicator; page selection recolours the tabs. The adapter must be set before setViewPager,
 * and later adapter changes are not shown until it is called again.
 */
package com.teltaria.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles. Tapping a tab shows its
 * page; the strip follows the pager with an indicator under the current tab and scrolls it into
 * view. Tabs share out any spare width.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xFF666666;

    /**
     * Holds one tab per page, with child index equal to page position; scrollToTab, onDraw and
     * updateTabStyles rely on this.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;

    private ViewPager pager;
    private int currentPosition;
    private float currentPositionOffset;

    /**
     * A single listener instance, so it can be removed from an earlier pager when the strip is
     * bound again.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Runs on every frame of a swipe, moving the strip and redrawing the indicator.
            scrollToTab(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport stretches the container to the strip's width when the tabs are narrower,
        // and the tabs' weights share out the extra space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView skips onDraw unless this flag is cleared, and the indicator is
        // drawn there.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Fallback used when the theme has no accent colour.
        selectedColor = a.getColor(0, 0xFFFF6A00);
        a.recycle();
        indicatorPaint.setColor(selectedColor);
    }

    /**
     * Builds the tabs from the pager's adapter (set it first) and follows the pager from now on.
     */
    public void setViewPager(@NonNull ViewPager pager) {
        // Detaches from the previous pager so it no longer drives this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);

        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // WRAP_CONTENT with weight 1: each tab keeps its text width and gets an equal share of
            // any spare width.
            tabsContainer.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles(currentPosition);
        // Posted because tab positions are known only after layout.
        post(() -> scrollToTab(currentPosition, 0f));
        invalidate();
    }

    private View createTab(int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(14);
        tab.setPadding(padding, 0, padding, 0);
        // Each tab captures its own position.
        tab.setOnClickListener(v -> {
            if (pager != null) {
                pager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? selectedColor : TEXT_COLOR);
            }
            child.setSelected(i == selected);
        }
    }

    private void scrollToTab(int position, float offset) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // For example, a tab at left 200 and width 100 with offset 0.5 gives 250; with a strip
        // width of 400 that scrolls to 250 − 150 = 100, which HorizontalScrollView clamps to its
        // range.
        int left = tab.getLeft() + (int) (offset * tab.getWidth());
        scrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0 || currentPosition < 0 || currentPosition >= count) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves both edges towards the next tab; for example, at offset 0.5 between tabs [0,100]
        // and [100,260] the indicator spans [50,180].
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // The bar is inset by a quarter of the span on each side, so it is half as wide, centred,
        // and 2dp tall at the bottom edge.
        float inset = (right - left) / 4f;
        int height = getHeight();
        canvas.drawRect(left + inset, height - dp(2), right - inset, height, indicatorPaint);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
