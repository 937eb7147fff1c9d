package com.syririx.battlefire.androidplayer;

/**
 * Holds the game's WeChat settings for the activities that WeChat answers.
 */
public class WXSDKManager {
    // The ID the game is registered under on WeChat's open platform: set the game's own here.
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static WXSDKManager instance;

    public static synchronized WXSDKManager Singleton() {
        if (instance == null) {
            instance = new WXSDKManager();
        }
        return instance;
    }

    public String GetAppID() {
        return APP_ID;
    }
}
