package com.ZalneRix.stackyicecube;

public class Constans {

    public static String APPID = "YOUR_MI_APP_ID";
    public static String APPKEY = "YOUR_MI_APP_KEY";

    public static String SPLASH_POSITION_ID = "YOUR_SPLASH_POSITION_ID";
    public static String UM_Id = "YOUR_UMENG_APP_KEY";

    public static String Switch_ID = "YOUR_SWITCH_ID";

    public static String SDK_BANNER_ID ="YOUR_BANNER_POSITION_ID"; //横幅
    public static String SDK_INTERSTIAL_ID = "YOUR_INTERSTITIAL_POSITION_ID"; //插屏
    public static String VIDEO_ID = "YOUR_REWARD_VIDEO_POSITION_ID"; //视频

    public static String SDK_NATIVE_ID = "YOUR_NATIVE_POSITION_ID"; //纯原生


}
