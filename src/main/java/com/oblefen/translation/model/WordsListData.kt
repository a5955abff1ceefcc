/*
 * Holds a nullable list of WordsItem entries, so null differs from an empty list.
 */
package com.oblefen.translation.model

data class WordsListData(
    var data:List<WordsItem>?
) {
}
