package com.oblefen.translation.news

/** One page of news under NewsData.result. */
data class NewsResult(var data: MutableList<News>)
