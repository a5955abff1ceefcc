package com.oblefen.translation.model

/** A film row: its cover image, its link or video, and its type (1 and 4 links, 2 and 3 videos). */
data class TED(var id: Int, var video: String?, var type: Int)
