/*
 * Feeds an ExpandableListView from a map whose keys are group titles and whose values are child
 * texts. Groups and children are addressed by position in the map's iteration order. Counts and
 * lookups fall back to zero or empty text when the map or a group's list is null or empty.
 * Children of group index 3 get tappable spans: one opens a policy screen through the injected
 * navigator, the other opens a help page with ACTION_VIEW. Children of group index 4 get fixed
 * phrases set in bold. injectData must run before the policy span is tapped, or the lateinit
 * navigator is read uninitialised.
 */
package jp.dordetia.android.mapplelink.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import java.util.regex.Pattern
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.fragments.policy.PolicyFragment

class ExpandableListAdapter(private val context: Context, private var dataList: Map<String, List<String>>?) : BaseExpandableListAdapter() {
    // データ注入用
    lateinit var navigator: Navigator

    override fun getGroupCount(): Int {
        return if (!dataList.isNullOrEmpty()) {
            // Each key is one group, so the group count equals the number of distinct titles.
            dataList!!.keys.size
        } else {
            0
        }
    }

    override fun getChildrenCount(parentPos: Int): Int {
        return if (!dataList.isNullOrEmpty()) {
            // elementAt walks the key set each call, so which list a position maps to depends on
            // the map's iteration order. Group 3 and group 4 below are picked by that same order.
            val key = dataList!!.keys.elementAt(parentPos)
            val value = dataList!![key]
            if (!value.isNullOrEmpty()) {
                value!!.size
            } else {
                0
            }
        } else {
            0
        }
    }

    override fun getGroup(parentPos: Int): String {
        return if (!dataList.isNullOrEmpty()) {
            dataList!!.keys.elementAt(parentPos)
        } else {
            ""
        }
    }

    override fun getChild(parentPos: Int, childPos: Int): Any {
        return if (!dataList.isNullOrEmpty()) {
            val key = dataList!!.keys.elementAt(parentPos)
            val value = dataList!![key]
            if (!value.isNullOrEmpty()) {
                // The child text itself is returned. Callers receive Any and must cast it to read
                // it as a String.
                value[childPos]
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Every group and child reports id 0, and hasStableIds returning false tells the widget not to
     * rely on these ids.
     */
    override fun getGroupId(parentPos: Int): Long {
        return 0L
    }

    override fun getChildId(parentPos: Int, childPos: Int): Long {
        return 0L
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(parentPos: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val title = if (!dataList.isNullOrEmpty()) {
            getGroup(parentPos)
        } else {
            ""
        }
        var view: View = if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The view is inflated with a null parent, so layout params from the root of
            // expandable_group are not applied. A recycled convertView is reused as it is.
            inflater.inflate(R.layout.expandable_group, null)
        } else {
            convertView
        }
        val lblListHeader = view.findViewById<View>(R.id.question_title) as TextView
        // タイトルを設定
        lblListHeader.text = title
        return view
    }

    override fun isChildSelectable(parentPos: Int, childPos: Int): Boolean {
        return false
    }

    override fun getChildView(parentPos: Int, childPos: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // 参照キーを生成
        val key = dataList!!.keys.elementAt(parentPos)
        // 値の取得
        val value = dataList!![key]
        // 表示する文字列
        val text = if (!value.isNullOrEmpty()) {
            // This is reached only after dataList!! above has succeeded, so a null map throws
            // NullPointerException instead of falling back to empty text as getChild does.
            value[childPos]
        } else {
            ""
        }
        var convertView = convertView

        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.expandable_item, null)
        }
        val listChild = convertView!!.findViewById<TextView>(R.id.expandableTextView)
        // Only children of group index 3 get link spans, and LinkMovementMethod is what makes
        // those ClickableSpans respond to taps. Every other group goes through setTextBold, which
        // changes only index 4.
        if(parentPos == 3){
            val spannableString = createLinkText(text)
            listChild.text = spannableString
            // ClickableSpanをタップ可能にする
            listChild.movementMethod = LinkMovementMethod.getInstance()
        }else{
            listChild.text = setTextBold(text, parentPos)
        }

        return convertView
    }
    /**
     * Example: in group 4, a text containing 上位プランへの変更例 gets that phrase bolded. Only the first
     * occurrence of each phrase is found, and a missing phrase adds an empty span at 0 that covers
     * no characters.
     */
    private fun setTextBold(message: String, position: Int): SpannableStringBuilder {
        val spanText = message
        val spanStrings =
            listOf("即時", "上位プランへの変更例", "次回更新時の日数にご注意", "次回更新時からの適用", "下位プランへの変更例")
        val spannable = SpannableStringBuilder(spanText)
        var startIndex = 0
        var endIndex = 0
        if (position == 4) {
            for(spanString in spanStrings){
                // The phrases contain no regex metacharacters, so the pattern matches them
                // literally.
                val pattern = Pattern.compile(spanString)
                val matcher = pattern.matcher(spanText)
                if (matcher.find()) {
                    startIndex = matcher.start()
                    endIndex = matcher.end()
                } else {
                    startIndex = 0
                    endIndex = 0
                }
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannable
    }
    /**
     * Both searches fall back to 0..0 when their phrase is absent, so the span set for a missing
     * phrase covers no characters.
     */
    private fun createLinkText(message: String): SpannableStringBuilder {
        val spanText = message
        val spannableString = SpannableStringBuilder(spanText)
        // "解約について"の位置を取得
        val contentPattern = Pattern.compile("解約について")
        val m = contentPattern.matcher(spanText)
        val isFound = m.find()
        val start = if (isFound) {
            m.start()
        } else {
            0
        }
        val end = if (isFound) {
            m.end()
        } else {
            0
        }
        //"Google Play文字列"の位置を取得
        val linkPattern = Pattern.compile("Google Playストアでの解約はこちら")
        val m2 = linkPattern.matcher(spanText)
        val isFound2 = m2.find()
        val start2 = if (isFound2) {
            m2.start()
        } else {
            0
        }
        val end2 = if (isFound2) {
            m2.end()
        } else {
            0
        }
        // "解約について"をタップした際の処理
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    Log.d("ExpandableListAdapter","moving:click2")
                    // This goes through the injected navigator, so injectData must have been
                    // called by then.
                    onSwitchCancel()
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // "Google Play" をタップした際の処理
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                Log.d("ExpandableListAdapter","moving:click1")
                // Google Playでの解約のヘルプページを開く
                val uri =
                    Uri.parse("https://support.google.com/googleplay/answer/7018481?hl=ja&co=GENIE.Platform%3DAndroid")
                val intent =
                    Intent(Intent.ACTION_VIEW, uri)
                // The activity is started from the tapped view's context. If nothing can handle
                // ACTION_VIEW for this URI, startActivity throws ActivityNotFoundException.
                view.context.startActivity(intent)
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
    // データ注入
    fun injectData(navigator: Navigator) {
        // This must run before any onSwitchCancel, because navigator is lateinit and reading it
        // unset throws.
        this.navigator = navigator
    }

    // 解約についての画面へ切り替え
    fun onSwitchCancel() {
        switchPolicyFragment(PolicyFragment.Type.CANCEL_SUBSCRIPTION)
    }

    // 規約画面スイッチ
    private fun switchPolicyFragment(type: PolicyFragment.Type) {
        val args = Bundle()
        // Only the enum's Int value travels in the bundle, under the key "TYPE".
        args.putInt("TYPE", type.value)
        navigator.switchFragment(ScreenId.PolicyFragment, true, true, args)
    }
}
