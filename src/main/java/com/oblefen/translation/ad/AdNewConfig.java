/*
 * Gson shape of a decision reply: status code and message, decision id, and `data` holding the
 * main and fallback slots.
 */
package com.oblefen.translation.ad;

public class AdNewConfig {
    public int code;
    public String msg;
    public String decisionId;
    public String reason;
    public AdID data;
    public int limit;

    public static class AdPosId {
        public int platform;
        public String posId;
        public String openAppId;
    }

    public static class AdID {
        public AdPosId mainPosId;
        public AdPosId fallbackPosId;
        public String decisionId;
    }
}
