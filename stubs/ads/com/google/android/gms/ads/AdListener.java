// Stand-in for the ad service's library (com.google.android.gms.ads), which is not served:
// only the members that the activities call. It serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
