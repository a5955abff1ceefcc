/*
 * Three one-way flags for one rewarded ad, guarded by the instance lock. A reward requires both
 * verification and video completion, and each mark method returns whether all three flags are now
 * set.
 */
package com.oblefen.translation.ad;

/** Thread-safe terminal reward state for one disposable rewarded ad. */
public final class RewardOutcomeState {
    private boolean verified;
    private boolean videoCompleted;
    private boolean closed;

    /**
     * Example: markClosed returns false, markRewarded returns false, then markVideoCompleted
     * returns true.
     */
    public synchronized boolean markRewarded() { verified = true; return closed && isRewarded(); }
    public synchronized boolean markVideoCompleted() { videoCompleted = true; return closed && isRewarded(); }
    public synchronized boolean markClosed() { closed = true; return isRewarded(); }
    public synchronized boolean isRewarded() { return verified && videoCompleted; }
    public synchronized boolean hasVerifiedReward() { return verified; }
    public synchronized boolean hasVideoCompleted() { return videoCompleted; }
    public synchronized boolean isClosed() { return closed; }
}
