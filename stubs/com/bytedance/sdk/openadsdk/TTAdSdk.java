// Stand-in for the ad network's SDK entry point (not served here): init succeeds for a config with an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
	private static boolean initSuccess;
	private static final TTAdManager manager = new TTAdManager();

	public static void init(Context context, TTAdConfig config, InitCallback callback) {
		initSuccess = config.appId != null && !config.appId.isEmpty();
		if (initSuccess) {
			callback.success();
		} else {
			callback.fail(4000, "app id is missing");
		}
	}

	public static boolean isInitSuccess() {
		return initSuccess;
	}

	public static TTAdManager getAdManager() {
		return manager;
	}

	public interface InitCallback {
		void success();

		void fail(int code, String msg);
	}
}
