/*
 * Keeps ad content inside the app from taking text input or following links to listed payment and
 * quick-app targets. A singleton registered as activity lifecycle callbacks makes the newly
 * created or resumed activity its target and runs a main-thread inspection that reposts itself
 * every second until that activity pauses or is destroyed. Each pass walks the window roots and
 * the target's decor view. Views whose class AdCloseController.isSdkClass accepts, and everything
 * under them, get EditTexts locked and a script injected into their WebViews. watchAdRoot runs the
 * same walk on one view for as long as it stays attached.
 */
package com.oblefen.translation.ad.guard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

/** Keeps SDK-internal ad views and WebView content non-interactive and blocks payment links inside them. */
public final class AdWebViewInputGuard implements Application.ActivityLifecycleCallbacks {
    /**
     * A single instance lets the registered flag, the target activity and the one inspection
     * Runnable be shared by every caller.
     */
    private static final AdWebViewInputGuard INSTANCE = new AdWebViewInputGuard();
    private static final long[] INSPECTION_DELAYS_MS = {0L, 250L, 800L, 1500L};
    /**
     * Bound to the main looper so that every view change below runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and set only inside the synchronized registerInternal, so the callbacks are added at
     * most once.
     */
    private boolean registered;
    /**
     * Null whenever no inspection should run; the loop checks it at the start of each pass and
     * stops on null.
     */
    private Activity foreground;

    /** Disables form fields and blocks payment and quick-app navigation inside ad pages. */
    private static final String INPUT_GUARD_SCRIPT =
            "(function(){if(window.__appAdInputGuardInstalled){return;}"
            + "window.__appAdInputGuardInstalled=true;"
            + "var selector='input:not([type=button]):not([type=submit]):not([type=reset])"
            + ":not([type=image]),textarea,select,[contenteditable=\\\"true\\\"],"
            + "[contenteditable=\\\"\\\"]';"
            + "var blockedSchemes=['alipay:','alipays:','alipayclient:','alipayqr:','weixin:',"
            + "'wechat:','wxpay:','unionpay:','uppaywallet:','pay:','payment:','wallet:','bank:',"
            + "'icbc:','icbcmobile:','ccb:','cmb:','cmbchina:','abc:','boc:','bankcomm:','pingan:',"
            + "'hap:','hwfastapp:','fastapp:','quickapp:','hapjs:','rpk:','vivo.fastapp:',"
            + "'oppo.fastapp:','miui.fastapp:','huawei.fastapp:','honor.fastapp:'];"
            + "var blockedHosts=['pay.weixin.qq.com','wx.tenpay.com','payapp.weixin.qq.com',"
            + "'alipay.com','alipayobjects.com','pay.taobao.com','cashier.alipay.com',"
            + "'mclient.alipay.com','mobilecashier.alipay.com','unionpay.com','95516.com',"
            + "'hapjs.org','quickapp.cn','fastapp.huawei.com'];"
            + "var blockedIntentParts=['scheme=alipay','scheme=alipays','scheme=wxpay',"
            + "'scheme=weixin','scheme=unionpay','package=com.eg.android.alipaygphone',"
            + "'package=com.tencent.mm','package=com.unionpay','scheme=hap;','scheme=hwfastapp;',"
            + "'scheme=fastapp;','scheme=quickapp;','scheme=hapjs;','scheme=rpk;',"
            + "'package=com.huawei.fastapp;','package=com.hihonor.fastapp;',"
            + "'package=com.miui.hybrid;','package=com.oppo.fastapp;',"
            + "'package=com.coloros.fastapp;','package=com.heytap.quickapp;',"
            + "'package=com.vivo.fastapp;','package=com.vivo.hybrid;'];"
            + "function paymentUrl(value){if(!value){return false;}var url=String(value).toLowerCase();"
            + "for(var i=0;i<blockedSchemes.length;i++){if(url.indexOf(blockedSchemes[i])===0)"
            + "{return true;}}if(url.indexOf('intent://')===0){for(var j=0;j<blockedIntentParts.length;j++)"
            + "{if(url.indexOf(blockedIntentParts[j])>=0){return true;}}}var anchor=document.createElement('a');"
            + "anchor.href=url;var host=(anchor.hostname||'').toLowerCase();for(var k=0;k<blockedHosts.length;k++)"
            + "{var item=blockedHosts[k];if(host===item||host.slice(-(item.length+1))==='.'+item)"
            + "{return true;}}return false;}"
            + "function lock(root){var nodes=(root||document).querySelectorAll? "
            + "(root||document).querySelectorAll(selector):[];"
            + "nodes=Array.prototype.slice.call(nodes);if(root&&root.matches&&root.matches(selector)){nodes.push(root);}"
            + "for(var i=0;i<nodes.length;i++){var node=nodes[i];node.setAttribute('aria-disabled','true');"
            + "node.setAttribute('tabindex','-1');if(node.hasAttribute('contenteditable'))"
            + "{node.setAttribute('contenteditable','false');}else{node.disabled=true;node.readOnly=true;}}}"
            + "function editable(target){return !!(target&&target.closest&&target.closest(selector));}"
            + "function block(event){if(editable(event.target)){event.preventDefault();"
            + "event.stopImmediatePropagation();var field=event.target.closest(selector);"
            + "if(field&&field.blur){field.blur();}}}"
            + "function blockPayment(event){var target=event.target;"
            + "var link=target&&target.closest?target.closest('a[href]'):null;"
            + "if(link&&paymentUrl(link.href)){event.preventDefault();"
            + "event.stopImmediatePropagation();return false;}}"
            + "lock(document);"
            + "document.addEventListener('beforeinput',block,true);"
            + "document.addEventListener('input',block,true);"
            + "document.addEventListener('paste',block,true);"
            + "document.addEventListener('focusin',block,true);"
            + "document.addEventListener('submit',function(event){event.preventDefault();"
            + "event.stopImmediatePropagation();},true);"
            + "document.addEventListener('click',blockPayment,true);"
            + "document.addEventListener('auxclick',blockPayment,true);"
            + "var originalOpen=window.open;window.open=function(url){if(paymentUrl(url))"
            + "{return null;}return originalOpen.apply(window,arguments);};"
            + "try{var originalAssign=window.location.assign.bind(window.location);"
            + "window.location.assign=function(url){if(!paymentUrl(url))"
            + "{return originalAssign(url);}};}catch(ignore){}"
            + "try{var originalReplace=window.location.replace.bind(window.location);"
            + "window.location.replace=function(url){if(!paymentUrl(url))"
            + "{return originalReplace(url);}};}catch(ignore){}"
            + "var refreshes=document.querySelectorAll('meta[http-equiv=\\\"refresh\\\" i]');"
            + "for(var r=0;r<refreshes.length;r++){if(paymentUrl(String(refreshes[r].content).replace(/^[^;,]*[;,]\\s*(url\\s*=)?\\s*['\"]?/i,'')))"
            + "{refreshes[r].remove();}}"
            + "new MutationObserver(function(records){for(var i=0;i<records.length;i++){"
            + "for(var j=0;j<records[i].addedNodes.length;j++){var node=records[i].addedNodes[j];"
            + "if(node&&node.nodeType===1){lock(node);}}}})"
            + ".observe(document.documentElement,{childList:true,subtree:true});})();";

    /**
     * Private, so INSTANCE is the only object.
     */
    private AdWebViewInputGuard() {
    }

    /**
     * Calls after the first successful one do nothing.
     */
    public static void register(Application application) {
        INSTANCE.registerInternal(application);
    }

    private synchronized void registerInternal(Application application) {
        if (registered) {
            return;
        }
        // The flag is set only after the call returns, so if registration throws, a later register
        // call tries again.
        application.registerActivityLifecycleCallbacks(this);
        registered = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation and resume both retarget the loop, so an ad activity is inspected from its
        // first posted pass.
        scheduleInspection(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        scheduleInspection(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pause callbacks for any activity other than the target leave the running loop alone.
        if (foreground == activity) {
            foreground = null;
            // Drops the pending one-second repost, which ends the chain.
            mainHandler.removeCallbacks(inspectWindows);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Same cleanup as pause, for a target that is destroyed while still tracked.
        if (foreground == activity) {
            foreground = null;
            mainHandler.removeCallbacks(inspectWindows);
        }
    }

    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    private void scheduleInspection(Activity activity) {
        foreground = activity;
        // Removing before posting keeps a single chain; without it each resume would start another
        // self-reposting loop.
        mainHandler.removeCallbacks(inspectWindows);
        mainHandler.post(inspectWindows);
    }

    private final Runnable inspectWindows = new Runnable() {
        @Override public void run() {
            // Returning without reposting ends the chain until scheduleInspection runs again.
            if (foreground == null || foreground.isDestroyed()) {
                return;
            }
            // Window roots start outside SDK scope, so only SDK-class views and their subtrees are
            // changed.
            for (View root : AdCloseController.windowRoots()) {
                guardAdRoot(root);
            }
            // When the activity class itself is an SDK class, its whole decor tree counts as ad
            // content, framework widgets included.
            if (AdCloseController.isSdkClass(foreground.getClass().getName())) {
                guardTree(foreground.getWindow().getDecorView(), true);
            } else {
                guardAdRoot(foreground.getWindow().getDecorView());
            }
            // The one-second repeat picks up ad views and page loads that appear after the first
            // pass.
            mainHandler.postDelayed(this, 1000L);
        }
    };

    public static void watchAdRoot(View root) {
        // The first run waits in the view's own queue; the chain ends at the first run that finds
        // the view detached.
        root.post(new Runnable() {
            @Override public void run() {
                if (!root.isAttachedToWindow()) {
                    return;
                }
                guardAdRoot(root);
                root.postDelayed(this, 1000L);
            }
        });
    }

    /**
     * Starts out of scope, so a non-SDK root is only walked until SDK-class views are found.
     */
    public static void guardAdRoot(View root) {
        guardTree(root, false);
    }

    // Once a view belongs to an SDK class, its whole subtree is treated as ad content.
    private static void guardTree(View view, boolean insideSdkScope) {
        // Example: a plain FrameLayout root holding an SDK-class view that holds a plain WebView
        // gives false at the root, true at the SDK view, and true at the WebView through the
        // inherited flag, so the script is injected there.
        boolean sdkScope = insideSdkScope
                || AdCloseController.isSdkClass(view.getClass().getName());
        // Focus is cleared before focusability is removed, and TYPE_NULL stops the keyboard from
        // offering input; rerunning this every pass leaves an already locked field as it was.
        if (sdkScope && view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setShowSoftInputOnFocus(false);
            editText.clearFocus();
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setLongClickable(false);
            editText.setInputType(InputType.TYPE_NULL);
        }
        if (view instanceof WebView && sdkScope) {
            WebView webView = (WebView) view;
            try {
                if (webView.getSettings().getJavaScriptEnabled()) {
                    webView.evaluateJavascript(INPUT_GUARD_SCRIPT, null);
                }
            } catch (RuntimeException | LinkageError ignored) {
            }
        }
        // Each child inherits the scope computed here, so SDK scope only widens on the way down.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                guardTree(group.getChildAt(index), sdkScope);
            }
        }
    }
}
