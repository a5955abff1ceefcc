/*
 * Runs a release action on whichever comes first: destruction of the host activity or detachment
 * of the given view from its window. Both triggers then unhook both listeners. The returned action
 * unhooks them without running release.
 */
package com.oblefen.translation.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

public final class AdHostLifecycle {
    private AdHostLifecycle() { }

    public static Runnable watch(Activity host, View view, Runnable release) {
        // With no host nothing is registered, so release never runs.
        if (host == null) return () -> { };
        Application application = host.getApplication();
        // One-element holders let dispose refer to listeners that are created after it is defined.
        Application.ActivityLifecycleCallbacks[] callbackHolder = new Application.ActivityLifecycleCallbacks[1];
        View.OnAttachStateChangeListener[] attachHolder = new View.OnAttachStateChangeListener[1];
        boolean[] disposed = {false};
        Runnable dispose = () -> {
            // The flag makes dispose safe to call repeatedly, both from the triggers and from the
            // caller.
            if (disposed[0]) return;
            disposed[0] = true;
            application.unregisterActivityLifecycleCallbacks(callbackHolder[0]);
            if (view != null && attachHolder[0] != null) view.removeOnAttachStateChangeListener(attachHolder[0]);
        };

        callbackHolder[0] = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) {
                if (activity == host) {
                    release.run();
                    dispose.run();
                }
            }
        };
        application.registerActivityLifecycleCallbacks(callbackHolder[0]);

        if (view != null) {
            attachHolder[0] = new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View detachedView) { }
                // Any detach releases, even one followed by a reattach, because the listeners are
                // gone afterwards.
                @Override public void onViewDetachedFromWindow(View detachedView) {
                    release.run();
                    dispose.run();
                }
            };
            view.addOnAttachStateChangeListener(attachHolder[0]);
        }
        return dispose;
    }
}
