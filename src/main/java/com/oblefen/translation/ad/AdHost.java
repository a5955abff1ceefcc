/*
 * Tracks whether each activity is stopped, using one app-wide lifecycle listener per Application,
 * and lets a caller run cleanup when a chosen activity is destroyed. ready combines that stopped
 * state with finishing or destroyed checks, privacy consent and the keyguard lock, to decide
 * whether ads may load for an activity.
 */
package com.oblefen.translation.ad;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class AdHost implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak keys let destroyed activities drop out; synchronized because it is read and written
     * from static and per-host callbacks.
     */
    private static final Map<Activity, Boolean> stopped = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Lets ensureTracking register its listener only once per Application.
     */
    private static final Map<Application, Boolean> trackedApplications = new WeakHashMap<>();
    private final Activity host;
    private final Runnable cleanup;

    private static synchronized void ensureTracking(Application application) {
        if (trackedApplications.containsKey(application)) return;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) { stopped.put(activity, false); }
            @Override public void onActivityResumed(Activity activity) { stopped.put(activity, false); }
            @Override public void onActivityStopped(Activity activity) { stopped.put(activity, true); }
            @Override public void onActivityDestroyed(Activity activity) { stopped.remove(activity); }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
        trackedApplications.put(application, true);
    }

    private AdHost(Activity host, Runnable cleanup) {
        this.host = host;
        this.cleanup = cleanup;
    }

    /**
     * Each watch adds a listener that receives every activity's events and runs cleanup only for
     * this host. The returned action unregisters it.
     */
    public static Runnable watch(Activity activity, Runnable cleanup) {
        ensureTracking(activity.getApplication());
        AdHost host = new AdHost(activity, cleanup);
        activity.getApplication().registerActivityLifecycleCallbacks(host);
        return () -> activity.getApplication().unregisterActivityLifecycleCallbacks(host);
    }

    /**
     * An activity with no stopped entry, such as one started before tracking began, counts as not
     * stopped.
     */
    public static boolean ready(Activity activity) {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && !Boolean.TRUE.equals(stopped.get(activity))
                && AdNet.hasPrivacyConsent()
                && !((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    @Override
    public void onActivityStopped(Activity activity) { stopped.put(activity, true); }

    @Override
    public void onActivityResumed(Activity activity) { stopped.put(activity, false); }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs cleanup only for the watched activity, then unregisters itself so cleanup runs
        // once.
        if (activity == host) {
            cleanup.run();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            stopped.remove(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { stopped.put(activity, false); }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
