// The device's process start, for the host: what Android does before an app's first screen.
package host

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object Device {
    /**
     * Creates the content providers of the manifest, highest initOrder first, as Android does at
     * process start (Robolectric creates them only when their authority is first queried), and
     * lets the system bind the services the app's libraries bind to.
     */
    @OptIn(ExperimentalRoomApi::class)
    fun startProviders() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers ?: emptyArray()
        for (info in providers.sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        bindable(app, MultiInstanceInvalidationService::class.java)
    }

    private fun bindable(app: Application, type: Class<out Service>) {
        val intent = Intent(app, type)
        val binder = Robolectric.buildService(type, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, type), binder)
    }
}
