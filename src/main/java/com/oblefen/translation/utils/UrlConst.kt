package com.oblefen.translation.utils

/** Addresses the app opens in WebPage. */
object UrlConst {
    @JvmField
    val appPrivacy = "https://docs.example/privacy"

    @JvmStatic
    fun getAppPrivacy(): String = appPrivacy
}
