/*
 * Holds state shared by the main screen: the selected tab as LiveData, plus a data manager that is
 * assigned from outside.
 */
package jp.dordetia.android.mapplelink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.widget.MainTabLayout

class MainViewModel : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var dataManager: AppDataManager

    val selectedTab = MutableLiveData<MainTabLayout.TabEnum>()
}
