/*
 * One list entry: chapter id and name, article id, author, grade, level and time.
 */
package com.oblefen.translation.model

data class WordsItem (
    var gradeId:Int,
    var level:Int,
    var time:String,
    var writer:String,//作者
    var name:String,//章节名
    var wordId:String,//文章id
    var id:Int//章节id

    )
