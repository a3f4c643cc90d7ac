package jp.dordetia.android.mapplelink.activity.winker_map

import android.content.Context
import jp.dordetia.android.mapplelink.TestServer
import java.io.File

/**
 * The sample guide of the stub server's data (guide_tokyo), put where a downloaded book's map
 * files end up: the spot database in filesDir/<id>/, tiles and spot photos in the working
 * directory getExternalFilesDir(null)/<id>/.
 */
object SampleGuide {
    const val PUBLISH_ID = "9784000000101"

    val dir: File get() = TestServer.server.store().dataDir().resolve("guide_tokyo").toFile()

    fun install(context: Context, publishId: String = PUBLISH_ID): String {
        dir.resolve("spot.sqlite").copyTo(File(context.filesDir, "$publishId/spot.sqlite"), true)
        val work = File(context.getExternalFilesDir(null), publishId)
        dir.resolve("maptile").copyRecursively(work, true)
        dir.resolve("spot").copyRecursively(File(work, "spot"), true)
        return File(context.filesDir, "$publishId/spot.sqlite").absolutePath
    }
}
