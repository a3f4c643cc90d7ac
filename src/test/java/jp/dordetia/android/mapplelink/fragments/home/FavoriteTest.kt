/*
 * Robolectric tests of the favourites screens for a HomeMember: folders and their items, a folder
 * without dates, creating a folder, and the login prompt when logged out. Data is put on the
 * server first, through the store or the member's own API calls. Only then is the app logged in
 * and a MainScreen built, so the screens load that data when they open. MainScreen.settle polls
 * until the lists reach their expected counts, and closeAll ends every opened screen after each
 * test.
 */
package jp.dordetia.android.mapplelink.fragments.home

import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.TestServer
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.CreateFavoriteRequest
import jp.dordetia.android.mapplelink.fragments.favorite.FavoriteFolderDetailsFragment
import jp.dordetia.android.mapplelink.fragments.favorite.FavoritesFragment
import jp.dordetia.android.mapplelink.fragments.favorite.FolderDetailFragment
import jp.dordetia.android.mapplelink.screens.screen_187.Screen187
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The favourites screens (opened as the app's navigator opens them), against the stub server. */
@RunWith(RobolectricTestRunner::class)
class FavoriteTest {
    @After
    fun close() = MainScreen.closeAll()

    /**
     * Each test gets a new member with a unique email, so rows from other tests never match this
     * member.
     */
    private val member = HomeMember()

    private fun favourites(main: MainScreen): FavoritesFragment {
        // The favourites screen is opened through switchFragment, the same way the app's navigator
        // opens it.
        main.activity.switchFragment(ScreenId.FavoritesFragment, false, true, null)
        return main.screen()
    }

    @Test
    fun showsTheFoldersAFoldersItemsAndAllFavourites() {
        // insert returns the new row; its id is read as a string so it can be used as
        // memberFolderId.
        val folder = TestServer.server.store().table("favorite_folders").insert(JsonObject().apply {
            addProperty("member_id", member.id.toLong()); addProperty("folder_name", "京都旅行")
            addProperty("start_date", "2024-05-01"); addProperty("end_date", "2024-05-03")
        }).get("id").asString
        // Two favourites go into the folder and one outside it, so the folder shows 2 items and
        // all favourites shows 3.
        member.api.updateFavouriteTop(CreateFavoriteRequest(member.id, "article", "1003", memberFolderId = folder)).blockingFirst()
        member.api.updateFavouriteTop(CreateFavoriteRequest(member.id, "spot", mgCd = "26000002", memberFolderId = folder)).blockingFirst()
        member.api.updateFavouriteTop(CreateFavoriteRequest(member.id, "article", "1006")).blockingFirst()
        member.logIn()
        val main = MainScreen()
        val favs = favourites(main)
        val folders = favs.list(R.id.favItems)
        main.settle { folders.adapter?.itemCount == 2 } // all favourites, the folder

        // Position 0 is all favourites and position 1 the folder, and the tap lands on its image
        // card.
        main.tapItem(folders, 1, R.id.image_card)
        val detail = main.screen<FolderDetailFragment>()
        val items = detail.list(R.id.rcvFavFolder)
        main.settle { items.adapter?.itemCount == 2 }
        // texts gathers every string shown in the list, so both titles must appear somewhere in
        // it.
        assertTrue(listOf("嵐山の竹林と渡月橋", "渡月橋").all { it in texts(items) })
        // A further settle lets the title bind after the list has filled.
        main.settle()
        assertEquals("京都旅行", (detail.view(R.id.tvTitle) as TextView).text.toString())

        // Opening favourites again returns to the folder list; it is looked up afresh because a
        // new fragment is shown.
        val again = favourites(main).list(R.id.favItems)
        main.settle { again.adapter?.itemCount == 2 }
        main.tapItem(again, 0, R.id.image_card)
        val all = main.screen<FavoriteFolderDetailsFragment>().list(R.id.favFolderDetailsList)
        // All favourites holds the three items, including the one in no folder.
        main.settle { all.adapter?.itemCount == 3 }
        assertTrue("函館山からの夜景" in texts(all))
    }

    @Test
    fun aFolderWithoutDatesShowsNoNull() {
        // This folder is given no start or end date.
        TestServer.server.store().table("favorite_folders").insert(JsonObject().apply {
            addProperty("member_id", member.id.toLong()); addProperty("folder_name", "いつか行く")
        })
        member.logIn()
        val main = MainScreen()
        val folders = favourites(main).list(R.id.favItems)
        main.settle { folders.adapter?.itemCount == 2 } // all favourites, the folder

        main.tapItem(folders, 1, R.id.image_card)
        val detail = main.screen<FolderDetailFragment>()
        main.settle()
        assertEquals("いつか行く", (detail.view(R.id.tvTitle) as TextView).text.toString())
        // The missing dates must not come out as the text "null".
        assertFalse("null" in (detail.view(R.id.tvDateTime) as TextView).text.toString())
    }

    @Test
    fun aNewFolderIsSaved() {
        member.logIn()
        val main = MainScreen()
        // btnAdd opens Screen187, the new-folder form.
        main.tap(favourites(main).view(R.id.btnAdd))
        val add = main.screen<Screen187>()
        // Four text fields are filled, the first with the folder name that the check below looks
        // for.
        listOf(R.id.screen_184_editText_1 to "金沢旅行", R.id.screen_184_editText_2 to "家族",
            R.id.screen_184_editText_3 to "電車", R.id.screen_184_editText_4 to "兼六園へ")
            .forEach { (id, text) -> (add.view(id) as EditText).setText(text) }

        main.tap(add.view(R.id.screen_184_btnRight))
        // The folder counts as saved once a row with that name exists for this member.
        main.settle { member.rows("favorite_folders").any { it.get("folder_name").asString == "金沢旅行" } }
    }

    @Test
    fun favouritesNeedALogin() {
        // No logIn here, so the app has no session when favourites opens.
        val main = MainScreen()
        favourites(main)
        // The latest dialog holds the login email field, which marks it as the login dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_editText_email))
    }
}
