/*
 * Holds app-wide static settings, such as the download folder name, image URLs, per-category image
 * counts, store links and ad unit identifiers. It also keeps a counter in the private
 * shared-preferences file named after the package. saveVisitCount adds one to the stored
 * "impCount" value, getImpCount reads it and resetImpCount sets it back to zero. All three use
 * that one key, so a reset is seen by the next read or increment.
 */
package com.nt.lovewalls;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

public class Constants {
    public static String downloadFolderName = "LoveImages";
    public static String baseUrl = "http://images.example/lovewallsnt/logs/";

    public static String imageBaseUrl = "http://images.example/lovewallsnt/lqimgnt";

    public static int romanticimageCount = 134;
    public static int loveimageCount = 99;
    /**
     * Static and mutable, so any class can replace this bitmap, and it lives as long as the
     * process does.
     */
    public static Bitmap wallBitMap;
    public static boolean isDevice = true;
    public static String currentAppPlayStoreLink = "market://details?id=com.nt.lovewalls";
    public static String currentAppBrowserLink = "https://play.google.com/store/apps/details?id=com.nt.lovewalls";
    public static String moreAppsLink = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";


    public static String packagename = "com.nt.lovewalls";

    /*Start Ads Configuration*/

    public static String bannerAdMain = "<BANNER_AD_MAIN_UNIT_ID>";
    public static String bannerAdHome = "<BANNER_AD_HOME_UNIT_ID>";
    public static String bannerAdEditor ="<BANNER_AD_EDITOR_UNIT_ID>";
    public static String bannerAdFullimage = "<BANNER_AD_FULLIMAGE_UNIT_ID>";
    public static String fullScreenAdId = "<FULL_SCREEN_AD_UNIT_ID>";
    public static int stopAds = 1;
    public static int threshold = 300;
    /*End Ads Data*/


    /*Increments the stored impression count*/

    public static void saveVisitCount(Activity mContext)
    {

        // Getting the user sharedPreference
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as 0, so the very first call stores 1.
        int impCount=sharedPreferences.getInt("impCount",0);
        impCount++;
        // commit() writes synchronously on the calling thread, so the new count is stored before
        // the method returns.
        sharedPreferences.edit().putInt("impCount",impCount).commit();

    }

    public static int getImpCount(Activity mContext)
    {

        // Getting the user sharedPreference
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 until saveVisitCount has run at least once.
        return sharedPreferences.getInt("impCount", 0);
    }

    public static void resetImpCount(Activity mContext)
    {

        // Getting the user sharedPreference
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        // Writes zero rather than removing the key, which reads the same way through getImpCount.
        sharedPreferences.edit().putInt("impCount",0).commit();

    }
}
