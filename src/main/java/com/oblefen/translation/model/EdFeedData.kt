package com.oblefen.translation.model

/** The education feed's reply: the items sit under data.res. */
data class EdFeedData(var data: Data) {
    data class Data(var res: MutableList<EdFeedInfo>?)
}
