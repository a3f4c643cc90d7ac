/*
 * Manages a screen that adds favorites into folders. Construction asks FavoriteRepository to fill
 * _favoriteLiveData with member favorites, passing "12". addFavoriteFolder hands the request to
 * the repository and returns the repository's own LiveData, which holds the result.
 */
package jp.dordetia.android.mapplelink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel
import jp.dordetia.android.mapplelink.model.AddFolderRequest
import jp.dordetia.android.mapplelink.model.MemberFavorite
import jp.dordetia.android.mapplelink.repo.FavoriteRepository

class FavoriteAddViewModel : ViewModel() {

    private val favoriteRepository = FavoriteRepository()

    private val _favoriteLiveData = MutableLiveData<List<MemberFavorite>>()
    val favoriteLiveData: LiveData<List<MemberFavorite>> = _favoriteLiveData

    private val _favListLiveData = MutableLiveData<List<FavoriteItemModel>>()
    val favListLiveData : LiveData<List<FavoriteItemModel>> = _favListLiveData

    init {
        getFavoriteList()
    }

    private fun getFavoriteList() {
        // The repository receives the private mutable LiveData and writes to it directly.
        // Observers see results only through favoriteLiveData.
        favoriteRepository.getMemberFavorites(_favoriteLiveData, "12")
    }

    fun addFavoriteFolder(addFolderRequest: AddFolderRequest
    ): MutableLiveData<Boolean?> = favoriteRepository.addFavoriteFolderList(addFolderRequest)

}
