package com.teltaria.framework.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and density conversions, read from the application context.
 */
public class ScreenUtil {

    /**
     * Rounds to the nearest pixel, e.g. 16dp at density 2.75 gives 44px.
     */
    public static int dip2px(float dp) {
        float density = ContextProvider.get().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static boolean isDarkMode() {
        int nightMode = ContextProvider.get().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Full display width in pixels, system bars included.
     */
    public static int getRealScreenWidth() {
        return getRealMetrics().widthPixels;
    }

    /**
     * Full display height in pixels, system bars included.
     */
    public static int getRealScreenHeight() {
        return getRealMetrics().heightPixels;
    }

    /**
     * The system's status_bar_height; 24dp when the system does not define it.
     */
    public static int getStatusBarHeight() {
        Resources resources = ContextProvider.get().getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return resources.getDimensionPixelSize(resId);
        }
        return dip2px(24);
    }

    private static DisplayMetrics getRealMetrics() {
        Context context = ContextProvider.get();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }
}
