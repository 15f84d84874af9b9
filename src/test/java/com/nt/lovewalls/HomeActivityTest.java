/*
 * Drives the home screen, launched the way the launcher starts it, through its three tiles and the
 * rate dialog that the back button brings up. Each tile test taps a tile and reads the next
 * started intent from the shadow activity. The dialog tests press back, click a button, then idle
 * the main looper so that the click's effects land before the asserts. A remembered rate choice
 * decides whether a later back press shows the dialog again or just finishes.
 */
package com.nt.lovewalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void startFromTheLauncher() {
        // Resolving the launch intent from the manifest also checks that HomeActivity is the
        // declared launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.nt.lovewalls");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    /**
     * Each tap consumes the next started intent, so consecutive taps each read their own intent
     * and not an older one.
     */
    private Intent tap(int tile) {
        home.findViewById(tile).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tilesShowTheirLabelsAndOpenTheirScreens() {
        assertEquals("Love Meter", ((TextView) home.findViewById(R.id.textView_loveship)).getText().toString());
        assertEquals("Love Images", ((TextView) home.findViewById(R.id.textView_images)).getText().toString());
        assertEquals("Love GIFs", ((TextView) home.findViewById(R.id.textView_gifs)).getText().toString());
        Intent meter = tap(R.id.linearLayout_loveship_homeFragment);
        assertEquals(MeterShip.class.getName(), meter.getComponent().getClassName());
        // The meter tile passes its mode in the metership extra, the same key that MeterShipTest
        // uses to open the screen directly.
        assertEquals("loveship", meter.getStringExtra("metership"));
        assertEquals(MainActivity.class.getName(), tap(R.id.linearLayout_images).getComponent().getClassName());
        assertEquals(MainActivityGif.class.getName(), tap(R.id.linearLayout_gifs).getComponent().getClassName());
    }

    private AlertDialog pressBack() {
        home.onBackPressed();
        // ShadowAlertDialog keeps the latest dialog shown, so an unchanged result means the back
        // press showed no new dialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs any work the button handler posted before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notNowFinishesAndAsksAgainNextTime() {
        AlertDialog dialog = pressBack();
        assertEquals("Rate It", shadowOf(dialog).getTitle().toString());
        // The positive button finishes the screen but stores nothing, so the next back press
        // builds a fresh dialog.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        assertTrue(pressBack() != dialog);
    }

    @Test
    public void rateOpensTheStoreAndIsRemembered() {
        AlertDialog dialog = pressBack();
        // The negative button rates; afterwards back shows no new dialog and finishes directly,
        // because the choice was stored.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Uri.parse(Constants.currentAppPlayStoreLink), shadowOf(home).getNextStartedActivity().getData());
        assertSame(dialog, pressBack());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateFallsBackToTheBrowserThenToAToast() {
        // With checkActivities on, starting an intent that no activity resolves fails. Nothing
        // resolves the store link here, so the browser link, which gets a resolver just below, is
        // the one opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.currentAppBrowserLink));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(browser, info);
        click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Uri.parse(Constants.currentAppBrowserLink), shadowOf(home).getNextStartedActivity().getData());

        shadowOf(home.getPackageManager()).removeResolveInfosForIntent(browser, "org.example.browser");
        // Clears the activity's preferences, where the earlier rate choice is kept, so that the
        // next back press shows the dialog again instead of finishing.
        home.getPreferences(0).edit().clear().commit();
        click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
        // With the browser resolver removed, neither link resolves and the rate button ends in
        // this toast.
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
        assertTrue(pressBack() != null);
    }
}
