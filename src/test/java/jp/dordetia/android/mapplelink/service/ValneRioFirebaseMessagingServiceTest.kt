/*
 * Hands a push data message to the messaging service as a receive intent, then reads it back as a
 * stored content row.
 */
package jp.dordetia.android.mapplelink.service

import android.content.Intent
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.db.MappleDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValneRioFirebaseMessagingServiceTest {

    @Test
    fun aValneRioPushIsKeptForTheNoticesTab() {
        val app = RuntimeEnvironment.getApplication() as MappleApplication
        // setupService creates the service and runs its onCreate, so handleIntent can be called
        // directly afterwards.
        val service = Robolectric.setupService(ValneRioFirebaseMessagingService::class.java)
        // The JSON travels as one string extra, with the content's fields nested under content.
        val push = """{"notification_type":"content","usergroup_id":21,"content":{"content_id":777,
            "content_title":"お知らせ","content_msg":"新しいお知らせがあります。","content_url_android":"https://app-web.example/news/7",
            "content_rich_url_android":"","content_img_url_android":"","content_thumbnail_rect_android":"",
            "content_send_datetime":"2026-01-01T00:00:00Z"}}"""

        // As Firebase hands a data message to the app's service.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("valnerio", push))

        // blockingFirst takes the first emission of the contents stream. single throws if the id
        // is missing or stored twice.
        val stored = MappleDatabase.getInstance(app).contentInfoDao().getContents().blockingFirst()
            .single { it.contentId == 777L }
        // A content that came by push, not from a beacon, is expected to carry beacon id zero.
        assertEquals(0L, stored.beaconId)
        assertEquals("お知らせ", stored.contentTitle)
        assertEquals("https://app-web.example/news/7", stored.contentUrl)
        assertEquals(21L, stored.userGroupId)
    }
}
