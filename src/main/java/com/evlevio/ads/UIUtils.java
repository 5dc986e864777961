/*
 * Reads screen pixel sizes from display metrics and converts pixels to dips.
 */
package com.evlevio.ads;

import android.content.Context;

public class UIUtils {
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidthInPx(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int px2dip(Context context, float px) {
		// Adding 0.5 before the cast rounds: 301 px at density 2.0 gives 151.
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
