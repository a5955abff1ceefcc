package com.oblefen.translation.model

/** An article row: title, time, cover and link. */
data class Skill(var title: String?, var time: String?, var cover: String?, var link: String?)
