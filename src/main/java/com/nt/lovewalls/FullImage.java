/*
 * Full-screen pager over the images. It opens at the position passed as the "id" extra and offers
 * actions on the image in the current page. Each action finds the current page by the tag "myview"
 * plus the pager index and reads its ImageView with id flag. Download and share pass that view to
 * ImageDownloader, while editing and setting the wallpaper hand a Bitmap to the next activity
 * through static fields. Page changes decide when an interstitial is shown through a static visit
 * counter, and when online they also update an impression count kept by Constants.
 */
package com.nt.lovewalls;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nt.lovewalls.utilstext.Consts;

public class FullImage extends AppCompatActivity {

    ImageAdapter imageAdapter;
    ViewPager viewPager;
    PagerAdapter adapter;
    Activity activity;
    int imageResourceId;
    int flag[];
    /**
     * 0 until an interstitial has been shown from this screen, then 1. While it is 0, every page
     * change tries to show one.
     */
    int firstAdShown = 0;
    int pageCount;
    /**
     * Static, so the count of page changes carries over between instances of this screen. It goes
     * back to 0 after each ad attempt and on back press.
     */
    static int numOfImagesVisited;
    TextView txtHidden;
    private InterstitialAd interstitial;

    AdView adViewTop;

    /**
     * Palette for the randomize button; with 8 entries, a random index falls between 0 and 7.
     */
    private static final int[] mColors = {

            Color.BLUE, Color.GREEN, Color.RED,
            Color.LTGRAY, Color.MAGENTA, Color.CYAN, Color.YELLOW,
            Color.WHITE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        pageCount = 0;

        new Utils(this).showAds();
        adViewTop = findViewById(R.id.adViewTop);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        adViewTop.loadAd(adRequest);


        // A new UILApplication object is used only to reach mInterstitialAd, which EditorActivity
        // reads as a static field, so this is the same shared ad.
        applicationObject = new UILApplication();
        if (applicationObject.mInterstitialAd.isLoaded()) {
            firstAdShown = 1;
            applicationObject.mInterstitialAd.show();
        }
        Intent i = getIntent();
        activity = this;
        Bundle extras1 = i.getExtras();
        // Page index to open. getExtras is read without a null check, so this screen has to be
        // started with an "id" extra.
        int id = extras1.getInt("id");

        imageAdapter = new ImageAdapter(this); //create Image Adapter from Image Adapter class
        viewPager = findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(FullImage.this);
        viewPager.setAdapter(adapter);
        //set user selected image in full-screen mode/pager
        viewPager.setCurrentItem(id);

        viewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

                numOfImagesVisited = numOfImagesVisited + 1;
                // Example: with firstAdShown at 1, selections 1 through 7 show no ad. On the
                // eighth the counter reaches 8, an ad is tried, and the counter returns to 0
                // whether or not an ad was loaded. Until the first ad shows, every selection tries
                // and resets the counter.
                if (numOfImagesVisited >= 8 || firstAdShown == 0) {
                    if (applicationObject.mInterstitialAd.isLoaded())
                    {
                        firstAdShown = 1;
                        applicationObject.mInterstitialAd.show();
                    }
                    numOfImagesVisited = 0;
                }
                Utils utils = new Utils(FullImage.this);
                if (checkInternetConnection(FullImage.this))
                {
                    // Internet Connection is Present
                    Constants.saveVisitCount(FullImage.this);
                    Log.d("impcount", "" + Constants.getImpCount(FullImage.this));
                    Log.d("threshold", "" + Constants.threshold);
                    if (Constants.getImpCount(FullImage.this) > Constants.threshold
                            && utils.isConnectingToInternet()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Constants.resetImpCount(FullImage.this);
                            }
                        }).start();

                    }
                }
            }

        });



          final ImageButton randomize = findViewById(R.id.randomize);
          randomize.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // pick random color
            int randomColor = (int) Math.floor(Math.random() * mColors.length);
            // get current index of viewpager
            int i = viewPager.getCurrentItem();
            View mview = viewPager.findViewWithTag("myview" + i);
            ImageView t = mview.findViewById(R.id.flag);
            // apply a color filter to the icon to change it to a random color
            Drawable drawable=t.getDrawable();
            // MULTIPLY tints the image by the chosen color instead of replacing it, so white
            // leaves the image unchanged.
            drawable.setColorFilter(mColors[randomColor], PorterDuff.Mode.MULTIPLY);
            t.setImageDrawable(drawable);
            t.invalidate();
          }
        });
        final ImageButton wallsetbtn = findViewById(R.id.setwallpaper);
        wallsetbtn.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            setAsWallpaper();
          }
        });

        final ImageButton addtextbtn = findViewById(R.id.addtext);
        addtextbtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Log.d("addText","before call");
            addTextOnImage();
          }
        });
    }

    private UILApplication applicationObject;

    @Override
    protected void onPause() {
        adViewTop.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adViewTop.resume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.full_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void shareImage(View v) {

        int i = viewPager.getCurrentItem();
        View mview = viewPager.findViewWithTag("myview" + i);
        ImageView t = mview.findViewById(R.id.flag);
        // The file name is "image" plus the page index plus ".png", so page 3 gives image3.png.
        // The last argument is "share" here and "download" in download().
        ImageDownloader downloader = new ImageDownloader(activity, t, "image"+
                i+".png", "share");
                downloader.execute();

    }
    public void addTextOnImage() {
      int i = viewPager.getCurrentItem();
      View mview = viewPager.findViewWithTag("myview" + i);
      ImageView t = mview.findViewById(R.id.flag);
      Intent intent = new Intent(FullImage.this, EditorActivity.class);
      // Hands the page's bitmap to EditorActivity through the static Consts.MAIN_BITMAP, which its
      // init displays. The cast needs the page drawable to be a BitmapDrawable.
      Consts.MAIN_BITMAP = ((BitmapDrawable) t.getDrawable()).getBitmap();
      startActivity(intent);
    }
    public void setAsWallpaper() {

        int i = viewPager.getCurrentItem();
        View mview = viewPager.findViewWithTag("myview" + i);
        ImageView t = mview.findViewById(R.id.flag);
        ImageDownloader downloader = new ImageDownloader(this);
        Bitmap bitmap=downloader.loadBitmapFromView(t);

        Intent intent = new Intent(getApplicationContext(), SetAsWallpaperActivity.class);
        // The bitmap is rendered from the view rather than taken from its drawable. It is stored
        // in the static field before the activity starts, so the field is filled when that
        // activity reads it.
        Constants.wallBitMap = bitmap;
        startActivity(intent);
    }

    public void download(View v) {
        int i = viewPager.getCurrentItem();
        View mview = viewPager.findViewWithTag("myview" + i);
        ImageView t = mview.findViewById(R.id.flag);
        ImageDownloader downloader = new ImageDownloader(activity, t, "image"+
                i+".png", "download");
        downloader.execute();
    }

    public void btnRateAppOnClick(View v)
    {
        // Rate App
        Intent rateAppIntent = new Intent(
                Intent.ACTION_VIEW);
        rateAppIntent.setData(Uri
                .parse(Constants.currentAppPlayStoreLink));
        // Tries the store link first, then the browser link; the toast appears only when neither
        // can be opened.
        if (!MyStartActivity(rateAppIntent)) {
            rateAppIntent
                    .setData(Uri
                            .parse(Constants.currentAppBrowserLink));
            if (!MyStartActivity(rateAppIntent)) {
                Toast.makeText(
                        this,
                        "Could not open Android market, please install the market app.",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    // Custom method to start activity. If the activity started, record
    // that the app has been rated
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            // getPreferences is scoped to this activity, so other activities do not see this flag.
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putString("ratedalready", "yes");
            editor.commit();
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the static counter so the next visit to this screen counts page changes from
        // zero.
        numOfImagesVisited = 0;
        FullImage.this.finish();
    }

    public boolean checkInternetConnection(Activity activity) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself both available and connected.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
