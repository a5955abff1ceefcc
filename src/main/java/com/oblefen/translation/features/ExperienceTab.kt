package com.oblefen.translation.features

/** A home tab: its page key, its title, the short label under its icon and the ry_ icon name. */
data class ExperienceTab(val key: String, val title: String, val short: String, val icon: String)
