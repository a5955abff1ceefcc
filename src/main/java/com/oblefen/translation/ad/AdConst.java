package com.oblefen.translation.ad;

/**
 * 广告相关服务器接口和业务相关的常量
 */
public class AdConst {
    /**
     * 广告位决策服务
     */
    public static final String AD_V3_DECISION_URL = "https://adpos.example/app/pos/v3";
    /**
     * 广告事件上报
     */
    public static final String AD_V3_EVENT_URL = "https://adpos.example/app/pos/v3/events";
}
