/*
 * Holds the app identifiers, ad position ids and service URLs as public static strings that other
 * classes read directly; none are final, so any code can reassign them at run time.
 */
package com.ZalneRix.stackyicecube;

public class Constans {

    public static String APPID = "YOUR_MI_APP_ID";
    public static String APPKEY = "YOUR_MI_APP_KEY";

    public static String SPLASH_POSITION_ID = "YOUR_SPLASH_POSITION_ID";
    /**
     * Passed as the app key to UMConfigure.preInit in MyApplication.onCreate.
     */
    public static String UM_Id = "YOUR_UMENG_APP_KEY";

    public static String Switch_ID = "YOUR_SWITCH_ID";

    public static String SDK_BANNER_ID ="YOUR_BANNER_POSITION_ID"; //横幅
    public static String SDK_INTERSTIAL_ID = "YOUR_INTERSTITIAL_POSITION_ID"; //插屏
    public static String VIDEO_ID = "YOUR_REWARD_VIDEO_POSITION_ID"; //视频

    public static String SDK_NATIVE_ID = "YOUR_NATIVE_POSITION_ID"; //纯原生

    public static String IP_URL = "https://whois.pconline.com.cn/ipJson.jsp?json=true"; //IP归属地
    public static String AREA_URL = "http://203.0.113.10/gamelimit/getGameSwitch.php"; //管控区域
    public static String SWITCH_URL = "https://api.switch.example"; //广告开关


}
