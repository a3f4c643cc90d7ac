package jp.dordetia.android.mapplelink.tripnote

import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.di.MainApiHelper

/**
 * A new member of the stub server with a session. What a test sets up beforehand, and what it
 * reads back afterwards, goes through the app's own trip-note calls (MainApiHelper).
 */
internal class TripnoteMember {
    private val store = TestServer.server.store()
    private val member = store.addMember("tripnote${System.nanoTime()}@example.com", "tripnote", "旅人")
    val id: String = member.idString()
    val token: String = store.createSession(member.id)
    private val api = MainApiHelper().apply { setToken(token) }

    /** Logs the app in as this member, as a successful login leaves it. */
    fun logIn() {
        val dataManager = ApplicationProvider.getApplicationContext<MappleApplication>().dataManager
        dataManager.setAccessToken(token)
        dataManager.setToken(token)
        dataManager.saveMemberId(id)
    }

    fun note(title: String, departure: String? = null, returnDate: String? = null): Int =
        api.setTripnoteNote(TripnoteNoteUpdateRequest(null, id, title, departure, returnDate, "cover_image_19", "false"))
            .blockingFirst().tabinoteId!!

    fun clip(mgCd: String? = null, articleId: String? = null): Int =
        api.setTripnoteClip(TripnoteClipUpdateRequest(null, id, mgCd, null, articleId, null, "false"))
            .blockingFirst().clipId!!

    fun putInNote(noteId: Int, vararg clipIds: Int) {
        check(api.setTripnoteClipsOnNote(TripnoteClipsUpdateOnNoteRequest(id, noteId, clipIds.toList())).blockingFirst().success)
    }

    /** Puts the clips, already in the note, into the plan's day in this order. */
    fun plan(noteId: Int, day: Int, vararg clipIds: Int) {
        val inNote = noteClips(noteId)
        val items = clipIds.mapIndexed { i, clipId ->
            TripnotePlanAdditionSubRequest(inNote.first { it.clipId == clipId }.tabinoteClipId!!, day, i + 1)
        }
        check(api.addTripnotePlanList(TripnotePlanAdditionRequest(id, noteId, items)).blockingFirst().success)
    }

    fun memo(noteId: Int, title: String, text: String): Int =
        api.setTripnoteMemo(TripnoteMemoUpdateRequest(null, id, noteId, title, text, "false")).blockingFirst().memoId!!

    fun notes(): List<TripnoteNoteData> =
        api.getTripnoteNoteList(TripnoteNoteListRequest(id, null, null)).blockingFirst().data.orEmpty()

    fun clips(): List<TripnoteClipData> =
        api.getTripnoteClipList(TripnoteClipListRequest(id, null, null)).blockingFirst().data.orEmpty()

    fun noteClips(noteId: Int): List<TripnoteClipData> =
        api.getTripnoteClipListOnNote(TripnoteClipListOnNoteRequest(id, noteId, null)).blockingFirst().data.orEmpty()

    fun planDays(noteId: Int): List<TripnotePlanData> =
        api.getTripnotePlanList(TripnotePlanListRequest(id, noteId, null)).blockingFirst().data.orEmpty()

    fun memos(noteId: Int): List<TripnoteMemoData> =
        api.getTripnoteMemoList(TripnoteMemoListRequest(id, noteId)).blockingFirst().data.orEmpty()

    companion object {
        /** Spots and an article of the stub server's catalogue (data/tabinote_sources.json). */
        const val ASAKUSA = "13000001"
        const val SKYTREE = "13000002"
        const val TSUKIJI = "13000003"
        const val CLOSED_SPOT = "13000005"
        const val ARTICLE = "5001"
    }
}
