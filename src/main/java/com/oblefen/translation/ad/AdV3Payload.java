/*
 * Static helpers that build the V3 decision request map, check whether a decision holds a usable
 * slot, and turn a slot plus an event type into an immutable Event. They keep no state. newUuid
 * and utcNow supply random ids and current UTC timestamps for those events.
 */
package com.oblefen.translation.ad;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/** Pure request/event payload builders for the V3 ad lifecycle. */
public final class AdV3Payload {
    private AdV3Payload() {}

    /**
     * The LinkedHashMap keeps keys in insertion order. The platform argument is stored under
     * "adType", and "scene" is added only when adType has non-blank text.
     */
    public static Map<String, Object> decisionRequest(String appId, String ch, int version,
            int platform, String installationId, String sessionId, String requestId, String adType) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("appId", appId);
        body.put("ch", ch);
        body.put("version", version);
        body.put("adType", platform);
        body.put("installationId", installationId);
        body.put("sessionId", sessionId);
        body.put("requestId", requestId);
        if (adType != null && !adType.trim().isEmpty()) body.put("scene", adType);
        return body;
    }

    /**
     * A decision is usable only with code 0, non-null data and a usable main slot; the fallback
     * slot is not checked.
     */
    public static boolean hasPlacement(AdNewConfig config) {
        return config != null && config.code == 0 && config.data != null && isUsableSlot(config.data.mainPosId);
    }

    /**
     * Needs platform 1 or 2 plus non-blank openAppId and posId.
     */
    public static boolean isUsableSlot(AdNewConfig.AdPosId slot) {
        if (slot == null) return false;
        if (slot.platform != 1 && slot.platform != 2) return false;
        return hasText(slot.openAppId) && hasText(slot.posId);
    }

    private static boolean hasText(String value) { return value != null && !value.trim().isEmpty(); }

    public static String providerFor(AdNewConfig.AdPosId slot) {
        // Platform 1 maps to "csj", 2 to "ylh", and any other value or a null slot to null.
        return slot == null ? null : slot.platform == 1 ? "csj" : slot.platform == 2 ? "ylh" : null;
    }

    public static Event event(String decisionId, String type, AdNewConfig.AdPosId slot,
            String errorCode, String eventId, String occurredAt) {
        // With a null slot, both provider and slotId are null.
        return new Event(decisionId, eventId, type, occurredAt, providerFor(slot),
                slot == null ? null : slot.posId, errorCode);
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    public static String utcNow() {
        // ISO-8601 in UTC with milliseconds and a literal Z. A new formatter on each call means no
        // SimpleDateFormat instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * Immutable event record; its constructor is package-private, so outside code builds it
     * through event().
     */
    public static final class Event {
        public final String decisionId, eventId, type, occurredAt, provider, slotId, errorCode;
        Event(String decisionId, String eventId, String type, String occurredAt, String provider,
                String slotId, String errorCode) {
            this.decisionId = decisionId;
            this.eventId = eventId;
            this.type = type;
            this.occurredAt = occurredAt;
            this.provider = provider;
            this.slotId = slotId;
            this.errorCode = errorCode;
        }
    }
}
