/*
 * Pairs a drawable resource id with a link string for one list entry.
 */
package com.oblefen.translation.main

data class Rank(
    var id: Int,
    var link: String,
)
