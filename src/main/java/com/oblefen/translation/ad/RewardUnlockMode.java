/*
 * Selects which reward-ad event unlocks a reward: SHOWN reads the shown flag and COMPLETED reads
 * the completed flag, with apiValue holding each mode's string.
 */
package com.oblefen.translation.ad;

public enum RewardUnlockMode {
    SHOWN("shown"),
    COMPLETED("completed");

    public final String apiValue;

    RewardUnlockMode(String apiValue) {
        this.apiValue = apiValue;
    }

    public boolean canUnlock(boolean rewardShown, boolean rewardCompleted) {
        return this == SHOWN ? rewardShown : rewardCompleted;
    }
}
