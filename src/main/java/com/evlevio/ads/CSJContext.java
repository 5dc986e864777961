/*
 * Holds the ad SDK setup shared by the plugin: init stores the context and initialises the SDK
 * once, and get returns the SDK's manager for ad requests. requestPermission uses the stored
 * context, so init must run first. Configuration and init callbacks write their progress into
 * CSJAD.result, which scripts read through get_result.
 */
package com.evlevio.ads;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class CSJContext { 
	 private static boolean sInit;
	 private static final String TAG = "TTAdManagerHolder";
	 public static Context context;

	public static TTAdManager get() {
		return TTAdSdk.getAdManager();
	}
	
	public static void requestPermission(){
		get().requestPermissionIfNecessary(context);
	}
	
	public static void init(Context _context) {
        context = _context;
        // sInit keeps repeated plugin constructions from initialising the SDK twice, while context
        // is still replaced by the latest one.
        if (!sInit) {
            TTAdSdk.init(_context, buildConfig(_context), buildInitCallback());
            sInit = true;
        }
    }
	private static TTAdConfig buildConfig(Context context) {
        // Marks that configuration was built, before the init callback overwrites result.
        CSJAD.result = "config";
		return new TTAdConfig.Builder()
                //填写替换成您应用申请的appid
                .appId("YOUR_APP_ID")
                //填写替换成您应用的名称
                .appName("磊子大冒险")
                .titleBarTheme(0)
                //是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                //是否允许sdk在直接下载网络情况
                .directDownloadNetworkType(4)
                // 是否支持多进程，true支持
                .supportMultiProcess(false)
                .build();
    }
    private static TTAdSdk.InitCallback buildInitCallback() {
        return new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                CSJAD.result = "success: "+TTAdSdk.isInitSuccess();
                Log.i(TAG, "success: "+TTAdSdk.isInitSuccess());
            }

            @Override
            public void fail(int code, String msg) {
                // Prefixes the failure with the context's text so get_result shows which context
                // the init ran with.
                CSJAD.result = context.toString() + "fail:  code = " + code + " msg = " + msg;
                Log.i(TAG, "fail:  code = " + code + " msg = " + msg);

            }
        };
    }

}
