package ads;

import android.content.Context;

/**
 * Stand-in for an ad network's full-screen (interstitial) ad. Ads are not served here: no ad ever
 * loads, so none is shown.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
