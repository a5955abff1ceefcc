/*
 * Wraps the ad classes. Banner and Native each create their delegate on show and release it on
 * destroy, and history shows an interstitial at once.
 */
package com.oblefen.translation.features

import android.app.Activity
import android.widget.FrameLayout
import com.oblefen.translation.ad.AdBanner
import com.oblefen.translation.ad.AdNative
import com.oblefen.translation.ad.AdNewInter

object ProductAds {
    class Banner(private val host: Activity, private val container: FrameLayout) {
        private var delegate: AdBanner? = null

        fun show() {
            // Each call builds a new delegate, and destroy releases only the one stored last.
            delegate = AdBanner(host, container).also { it.show() }
        }

        fun destroy() {
            delegate?.destroy()
            // Clearing the reference makes a second destroy do nothing.
            delegate = null
        }
    }

    class Native(private val host: Activity, private val container: FrameLayout) {
        private var delegate: AdNative? = null
        private var scene: String? = null

        /**
         * Returns the same instance so the call can be chained before show.
         */
        fun withScene(value: String) = apply { scene = value }

        fun show() {
            delegate = AdNative(host, container).also { it.show() }
        }

        fun destroy() {
            delegate?.destroy()
            delegate = null
        }
    }

    fun history(host: Activity) {
        AdNewInter(host).show()
    }
}
