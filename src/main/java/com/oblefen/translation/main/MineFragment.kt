/*
 * Shows a settings page: the app icon as the avatar, a fixed app name, and a column of rows that
 * each open a screen or run an action. The about, feedback and privacy rows start activities, and
 * the privacy row passes a title and a link to WebPage through the "data:title" and "data:link"
 * extras. The clean row empties the cache_file_info table through a DAO and then, after a short
 * delay, posts a RefreshEvent on the default EventBus so that subscribers can reload. The update
 * row shows a loading dialog followed by a fixed message, and the share row opens the system
 * chooser with a plain-text intent.
 */
package com.oblefen.translation.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.oblefen.translation.R
import com.oblefen.translation.act.AboutActivity
import com.oblefen.translation.act.FeedbackActivity
import com.oblefen.translation.act.RefreshEvent
import com.oblefen.translation.act.WebPage
import com.oblefen.translation.model.CacheFile
import com.oblefen.translation.model.DatabaseHelp
import com.oblefen.translation.utils.UrlConst
import org.greenrobot.eventbus.EventBus

class MineFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both initView and the avatar line depend on the view returned by onCreateView, which is
        // why they run here rather than in onCreate.
        initView()
        requireView().findViewById<QMUIRadiusImageView2>(R.id.avatar).setImageDrawable(AppUtils.getAppIcon())
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tv_app_name).text = "同声传译"

        requireView().findViewById<LinearLayout>(R.id.item_about).setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }

        requireView().findViewById<LinearLayout>(R.id.item_privacy).setOnClickListener {
            val intent = Intent(activity, WebPage::class.java)
            // The extra keys are plain strings, so whatever reads them must use exactly the same
            // "data:title" and "data:link" spellings.
            intent.putExtra("data:title", "用户协议与隐私与政策")
            intent.putExtra("data:link", UrlConst.getAppPrivacy())
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.item_feedback).setOnClickListener {
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }

        requireView().findViewById<LinearLayout>(R.id.item_clean).setOnClickListener {
            val loading = QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("清理中...")
                .create()
            loading.show()
            val dao = DatabaseHelp.getHelp(context).getDao(CacheFile::class.java)
            // Both raw statements run synchronously on the main thread inside the click handler,
            // before the delayed callback is even scheduled.
            dao.queryRaw("delete from cache_file_info")
            // reset the autoincrement counter of the cleared table
            dao.queryRaw("update sqlite_sequence SET seq = 0 where name ='cache_file_info'")

            // The 500 ms delay only keeps the dialog on screen; the table statements have already
            // run, and the RefreshEvent is posted on the main thread after the toast.
            Handler().postDelayed({
                loading.dismiss()
                Toast.makeText(activity, "清理成功", Toast.LENGTH_LONG).show()
                EventBus.getDefault().post(RefreshEvent())
            }, 500)
        }

        requireView().findViewById<LinearLayout>(R.id.item_update).setOnClickListener {
            val loading = QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("检查中...")
                .create()
            loading.show()

            // What appears after 500 ms is always the same fixed message, since nothing is queried
            // between showing and dismissing the dialog.
            Handler().postDelayed({
                loading.dismiss()
                Toast.makeText(activity, "当前为最新版本", Toast.LENGTH_LONG).show()
            }, 500)
        }

        requireView().findViewById<LinearLayout>(R.id.item_share).setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, "应用市场搜索《同声传译》下载体验")
            // Wrapping the intent in createChooser makes the system show its app picker every
            // time, instead of going straight to a default handler for ACTION_SEND.
            val chooser = Intent.createChooser(intent, "应用分享")
            startActivity(chooser)
        }
    }
}
