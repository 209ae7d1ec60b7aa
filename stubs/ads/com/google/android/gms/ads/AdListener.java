// Stand-in for the mobile ads SDK's AdListener: no ad network here, only the call MainActivity uses.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
