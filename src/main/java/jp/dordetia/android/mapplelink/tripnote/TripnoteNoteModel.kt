/*
 * Wraps a note's data together with a sort timestamp stored in the "TripnoteSortKey" shared
 * preferences, under a key made of "note" and the note ID. On construction, the init block
 * compares the stored timestamp with the note's modified or created date and keeps the
 * lexicographically larger string. shown() and shownNote() overwrite the stored value with the
 * current time, and deleted() and deletedNote() remove it. The companion comparator sorts models
 * newest first by that timestamp, so the order is right only while every timestamp uses the same
 * fixed-width format.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Context
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.dordetia.android.mapplelink.R

/**
 * ノートモデル
 * @param context 親のコンテキスト
 * @param tabinoteId ノートDBデータID
 * @param memberId ユーザーID
 * @param title 旅行名
 * @param cover カバー画像
 * @param departureDate 出発日
 * @param returnDate 帰着日
 * @param created 作成日付
 * @param modified 更新日付
 * @param registeredFlg ノートデータ登録済みフラグ
 * @param articleId 記事IDリスト
 * @param mgCd マゲポCDリスト
 */
class TripnoteNoteModel(val context: Context,
                        val data: TripnoteNoteData) {

    /**
     * Takes every field of the data object; the shorter constructor below leaves created,
     * modified, registeredFlg, articleId and mgCd null, so init falls back to the epoch value of
     * sortDate.
     */
    constructor(context: Context, tabinoteId: Int?, memberId: String?,
                title: String?, cover: String?, departureDate: String?,
                returnDate: String?, created: String?, modified: String?,
                registeredFlg: Boolean?, articleId: List<String>?,
                mgCd: List<String>?) : this(context,
            TripnoteNoteData(tabinoteId, memberId, title, cover, departureDate, returnDate,
                created, modified, registeredFlg, articleId, mgCd))

    constructor(context: Context, tabinoteId: Int?, memberId: String?,
                title: String?, cover: String?, departureDate: String?,
                returnDate: String?) : this(context,
            TripnoteNoteData(tabinoteId, memberId, title, cover, departureDate, returnDate,
                null, null, null, null, null))

    val clipList: MutableList<TripnoteClipModel> = mutableListOf()

    //並び順（modified、createdの順に並び順を決める。表示されると表示日時で更新）
    var sortDate: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.JAPAN).format(Date(0))

    var checkFlg = false
    var deleteFlg = false

    /**
     * Runs after the sortDate initializer because Kotlin runs initializers and init blocks in
     * declaration order, so sortDate already holds the epoch string used as the last fallback.
     */
    init {
        // Only notes with an ID get a stored key, and with a null ID sortDate stays at the epoch
        // string; inside run, this is the Int ID, so ID 42 gives the key "note42".
        data.tabinoteId?.run {
            // Empty strings count as missing, so a note with modified "" and a non-empty created
            // value uses created.
            val initDate = data.modified?.takeIf { it.isNotEmpty() } ?: data.created?.takeIf { it.isNotEmpty() } ?: sortDate
            val pref = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)
            //sharedPreferencesにsortDateが存在しなかったら新たに作る
            if (!pref.contains("$SHARED_PREFERENCES_KEY$this")) {
                // Seeds the key the first time a note is seen, so the read below returns initDate
                // and sortDate becomes initDate.
                pref.edit().putString("$SHARED_PREFERENCES_KEY$this", initDate).apply()
            }
            //前回起動時に保存した更新日付とdataの更新日付で新しい方を取得
            val prefDateStr = pref.getString("$SHARED_PREFERENCES_KEY$this", initDate) ?: initDate
            // Uses plain string comparison, so a stored view time later than the note's modified
            // date wins and a recently opened note stays ahead until its data reports a newer
            // change.
            sortDate = if (prefDateStr >= initDate) prefDateStr else initDate
            //dataの更新日付の方が新しい場合は保存
            if (prefDateStr < initDate) {
                // Saves the newer data date so the stored value never moves backward.
                pref.edit().putString("$SHARED_PREFERENCES_KEY$this", initDate).apply()
            }
        }
    }

    /**
     * 表示時処理
     */
    fun shown() {
        //表示されたタイミングでsharedPreferencesに閲覧した日付を保存
        sortDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.JAPAN).format(Date())
        // Uses the same key format as init, so the next construction reads this view time; a null
        // tabinoteId makes the key "notenull".
        val pref = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)
        pref.edit().putString("$SHARED_PREFERENCES_KEY${data.tabinoteId}", sortDate).apply()
    }

    /**
     * 削除時処理
     */
    fun deleted() {
        //削除の為、sharedPreferencesから削除
        val pref = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)
        // Once the key is gone, the next construction seeds it again from modified or created.
        pref.edit().remove("$SHARED_PREFERENCES_KEY${data.tabinoteId}").apply()
    }

    /**
     * The companion functions update the same keys by note ID, so callers need no model instance.
     */
    companion object {
        //カバー画像のデフォルトファイル名
        const val COVER_IMAGE_DEFAULT: String = "cover_image_19"
        //ノート数の上限
        const val NOTE_MAX_SIZE: Int = 50
        //旅行プランの日数の上限
        const val PLAN_MAX_DAYS: Int = 14
        //カバー画像のリソースID
        val COVER_IMAGE_RESOURCE_MAP: Map<String, Int> = mapOf(
            "cover_image_01" to R.drawable.cover_image_01,
            "cover_image_02" to R.drawable.cover_image_02,
            "cover_image_03" to R.drawable.cover_image_03,
            "cover_image_04" to R.drawable.cover_image_04,
            "cover_image_05" to R.drawable.cover_image_05,
            "cover_image_06" to R.drawable.cover_image_06,
            "cover_image_07" to R.drawable.cover_image_07,
            "cover_image_08" to R.drawable.cover_image_08,
            "cover_image_09" to R.drawable.cover_image_09,
            "cover_image_10" to R.drawable.cover_image_10,
            "cover_image_11" to R.drawable.cover_image_11,
            "cover_image_12" to R.drawable.cover_image_12,
            "cover_image_13" to R.drawable.cover_image_13,
            "cover_image_14" to R.drawable.cover_image_14,
            "cover_image_15" to R.drawable.cover_image_15,
            "cover_image_16" to R.drawable.cover_image_16,
            "cover_image_17" to R.drawable.cover_image_17,
            "cover_image_18" to R.drawable.cover_image_18,
            "cover_image_19" to R.drawable.cover_image_19,
            "cover_image_20" to R.drawable.cover_image_20,
            "cover_image_21" to R.drawable.cover_image_21,
            "cover_image_22" to R.drawable.cover_image_22,
            "cover_image_23" to R.drawable.cover_image_23,
            "cover_image_24" to R.drawable.cover_image_24,
            "cover_image_25" to R.drawable.cover_image_25,
            "cover_image_26" to R.drawable.cover_image_26,
            "cover_image_27" to R.drawable.cover_image_27,
            "cover_image_28" to R.drawable.cover_image_28,
            "cover_image_29" to R.drawable.cover_image_29,
            "cover_image_30" to R.drawable.cover_image_30,
            "cover_image_31" to R.drawable.cover_image_31,
            "cover_image_32" to R.drawable.cover_image_32,
            "cover_image_33" to R.drawable.cover_image_33,
            "cover_image_34" to R.drawable.cover_image_34
        )
        //ノートのソートキー名（ノート閲覧時に新しい日付で保存される）
        private val SHARED_PREFERENCES_KEY = "note"

        /**
         * 表示時イベント
         * @param context アプリケーションのコンテキスト
         * @param noteId ノートID
         */
        fun shownNote(context: Context, noteId: Int?) {
            // A null ID is logged and ignored, so no "notenull" key is written.
            if (noteId == null) {
                Log.w("warn", "shownNote(): noteId is null.")
                return
            }
            //表示されたタイミングでsharedPreferencesに閲覧した日付を保存
            val sortDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.JAPAN).format(Date())
            val pref = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)
            // Same key and format as shown(), so a model built afterward picks up this time as its
            // sortDate.
            pref.edit().putString("$SHARED_PREFERENCES_KEY$noteId", sortDate).apply()
        }

        /**
         * 削除時イベント
         * @param context アプリケーションのコンテキスト
         * @param noteId ノートID
         */
        fun deletedNote(context: Context, noteId: Int?) {
            if (noteId == null) {
                Log.w("warn", "deletedNote(): noteId is null.")
                return
            }
            //削除の為、sharedPreferencesから削除
            val pref = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)
            // Same removal as deleted(), keyed by the given ID.
            pref.edit().remove("$SHARED_PREFERENCES_KEY$noteId").apply()
        }

        //比較用関数
        val comparator: Comparator<TripnoteNoteModel> = Comparator { o1, o2 ->
            var compareResult = o2.sortDate.compareTo(o1.sortDate)
            //並び順が同じ場合は更新日（なければ作成日）順に並び替え
            if (compareResult == 0) {
                // On a tie, falls back to modified, then created, then "0", still newest first;
                // unlike init, an empty modified string is not skipped here.
                compareResult = (o2.data.modified ?: o2.data.created ?: "0")
                    .compareTo(o1.data.modified ?: o1.data.created ?: "0")
            }
            // Because the arguments are swapped, a newer o1 gives a negative result and sorts
            // before o2.
            compareResult
        }
    }

}
