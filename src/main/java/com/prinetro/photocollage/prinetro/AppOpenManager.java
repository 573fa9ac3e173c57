/*
 * Keeps one preloaded AdMob app-open ad and shows it when the process comes to the foreground. The
 * activity callbacks track which activity an ad can be shown over, and onStart either shows and
 * clears the held ad or, lacking an ad or an activity, loads one into that same field.
 */
package com.prinetro.photocollage.prinetro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an AdMob app-open ad each time the app comes to the foreground. The Application makes
 * one and it registers itself with ProcessLifecycleOwner; AppOpenManager_LifecycleAdapter calls
 * onStart on ON_START.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Used to load ads and read the ad unit id, and the place where the activity callbacks are
     * registered.
     */
    private final Application myApplication;
    /**
     * The loaded ad not yet shown; null before a load succeeds and again after each show.
     */
    private AppOpenAd appOpenAd;
    /**
     * The latest started activity, used as the host of the ad; null once that activity is
     * destroyed.
     */
    private Activity currentActivity;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the ad loaded earlier over the started activity, or requests one for the next time.
     */
    void onStart() {
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            // Cleared so each ad is shown once. The next start finds no ad and only fetches, so
            // the start after that is the next one that can show.
            appOpenAd = null;
        } else {
            fetchAd();
        }
    }

    public void fetchAd() {
        AppOpenAd.load(myApplication, myApplication.getString(R.string.admob_app_open), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // A failed load leaves appOpenAd as it was, so a null field makes the next
                        // start try again.
                        Log.e("AppOpenManager", "App open ad failed to load: " + errorCode);
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field; destroying an older activity leaves a newer
        // started one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
