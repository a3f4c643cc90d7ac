package jp.dordetia.android.mapplelink.utils

import android.content.Context
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import com.socdm.d.adgeneration.ADG

/**
 * Puts AdGeneration native ads into their containers. The AdGeneration SDK is not served, so no
 * ad can be received: each request ends as "NO_AD", kept under "ADGErrorCode" in the default
 * preferences where HomeViewModel reads the last ad error.
 */
class AdgProvider(private val context: Context) {

    fun registerNativeAd(container: ViewGroup, locationId: String?, frameSize: ADG.AdFrameSize) {
        container.removeAllViews()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ADGErrorCode", "NO_AD").apply()
    }
}
