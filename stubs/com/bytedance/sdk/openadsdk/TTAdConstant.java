// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk, not served here): called
// members only. Loads report a placeholder ad, a solid labelled view, through the same callbacks.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes { CUSTOMIZE_SCENES, HOME_OPEN_BONUS, GAME_GIFT_BONUS }
}
