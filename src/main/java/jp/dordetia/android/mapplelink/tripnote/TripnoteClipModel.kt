/*
 * Wraps one TripnoteClipData record as a clip model for the trip-note screens, adding UI flags, a
 * URL, banner data and a sort date. The companion's converters build models from article details,
 * spot value objects, spot models, article search results and favorite items, and the instance
 * methods convert a model back to SpotModel, SearchArticleResult or FavoriteItem. Every model with
 * a clipId shares a "last shown" timestamp in the "TripnoteSortKey" SharedPreferences under the
 * key "clip" plus clipId. The init block, shown() and shownClip() write that timestamp, deleted()
 * and deletedClip() remove it, and the init block merges it into sortDate for the date comparator.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.Context
import android.util.Log

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import java.util.Locale

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.data.SearchArticleResult
import jp.dordetia.android.mapplelink.data.model.SpotModel

/**
 * [TripnoteClipData]のユーザー向けモデルクラス。
 *
 * sort種類
 *
 * 旅手帳トップ画面 ~と~ 旅手帳内クリップ一覧
 *  - 登録日(created、modified)順ソート
 *
 * 旅計画内クリップ一覧
 *   - 日付グループ順、sort順ソート
 */
class TripnoteClipModel(
	val context: Context,
	/**
	 * クリップデータ。登録する値のみ設定すれば良い。
	 */
	val data: TripnoteClipData,
) {

	companion object {
		// クリップ種類（記事）
		const val TYPE_ARTICLE = "article"

		// クリップ種類（スポット）
		const val TYPE_SPOT = "spot"
		const val TYPE_BANNER = "banner"

		/**
		 * Sentinel carried in a sort field to mean anyTabinoteRegisteredFlg is true:
		 * convertToFavoriteItem writes it to FavoriteItem.sort, and convertFromFavoriteItemModel
		 * maps FavoriteItemModel.sort equal to it back to true.
		 */
		const val ANY_TABINOTE_REGISTERED_FLG_TRUE: Int = -30001

		/**
		 * Key prefix joined with the clipId, so clipId 42 is stored as "clip42" in the
		 * "TripnoteSortKey" preferences.
		 */
		private const val SHARED_PREFERENCES_KEY: String = "clip"

		/**
		 * 旅手帳トップ画面 ~と~ 旅手帳内クリップ一覧 のクリップ一覧ソート用comparator。
		 * このcomparatorを使用する場合はリスト読み込み時( エリア指定等 )にsortDateを更新して登録済みである必要がある。
		 */
		val comparator = Comparator<TripnoteClipModel> { a, b ->
			// 最新更新順ソート(モデルのソートキーを使用する)
			var groupCompare = b.sortDate.compareTo(a.sortDate)

			// 各モデルのsortDateは同時刻の場合があるのでmodified,createdでソートする
			if (groupCompare == 0) {
				// Both fallbacks are compared as strings, newest first; a clip with neither
				// modified nor created uses "0" and sorts after any dated clip.
				groupCompare = (b.data.modified ?: b.data.created ?: "0").compareTo(a.data.modified ?: a.data.created ?: "0")
			}

			// Negative means a comes first, so the result is a descending order, e.g. sortDate
			// "2…T10…" comes before "2…T09…".
			groupCompare
		}

		/**
		 * 旅計画内クリップ一覧 のクリップ一覧ソート用comparator。
		 */
		val comparatorPlan = Comparator<TripnoteClipModel> { a, b ->
			// グループ未設定の場合は16として扱う
			val groupA = a.data.groupId?.toInt() ?: 16
			// groupId is already an Int?, so toInt() keeps its value; a null group becomes 16 and
			// sorts after groups 0 to 15.
			val groupB = b.data.groupId?.toInt() ?: 16
			// 日付グループソート
			var groupCompare = groupA.compareTo(groupB)

			// sortでソート
			if (groupCompare == 0) {
				// A missing sort value becomes Int.MAX_VALUE, so inside one group a clip with sort
				// 3 comes before one with no sort, and two clips without sort compare equal.
				val sortA = a.data.sort?.toInt() ?: Int.MAX_VALUE
				val sortB = b.data.sort?.toInt() ?: Int.MAX_VALUE
				groupCompare = sortA.compareTo(sortB)
			}

			// Ascending order by group, then by sort, unlike the descending date comparator.
			groupCompare
		}

		/**
		 * 既読日時登録
		 */
		fun shownClip(context: Context, clipId: Int?) {
			// Without an id there is no preference key to write, so the call only logs and
			// returns.
			if (clipId == null) {
				Log.w("warn", "shownClip(): clipId is null.")
				return
			}
			// Uses the same pattern as the sortDate field and shown(), so stored values compare
			// correctly as plain strings.
			val sortDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.JAPAN).format(Date())

			// 既読日時を登録
			val sp = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)
			// Overwrites any earlier value for this clip; apply() writes asynchronously, while
			// later reads through the same preferences object already see the new value.
			sp.edit().putString("$SHARED_PREFERENCES_KEY$clipId", sortDate).apply()
		}

		fun deletedClip(context: Context, clipId: Int) {
			// 既読日時を削除
			val sp = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)
			// Removing the key means the next model built for this clipId stores its
			// modified/created date again in init.
			sp.edit().remove("$SHARED_PREFERENCES_KEY$clipId").apply()
		}

		/**
		 * 記事情報([ArticleDetailAcquisition])からTripnoteClipModelをリスト変換する。
		 */
		fun convertFromArticleDetailAcquisitionList(
			context: Context,
			articleDetailAcquisitionList: List<CoverStoryModels.ArticleDetailAcquisition>,
		): List<TripnoteClipModel> {
			val list: MutableList<TripnoteClipModel> = ArrayList()
			for (articleDetailAcquisition in articleDetailAcquisitionList) {
				// The output keeps the input order and has exactly one model per article.
				list.add(convertFromArticleDetailAcquisition(context, articleDetailAcquisition))
			}
			return list
		}

		/**
		 * 記事情報([ArticleDetailAcquisition])からTripnoteClipModelに変換する。
		 */
		fun convertFromArticleDetailAcquisition(context: Context, articleDetailAcquisition: CoverStoryModels.ArticleDetailAcquisition): TripnoteClipModel {
			val data = TripnoteClipData(
				clipId = articleDetailAcquisition.clipId,
				title = articleDetailAcquisition.title,
				memberClipType = TYPE_ARTICLE,
				articleId = articleDetailAcquisition.articleId,
				mgCd = articleDetailAcquisition.mgCodes,
				kiji = articleDetailAcquisition.contents,
				imageUrl = articleDetailAcquisition.imageURL,
				anyTabinoteRegisteredFlg = articleDetailAcquisition.tabinoteRegisteredFlg
			)
			val tripnoteClipModel = TripnoteClipModel(context = context, data = data)
			// The flags come from the article record, not from the default of true.
			tripnoteClipModel.clipRegisteredFlg = articleDetailAcquisition.clipRegisteredFlg
			tripnoteClipModel.url = articleDetailAcquisition.url

			return tripnoteClipModel
		}

		/**
		 * スポット情報([SpotVo])を引数のcliplistが含んでいれば上書きして
		 * TripnoteClipModelをリスト変換する。
		 */
		fun convertFromSpotVoList(
			context: Context,
			spotVoList: List<SpotVo>,
			isbnEdition: String?,
			clipList: List<TripnoteClipModel>? = null,
		): List<TripnoteClipModel> {
			val list = mutableListOf<TripnoteClipModel>()

			for (spotVo in spotVoList) {
				var clip: TripnoteClipModel? = null

				if (clipList != null) {
					for (clipTem in clipList) {

						// mgCodeが一致すれば
						if ("${spotVo.mgdCode}" == clipTem.data.mgCd) {
							clip = clipTem
							break
						}
					}
				}

				// When no clip matches, clip stays null, so the new model has no clipId and
				// clipRegisteredFlg false.
				list.add(convertFromSpotVo(context, spotVo, isbnEdition, clip))
			}

			return list
		}

		/**
		 * スポット情報([SpotVo])からTripnoteClipModelに変換する。
		 * 引数clipがある場合、clipIdと登録済みフラグを引き継ぐ。
		 */
		fun convertFromSpotVo(
			context: Context,
			spotVo: SpotVo,
			isbnEdition: String?,
			clip: TripnoteClipModel? = null,
		): TripnoteClipModel {
			// 画像URLを作成する
			val imageUrl = if (isbnEdition.isNullOrEmpty() || spotVo.getgPhoto1().isNullOrEmpty()) {
				// With no isbnEdition or no photo the raw value is kept, which may be null or
				// empty.
				spotVo.getgPhoto1()
			} else if (spotVo.getgPhoto1()!!.indexOf("/") < 0) {
				// A value with no "/" is treated as a bare file name, e.g. "a.jpg", and expanded
				// through getPicUrl with isbnEdition; a value such as "img/a.jpg" is kept
				// unchanged.
				FavoriteItemModel.getPicUrl(context, isbnEdition, spotVo.getgPhoto1()) // ファイル名のみの画像
			} else {
				spotVo.getgPhoto1() // 画像URL
			}

			val data = TripnoteClipData(
				clipId = clip?.data?.clipId,
				title = spotVo.name,
				memberClipType = TYPE_SPOT,
				mgCd = "${spotVo.mgdCode}",
				gnrCd = "${spotVo.genre}",
				location = "${spotVo.latitude},${spotVo.longitude}",
				kiji = spotVo.text,
				anyTabinoteRegisteredFlg = clip?.data?.anyTabinoteRegisteredFlg,
				imageUrl = imageUrl,
				isbnEdition = isbnEdition
			)

			val tripnoteClipModel = TripnoteClipModel(context, data)
			// Any matched clip counts as registered here, even when that clip's clipId is null.
			tripnoteClipModel.clipRegisteredFlg = clip != null

			return tripnoteClipModel
		}

		/**
		 * スポットモデル([SpotModel])からTripnoteClipModelをリスト変換する。
		 */
		fun convertFromSpotModelList(
			context: Context,
			spotModelList: List<SpotModel>,
		): List<TripnoteClipModel> {
			val list: MutableList<TripnoteClipModel> = ArrayList()
			for (spotModel in spotModelList) {
				list.add(convertFromSpotModel(context, spotModel))
			}
			return list
		}

		/**
		 * スポットモデル([SpotModel])からTripnoteClipModelに変換する。
		 */
		fun convertFromSpotModel(
			context: Context,
			spotModel: SpotModel,
		): TripnoteClipModel {
			val data = TripnoteClipData(
				tabinoteClipId = spotModel.guid,
				clipId = spotModel.clipId,
				title = spotModel.poiName,
				memberClipType = TYPE_SPOT,
				mgCd = spotModel.mgCDId?.toString(),
				gnrCd = spotModel.genreFilterCode?.toString(),
				location = if (spotModel.lat != null && spotModel.longitude != null) {
					"${spotModel.lat!!},${spotModel.longitude!!}"
				} else {
					// A location is built only when both coordinates exist, in the "lat,lon" form
					// that convertToSpotModel splits.
					null
				},
				kiji = spotModel.kiji,
				imageUrl = spotModel.image,
				anyTabinoteRegisteredFlg = spotModel.tabinoteRegisteredFlg
			)
			val tripnoteClipModel = TripnoteClipModel(context, data)
			// Unlike the SpotVo path, this takes the registration flag directly from the source
			// model.
			tripnoteClipModel.clipRegisteredFlg = spotModel.clipRegisteredFlg

			return tripnoteClipModel
		}

		/**
		 * 記事検索結果([SearchArticleResult])からTripnoteClipModelをリスト変換する。
		 */
		fun convertFromSearchArticleResultList(
			context: Context,
			searchArticleResultList: List<SearchArticleResult>,
		): List<TripnoteClipModel> {
			val list: MutableList<TripnoteClipModel> = ArrayList()
			for (searchArticleResult in searchArticleResultList) {
				list.add(convertFromSearchArticleResult(context, searchArticleResult))
			}
			return list
		}

		/**
		 * 記事検索結果([SearchArticleResult])からTripnoteClipModelに変換する。
		 */
		fun convertFromSearchArticleResult(context: Context, searchArticleResult: SearchArticleResult): TripnoteClipModel {
			val data = TripnoteClipData(
				clipId = searchArticleResult.clipId,
				title = searchArticleResult.title,
				memberClipType = TYPE_ARTICLE,
				articleId = searchArticleResult.articleId,
				kiji = searchArticleResult.description,
				imageUrl = searchArticleResult.imageUrl,
				anyTabinoteRegisteredFlg = searchArticleResult.tabinoteRegisteredFlg
			)
			val tripnoteClipModel = TripnoteClipModel(context = context, data = data)
			tripnoteClipModel.clipRegisteredFlg = searchArticleResult.clipRegisteredFlg
			// The url is kept on the model itself, not in data; convertToSearchArticleResult reads
			// it back.
			tripnoteClipModel.url = searchArticleResult.url

			return tripnoteClipModel
		}

		/**
		 * マイプラン情報([FavoriteItemModel])からTripnoteClipModelをリスト変換する。
		 */
		fun convertFromFavoriteItemModelList(
			context: Context,
			favoriteItemModelList: List<FavoriteItemModel>,
			clipList: List<TripnoteClipModel> = emptyList(),
		): List<TripnoteClipModel> {
			val list: MutableList<TripnoteClipModel> = ArrayList()
			for (favoriteItemModel in favoriteItemModelList) {
				var clip: TripnoteClipModel? = null

				// Matching works the same way as in convertFromSpotVoList, but here the two mgCd
				// strings are compared directly.
				if (clipList != null) {
					for (clipTem in clipList) {

						// mgCodeが一致すれば
						if (favoriteItemModel.mgCd == clipTem.data.mgCd) {
							clip = clipTem
							break
						}
					}
				}

				list.add(convertFromFavoriteItemModel(context, favoriteItemModel, clip))
			}
			return list
		}

		/**
		 * マイプラン情報([FavoriteItemModel])からTripnoteClipModelに変換する。
		 * 引数clipがある場合、clipIdと登録済みフラグを引き継ぐ。
		 */
		fun convertFromFavoriteItemModel(
			context: Context,
			favoriteItemModel: FavoriteItemModel,
			clip: TripnoteClipModel? = null,
		): TripnoteClipModel {
			// The clipId falls back in order: the matched clip's id, then memberFavId if it is
			// positive, else null. For example, no clip and memberFavId 7 gives 7, and memberFavId
			// 0 gives null.
			val data = TripnoteClipData(
				clipId = clip?.data?.clipId ?: if (favoriteItemModel.memberFavId > 0) favoriteItemModel.memberFavId else null,
				title = favoriteItemModel.poiName,
				memberClipType = favoriteItemModel.type,
				articleId = favoriteItemModel.articleId,
				mgCd = favoriteItemModel.mgCd,
				gnrCd = favoriteItemModel.genreFilterCode?.toString(),
				location = favoriteItemModel.location,
				kiji = favoriteItemModel.memo,
				imageUrl = favoriteItemModel.expGuidesPicUrl1,
				isbnEdition = favoriteItemModel.publicId,
				anyTabinoteRegisteredFlg = clip?.data?.anyTabinoteRegisteredFlg
					?: if (favoriteItemModel.sort == ANY_TABINOTE_REGISTERED_FLG_TRUE) {
						// Without a matched clip flag, the sentinel in sort is the only source of
						// true; any other sort value gives null, not false.
						true
					} else {
						null
					}
			)

			val tripnoteClipModel = TripnoteClipModel(context, data)
			// Only this converter sets banner.
			tripnoteClipModel.banner = favoriteItemModel.bannerMap

			// 登録済みノートidがある場合はクリップ登録済みとする。
			val clipId = clip?.data?.clipId
			// Registered when either a matched clipId exists or memberFavId is positive. For
			// example, a matched clip with a null id and memberFavId 0 gives false, unlike
			// convertFromSpotVo.
			tripnoteClipModel.clipRegisteredFlg = !(clipId == null && favoriteItemModel.memberFavId <= 0)

			return tripnoteClipModel
		}
	}

	/**
	 * クリップ登録済みの場合true。
	 */
	var clipRegisteredFlg: Boolean = true

	/**
	 * 編集画面用フラグ。
	 */
	var deleteFlg: Boolean = false

	/**
	 * 編集画面用フラグ。
	 * true：選択状態。
	 */
	var checkFlg: Boolean = false

	/**
	 * Set only by the two article converters; it stays null for spot and favorite models.
	 */
	var url: String? = null

	/**
	 * バナー情報
	 */
	var banner: Map<String, String>? = null

	/**
	 * ソート用、日時
	 */
	var sortDate: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.JAPAN).format(Date(0))

	/**
	 * Created empty for each model; no code in this class adds to it.
	 */
	val noteList: MutableList<TripnoteNoteModel> = mutableListOf()

	/**
	 * This block must follow the sortDate declaration, because it reads that field's epoch
	 * default, which Kotlin initializes first in declaration order. Building a model with a clipId
	 * can write to SharedPreferences as a side effect.
	 */
	init {
		// sortDateは、保存済みの既読日時と更新日時(modified、created)のうち新しい方になる。
		sortDate =
			if (this.data.clipId != null) {
				// Empty strings are skipped like null, so the choice is modified, then created,
				// then the formatted epoch.
				val updatedDate = this.data.modified.takeIf { !it.isNullOrEmpty() } ?: this.data.created.takeIf { !it.isNullOrEmpty() } ?: sortDate
				// 既読日時の取得
				val sp = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)

				// idがなければ、新規にsortDateを登録
				if (!sp.contains("$SHARED_PREFERENCES_KEY${this.data.clipId}")) {
					// On the first sight of a clip, its update date becomes the stored timestamp.
					sp.edit().putString("$SHARED_PREFERENCES_KEY${this.data.clipId}", updatedDate).apply()
				}

				// The stored value is compared as text, so the result is the later of the stored
				// time and updatedDate, as long as both use the same format.
				val newSortDate = sp.getString("$SHARED_PREFERENCES_KEY${this.data.clipId}", updatedDate) ?: updatedDate
				// Example: stored "…T09:00…" and modified "…T10:00…" gives the modified date,
				// which is also saved; a stored value that is later than the update date is kept.
				if (newSortDate < updatedDate) {
					// 既読日時より更新日時の方が最新だったら、更新日時をsortDateにし既読日時を更新する
					sp.edit().putString("$SHARED_PREFERENCES_KEY${this.data.clipId}", updatedDate).apply()
					updatedDate
				} else {
					newSortDate
				}
			} else {
				// Clips without an id, such as those made by the secondary constructor, keep the
				// epoch value and sort last in the date comparator.
				sortDate
			}
	}

	/**
	 * The arguments are passed to TripnoteClipData by position, so their order must match its
	 * parameter list exactly.
	 */
	private constructor(
		context: Context,
		tabinoteTripPlanId: Int?,
		tabinoteClipId: Int?,
		clipId: Int?,
		memberId: String?,
		title: String?,
		memberClipType: String?,
		articleId: String?,
		mgCd: String?,
		gnrCd: String?,
		location: String?,
		kiji: String?,
		imageUrl: String?,
		isbnEdition: String?,
		planRegisteredFlg: Boolean?,
		created: String?,
		modified: String?,
		deletedFlg: Boolean?,
		anyTabinoteRegisteredFlg: Boolean?,
		searchTabinoteRegisteredFlg: Boolean?,
		anyPlanRegisteredFlg: Boolean?,
		searchPlanRegisteredFlg: Boolean?,
		groupId: Int?,
		sort: Int?,
		lat: String?,
		lon: String?,
		spotSort: Int?,
	) : this(
		context,
		TripnoteClipData(
			tabinoteTripPlanId,
			tabinoteClipId,
			clipId,
			memberId,
			title,
			memberClipType,
			articleId,
			mgCd,
			gnrCd,
			location,
			kiji,
			imageUrl,
			isbnEdition,
			planRegisteredFlg,
			created,
			modified,
			deletedFlg,
			anyTabinoteRegisteredFlg,
			searchTabinoteRegisteredFlg,
			anyPlanRegisteredFlg,
			searchPlanRegisteredFlg,
			groupId,
			sort,
			lat,
			lon,
			spotSort
		)
	)

	/**
	 * No clipId is given, so init leaves sortDate at the epoch and never touches
	 * SharedPreferences.
	 */
	constructor(context: Context, title: String?, created: String?, groupId: Int?, sort: Int?) : this(
		context,
		TripnoteClipData(
			title = title,
			created = created,
			groupId = groupId,
			sort = sort
		)
	)

	/**
	 * 表示時に呼ぶ。
	 * 既読日時をSharedPreferencesに登録する。
	 */
	fun shown() {

		// The new time is set both on this model and in the preferences, so it is re-sorted at
		// once and later models built for the same clipId get it from init.
		val sortDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.JAPAN).format(Date())
		this.sortDate = sortDate

		// 既読日時を登録
		val sp = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)
		sp.edit().putString("$SHARED_PREFERENCES_KEY${data.clipId}", sortDate).apply()
	}

	fun deleted() {

		// 既読日時を削除
		val sp = context.getSharedPreferences("TripnoteSortKey", Context.MODE_PRIVATE)
		// Only the stored timestamp is removed; this model's sortDate and data stay as they are.
		sp.edit().remove("$SHARED_PREFERENCES_KEY${data.clipId}").apply()
	}

	/**
	 * スポット情報モデルへ変換
	 */
	fun convertToSpotModel(): SpotModel {
		var lat: Double? = null
		var lon: Double? = null
		// The location is parsed only when it splits into exactly two parts. "35.6,139.7" gives
		// both numbers, "35.6" leaves both null, and a part that is not a number becomes null by
		// itself.
		data.location?.let {
			val latlon = it.split(",")
			if (latlon.size == 2) {
				lat = latlon[0].toDoubleOrNull()
				lon = latlon[1].toDoubleOrNull()
			}
		}
		// mgCd and gnrCd are parsed leniently, so text that is not a number becomes null. clipId
		// is passed both as a string and as an Int, and clipRegisteredFlg is passed twice.
		return SpotModel(
			data.tabinoteClipId,
			data.clipId?.toString(),
			data.mgCd?.toLongOrNull(),
			data.title,
			lat,
			lon,
			data.kiji,
			data.gnrCd?.toIntOrNull(),
			data.imageUrl,
			null,
			clipRegisteredFlg,
			data.clipId,
			clipRegisteredFlg,
			data.anyTabinoteRegisteredFlg ?: false
		)
	}

	/**
	 * 記事情報モデルへ変換
	 */
	fun convertToSearchArticleResult(): SearchArticleResult {
		// clipRegisteredFlg is used for both clipRegisteredFlg and isFavorite; a null
		// anyTabinoteRegisteredFlg becomes false.
		return SearchArticleResult(
			articleId = data.articleId,
			url = url,
			title = data.title,
			imageUrl = data.imageUrl,
			description = data.kiji,
			clipRegisteredFlg = clipRegisteredFlg,
			clipId = data.clipId,
			isFavorite = clipRegisteredFlg,
			tabinoteRegisteredFlg = data.anyTabinoteRegisteredFlg ?: false
		)
	}

	/**
	 * マイプラン内用スポットアイテムモデルへ変換
	 */
	fun convertToFavoriteItem(): FavoriteItem {
		val item = FavoriteItem()
		item.memberFavoriteId = data.clipId
		item.title = data.title
		item.type = data.memberClipType
		item.memo = data.kiji
		item.icon = data.gnrCd

		// 登録済みフラグが設定されていることをsortでチェック
		item.sort = if (data.anyTabinoteRegisteredFlg == true) ANY_TABINOTE_REGISTERED_FLG_TRUE else null

		item.articleId = data.articleId
		item.articleTitle = data.title
		item.articleFeatureImage = data.imageUrl
		// An mgCd that is not numeric is dropped as null instead of failing.
		item.mgCd = data.mgCd?.toIntOrNull()
		item.expGuidesCopy = data.kiji
		item.expGuidesPicUrl1 = data.imageUrl
		// title, kiji and imageUrl are each copied to more than one FavoriteItem field so that
		// every consumer field is filled.
		item.poiName = data.title
		item.isbnEdition = data.isbnEdition

		return item
	}
}
