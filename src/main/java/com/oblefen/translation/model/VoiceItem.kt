package com.oblefen.translation.model

/** One recognised take of the old voice page: the text and its translation. */
data class VoiceItem(var src: String?, var dist: String?)
