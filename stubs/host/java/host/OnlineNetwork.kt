// The device's network, for the host: online, as a device reports its default network to a new callback.
package host

import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager

/**
 * A device that is online. On a device the system hands a registered default-network callback
 * the current network from its own thread a few milliseconds later: an activity that registers
 * while it is created has it before it has finished creating, a fragment that registers in
 * onCreate has begun its view by then. So a callback is handed the network at once, unless a
 * fragment whose view does not exist yet registered it: that one gets it once the view exists,
 * if it is still registered. Robolectric never calls the callback, so screens would always see
 * themselves offline.
 */
@Implements(ConnectivityManager::class)
class OnlineNetwork : ShadowConnectivityManager() {
    @Implementation
    override fun registerDefaultNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        super.registerDefaultNetworkCallback(networkCallback)
        val fragment = registeringFragment(networkCallback)
        if (fragment == null || fragment.view != null) return networkCallback.onAvailable(activeNetwork)
        fragment.viewLifecycleOwnerLiveData.observeForever(object : Observer<LifecycleOwner?> {
            override fun onChanged(value: LifecycleOwner?) {
                if (value == null) return
                fragment.viewLifecycleOwnerLiveData.removeObserver(this)
                if (networkCallback in networkCallbacks) networkCallback.onAvailable(activeNetwork)
            }
        })
    }

    /** The fragment a callback belongs to, when it is a fragment's inner object (which holds its fragment). */
    private fun registeringFragment(callback: ConnectivityManager.NetworkCallback): Fragment? =
        callback.javaClass.declaredFields.firstOrNull { Fragment::class.java.isAssignableFrom(it.type) }
            ?.apply { isAccessible = true }?.get(callback) as Fragment?
}
