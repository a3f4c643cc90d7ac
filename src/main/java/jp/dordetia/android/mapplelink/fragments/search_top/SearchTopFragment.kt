/*
 * Shows the search top screen: three tab buttons and a free-word field that open other search
 * screens, up to five titled sections of preset search cells, and an adaptive banner ad. In
 * initView the fragment subscribes to the view model's subject, and each emitted list rebuilds the
 * five adapters and binds them to the five grid RecyclerViews. Tapping a cell goes through
 * clickSearchTopItem, which turns the preset into a Bundle, sends an analytics event and opens the
 * spot result screen. The subscription is disposed in onDestroyView before the binding is
 * released.
 */
package jp.dordetia.android.mapplelink.fragments.search_top

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altetra.cxensesdk.model.CustomParameter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.reactivex.disposables.Disposable
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.SearchTopColumn
import jp.dordetia.android.mapplelink.databinding.FragmentSearchTopBinding
import jp.dordetia.android.mapplelink.fragments.search_top.adapter.SearchTopAdapter
import jp.dordetia.android.mapplelink.utils.isTablet

class SearchTopFragment()  : BaseFragment<SearchTopViewModel, FragmentSearchTopBinding>() {

    private var _binding: FragmentSearchTopBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = this._binding!!
    override val titleToolBar = 0

    /**
     * Section titles from the latest emission; index n lines up with adapterList[n], titles[n] and
     * areas[n] in initView.
     */
    private val searchTopTitleList = arrayListOf<String>()
    /**
     * One adapter per section slot; filled with five in onCreate and replaced on every emission.
     */
    private val adapterList = arrayListOf<RecyclerView.Adapter<*>>()
    /**
     * Held so onDestroyView can stop emissions from reaching a binding that is already gone.
     */
    private var searchTopDisposable: Disposable? = null

    companion object {
        fun newInstance() = SearchTopFragment()
    }

    override val resourceLayout: Int = R.layout.fragment_search_top

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Five empty adapters, one per fixed slot; the binding loop in initView reads items[i] by
        // adapter position, so this count must match the five RecyclerViews.
        adapterList.add(createAdapter(arrayListOf()))
        adapterList.add(createAdapter(arrayListOf()))
        adapterList.add(createAdapter(arrayListOf()))
        adapterList.add(createAdapter(arrayListOf()))
        adapterList.add(createAdapter(arrayListOf()))
    }

    /**
     * Wraps the list in an adapter whose cell taps all route to clickSearchTopItem.
     */
    fun createAdapter(list: MutableList<SearchTopColumn>): SearchTopAdapter {
        val adapter = SearchTopAdapter(list)
        adapter.setOnCellClickListener(object : SearchTopAdapter.OnCellClickListener {
            override fun onItemClick(column: SearchTopColumn) {
                clickSearchTopItem(column)
            }
        })
        return adapter
    }

    fun clickSearchTopItem(column: SearchTopColumn) {
        val bundle = Bundle()
        val list = column.freeWord.toString().split(" ", "　")
        val searchWords = arrayListOf<String?>()
        val words = arrayListOf<String?>()
        for (i in list) {
            searchWords.add(i)
            words.add(i)
        }
        // remove drops only the first "null" or null entry, while removeAll drops every empty
        // string.
        searchWords.remove("null")
        searchWords.removeAll(listOf(""))
        searchWords.remove(null)

        words.remove("null")
        words.removeAll(listOf(""))
        words.remove(null)

        bundle.putStringArrayList("SEARCH_WORD", searchWords)
        bundle.putStringArrayList("WORDS", words)

        // A code counts only when it is non-null, non-empty and not the literal "null"; the area
        // name is then appended to searchWords after that list was put into the bundle, while
        // WORDS keeps only the free words.
        if (column.areaCode != "null" && column.areaCode != "" && column.areaCode != null) {
            bundle.putString("AREA_CODE", column.areaCode)
            bundle.putString("AREA_NAME", column.areaName)
            searchWords.add(column.areaName.toString())
        }

        if (column.genreCode != "null" && column.genreCode != "" && column.genreCode != null) {
            bundle.putString("GENRE_CODE", column.genreCode)
            bundle.putString("GENRE_NAME", column.genreName)
            searchWords.add(column.genreName.toString())
        }

        bundle.putString("FROM_SEARCH_TOP","1")
        bundle.putString("SCR_FREE_WORD", column.freeWord?.toString() ?: "")

        // Analytics parameters for the preset tap; every null field is sent as an empty string.
        val acsesCustomParam = listOf(
            CustomParameter("tap_button", "プリセット検索条件"),
            CustomParameter("sch_title",column.title?.toString() ?: ""),
            CustomParameter("sch_image",column.image?.toString() ?: ""),
            CustomParameter("area_code",column.areaCode?.toString() ?: ""),
            CustomParameter("area_name",column.areaName?.toString() ?: ""),
            CustomParameter("genre_code",column.genreCode?.toString() ?: ""),
            CustomParameter("genre_name",column.genreName?.toString() ?: ""),
            CustomParameter("sch_free_word",column.freeWord?.toString() ?: "")
        )

        (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("sch_preset_tap", acsesCustomParam)

        (this.activity as MainActivity).switchFragment(
            ScreenId.SearchSpotResultFragment,
            addToBackStack = true,
            animation = true,
            bundle = bundle
        )
    }

    override fun createViewModel() = SearchTopViewModel::class.java

    private var mAdView: AdManagerAdView? = null
    private lateinit var adContainerView: FrameLayout
    private var initialLayoutComplete = false
    /**
     * Creates the ad view inside adViewFrame2 and defers loadBanner to the first global layout
     * pass. The listener stays registered, so the flag, reset for each new view, keeps later
     * layouts from loading again.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentSearchTopBinding.inflate(inflater, container, false).also {
        _binding = it
        initialLayoutComplete = false

        adContainerView = binding.adViewFrame2
        mAdView = AdManagerAdView(requireContext())
        adContainerView.addView(mAdView)
        adContainerView.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                loadBanner()
            }
        }
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed before the binding is cleared so a late emission cannot reach the released
        // views.
        searchTopDisposable?.dispose()
        searchTopDisposable = null
        _binding = null
    }

    override fun initView() {
        binding.searchTopSpot.setOnClickListener(TabClickListener(activity as MainActivity))
        binding.searchTopArea.setOnClickListener(TabClickListener(activity as MainActivity))
        binding.searchTopGenre.setOnClickListener(TabClickListener(activity as MainActivity))
        binding.freeWord.setOnClickListener {
            val bundle = Bundle()

            (this.activity as MainActivity).switchFragment(
                    ScreenId.SearchFreeWordFragment,
                    addToBackStack = true,
                    animation = true,
                    bundle = bundle
            )
        }

        // Each call starts a fresh request; the returned subject replays its latest list, so the
        // subscription below also gets data loaded earlier.
        val searchTopList = viewModel.getSearchTopList()

        val areas = arrayOf(binding.area1, binding.area2, binding.area3, binding.area4, binding.area5)
        val titles = arrayOf(binding.title1, binding.title2, binding.title3, binding.title4, binding.title5)
        val items = arrayOf(
            binding.rvSearchItem1, binding.rvSearchItem2, binding.rvSearchItem3, binding.rvSearchItem4, binding.rvSearchItem5
        )

        searchTopDisposable = searchTopList.searchTopListSubject.subscribe { dataList ->

            searchTopTitleList.clear()
            // Every emission swaps in empty adapters first, so each section shows only the new
            // list's columns.
            for (n in adapterList.indices) adapterList[n] = createAdapter(arrayListOf())
            dataList.forEachIndexed({ index, it ->
                searchTopTitleList.add(index, it.title.toString())
                (adapterList[index] as SearchTopAdapter).addList(it.columns)
            })

            // Slots with no matching entry are hidden; with three entries, area4 and area5 become
            // GONE and the other three get titles.
            var index = 0
            areas.forEach {
                if (index < searchTopTitleList.size) {
                    titles[index].text = searchTopTitleList[index]
                } else {
                    areas[index].visibility = View.GONE
                }
                index++
            }

            var i = 0
            // Adapter i is bound to the RecyclerView in the same slot, including adapters left
            // empty for hidden slots.
            adapterList.forEach {
                setRecyclerViewConfig(items[i], it, viewModel)
                i++
            }
        }
    }

    fun setRecyclerViewConfig(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, viewModel: SearchTopViewModel) {
        // The linear manager is replaced two lines down, so the list ends up as a two-column
        // vertical grid.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
    }

    override fun screenId() = ScreenId.SearchTopFragment

    override fun initData() {

    }

    /**
     * Shared by the three tab buttons and dispatched by view id: each branch sends an "sch_tap"
     * event labelled with the tapped button, then opens the map, area or genre screen. Any other
     * id does nothing.
     */
    private class TabClickListener(private val activity: MainActivity) : View.OnClickListener {

        override fun onClick(v: View) {

            var bundle: Bundle
            when (v.id) {
                R.id.search_top_spot -> {

                    val acsesCustomParam = listOf(
                        CustomParameter("tap_button", "現在地ボタン")
                    )
                    (activity.application as MappleApplication).pianoEventLogger.sendPerformanceEvent("sch_tap", acsesCustomParam)

                    bundle = Bundle()
                    // Only the map screen gets a SCREEN key naming this screen as its origin; the
                    // area and genre screens get an empty bundle.
                    bundle.putString("SCREEN", "SearchTOP")
                    activity.switchFragment(
                        ScreenId.MapFragment,
                        addToBackStack = true,
                        animation = true,
                        bundle = bundle
                    )
                }
                R.id.search_top_area -> {

                    val acsesCustomParam = listOf(
                        CustomParameter("tap_button", "エリア検索ボタン")
                    )
                    (activity.application as MappleApplication).pianoEventLogger.sendPerformanceEvent("sch_tap", acsesCustomParam)

                    bundle = Bundle()
                    activity.switchFragment(
                        ScreenId.SearchAreaFragment,
                        addToBackStack = true,
                        animation = true,
                        bundle = bundle
                    )
                }
                R.id.search_top_genre -> {

                    val acsesCustomParam = listOf(
                        CustomParameter("tap_button", "ジャンル検索ボタン")
                    )
                    (activity.application as MappleApplication).pianoEventLogger.sendPerformanceEvent("sch_tap", acsesCustomParam)

                    bundle = Bundle()
                    activity.switchFragment(
                        ScreenId.SearchGenreFragment,
                        addToBackStack = true,
                        animation = true,
                        bundle = bundle
                    )
                }
            }
        }
    }

    /**
     * Depends on mAdView having been created in onCreateView; the ad unit is chosen by tablet or
     * phone before the size is set and the request is sent.
     */
    private fun loadBanner() {
        Log.d("■", "SearchTopFragment:loadBanner")

        if(requireContext().isTablet()) {
            mAdView!!.adUnitId = this.resources.getString(R.string.adUnitID_SFT)
        } else {
            mAdView!!.adUnitId = this.resources.getString(R.string.adUnitID_SF)
        }

        val adSize = getAdSize()
        mAdView!!.adSize = adSize

        // Create and load the banner ad.
        val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
        mAdView!!.loadAd(adRequest)
    }

    private fun getAdSize(): AdSize {
        // -1: full width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), -1)
    }

    fun setOnCellClickListener(adapter: SearchTopAdapter) {
    }

}
