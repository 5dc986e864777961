// Stand-in for the ad SDK's splash ad (not served here): a placeholder of the slot's image size; a click
// skips it, and its time is over a few seconds after it is attached, unless it was taken out before.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTSplashAd {
	private final TextView view;
	private AdInteractionListener listener;

	TTSplashAd(Context context, AdSlot slot) {
		view = TTAdNative.placeholder(context, 0xFF1565C0, "Skip");
		view.setLayoutParams(new ViewGroup.LayoutParams(slot.imageWidth, slot.imageHeight));
		view.setOnClickListener(v -> listener.onAdSkip());
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable timeOver = () -> listener.onAdTimeOver();
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				handler.postDelayed(timeOver, 3000);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(timeOver);
			}
		});
	}

	public View getSplashView() {
		return view;
	}

	public void setSplashInteractionListener(AdInteractionListener listener) {
		this.listener = listener;
	}

	public interface AdInteractionListener {
		void onAdClicked(View view, int type);

		void onAdShow(View view, int type);

		void onAdSkip();

		void onAdTimeOver();
	}
}
