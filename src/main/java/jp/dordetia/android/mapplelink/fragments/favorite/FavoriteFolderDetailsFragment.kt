/*
 * Shows a paged list of favorite items from FavoriteFolderDetailsViewModel and opens the item that
 * is tapped. initView wires the header back button, the RecyclerView and a scroll listener that
 * asks the view model for the next page at the bottom of the list. initData observes the loading
 * flag and the list LiveData, then starts the first load. The adapter holds favList itself, so
 * each list emission refills that list in place before the adapter is notified. onClick picks the
 * article screen, the spot screen or an external map view by item type.
 */
package jp.dordetia.android.mapplelink.fragments.favorite

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.adapters.FavoriteItemAdapter
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentFavoriteFolderDetailsBinding
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.viewmodel.FavoriteFolderDetailsViewModel

/**
 * All of the member's favorites in one list, 20 a page; the next page loads when the list is
 * scrolled to its end. A tap opens the item as FolderDetailFragment does.
 */
class FavoriteFolderDetailsFragment :
    BaseFragment<FavoriteFolderDetailsViewModel, FragmentFavoriteFolderDetailsBinding>(),
    FavoriteItemAdapter.OnFavItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentFavoriteFolderDetailsBinding? = null
    private val binding: FragmentFavoriteFolderDetailsBinding get() = _binding!!
    /**
     * The adapter is given this same list object, so it is changed in place and never reassigned.
     */
    private val favList = mutableListOf<FavoriteItemModel?>()

    override fun createViewModel() = FavoriteFolderDetailsViewModel::class.java

    override val titleToolBar: Int = 0

    override val resourceLayout: Int = R.layout.fragment_favorite_folder_details

    override fun screenId(): ScreenId = ScreenId.FavoriteFolderDetailsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavoriteFolderDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the view tree is not held once the view is gone, while the fragment object
        // itself may still exist.
        _binding = null
    }

    override fun initView() {
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })
        binding.favFolderDetailsList.run {
            layoutManager = LinearLayoutManager(this@FavoriteFolderDetailsFragment.context)
            addItemDecoration(DividerItemDecoration(this@FavoriteFolderDetailsFragment.context, DividerItemDecoration.VERTICAL))
            adapter = FavoriteItemAdapter(favList, this@FavoriteFolderDetailsFragment)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false when no content is left below. The loading
                    // check stops repeated loadMore calls while a page is in flight, and a null
                    // loading value counts as not loading. onScrolled also fires with zero deltas
                    // after a layout, so a list too short to scroll also triggers loadMore.
                    if (!recyclerView.canScrollVertically(1) && viewModel.isLoadingLiveData.value != true) {
                        viewModel.loadMore()
                    }
                }
            })
        }
    }

    override fun initData() {
        viewModel.isLoadingLiveData.observe(viewLifecycleOwner) {
            binding.favListProgress.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.favListLiveData.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list, so only items in the latest emitted list are
            // shown.
            favList.clear()
            favList.addAll(it)
            binding.favFolderDetailsList.adapter?.notifyDataSetChanged()
        }
        viewModel.loadFirst()
    }

    override fun onClick(item: FavoriteItemModel) {
        // Types other than article, spot and location are ignored, as are article items without
        // articleId and spot items without mgCd.
        when (item.type) {
            "article" -> item.articleId?.let { id ->
                val bundle = Bundle()
                // Only memberFavoriteId and aId are filled in this object, which is passed
                // serialized under the key "response".
                bundle.putSerializable("response", BdashArticlesResponse().apply {
                    memberFavoriteId = item.memberFavId
                    aId = id
                })
                Navigation.openFragmentWithBackStack(
                    requireActivity().supportFragmentManager, CardDetails.newInstance(bundle),
                    R.id.bottom_container, "Card Cover Details"
                )
            }
            "spot" -> item.mgCd?.let {
                val bundle = Bundle()
                bundle.putString("mgCd", item.mgCd)
                Navigation.openFragmentWithBackStack(
                    requireActivity().supportFragmentManager, SpotDetails.newInstance(bundle),
                    R.id.bottom_container, "Card Cover Details"
                )
            }
            "location" -> {
                // The location must be two parts separated by a single space. For example, "35.68
                // 139.76" gives q=loc:35.68,139.76. A null location, a comma or a double space
                // gives a size other than 2, and nothing opens.
                val latlng = item.location?.split(" ")
                if (latlng?.size == 2) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:${latlng[0]},${latlng[1]}")))
                }
            }
        }
    }
}
