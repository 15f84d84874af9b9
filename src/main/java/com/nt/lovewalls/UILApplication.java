package com.nt.lovewalls;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial that every screen shows when it is loaded.
 */
public class UILApplication extends Application {
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constants.fullScreenAdId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
