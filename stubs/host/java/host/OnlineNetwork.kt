// The device's network, for the host: online, as a device reports its default network to a new callback.
package host

import android.net.ConnectivityManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager

/**
 * A device that is online. On a device the system hands a registered default-network callback
 * the current network from its own thread, in practice before the registering screen has laid
 * itself out; Robolectric never calls the callback, so screens would always see themselves
 * offline.
 */
@Implements(ConnectivityManager::class)
class OnlineNetwork : ShadowConnectivityManager() {
    @Implementation
    override fun registerDefaultNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        super.registerDefaultNetworkCallback(networkCallback)
        networkCallback.onAvailable(activeNetwork)
    }
}
