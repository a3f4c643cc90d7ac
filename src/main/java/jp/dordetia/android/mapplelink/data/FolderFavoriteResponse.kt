/*
 * Typed BaseResponse whose payload is a list of favorite folders.
 */
package jp.dordetia.android.mapplelink.data

import jp.dordetia.android.mapplelink.model.FavoriteFolder

class FolderFavoriteResponse : BaseResponse<List<FavoriteFolder>>()
