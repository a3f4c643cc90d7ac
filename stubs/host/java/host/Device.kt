// The device's process start, for the host: what Android does before an app's first screen.
package host

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object Device {
    /**
     * Creates the content providers of the manifest, highest initOrder first, as Android does at
     * process start (Robolectric creates them only when their authority is first queried).
     */
    fun startProviders() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers ?: return
        for (info in providers.sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        bindRoomService()
    }

    /**
     * Lets the app's Room database bind its invalidation service in this process, as a device does
     * (Robolectric answers a bind with no component and no binder, which Room's client refuses).
     */
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    private fun bindRoomService() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, MultiInstanceInvalidationService::class.java)
        val binder = Robolectric.buildService(MultiInstanceInvalidationService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
    }
}
