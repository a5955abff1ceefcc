/*
 * Holds one WordsDetailData, the article detail, under the field result.
 */
package com.oblefen.translation.model

data class WordsDetail(
    var result: WordsDetailData
) {
}
