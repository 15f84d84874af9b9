package com.nt.lovewalls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.io.File;

/**
 * Helpers shared by the screens: network state, the download folder, the progress dialog and the
 * interstitial.
 */
public class Utils {
    private static ProgressDialog progressDialog;
    private Activity activity;

    public Utils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks the interstitial to load, unless it already has.
     */
    public void showAds() {
        if (!UILApplication.mInterstitialAd.isLoaded()) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            UILApplication.mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }
    }

    public boolean isConnectingToInternet() {
        return networkAvailability(activity);
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean networkAvailability(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showProgress(Activity activity) {
        hideProgress(activity);
        progressDialog = ProgressDialog.show(activity, null, "Please wait...", true);
    }

    public static void hideProgress(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The file of that name in the download folder on external storage, the folder made if missing.
     * Null when the folder cannot be made.
     */
    public static File getOutputMediaFile(Context context, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.downloadFolderName);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, name);
    }
}
