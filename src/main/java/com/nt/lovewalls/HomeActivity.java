/*
 * Serves as the home screen: three tiles open the love meter (MeterShip with its metership extra
 * set to loveship), the image gallery and the GIF gallery, each as a new activity on top of this
 * one. Pressing back is intercepted to ask for a store rating. A flag in this activity's private
 * preferences is written only after a store or browser page really opens, and once it is set,
 * later back presses close the screen directly.
 */
package com.nt.lovewalls;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nt.lovewalls.utilstext.Method;

public class HomeActivity extends AppCompatActivity  {

    private LinearLayout  linearLayout_loveShip, linearLayout_imageView, linearLayout_relationShip, linearLayout_sms;
    private LinearLayout  linearLayout_images, linearLayout_gifs;
    private Method method;
    private TextView textView_loveship, textView_sms, textView_image;
    private TextView textView_images, textView_gifs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        method = new Method(HomeActivity.this);
        linearLayout_loveShip = findViewById(R.id.linearLayout_loveship_homeFragment);
        linearLayout_images = findViewById(R.id.linearLayout_images);
        linearLayout_gifs = findViewById(R.id.linearLayout_gifs);
        textView_loveship = findViewById(R.id.textView_loveship);
        textView_images = findViewById(R.id.textView_images);
        textView_gifs = findViewById(R.id.textView_gifs);

        // Method.scriptable is a static typeface that MeterShip also applies, so the tile labels
        // here share the meter screen's font.
        textView_loveship.setTypeface(Method.scriptable);
        textView_images.setTypeface(Method.scriptable);
        textView_gifs.setTypeface(Method.scriptable);

        linearLayout_loveShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MeterShip.class);
                // MeterShip picks its calculator from this extra and needs one of its three exact
                // values; loveship selects the character-sum meter.
                intent.putExtra("metership", "loveship");
                startActivity(intent);
            }
        });



        linearLayout_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });

        linearLayout_gifs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivityGif.class);
                startActivity(intent);
            }
        });


    }


    @Override
    public void onBackPressed() {
        // check if user already rated this app somewhere on the market
        SharedPreferences mPrefs = getPreferences(MODE_PRIVATE);
        // A missing key means no store or browser page has opened yet; any stored value skips the
        // dialog and just closes the screen.
        String ratedalready = mPrefs.getString("ratedalready", null);
        if (ratedalready==null) {

            // ask the user if he wants to write a review
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Thank you so much for using this App !!!").setTitle("Rate It");
            // The positive slot holds the NOT NOW choice, which closes the home screen without
            // recording anything, so a later back press on another launch asks again.
            builder.setPositiveButton("NOT NOW", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    finish(); // finishes the current activity.
                }
            });
            // The RATE choice tries the store link first and falls back to the browser link; only
            // the dialog is dismissed, so the home screen stays open underneath.
            builder.setNegativeButton("RATE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // fire the market intent
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData( Uri.parse(Constants.currentAppPlayStoreLink) ) ;
                    boolean marketFound = MyStartActivity(intent);
                    if (!marketFound) {
                        // if there is no suitable market app installed, try to open the browser link.
                        intent.setData( Uri.parse(Constants.currentAppBrowserLink) ) ;
                        marketFound = MyStartActivity(intent);
                        if (!marketFound) {
                            Toast.makeText(getBaseContext(),"Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            builder.create().show();

        } else {finish();}
    } // onBackPressed()


    // general helper to start an activity via intent.
    private boolean MyStartActivity(Intent i) {
        // Returns false only when no activity can handle the intent; the rated flag is written
        // after startActivity returns, so a failed attempt leaves the dialog enabled for the next
        // back press.
        try {
            startActivity(i);
            SharedPreferences mPrefs = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("ratedalready", "yes"); // remember that we sent user to app market.
            // commit writes synchronously, so the flag is stored before the method reports
            // success.
            editor.commit();
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    } // MyStartActivity()

}
