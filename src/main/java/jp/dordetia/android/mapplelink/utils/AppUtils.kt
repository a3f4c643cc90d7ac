package jp.dordetia.android.mapplelink.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.repo.AppRespository
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Start-of-screen checks against the web host: a newer app version on the server, or a
 * maintenance notice, is shown in a MappleDialog over the given FragmentManager. A dialog already
 * showing is not shown twice.
 */
class AppUtils(private val fm: FragmentManager, private val activity: Activity) {

    private val repo = AppRespository()

    /** Offers the store page when the server's version is newer than this app's. */
    fun checkAppVersion() {
        repo.getAppVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (isNewer(it.version, getAppVersion()) && fm.findFragmentByTag(TAG_VERSION) == null) {
                    MappleDialog(cancelFlag = false)
                        .setMessage(it.message)
                        .setActionOne(R.string.update, R.color.textColorBlue, object : MappleDialog.OnClickListener {
                            override fun onClick() {
                                activity.startActivity(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.packageName)))
                            }
                        })
                        .showDialog(fm, TAG_VERSION)
                }
            }, {
                Log.d("checkAppVersion", it.localizedMessage ?: "")
            })
    }

    /** Shows the server's maintenance message while its status is not 0. */
    fun checkMaintenance() {
        repo.getMaintenance()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status != 0 && fm.findFragmentByTag(TAG_MAINTENANCE) == null) {
                    MappleDialog(cancelFlag = false)
                        .setMessage(it.message)
                        .setActionOne(R.string.txt_ok, R.color.textColorBlue)
                        .showDialog(fm, TAG_MAINTENANCE)
                }
            }, {
                Log.d("checkMaintenance", it.localizedMessage ?: "")
            })
    }

    companion object {
        private const val TAG_VERSION = "app_version_dialog"
        private const val TAG_MAINTENANCE = "maintenance_dialog"

        /** Compares dotted version numbers part by part: "27.10" is newer than "27.3". */
        fun isNewer(server: String?, current: String): Boolean {
            val s = server?.trim()?.split(".")?.map { it.toIntOrNull() ?: 0 } ?: return false
            val c = current.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(s.size, c.size)) {
                val a = s.getOrElse(i) { 0 }
                val b = c.getOrElse(i) { 0 }
                if (a != b) return a > b
            }
            return false
        }
    }
}
