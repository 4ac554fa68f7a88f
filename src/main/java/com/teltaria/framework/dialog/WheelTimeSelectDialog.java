/*
 * Lets the user pick a date and time on up to six number wheels and reports the choice to a
 * listener. The chainable setters store the year range, the visible columns and the initial
 * values; onCreate turns these into wheel adapters and positions. Wheel positions are indexes: the
 * year is startYear plus the index, month and day are the index plus one, and hour, minute and
 * second equal the index. The day wheel is rebuilt whenever the year or month wheel moves, so its
 * length matches that month.
 */
package com.teltaria.framework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.teltaria.framework.databinding.DialogFormTimeSelectBinding;
import com.teltaria.framework.widgets.wheelview.WheelView;
import com.teltaria.framework.widgets.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.Calendar;

/**
 * 年月日时分秒的滚轮选择框。月份按 1-12 回调；哪些列显示由 setShowXxx 决定。
 */
public class WheelTimeSelectDialog extends ViewBindingBottomDialog<DialogFormTimeSelectBinding> {

    private int startYear;
    private int endYear;
    private boolean showYear = true;
    private boolean showMonth = true;
    private boolean showDay = true;
    private boolean showHour = true;
    private boolean showMinute = true;
    private boolean showSecond = true;
    /**
     * Initial values in the order year, month (1-12), day, hour, minute, second; the constructor
     * fills the date with today and leaves the time at 0.
     */
    private final int[] selected = new int[6];
    private OnTimeSelectedListener onTimeSelectedListener;

    public WheelTimeSelectDialog(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        startYear = now.get(Calendar.YEAR);
        endYear = startYear + 10;
        selected[0] = now.get(Calendar.YEAR);
        selected[1] = now.get(Calendar.MONTH) + 1;
        selected[2] = now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * start 或 end 为 0 时保留默认范围（今年起十年）。
     */
    public WheelTimeSelectDialog setYearRange(int start, int end) {
        if (start > 0) {
            startYear = start;
        }
        if (end > 0) {
            endYear = end;
        }
        // A start after the end collapses the range to the single start year, e.g.
        // setYearRange(2030, 2025) gives 2030 to 2030.
        if (endYear < startYear) {
            endYear = startYear;
        }
        return this;
    }

    public WheelTimeSelectDialog setShowYear(boolean show) {
        showYear = show;
        return this;
    }

    public WheelTimeSelectDialog setShowMonth(boolean show) {
        showMonth = show;
        return this;
    }

    public WheelTimeSelectDialog setShowDay(boolean show) {
        showDay = show;
        return this;
    }

    public WheelTimeSelectDialog setShowHour(boolean show) {
        showHour = show;
        return this;
    }

    public WheelTimeSelectDialog setShowMinute(boolean show) {
        showMinute = show;
        return this;
    }

    public WheelTimeSelectDialog setShowSecond(boolean show) {
        showSecond = show;
        return this;
    }

    /**
     * 0 表示该列不指定，年月日取默认（今天），时分秒取 0。
     */
    public WheelTimeSelectDialog setSelected(int year, int month, int day, int hour, int minute, int second) {
        int[] values = {year, month, day, hour, minute, second};
        for (int i = 0; i < values.length; i++) {
            // Date columns only take positive values, while time columns take any value including
            // 0; e.g. (0, 5, 0, 8, 0, 0) keeps today's year and day, sets month 5 and the time
            // 08:00:00.
            if (values[i] > 0 || i >= 3) {
                selected[i] = values[i];
            }
        }
        return this;
    }

    public WheelTimeSelectDialog setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.onTimeSelectedListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogFormTimeSelectBinding vb = getViewBinding();
        setup(vb.wheelYear, showYear, startYear, endYear, selected[0]);
        setup(vb.wheelMonth, showMonth, 1, 12, selected[1]);
        // The day count depends on the year and month wheels, so those are set up first; e.g.
        // February 2024 gives 29 days.
        setup(vb.wheelDay, showDay, 1, daysOf(currentYear(), currentMonth()), selected[2]);
        setup(vb.wheelHour, showHour, 0, 23, selected[3]);
        setup(vb.wheelMinute, showMinute, 0, 59, selected[4]);
        setup(vb.wheelSeconds, showSecond, 0, 59, selected[5]);
        // 年或月变化时，日的范围跟着变
        vb.wheelYear.addChangingListener((wheel, oldValue, newValue) -> updateDays());
        vb.wheelMonth.addChangingListener((wheel, oldValue, newValue) -> updateDays());
        vb.tvCancel.setOnClickListener(v -> dismiss());
        vb.tvConfirm.setOnClickListener(v -> {
            if (onTimeSelectedListener != null) {
                // Year, month and day are always read from their wheels even when hidden, while
                // hidden time columns report 0 instead of the wheel's position.
                onTimeSelectedListener.onTimeSelected(currentYear(), currentMonth(),
                        vb.wheelDay.getCurrentItem() + 1, showHour ? vb.wheelHour.getCurrentItem() : 0,
                        showMinute ? vb.wheelMinute.getCurrentItem() : 0, showSecond ? vb.wheelSeconds.getCurrentItem() : 0);
            }
            dismiss();
        });
    }

    private int currentYear() {
        return startYear + getViewBinding().wheelYear.getCurrentItem();
    }

    private int currentMonth() {
        return getViewBinding().wheelMonth.getCurrentItem() + 1;
    }

    private void updateDays() {
        WheelView wheelDay = getViewBinding().wheelDay;
        // Keeps the chosen day unless the new month is shorter; e.g. day 31 moving to April gives
        // 30 days and index 29, which is the 30th.
        int day = wheelDay.getCurrentItem() + 1;
        int days = daysOf(currentYear(), currentMonth());
        wheelDay.setViewAdapter(new NumberAdapter(1, days));
        wheelDay.setCurrentItem(Math.min(day, days) - 1);
    }

    private void setup(WheelView wheel, boolean show, int min, int max, int value) {
        wheel.setVisibility(show ? View.VISIBLE : View.GONE);
        wheel.setVisibleItems(5);
        wheel.showSelectStroke(true);
        wheel.setViewAdapter(new NumberAdapter(min, max));
        // Clamps the value into [min, max] before turning it into an index; e.g. 2040 with years
        // 2024 to 2034 becomes 2034, which is index 10.
        wheel.setCurrentItem(Math.max(min, Math.min(max, value)) - min);
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time fields, so only the given year and month decide
        // the maximum; month is 1-12 here, hence month - 1 for Calendar.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private class NumberAdapter extends AbstractWheelTextAdapter {
        private final int min;
        private final int max;

        NumberAdapter(int min, int max) {
            super(WheelTimeSelectDialog.this.getContext());
            this.min = min;
            this.max = max;
        }

        @Override
        protected CharSequence getItemText(int index) {
            int value = min + index;
            // Pads single digits to two characters, e.g. 7 shows as 07.
            return value < 10 ? "0" + value : String.valueOf(value);
        }

        @Override
        public int getItemsCount() {
            // Inclusive range, so 0 to 59 gives 60 items.
            return max - min + 1;
        }
    }

    public interface OnTimeSelectedListener {
        /**
         * month 为 1-12。
         */
        void onTimeSelected(int year, int month, int day, int hour, int minute, int second);
    }
}
