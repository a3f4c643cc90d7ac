/*
 * Loads the favorites of one folder for the folder detail screen. transform builds a request from
 * the member id and folder id, runs it on the io scheduler and delivers the list on the main
 * thread into a BehaviorSubject returned inside Output. The ObservableField folder details are
 * bound by the view and not written here, and the selected position is published read-only through
 * itemPosition.
 */
package jp.dordetia.android.mapplelink.fragments.favorite

import android.graphics.Color
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.FavByFolderRequest
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class FolderDetailViewModel : BaseViewModel() {
    var photoUrl: ObservableField<String> = ObservableField("")
    var folderTitle: ObservableField<String> = ObservableField("")
    var memo: ObservableField<String> = ObservableField("")
    var dateTime: ObservableField<String> = ObservableField("")
    var fellow: ObservableField<String> = ObservableField("")
    var transportation: ObservableField<String> = ObservableField("")
    var colorInt: ObservableField<Int> = ObservableField(Color.BLACK)

    val itemPosition: LiveData<Int>
        get() = _itemPosition

    //private live data
    private val _itemPosition: MutableLiveData<Int> = MutableLiveData()

    /**
     * A BehaviorSubject replays its latest list, so a caller that subscribes to Output after the
     * response arrives still receives it.
     */
    private val favListSubject: BehaviorSubject<List<FavoriteItemModel>> = BehaviorSubject.create()

    data class Output(
        val favListSubject: BehaviorSubject<List<FavoriteItemModel>>
    )

    fun transform(memberFolderId: Int?): Output {
        // A null memberFolderId becomes the string "null" through toString, so the request is
        // still sent.
        getDataManager().getListFavoriteByFolder(
            FavByFolderRequest(
                getDataManager().getMemberId(),
                memberFolderId.toString()
            )
        )
            .trackProgressBar(getProgressBar())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                print("GetFavoriteList: ${data.data?.size}")

                // A response without data emits nothing, and errors are only printed, so
                // subscribers keep their previous list.
                data.data?.let {
                    favListSubject.onNext(it)
                }
            }, { error ->
                print("Error: ${error.message}")
            })
            .let { addToDisposable(it) }

        return Output(favListSubject)
    }

    fun setCurrentPosition(position: Int) {
        // Assigning value works only on the main thread.
        _itemPosition.value = position
    }
}
