package com.nt.lovewalls.utilstext;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import java.util.Locale;

/**
 * Loads the script typeface the screens use, and lays a window out right to left where the
 * language is written that way.
 */
public class Method {
    public static Typeface scriptable;

    public Method(Activity activity) {
        scriptable = Typeface.createFromAsset(activity.getAssets(), "font1.ttf");
    }

    public static void forceRTLIfSupported(Window window, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
