/*
 * Shows one piece of bundled learning content, picked by a mode string and an index that come in
 * through the intent built by open. onCreate reads both, builds the screen container into body,
 * and render dispatches to one builder per mode. Most builders read a JSON array from assets; the
 * record guide is fixed text and photo history reads LearningStore. Builders that change state
 * (daily paging, marking a story done) call render again, which cancels api work and clears body
 * before rebuilding. Course mode instead swaps in a full-window WebView, and the activity's
 * lifecycle callbacks are forwarded to it.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.oblefen.translation.act.BaseActivity
import com.oblefen.translation.features.LearningUi as UI
import me.jessyan.autosize.internal.CancelAdapt
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

/**
 * CancelAdapt is AndroidAutoSize's marker interface, which makes that library skip its density
 * adaptation for this activity.
 */
class ProductContentActivity : BaseActivity(), CancelAdapt {
    companion object {
        /**
         * index defaults to 0. A mode that render does not list falls back to the story builder.
         */
        fun open(c: Context, mode: String, index: Int = 0) = c.startActivity(
            Intent(c, ProductContentActivity::class.java)
                .putExtra("mode", mode).putExtra("index", index)
        )
    }

    /**
     * Created in onCreate and cancelled on every render, on each text toggle and in onStop.
     */
    private lateinit var api: GatewayFeatures
    private lateinit var store: LearningStore
    private lateinit var body: android.widget.LinearLayout
    private var mode = "story"
    private var index = 0
    /**
     * Set only by course(). Every lifecycle call on it is null-safe, so the other modes skip it.
     */
    private var web: WebView? = null
    /**
     * Holds the story "saved-"/"done-" flags and the "spanish-<id>" article flags, all keyed per
     * item.
     */
    private val prefs by lazy { getSharedPreferences("product_reading", MODE_PRIVATE) }

    /**
     * Reads assets/product/<name>.json. Any failure (missing file, bad JSON) yields an empty
     * array, so each builder's index check then routes to unavailable().
     */
    private fun array(name: String) = try {
        assets.open("product/$name.json").bufferedReader(Charsets.UTF_8)
            .use { JSONArray(it.readText()) }
    } catch (_: Exception) {
        JSONArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = GatewayFeatures(this)
        store = LearningStore(this)
        mode = intent.getStringExtra("mode") ?: "story"
        // A saved index wins over the intent extra. Daily paging position therefore survives
        // recreation instead of resetting to the launch value.
        index = savedInstanceState?.getInt("index") ?: intent.getIntExtra("index", 0)
        // The Spanish and German modes, like any unknown mode, get the default title.
        val title = when (mode) {
            "record_guide" -> "录音指南"; "course" -> "课程资料"; "photo_history" -> "拍照学习历史"
            "phrases" -> "场景短语"; "daily" -> "每日一句"; else -> "双语阅读"
        }
        // Every builder except course adds its views to body, so body must exist before render
        // runs.
        body = UI.screen(this, title); render()
    }

    private fun render() {
        // Clearing first lets builders call render to refresh without stacking duplicate views.
        api.cancel(); body.removeAllViews()
        when (mode) {
            "story" -> story(); "phrases" -> phrases(); "daily" -> daily(); "course" -> course()
            "record_guide" -> guide()
            "photo_history" -> photoHistory()
            "spanish_story" -> spanishStory()
            "spanish_daily", "spanish_articles", "german_articles" -> try {
                // The target class is resolved by name at runtime. If the lookup or the launch
                // throws, the catch shows unavailable() instead.
                startActivity(
                    Intent(this, Class.forName("com.oblefen.translation.features.ProductLessonsActivity"))
                        .putExtra("mode", if (mode == "spanish_daily") "daily" else "articles")
                        .putExtra("title", if (mode == "spanish_daily") "每日一句" else "西语学习文章")
                )
                // Finishing hands the screen over to the lessons activity, so this one does not
                // stay behind it on the back stack.
                finish()
            } catch (_: Exception) {
                unavailable()
            }
            else -> story()
        }
    }

    private fun story() {
        // Also catches an empty or missing asset, since 0 until 0 contains no index.
        val a = array("stories"); if (index !in 0 until a.length()) return unavailable()
        // Falls back to the index when the item has no id, e.g. "story-3", so flags for id-less
        // stories depend on their position in the asset.
        val s = a.getJSONObject(index); val key = "story-${s.optString("id", index.toString())}"
        var lang = 0; val cn = UI.text(this,"${s.optString("level")} / ${s.optInt("readTime",3)} 分钟",12f)
        cn.setTextColor(0xFF087183.toInt()); body.addView(cn)
        body.addView(UI.text(this,s.optString("title"),28f,true)); body.addView(UI.text(this,s.optString("titleCN"),17f).apply{setTextColor(0xFF6B7280.toInt())})
        val contentText = UI.text(this,s.optString("content"),18f).apply{setLineSpacing(UI.dp(this@ProductContentActivity,8).toFloat(),1.12f);setTextIsSelectable(true)}
        // lang records the shown language only so the read-aloud action below knows what to speak.
        // The bilingual view (2) speaks the English content.
        UI.actions(this,body,"英文" to{lang=0; contentText.text=s.optString("content"); api.cancel()},"中文" to{lang=1; contentText.text=s.optString("translation"); api.cancel()},"对照" to{lang=2; contentText.text="${s.optString("content")}\n\n${s.optString("translation")}"; api.cancel()})
        // The saved flag flips on each tap: absent or false becomes true, true becomes false.
        UI.actions(this,body,"朗读" to{api.speak(this, when(lang){1->s.optString("translation");else->s.optString("content")},if(lang==1)"zh"else"en")},"复制" to{UI.copy(contentText.text.toString())},"收藏" to{val now=!prefs.getBoolean("saved-$key",false);prefs.edit().putBoolean("saved-$key",now).apply();Toast.makeText(this,if(now)"已收藏故事"else"已取消收藏",Toast.LENGTH_SHORT).show()})
        body.addView(contentText)
        body.addView(UI.button(this, "解析阅读词汇与例句") {
            UI.details(this, this, s.optString("content"), s.optString("translation"), "en", "zh")
        })
        // Without a keywords array the loop runs zero times and the heading is skipped.
        val keywords = s.optJSONArray("keywords") ?: JSONArray()
        if (keywords.length() > 0) body.addView(UI.text(this,"阅读词汇",22f,true))
        for (i in 0 until keywords.length()) {
            val k = keywords.getJSONObject(i); val card = UI.card(this)
            card.addView(UI.text(this,k.optString("word"),20f,true)); card.addView(UI.text(this,k.optString("translation",k.optString("meaning")),15f)); card.addView(UI.text(this,k.optString("example"),14f))
            // The favorite's translation falls back to "meaning" when "translation" is missing,
            // matching the text shown on the card.
            UI.actions(this,card,"听发音" to{api.speak(this,k.optString("word"),"en")},"收藏单词" to{store.toggleFavorite(k.optString("word"),k.optString("translation",k.optString("meaning")),"en","zh",k.toString())}); body.addView(card)
        }
        body.addView(UI.primary(this, if (prefs.getBoolean("done-$key", false)) "已完成阅读" else "标记完成阅读") {
            // render rebuilds the page so the button label reflects the new done flag.
            prefs.edit().putBoolean("done-$key", true).apply(); render()
        })
    }

    private fun spanishStory() {
        // Uses "spa" as the language code for both speech and favorites in this mode.
        val a = array("spanish_articles"); if (index !in 0 until a.length()) return unavailable()
        val p = a.getJSONObject(index)
        body.addView(UI.text(this, p.optString("titleEs"), 29f, true))
        body.addView(UI.text(this, p.optString("title"), 18f).apply { setTextColor(0xFF6B7280.toInt()) })
        val original = p.optString("spanish"); val translated = p.optString("chinese")
        // Drives which text read-aloud speaks. The bilingual view leaves it at "spa", so it speaks
        // the Spanish original.
        var selected = "spa"
        val content = UI.text(this, original, 18f).apply {
            setLineSpacing(UI.dp(this@ProductContentActivity, 8).toFloat(), 1.15f); setTextIsSelectable(true)
        }
        UI.actions(this, body,
            "西语原文" to { selected = "spa"; content.text = original; api.cancel() },
            "中文译文" to { selected = "zh"; content.text = translated; api.cancel() },
            "双语对照" to { selected = "spa"; content.text = "$original\n\n$translated"; api.cancel() })
        UI.actions(this, body,
            "朗读" to { api.speak(this, if (selected == "zh") translated else original, selected) },
            "收藏文章" to {
                // optInt returns 0 for a missing id, so every article without an id shares
                // "spanish-0".
                val key = "spanish-${p.optInt("id")}"
                val now = !prefs.getBoolean(key, false)
                prefs.edit().putBoolean(key, now).apply()
                Toast.makeText(this, if (now) "已收藏文章" else "已取消收藏", Toast.LENGTH_SHORT).show()
            },
            "复制" to { UI.copy(content.text.toString()) })
        body.addView(content)
        body.addView(UI.text(this, "核心词汇", 23f, true))
        val vocabulary = p.optJSONArray("vocabulary") ?: JSONArray()
        for (i in 0 until vocabulary.length()) {
            val w = vocabulary.getJSONObject(i); val card = UI.card(this)
            card.addView(UI.text(this, w.optString("spanish"), 24f, true))
            card.addView(UI.text(this, w.optString("chinese"), 16f))
            card.addView(UI.text(this, w.optString("example"), 15f))
            UI.actions(this, card,
                "单词发音" to { api.speak(this, w.optString("spanish"), "spa") },
                "收藏词汇" to {
                    val saved = store.toggleFavorite(w.optString("spanish"), w.optString("chinese"), "spa", "zh", w.toString())
                    Toast.makeText(this, if (saved) "已收藏词汇" else "已取消收藏", Toast.LENGTH_SHORT).show()
                })
            body.addView(card)
        }
    }

    private fun phrases() {
        val a = array("phrases"); if (index !in 0 until a.length()) return unavailable()
        val s = a.getJSONObject(index); body.addView(UI.text(this,s.optString("title"),27f,true)); body.addView(UI.text(this,s.optString("subtitle"),14f).apply{setTextColor(0xFF6B7280.toInt())})
        val phrases = s.optJSONArray("phrases") ?: JSONArray()
        // Each card is labelled with its position, e.g. "2 / 5 · scene". The copy action joins the
        // English and Chinese with a newline.
        for(i in 0 until phrases.length()){val p=phrases.getJSONObject(i);val c=UI.card(this);c.addView(UI.text(this,"${i+1} / ${phrases.length()} · ${p.optString("scene")}",11f).apply{setTextColor(0xFF087183.toInt())}); c.addView(UI.text(this,p.optString("en"),22f,true)); c.addView(UI.text(this,p.optString("pronunciation"),13f).apply{setTextColor(0xFF6B7280.toInt())}); c.addView(UI.text(this,p.optString("zh"),17f)); c.addView(UI.text(this,p.optString("example"),15f)); c.addView(UI.text(this,p.optString("exampleCN"),13f).apply{setTextColor(0xFF6B7280.toInt())});UI.actions(this,c,"朗读短语" to{api.speak(this,p.optString("en"),"en")},"收藏" to{val saved=store.toggleFavorite(p.optString("en"),p.optString("zh"),"en","zh",p.toString());Toast.makeText(this,if(saved)"已收藏短语"else"已取消收藏",Toast.LENGTH_SHORT).show()},"复制" to{UI.copy(p.optString("en")+"\n"+p.optString("zh"))}); body.addView(c)}
    }

    private fun daily() {
        val a = array("daily")
        // Checked before any modulo, so an empty asset never divides by zero.
        if (a.length() == 0) return unavailable()
        // Only the first render of this activity's intent picks the day's sentence. The extra then
        // makes later renders keep the paged index. With 5 items on day 40, index becomes 40 % 5 =
        // 0.
        if (!intent.getBooleanExtra("dailyOpened", false)) {
            index = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % a.length()
            intent.putExtra("dailyOpened", true)
        }
        // Wraps paging in both directions. With 5 items, -1 becomes ((-1 % 5) + 5) % 5 = 4 and 7
        // becomes 2.
        index = ((index % a.length()) + a.length()) % a.length(); val item = a.getJSONObject(index)
        body.addView(UI.text(this, LearningStore.today(), 14f).apply { setTextColor(0xFF6B7280.toInt()) })
        body.addView(UI.text(this, "今日一句", 30f, true))
        val card = UI.card(this); body.addView(card)
        card.addView(UI.text(this, item.optString("en"), 27f, true))
        card.addView(UI.text(this, item.optString("zh"), 18f))
        if (item.optString("author").isNotBlank()) card.addView(UI.text(this, "— ${item.optString("author")}", 13f).apply {
            setTextColor(0xFF6B7280.toInt())
        })
        UI.actions(this, card,
            "听英文" to { api.speak(this, item.optString("en"), "en") },
            "收藏句子" to {
                store.toggleFavorite(item.optString("en"), item.optString("zh"), "en", "zh")
                Toast.makeText(this, "收藏已更新", Toast.LENGTH_SHORT).show()
            },
            "复制" to { UI.copy(item.optString("en") + "\n" + item.optString("zh")) })
        // Paging changes index without bounds checks and relies on the wrap above during render.
        UI.actions(this, body,
            "上一句" to { index -= 1; render() },
            "下一句" to { index += 1; render() })
    }

    /**
     * Static content with no asset or index, so it can never show unavailable().
     */
    private fun guide() {
        body.addView(UI.text(this, "让声音成为可整理的文字", 26f, true))
        listOf(
            "01  录音转写" to "点击录音开始，再次点击结束。首次使用前会说明麦克风用途并申请权限。",
            "02  导入音频" to "从系统文件选择器选取音频，上传后识别为文字。识别失败时保留已有结果。",
            "03  复制与保存" to "结果可以复制、全屏阅读，并自动保存在记录页。",
            "04  音频工具" to "分贝检测用于查看相对声音变化；音频剪辑可导出并接着转写。",
            "录音建议" to "在安静环境中清晰说话；语音翻译每段最长60秒。识别与翻译需要网络连接。",
        ).forEach { (t, s) -> val c = UI.card(this); c.addView(UI.text(this, t, 19f, true)); c.addView(UI.text(this, s, 16f)); body.addView(c) }
    }

    private fun photoHistory() {
        // Keeps only type-2 history entries whose metadata "detail" parses as JSON containing
        // target_word. Parse failures count as false rather than throwing.
        val entries = store.history(Int.MAX_VALUE).filter { it.type == 2 }.filter {
            runCatching { JSONObject(store.metadata(it.id).optString("detail")).has("target_word") }.getOrDefault(false)
        }
        body.addView(UI.text(this, "拍照认识的世界", 26f, true))
        body.addView(UI.text(this, "${entries.size} 条识物学习记录", 13f).apply {
            setTextColor(0xFF6B7280.toInt())
        })
        if (entries.isEmpty()) {
            body.addView(UI.text(this, "使用「识物学词」后，识别的词语和例句会保存在这里。", 16f))
        }
        // detail is parsed again per entry, falling back to an empty object. The optString
        // defaults then use the entry's own name and result.
        entries.forEach { entry ->
            val detail = runCatching { JSONObject(store.metadata(entry.id).optString("detail")) }
                .getOrDefault(JSONObject())
            val card = UI.card(this); body.addView(card)
            card.addView(UI.text(this, detail.optString("target_word", entry.name.orEmpty()), 26f, true))
            card.addView(UI.text(this, detail.optString("phonetic"), 15f))
            card.addView(UI.text(this, detail.optString("chinese_meaning", entry.result.orEmpty()), 17f))
            card.addView(UI.text(this, detail.optString("example_original"), 15f))
            UI.actions(this, card,
                "听发音" to {
                    api.speak(this, detail.optString("target_word", entry.name.orEmpty()),
                        store.metadata(entry.id).optString(" to ", "en"))
                },
                "收藏" to {
                    store.toggleFavorite(entry.name.orEmpty(), entry.result.orEmpty(), "en", "zh", detail.toString())
                })
        }
    }

    private fun course() {
        val a = array("courses"); if (index !in 0 until a.length()) return unavailable()
        // Only https URLs are opened, so a missing or http URL shows unavailable().
        val url = a.getJSONObject(index).optString("url"); if (!url.startsWith("https://")) return unavailable()
        val root = android.widget.LinearLayout(this).apply{orientation=android.widget.LinearLayout.VERTICAL;setBackgroundColor(0xFFFFFFFF.toInt())}
        val header = android.widget.LinearLayout(this).apply{gravity=android.view.Gravity.CENTER_VERTICAL;setPadding(UI.dp(this@ProductContentActivity,12),0,UI.dp(this@ProductContentActivity,12),0);addView(UI.button(this@ProductContentActivity,"返回"){finish()},android.widget.LinearLayout.LayoutParams(UI.dp(this@ProductContentActivity,64),UI.dp(this@ProductContentActivity,48))); addView(UI.text(this@ProductContentActivity,"学习资料 ${index+1}",19f,true),android.widget.LinearLayout.LayoutParams(0,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,1f))}
        root.addView(header)
        val progress = android.widget.ProgressBar(this,null,android.R.attr.progressBarStyleHorizontal)
        root.addView(progress,android.widget.LinearLayout.LayoutParams(MATCH_PARENT,UI.dp(this,3)))
        val status = UI.text(this,"正在打开原版课程资料…",12f).apply{setPadding(UI.dp(this@ProductContentActivity,16),UI.dp(this@ProductContentActivity,10),UI.dp(this@ProductContentActivity,16),UI.dp(this@ProductContentActivity,10))}
        root.addView(status)
        // Stored in web so back navigation, pause/resume and destroy reach this view.
        val view = WebView(this).also{web=it}
        view.settings.javaScriptEnabled = true; view.settings.domStorageEnabled=true; view.settings.allowFileAccess=false; view.settings.allowContentAccess=false; view.settings.mixedContentMode=WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Returning true cancels the navigation. Only http and https links load inside the view;
        // any other scheme is dropped.
        view.webViewClient = object: WebViewClient(){override fun shouldOverrideUrlLoading(v:WebView?,r:WebResourceRequest?)=!(r?.url?.scheme=="https"||r?.url?.scheme=="http")
            override fun onPageFinished(v:WebView?,u:String?){progress.visibility=android.view.View.GONE;status.visibility=android.view.View.GONE;Log.i("CourseReader","page_finished course=$index")}
            // Only main-frame failures show the retry message. Errors from subresources leave the
            // page as it is.
            override fun onReceivedError(v:WebView?,r:WebResourceRequest?,e:WebResourceError?){if(r?.isForMainFrame==true){progress.visibility=android.view.View.GONE;status.visibility=android.view.View.VISIBLE;status.text="课程页面暂未打开，请检查网络后重试。";Log.w("CourseReader","main_document_failed course=$index code=${e?.errorCode}")}}}
        root.addView(view,android.widget.LinearLayout.LayoutParams(MATCH_PARENT,0,1f))
        // Restores the status text and progress bar before reloading. onPageFinished or
        // onReceivedError hides them again.
        root.addView(UI.button(this,"重新加载资料"){status.text="正在重新加载…";status.visibility=android.view.View.VISIBLE;progress.visibility=android.view.View.VISIBLE;view.loadUrl(url)})
        // Replaces the layout from onCreate, so body is no longer on screen in this mode. That is
        // why the URL checks above run before this call.
        setContentView(root)
        window.statusBarColor=0xFFFFFFFF.toInt();window.navigationBarColor=0xFFFFFFFF.toInt();window.decorView.systemUiVisibility=android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        view.loadUrl(url)
    }

    /**
     * Adds to body, so it shows only while the onCreate layout is still the content view.
     */
    private fun unavailable() { body.addView(UI.text(this, "内容暂不可用", 23f, true)); body.addView(UI.button(this, "返回") { finish() }) }
    override fun onSaveInstanceState(out: Bundle) { out.putInt("index", index); super.onSaveInstanceState(out) }
    /**
     * Walks back through the WebView's history before leaving the activity. This has no effect
     * when web is null.
     */
    override fun onBackPressed() { if (web?.canGoBack() == true) web?.goBack() else super.onBackPressed() }
    /**
     * Cancelling api here stops work from any builder once the screen is no longer visible.
     */
    override fun onStop() { api.cancel(); web?.onPause(); super.onStop() }
    override fun onResume() { super.onResume(); web?.onResume() }
    /**
     * Destroys the WebView and clears the reference before closing the store opened in onCreate.
     */
    override fun onDestroy() { web?.stopLoading(); web?.destroy(); web = null; store.close(); super.onDestroy() }
}
