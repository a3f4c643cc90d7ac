// The start command's host: runs the app under Robolectric as a device would and shows where it lands.
package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * On an online device (OnlineNetwork): starts the stub server on the port of the app's server
 * setting, creates the manifest's content
 * providers as a process start does, launches the manifest's launcher activity, follows each activity the app starts (running its posted and delayed work),
 * and writes a PNG screenshot and the view tree of the screen it reaches.
 *
 * -Dstart.mode=first: a new install. -Dstart.mode=again: a returning user, whose terms agreement
 * and permission check are stored first through the app's own data manager, as the terms and
 * permission screens store them, and the beacon SDK's terms agreement as its terms screen does. -Dstart.out: the output folder (target/start).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [OnlineNetwork::class])
class StartApp {

    @Test
    fun start() {
        // As on a device: Retrofit then calls back on the main thread.
        System.setProperty("java.vm.name", "Dalvik")
        val app = ApplicationProvider.getApplicationContext<MappleApplication>()
        val port = java.net.URI(app.getString(R.string.server_base_url)).port
        val server = StubServer.start(port)
        try {
            Device.startProviders()
            if (System.getProperty("start.mode", "first") == "again") {
                app.dataManager.saveIsFirstLaunch(false)
                app.dataManager.saveStartupProcessVersion("2")
                app.dataManager.saveAgreeTerms(true)
                app.dataManager.savePermissionChecked(true)
                // and the beacon SDK's terms, as its terms screen stores the agreement
                jp.valnerio.dao.BbSettingsDao.getInstance().setBbSettings(agreementTimestamp = System.currentTimeMillis() / 1000)
            }
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
            var intent: Intent? = launch.setClassName(app, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var activity: Activity? = null
            val path = mutableListOf<String>()
            while (intent != null && path.size < 8) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                path.add(type.simpleName)
                intent = null
                repeat(30) {
                    if (intent == null) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                        intent = shadowOf(app).nextStartedActivity?.let { started ->
                            // Screens of other apps (settings, browser) are noted, not followed.
                            if (started.component?.packageName == app.packageName) started
                            else null.also { path.add("(${started.action ?: started.component})") }
                        }
                    }
                }
            }
            val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
            val root = activity!!.window.decorView
            val width = app.resources.displayMetrics.widthPixels
            val height = app.resources.displayMetrics.heightPixels
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val tree = StringBuilder("Path: ${path.joinToString(" -> ")}\n")
            dump(root, 0, tree)
            File(out, "view-tree.txt").writeText(tree.toString())
            println(tree)
        } finally {
            server.stop()
        }
    }

    private fun dump(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        out.append("  ".repeat(depth)).append(view.javaClass.name).append(id).append(text)
            .append(" [${view.left},${view.top},${view.right},${view.bottom}]\n")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
        }
    }
}
