/*
 * Hosts the map screen. On creation it fills a container layout, takes the data manager from the
 * application and lets a FragmentBackStackManager show a new MapFragment. Screen switches that
 * come through Navigator are passed to that manager, and both back paths close the activity.
 */
package jp.dordetia.android.mapplelink.fragments.map

import android.os.Bundle
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseActivity
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.FragmentBackStackManager
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.di.DataManager

open class MapActivity : BaseActivity(), Navigator {
    private var dataManager: DataManager? = null
    private var fragmentBackStackManager: FragmentBackStackManager? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        if (application is MappleApplication) {
            dataManager = (application as MappleApplication).dataManager
        }

        // dataManager is non-null only when the application is a MappleApplication. Otherwise the
        // !! here throws and the activity does not start.
        fragmentBackStackManager =
            FragmentBackStackManager(this, this.supportFragmentManager, dataManager!!)
        fragmentBackStackManager!!.switchMapFragment(MapFragment())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so back always closes this screen even when
        // fragments are on the back stack.
        finish()
    }

    override fun onFragmentResume(baseFragment: BaseFragment<*, *>) {
    }

    override fun getNavigator(): Navigator? {
        return this
    }

    override fun switchFragment(
        screenId: ScreenId, animation: Boolean, addToBackStack: Boolean, bundle: Bundle?
    ) {
        fragmentBackStackManager?.switchFragment(screenId, animation, addToBackStack, bundle)
    }

    override fun onBackPressed(bundle: Bundle?, name: String?) {
        finish()
    }
}
