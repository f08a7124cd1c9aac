// Stand-in for the Google Mobile Ads AdListener, which no registry here serves: ads are not rebuilt.
// It holds only the callbacks that MarksActivity overrides, and none of them is ever called.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
	
	public void onAdFailedToLoad(int _errorCode) {
	}
	
	public void onAdOpened() {
	}
	
	public void onAdClosed() {
	}
}
