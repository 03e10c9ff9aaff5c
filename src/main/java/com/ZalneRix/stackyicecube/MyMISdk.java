/*
 * Connects a Unity activity to the game-center SDK (login and exit), the mediation ad SDK and
 * analytics, through one lazily created instance. initSDkInApplication runs first with a context.
 * setAdActivity must then be called before any show or hide method, because it stores the static
 * ADContext that every loader, overlay layout and UI-thread hop uses, and it creates the four ad
 * instances. Banner and template ads render into overlay LinearLayouts that are added to the
 * activity once and then shown or hidden by visibility. Interstitial and reward ads are requested
 * on each call and shown as soon as they load. Banners come back through a delayed showBannerAd,
 * template failures fall back to ShowInsAD, and a granted reward is reported to Unity by message.
 */
package com.ZalneRix.stackyicecube;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.lnm.zqxns.mi.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;


/**
 * 接入小米平台：banner（关闭后定时重新展示）、插屏、激励视频、模板广告
 */

public class MyMISdk {
    /**
     * Static activity that every ad call, layout and runOnUiThread hop uses; it stays null until
     * setAdActivity runs.
     */
    private static UnityPlayerActivity ADContext;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static MyMISdk instance;

    /**
     * Replaced by a fresh listener on every ShowInsAD call, so it always belongs to the latest
     * interstitial request.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener;
    private MMAdTemplate mAdTemplate;//模板广告
    private MMAdBanner mAdBanner;//横幅广告
    /**
     * Inner view of the inflated template layout, handed to the template SDK as the container the
     * ad renders into.
     */
    private ViewGroup mTemplateContainer;
    /**
     * Inner view of the inflated banner layout; LoadBannerAd empties it before each request and
     * passes it to the SDK as the banner container.
     */
    private ViewGroup mContainerBanner;
    private MutableLiveData<MMTemplateAd> mAd;
    /**
     * Receives an MMAdError with code -100 when a template load reports success but returns a null
     * or empty list.
     */
    private MutableLiveData<MMAdError> mAdError;
    /**
     * Bottom overlay that holds the banner container; the show, hide and ad-shown callbacks toggle
     * its visibility instead of removing it.
     */
    private LinearLayout adBannerLayout;
    /**
     * Centered overlay, at half the screen height, that holds the template container; it is hidden
     * until a template ad reports that it is shown.
     */
    private LinearLayout adTemplateLayout;

    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;//全屏插屏广告
    private MMAdRewardVideo mAdRewardVideo;
    /**
     * Returns the same instance on every call after the first, so the ad fields built in
     * setAdActivity are shared by all callers.
     */
    public static  MyMISdk getInstance(){
        if ( instance == null){
            instance = new MyMISdk();
        }

        return instance;
    }


    /**
     * Initializes the platform SDK with the app id and key from Constans; the result callback only
     * logs, and the splash-end callback does nothing.
     */
    public void initSDkInApplication(Context context) {
        MiAppInfo miAppInfo = new MiAppInfo();
        miAppInfo.setAppId(Constans.APPID);
        miAppInfo.setAppKey(Constans.APPKEY);
        MiCommplatform.Init(context, miAppInfo, new OnInitProcessListener() {
            public void onMiSplashEnd() {

            }

            public void finishInitProcess(List<String> permissions, int result) {
                Log.e("=======","Init success");
            }
        });
    }


    /**
     * Order matters here: ADContext must be stored before login and ad setup use it, and ad setup
     * adds the overlay layouts to this activity, so calling this twice would add a second pair of
     * overlays. Analytics consent is reported as granted before analytics is initialized with
     * channel "mi" and the phone device type.
     */
    public void setAdActivity( UnityPlayerActivity ActivityUnity) {
        ADContext = ActivityUnity;
        gameLogin();
        iniMIAdSdk();
        UMConfigure.submitPolicyGrantResult(ADContext, true);
        UMConfigure.init(
                // 上下文
                ADContext,
                // 友盟AppKey
                Constans.UM_Id,
                // 渠道名称
                "mi",
                // UMConfigure.DEVICE_TYPE_PHONE代表统计应用运行于手机;UMConfigure.DEVICE_TYPE_BOX代表统计应用运行于盒子;
                UMConfigure.DEVICE_TYPE_PHONE,
                // Push推送业务消息加密密钥
                "");
//友盟统计页面采集策略设为自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    /**
     * 通过反射关闭Android P上的隐藏API警告弹窗
     */
    private void closeAndroidPDialog() {
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gameLogin() {
        // Reports user agreement to the platform before starting the login flow on the same
        // activity.
        MiCommplatform.getInstance().onUserAgreed(ADContext);
        MiCommplatform.getInstance().miLogin(ADContext, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                Log.e("test", "code = " + code);
                // Result codes -12 and -102 end the whole process at once; every other code,
                // success included, leaves the game running.
                switch (code) {
                    case -12:
                        //退出游戏
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                    case -102:
                        //退出游戏
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * 初始化我们的广告SDK
     */
    private void iniMIAdSdk() {

        //初始化广告内容
        MiMoNewSdk.init(ADContext, Constans.APPID, ADContext.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)//关闭调试模式
                        .setStaging(false)//false为正式环境
                        .build(),
                new IMediationConfigInitListener() {
                    // Both mediation callbacks only log; nothing here blocks or retries the ad
                    // setup that follows.
                    @Override
                    public void onSuccess() {
                        Log.e("===MiMoNewSdkinitAD", "mediation config init success");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("===MiMoNewSdkinitAD", "mediation config init failed" + code);
                    }
                }
        );

        // The ad instances are built right after init is requested, without waiting for onSuccess,
        // so loads may be made before the mediation config has finished.
        VideoADInit();//激励视频
        initNativeExpressAdInit();//原生
        InsAdInit();//插屏
        BannerAdInit();//banner

    }

    /**
     * 激励视频广告
     */
    private void VideoADInit() {
        // Created and onCreate'd once; PlayRewardVideo reuses this instance for every new load.
        mAdRewardVideo = new MMAdRewardVideo(ADContext, Constans.VIDEO_ID);
        mAdRewardVideo.onCreate();
    }

    /**
     * 模板广告
     */
    private void initNativeExpressAdInit() {
        mAdTemplate = new MMAdTemplate(ADContext, Constans.SDK_NATIVE_ID); //广告id
        //创建实例后只需执行一次onCreate进行初始化操作
        mAdTemplate.onCreate();
        // Builds the template overlay once: it is full screen width and half the screen height,
        // and centered. For a 1080x2340 display the params are 1080x1170; an odd height such as
        // 2341 gives floor(1170.5) = 1170.
        adTemplateLayout = new LinearLayout(ADContext);
        adTemplateLayout.setOrientation(LinearLayout.VERTICAL);//垂直排列对象，当前控件添加子View时对位置的安排，
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ADContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//getDefaultDisplay获得手机窗口的显示大小
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        //布局参数：全屏宽、半屏高
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) Math.floor(screenHeight * 0.5));
        layoutParams.gravity = Gravity.CENTER;//定义显示小部件时的位置
        // addContentView layers the overlay above the content already set on the activity instead
        // of replacing it.
        ADContext.addContentView(adTemplateLayout, layoutParams);//添加到Activity的内容视图

        // The layout is inflated with no parent and then added to adTemplateLayout, so the
        // LinearLayout decides where it sits.
        View adUnionView = LayoutInflater.from(ADContext).inflate(R.layout.fragment_ins_ad, null);//将要弹出的原生view
        adTemplateLayout.addView(adUnionView);
        mTemplateContainer = adUnionView.findViewById(R.id.view_ad_container_ins);
        // GONE keeps the empty overlay out of the layout until onAdShow in ShowNativeExpressAd
        // makes it visible.
        adTemplateLayout.setVisibility(View.GONE);//原生
        // Both LiveData holders are created only here, so ShowNativeExpressAd must not run before
        // setAdActivity.
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
    }

    /**
     * 插屏广告
     */
    private void InsAdInit() {
        // 先准备广告实例
        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(ADContext, Constans.SDK_INTERSTIAL_ID);
//创建实例后只需执行一次onCreate进行初始化操作
        mVerFullScreenInterstitialAd.onCreate();

    }

    /**
     * 横幅广告
     */
    private void BannerAdInit() {
        //初始化
        mAdBanner = new MMAdBanner(ADContext, Constans.SDK_BANNER_ID);  //广告id
//创建实例后只需执行一次onCreate进行初始化操作
        mAdBanner.onCreate();
        // Banner overlay: full screen width, content height, pinned to the bottom center of the
        // activity content.
        adBannerLayout = new LinearLayout(ADContext);
        adBannerLayout.setOrientation(LinearLayout.VERTICAL);//垂直排列对象，当前控件添加子View时对位置的安排，
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ADContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//getDefaultDisplay获得手机窗口的显示大小
        int screenWidth = displayMetrics.widthPixels;
        //布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;//底部居中
        ADContext.addContentView(adBannerLayout, layoutParams);//添加到Activity的内容视图

        View adUnionView = LayoutInflater.from(ADContext).inflate(R.layout.fragment_banner_ad, null);//将要弹出的banner view
        adBannerLayout.addView(adUnionView);
        mContainerBanner = adUnionView.findViewById(R.id.view_ad_container);
        // Starts hidden; showBannerAd makes it visible and hideBannerAd sets it back to GONE.
        adBannerLayout.setVisibility(View.GONE);
    }

    /**
     * banner轮询使用
     */
    private void LoadBannerAd() {
        // Clears the previous banner so that repeated loads, such as the 31-second re-shows, do
        // not stack views in the container.
        mContainerBanner.removeAllViews();//banner
        //准备广告请求
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; //支持点击下载类广告
        // 尺寸单位为像素，不是dp值
        adConfig.imageWidth = 640; //图片宽
        adConfig.imageHeight = 320; //图片高
        adConfig.viewWidth = 600; //传入View的宽
        adConfig.viewHeight = 90; //传入View的高度
        adConfig.setBannerContainer(mContainerBanner);
        adConfig.setBannerActivity(ADContext);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() { //广告请求结果回调
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) { //banner广告加载成功回调，ads可能有多条，只取其中第一个展示
                // Only the first ad is shown; a null or empty list ends here with nothing shown
                // and nothing logged.
                if (ads != null && ads.size() > 0) {
                    MMBannerAd ad = ads.get(0); //取第一条广告数据
                    ad.show(new MMBannerAd.AdBannerActionListener() { //广告展示后回调函数
                        @Override
                        public void onAdShow() { //广告展示时的回调
                            // Hides the template overlay once a banner appears, so both ads are
                            // never drawn at the same time; INVISIBLE keeps its layout space but
                            // draws nothing.
                            adTemplateLayout.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAdClicked() { //广告点击时的回调
                        }

                        @Override
                        public void onAdDismissed() { //广告被关闭时的回调，31秒后重新展示banner
                            Log.e("===onAdDismissed","");
                            // The Handler binds to the looper of the thread running this callback;
                            // after 31000 ms showBannerAd loads a fresh banner, and it switches to
                            // the UI thread itself.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showBannerAd();
                                }
                            },31000);

                        }

                        @Override
                        public void onAdRenderFail(int errCode, String errMsg) { //广告渲染时出错的回调
                            Log.e("===BannerAdFail", errCode + errMsg);
                        }
                    });
                    Log.e("===BannerAd", "Load");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {  //广告加载出错
                Log.e("=====BannerAd", error.errorMessage + error.errorCode);
            }
        });
    }

    /**
     * 显示banner广告
     */
    public void showBannerAd() {
        // View changes must run on the UI thread; runOnUiThread runs the task at once when already
        // on it and otherwise posts it to the UI thread.
        ADContext.runOnUiThread(new Runnable() {

            public void run() {
                LoadBannerAd();
                // The overlay becomes visible as soon as the request is sent, before the load
                // result arrives, so it shows whatever renders into the container.
                adBannerLayout.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * 隐藏banner广告
     */
    public void hideBannerAd() {
        Log.e("=======","hideBannerAd:");
        ADContext.runOnUiThread(new Runnable() {
            public void run() {
                // GONE takes the overlay out of layout, but the banner view stays in the container
                // until the next LoadBannerAd clears it.
                adBannerLayout.setVisibility(View.GONE);
            }
        });
        Log.e("=======","hideBannerAd:222222");
    }

    /**
     * 显示插屏广告
     */

    public void ShowInsAD() {
        // Each call builds a new listener and sends a new load request; the ad is shown from the
        // load callback instead of being cached for later.
        mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                // A null ad in a success callback is only logged, so nothing is shown.
                if (fullScreenInterstitialAd == null) {
                    Log.e("====插屏error", "ad==null");
                } else {
                    fullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        }

                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {  //广告展示的回调
                            Log.e("====插屏onAdShown", "onAdShown");
                            // The banner is hidden while the interstitial is on screen; onAdClosed
                            // brings a new banner back later.
                            adBannerLayout.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {  //视频播放完成后的回调
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {   //视频跳过后的回调
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String errMsg) { //广告渲染失败回调
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) { //广告被关闭时的回调，31秒后重新展示banner
                            // After the interstitial closes, a new banner is loaded and shown
                            // 31000 ms later through the same path as a dismissed banner.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showBannerAd();
                                }
                            },31000);

                        }
                    });

                    fullScreenInterstitialAd.showAd(ADContext); //调用广告展示接口
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {   //广告加载出错
                Log.e("====插屏error", error.errorMessage + error.errorCode);
                // 广告加载失败，不再显示插屏广告。
            }
        };
        // Requests a portrait full-screen creative at 1080x1920 px, whatever the real screen size
        // is.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; //支持点击下载类广告
        // 尺寸单位为像素，不是dp值
        adConfig.imageHeight = 1920; //图片高
        adConfig.imageWidth = 1080; //图片宽
        adConfig.viewWidth = 1080; //传入View的宽
        adConfig.viewHeight = 1920; //传入View的高度
        adConfig.setInsertActivity(ADContext);
        mVerFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);

    }

    /**
     * 显示激励视频广告
     */
    public void PlayRewardVideo() {
        // Each call sends a new reward request with the same 1080x1920 px sizes as the
        // interstitial, and shows the ad as soon as it loads.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; //支持点击下载类广告
        // 尺寸单位为像素，不是dp值
        adConfig.imageHeight = 1920; //图片高
        adConfig.imageWidth = 1080; //图片宽
        adConfig.viewWidth = 1080; //传入View的宽
        adConfig.viewHeight = 1920; //传入View的高度
        // The reward amount (5) and name are passed with the request as set here; the Unity
        // callback below sends neither of them.
        adConfig.rewardCount = 5; //奖励的数量
        adConfig.rewardName = "金币";//奖励的名称
        adConfig.userId = "test1234"; //用户ID的标识
        adConfig.setRewardVideoActivity(ADContext);// 设置激励视频 Activity 实例
        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {//广告请求结果回调
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                    }

                    @Override
                    public void onAdShown(MMRewardVideoAd ad) { //广告展示的回调
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {

                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {

                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {  //激励动作回调，通知Unity发放奖励

                        // Unity is told only through this message to GameObject "AndroidUnity",
                        // method "VideoCallback", with an empty argument; completion, skip, close
                        // and errors send Unity nothing.
                        UnityPlayer.UnitySendMessage("AndroidUnity", "VideoCallback", "");
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {  //广告错误回调

                        Log.e("====激励视频", error.errorMessage + error.errorCode + error.toString());
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {  //广告关闭时回调
                    }

                });
                // The interaction listener is attached before showAd so that the reward callback
                // is registered before playback starts.
                ad.showAd(ADContext);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) { //广告加载出错
                // A load failure is only logged; Unity gets no callback, so a game waiting on
                // VideoCallback keeps waiting.
                Log.e("===RewardVideo", error.errorMessage + error.errorCode + error.toString());
                // 广告加载失败，不再显示激励视频广告。
            }
        });
    }


    /**
     * 显示原生插屏，失败时改为显示插屏广告
     */
    public void ShowNativeExpressAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920; //图片高，单位为像素
        adConfig.imageWidth = 1080; //图片宽，单位为像素
        // The template renders into mTemplateContainer inside the centered half-height overlay, so
        // that overlay's visibility decides whether the ad can be seen.
        adConfig.setTemplateContainer(mTemplateContainer);
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {//模板广告请求结果回调
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {//模板广告加载成功
                // A success with a null or empty list writes error code -100 to mAdError and shows
                // nothing; it does not fall back to the interstitial.
                if (ads != null && ads.size() > 0) {
                    MMTemplateAd ad = ads.get(0); //这里我们选择第一条广告数据展示
                    ad.showAd( new MMTemplateAd.TemplateAdInteractionListener() {  //调用模板广告展示接口
                        @Override
                        public void onAdLoaded() {    //广告加载结果回调
                            Log.e("===TemplateAd", "Load");
                        }

                        @Override
                        public void onAdShow() {  //广告展示的回调，31秒后重新展示banner
                            Log.e("==TemplateAd", "Show");
                            // The template overlay is shown and the banner hidden. After 31
                            // seconds showBannerAd brings the banner back, and the banner's
                            // onAdShow then hides the template overlay again.
                            adTemplateLayout.setVisibility(View.VISIBLE);
                            adBannerLayout.setVisibility(View.INVISIBLE);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showBannerAd();
                                }
                            },31000);
                        }

                        @Override
                        public void onAdRenderFailed() {

                        }

                        @Override
                        public void onAdDismissed() {     //广告消失时的回调
                        }

                        @Override
                        public void onAdClicked() {     //广告点击时的回调
                        }

                        // A render error after a successful load falls back to the full-screen
                        // interstitial, just as a load error does below.
                        public void onError(MMAdError errorInfo) {
                            Log.e("===原生Error", errorInfo.errorMessage + errorInfo.errorCode + errorInfo.toString());
                            ShowInsAD();


                        }
                    });

                } else {
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) { //广告加载出错
                Log.e("===原生TemplateAd", error.errorMessage + error.errorCode + error.toString());
                // A failed template request is replaced by a full-screen interstitial request, so
                // one call to ShowNativeExpressAd can lead to either kind of ad.
                ShowInsAD();
            }
        });

    }

    /**
     * Asks the platform to run its exit flow; the process is ended only when the callback reports
     * code 10001, and any other code leaves the game running.
     */
    public void exitGame(){
        MiCommplatform.getInstance().miAppExit(ADContext,
                new OnExitListner() {

                    public void onExit(int code) {
                        if (code == 10001) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
    }

}
