/*
 * Shows one favorite folder: a header built from the folder's fields and a list of its saved
 * items. The folder arrives in the arguments under `FavoritesFragment.FOLDER_FAVORITE`. Its fields
 * are copied into the view model's observable fields, which the layout binds through
 * `binding.viewModel`. The item list comes from the subject returned by `viewModel.transform`,
 * keyed by the folder's member folder id, and each emission installs a new adapter. Tapping an
 * item opens a screen that depends on the item type: an article card, a spot page, or an external
 * map view.
 */
package jp.dordetia.android.mapplelink.fragments.favorite

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.adapters.FavoriteItemAdapter
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.databinding.FragmentFolderDetailBinding
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.model.FavoriteFolder
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.utils.formatCreatedDate

class FolderDetailFragment : BaseFragment<FolderDetailViewModel, FragmentFolderDetailBinding>(),
    FavoriteItemAdapter.OnFavItemClickListener {

    private var _binding: FragmentFolderDetailBinding? = null
    /**
     * This stays null when no folder argument is passed. In that case the header fields are never
     * set, and `transform` receives a null id.
     */
    private var folderFavorite: FavoriteFolder? = null
    override fun createViewModel() = FolderDetailViewModel::class.java

    override val titleToolBar: Int = 0

    override val resourceLayout: Int = R.layout.fragment_folder_detail
    override fun screenId(): ScreenId = ScreenId.FolderDetailFragment

    private val binding: FragmentFolderDetailBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFolderDetailBinding.inflate(inflater, container, false)
        // As BaseFragment.onCreateView does: the folder's title, dates, memo, companions, transport.
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {
        binding.btnBack.setOnClickListener {
            navigator.onBackPressed()
        }
    }

    override fun initData() {
        arguments?.let {
            folderFavorite = it.getParcelable(FavoritesFragment.FOLDER_FAVORITE)
        }
        folderFavorite?.run {
            // A missing date becomes an empty string rather than being skipped. If only the start
            // date exists, the range reads as the start, the separator, and nothing after it. If
            // both are missing, only the separator with its spaces is shown.
            val start = startDate?.let {
                it.formatCreatedDate("yyyy/MM/dd")
            } ?: ""
            val end = endDate?.let {
                it.formatCreatedDate("yyyy/MM/dd")
            } ?: ""
            viewModel.photoUrl.set(photoUrl)
            viewModel.folderTitle.set(folderName)
            viewModel.fellow.set(fellow)
            viewModel.memo.set(memo)
            viewModel.transportation.set(transportation)
            viewModel.dateTime.set("$start 〜 $end")
        }
        binding.rcvFavFolder.run {
            layoutManager = LinearLayoutManager(this@FolderDetailFragment.context)
            addItemDecoration(DividerItemDecoration(this@FolderDetailFragment.context, DividerItemDecoration.VERTICAL))
            val controller =
                LayoutAnimationController(AnimationUtils.loadAnimation(activity, R.anim.fall_down), 0.2F)
            layoutAnimation = controller

            // The subscription is registered through `addToDisposable`. It writes through
            // `_binding?`, so an emission that arrives after the view is destroyed does nothing.
            viewModel.transform(this@FolderDetailFragment.folderFavorite?.memberFolderId).favListSubject.subscribe {
                _binding?.rcvFavFolder?.adapter = FavoriteItemAdapter(it, this@FolderDetailFragment)
            }.addToDisposable()
        }

    }

    override fun onClick(item: FavoriteItemModel) {
        // Items whose type is not "article", "spot" or "location" are ignored.
        when (item.type) {
            "article" -> {
                item.articleId?.let { id ->
                    val model = BdashArticlesResponse().apply {
                        memberFavoriteId = item.memberFavId
                        aId = id
                    }

                    // A bundle to pass to details fragment
                    val bundle = Bundle()
                    bundle.putSerializable("response", model)
                    val fragment: Fragment = CardDetails.newInstance(bundle)
                    // The target fragment and `CardDetails.RC_CARD_DETAIL` let the card screen
                    // report a result back to this fragment.
                    fragment.setTargetFragment(this, CardDetails.RC_CARD_DETAIL)
                    Navigation.openFragmentWithBackStack(
                        requireActivity().supportFragmentManager,
                        fragment,
                        R.id.bottom_container,
                        "Card Cover Details"
                    )
                }
            }
            "spot" -> {
                // If an item of type spot has no `mgCd`, the tap does nothing.
                item.mgCd?.let {
                    // A bundle to pass to details fragment
                    val bundle = Bundle()
                    bundle.putString("mgCd", item.mgCd)
                    Navigation.openFragmentWithBackStack(
                        requireActivity().supportFragmentManager,
                        SpotDetails.newInstance(bundle),
                        R.id.bottom_container,
                        "Card Cover Details"
                    )
                }
            }
            "location" -> {
                var latitude: String? = null
                var longitude: String? = null
                // The location is expected to be latitude and longitude separated by a single
                // space. For example, "1.5 2.5" splits into two parts and opens the map. A null
                // value, a single value, or a double space, which splits into three parts, opens
                // nothing.
                val latlng = item.location?.split(" ")
                if (latlng?.isNotEmpty() == true && latlng.size == 2) {
                    latitude = latlng[0]
                    longitude = latlng[1]

                    val uri: String = "http://maps.google.com/maps?q=loc:$latitude,$longitude"
                    // An `ACTION_VIEW` intent with the coordinates in a map query lets the system
                    // choose an app that can show the location.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    startActivity(intent)
                }
            }
        }
    }
}
