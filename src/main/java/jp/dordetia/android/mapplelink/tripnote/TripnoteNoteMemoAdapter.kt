/*
 * Binds a list of trip-note memos into RecyclerView rows: a null entry becomes a loading row, and
 * each other entry becomes a card with a title, a detail text and an expand arrow. When a memo is
 * not expanded, each text is cut after layout to a set number of lines and ends with an ellipsis.
 * The model's isExpandTarget flag is then raised so the arrow shows. Cut detail text has its links
 * rebuilt as clickable spans that open the URL and report it, while uncut detail text uses
 * LinkClickMovementMethod for the same. Taps go to OnNoteMemoClickListener, and the line limits
 * come from integer resources read once.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener

/**
 * Entries are read straight from list by position for both the view type and binding, so list and
 * any notify calls must stay in step.
 */
class TripnoteNoteMemoAdapter(private val list: List<TripnoteMemoModel?>,
                              private val onClickListener: OnNoteMemoClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Highest position animated so far by setAnimation; starting at -1 lets position 0 animate
     * first.
     */
    private var lastPosition = -1
    override fun getItemViewType(position: Int): Int {
        // A null entry marks the paging loading row; every non-null entry is a memo row.
        return if (list[position] == null) ITEM_VIEW_LOADING else ITEM_VIEW_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // The view type from getItemViewType picks the layout, so a loading row never gets a
        // MemoHolder and is skipped in binding.
        if (viewType == ITEM_VIEW_LOADING) {
            viewHolder = LoadingView(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_paging_loading, parent, false))
        } else {
            viewHolder = MemoHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.tripnote_note_memo_item, parent, false))
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val model = list[position]
        if (model != null && viewHolder is MemoHolder) {
            // With a null memoId the arrow and texts are left as the recycled holder had them, but
            // the click listeners below are still attached.
            model.data.memoId?.run {
                if (model.isExpanded) viewHolder.arrow.setImageResource(R.drawable.ic_arrow_up)
                else viewHolder.arrow.setImageResource(R.drawable.ic_arrow_down)
                // Sets the arrow from the stored flag first; the posted blocks below may raise the
                // flag and show the arrow after layout.
                viewHolder.arrow.isVisible = model.isExpandTarget
                viewHolder.title.text = model.data.title
                // 内容が行制限を超えている場合は制限して表示
                if (!model.isExpanded) {
                    // The TextView's layout is only available after measuring, so the line count
                    // is read in a posted block; if the layout is still null the full title stays.
                    viewHolder.title.post {
                        val layout = viewHolder.title.layout ?: return@post
                        val lines = layout.lineCount
                        if (EXPAND_MEMO_TITLE_SIZE < lines) {
                            // 表示行数が超えている場合、指定の行数分の文字列を取得
                            val text = viewHolder.title.text.toString()
                            val line = mutableListOf<String>()
                            // Every laid-out line is collected here, though only the first
                            // EXPAND_MEMO_TITLE_SIZE lines are used.
                            for (i in 0 until lines) {
                                val start = layout.getLineStart(i)
                                val end = layout.getLineEnd(i)
                                // 折り返しを考慮し、段落末尾の不要な空白は除去
                                var lineText = text.substring(start, end).trimEnd()
                                line.add(lineText)
                            }
                            val newText = line.take(EXPAND_MEMO_TITLE_SIZE).toMutableList()
                            // 最終行の文字列を抽出して末尾を省略
                            val lastLine = newText[EXPAND_MEMO_TITLE_SIZE - 1].take(EXPAND_MEMO_LENGTH)
                            newText[EXPAND_MEMO_TITLE_SIZE - 1] = lastLine + ELLIPSIS_STRING
                            // 末尾固定のメモを更新
                            viewHolder.title.text = newText.joinToString("\n")
                            // Stored on the model so the arrow stays visible when the row is bound
                            // again.
                            model.isExpandTarget = true
                        }
                        viewHolder.arrow.isVisible = model.isExpandTarget
                    }
                }
                // 簡易ブラウザ起動は同じ挙動なのでまとめる
                val linkClickFun = { url: String ->
                    viewHolder.detail.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    onClickListener.onSendEvent(model, url)
                }
                // The colour applies to link spans in both the cut text and the full text.
                viewHolder.detail.setLinkTextColor(
                    ContextCompat.getColor(viewHolder.detail.context,
                        R.color.link_color))
                viewHolder.detail.text = model.data.memo
                if (!model.isExpanded) {
                    // Same deferred cut as the title, but only the first EXPAND_MEMO_DETAIL_SIZE
                    // lines are read, since the rest are never shown.
                    viewHolder.detail.post {
                        val layout = viewHolder.detail.layout ?: return@post
                        // 内容が行制限を超えている場合は制限して表示
                        if (EXPAND_MEMO_DETAIL_SIZE < layout.lineCount) {
                            // 表示行数が超えている場合、指定の行数分の文字列を取得
                            val text = viewHolder.detail.text.toString()
                            val line = mutableListOf<String>()
                            for (i in 0 until EXPAND_MEMO_DETAIL_SIZE) {
                                val start = layout.getLineStart(i)
                                val end = layout.getLineEnd(i)
                                // 折り返しを考慮し、段落末尾の不要な空白は除去
                                var lineText = text.substring(start, end).trimEnd()
                                line.add(lineText)
                            }
                            val newText = line.take(EXPAND_MEMO_DETAIL_SIZE).toMutableList()
                            // 最終行の文字列を抽出して末尾を省略
                            val lastLine = newText[EXPAND_MEMO_DETAIL_SIZE - 1].take(EXPAND_MEMO_LENGTH)
                            // Cutting the last line and joining with newlines drops the memo's own
                            // spans, so links are rebuilt from the original memo text next.
                            newText[EXPAND_MEMO_DETAIL_SIZE - 1] = lastLine + ELLIPSIS_STRING
                            // リンク設定されている場合は置き換えた文字列に反映
                            viewHolder.detail.text =
                                rebuildSpannable(model.data.memo!!, newText.joinToString("\n"),
                                    linkClickFun)
                            val spannable = SpannableString
                                .valueOf(viewHolder.detail.text)
                            val originalSpans = spannable.getSpans(0,
                                spannable.length,
                                URLSpan::class.java)
                            for (span in originalSpans)
                                spannable.removeSpan(span)
                            // 上書きした際にスパンが残るので除去
                            model.isExpandTarget = true
                        } else
                            viewHolder.detail.movementMethod = LinkClickMovementMethod(linkClickFun)
                        viewHolder.arrow.isVisible = model.isExpandTarget
                    }
                } else
                    viewHolder.detail.movementMethod = LinkClickMovementMethod(linkClickFun)
            }
            // The position is captured at bind time; the whole card and the detail text both
            // report onClick with itemView as the view.
            viewHolder.itemView.setSafeOnClickListener {
                onClickListener.onClick(model, position, viewHolder.itemView)
            }
            viewHolder.detail.setSafeOnClickListener {
                onClickListener.onClick(model, position, viewHolder.itemView)
            }
            // The sub card reports its own view so the listener can tell it from a card tap.
            viewHolder.cardSub.setSafeOnClickListener {
                onClickListener.onClickSub(model, position, viewHolder.cardSub)
            }
        }
    }

    /**
     * リンクのテキストを置き換える場合にスパンを再設定する。
     * RegEx を使い、元となるテキストからURLを抽出。
     * 改行を除いた置き換え後の文字列でURLが一致する位置を求め、
     * 改行を含む置き換え後の文字列上の位置にリンク設定する。
     */
    private fun rebuildSpannable(
        originalText: String,
        processedText: String,
        onLinkClick: (String) -> Unit
    ): SpannableString {
        // Builds spans on the cut text, using URLs found in the full original text; a URL broken
        // by the cut is not found in the cut text and gets no span.
        val spannable = SpannableString(processedText).apply {
            val urls = mutableListOf<String>()
            val matcher = Patterns.WEB_URL.matcher(originalText)
            while (matcher.find()) {
                matcher.group()?.let { urls.add(it) }
            }
            // Newlines are removed so that a URL wrapped over two joined lines still matches as
            // one string.
            val originalNonNewlineText = processedText.filter { it != '\n' }
            for (url in urls) {
                // Each occurrence of the same URL gets its own span; the search resumes after the
                // previous match's end.
                var index = originalNonNewlineText.indexOf(url)
                while (index >= 0) {
                    val start = index
                    val end = start + url.length
                    var nonNewlineIndex = 0
                    var startMatchIndex = -1
                    var endMatchIndex = -1
                    // Maps non-newline offsets back to offsets in processedText. Example:
                    // processedText "ab\ncd" with URL "bc" gives start 1 and end 3, which map to 1
                    // and 4, so the span covers "b\nc".
                    for (i in processedText.indices) {
                        if (processedText[i] == '\n') continue
                        if (nonNewlineIndex == start) startMatchIndex = i
                        // The end is only found when a non-newline character follows the match;
                        // otherwise endMatchIndex stays -1 and no span is set.
                        if (nonNewlineIndex == end) {
                            endMatchIndex = i
                            break
                        }
                        nonNewlineIndex++
                    }
                    if (startMatchIndex >= 0 && endMatchIndex > startMatchIndex) {
                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // A match without a scheme (www.…) gets http://, as autoLink gives it.
                                onLinkClick(url.replace("\n", "").let { if (it.contains("://")) it else "http://$it" })
                            }
                        }
                        // Exclusive flags keep the span from growing if text is inserted at its
                        // edges.
                        setSpan(clickableSpan, startMatchIndex, endMatchIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // 検索開始位置をスパン適用後に設定
                    index = originalNonNewlineText.indexOf(url, end)
                }
            }
        }
        return spannable
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each position animates only the first time it passes lastPosition, so scrolling back to
     * earlier rows does not replay the animation.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            val animation: Animation = AnimationUtils.loadAnimation(viewToAnimate.context,
                R.anim.fall_down)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    /**
     * Handles a tap on a URLSpan by passing its URL to the callback instead of opening it through
     * the span's own click.
     */
    class LinkClickMovementMethod(private val onLinkClick: (String) -> Unit) :
        LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action
            // Both DOWN and UP are consumed over a link, so the default handler never sees that
            // gesture's pair.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Touch coordinates are converted into text-layout space by removing padding and
                // adding scroll before the line and offset lookups.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                // Only URLSpan instances at the touched character count; other spans, or no span,
                // fall through to LinkMovementMethod.
                val links = buffer.getSpans(off, off, URLSpan::class.java)
                if (links.isNotEmpty()) {
                    // The callback fires on UP only, so one tap opens the link once.
                    if (action == MotionEvent.ACTION_UP) {
                        onLinkClick(links[0].url)
                    }
                    return true
                }
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    class MemoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutClip: ViewGroup = itemView.findViewById<ViewGroup>(R.id.layoutMemo)
        val title: TextView = itemView.findViewById<TextView>(R.id.txtTitle)
        val detail: TextView = itemView.findViewById<TextView>(R.id.txtDetail)
        val arrow: ImageView = itemView.findViewById<ImageView>(R.id.imgArrowToggle)
        val cardSub: CardView = itemView.findViewById<CardView>(R.id.cardSub)
    }

    class LoadingView(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * onClick and onClickSub receive the non-null model and its bind-time position; onSendEvent
     * receives the URL just opened.
     */
    interface OnNoteMemoClickListener {
        fun onClick(item: TripnoteMemoModel, pos: Int, view: View)
        fun onClickSub(item: TripnoteMemoModel, pos: Int, view: View)
        fun onSendEvent(item: TripnoteMemoModel, url: String)
    }

    companion object {
        /**
         * These lazy values read resources from the application context on first use and are
         * shared by all adapter instances.
         */
        private val ELLIPSIS_STRING by lazy { MappleApplication.context.getString(R.string.tripnote_ellipsis) }
        private const val ITEM_VIEW_LOADING = 0
        private const val ITEM_VIEW_NORMAL = 1
        /**
         * EXPAND_MEMO_TITLE_SIZE and EXPAND_MEMO_DETAIL_SIZE are line counts compared with the
         * laid-out line count; EXPAND_MEMO_LENGTH is the number of characters kept on the last
         * line.
         */
        private val EXPAND_MEMO_TITLE_SIZE by lazy { MappleApplication.context.resources.getInteger(R.integer.tripnote_note_memo_title_expand_size) }
        private val EXPAND_MEMO_DETAIL_SIZE by lazy { MappleApplication.context.resources.getInteger(R.integer.tripnote_note_memo_detail_expand_size) }
        private val EXPAND_MEMO_LENGTH by lazy { MappleApplication.context.resources.getInteger(R.integer.tripnote_note_memo_expand_length) }
    }
}
