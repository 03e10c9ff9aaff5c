/*
 * Singleton that fetches remote ad settings and gates interstitial callbacks by random chance,
 * cooldown and delay. initSdk stores the key, channel and callback, then on a new thread runs a
 * chain: ipLimit reads a JSON location from ipUrl, getControlArea posts province and city to
 * areaUrl, and getSwitch posts the key to switchUrl. Each step starts the next one. getSwitch
 * fills _switchCtl and calls myBack on the main thread. doShowInst and doShowInstA8 share
 * lastShowTime and _switchCtl, so a show scheduled by either one pushes back the next show for
 * both.
 */
package com.ZalneRix.stackyicecube;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class thinklandSwitch {

    private String areaUrl = Constans.AREA_URL;
    private String switchUrl = Constans.SWITCH_URL;
    private String ipUrl = Constans.IP_URL;
    /**
     * pro1 and city1 keep "unknow" because nothing in this class reassigns them; pro2 and city2
     * are overwritten by the IP lookup.
     */
    private String pro1 = "unknow";
    private String pro2 = "unknow";
    private String city1 = "unknow";
    private String city2 = "unknow";
    private String nChannel = "vivo";

    private String nMyKey = "123";

    /**
     * Boxed Booleans, both false until the server replies; getIsOpen returns true only when both
     * are true.
     */
    private Boolean isSafeArea = false;
    private Boolean isOpenState = false;

    public thinklandSwitchCallBack myBack;
    public thinklandSwitchCallBack myInstBack;
    public thinklandSwitchCallBack myInstBackA8;


    /**
     * Indexes 0 to 3 hold a1 to a4 (returned by getAdDelay, getAdMax, getAutoClose, getShowDelay).
     * Index 4 is the percent chance to show (a5, default 50), 5 is the delay in seconds before the
     * callback (a6, default 0), 6 is the cooldown in seconds (a7, default 20) and 7 is the A8 gate
     * (a8, default 0).
     */
    private int[] _switchCtl = {10, 10, 10, 10, 50, 0, 20, 0};

    private String MYTAG = "test";

    private static thinklandSwitch instance;

    /**
     * Lazy singleton with no locking.
     */
    public static thinklandSwitch getInstance() {
        if (instance == null) {
            instance = new thinklandSwitch();

        }
        return instance;
    }

    /**
     * The chain is moved off the calling thread because ipLimit does blocking network I/O; myBack
     * is kept for getSwitch to call at the end.
     */
    public void initSdk(String key, String channel, thinklandSwitchCallBack call) {
        nMyKey = key;
        nChannel = channel;
        myBack = call;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ipLimit();
            }
        }).start();
    }

    public boolean getIsOpen() {
        return isOpenState && isSafeArea;
    }

    public int getAdDelay() {
        return _switchCtl[0];
    }

    public int getAdMax() {
        return _switchCtl[1];
    }

    public int getAutoClose() {
        return _switchCtl[2];
    }

    public int getShowDelay() {
        return _switchCtl[3];
    }

    /**
     * Epoch second after which the next show is allowed; the initial 0 lets the first call
     * through.
     */
    private long lastShowTime = 0;

    /**
     * getIsOpen is only logged here and does not gate the show.
     */
    public void doShowInst(thinklandSwitchCallBack call) {
        Log.e("test===", "开关状态" + getIsOpen());

        myInstBack = call;
        // Seconds since the epoch, for comparison with lastShowTime.
        long curTime = new Date().getTime() / 1000;
        Log.e("test===", "curTime" + curTime + "lastShowTime: " + lastShowTime + "间隔值=" + _switchCtl[6] + "延时值" + _switchCtl[5]);

        if (lastShowTime < curTime) {
            Random rand = new Random();
            int num = rand.nextInt(100);
            Log.e("test===", "随机值 " + num + "开关值=" + _switchCtl[4]);
            // nextInt(100) returns 0 to 99, so the value at index 4 acts as a percentage; the
            // default 50 shows about half the time.
            if (num < _switchCtl[4]) {
                // The cooldown starts when the show is scheduled, not when the callback runs. For
                // example, curTime 1000 with a gap of 20 sets 1020, so the next show can happen
                // only once curTime reaches 1021.
                lastShowTime = curTime + _switchCtl[6];
                // new Handler() binds to the caller's Looper, so this must be called on a Looper
                // thread; from UnityPlayerActivity's handler that is the main thread.
                Handler handler=new Handler();
                Runnable runnable=new Runnable(){
                    @Override
                    public void run() {
                        myInstBack.result();
                    }
                };
                int showTime=_switchCtl[5]*1000;
                handler.postDelayed(runnable,showTime);// 延时指定时间后运行run方法中的代码

            }
        }
    }

    /**
     * Same chance and cooldown logic as doShowInst, sharing lastShowTime with it, but it runs only
     * when index 7 (a8) is positive; the default 0 turns it off.
     */
    public void doShowInstA8(thinklandSwitchCallBack call) {
        Log.e("test===", "开关状态" + getIsOpen());
        Log.e("test===", "A8开关状态" + _switchCtl[7]);

        myInstBackA8 = call;
        if (_switchCtl[7] > 0){
            long curTime = new Date().getTime() / 1000;
            Log.e("test===", "curTime" + curTime + "lastShowTime: " + lastShowTime + "间隔值=" + _switchCtl[6] + "延时值" + _switchCtl[5]);

            if (lastShowTime < curTime) {
                Random rand = new Random();
                int num = rand.nextInt(100);
                Log.e("test===", "随机值 " + num + "开关值=" + _switchCtl[4]);
                if (num < _switchCtl[4]) {
                    lastShowTime = curTime + _switchCtl[6];
                    Handler handler=new Handler();
                    Runnable runnable=new Runnable(){
                        @Override
                        public void run() {
                            myInstBackA8.result();
                        }
                    };
                    int showTime=_switchCtl[5]*1000;
                    handler.postDelayed(runnable,showTime);// 延时指定时间后运行run方法中的代码

                }
            }
        }

    }


    /**
     * Runs on initSdk's thread. If the location text does not parse as JSON or lacks pro or city,
     * the JSONException stops the chain here, so getSwitch and myBack are never reached.
     */
    private void ipLimit() {
        try {
            String json = getJsonFromURL(ipUrl);
            JSONObject jsonObject = new JSONObject(json);

            pro2 = jsonObject.getString("pro");
            city2 = jsonObject.getString("city");
            getControlArea();//请求是否在管控区域 并且 请求开关时间

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 获取json网页
     * @param url
     * @return
     */
    private String getJsonFromURL(String url) {

        StringBuilder json = new StringBuilder();

        try {
            URL address = new URL(url);
            InputStream stream = address.openStream();
            BufferedReader in;
            in = new BufferedReader(new InputStreamReader(stream, "GBK"));
            String inputLine = null;
            while ((inputLine = in.readLine()) != null) {
                json.append(inputLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(MYTAG, "getJsonFromURL: " + json.toString());
        return json.toString();
    }

    private void getControlArea() {

        OkHttpClient mClientFormBody = new OkHttpClient();
        String pro1Tmp = "";
        String pro2Tmp = "";
        String city1Tmp = "";
        String city2Tmp = "";

        try {
            // pro1 and city1 go through decodeUnicode first to turn escape sequences into
            // characters; pro2 and city2 are encoded as received.
            pro1Tmp = URLEncoder.encode(decodeUnicode(pro1), "utf-8");
            pro2Tmp = URLEncoder.encode(pro2, "utf-8");
            city1Tmp = URLEncoder.encode(decodeUnicode(city1), "utf-8");
            city2Tmp = URLEncoder.encode(city2, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        Log.e(MYTAG, decodeUnicode(pro1) + pro2 + decodeUnicode(city1) + city2);
        Log.e(MYTAG, pro1Tmp + pro2Tmp + city1Tmp + city2Tmp);

        FormBody formBody = new FormBody.Builder()
                .add("channel", nChannel)
                .add("pro1", pro1Tmp)
                .add("pro2", pro2Tmp)
                .add("city1", city1Tmp)
                .add("city2", city2Tmp)
                .build();

        Log.e(MYTAG, "formBody = " + formBody);

        Request request = new Request.Builder().url(areaUrl).post(formBody).build();
        // enqueue runs the callback on an OkHttp thread. Both outcomes continue to getSwitch, so a
        // failed area check only leaves isSafeArea false.
        mClientFormBody.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response arg1) throws IOException {
                int httpCode = arg1.code();

                String httpDetails = arg1.body().string();
                Log.e(MYTAG, "arg1.code() = " + httpCode);
                Log.e(MYTAG, "arg1.body().string() = " + httpDetails);
                if (httpCode == 200) {
                    try {
                        // Only a body that trims to the integer 0 marks the area as safe; any
                        // other number, a non-numeric body or a non-200 code leaves it false.
                        int result = Integer.valueOf(httpDetails.trim());
                        if (result == 0) {
                            isSafeArea = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                getSwitch();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(MYTAG, "Post Parameter 失败");
                getSwitch();
            }
        });
    }

    /**
     * Unescapes Java-style sequences. A backslash, then u and four hex digits becomes one char,
     * and backslash plus t, r, n or f becomes the matching control char. A backslash before any
     * other char yields that char. A non-hex digit throws IllegalArgumentException. A trailing
     * backslash or a short u sequence runs past the end and throws
     * StringIndexOutOfBoundsException.
     */
    private String decodeUnicode(String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts the running value left 4 bits; for
                                // example, digits 0, 0, 4, 1 give 0x41, which is 65 or 'A'.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }

                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't') aChar = '\t';
                    else if (aChar == 'r') aChar = '\r';
                    else if (aChar == 'n') aChar = '\n';
                    else if (aChar == 'f') aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }


    /**
     * Posts only the key as form field k and is the last step of the chain.
     */
    private void getSwitch() {

        OkHttpClient mClientFormBody = new OkHttpClient();


        FormBody formBody = new FormBody.Builder()
                .add("k", nMyKey)
                .build();

        Log.e(MYTAG, "formBody = " + formBody);

        Request request = new Request.Builder().url(switchUrl).post(formBody).build();
        mClientFormBody.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response arg1) throws IOException {
                int httpCode = arg1.code();

                Log.e(MYTAG, "arg1.code() = " + httpCode);
                // A non-200 reply or a network failure ends the chain without calling myBack, so
                // the activity's init callback does not run.
                if (httpCode == 200) {
                    String httpDetails = arg1.body().string();
                    Log.e(MYTAG, "arg1.body().string() = " + httpDetails);
                    try {
                        JSONObject obj = new JSONObject(httpDetails);
                        int state = obj.getInt("state");
                        // Any state other than 1 keeps isOpenState false and leaves _switchCtl
                        // unchanged, yet still reaches the myBack call below.
                        if (state == 1){

                            isOpenState =true;

                            String data = obj.getString("data");

                            JSONObject objData = new JSONObject(data);
                            // a1 to a4 are required. If one is missing, a JSONException is caught
                            // below and myBack is skipped, even though isOpenState has already
                            // been set true.
                            _switchCtl[0] = objData.getInt("a1");
                            _switchCtl[1] = objData.getInt("a2");
                            _switchCtl[2] = objData.getInt("a3");
                            _switchCtl[3] = objData.getInt("a4");

                            // a5 to a8 are optional; each missing one is reset to its default
                            // rather than keeping an earlier value.
                            if (objData.has("a5")) {
                                _switchCtl[4] = objData.getInt("a5");
                            }else {
                                _switchCtl[4] = 50;
                            }

                            if (objData.has("a6")) {
                                _switchCtl[5] = objData.getInt("a6");
                            }else {
                                _switchCtl[5] = 0;

                            }

                            if (objData.has("a7")) {
                                _switchCtl[6] = objData.getInt("a7");
                            }else {
                                _switchCtl[6] = 20;

                            }


                            if (objData.has("a8")) {
                                _switchCtl[7] = objData.getInt("a8");
                            }else {
                                _switchCtl[7] = 0;
                            }

                        }

                        // myBack runs on the main Looper so it can create Handlers and touch the
                        // UI.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                myBack.result();
                            }
                        });

                    } catch (Exception e) {
                        Log.e(MYTAG, "onResponse: " + e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(MYTAG, "Post Parameter 失败");

            }
        });


    }

}
