package com.teltaria.framework.common;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Removes the underline a ClickableSpan draws. Set it after the ClickableSpan on the same range,
 * so it is applied last.
 */
public class NoUnderLineSpan extends CharacterStyle implements UpdateAppearance {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
    }
}
