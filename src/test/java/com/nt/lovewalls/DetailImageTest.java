/*
 * Drives the DetailImage screen under Robolectric on a GIF served by the test host. It checks the
 * download, share and direct-send buttons and how the screen follows each answer to the storage
 * permission request. Each test opens the screen on the same GIF; saved files land in LoveImages
 * under external storage. Results that come from background work are awaited with TestHost.until,
 * and storage is granted through the application shadow before a click where a test needs it.
 */
package com.nt.lovewalls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.nt.lovewalls.model.GifModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Native graphics make bitmaps hold real pixels, so drawn and saved images carry real content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailImageTest {
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * The rule runs the image host for each test; its address is read when the screen is opened.
     */
    @Rule
    public final TestHost.ImageHostRule host = new TestHost.ImageHostRule();
    private DetailImage detail;
    /**
     * The GIF's title, set below, becomes the saved file's name.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "LoveImages/heart.gif");

    @Before
    public void openTheHeartGif() {
        GifModel gif = new GifModel();
        // Served from the host's files, so the download can be compared byte for byte with
        // stubs/images/heart.gif.
        gif.setImgName(host.address() + "/lovewallsnt/lqimgnt/heart.gif");
        gif.setTitle("heart.gif");
        Intent intent = new Intent().putExtra("GifInfo", gif).putExtra("Position", 0);
        detail = Robolectric.buildActivity(DetailImage.class, intent).setup().get();
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private Intent nextStarted() {
        // A started activity can follow background work, so this polls until one is recorded and
        // then takes it off the queue; the next call waits for the one after.
        TestHost.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void downloadSavesTheGifInTheFolderAndTheMediaStore() throws Exception {
        TestHost.loaded(detail.findViewById(R.id.imgDetails));
        grantStorage();
        detail.findViewById(R.id.btnDownload).performClick();
        // Waits for both the written file and a MediaStore insert, since either may come after the
        // other.
        TestHost.until(() -> saved.length() > 0 && !shadowOf(detail.getContentResolver()).getInsertStatements().isEmpty());
        assertArrayEquals(Files.readAllBytes(new File("stubs/images/heart.gif").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(detail.getContentResolver()).getInsertStatements().get(0).getUri());
        // A download must not open any other screen.
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
    }

    @Test
    public void shareOffersTheSavedGifByContentUri() {
        grantStorage();
        detail.findViewById(R.id.shareImg).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected URI is the provider authority, then "external", then the file's path under
        // external storage.
        assertEquals("content://com.nt.lovewalls.provider/external/LoveImages/heart.gif",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void whatsappGetsTheGifWhenInstalledElseItsStorePage() {
        grantStorage();
        detail.findViewById(R.id.shareWhatsapp).performClick();
        // With the package not installed, the button opens its store page instead of sharing.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"), nextStarted().getData());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the package is registered, the same button sends the GIF straight to it by content
        // URI.
        shadowOf(detail.getPackageManager()).installPackage(whatsapp);
        detail.findViewById(R.id.shareWhatsapp).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("content://com.nt.lovewalls.provider/external/LoveImages/heart.gif",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    private ShadowActivity.PermissionsRequest lastRequest() {
        return shadowOf(detail).getLastRequestedPermission();
    }

    /**
     * Fakes the system's answer to request code 100; the rationale flag decides whether a denial
     * counts as one the system would still ask about.
     */
    private void answer(int result, boolean rationale) {
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
        detail.onRequestPermissionsResult(100, new String[] {STORAGE}, new int[] {result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionAnswersAreFollowed() {
        detail.findViewById(R.id.btnDownload).performClick();
        // Without the permission, a click only asks for it: no dialog is shown yet.
        assertNull("no download before the answer", ShadowDialog.getLatestDialog());
        assertArrayEquals(new String[] {STORAGE}, lastRequest().requestedPermissions);
        assertEquals(100, lastRequest().requestCode);

        // Denied but still askable: the screen explains with storage_perm_text, and OK asks again.
        answer(PackageManager.PERMISSION_DENIED, true);
        AlertDialog explanation = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.storage_perm_text), shadowOf(explanation).getMessage().toString());
        shadowOf(detail).getLastRequestedPermission();
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {STORAGE}, lastRequest().requestedPermissions);

        // Denied with no rationale counts as permanent: a "Permissions" dialog whose OK opens the
        // app's details page in settings.
        answer(PackageManager.PERMISSION_DENIED, false);
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permissions", shadowOf(settings).getTitle().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals(Uri.parse("package:com.nt.lovewalls"), opened.getData());

        grantStorage();
        // Deleting the file first makes the final wait prove a fresh download, set off by the
        // grant alone.
        saved.delete();
        answer(PackageManager.PERMISSION_GRANTED, false);
        TestHost.until(() -> saved.length() > 0);
    }
}
