/*
 * Plain data holder with public mutable fields for ad settings; AdInfo groups string entries per
 * ad format plus an app id and a switch.
 */
package com.oblefen.translation.ad;

/**
 * 广告配置
 */
public class AdConfig {

    public int status = 0;
    public String ch;
    public String msg;
    public String appId;
    public String version;
    public AdInfo adInfo;

    public static class AdInfo {
        public String banner;
        public String inter;
        public String reward;
        public String fullScreen;
        public String draw;
        public String splash;
        public String feed;
        public String openAppId;
        public String switcher;
    }
}
