// Stand-in for the ad SDK's ad loader (not served here): without an active network a load answers
// onError, otherwise the ad is delivered on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class TTAdNative {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	TTAdNative(Context context) {
		this.context = context;
	}

	/**
	 * The timeout argument is ignored and onTimeout is never called here, whereas the real SDK
	 * reports a splash load that runs past it through onTimeout.
	 */
	public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
		handler.post(() -> {
			if (online(listener)) {
				listener.onSplashAdLoad(new TTSplashAd(context, slot));
			}
		});
	}

	public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
		handler.post(() -> {
			if (online(listener)) {
				listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
				handler.postDelayed(listener::onFullScreenVideoCached, 1500);
			}
		});
	}

	private boolean online(ErrorListener listener) {
		NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			listener.onError(-8, "no active network");
			return false;
		}
		return true;
	}

	static TextView placeholder(Context context, int colour, String word) {
		TextView view = new TextView(context);
		view.setBackgroundColor(colour);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setText(word);
		return view;
	}

	interface ErrorListener {
		void onError(int code, String message);
	}

	public interface SplashAdListener extends ErrorListener {
		void onTimeout();

		void onSplashAdLoad(TTSplashAd ad);
	}

	public interface FullScreenVideoAdListener extends ErrorListener {
		void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

		void onFullScreenVideoCached();
	}
}
