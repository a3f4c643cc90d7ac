/*
 * Shows the user's favorite folders in a two-column grid and routes taps to folder screens. Each
 * time the fragment resumes, it checks for a stored access token. With a token it asks the view
 * model for folders; without one it shows the login dialog, but only when the network is
 * available. A successful login stores the credentials and runs the same fetch. Each list the view
 * model emits gets a fixed folder inserted at index 0, and `onFolderClick` treats position 0
 * differently. The add button and the adapter's add callback both open `Screen187`.
 */
package jp.dordetia.android.mapplelink.fragments.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.adapters.MultiViewImageAdapter
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.databinding.FragmentFavoritesBinding
import jp.dordetia.android.mapplelink.databinding.FragmentFavoritesBindingImpl
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.FavoriteFolder
import jp.dordetia.android.mapplelink.screens.screen_187.Screen187
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.viewmodel.FavoriteViewModel
import jp.dordetia.android.mapplelink.utils.SpacesItemDecoration

class FavoritesFragment : BaseFragment<FavoriteViewModel, FragmentFavoritesBindingImpl>(),
    MultiViewImageAdapter.OnFavClickListener, LoginDialog.CallbackLogin {

    /**
     * This is set in `onCreateView` and cleared in `onDestroyView`. The `binding` getter throws if
     * it is used while the view does not exist.
     */
    private var _binding: FragmentFavoritesBinding? = null
    override fun createViewModel() = FavoriteViewModel::class.java

    override val titleToolBar: Int = 0

    override val resourceLayout: Int = R.layout.fragment_favorites

    override fun screenId(): ScreenId = ScreenId.FavoritesFragment

    private val binding: FragmentFavoritesBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initData() {
        // The observer is tied to `viewLifecycleOwner`, so emissions stop reaching it once the
        // view is destroyed. Every emission builds a fresh adapter through `setData`.
        viewModel.favFolderListLiveData.observe(viewLifecycleOwner) {
            // The copy lets the fixed entry be inserted without changing the emitted list. With 3
            // server folders, the grid shows 4 items, and the server folders sit at positions 1 to
            // 3.
            val favItems = it.toMutableList()
            favItems.add(
                0, FavoriteFolder(
                    folderName = "すべてのお気に入り",
                    img_url1 = R.drawable.img_1,
                    img_url2 = R.drawable.img_02,
                    img_url3 = R.drawable.img_03,
                    img_url4 = R.drawable.img_4
                )
            )
            setData(favItems)
        }
    }

    /**
     * The check runs on every resume, so coming back to this screen fetches the folders again.
     */
    override fun onResume() {
        super.onResume()
        if (checkIfLoggedIn()) {
            dataManager.setToken(dataManager.accessToken)
            viewModel.getFavoriteFolders()
        } else {
            // When the user is logged out and there is no network, nothing is fetched and no
            // dialog is shown, so the grid stays as it was.
            if ((activity as MainActivity).isNetworkAvailable) LoginDialog.showLogInDialog(
                activity, childFragmentManager, this
            )
        }
    }

    override fun initView() {
        binding.btnAdd.setOnClickListener {
            Navigation.openFragmentWithBackStack(
                requireActivity().supportFragmentManager,
                Screen187(),
                R.id.bottom_container,
                "Favorite"
            )
        }

        // log
        getEventLogger(this).sendEvent(
            "fav_disp",
            emptyList()
        )

        // This spacing decoration is created with 2, which matches the span count used in
        // `setData`.
        binding.favItems.addItemDecoration(SpacesItemDecoration(2, 15))
    }

    private fun setData(data: List<FavoriteFolder>) {
        val adapter = MultiViewImageAdapter(data)
        adapter.setOnFavClickListener(this)
        // A new layout manager and adapter replace the old ones on each emission. The scroll
        // position is not kept across updates.
        val manager = GridLayoutManager(activity, 2)
        binding.favItems.layoutManager = manager
        binding.favItems.adapter = adapter
    }

    /**
     * The token is applied before the fetch so the request runs as the newly logged-in member. The
     * member id is stored as a string.
     */
    override fun onLoginSuccess(email: String, pass: String, token: String, memberId: Long) {
        dataManager.setToken(token)
        dataManager.saveAccountInfo(email, pass, token)
        dataManager.saveMemberId(memberId.toString() + "")
        viewModel.getFavoriteFolders()
    }

    /**
     * If the login dialog is dismissed without logging in, the user is sent back to the previous
     * page instead of staying on an empty favorites screen.
     */
    override fun onCloseDialog() {
        (activity as MainActivity).goToPrevPage()
    }

    /**
     * Logged in means only that a non-empty access token is stored. An empty token counts as
     * logged out.
     */
    private fun checkIfLoggedIn(): Boolean = dataManager.accessToken.length > 0

    companion object {
        const val FOLDER_FAVORITE = "folder_favorite"
        fun newInstance(): FavoritesFragment = FavoritesFragment()
    }

    override fun onFolderClick(pos: Int, favoriteFolder: FavoriteFolder?) {
        val bundle = Bundle()
        bundle.putParcelable(FOLDER_FAVORITE, favoriteFolder)
        // Position 0 is always the inserted fixed entry. The bundle carrying the folder is passed
        // only for real folders at position 1 and above.
        if (pos == 0) {
            // move folder favorite
            navigator.switchFragment(ScreenId.FavoriteFolderDetailsFragment, false)

        } else { //navigate to folder detail
            navigator.switchFragment(ScreenId.FolderDetailFragment, false, true, bundle)
        }
    }

    override fun onAddClick() {
        Navigation.openFragmentWithBackStack(
            requireActivity().supportFragmentManager,
            Screen187(),
            R.id.bottom_container,
            "Favorite"
        )
    }
}
