package com.oblefen.translation.model

import com.oblefen.translation.ad.FeedAdWrap

/** One education feed item: title t, link u, image i, publish time p (epoch seconds), source s; ad rows carry adInfo. */
data class EdFeedInfo(
    var t: String?,
    var u: String?,
    var i: String?,
    var p: String?,
    var s: String?,
    var adInfo: FeedAdWrap? = null,
)
