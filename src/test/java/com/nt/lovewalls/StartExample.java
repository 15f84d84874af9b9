/*
 * Runs the app's launch path end to end and asserts nothing; its results are printed lines and a
 * PNG. The launcher activity is found through the package manager and loaded by class name, so the
 * example follows whatever the manifest declares. Native graphics mode makes drawing into the
 * bitmap produce real pixels.
 */
package com.nt.lovewalls;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import imagehost.ImageHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: brings up the image host stand-in, points the app at it, launches the
 * activity that the manifest names as the launcher, prints the texts on its screen and writes a
 * PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        ImageHost host = new ImageHost(new File("stubs/images"));
        host.pointAppHere();
        System.out.println("Image host stand-in at " + host.address());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws at once if the manifest's launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + screen.getClass().getSimpleName() + "; on the screen:");
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup() has already measured.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/screen.png");
        // Quality 100 has no effect on lossless PNG; try-with-resources closes the file even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        host.stop();
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, so texts inside a gone container are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons and edit fields are TextView subclasses, so their texts
        // print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
