/*
 * Copies what an ImageView shows into a bitmap on the main thread, writes that bitmap as a PNG
 * file on a background thread, then, back on the main thread, either offers the file to a share
 * chooser or reports its path. The bitmap field carries the picture from onPreExecute to
 * doInBackground. The view, file name and type that these steps read are supplied by the
 * four-argument constructor.
 */
package com.nt.lovewalls;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what an ImageView shows as a PNG in the download folder, then shares the file ("share")
 * or tells where it was saved ("download").
 */
public class ImageDownloader extends AsyncTask<Void, Void, File> {
    private Activity activity;
    private ImageView imageView;
    private String fileName;
    private String type;
    private Bitmap bitmap;

    public ImageDownloader(Activity activity) {
        this.activity = activity;
    }

    public ImageDownloader(Activity activity, ImageView imageView, String fileName, String type) {
        this.activity = activity;
        this.imageView = imageView;
        this.fileName = fileName;
        this.type = type;
    }

    /**
     * Draws the view, as it shows now, into a new bitmap of its size.
     */
    public Bitmap loadBitmapFromView(View view) {
        // The bitmap takes the view's laid-out size; createBitmap rejects a width or height of 0,
        // as an unmeasured view has.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onPreExecute() {
        // A view is drawn on the main thread, so the capture happens here rather than in
        // doInBackground.
        bitmap = loadBitmapFromView(imageView);
    }

    @Override
    protected File doInBackground(Void... params) {
        // Null means the download folder could not be made; onPostExecute then shows the failure
        // toast.
        File file = Utils.getOutputMediaFile(activity, fileName);
        if (file == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(activity, "Could not save the image", Toast.LENGTH_SHORT).show();
        } else if ("share".equals(type)) {
            // Any type other than "share", null included, is handled as a download and only gets
            // the path toast.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            // The authority must match the FileProvider's, or getUriForFile throws; the read grant
            // lets the chosen app open the content URI.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.nt.lovewalls.provider", file));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else {
            Toast.makeText(activity, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }
    }
}
