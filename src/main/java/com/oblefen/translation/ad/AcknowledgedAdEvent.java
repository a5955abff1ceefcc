/*
 * Delivers one payload string through a caller-supplied Transport and reports the final acceptance
 * to a Callback. A rejected first attempt is retried through the caller's Scheduler. send builds a
 * private instance and starts attempt 0. Each attempt guards its transport reply with its own
 * flag, while the instance-wide finished flag stops any further attempts or reports once the
 * result has been delivered.
 */
package com.oblefen.translation.ad;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AcknowledgedAdEvent {

    public interface Transport {
        void send(String json, Callback callback);
    }

    public interface Callback {
        void complete(boolean accepted);
    }

    public interface Scheduler {
        void retry(Runnable action);
    }

    private final String payload;
    private final Transport transport;
    private final Scheduler scheduler;
    private final Callback callback;
    /**
     * Shared across attempts and set only when the callback is invoked.
     */
    private final AtomicBoolean finished = new AtomicBoolean();

    private AcknowledgedAdEvent(String payload, Transport transport,
                                Scheduler scheduler, Callback callback) {
        this.payload = payload;
        this.transport = transport;
        this.scheduler = scheduler;
        this.callback = callback;
    }

    public static void send(String payload, Transport transport,
                            Scheduler scheduler, Callback callback) {
        new AcknowledgedAdEvent(payload, transport, scheduler, callback).attempt(0);
    }

    // A failed first attempt is retried once; the callback fires at most once.
    private void attempt(final int retryCount) {
        if (finished.get()) {
            return;
        }
        // Per-attempt flag: if a transport replies twice to the same send, only the first reply is
        // handled.
        final AtomicBoolean settled = new AtomicBoolean();
        transport.send(payload, accepted -> {
            if (!settled.compareAndSet(false, true) || finished.get()) {
                return;
            }
            if (!accepted && retryCount == 0) {
                // A rejection on attempt 0 schedules attempt 1; a rejection on attempt 1 falls
                // through and is reported as complete(false).
                scheduler.retry(() -> attempt(1));
                return;
            }
            if (finished.compareAndSet(false, true)) {
                callback.complete(accepted);
            }
        });
    }
}
