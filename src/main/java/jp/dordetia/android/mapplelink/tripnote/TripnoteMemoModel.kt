/*
 * Wraps one memo with a newest-first sort key that is kept in SharedPreferences per memoId. On
 * construction, the key becomes the later of the stored value and the memo's modified or created
 * time. shown() stamps the current time, and deleted() drops the stored entry. The companion
 * comparator orders models by that key.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale

class TripnoteMemoModel(val context: Context, val data: TripnoteMemoData) {

    constructor(context: Context, memoId: Int?, title: String?, memo: String?, created: String?, modified: String?) : this(context, TripnoteMemoData(memoId, title, memo, created, modified)) {
    }

    var isExpanded        = false
    var isExpandTarget    = false
    var expandBeforePosition = 0
    /**
     * This is declared before init, so the epoch default exists when init reads it; a memo whose
     * memoId is null keeps this value.
     */
    var sortDate: String  = SimpleDateFormat(DATE_FORMAT_SORT_KEY, Locale.JAPAN).format(Date(0))
    var deleteFlg         = false

    companion object {
        private const val SHARED_PREFERENCES_KEY = "memo"

        /**
         * The operands are swapped, so a larger sortDate sorts first. Ties fall back to modified,
         * then created, then "0", also in descending order. Only fixed-width strings compare
         * chronologically.
         */
        val comparator = Comparator<TripnoteMemoModel> { model0, model1 ->
            var diff = model1.sortDate.compareTo(model0.sortDate)
            if (diff == 0) {
                val key0 = model1.data.modified ?: model1.data.created ?: "0"
                val key1 = model0.data.modified ?: model0.data.created ?: "0"
                diff = key0.compareTo(key1)
            }
            diff
        }
    }


    init {
        // ソート用日付の生成・更新
        if (data.memoId != null) {
            // 新規作成・リロード時点での現在日付
            val currentDate = if ((data.modified != null) && data.modified.isNotEmpty()) {
                data.modified
            } else if ((data.created != null) && data.created.isNotEmpty()) {
                data.created
            } else {
                sortDate
            }

            val sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            if (!sp.contains("$SHARED_PREFERENCES_KEY${data.memoId}")) {
                // 未登録なら現在日付で登録
                sp.edit().putString("$SHARED_PREFERENCES_KEY${data.memoId}", currentDate).apply()
            }

            // 登録済みstring取得
            val registeredDate = sp.getString("$SHARED_PREFERENCES_KEY${data.memoId}", currentDate) ?: currentDate
            // apply() updates the in-memory values at once, so the read above sees the value just
            // stored; the later of the stored and server dates wins.
            if (registeredDate.compareTo(currentDate) < 0) {
                // 登録済みのほうの日付の方が古ければ、現在の日付で上書き
                sp.edit().putString("$SHARED_PREFERENCES_KEY${data.memoId}", currentDate).apply()
                sortDate = currentDate
            } else {
                // 未登録または現在日付のほうが古ければ 登録済みの日付でソート用日付を上書き
                sortDate = registeredDate
            }
        }
    }

    fun shown() {
        // The current time puts this memo first, and later models for it keep that key.
        sortDate = SimpleDateFormat(DATE_FORMAT_SORT_KEY, Locale.JAPAN).format(Date())
        val sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        sp.edit().putString("$SHARED_PREFERENCES_KEY${data.memoId}", sortDate).apply()
    }

    fun deleted() {
        val sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        // A future model for this memoId then stores its server date again.
        sp.edit().remove("$SHARED_PREFERENCES_KEY${data.memoId}").apply()
    }

}
