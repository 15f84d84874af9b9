package com.nt.lovewalls;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the condition holds, while the app's worker threads go on. */
final class Wait {
    private Wait() {
    }

    /** Waits until Glide has put the image host's picture in place of the placeholder. */
    static void loaded(ImageView view) {
        int placeholder = view.getResources().getDrawable(R.drawable.img_holder).getIntrinsicWidth();
        until(() -> view.getDrawable() instanceof BitmapDrawable && view.getDrawable().getIntrinsicWidth() != placeholder);
    }

    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
