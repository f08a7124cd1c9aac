// Stand-in for the Google Mobile Ads InterstitialAd, which no registry here serves: ads are not
// rebuilt. It holds only show(), which MarksActivity calls, and shows nothing.
package com.google.android.gms.ads;

public class InterstitialAd {
	public void show() {
	}
}
