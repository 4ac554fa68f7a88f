/*
 * Builds the text rows of a wheel: getItem answers null for an index outside the subclass's count,
 * reuses a TextView handed back as convertView or else builds a styled one, and fills it with the
 * subclass's text for that index.
 */
package com.teltaria.framework.widgets.wheelview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltaria.framework.widgets.wheelview.WheelViewAdapter;

/**
 * A wheel adapter whose rows are single centred lines of text; subclasses give the count and the
 * text of each row.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // The count is asked for on every call, so the range follows the subclass's current data;
        // an index equal to the count is already out of range.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A convertView that is not a TextView is ignored. Styling is applied only when a row is
        // created, so a reused row keeps whatever it already had.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        CharSequence text = getItemText(index);
        // A null text is shown as an empty row.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xFF333333);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Ten density-independent pixels are converted with the display's density and rounded; at
        // density 2.0 this is 20 px on every side.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics()));
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
