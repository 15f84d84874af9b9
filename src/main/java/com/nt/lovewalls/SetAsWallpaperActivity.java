/*
 * Displays the bitmap held in the static Constants.wallBitMap and at once sets it as the system
 * wallpaper, with a toast for success or failure. That field must be set before this activity
 * starts.
 */
package com.nt.lovewalls;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Shows Constants.wallBitMap and sets it as the wallpaper.
 */
public class SetAsWallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(Constants.wallBitMap);
        setContentView(imageView);
        try {
            // This runs on the main thread inside onCreate; an IOException gives the failure
            // toast, and the image stays on screen either way.
            WallpaperManager.getInstance(this).setBitmap(Constants.wallBitMap);
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}
