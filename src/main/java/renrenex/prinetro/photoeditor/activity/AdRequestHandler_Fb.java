/*
 * Adds two more ad kinds on top of the shared Adhandler. shownative_ad asks the ads SDK for a
 * native ad and keeps only the latest one in nativeAd, destroying the one it replaces; nothing
 * here puts it on screen. bannerad builds an adaptive banner, lays it over the given activity's
 * content at the bottom and starts loading it.
 */
package renrenex.prinetro.photoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prinetro.photocollage.prinetro.Adhandler;
import com.prinetro.photocollage.prinetro.R;

/**
 * The screens' ad helper: Adhandler's interstitials plus a native ad and a bottom banner.
 */
public class AdRequestHandler_Fb extends Adhandler {
    /**
     * The activity the native ad loader is built with; bannerad uses its own activity argument
     * instead.
     */
    private final Activity activity;
    private UnifiedNativeAd nativeAd;

    public AdRequestHandler_Fb(Context ctx, Activity activity) {
        super(ctx, activity);
        this.activity = activity;
    }

    public AdRequestHandler_Fb(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Requests a native ad; a newer one replaces and destroys the one held.
     */
    public void shownative_ad() {
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.admob_native_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The previous ad is destroyed before its reference is dropped, so it gives up its
                // resources instead of being left live.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests an adaptive banner as wide as the screen, shown at the bottom of the activity.
     */
    public void bannerad(Activity activity) {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.admob_banner));
        // The adaptive size takes the width in dp, for example 1080 px at density 2.75 gives 392
        // dp.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                (int) (outMetrics.widthPixels / outMetrics.density)));
        // addContentView lays the banner over the existing layout instead of replacing it, so each
        // call adds another banner.
        activity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
