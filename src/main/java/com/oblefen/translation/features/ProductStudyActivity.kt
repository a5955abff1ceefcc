/*
 * Runs one study session over word or phoneme entries bundled as JSON assets, in one of four modes
 * chosen by the "mode" extra: cards, quiz, review or phonetics. onCreate reads the asset on a
 * background thread, then hands the parsed list to render (or phonetics) on the UI thread. Every
 * screen change clears and rebuilds the body layout from the shared fields mode, queue and index.
 * Each answer or self-grade goes to StudyProgress, which also decides which words are due in
 * review mode. Audio comes from a bundled clip or speech through GatewayFeatures, and both stop
 * when the screen is left.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Space
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.oblefen.translation.act.BaseActivity

import java.util.concurrent.Executors

import kotlin.math.max

import me.jessyan.autosize.internal.CancelAdapt

import org.json.JSONArray
import org.json.JSONObject

class ProductStudyActivity : BaseActivity(), CancelAdapt {
    /**
     * Holds "cards", "quiz", "review" or "phonetics"; any other value is treated as cards, and an
     * empty review can switch it to "cards".
     */
    private var mode = "cards"
    private var words = listOf<JSONObject>()
    /**
     * The entries actually stepped through: all words, or only the due ones in review mode; index
     * always points into this list.
     */
    private var queue = listOf<JSONObject>()
    private var index = 0
    /**
     * Lets only the first tap in a quiz be graded; render resets it for each new word.
     */
    private var answered = false
    private var revealed = false
    /**
     * Quiz score for this session, saved and restored across recreation together with index.
     */
    private var sessionCorrect = 0
    private var sessionAnswered = 0
    /**
     * A single background thread for asset loading, shut down in onDestroy.
     */
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var body: LinearLayout
    private lateinit var api: GatewayFeatures
    private lateinit var learning: LearningStore
    private lateinit var progress: StudyProgress
    private var player: MediaPlayer? = null

    override fun onCreate(state: Bundle?) {
        // The mode comes from the launch intent, while index and the score come from saved state,
        // so a recreated screen resumes at the same position.
        super.onCreate(state); mode = intent.getStringExtra("mode") ?: "cards"
        index = state?.getInt("index", 0) ?: 0; sessionCorrect = state?.getInt("correct", 0) ?: 0
        sessionAnswered = state?.getInt("answered", 0) ?: 0
        api = GatewayFeatures(this); learning = LearningStore(this); progress = StudyProgress(this)
        body = LearningUi.screen(this, when(mode){"quiz"->"单词练习";"review"->"到期复习";"phonetics"->"英语发音学习";else->"词汇卡片"})
        // This placeholder stays until render or phonetics clears the body.
        body.addView(ProgressBar(this)); body.addView(LearningUi.text(this,"正在准备学习内容…",14f))
        // The UI is touched only if the activity is still alive when parsing finishes. A restored
        // index is clamped to the new queue: with 5 due words and a saved index of 7, coerceIn(0,
        // 4) gives 4, and an empty queue clamps to 0. Any read or parse failure replaces the
        // screen with a retry message.
        worker.execute { try { val raw = assets.open(if(mode=="phonetics")"translation/phonetics.json"else"translation/words.json").bufferedReader().use{it.readText()}; val all = JSONArray(raw).let{a->(0 until a.length()).map{i->a.getJSONObject(i)}}; runOnUiThread{ if(!isFinishing&&!isDestroyed){ words=all; queue=if(mode=="review") all.filter{progress.due(it.optString("word"))} else all; index=index.coerceIn(0,max(0,queue.size-1)); if(mode=="phonetics")phonetics() else render() }} } catch(_:Exception){ runOnUiThread { if(!isFinishing){ body.removeAllViews(); body.addView(LearningUi.text(this,"学习内容暂时无法打开，请返回后重试",16f)) }} } }
    }

    /**
     * Rebuilds the whole screen for queue[index], so every navigation action only changes index or
     * queue and then calls this.
     */
    private fun render() { body.removeAllViews(); answered=false; revealed=false
        // An empty queue shows a finished or no-content message. In review mode it offers to
        // continue with the full word list as cards, starting from the first word.
        if(queue.isEmpty()){ body.addView(LearningUi.text(this,if(mode=="review")"今天的复习已完成"else"暂无可用词汇",24f,true)); body.addView(LearningUi.text(this,if(mode=="review")"学习过的词汇会按掌握情况安排下次复习。"else"请返回选择其他学习内容。",14f)); if(mode=="review") body.addView(LearningUi.primary(this,"继续学习新词"){mode="cards"; queue=words; index=0; render()}); return }
        // Header shows the position as index+1 of queue size, e.g. index 0 of 10 reads "1 / 10"
        // with the bar at 1/10, plus totals from StudyProgress.
        val word = queue[index]; val first=LearningUi.card(this); first.addView(LearningUi.text(this,"${index + 1} / ${queue.size}",13f,true).apply{setTextColor(0xFF123B54.toInt())}); val bar=ProgressBar(this,null,android.R.attr.progressBarStyleHorizontal); bar.max=queue.size; bar.progress=index+1; bar.progressTintList=ColorStateList.valueOf(0xFF087183.toInt()); first.addView(bar, LinearLayout.LayoutParams(MATCH_PARENT,LearningUi.dp(this,4))); first.addView(LearningUi.text(this,"已学习 ${progress.learned()} 词 · 待复习 ${progress.dueCount()} 词",12f).apply{setTextColor(0xFF6B7280.toInt())}); body.addView(first)
        if(mode=="quiz") quiz(word) else card(word)
    }

    /**
     * Flashcard: word, pronunciation and a speak button, with meaning and examples hidden until
     * the reveal button is pressed.
     */
    private fun card(word:JSONObject){
        val c=LearningUi.card(this); body.addView(c)
        c.addView(LearningUi.text(this,word.optString("category","词汇积累"),12f).apply{setTextColor(0xFF6B7280.toInt())}); c.addView(LearningUi.text(this,word.getString("word"),32f,true).apply{setTextIsSelectable(true)}); c.addView(LearningUi.text(this,word.optString("pronunciation"),15f).apply{setTextColor(0xFF6B7280.toInt())})
        c.addView(LearningUi.button(this,"听发音"){api.speak(this,word.getString("word"),"en"){st -> if(st=="error")Toast.makeText(this,"朗读暂时不可用，请稍后重试",Toast.LENGTH_SHORT).show()}})
        // Examples 1 and 2 are each added only when non-blank, each followed by its Chinese line
        // from "example1Cn" or "example2Cn".
        val details=LearningUi.column(this,0); details.visibility=View.GONE; details.addView(LearningUi.text(this,word.optString("meaning"),22f,true)); details.addView(LearningUi.text(this,word.optString("wordType"),12f)); for(i in 1..2){ val sentence=word.optString("example$i"); if(sentence.isNotBlank()){ details.addView(LearningUi.text(this,sentence,16f)); details.addView(LearningUi.text(this,word.optString("example${i}Cn"),13f).apply{setTextColor(0xFF6B7280.toInt())}) }}
        c.addView(details); val hasDetail=(1..2).any{word.optString("example$it").isNotBlank()}
        c.addView(LearningUi.primary(this,if(hasDetail)"查看释义与例句"else"查看释义"){revealed=true; details.visibility=View.VISIBLE})
        // toggleFavorite returns the new state, which picks the toast text; the full JSON entry is
        // stored with the favorite.
        LearningUi.actions(this,c,"收藏" to { val fav=learning.toggleFavorite(word.getString("word"),word.optString("meaning"),"en","zh",word.toString()); Toast.makeText(this,if(fav)"已收藏" else "已取消收藏",Toast.LENGTH_SHORT).show() },"复制" to { LearningUi.copy(word.getString("word")+"\n"+word.optString("meaning")) })
        val mark=LearningUi.card(this); body.addView(mark); mark.addView(LearningUi.text(this,"按实际掌握情况记录，安排下一次复习",12f).apply{setTextColor(0xFF6B7280.toInt())})
        // Both self-grades record the result for scheduling and then move to the next word.
        LearningUi.actions(this,mark,"再学一次" to { progress.record(word.getString("word"),false); advance() },"已经掌握" to { progress.record(word.getString("word"),true); advance() })
        // "Previous" stops at the first word and records nothing; "next" advances without grading.
        LearningUi.actions(this,mark,"上一个" to { index=(index-1).coerceAtLeast(0); render() },"下一个" to { advance() })
    }
    /**
     * Stops any speech, then steps forward. Past the end it wraps to 0, e.g. queue size 3 at index
     * 2 becomes 3, which resets to 0. In review mode it then rebuilds the queue from the current
     * due words, so graded words can drop out and an empty queue shows the finished screen.
     */
    private fun advance(){ api.cancel(); if(++index>=queue.size){index=0; Toast.makeText(this,"本轮已完成",Toast.LENGTH_SHORT).show(); if(mode=="review") queue=words.filter{progress.due(it.optString("word"))}}; render() }
    /**
     * Quiz: shows the meaning and asks for the matching word; "next question" stays hidden until
     * an answer is given.
     */
    private fun quiz(word:JSONObject){ val c=LearningUi.card(this); body.addView(c); c.addView(LearningUi.text(this,"选择与释义匹配的单词",12f).apply{setTextColor(0xFF6B7280.toInt())}); c.addView(LearningUi.text(this,word.optString("meaning"),26f,true)); val feedback=LearningUi.text(this,"",14f); val next=LearningUi.primary(this,"下一题"){advance()}.apply{visibility=View.GONE}
        // Options are up to three random other words (compared by word text) plus the correct one,
        // shuffled; a list with fewer than four words yields fewer buttons. The first tap grades,
        // updates the score, shows feedback and disables all buttons.
        val options=(words.filter{it.optString("word")!=word.optString("word")}.shuffled().take(3)+word).shuffled(); val buttons=mutableListOf<Button>(); options.forEach{option->val b=LearningUi.button(this,option.getString("word")){ if(!answered){answered=true; val right=option.getString("word")==word.getString("word"); progress.record(word.getString("word"),right); sessionAnswered+=1; if(right) sessionCorrect+=1; feedback.text=if(right)"回答正确 · 本轮 $sessionCorrect / $sessionAnswered"else"正确答案：${word.getString("word")}\n${word.optString("example1")}"; feedback.setTextColor(if(right)0xFF123B54.toInt()else 0xFFA1392E.toInt()); buttons.forEach{x->x.isEnabled=false}; next.visibility=View.VISIBLE }}; buttons.add(b); c.addView(b) }
        c.addView(feedback); c.addView(next) }
    // Rows hold three phonemes, or two on narrow screens and with large fonts
    private fun phonetics(){ body.removeAllViews(); body.addView(LearningUi.text(this,"点选发音，查看口型提示与示例",14f).apply{setTextColor(0xFF6B7280.toInt())}); words.groupBy{it.optString("category","基础发音")}.forEach{(category,items)->body.addView(LearningUi.text(this,category,19f,true)); items.chunked(if (resources.configuration.fontScale > 1.2f || resources.configuration.screenWidthDp < 360) 2 else 3).forEach{row->val r=LinearLayout(this); row.forEach{item->val b=LearningUi.button(this,item.optString("symbol")){
        // Detail dialog body for one phoneme: symbol, description, example word and its meaning.
        val detail=LearningUi.column(this); detail.addView(LearningUi.text(this,item.optString("symbol"),32f,true)); detail.addView(LearningUi.text(this,item.optString("description"),15f)); detail.addView(LearningUi.text(this,item.optString("example"),19f,true)); detail.addView(LearningUi.text(this,item.optString("meaning"),14f)); detail.addView(LearningUi.primary(this,"听发音"){playPhoneme(item)})
        // The phoneme plays as soon as the dialog opens, and closing the dialog stops both clip
        // and speech. Spaces pad a short final row so buttons keep equal widths: 7 items in rows
        // of 3 leave a last row of 1 button plus 2 spaces.
        val dialog=AlertDialog.Builder(this).setView(ScrollView(this).apply{addView(detail)}).setNegativeButton("关闭",null).create(); dialog.setOnDismissListener{stopPlayer(); api.cancel()}; dialog.show(); LearningUi.fitDialog(dialog); playPhoneme(item) }; r.addView(b,LinearLayout.LayoutParams(0,LearningUi.dp(this,64),1f).apply{setMargins(LearningUi.dp(this@ProductStudyActivity,3),LearningUi.dp(this@ProductStudyActivity,4),LearningUi.dp(this@ProductStudyActivity,3),LearningUi.dp(this@ProductStudyActivity,4))}) }; repeat(if (resources.configuration.fontScale > 1.2f || resources.configuration.screenWidthDp < 360) 2 - row.size else 3 - row.size){r.addView(Space(this),LinearLayout.LayoutParams(0,1,1f))}; body.addView(r) }} }
    // Plays the bundled audio clip when present, otherwise falls back to speech synthesis
    fun playPhoneme(item:JSONObject){ stopPlayer(); api.cancel(); val assetName=item.optString("audio"); if(assetName.isNotBlank()) try{ assets.openFd("translation/audio/$assetName").use{fd-> val mediaPlayer=MediaPlayer(); player=mediaPlayer; mediaPlayer.apply{setDataSource(fd.fileDescriptor,fd.startOffset,fd.length); setOnPreparedListener{start()}; setOnCompletionListener{stopPlayer()}; setOnErrorListener{_,_,_->stopPlayer(); true}; prepareAsync() }}; return } catch(_:Exception){}
        // Reached when there is no audio name or the asset fails to open; it speaks the example
        // word, or the symbol if the example is blank.
        api.speak(this,item.optString("example").ifBlank{item.optString("symbol")},"en") { status -> if(status=="error")Toast.makeText(this,"发音暂时不可用，请重试",Toast.LENGTH_SHORT).show() } }
    /**
     * Releases and clears the current clip; completion, error, a new clip and leaving the screen
     * all route through here.
     */
    fun stopPlayer(){ try{player?.release()}catch(_:Exception){}; player=null }
    /**
     * Keys match those read back in onCreate.
     */
    override fun onSaveInstanceState(out:Bundle){ out.putInt("index",index); out.putInt("correct",sessionCorrect); out.putInt("answered",sessionAnswered); super.onSaveInstanceState(out) }
    /**
     * Audio does not continue after the screen is hidden.
     */
    override fun onStop(){ stopPlayer(); api.cancel(); super.onStop() }
    /**
     * Stops the loader thread and closes both stores when the activity ends.
     */
    override fun onDestroy(){ worker.shutdown(); learning.close(); progress.close(); super.onDestroy() }
    /**
     * Starts the screen in the given mode; unrecognised modes show cards.
     */
    companion object{ fun open(c:Context,mode:String){ c.startActivity(Intent(c,ProductStudyActivity::class.java).putExtra("mode",mode)) }}
}
