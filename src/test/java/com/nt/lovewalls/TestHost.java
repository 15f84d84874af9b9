package com.nt.lovewalls;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import imagehost.ImageHost;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Waits on the app's worker threads, and clears what outlives a test in one Robolectric sandbox. */
final class TestHost {
    private TestHost() {
    }

    /**
     * Glide and FileProvider keep the previous test's cache and storage folders in static state,
     * which Robolectric makes anew for each test.
     */
    static void reset() {
        Glide.tearDown();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the image host stand-in for each test, the app pointed at it, and resets after. */
    static final class ImageHostRule extends ExternalResource {
        private ImageHost host;

        @Override
        protected void before() throws IOException {
            host = new ImageHost(new File("stubs/images"));
            host.pointAppHere();
        }

        @Override
        protected void after() {
            host.stop();
            reset();
        }

        String address() {
            return host.address();
        }
    }

    /** Waits until Glide has put the image host's picture in place of the placeholder. */
    static void loaded(ImageView view) {
        int placeholder = view.getResources().getDrawable(R.drawable.img_holder).getIntrinsicWidth();
        until(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() != placeholder);
    }

    /** Runs the main looper until the condition holds, while the app's worker threads go on. */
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
