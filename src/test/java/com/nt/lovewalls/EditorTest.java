/*
 * Exercises EditorActivity on a 200 by 200 white picture: text stickers made from the text dialog,
 * the colour picker, saving and sharing the edited JPEG, and dragging and pinch-scaling on
 * StickerBtn. Text stickers appear only after the main looper advances, so helpers idle it before
 * checking. Saved files are counted in LoveImages under external storage. The pixel checks draw on
 * white, so any dark or red pixel must come from a sticker.
 */
package com.nt.lovewalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.nt.lovewalls.utilstext.Consts;
import com.nt.lovewalls.utilstext.StickerBtn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics give real pixels, which the dark and red pixel checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private EditorActivity editor;

    @Before
    public void openTheEditorOnAWhiteImage() {
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // The picture goes in through this static field, which must be set before the activity is
        // built.
        Consts.MAIN_BITMAP = white;
        editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    @After
    public void reset() {
        TestHost.reset();
    }

    private Dialog openTextDialog(String text) {
        editor.findViewById(R.id.addtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_view)).setText(text);
        return dialog;
    }

    private void addText(String text) {
        Dialog dialog = openTextDialog(text);
        dialog.findViewById(R.id.btn_ok).performClick();
        // The sticker is added after a delay, so a second of looper time passes before the dialog
        // is checked to be closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    private static File[] savedJpegs() {
        File[] saved = new File(Environment.getExternalStorageDirectory(), "LoveImages").listFiles();
        // listFiles gives null when the folder is missing, as before any save; that counts as no
        // files.
        return saved == null ? new File[0] : saved;
    }

    private static int darkPixels(Bitmap bitmap) {
        int dark = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Against white, whose red channel is 255, a red value under 100 marks a pixel
                // darkened by the text.
                if (Color.red(bitmap.getPixel(x, y)) < 100) {
                    dark++;
                }
            }
        }
        return dark;
    }

    @Test
    public void okTurnsTheTextIntoASticker() {
        Dialog dialog = openTextDialog("Love");
        // The style spinner offers eight choices.
        assertEquals(8, ((Spinner) dialog.findViewById(R.id.spinner_text_style)).getAdapter().getCount());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Still none right after the click: the sticker arrives only once the looper runs.
        assertEquals(0, editor.sticker_view.getTotalSize());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, editor.sticker_view.getTotalSize());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void blankTextGivesItsToast() {
        // Text of only spaces counts as blank, so it gets the toast and no sticker.
        openTextDialog("   ").findViewById(R.id.btn_ok).performClick();
        assertEquals("Please enter Text", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, editor.sticker_view.getTotalSize());
    }

    @Test
    public void colourButtonPicksTheTextColour() {
        Dialog dialog = openTextDialog("Love");
        dialog.findViewById(R.id.ibtn_color_text).performClick();
        // The first seek bar found is set to its maximum 255; with the others left as the picker
        // opens them, the expected colour is Color.RED.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) seekBars((ViewGroup) picker.getWindow().getDecorView()).get(0)).setProgress(255);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, ((EditText) dialog.findViewById(R.id.et_view)).getCurrentTextColor());
    }

    /**
     * Walks the view tree depth first and collects every SeekBar in order, so index 0 is the first
     * one in the layout.
     */
    private static List<View> seekBars(ViewGroup group) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SeekBar) {
                found.add(child);
            } else if (child instanceof ViewGroup) {
                found.addAll(seekBars((ViewGroup) child));
            }
        }
        return found;
    }

    @Test
    public void downloadSavesAJpegThatHoldsTheSticker() {
        addText("Love");
        editor.findViewById(R.id.download).performClick();
        File[] saved = savedJpegs();
        assertEquals(1, saved.length);
        // Only the "_love.jpg" ending of the name is fixed by the test.
        assertTrue(saved[0].getName().endsWith("_love.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // More than 50 dark pixels show the text was drawn into the file, not just the white
        // picture saved.
        assertTrue(darkPixels(image) > 50);
    }

    @Test
    public void shareOffersTheSavedJpegByContentUri() {
        addText("Love");
        editor.findViewById(R.id.shareimageview).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI names the file found in the folder, so sharing saves a JPEG before it
        // opens the chooser.
        assertEquals("content://com.nt.lovewalls.provider/external/LoveImages/" + savedJpegs()[0].getName(), stream.toString());
    }

    @Test
    public void removingTheSharedJpegLaterKeepsADownloadMadeMeanwhile() throws InterruptedException {
        // Sharing with no sticker added still saves a file.
        editor.findViewById(R.id.shareimageview).performClick();
        File shared = savedJpegs()[0];
        // The pause puts a second of real time between the shared save and the download.
        Thread.sleep(1000);
        editor.findViewById(R.id.download).performClick();
        // Thirty seconds of looper time lets any delayed removal of the shared file run before the
        // folder is listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        File[] left = savedJpegs();
        assertEquals(1, left.length);
        // The one file left is the download, not the shared JPEG.
        assertFalse(shared.equals(left[0]));
    }

    @Test
    public void anUnwritableFolderGivesAMessageAndNothingToShare() throws IOException {
        // A plain file takes the folder's name, so the folder cannot be made and saving fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LoveImages").createNewFile());
        editor.findViewById(R.id.shareimageview).performClick();
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        // No chooser is opened when saving failed.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per pointer; pointers get ids 0, 1 and so on in
        // that order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times 0, no meta or button state, precision 1 on both axes, device 0, no
        // edge flags, source 0 and flags 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static boolean redAt(StickerBtn stickers, int x, int y) {
        // Saving onto a fresh white picture of the view's size shows where the stickers sit, apart
        // from the editor's own image.
        Bitmap white = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        return stickers.saveBitmap(white).getPixel(x, y) == Color.RED;
    }

    @Test
    public void stickersAreDraggedAndPinchScaled() {
        StickerBtn stickers = editor.sticker_view;
        Bitmap square = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // The square sits in the middle of the view at scale 1 when the view is at least 20 px
        // wide, so it covers the centre pixel.
        stickers.setWaterMark(square, null);
        int cx = stickers.getWidth() / 2;
        int cy = stickers.getHeight() / 2;
        assertTrue(redAt(stickers, cx, cy));

        // Down on the square selects it, and the move shifts it by the pointer's travel: 40 right
        // and 30 down.
        stickers.onTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy));
        stickers.onTouchEvent(touch(MotionEvent.ACTION_MOVE, cx + 40, cy + 30));
        stickers.onTouchEvent(touch(MotionEvent.ACTION_UP, cx + 40, cy + 30));
        assertFalse(redAt(stickers, cx, cy));
        assertTrue(redAt(stickers, cx + 40, cy + 30));

        int x = cx + 40;
        int y = cy + 30;
        // Before scaling, the 20 px square spans about 10 px either side of x, so 15 px to the
        // left is outside it.
        assertFalse(redAt(stickers, x - 15, y));
        // The first finger lands inside the square, at x - 5, so the square is selected.
        stickers.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 5, y));
        // The pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT; the
        // fingers start 10 px apart, with their midpoint at (x, y).
        stickers.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 5, y, x + 5, y));
        // The fingers are now 20 px apart, giving a scale of 20 / 10 = 2 about (x, y): the square
        // grows from 20 to 40 px and spans about x - 20 to x + 20, which covers x - 15 and x + 15.
        stickers.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 10, y, x + 10, y));
        stickers.onTouchEvent(touch(MotionEvent.ACTION_UP, x - 10, y));
        assertTrue(redAt(stickers, x - 15, y));
        assertTrue(redAt(stickers, x + 15, y));
    }
}
