/*
 * Loads full-screen interstitial ads from two networks, AdMob and Facebook Audience Network, and
 * shows each one from its own load callback instead of waiting for a separate show call. The
 * two-argument constructor starts an AdMob request. When that ad loads, it sets the static
 * admobLoaded flag, opens HomeActivity, finishes the given activity and then shows the ad.
 * loadrequestIntrestial does the same kind of request-and-show for Facebook and sets fbLoaded.
 * Call requestIntrestial_handler before showInterstitial, because only requestIntrestial_handler
 * creates the displayAd runnable that showInterstitial posts.
 */
package com.prinetro.photocollage.prinetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import renrenex.prinetro.photoeditor.activity.HomeActivity;

public class Adhandler {
    /**
     * These flags are static, so every instance and any other class see the same values; adloaded
     * is never written in this class.
     */
    public static boolean adloaded = true;
    public static boolean admobLoaded = false;
    public static boolean fbLoaded = false;
    /**
     * Used as the context for both ad objects, and it is the screen finished once the AdMob ad
     * loads.
     */
    final Activity activity;
    String banerid;
    Context ctx;
    com.google.android.gms.ads.InterstitialAd admob_int;
    /**
     * Stays null until requestIntrestial_handler assigns it.
     */
    private Runnable displayAd;
    private Handler mHandler;
    private InterstitialAd interstitialAd;
    private UnifiedNativeAd nativeAd;

    public Adhandler(final Context ctx, Activity activity) {
        this.ctx = ctx;
        this.activity = activity;
        admob_int = new com.google.android.gms.ads.InterstitialAd(activity);
        admob_int.setAdUnitId(ctx.getResources().getString(R.string.admob_interstial));
        AdRequest adRequest = new AdRequest.Builder().build();
        admob_int.loadAd(adRequest);
        admob_int.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loaded ad itself drives navigation: the current activity is replaced by
                // HomeActivity before show() is called.
                admobLoaded = true;
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
                activity.finish();
                admob_int.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only clears the flag, so no navigation happens and the caller
                // stays on its current screen.
                admobLoaded = false;
            }

            @Override
            public void onAdOpened() {
                showToast("Ad opened.");
            }

            @Override
            public void onAdClosed() {
                showToast("Ad closed.");
            }

            @Override
            public void onAdLeftApplication() {
                showToast("Ad left application.");
            }

            private void showToast(String message) {
            }
        });
    }

    /**
     * This constructor sends no AdMob request, and ctx and admob_int stay null, so only the
     * Facebook path, which takes its context as a parameter, is usable.
     */
    public Adhandler(Activity activity) {
        this.activity = activity;

    }

    public void loadrequestIntrestial(Context ctx) {
        // Destroying the previous ad first means each instance holds at most one live Facebook
        // interstitial across repeated calls.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(activity, ctx.getResources().getString(R.string.fb_interstial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                Log.e("ContentValues", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.e("ContentValues", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook load error clears admobLoaded, not fbLoaded, so fbLoaded keeps whatever
                // value it had before.
                admobLoaded = false;

                Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("ContentValues", "Interstitial ad is loaded and ready to be displayed!");

                // The ad is shown the moment it loads, right after the flag is set.
                fbLoaded = true;
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

                Log.d("ContentValues", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                Log.d("ContentValues", "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config, so callbacks come only for this
        // request.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public void showInterstitial() {
        // A fresh main-looper Handler is created on each call, and a 1 ms delay runs displayAd on
        // the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(displayAd, 1);
    }

    public void requestIntrestial_handler(final Context ctx) {
        // The ad itself is shown by the Facebook load callback, not by this runnable.
        displayAd = new Runnable() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };

        // The Facebook request starts only after displayAd is set, so a later showInterstitial has
        // a runnable to post.
        loadrequestIntrestial(ctx);
    }

}
