/*
 * One static Bitmap field, null until assigned, shared by all callers.
 */
package com.nt.lovewalls.utilstext;

import android.graphics.Bitmap;

public class Consts {
    public static Bitmap MAIN_BITMAP;
}
