/*
 * Builds full-width banner sizes from the screen's width.
 */
package com.elravan.app.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

/**
 * Picks the banner size for the screen's width.
 */
public class AdsUtils {
	private static final AdsUtils INSTANCE = new AdsUtils();

	public static AdsUtils getInstance() {
		return INSTANCE;
	}

	public AdSize getAdSize(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Pixels divided by density give dp, so 1080 px at density 3 gives 360 dp; the height is
		// fixed at 50 dp.
		int widthDp = (int) (metrics.widthPixels / metrics.density);
		return new AdSize(widthDp, 50);
	}
}
