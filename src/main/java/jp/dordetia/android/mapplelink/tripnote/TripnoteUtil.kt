/*
 * Gathers stateless helpers for the trip-note screens: back-stack navigation that can hand a
 * result bundle back, a custom toast, a fade toggle for views, two ways of measuring text length,
 * a delete-confirmation message, and many analytics senders. Each sender first requires the
 * Application to be a MappleApplication and otherwise logs a warning and returns. It then builds a
 * fixed list of key/value pairs from note, clip, memo or book fields, turning nulls into empty
 * strings, and passes it to eventLogger and often to pianoEventLogger. Several senders turn the
 * runtime class simpleName of a fragment or activity, or a display-source string, into a Japanese
 * screen label. The two detail-screen senders also return the page-view result, or null.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Application
import android.content.Context
import android.icu.text.BreakIterator
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.altetra.cxensesdk.model.CustomParameter
import java.text.Normalizer
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.MapsOfflineActivity
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.epub.fragments.EpubFavoriteFragment
import jp.dordetia.android.mapplelink.fragments.HomeFragment
import jp.dordetia.android.mapplelink.fragments.map.MapFragment
import jp.dordetia.android.mapplelink.fragments.search_result.SearchArticleResultFragment
import jp.dordetia.android.mapplelink.fragments.search_result.SearchSpotResultFragment
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.utils.Event

/**
 * 旅ノートに関するユーティリティークラス
 */
class TripnoteUtil
{
    // Every helper lives in the companion so callers use TripnoteUtil.name(...) without an
    // instance; no field holds state between calls.
    companion object
    {
        /**
         * フラグメントのバックスタックを戻る
         */
        fun popBackStack(fragmentManager: FragmentManager, stackName: String?, bundle: Bundle?)
        {
            // An empty back stack is a no-op: no result is posted and nothing is popped.
            if (fragmentManager.getBackStackEntryCount() == 0)
                return

            // The result goes in before the pop. With the fragment result API the bundle is kept
            // under its key until a listener for that key is active, so the screen that reappears
            // after the pop can pick it up. The key is "result" plus stackName, or plain "result"
            // when stackName is null.
            if (bundle != null)
                fragmentManager.setFragmentResult("result"+(stackName?:""), bundle)

            // Coming back to TripnoteTopFragment pops from the first entry inclusively, which
            // empties the whole back stack rather than stopping at a named entry.
            if (stackName == TripnoteTopFragment::class.simpleName)
            {
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            else
            {
                // When a fragment with tag stackName exists, the pop goes back to the entry
                // recorded under that name with flags 0, so that entry stays on top. Otherwise
                // only the top entry is popped.
                if (fragmentManager.findFragmentByTag(stackName)!=null)
                    fragmentManager.popBackStack(stackName, 0)
                else
                    fragmentManager.popBackStack()
            }
        }


        /**
         * トーストを表示する
         */
        fun showToast(context: Context, message: String)
        {
            // Short form; the duration is always Toast.LENGTH_SHORT.
            showToast(context, message, Toast.LENGTH_SHORT)
        }

        // duration is passed straight to the Toast, so it takes the same values Toast accepts,
        // such as Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        fun showToast(context: Context, message: String, duration: Int)
        {
            // The layout is inflated with no parent because the toast owns the view;
            // R.layout.tripnote_toast must contain a TextView with id txtMessage, or the next line
            // fails.
            val toastView = LayoutInflater.from(context).inflate(R.layout.tripnote_toast, null)
            toastView.findViewById<TextView>(R.id.txtMessage).text = message
            val toast = Toast(context)
            toast.duration = duration
            toast.setView(toastView)
            // The toast sits centered horizontally at the bottom, raised 200 pixels from the
            // bottom edge.
            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0,200)
            toast.show()
        }


        /**
         * アニメーション付きでVIEWの表示・非表示を切り替える
         */
        fun fadeView(view: View)
        {
            // Only VISIBLE counts as shown; an INVISIBLE or GONE view takes the fade-in branch. A
            // second call during a fade-out still sees VISIBLE, so it starts another fade-out.
            if (view.visibility == View.VISIBLE)
            {
                // The fade-out takes 150 ms and leaves alpha at 0.
                view.animate().alpha(0.0f).setDuration(150).setListener(object : AnimatorListenerAdapter()
                {
                    override fun onAnimationEnd(animation: Animator)
                    {
                        // GONE is set only when the animation ends, so the view keeps its layout
                        // space while it fades.
                        view.visibility = View.GONE
                    }
                })
            }
            else
            {
                // Alpha goes to 0 before the view is shown, so it does not flash at its old alpha
                // for one frame.
                view.alpha = 0.0f
                view.visibility = View.VISIBLE
                // The view's animator keeps its listener between animations, so the fade-out
                // listener is cleared here. Without this, the end of the fade-in would run the old
                // listener and set the view back to GONE.
                view.animate().alpha(1.0f).setDuration(150).setListener(null)
            }
        }


        /**
         * 文字数をカウントする(サロゲートペアを対応)
         */
        fun countGraphemeClusters(text: String): Int {

            // On API 24 and up, the platform ICU character BreakIterator counts user-perceived
            // characters. For example, a base letter followed by a combining mark counts as 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // A character instance returns a boundary after each grapheme cluster, so the
                // number of next() calls before DONE equals the number of clusters.
                val iterator = BreakIterator.getCharacterInstance()
                iterator.setText(text)
                var count = 0
                // first() puts the iterator at offset 0. The first next() therefore returns the
                // end of the first cluster, and each later boundary adds one.
                iterator.first()
                var position = iterator.next()

                while (position != BreakIterator.DONE) {
                    count++
                    position = iterator.next()
                }

                // An empty string gives DONE at once and returns 0.
                return count
            }
            else {
                // Android 7.0未満ではサロゲートペア・ZWJ・異体字セレクタを判定してカウント
                // ※ サロゲートペア・・・私用文字(外字)や一部の文字・絵文字等が該当
                //    異体字セレクタ・・・U+FE00〜U+FE0F
                var i = 0
                // Each pass of the outer loop takes one base code point, then absorbs any
                // following joiners and selectors, and counts the group as 1.
                var count = 0
                val length = text.length
                while (i < length) {
                    // codePointAt reads a surrogate pair as one code point, and charCount then
                    // steps over 2 chars; a lone surrogate is read as itself and steps 1.
                    val cp = Character.codePointAt(text, i)
                    i += Character.charCount(cp)
                    // This inner loop absorbs trailing code points into the current group until
                    // something that is neither U+200D nor a selector appears.
                    while (i < length) {
                        val next = Character.codePointAt(text, i)
                        // Example: U+1F468, U+200D, U+1F469 is one group. The base is read, the
                        // joiner and the following emoji are absorbed, and the count rises by 1.
                        if (next == 0x200D) {
                            // ZWJ（結合子）の場合は次の文字まで含める
                            i += Character.charCount(next)
                            // A joiner at the very end of the text is absorbed alone, with nothing
                            // after it.
                            if (i < length)
                                i += Character.charCount(Character.codePointAt(text, i))
                            // After a joiner and its partner, the loop checks again, so chains
                            // such as A+ZWJ+B+ZWJ+C stay one group.
                            continue
                        }
                        // Variation selectors U+FE00..U+FE0F join the code point before them. For
                        // example, U+2764 followed by U+FE0F counts as 1.
                        if (next in 0xfe00..0xfe0f) {
                            // 異体字セレクタ
                            i += Character.charCount(next)
                            continue
                        }
                        // Any other code point starts the next group.
                        break
                    }
                    // A code point with no joiner or selector after it counts as 1 by itself.
                    count++
                }

                // Empty text never enters the loop and returns 0.
                return count
            }
        }


        /**
         * 表示幅を数える(全角文字・絵文字は2として数える)
         */
        fun countVisualLength(text: String): Int
        {
            // Text is composed to NFC first, so a decomposed kana and its separate sound mark
            // merge into one code point. Without it, U+304B + U+3099 would measure 4, since U+3099
            // also falls in the CJK range; after NFC it is the single U+304C and measures 2.
            val text = Normalizer.normalize(text, Normalizer.Form.NFC)

            var width = 0
            var i = 0
            // The width is summed per code point, not per grapheme. Example: "ab" plus U+3042
            // gives 1 + 1 + 2 = 4. A ZWJ sequence adds each part, so U+1F468, U+200D, U+1F469
            // gives 2 + 1 + 2 = 5.
            while (i < text.length)
            {
                val codePoint = text.codePointAt(i)
                width += if (isWideCharacter(codePoint)) 2 else 1
                // The index moves by 2 chars for a supplementary code point, so the two halves of
                // an emoji are not measured twice.
                i += Character.charCount(codePoint)
            }
            return width
        }

        // All ranges are inclusive, and a code point in any one of them counts as wide. Half-width
        // katakana U+FF61..U+FF9F lies outside U+FF01..U+FF60 and counts as 1.
        private fun isWideCharacter(codePoint: Int): Boolean
        {
            return (codePoint in 0x1F300..0x1FAFF || // 絵文字範囲
                    codePoint in 0x1100..0x115F || // ハングル
                    codePoint in 0x2E80..0xA4CF || // CJK
                    codePoint in 0xAC00..0xD7A3 || // ハングル音節
                    codePoint in 0xF900..0xFAFF || // CJK互換漢字
                    codePoint in 0xFE10..0xFE6F || // 縦書き形・CJK互換形
                    codePoint in 0xFF01..0xFF60 || // 全角ASCII
                    codePoint in 0xFFE0..0xFFE6)    // 全角記号
        }


        /**
         * クリップ削除時のメッセージを構築する
         */
        fun buildMessageOnDeleteClipDialog(context: Context, noteList: List<TripnoteNoteModel>?, msgId: Int? = null): Spanned?
        {
            // A null or empty list gives null, so the caller gets no message at all rather than an
            // empty one.
            if (noteList.isNullOrEmpty())
                return null

            var caption: String
            // The `!!` cannot throw here because isNullOrEmpty already returned for null.
            if (noteList!!.size > 2)
            {
                // With 3 or more notes no titles are shown. Example: 5 notes gives "5" followed by
                // the text of R.string.tripnote_note_dialog_delete_parts.
                caption = noteList.size.toString()+context.getString(R.string.tripnote_note_dialog_delete_parts)
            }
            else
            {
                // With 1 or 2 notes the caption is built from their titles, and a null title
                // counts as empty.
                caption = ""
                if (noteList.size > 0)
                {
                    caption += noteList[0].data.title?:""
                    // A title longer than 8 characters is cut to its first 6 plus "…". A
                    // 10-character title becomes 7 characters, while an 8-character title is kept
                    // whole. Lengths are UTF-16 units, so a surrogate pair counts as 2.
                    if (caption.length>8)
                        caption = caption.substring(0,6)+"…"

                    // A second title is shortened by the same rule and joined to the first with
                    // "、". Two titles of 9 and 3 characters give 6 + "…" + "、" + 3.
                    if (noteList.size > 1)
                    {
                        var caption2 = noteList[1].data.title?:""
                        if (caption2.length>8)
                            caption2 = caption2.substring(0,6)+"…"

                        caption += "、"+caption2
                    }
                }
            }

            // The message resource must contain one format placeholder for the caption;
            // R.string.tripnote_clip_dialog_delete_message is used when msgId is null.
            val msgId = msgId ?: R.string.tripnote_clip_dialog_delete_message
            // On API 24 and up the caption is HTML-escaped and wrapped in a red font tag, then the
            // whole formatted string is parsed as HTML in legacy mode. Any markup in the resource
            // text is therefore interpreted too, while markup inside a title stays literal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                // Escaping happens before wrapping, so a title containing "<" cannot break the
                // font tag.
                return Html.fromHtml(String.format(context.getString(msgId), "<font color='red'>"+Html.escapeHtml(caption)+"</font>"), Html.FROM_HTML_MODE_LEGACY)
            else
                return SpannableString(String.format(context.getString(msgId), caption))
        }


        /**
         * [TripnoteTopFragment]を表示したイベントログ送信
         */
        fun sendEventOnShowTripnoteTop(application: Application, currentTab: String?, noteList: List<TripnoteNoteModel>, clipList: List<TripnoteClipModel>)
        {
            // The smart cast past this check gives access to getDataManager, eventLogger and
            // pianoEventLogger. A plain Application only logs a warning under the tag "EventLog".
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // A null or unknown tab maps to "すべて" (all).
            val displayTab = when(currentTab)
            {
                    "article" -> "記事"
                    "spot"    -> "スポット"
                    else      -> "すべて"
            }

            // A non-empty access token counts as logged in; an empty one gives the logged-out
            // mode.
            val displayMode = if (application.getDataManager().accessToken.isNotEmpty()) "ログイン画面" else "未ログイン画面"

            val noteCnt = noteList.size.toString()

            // Clips are counted by their exact memberClipType. A clip of any other type adds to
            // neither count. Example: 3 "article" clips and 2 "spot" clips give "3" and "2".
            val articleCnt = clipList.filter { it.data.memberClipType=="article" }.size.toString()

            val spotCnt = clipList.filter { it.data.memberClipType=="spot" }.size.toString()


            // lat and lon are always sent as empty strings to eventLogger and are left out of the
            // performance event. The other five values go to both loggers under the same keys.
            application.eventLogger.sendEvent(
                "tnote_top_disp",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("display_tab", displayTab),
                    Event("adetail_cnt", articleCnt),
                    Event("sdetail_cnt", spotCnt),
                    Event("tnote_cnt", noteCnt),
                    Event("display_mode", displayMode)
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_top_disp",
                listOf(
                    CustomParameter("display_tab", displayTab),
                    CustomParameter("adetail_cnt", articleCnt),
                    CustomParameter("sdetail_cnt", spotCnt),
                    CustomParameter("tnote_cnt", noteCnt),
                    CustomParameter("display_mode", displayMode)
                )
            )
        }

        /**
         * 旅ノート作成時のイベントログ送信
         * @param isNew   新規作成の場合はtrueを渡す
         */
        fun sendEventOnSavedTripnote(application: Application, note: TripnoteNoteModel, inflowSource: String, isNew: Boolean? = null)
        {
            // As in the other senders, nothing is sent unless the Application is a
            // MappleApplication.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // isNew is three-state. true gives "新規" (new) and false gives "更新" (update). null lets
            // the note decide: equal created and modified values give "新規", different ones give
            // "更新".
            val displayMode =if (isNew == true || (isNew != false && note.data.created == note.data.modified)) "新規" else "更新"

            // The same seven note and mode values go to both loggers. A null id, title, date or
            // cover becomes "".
            application.eventLogger.sendEvent(
                "tnote_make",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString()?:""),
                    Event("tnote_title", note.data.title?:""),
                    Event("tnote_sdate", note.data.departureDate?:""),
                    Event("tnote_cdate", note.data.returnDate?:""),
                    Event("tnote_img", note.data.cover?:""),
                    Event("display_mode", displayMode),
                    Event("inflow_source", inflowSource)
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_make",
                listOf(
                    CustomParameter("tnote_id", note.data.tabinoteId?.toString()?:""),
                    CustomParameter("tnote_title", note.data.title?:""),
                    CustomParameter("tnote_sdate", note.data.departureDate?:""),
                    CustomParameter("tnote_cdate", note.data.returnDate?:""),
                    CustomParameter("tnote_img", note.data.cover?:""),
                    CustomParameter("display_mode",displayMode),
                    CustomParameter("inflow_source", inflowSource)
                )
            )
        }

        /**
         * [TripnoteNoteDetailFragment]を表示したイベントログ送信
         */
        fun sendEventOnShowTripnote(application: Application, note: TripnoteNoteModel, displayMode: String, displayTab: String?, dispView: String?, tnotePlanCnt: Int?, tnoteMemoCnt: Int?)
        {
            // displayMode is passed through unchanged. The nullable tab, view and counts become
            // "", and the counts are sent as decimal strings.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // Both loggers get the same keys. The only difference is the lat/lon pair, which is
            // sent empty and only to eventLogger.
            application.eventLogger.sendEvent(
                "tnote_disp",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString() ?: ""),
                    Event("tnote_title", note.data.title ?: ""),
                    Event("tnote_sdate", note.data.departureDate ?: ""),
                    Event("tnote_cdate", note.data.returnDate ?: ""),
                    Event("tnote_img", note.data.cover ?: ""),
                    Event("display_mode", displayMode),
                    Event("display_tab", displayTab ?: ""),
                    Event("dsp_view", dispView ?: ""),
                    Event("tnote_plan_cnt", tnotePlanCnt?.toString() ?: ""),
                    Event("tnote_memo_cnt", tnoteMemoCnt?.toString() ?: "")
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_disp",
                listOf(
                    CustomParameter("tnote_id", note.data.tabinoteId?.toString()?:""),
                    CustomParameter("tnote_title", note.data.title?:""),
                    CustomParameter("tnote_sdate", note.data.departureDate?:""),
                    CustomParameter("tnote_cdate", note.data.returnDate?:""),
                    CustomParameter("tnote_img", note.data.cover?:""),
                    CustomParameter("display_mode", displayMode),
                    CustomParameter("display_tab", displayTab?:""),
                    CustomParameter("dsp_view", dispView?:""),
                    CustomParameter("tnote_plan_cnt", tnotePlanCnt?.toString()?:""),
                    CustomParameter("tnote_memo_cnt", tnoteMemoCnt?.toString()?:"")
                )
            )
        }

        /**
         *「スポットさがすボタン」をタップ時のイベントログ送信
         */
        fun sendEventOnTapSearchSpotButton(application: Application, currentTab: String?)
        {
            // This tap is logged only to eventLogger; no performance event is sent.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // The label is picked by tab in the same way as sendEventOnShowTripnoteTop; null or
            // unknown means both spots and articles.
            val tapButton = when(currentTab)
            {
                "article" -> "記事を探す"
                "spot"    -> "スポットをさがす"
                else      -> "スポット・記事さがす"
            }

            application.eventLogger.sendEvent(
                "tnote_t_src_tap",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tap_button", tapButton)
                )
            )
        }

        /**
         * 「旅ノート作成」ボタンタップ時のログ送信
         */
        fun sendEventOnTapCreateNote(application: Application, fragment: Fragment)
        {
            // Only eventLogger receives this tap event.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // The match uses the fragment's runtime class simpleName. A subclass or any other
            // fragment gets "" instead of a label.
            val tapButton =
                when(fragment::class.simpleName)
                {
                    TripnoteTopFragment::class.simpleName       -> "旅ノートトップ"
                    TripnoteNoteListFragment::class.simpleName  -> "全ての旅ノート"
                    TripnoteNoteAddFragment::class.simpleName   -> "追加する旅ノート"
                    else                                        -> ""
                }

            application.eventLogger.sendEvent(
                "tnote_make_tap",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tap_button", tapButton)
                )
            )
        }

        /**
         * 旅ノート削除時のイベントログ送信
         */
        fun sendEventOnDeleteNote(application: Application, note: TripnoteNoteModel)
        {
            // Deleting a note logs only to eventLogger, with the note's identifying fields.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            application.eventLogger.sendEvent(
                "tnote_delete",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString() ?: ""),
                    Event("tnote_title", note.data.title ?: ""),
                    Event("tnote_sdate", note.data.departureDate ?: ""),
                    Event("tnote_cdate", note.data.returnDate ?: ""),
                    Event("tnote_img", note.data.cover ?: "")
                )
            )
        }

        /**
         * クリップと関連づけ時のイベントログ送信
         */
        fun sendEventOnAssociateClipsWithNote(application: Application, note: TripnoteNoteModel, articleIdList: List<String>, mgCdList: List<String>, inflowSource: String, decisionScreen: String)
        {
            // Only eventLogger receives this event.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // The article and spot id lists are joined with "," and no spaces; an empty list
            // becomes "". Example: ["a1","a2"] gives "a1,a2".
            application.eventLogger.sendEvent(
                "tnote_clip_add",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString() ?: ""),
                    Event("tnote_title", note.data.title ?: ""),
                    Event("tnote_sdate", note.data.departureDate ?: ""),
                    Event("tnote_cdate", note.data.returnDate ?: ""),
                    Event("tnote_img", note.data.cover ?: ""),
                    Event("article_id", articleIdList.joinToString(",")),
                    Event("spot_id", mgCdList.joinToString(",")),
                    Event("inflow_source", inflowSource),
                    Event("decision_scrn", decisionScreen)
                )
            )
        }

        /**
         * クリップ削除時のイベントログ送信
         */
        fun sendEventOnDeleteClip(application: Application, articleIdList: List<String>, mgCdList: List<String>, exitDisplay: String, delAlert: String)
        {
            // A clip deleted outside a note goes through the unlink sender with a null note, so it
            // logs the same "clip_del" event with all five note fields empty.
            sendEventOnUnassociatedClipsWithNote(application, null, articleIdList, mgCdList, exitDisplay, delAlert)
        }

        /**
         * クリップの関連づけ解除時のイベントログ送信
         */
        fun sendEventOnUnassociatedClipsWithNote(application: Application, note: TripnoteNoteModel?, articleIdList: List<String>, mgCdList: List<String>, exitDisplay: String, delAlert: String)
        {
            // note may be null, and then every note field is sent as "" through the safe calls.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // Unlinking a clip from a note and deleting a clip share the event name "clip_del",
            // told apart only by whether the note fields are filled.
            application.eventLogger.sendEvent(
                "clip_del",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note?.data?.tabinoteId?.toString() ?: ""),
                    Event("tnote_title", note?.data?.title ?: ""),
                    Event("tnote_sdate", note?.data?.departureDate ?: ""),
                    Event("tnote_cdate", note?.data?.returnDate ?: ""),
                    Event("tnote_img", note?.data?.cover ?: ""),
                    Event("article_id", articleIdList.joinToString(",")),
                    Event("spot_id", mgCdList.joinToString(",")),
                    Event("exit_disp", exitDisplay),
                    Event("del_alert", delAlert)
                )
            )
        }

        /**
         * 旅ノートをタップ時のログ送信
         */
        fun sendEventOnTapShowNote(application: Application, fragment: Fragment, note: TripnoteNoteModel)
        {
            // Only eventLogger receives this tap event.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // The label comes from the runtime class simpleName; any screen other than the two
            // listed gives "".
            var exitDisplay =
                when (fragment::class.simpleName)
                {
                    TripnoteTopFragment::class.simpleName      -> "旅ノートトップ"
                    TripnoteNoteListFragment::class.simpleName -> "全ての旅ノート"
                    else                                       -> ""
                }

            application.eventLogger.sendEvent(
                "tnote_tap",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString() ?: ""),
                    Event("tnote_title", note.data.title ?: ""),
                    Event("tnote_sdate", note.data.departureDate ?: ""),
                    Event("tnote_cdate", note.data.returnDate ?: ""),
                    Event("tnote_img", note.data.cover ?: ""),
                    Event("exit_disp", exitDisplay)
                )
            )
        }


        /**
         * 旅ノートへクリップ保存したイベントログ送信
         */
        fun sendEventOnAddClipArticle(application: Application, appInflowSource: String, clip: TripnoteClipModel)
        {
            // This sender takes the Application directly, unlike the spot variant, which reads it
            // from an Activity.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // Null article id, title or url become "". The exit screen is always the
            // article-detail label.
            val articleId = clip.data.articleId?:""
            val clipTitle = clip.data.title?:""
            val clipUrl = clip.url?:""
            val exitDisp = "記事詳細"

            // The five values go to both loggers under identical keys. Only eventLogger gets the
            // empty lat/lon pair.
            application.eventLogger.sendEvent(
                "adetail_fav_atc",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("article_id", articleId),
                    Event("article_title", clipTitle),
                    Event("article_URL", clipUrl),
                    Event("appInflowSource", appInflowSource),
                    Event("exit_disp", exitDisp),
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "adetail_fav_atc",
                listOf(
                    CustomParameter("article_id", articleId),
                    CustomParameter("article_title", clipTitle),
                    CustomParameter("article_URL", clipUrl),
                    CustomParameter("appInflowSource", appInflowSource),
                    CustomParameter("exit_disp", exitDisp),
                )
            )
        }


        /**
         * 旅ノートへスポット保存したイベントログ送信
         */
        fun sendEventOnAddClipSpot(activity: Activity, fragment: Fragment?, appInflowSource: String, clip: TripnoteClipModel, source: String? = null, book: BookEntity? = null)
        {
            // The Application comes from the Activity through a safe cast. A failed cast gives
            // null and takes the same warning-and-return path as the other senders.
            val app = activity.application as? MappleApplication
            if (app == null)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // The source is chosen in this order: a non-empty source argument as given, then
            // "特定書籍用スポット" when a book is passed, else "ガイド". An empty string counts as absent.
            val source =
                if (!source.isNullOrEmpty())
                    source
                else
                    if (book != null)   "特定書籍用スポット"
                    else                "ガイド"

            // Spot name and id come from the clip; null gives "".
            val poiName = clip.data.title?:""
            val spotId = clip.data.mgCd?:""

            // A non-null fragment decides the exit screen; otherwise the Activity's runtime class
            // does. Only the four listed classes get a label, and all others give "".
            val exitDisp =
                when(if (fragment!=null) fragment::class.simpleName else activity::class.simpleName)
                {
                    SpotDetails::class.simpleName           -> "スポット詳細"
                    MapFragment::class.simpleName           -> "さがすmap"
                    MapsOfflineActivity::class.simpleName   -> "書籍内map"
                    EpubFavoriteFragment::class.simpleName  -> "書籍内スポット一覧"
                    else                                    -> ""
                }

            // eventLogger gets the book fields as four separate keys, and each is "" when book is
            // null.
            app.eventLogger.sendEvent(
                "adetail_fav_spt",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("spot_id", spotId),
                    Event("source", source),
                    Event("POI_NAME", poiName),
                    Event("appInflowSource", appInflowSource),
                    Event("exit_disp", exitDisp),
                    Event("viewing_route", book?.getProcess ?: ""),
                    Event("ISBN", book?.isbnEdition ?: ""),
                    Event("series", book?.seriesName ?: ""),
                    Event("title", book?.title ?: "")
                )
            )

            // Some keys differ from eventLogger's: the name goes as spot_name rather than
            // POI_NAME, and ISBN as isbn_edition. Series and title are not sent alone but folded
            // into bookinfo as isbnEdition#seriesName#title, which is "" without a book.
            app.pianoEventLogger.sendPerformanceEvent(
                "adetail_fav_spt",
                listOf(
                    CustomParameter("spot_id", spotId),
                    CustomParameter("source", source),
                    CustomParameter("spot_name", poiName),
                    CustomParameter("appInflowSource", appInflowSource),
                    CustomParameter("viewing_route", book?.getProcess?:""),
                    CustomParameter("isbn_edition", book?.isbnEdition?:""),
                    CustomParameter("bookinfo", if (book!=null) book.isbnEdition+"#"+book.seriesName+"#"+book.title else ""),
                    CustomParameter("exit_disp", exitDisp)
                )
            )
        }


        /**
         * 旅ノート詳細画面のタップ時のログ送信
         */
        fun sendEventOnTappedNoteDetailTab(application: Application, fragment: Fragment, note: TripnoteNoteModel, previousDisplay: String)
        {
            // Only a MappleApplication gets this far.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // Each of the four note-detail tab fragments maps to its tab label by runtime class
            // simpleName; any other class gives "".
            val tapTab =
                when(fragment::class.simpleName)
                {
                    TripnoteNoteDetailClipFragment::class.simpleName -> "クリップ"
                    TripnoteNoteDetailPlanFragment::class.simpleName -> "旅程"
                    TripnoteNoteDetailMapFragment::class.simpleName  -> "地図"
                    TripnoteNoteDetailMemoFragment::class.simpleName -> "メモ"
                    else                                             -> ""
                }

            // Both loggers get the note fields plus tap_tab and previous_display. previousDisplay
            // is passed through unchanged.
            application.eventLogger.sendEvent(
                "tnote_tab_tap",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString() ?: ""),
                    Event("tnote_title", note.data.title ?: ""),
                    Event("tnote_sdate", note.data.departureDate ?: ""),
                    Event("tnote_cdate", note.data.returnDate ?: ""),
                    Event("tnote_img", note.data.cover ?: ""),
                    Event("tap_tab", tapTab),
                    Event("previous_display", previousDisplay)
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_tab_tap",
                listOf(
                    CustomParameter("tnote_id", note.data.tabinoteId?.toString()?:""),
                    CustomParameter("tnote_title", note.data.title?:""),
                    CustomParameter("tnote_sdate", note.data.departureDate?:""),
                    CustomParameter("tnote_cdate", note.data.returnDate?:""),
                    CustomParameter("tnote_img", note.data.cover?:""),
                    CustomParameter("tap_tab", tapTab),
                    CustomParameter("previous_display", previousDisplay)
                )
            )
        }

        /**
         * 旅ノート詳細画面のメモ作成時のログ送信
         * @param   isNew 新規作成の場合はtrueを渡す
         */
        fun sendEventOnUpdatedMemo(application: Application, note: TripnoteNoteModel, memo: TripnoteMemoModel, isNew: Boolean?)
        {
            // Only a MappleApplication gets this far.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // The same three-state rule as in sendEventOnSavedTripnote applies. When isNew is
            // null, the note's created and modified values decide the mode; the memo's own fields
            // play no part.
            val displayMode =if (isNew == true || (isNew != false && note.data.created == note.data.modified)) "新規" else "更新"

            // The memo id is sent as a string, or "" when it is null; a null memo title also
            // becomes "".
            application.eventLogger.sendEvent(
                "tnote_memo_make",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString() ?: ""),
                    Event("tnote_title", note.data.title ?: ""),
                    Event("tnote_sdate", note.data.departureDate ?: ""),
                    Event("tnote_cdate", note.data.returnDate ?: ""),
                    Event("tnote_img", note.data.cover ?: ""),
                    Event("tnote_memo_id", memo.data.memoId?.toString()?:""),
                    Event("tnote_memo_title", memo.data.title?:""),
                    Event("display_mode", displayMode)
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_memo_make",
                listOf(
                    CustomParameter("tnote_id", note.data.tabinoteId?.toString()?:""),
                    CustomParameter("tnote_title", note.data.title?:""),
                    CustomParameter("tnote_sdate", note.data.departureDate?:""),
                    CustomParameter("tnote_cdate", note.data.returnDate?:""),
                    CustomParameter("tnote_img", note.data.cover?:""),
                    CustomParameter("tnote_memo_id", memo.data.memoId?.toString()?:""),
                    CustomParameter("tnote_memo_title", memo.data.title?:""),
                    CustomParameter("display_mode", displayMode)
                )
            )
        }

        /**
         * 旅ノート詳細画面のメモ内のURLをクリック時のログ送信
         */
        fun sendEventOnClickedMemoUrl(application: Application, note: TripnoteNoteModel, memo: TripnoteMemoModel, url: String)
        {
            // Only a MappleApplication gets this far.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // eventLogger receives the full URL as exiturl.
            application.eventLogger.sendEvent(
                "tnote_extlinkclick",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString()?:""),
                    Event("tnote_title", note.data.title?:""),
                    Event("tnote_sdate", note.data.departureDate?:""),
                    Event("tnote_cdate", note.data.returnDate?:""),
                    Event("tnote_img", note.data.cover?:""),
                    Event("tnote_memo_id", memo.data.memoId?.toString()?:""),
                    Event("tnote_memo_title", memo.data.title?:""),
                    Event("exiturl", url)
                )
            )

            // The performance event keeps only the first 256 characters of the URL; a shorter URL
            // is sent as is.
            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_extlinkclick",
                listOf(
                    CustomParameter("tnote_id", note.data.tabinoteId?.toString()?:""),
                    CustomParameter("tnote_title", note.data.title?:""),
                    CustomParameter("tnote_sdate", note.data.departureDate?:""),
                    CustomParameter("tnote_cdate", note.data.returnDate?:""),
                    CustomParameter("tnote_img", note.data.cover?:""),
                    CustomParameter("tnote_memo_id", memo.data.memoId?.toString()?:""),
                    CustomParameter("tnote_memo_title", memo.data.title?:""),
                    CustomParameter("exiturl", url.take(256))
                )
            )
        }

        /**
         * 旅ノート詳細画面「旅程」にプラン追加送信
         */
        fun sendEventOnAddedPlan(application: Application, note: TripnoteNoteModel, articleIdList: List<String>, mgCdList: List<String>, tapButton: String)
        {
            // Only a MappleApplication gets this far.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // Both id lists are joined with "," once and reused for both loggers. An empty list
            // gives "".
            val articleId = articleIdList.joinToString(",")
            val spotId = mgCdList.joinToString(",")

            // tapButton is passed through as tap_button with no mapping.
            application.eventLogger.sendEvent(
                "tnote_plan_add",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString()?:""),
                    Event("tnote_title", note.data.title?:""),
                    Event("tnote_sdate", note.data.departureDate?:""),
                    Event("tnote_cdate", note.data.returnDate?:""),
                    Event("tnote_img", note.data.cover?:""),
                    Event("article_id", articleId),
                    Event("spot_id", spotId),
                    Event("tap_button", tapButton)
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_plan_add",
                listOf(
                    CustomParameter("tnote_id", note.data.tabinoteId?.toString()?:""),
                    CustomParameter("tnote_title", note.data.title?:""),
                    CustomParameter("tnote_sdate", note.data.departureDate?:""),
                    CustomParameter("tnote_cdate", note.data.returnDate?:""),
                    CustomParameter("tnote_img", note.data.cover?:""),
                    CustomParameter("article_id", articleId),
                    CustomParameter("spot_id", spotId),
                    CustomParameter("tap_button", tapButton)
                )
            )
        }

        /**
         * 旅ノート詳細画面「旅程」でクリップ削除の場合のログ送信
         */
        fun sendEventOnDeletedPlan(application:Application, note:TripnoteNoteModel, articleIdList:List<String>, mgCdList:List<String>, inflowSource:String)
        {
            // Only a MappleApplication gets this far.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // The ids are joined the same way as in sendEventOnAddedPlan, and the caller's
            // inflowSource is sent unchanged.
            val articleId = articleIdList.joinToString(",")
            val spotId = mgCdList.joinToString(",")

            application.eventLogger.sendEvent(
                "tnote_plan_del",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString()?:""),
                    Event("tnote_title", note.data.title?:""),
                    Event("tnote_sdate", note.data.departureDate?:""),
                    Event("tnote_cdate", note.data.returnDate?:""),
                    Event("tnote_img", note.data.cover?:""),
                    Event("article_id", articleId),
                    Event("spot_id", spotId),
                    Event("inflow_source", inflowSource)
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_plan_del",
                listOf(
                    CustomParameter("tnote_id", note.data.tabinoteId?.toString()?:""),
                    CustomParameter("tnote_title", note.data.title?:""),
                    CustomParameter("tnote_sdate", note.data.departureDate?:""),
                    CustomParameter("tnote_cdate", note.data.returnDate?:""),
                    CustomParameter("tnote_img", note.data.cover?:""),
                    CustomParameter("article_id", articleId),
                    CustomParameter("spot_id", spotId),
                    CustomParameter("inflow_source", inflowSource)
                )
            )
        }

        /**
         * 旅ノート詳細画面「旅程」でソートボタンをタップ時のログ送信
         */
        fun sendEventOnTappedSortPlan(application: Application, note: TripnoteNoteModel, tabButton: String)
        {
            // Only a MappleApplication gets this far.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // The tabButton argument is sent under the key tap_button to both loggers.
            application.eventLogger.sendEvent(
                "tnote_plan_edit_tap",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString()?:""),
                    Event("tnote_title", note.data.title?:""),
                    Event("tnote_sdate", note.data.departureDate?:""),
                    Event("tnote_cdate", note.data.returnDate?:""),
                    Event("tnote_img", note.data.cover?:""),
                    Event("tap_button", tabButton)
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_plan_edit_tap",
                listOf(
                    CustomParameter("tnote_id", note.data.tabinoteId?.toString()?:""),
                    CustomParameter("tnote_title", note.data.title?:""),
                    CustomParameter("tnote_sdate", note.data.departureDate?:""),
                    CustomParameter("tnote_cdate", note.data.returnDate?:""),
                    CustomParameter("tnote_img", note.data.cover?:""),
                    CustomParameter("tap_button", tabButton)
                )
            )
        }

        /**
         * 旅ノート詳細画面「旅程」で並び替えの場合のログ送信
         */
        fun sendEventOnSortedPlan(application: Application, note: TripnoteNoteModel, inflowSource: String)
        {
            // Only a MappleApplication gets this far.
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return
            }

            // The event name here is "tnote_pran_edit", spelled as in the code. Both loggers use
            // that name, so any change must keep them matched.
            application.eventLogger.sendEvent(
                "tnote_pran_edit",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("tnote_id", note.data.tabinoteId?.toString()?:""),
                    Event("tnote_title", note.data.title?:""),
                    Event("tnote_sdate", note.data.departureDate?:""),
                    Event("tnote_cdate", note.data.returnDate?:""),
                    Event("tnote_img", note.data.cover?:""),
                    Event("inflow_source", inflowSource)
                )
            )

            application.pianoEventLogger.sendPerformanceEvent(
                "tnote_pran_edit",
                listOf(
                    CustomParameter("tnote_id", note.data.tabinoteId?.toString()?:""),
                    CustomParameter("tnote_title", note.data.title?:""),
                    CustomParameter("tnote_sdate", note.data.departureDate?:""),
                    CustomParameter("tnote_cdate", note.data.returnDate?:""),
                    CustomParameter("tnote_img", note.data.cover?:""),
                    CustomParameter("inflow_source", inflowSource)
                )
            )
        }


        /**
         * 記事詳細を表示時のログ送信
         * @return ページビュー送信の戻り値(PianoAnalyticsにページ情報を送信していない場合はnullを返す)
         */
        fun sendEventOnShowArticleDetail(application: Application, appInflowSource: String, displaySource: String?, clip: TripnoteClipModel, disablePageView: Boolean = false): String?
        {
            // A non-MappleApplication returns null, the same value as "no page view sent".
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return null
            }

            // Choosing the key: when the flow is "screen_transition" or the display source is
            // anything other than MainActivity's simpleName, displaySource is the key. Only a
            // MainActivity source outside a screen transition uses appInflowSource. Example:
            // displaySource MainActivity with appInflowSource "push" gives key "push". A null
            // displaySource is never equal to MainActivity's name, so it becomes the key and falls
            // to else.
            val displayKey = if (appInflowSource == "screen_transition" || displaySource!=MainActivity::class.simpleName) displaySource else appInflowSource

            // "ホーム" is the default position, kept by the four home entries; every other branch
            // sets its own value.
            var dispPosition = "ホーム"

            var previousDisplay =
                when(displayKey)
                {
                    // Home entries are the HomeFragment simpleName plus a suffix such as
                    // ".recommend", so callers must build the key the same way.
                    HomeFragment::class.simpleName+".recommend" -> "ホームあなたにおすすめ"
                    HomeFragment::class.simpleName+".new"       -> "ホーム新着"
                    HomeFragment::class.simpleName+".popular"   -> "ホーム人気"
                    HomeFragment::class.simpleName+".topbanner"   -> "ホームトップバナー"
                    SearchArticleResultFragment::class.simpleName   -> { dispPosition = "さがす"; "さがす検索結果" }
                    TripnoteTopFragment::class.simpleName       -> { dispPosition = "旅ノート"; "旅ノートトップ全てのクリップ" }
                    TripnoteNoteDetailFragment::class.simpleName-> { dispPosition = "旅ノート"; "旅ノート（個別）" }
                    TripnoteNoteDetailClipFragment::class.simpleName -> { dispPosition = "旅ノート"; "旅ノート（個別）クリップ" }
                    TripnoteNoteDetailPlanFragment::class.simpleName -> { dispPosition = "旅ノート"; "旅ノート（個別）旅程" }
                    // The memo tab fragment has no entry here and falls to else, like any unlisted
                    // key.
                    TripnoteNoteDetailMapFragment::class.simpleName -> { dispPosition = "旅ノート"; "旅ノート（個別）地図" }
                    "push"   ->  { dispPosition = "マイページ"; "お知らせプッシュ" }
                    "urlScheme"   ->  { dispPosition = ""; "inAppMassege" }
                    "dynamicLink"   ->  { dispPosition = ""; "DinamicLink" }
                    else -> { Log.w("EventLog", "The event log invalid params. displaySource:$displaySource"); dispPosition = ""; "" }
                }


            // The click-stream event is always sent once the Application check passes, whatever
            // disablePageView and url hold.
            application.eventLogger.sendEvent(
                "adetail_disp",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("article_id", clip.data.articleId ?: ""),
                    Event("article_title", clip.data.title ?: ""),
                    Event("article_URL", clip.url ?: ""),
                    Event("appInflowSource", appInflowSource),
                    Event("disp_position", dispPosition),
                    Event("previous_display", previousDisplay)
                )
            )

            // disablePageView skips only the page view and returns null.
            if (disablePageView)
            {
                return null
            }
            else
            {
                // A null or empty clip url also means no page view and a null result. This check
                // makes the `!!` below unable to throw.
                if (clip.url.isNullOrEmpty())
                    return null

                // The return value is whatever sendPageViewEvent gives back. Position and previous
                // screen are attached to it, but article id and title are not.
                return application.pianoEventLogger.sendPageViewEvent(clip.url!!,
                    listOf(
                        CustomParameter("appInflowSource", appInflowSource),
                        CustomParameter("disp_position", dispPosition),
                        CustomParameter("previous_display", previousDisplay)
                    )
                )
            }
        }


        /**
         * スポット詳細を表示時のログ送信
         * @return ページビュー送信の戻り値(PianoAnalyticsにページ情報を送信していない場合はnullを返す)
         */
        fun sendEventOnShowSpotDetail(application: Application, appInflowSource: String, displaySource: String?, clip: TripnoteClipModel, source: String? = null, book: BookEntity? = null, disablePageView: Boolean = false): String?
        {
            // A non-MappleApplication returns null, the same value as "no page view sent".
            if (application !is MappleApplication)
            {
                Log.w("EventLog", "The event log could not be sent.")
                return null
            }

            // The key is chosen by the same rule as in sendEventOnShowArticleDetail: displaySource
            // unless it is MainActivity outside a screen transition, in which case appInflowSource
            // is used.
            val displayKey = if (appInflowSource == "screen_transition" || displaySource!=MainActivity::class.simpleName) displaySource else appInflowSource

            // "さがす" is the default position and is kept for the search result, map, map modal and
            // article search result entries.
            var dispPosition = "さがす"

            var previousDisplay: String =
                when(displayKey)
                {
                    // Both search result fragments map to the same "さがす検索結果" label.
                    SearchSpotResultFragment::class.simpleName      -> "さがす検索結果"
                    MapFragment::class.simpleName                   -> "さがすマップ"
                    MapFragment::class.simpleName+".modal"          -> "さがすモーダル"
                    MapsOfflineActivity::class.simpleName           -> { dispPosition = "ビューワー"; "ビューワーマップ" }
                    EpubFavoriteFragment::class.simpleName          -> { dispPosition = "ビューワー"; "ビューワースポット" }
                    TripnoteTopFragment::class.simpleName           -> { dispPosition = "旅ノート"; "旅ノートトップ全てのクリップ" }
                    TripnoteNoteDetailFragment::class.simpleName    -> { dispPosition = "旅ノート"; "旅ノート（個別）" }
                    TripnoteNoteDetailClipFragment::class.simpleName -> { dispPosition = "旅ノート"; "旅ノート（個別）クリップ" }
                    TripnoteNoteDetailPlanFragment::class.simpleName -> { dispPosition = "旅ノート"; "旅ノート（個別）旅程" }
                    // As in the article sender, the memo tab fragment falls to else.
                    TripnoteNoteDetailMapFragment::class.simpleName  -> { dispPosition = "旅ノート"; "旅ノート（個別）地図" }
                    "push"   ->  { dispPosition = ""; "お知らせプッシュ" }
                    "urlScheme"   ->  { dispPosition = ""; "inAppMassege" }
                    "dynamicLink"   ->  { dispPosition = ""; "DinamicLink" }
                    // The home keys use the same suffix scheme as the article sender, but here
                    // they must set "ホーム" themselves because the default is "さがす".
                    HomeFragment::class.simpleName+".recommend" -> { dispPosition = "ホーム"; "ホームあなたにおすすめ" }
                    HomeFragment::class.simpleName+".new"       -> { dispPosition = "ホーム"; "ホーム新着" }
                    HomeFragment::class.simpleName+".popular"   -> { dispPosition = "ホーム"; "ホーム人気" }
                    HomeFragment::class.simpleName+".topbanner" -> { dispPosition = "ホーム"; "ホームトップバナー" }
                    // An article search result can also lead to a spot detail, and it gets the
                    // search default position.
                    SearchArticleResultFragment::class.simpleName -> "さがす検索結果"
                    else -> { Log.w("EventLog", "The event log invalid params. displaySource:$displaySource"); dispPosition = ""; "" }
                }

            // The source uses the same precedence as sendEventOnAddClipSpot: an explicit non-empty
            // source, then the book-specific label, then "ガイド".
            val source =
                if (!source.isNullOrEmpty())
                    source
                else
                    if (book != null)   "特定書籍用スポット"
                    else                "ガイド"

            // Book fields go as four separate keys and are "" when book is null. Only eventLogger
            // gets this event; the performance logger receives just the page view below.
            application.eventLogger.sendEvent(
                "sdetail_disp",
                listOf(
                    Event("lat", ""),
                    Event("lon", ""),
                    Event("spot_id", clip.data.mgCd ?: ""),
                    Event("source", source),
                    Event("POI_NAME", clip.data.title ?: ""),
                    Event("appInflowSource", appInflowSource),
                    Event("disp_position", dispPosition),
                    Event("previous_display", previousDisplay),
                    Event("viewing_route", book?.getProcess ?: ""),
                    Event("ISBN", book?.isbnEdition ?: ""),
                    Event("series", book?.seriesName ?: ""),
                    Event("title", book?.title ?: "")
                )
            )

            // disablePageView skips only the page view, after sdetail_disp has already been sent.
            if (disablePageView)
            {
                return null
            }
            else
            {
                //クリップのスポットを確認するURLがある場合はピアノアナリスティクスのページビュー送信
                if (clip.url.isNullOrEmpty())
                    // The url check makes the `!!` below unable to throw; without a url the caller
                    // gets null.
                    return null

                // The result from sendPageViewEvent is returned unchanged. The attached parameters
                // match the article variant: inflow, position and previous screen.
                return application.pianoEventLogger.sendPageViewEvent(clip.url!!,
                    listOf(
                        CustomParameter("appInflowSource", appInflowSource),
                        CustomParameter("disp_position", dispPosition),
                        CustomParameter("previous_display", previousDisplay)
                    )
                )
            }
        }
    }
}
