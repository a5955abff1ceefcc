/*
 * Response body read by RxHttp; the list rows come from result.data.
 */
package com.oblefen.translation.news

data class NewsData(
    var result: NewsResult
)
