// Stand-in for the ad SDK's full-screen video ad (not served here): a placeholder over the Activity's
// content reads "Skip" while its video plays and "Close" after; a click skips, then closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTFullScreenVideoAd {
	private FullScreenVideoAdInteractionListener listener;

	public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showFullScreenVideoAd(Activity activity) {
		TextView view = TTAdNative.placeholder(activity, 0xFF2E7D32, "Skip");
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable end = () -> {
			view.setText("Close");
			listener.onVideoComplete();
		};
		view.setOnClickListener(v -> {
			if (handler.hasCallbacks(end)) {
				handler.removeCallbacks(end);
				view.setText("Close");
				listener.onSkippedVideo();
			} else {
				((ViewGroup) view.getParent()).removeView(view);
				listener.onAdClose();
			}
		});
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
		listener.onAdShow();
		handler.postDelayed(end, 4000);
	}

	public interface FullScreenVideoAdInteractionListener {
		void onAdShow();

		void onAdVideoBarClick();

		void onAdClose();

		void onVideoComplete();

		void onSkippedVideo();
	}
}
