package com.oblefen.translation.model

/** A language: its display name and its code. */
data class LnInfo(var name: String, var code: String)
