/*
 * Shows an outline screen for an EPUB publication with five views: table-of-contents list, page
 * thumbnails, bookmarks, spots and favorites. Each view has a bottom button that swaps a fragment
 * into the container and saves that view as the one to reopen next time. Two header tabs pair the
 * views (list with thumbnail, spot with favorite), and the shared isInnerClick flag stops a tab
 * click and a button click from triggering each other forever. Inputs arrive as intent extras, and
 * the favorite and spot lists are stored back into the intent when favorites change, so fragments
 * built later read the new lists. A connectivity callback tracks network state, which decides
 * whether the favorite tab may open and whether spot details come from the local database or the
 * online details screen.
 */
package jp.dordetia.android.mapplelink.epub

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import java.util.Calendar

import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus
import jp.dordetia.android.mapplelink.activity.winker_map.fragment.SpotDetailFragment
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.BookmarkVo
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.data.FavoriteItem
import jp.dordetia.android.mapplelink.databinding.ActivityEpubOutlineBinding
import jp.dordetia.android.mapplelink.db.entity.BookEntity
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.epub.fragments.EpubBookmarksFragment
import jp.dordetia.android.mapplelink.epub.fragments.EpubContentListDisplayMode
import jp.dordetia.android.mapplelink.epub.fragments.EpubContentListFragment
import jp.dordetia.android.mapplelink.epub.fragments.EpubFavoriteFragment
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.EpubPageInfo
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.utils.checkIfLoggedIn
import jp.dordetia.android.mapplelink.utils.onSwitchFragment
import jp.dordetia.android.mapplelink.utils.remove
import jp.dordetia.android.mapplelink.utils.show
import jp.dordetia.android.mapplelink.widget.MappleDialog

import org.readium.r2.shared.Publication

/**
 * Serves as the EPubNavigator for the spot and favorite fragments. Each one is given this activity
 * through setNavigator, so picking a spot there calls openSpotDetail.
 */
class EpubOutlineActivity : AppCompatActivity(), EPubNavigator {

    /**
     * Nullable so that onDestroy can drop the view hierarchy; the binding getter below throws if
     * it is used after that.
     */
    private var _binding: ActivityEpubOutlineBinding? = null
    /**
     * Every extra is read lazily on first use. The casts throw if the extra is missing or has
     * another type.
     */
    private val book by lazy {
        intent.getSerializableExtra("TAG_BOOK") as BookEntity
    }

    private val pageInfo by lazy {
        intent.getSerializableExtra("TAG_PAGE_INFO") as EpubPageInfo
    }

    private val publication by lazy {
        intent.getSerializableExtra("PUBLICATION") as Publication
    }

    private val baseURL by lazy {
        intent.getStringExtra("TAG_BASE_URL")
    }

    private val isbnEdition by lazy {
        intent.getStringExtra("TAG_ISBN_EDITION")
    }

    private val disableFavorite by lazy {
        intent.getBooleanExtra("TAG_FAVORITE_DISABLE", false)
    }

    /**
     * Defaults to true, so without this extra the list, thumbnail and bookmark buttons stay
     * visible and the fallback start view is the list.
     */
    private val paperFlag by lazy {
        intent.getBooleanExtra("TAG_PAPER_FLAG", true)
    }

    private val defaultView by lazy {
        intent.getStringExtra("TAG_DEFAULT_VIEW")
    }

    private val appendixPages by lazy {
        intent.getStringExtra("TAG_APPENDIX_PAGES")
    }

    private val binding get() = _binding!!

    lateinit var dataManager: AppDataManager
    /**
     * Set by the button listeners: 1 list, 2 thumbnail, 3 bookmark, 4 spot, 5 favorite. Stays 0
     * until a button is clicked. The tab listeners read it to choose which button to click.
     */
    private var viewMode = 0
    /**
     * True while tab1 is the selected tab; the back handler clicks this tab again after popping
     * the back stack.
     */
    private var currentTabState = true
    /**
     * Breaks the loop between tabs and buttons. Example: clicking listBtn with the flag false sets
     * it true and calls tab1. Tab1 sees true, resets it to false and does not click listBtn again.
     * Clicking tab1 first runs the same handshake in the other direction.
     */
    private var isInnerClick = false
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Stays false until the callback's onAvailable fires, so the screen acts as offline until the
     * first network is reported.
     */
    var isNetworkAvailable = false
    private var mSpotDb: SpotDb? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            System.out.println("DKS onAvailable")
            isNetworkAvailable = true
        }

        override fun onLost(network: Network) {
            isNetworkAvailable = false
        }
    }

    /**
     * The binding must exist before setUpToolBar attaches listeners and sets button visibility.
     * Both must be done before the performClick calls below, which check that visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityEpubOutlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dataManager = AppDataManager(this)

        setUpToolBar()
        checkChangeNetwork()

        val viewBtnId = dataManager.getPrevEpubOutlineButtonAction()
        // Uses the saved button when defaultView is null or empty. It also uses the saved button
        // when defaultView is "list" and the saved value is "list" or "thumbnail"; otherwise
        // defaultView wins. Example: defaultView "list" with saved "thumbnail" gives thumbnail;
        // "list" with saved "spot" gives list; "spot" gives spot whatever was saved.
        val buttonId = if (defaultView.isNullOrEmpty() || (defaultView == "list" && (viewBtnId == "list" || viewBtnId == "thumbnail"))) viewBtnId else defaultView

        // Open the remembered view if its button is shown, otherwise fall back to the default view
        when (buttonId) {
            "list" -> if (binding.listBtn.visibility == View.VISIBLE) {
                binding.listBtn.performClick()
                return
            }
            "spot" -> if (binding.btnSpot.visibility == View.VISIBLE) {
                binding.btnSpot.performClick()
                return
            }
            "favorite" -> if (binding.btnFavorite.visibility == View.VISIBLE) {
                binding.btnFavorite.performClick()
                return
            }
            "thumbnail" -> if (binding.thumbnailBtn.visibility == View.VISIBLE) {
                binding.thumbnailBtn.performClick()
                return
            }
            "bookmark" -> if (binding.bookmarkBtn.visibility == View.VISIBLE) {
                binding.bookmarkBtn.performClick()
                return
            }
        }
        // Reached when the chosen id matches no case or its button is hidden: list for paper
        // books, otherwise spot.
        if (paperFlag) binding.listBtn.performClick() else binding.btnSpot.performClick()
    }

    /**
     * Builds the back handler, the tab and button listeners, and the button visibility; onCreate
     * relies on all of these when it clicks the start view.
     */
    private fun setUpToolBar() {
        title = publication.metadata.title

        // Created here, but it is only added to the back dispatcher in openSpotDetail; the header
        // back button calls it directly. When entries are on the back stack it pops one and clicks
        // the remembered tab again. With the flag false, that click also clicks the matching view
        // button and rebuilds its fragment.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                    if (currentTabState) binding.tab1.performClick() else binding.tab2.performClick()
                } else finish()
            }
        }

        binding.headerBackBtn.setOnClickListener {
            backPressedCallback?.handleOnBackPressed()
        }

        binding.headerTitle.text = book.title

        // Highlights tab1. On a direct click it opens the first view of the current pair: list for
        // modes 1 and 2, spot for modes 4 and 5. Modes 0 and 3 open nothing.
        binding.tab1.setOnClickListener {
            currentTabState = true
            binding.tab1.setBackgroundResource(R.drawable.tab_item2)
            binding.tab1.setTextColor(Color.BLACK)
            binding.tab2.setTextColor(Color.parseColor("#888888"))
            binding.tab2.setBackgroundColor(Color.parseColor("#00000000"))
            if (!isInnerClick) {
                isInnerClick = true
                when (viewMode) {
                    1, 2 -> binding.listBtn.performClick()
                    4, 5 -> binding.btnSpot.performClick()
                }
            } else {
                isInnerClick = false
            }
        }

        // For the spot pair, the favorite tab needs both a network and a login. On either failure
        // it resets the flag so the next click is not taken as an inner one, and returns before
        // restyling the tabs.
        binding.tab2.setOnClickListener {
            if (viewMode == 4 || viewMode == 5) {
                if (!isNetworkAvailable) {
                    MappleDialog()
                        .setMessage(R.string.favorite_tab_internet_error)
                        .setActionOne(R.string.txt_close, R.color.textColorBlue)
                        .showDialog(supportFragmentManager)
                    isInnerClick = false
                    return@setOnClickListener
                }

                if (!checkIfLoggedIn(dataManager)) {
                    showLoginDialog()
                    isInnerClick = false
                    return@setOnClickListener
                }
            }

            currentTabState = false
            binding.tab2.setBackgroundResource(R.drawable.tab_item2)
            binding.tab2.setTextColor(Color.BLACK)
            binding.tab1.setTextColor(Color.parseColor("#888888"))
            binding.tab1.setBackgroundColor(Color.parseColor("#00000000"))
            if (!isInnerClick) {
                isInnerClick = true
                when (viewMode) {
                    // Thumbnail for the list pair, favorites for the spot pair, following the same
                    // handshake as tab1.
                    1, 2 -> binding.thumbnailBtn.performClick()
                    4, 5 -> binding.btnFavorite.performClick()
                }
            } else {
                isInnerClick = false
            }
        }

        // Each view button sets viewMode, retitles the header and tabs, syncs the tab selection
        // through the flag handshake, replaces the fragment, highlights itself and saves its id
        // for the next onCreate.
        binding.listBtn.setOnClickListener {
            viewMode = 1
            binding.headerTitle.text = getString(R.string.ebook_title_moving_pages)
            binding.tab1.text = getString(R.string.ebook_title_table_of_contents)
            binding.tab2.text = getString(R.string.ebook_title_thumbnail)
            binding.tabLayout.show()
            if (!isInnerClick) {
                isInnerClick = true
                binding.tab1.callOnClick()
            } else {
                isInnerClick = false
            }

            binding.containerTitle.remove()
            binding.container.show()

            showContentListFragmentByListMode()
            // Argument order is list, thumbnail, bookmark, spot, favorite; gray105 marks the
            // active button and gray205 the others.
            setBtnColors(
                R.color.gray105,
                R.color.gray205,
                R.color.gray205,
                R.color.gray205,
                R.color.gray205
            )
            dataManager.savePrevEpubOutlineButtonAction("list")
        }

        binding.thumbnailBtn.setOnClickListener {
            viewMode = 2
            binding.headerTitle.text = getString(R.string.ebook_title_moving_pages)
            binding.tab1.text = getString(R.string.ebook_title_table_of_contents)
            binding.tab2.text = getString(R.string.ebook_title_thumbnail)
            binding.tabLayout.show()
            if (!isInnerClick) {
                isInnerClick = true
                binding.tab2.callOnClick()
            } else {
                isInnerClick = false
            }

            binding.containerTitle.text = getString(R.string.ebook_title_thumbnail)
            binding.containerTitle.show()
            binding.container.show()

            showContentListFragmentByGridMode()
            setBtnColors(
                R.color.gray205,
                R.color.gray105,
                R.color.gray205,
                R.color.gray205,
                R.color.gray205
            )
            dataManager.savePrevEpubOutlineButtonAction("thumbnail")
        }

        // The bookmark view has no paired tab, so it hides the tab bar and does not touch
        // isInnerClick.
        binding.bookmarkBtn.setOnClickListener {
            viewMode = 3
            binding.headerTitle.text = getString(R.string.ebook_title_bookmark)
            binding.tabLayout.remove()

            binding.containerTitle.text = getString(R.string.ebook_title_bookmark)
            binding.containerTitle.show()
            binding.container.show()

            showBookmarksFragmentByGridMode()
            setBtnColors(
                R.color.gray205,
                R.color.gray205,
                R.color.gray105,
                R.color.gray205,
                R.color.gray205
            )
            dataManager.savePrevEpubOutlineButtonAction("bookmark")
        }

        binding.btnSpot.setOnClickListener {
            viewMode = 4
            binding.headerTitle.text = getString(R.string.ebook_title_spot)
            binding.tab1.text = getString(R.string.ebook_title_spot)
            binding.tab2.text = getString(R.string.ebook_title_favorite)
            binding.tabLayout.show()
            if (!isInnerClick) {
                isInnerClick = true
                binding.tab1.callOnClick()
            } else {
                isInnerClick = false
            }

            binding.containerTitle.remove()
            binding.container.show()

            showSpotFragment()
            setBtnColors(
                R.color.gray205,
                R.color.gray205,
                R.color.gray205,
                R.color.gray105,
                R.color.gray205
            )
            dataManager.savePrevEpubOutlineButtonAction("spot")
        }

        binding.btnFavorite.setOnClickListener {
            viewMode = 5
            binding.headerTitle.text = getString(R.string.ebook_title_spot)
            binding.tab1.text = getString(R.string.ebook_title_spot)
            binding.tab2.text = getString(R.string.ebook_title_favorite)
            binding.tabLayout.show()
            if (!isInnerClick) {
                isInnerClick = true
                binding.tab2.callOnClick()
            } else {
                isInnerClick = false
            }

            binding.containerTitle.remove()
            binding.container.show()

            showFavoriteFragment()
            setBtnColors(
                R.color.gray205,
                R.color.gray205,
                R.color.gray205,
                R.color.gray205,
                R.color.gray105
            )
            dataManager.savePrevEpubOutlineButtonAction("favorite")
        }

        // Runs after the listeners exist, so the visibility checks in onCreate see these values.
        // disableFavorite hides the spot pair, and a false paperFlag hides the list, thumbnail and
        // bookmark buttons.
        with(binding) {
            if (disableFavorite) {
                btnSpot.visibility = View.GONE
                btnFavorite.visibility = View.GONE
            }

            listBtn.visibility = if (paperFlag) View.VISIBLE else View.GONE
            thumbnailBtn.visibility = if (paperFlag) View.VISIBLE else View.GONE
            bookmarkBtn.visibility = if (paperFlag) View.VISIBLE else View.GONE
        }
    }

    /**
     * Tints the five view buttons with the given color resource ids.
     */
    private fun setBtnColors(
        list: Int,
        thumbnail: Int,
        bookmark: Int,
        btnSpot: Int,
        btnFavorite: Int
    ) {
        binding.listBtn.setColorFilter(this@EpubOutlineActivity.getColor(list))
        binding.thumbnailBtn.setColorFilter(this@EpubOutlineActivity.getColor(thumbnail))
        binding.bookmarkBtn.setColorFilter(this@EpubOutlineActivity.getColor(bookmark))
        binding.btnSpot.setColorFilter(this@EpubOutlineActivity.getColor(btnSpot))
        binding.btnFavorite.setColorFilter(this@EpubOutlineActivity.getColor(btnFavorite))
        binding.btnFavorite.invalidate()
    }

    fun getRootView(): ViewGroup = binding.root

    /**
     * Table of contents as a list. baseURL!! throws if the TAG_BASE_URL extra is absent.
     */
    private fun showContentListFragmentByListMode() {
        supportFragmentManager.beginTransaction()
            .replace(
                binding.container.id, EpubContentListFragment.newInstance(
                    publication,
                    EpubContentListDisplayMode.LIST,
                    baseURL!!,
                    appendixPages
                )
            )
            .commitAllowingStateLoss()
    }

    /**
     * Same fragment as the list view, in grid mode for page thumbnails.
     */
    private fun showContentListFragmentByGridMode() {
        supportFragmentManager.beginTransaction()
            .replace(
                binding.container.id, EpubContentListFragment.newInstance(
                    publication,
                    EpubContentListDisplayMode.GRID,
                    baseURL!!,
                    appendixPages
                )
            )
            .commitAllowingStateLoss()
    }

    /**
     * The lambda hides the container title; the fragment decides when to call it.
     */
    private fun showBookmarksFragmentByGridMode() {
        supportFragmentManager.beginTransaction()
            .replace(
                binding.container.id,
                EpubBookmarksFragment.newInstance(
                    isbnEdition!!,
                    baseURL!!,
                    publication
                ) {
                    binding.containerTitle.visibility = View.GONE
                })
            .commitAllowingStateLoss()
    }

    /**
     * Public twin of showSpotFragment that rebuilds the spot fragment. It reads TAG_SPOT_ITEM_LIST
     * from the intent each time, so it shows whatever list was last stored there.
     */
    fun reloadSpotFragment() {
        val spotItemList = intent.getParcelableArrayListExtra<FavoriteItem>("TAG_SPOT_ITEM_LIST")
            ?: arrayListOf()
        val fragment = EpubFavoriteFragment.newInstance(
            isbnEdition!!,
            spotItemList,
            "spot",
            book,
            pageInfo
        )
        fragment.setNavigator(this)
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment)
            .commitAllowingStateLoss()
    }

    private fun showSpotFragment() {
        val spotItemList = intent.getParcelableArrayListExtra<FavoriteItem>("TAG_SPOT_ITEM_LIST")
            ?: arrayListOf()
        val fragment = EpubFavoriteFragment.newInstance(
            isbnEdition!!,
            spotItemList,
            "spot",
            book,
            pageInfo
        )
        fragment.setNavigator(this)
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Builds the favorite fragment from TAG_FAV_ITEM_LIST, which updateFavoriteItemList and
     * reloadFavoriteItemList overwrite.
     */
    private fun showFavoriteFragment() {
        val favItemList = intent.getParcelableArrayListExtra<FavoriteItem>("TAG_FAV_ITEM_LIST")
            ?: arrayListOf()
        val fragment = EpubFavoriteFragment.newInstance(
            isbnEdition!!,
            favItemList,
            "favorite",
            book,
            pageInfo
        )
        fragment.setNavigator(this)
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * mgCd.toInt() throws NumberFormatException for a non-numeric code. Offline, the spot is
     * marked as a favorite when any local bookmark for this edition has the same spot id, and the
     * local SpotDetailFragment opens. Online, the SpotDetails screen opens on the back stack under
     * a fixed tag. Both go into bottom_container.
     */
    override fun openSpotDetail(mgCd: String) {
        if (!isNetworkAvailable) {
            val localDb = LocalDb(this)
            val list = localDb.getBookmarkList(isbnEdition)
            var isFavSpot = false

            for (i in list) {
                if (i.spotId == mgCd.toInt()) {
                    isFavSpot = true
                    break
                }
            }

            val bundle = Bundle().apply {
                putInt("spot_id", mgCd.toInt())
                putString("publish_id", isbnEdition)
                putBoolean("is_fav_spot", isFavSpot)
                putString("displaySource", "EpubFavoriteFragment")
            }

            onSwitchFragment(SpotDetailFragment(), bundle, R.id.bottom_container)
        } else {
            val bundle = Bundle().apply {
                putString("mgCd", mgCd)
                putSerializable("TAG_BOOK", book)
                putString("caller", EpubFavoriteFragment::class.simpleName)
                putString("displaySource", "EpubFavoriteFragment")
            }

            Navigation.openFragmentWithBackStack(
                supportFragmentManager,
                SpotDetails.newInstance(bundle),
                R.id.bottom_container,
                "Card Cover Details"
            )
        }

        // This is the only place the back callback joins the dispatcher. Until a detail has been
        // opened, system back uses the default handling.
        onBackPressedDispatcher.addCallback(backPressedCallback!!)
    }

    /**
     * Unregisters the network callback registered in checkChangeNetwork, then releases the binding
     * and removes the back callback from the dispatcher.
     */
    override fun onDestroy() {
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .unregisterNetworkCallback(networkCallback)

        super.onDestroy()

        _binding = null
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    /**
     * On API 24 and above it follows the system default network. Below that it listens to any
     * network with the INTERNET capability, so onLost of any one such network sets the flag to
     * false.
     */
    private fun checkChangeNetwork() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            cm.registerNetworkCallback(request, networkCallback)
        }
    }

    /**
     * On success it stores the token, account data and member id. It does not reopen the favorite
     * tab, so the user taps it again.
     */
    private fun showLoginDialog() {
        LoginDialog.showLogInDialog(
            this,
            supportFragmentManager,
            object : LoginDialog.CallbackLogin {
                override fun onLoginSuccess(
                    email: String,
                    pass: String,
                    token: String,
                    memberId: Long
                ) {
                    dataManager.apply {
                        setToken(token)
                        saveAccountInfo(email, pass, token)
                        saveMemberId(memberId.toString())
                    }
                }

                override fun onCloseDialog() {}
            })
    }

    /**
     * Rebuilds the favorite list from the local bookmarks of this edition. Each rebuilt item keeps
     * memberFavoriteId and sort from the previous list entry with the same mgCd. Example: old
     * entry mgCd 12 has id 7 and sort 1, and a bookmark for spot 12 yields an item with id 7 and
     * sort 1; a bookmarked spot with no old entry keeps the defaults.
     */
    private fun reloadFavoriteItemList() {
        val oldFavItemList =
            intent.getParcelableArrayListExtra<FavoriteItem>("TAG_FAV_ITEM_LIST") ?: arrayListOf()
        val bookmarks = LocalDb(this).getBookmarkList(isbnEdition)
        val favItemList = bookmarks.map { vo ->
            FavoriteItem().apply {
                type = "spot"
                mgCd = vo.spotId
                expGuidesPicUrl1 = vo.photoName ?: ""
                poiName = vo.spotName
                icon = vo.genre
                isbnEdition = vo.publishId

                oldFavItemList.find { it.mgCd == mgCd }?.let {
                    memberFavoriteId = it.memberFavoriteId
                    sort = it.sort
                }
            }
        }

        // Written back before the spot list is read, so later fragment builds see the rebuilt
        // favorites.
        intent.putExtra("TAG_FAV_ITEM_LIST", ArrayList(favItemList))
        // With no spot list extra there is nothing to sync, so it stops here.
        val spotItemList =
            intent.getParcelableArrayListExtra<FavoriteItem>("TAG_SPOT_ITEM_LIST") ?: return

        // Spot items are matched against the previous favorite list, not the rebuilt one. A spot
        // with no match gets a null id and sort.
        spotItemList.forEach { item ->
            val favItem = oldFavItemList.find { item.mgCd == it.mgCd }
            item.memberFavoriteId = favItem?.memberFavoriteId
            item.sort = favItem?.sort
        }
    }

    /**
     * With a null modifiedMgCd nothing is edited and only the rebuild runs. Otherwise it edits the
     * matching item or appends a new one. sort becomes ANY_TABINOTE_REGISTERED_FLG_TRUE only when
     * the flag is true; null counts as false and gives 0.
     */
    fun updateFavoriteItem(
        modifiedMgCd: Int? = null,
        modifiedFavId: Int? = null,
        modifiedAnyTabinoteRegisteredFlg: Boolean? = null,
    ) {
        val favItemList =
            intent.getParcelableArrayListExtra<FavoriteItem>("TAG_FAV_ITEM_LIST") ?: arrayListOf()

        modifiedMgCd?.let {
            val updateFavItem = favItemList.find { it.mgCd == modifiedMgCd }
            if (updateFavItem != null) {
                updateFavItem.memberFavoriteId = modifiedFavId
                updateFavItem.sort = if (modifiedAnyTabinoteRegisteredFlg == true) TripnoteClipModel.ANY_TABINOTE_REGISTERED_FLG_TRUE else 0

            } else {
                val newFav = FavoriteItem().apply {
                    this.mgCd = modifiedMgCd
                    memberFavoriteId = modifiedFavId
                    sort = if (modifiedAnyTabinoteRegisteredFlg == true) TripnoteClipModel.ANY_TABINOTE_REGISTERED_FLG_TRUE else 0
                }
                favItemList.add(newFav)
            }
        }

        reloadFavoriteItemList()
    }

    /**
     * Stores the given list, clears the local bookmarks and adds one back for each favorite whose
     * code exists in the spot database. It then rebuilds the lists and clicks tab1. getAllSpot
     * must run before updateDb because it assigns the mSpotDb that updateDb reads.
     */
    fun updateFavoriteItemList(listFavorite: List<FavoriteItem>) {
        intent.putExtra("TAG_FAV_ITEM_LIST", ArrayList(listFavorite))
        val localDb = LocalDb(this)
        val allSpotList = getAllSpot()

        localDb.deleteAllBookmark(false)

        listFavorite.forEach { favItem ->
            val spotVo = allSpotList.find { it.mgdCode == favItem.mgCd }
            if (spotVo != null) updateDb(localDb, favItem)
        }

        reloadFavoriteItemList()
        binding.tab1.performClick()
    }

    /**
     * Opens the spot database file for this edition and keeps it in mSpotDb as a side effect.
     * Returns an empty list, leaving mSpotDb as it was, when no file path is found.
     */
    private fun getAllSpot(): List<SpotVo> {
        val dbFilePath = FileUtil.getDbFilePath(this, isbnEdition)

        return if (dbFilePath != null) {
            mSpotDb = SpotDb(this, dbFilePath)
            mSpotDb?.getAllSpotList() ?: arrayListOf()
        } else arrayListOf()
    }

    /**
     * Skips the item when it has no mgCd, when mSpotDb is null or when the spot is not found. Both
     * seq and spotId get the spot code, a missing photo becomes an empty string, and addDate is
     * the current time.
     */
    private fun updateDb(localDb: LocalDb, favItem: FavoriteItem) {
        val spotNo: Int? = favItem.mgCd?.toInt()
        val spotData: SpotVo? = if (spotNo != null)
            mSpotDb?.getSpotData(spotNo, GuideStatus.getInstance().isSupportedDynamicCategory)
        else null

        if (spotData != null) {
            val item = BookmarkVo().apply {
                seq = spotData.mgdCode
                publishId = isbnEdition
                spotId = spotData.mgdCode
                spotName = spotData.name
                latitude = spotData.latitude
                longitude = spotData.longitude
                categoryCode = spotData.categoryLarge
                photoName = if (spotData.gPhoto1 == null) "" else spotData.gPhoto1
                addDate = Calendar.getInstance().time
            }

            localDb.addBookmark(item)
        }
    }
}
