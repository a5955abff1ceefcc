/*
 * Holds an article's content text along with its comment, school and teacher strings.
 */
package com.oblefen.translation.model

data class WordsDetailData(
    var comment:String,
    var school:String,
    var teacher:String,
    var content: String,//文章内容
) {
}
