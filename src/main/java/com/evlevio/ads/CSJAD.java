/*
 * Bridges a Godot game to the ad SDK so scripts can show a splash ad and a full-screen video ad,
 * then poll for how each went. Construction initialises the SDK through CSJContext and asks for
 * permissions on first run only. Each Show call starts a load whose listener later writes progress
 * into static strings: splash_result and fullvideo_result hold the state a script acts on, and
 * result holds the latest diagnostic text, which CSJContext's init callbacks also write. A script
 * resets a state, shows the ad, then polls the matching Get method.
 */
package com.evlevio.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.UsedByGodot;

public class CSJAD extends GodotPlugin
{
	/**
	 * Reassigned on every ShowSplashAd call; the splash listener adds the ad view to it and
	 * removes it again on skip or time-over.
	 */
	public ViewGroup mSplashContainer;
	private static final int AD_TIME_OUT = 5000;
	/**
	 * Static so CSJContext's init callbacks can write to it too; every listener overwrites it, so
	 * it only holds the latest message.
	 */
	public static String result = "init";
	/**
	 * Starts as "init"; ResetFullVideoAdState empties it, and the video listener moves it through
	 * "onshow", "download", "videocomplete", "skipped", "finished" or "err".
	 */
	public static String fullvideo_result = "init";
	public static String splash_result = "";
	
	public CSJAD(Godot godot) {
		super(godot);
		// Must run before any ad request, since it sets the context that ShowSplashAd and
		// fullScreenVideo pass to createAdNative.
		CSJContext.init(getActivity());
		// A missing flag reads as true, so permissions are requested until the flag has been saved
		// as false.
		boolean isFirstRunning = getActivity().getSharedPreferences("base",Context.MODE_PRIVATE).getBoolean("isFirstRequestPermission",true);
		if(isFirstRunning){
			CSJContext.requestPermission();
			SharedPreferences sharedPreferences= getActivity().getSharedPreferences("base", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
			editor.putBoolean("isFirstRequestPermission",false);
			editor.commit();//提交修改
		}
	}

	@Override
	public String getPluginName() {
		return "SplashAdActivity";
	}
	
	@UsedByGodot
	public String get_result(){
		return result;
	}
	
	@UsedByGodot
	public void ResetFullVideoAdState(){
		fullvideo_result = "";
	}
		
	@UsedByGodot
	public String GetFullVideoAdState(){
		return fullvideo_result;
	}
	
	@UsedByGodot
	public void ResetSplashAdState(){
		splash_result = "";
	}
	
	@UsedByGodot
	public String GetSplashAdState(){
		return splash_result;
	}
	
	@UsedByGodot
	public String ShowSplashAd(String defaultReturn ){
        // The container is the first child of the content frame.
        mSplashContainer = (ViewGroup) ((ViewGroup)getActivity().findViewById(android.R.id.content)).getChildAt(0);
		int screenHeight = UIUtils.getScreenHeight(getActivity());
		int screenWidth = UIUtils.getScreenWidthInPx(getActivity());
		// Scales pixel sizes by 1080 over the height in px2dip units: if px2dip gives 720 for 2160
		// pixels, scaleHeight is 1.5 and a 1080×2160 screen requests 1620×3240.
		float scaleHeight = 1080f / UIUtils.px2dip(getActivity(), screenHeight);

		int expectHeight = (int)(scaleHeight * screenHeight);
		int expectWidth = (int)(scaleHeight * screenWidth);

        //创建TTAdNative对象,用于调用广告请求接口
		CSJContext.get().createAdNative(CSJContext.context).loadSplashAd(new AdSlot.Builder()
                //必填参数，根据在流量主申请的广告位来填写
                .setCodeId("YOUR_SPLASH_CODE_ID")
                //期望模板广告view的size
                .setExpressViewAcceptedSize(expectWidth,expectHeight)
                // 原生开屏图片
                .setImageAcceptedSize(expectWidth,expectHeight)
                .build(),                                

                new TTAdNative.SplashAdListener() {
					// A load failure sets the state to "err" and keeps the SDK message and code in
					// result.
					@Override
					public void onError(int code, String message) {
						splash_result = "err";
						result = "splash error " + message + code;
					}

					@Override
					public void onTimeout() {
						result = "splash timeout";
						splash_result = "finished";
					}

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        result = "splash load";
                        if (ad == null) {
                            return;
                        }
                        //获取SplashView
                        View view = ad.getSplashView();
                        //将SplashView 添加到您的容器中
						result = "splash load view geted";
                        // Without a view or a container nothing can be shown, so the splash is
                        // marked finished at once and result records both values.
                        if (view !=null && mSplashContainer != null){
                            mSplashContainer.addView(view);
                            result = "splash load added view";
                        }else{
							splash_result = "finished";
							result = "view: " + view + " mSplashContainer: " + " " + mSplashContainer;
						}
                        //设置交互监听器
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                                    @Override
                                    public void onAdClicked (View view,int type){

                                    }

                                    @Override
                                    public void onAdShow (View view, int type){

                                    }

                                    // Skip and time-over both end the splash: the state becomes
                                    // "finished" and the captured splash view is taken off the
                                    // container.
                                    @Override
                                    public void onAdSkip () {
										splash_result = "finished";
										mSplashContainer.removeView(view);
                                    }

                                    @Override
                                    public void onAdTimeOver () {
										splash_result = "finished";
										mSplashContainer.removeView(view);
                                    }
                                });
                    }
                }, AD_TIME_OUT);
				
				
		// Appends whatever result holds when this call returns; the load outcome arrives through
		// the listener, so scripts read it later.
		return defaultReturn + result;
    }
	
	/**
	* 开启全屏视频广告
	* @param defaultReturn 返回值的前缀
	*
	*/

	@UsedByGodot
    public String fullScreenVideo(String defaultReturn){
        CSJContext.get().createAdNative(CSJContext.context).loadFullScreenVideoAd(
          new AdSlot.Builder()
                .setCodeId("YOUR_FULLSCREEN_CODE_ID")//广告位id
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.HORIZONTAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build(),
                new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                result = "   " + message + code;
				fullvideo_result = "err";
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                result = "fullvideoload";
                // Attached before showFullScreenVideoAd so the show, click, completion, skip and
                // close events all update fullvideo_result.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
						fullvideo_result = "onshow";
                    }

                    @Override
                    public void onAdVideoBarClick() {
						fullvideo_result = "download";
                    }

                    @Override
                    public void onAdClose() {
						fullvideo_result = "finished";
                    }

                    @Override
                    public void onVideoComplete() {
						fullvideo_result = "videocomplete";
                    }

                    @Override
                    public void onSkippedVideo() {
						fullvideo_result = "skipped";
                    }
                });
                // An Error thrown while showing sets the state to "err" and is rethrown, so the
                // failure still reaches the caller.
                try{
					ad.showFullScreenVideoAd(getActivity());
				}catch (Error e){
					fullvideo_result = "err";
					throw e;
				}
            }

            // Only records progress; showing already begins in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {
                result = "fullvideocached";
            }
        });
		// As with ShowSplashAd, the text reflects result at return time, not the video outcome.
		return defaultReturn + result;
    }
}
