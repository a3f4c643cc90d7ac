/*
 * Shows the spot search results for a set of area, genre and free-word criteria, and links them to
 * the article list, the map and the free-word search screens. onCreate reads the criteria from the
 * arguments and builds the word adapter and the spot adapter. It then asks the view model for
 * results, passing the fragment itself, and setSpotResultList refills clipList, which backs the
 * spot adapter. initView and initData use binding and tripnoteViewModel, so they depend on
 * onCreateView having run first. Clip state that comes back from the spot detail screen is written
 * into clipList in place, and only the changed row is redrawn.
 */
package jp.dordetia.android.mapplelink.fragments.search_result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altetra.cxensesdk.model.CustomParameter
import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.SearchSpotResultRequest
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.databinding.FragmentSearchSpotResultBinding
import jp.dordetia.android.mapplelink.fragments.search_result.adapter.SearchWordResultAdapter
import jp.dordetia.android.mapplelink.screens.SpotDetails
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel
import jp.dordetia.android.mapplelink.widget.MainTabLayout

class SearchSpotResultFragment : BaseFragment<SearchSpotResultViewModel, FragmentSearchSpotResultBinding>() {
    companion object {
        fun newInstance(): SearchSpotResultFragment {
            return SearchSpotResultFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws if it is
     * read outside that window.
     */
    private var _binding: FragmentSearchSpotResultBinding? = null
    /**
     * Has the same lifetime as _binding; initView and onDestroyView dereference it with !!, so
     * they need onCreateView to have run.
     */
    private var _tripnoteViewModel : TripnoteViewModel? = null
    override var titleToolBar = 0
    override val resourceLayout = R.layout.fragment_search_spot_result
    private lateinit var searchWordResultAdapter:  RecyclerView.Adapter<*>
    /**
     * Comes from the SEARCH_WORD argument and is handed to SearchWordResultAdapter; createBundle
     * removes entries from this same list in place.
     */
    private lateinit var wordResultList: ArrayList<String>
    private lateinit var words: ArrayList<String>
    private lateinit var searchSpotResultAdapter:  RecyclerView.Adapter<*>
    private lateinit var areaCode: String
    private lateinit var areaName: String
    private lateinit var genreCode: String
    private lateinit var genreName: String
    private lateinit var schFreeWord: String
    /**
     * Scratch list that is rebuilt from clipList on every map tap, so it can be sent to the map
     * screen as a parcelable list.
     */
    private var spotList: ArrayList<SpotModel> = ArrayList()

    /**
     * Backing list of searchSpotResultAdapter. It starts empty, is replaced by setSpotResultList,
     * and is edited in place by the fragment result listener and by onActivityResult.
     */
    private val clipList :  MutableList<TripnoteClipModel> = mutableListOf()

    private lateinit var searchFooterAdapter:  RecyclerView.Adapter<*>

    private val binding get() = _binding!!

    private val tripnoteViewModel get() = _tripnoteViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the code is checked. If a code is present but its name is missing, calling toString
        // on the null name stores the text "null"; for example, AREA_CODE "13" with no AREA_NAME
        // gives areaName "null".
        if (!arguments?.getString("AREA_CODE").isNullOrEmpty()) {
            this.areaCode = arguments?.getString("AREA_CODE").toString()
            this.areaName = arguments?.getString("AREA_NAME").toString()
        } else {
            this.areaCode = ""
            this.areaName = ""
        }
        if (!arguments?.getString("GENRE_CODE").isNullOrEmpty()) {
            this.genreCode = arguments?.getString("GENRE_CODE").toString()
            this.genreName = arguments?.getString("GENRE_NAME").toString()
        } else {
            this.genreCode = ""
            this.genreName = ""
        }
        // A missing list argument becomes an empty list, so createBundle and joinToString never
        // see null.
        this.wordResultList = arguments?.getStringArrayList("SEARCH_WORD") ?: ArrayList()
        this.words = arguments?.getStringArrayList("WORDS") ?: ArrayList()
        // A missing or empty free word becomes "", which is also the value sent to the analytics
        // event below.
        this.schFreeWord = if (!arguments?.getString("SCR_FREE_WORD").isNullOrEmpty()) {
            arguments?.getString("SCR_FREE_WORD").toString()
        } else  ""

        // fromSearchTopで遷移してきた場合にpianoにイベントを送信
        if (!(arguments?.getString("FROM_SEARCH_TOP")).isNullOrEmpty()){
            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("sch_results", listOf(
                CustomParameter("area_code", areaCode),
                CustomParameter("area_name", areaName),
                CustomParameter("genre_code", genreCode),
                CustomParameter("genre_name", genreName),
                CustomParameter("sch_free_word", schFreeWord)
            ))
        }

        // 画面上部の検索ワードリストのAdapter
        searchWordResultAdapter = SearchWordResultAdapter(
            this.wordResultList
        ).apply {
            // Every word tap goes to clickWord, which opens the free-word screen with the current
            // criteria.
            setOnCellClickListener(object : SearchWordResultAdapter.OnCellClickListener {
                override fun onWordClick(word: String) {
                    clickWord(word)
                }
            })
        }

        // スポットリストのAdapter
        searchSpotResultAdapter = createAdapter(this.clipList)

        // スポットリストの作成
        createSpotResultList()

        // Assumes the host activity is MainActivity; any other host fails this cast.
        searchFooterAdapter = (activity as MainActivity).createFooterAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchSpotResultBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the same instance is returned until the fragment itself is
        // destroyed.
        _tripnoteViewModel = ViewModelProvider(this)[TripnoteViewModel::class.java]

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view model's state before the reference is dropped, so it holds nothing from
        // the destroyed view.
        tripnoteViewModel!!.clear()
        _tripnoteViewModel = null
        _binding = null
    }

    override fun screenId(): ScreenId {
        return ScreenId.SearchSpotResultFragment
    }

    override fun createViewModel(): Class<SearchSpotResultViewModel> {
        return SearchSpotResultViewModel::class.java
    }

    override fun initView() {
        // スポット・記事の切り替えが手動の場合、前回表示したリストを表示する場合に利用
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // Null until the user taps either switch button once, and it is then kept across launches
        // in the default shared preferences.
        val spotOrArticle = sharedPref.getString("spot_or_article", null)

        // The tripnote view model is given the context, the data manager and the root view each
        // time the view is built.
        tripnoteViewModel!!.context = requireContext()
        if (activity?.application is MappleApplication) {
            tripnoteViewModel!!.dataManager = (activity?.application as MappleApplication).dataManager
        }
        tripnoteViewModel!!.rootView = binding.root as ViewGroup

        // 前回表示リストが記事の場合
        if (spotOrArticle == "article")  {
            // When the article list was last chosen, this jumps straight to it and keeps this
            // screen on the back stack under it.
            val bundle = createBundle(
                this.wordResultList,
                this.words,
                this.areaCode,
                this.areaName,
                this.genreCode,
                this.genreName,
                this.schFreeWord
            )
            (activity as MainActivity).switchFragment(
                ScreenId.SearchArticleResultFragment,
                animation = false,
                addToBackStack = true,
                bundle = bundle
            )
        }

        // Pops the whole back stack, including its first entry, and then reopens the search tab
        // with an empty bundle.
        binding.searchBackBtn.setOnClickListener {
            val bundle: Bundle = Bundle()
            if (getActivity() != null && getActivity()!!.supportFragmentManager != null) {
                getActivity()!!.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.SEARCH, bundle)
        }

        // Saves "article" so that the next visit opens the article list directly (see the check
        // above).
        binding.searchArticleResult.setOnClickListener {
            // 次回表示にも利用
            val editor = sharedPref.edit()
            editor.putString("spot_or_article", "article")
            editor.apply()

            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("sch_results_switch_tap", listOf(
                CustomParameter("switch_button", "記事"),
                CustomParameter("area_code", areaCode),
                CustomParameter("area_name", areaName),
                CustomParameter("genre_code", genreCode),
                CustomParameter("genre_name", genreName),
                CustomParameter("sch_free_word", schFreeWord)
            ))
            val bundle = createBundle(
                this.wordResultList,
                this.words,
                this.areaCode,
                this.areaName,
                this.genreCode,
                this.genreName,
                this.schFreeWord
            )

            (activity as MainActivity).switchFragment(
                ScreenId.SearchArticleResultFragment,
                animation = false,
                addToBackStack = true,
                bundle = bundle
            )
        }

        // Saves "spot" and then opens the map screen with the current results.
        binding.searchSpot.setOnClickListener {
            // 次回表示にも利用
            val editor = sharedPref.edit()
            editor.putString("spot_or_article", "spot")
            editor.apply()

            (requireActivity().application as MappleApplication).pianoEventLogger.sendPerformanceEvent("sch_results_map_tap", listOf(
                CustomParameter("area_code", areaCode),
                CustomParameter("area_name", areaName),
                CustomParameter("genre_code", genreCode),
                CustomParameter("genre_name", genreName),
                CustomParameter("sch_free_word", schFreeWord)
            ))
            val bundle = createBundle(
                this.wordResultList,
                this.words,
                this.areaCode,
                this.areaName,
                this.genreCode,
                this.genreName,
                this.schFreeWord
            )

            // Converts each clip back to a SpotModel, keeping the order of the list.
            spotList.clear()
            for (clip in clipList) {
                spotList.add(
                    clip.convertToSpotModel()
                )
            }
            if(spotList.size>0) {
                // The first spot centres the map only when both of its coordinates are non-zero;
                // lat and longitude are then assumed non-null.
                if(spotList[0].lat != 0.0 && spotList[0].longitude != 0.0) {
                    bundle.putDouble("LATITUDE", spotList[0].lat!!)
                    bundle.putDouble("LONGITUDE", spotList[0].longitude!!)
                }
                // The spot list and the genre filter are attached only when there is at least one
                // result.
                bundle.putParcelableArrayList("arg_list_spot", spotList)

                // The genre filter code is taken from the first spot, and only when a genre was
                // part of the search.
                if (genreCode != "") {
                    spotList[0].genreFilterCode?.let { bundle.putInt("GENRE_FILTER_CODE", it) }
                }
            }
            // Marks this screen as the source of the map call.
            bundle.putString("SCREEN", "SpotResult")

            (activity as MainActivity).switchFragment(
                ScreenId.MapFragment,
                animation = false,
                addToBackStack = true,
                bundle = bundle
            )
        }

        binding.freeWord.setOnClickListener {
            val bundle = createBundle(
                this.wordResultList,
                this.words,
                this.areaCode,
                this.areaName,
                this.genreCode,
                this.genreName,
                this.schFreeWord
            )
            (activity as MainActivity).switchFragment(
                ScreenId.SearchFreeWordFragment,
                animation = false,
                addToBackStack = true,
                bundle = bundle
            )
        }

        // スポット詳細画面からの戻りの処理を受け取る
        parentFragmentManager.setFragmentResultListener(
            "resultSearchSpotResultFragment",
            viewLifecycleOwner
        ) { _, bundle ->
            // bundleの中身を受け取る
            Log.d("■", "SearchSpotResultFragment.setFragmentResultListener: bundle:$bundle")
            // Ignores results that carry neither an add nor a delete key, and results that do not
            // name the spot by result_mg_cd.
            if (!bundle.containsKey("result_add_clip") && !bundle.containsKey("result_del_clip")) {
                return@setFragmentResultListener
            }
            if (!bundle.containsKey("result_mg_cd")) {
                return@setFragmentResultListener
            }
            // A delete result has no add key, so this becomes 0. For example, result_add_clip 57
            // gives clipId 57 and a registered flag of true, while a delete alone gives a null
            // clipId and false.
            val addedClipId = bundle.getInt("result_add_clip", 0)
            // Three states: true or false when the key is present, and null when it is absent,
            // which leaves the stored flag unchanged.
            val anyTabinoteRegisteredFlg = if (bundle.containsKey("result_any_tabinote_registered_flg")) bundle.getBoolean("result_any_tabinote_registered_flg") else null
            val mgCd: String? = bundle.getString("result_mg_cd")
            // Only the first clip whose mgCd matches is updated.
            val index = clipList.indexOfFirst { it.data.mgCd.equals(mgCd) }
            if (index >= 0) {
                clipList[index].data.clipId = if (addedClipId > 0) addedClipId else null
                clipList[index].clipRegisteredFlg = addedClipId > 0
                if (anyTabinoteRegisteredFlg != null) {
                    clipList[index].data.anyTabinoteRegisteredFlg = anyTabinoteRegisteredFlg
                }
                // Redraws just that row; a spot that is not in the list is ignored.
                searchSpotResultAdapter.notifyItemChanged(index)
            } else {
                // データなし
                return@setFragmentResultListener
            }
        }
    }

    override fun initData() {
        val layoutWordManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.searchWord.layoutManager = layoutWordManager
        binding.searchWord.adapter = searchWordResultAdapter

        // Reads the count of whatever clipList holds at this moment. If the results have not
        // arrived yet, it hides the label, and displayCount can show it again.
        if (searchSpotResultAdapter.itemCount > 0) {
            binding.spotCount.text = searchSpotResultAdapter.itemCount.toString()
        } else {
            binding.spotCountLabel.visibility = View.GONE
        }

        binding.rvSpot.layoutManager = LinearLayoutManager(context)
        binding.rvSpot.adapter = searchSpotResultAdapter

        // The footer is a five-column grid.
        val layoutFooterManager = GridLayoutManager(context, 5)
        binding.spotResultFooter.layoutManager = layoutFooterManager
        binding.spotResultFooter.adapter = searchFooterAdapter
    }

    /**
     * Opens the free-word screen with the current criteria. The tapped word itself is not put into
     * the bundle.
     */
    fun clickWord(word: String) {
        val bundle = createBundle(
            this.wordResultList,
            this.words,
            this.areaCode,
            this.areaName,
            this.genreCode,
            this.genreName,
            this.schFreeWord
        )
        (activity as MainActivity).switchFragment(
            ScreenId.SearchFreeWordFragment,
            animation = false,
            addToBackStack = true,
            bundle = bundle
        )
    }

    /**
     * For a positive count, shows the number and its label and hides the zero-result view; for
     * zero or less, hides the label and shows the zero-result view.
     */
    fun displayCount(resultCount: Int) {
        if (resultCount > 0) {
            binding.spotCount.text = resultCount.toString()
            binding.spotCountLabel.visibility = View.VISIBLE
            binding.spotCountZero.visibility = View.GONE
        } else {
            // 0件のときはカウントのラベルを非表示
            binding.spotCountLabel.visibility = View.GONE
            binding.spotCountZero.visibility = View.VISIBLE
        }
    }

    fun clickSpot(spotleModel: SpotModel) {

        // Converts mgCDId to text; a null id becomes the string "null".
        val strMgcdid: String? = spotleModel.mgCDId.toString()

        val bundle = Bundle()
        bundle.putString("mgCd", strMgcdid)
        bundle.putString("appInflowSource", "urlScheme")
        bundle.putString("displaySource", "SearchSpotResultFragment")
        bundle.putString("caller", SearchSpotResultFragment::class.simpleName)
        val spotDetailFragment = SpotDetails.newInstance(bundle)
        // Registers this fragment as the target, so the detail screen's result comes back through
        // onActivityResult with RC_SPOT_DETAIL.
        spotDetailFragment.setTargetFragment(this, SpotDetails.RC_SPOT_DETAIL)
        Navigation.openFragmentWithBackStack(
            (activity as MainActivity).supportFragmentManager,
            spotDetailFragment,
            R.id.bottom_container,
            "spotdetail"
        )
    }

    /**
     * Shows a short toast in the top-end corner, 250 pixels down from the top.
     */
    private fun showSplash(message: String) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.END or Gravity.TOP, 0, 250)
        toast.show()
    }

    /**
     * Builds the clip adapter over the given list, so later changes to clipList show up after a
     * notify call. A row tap opens that spot's detail screen through clickSpot.
     */
    fun createAdapter(list: List<TripnoteClipModel>):TripnoteClipAdapter {
        val listener = object : TripnoteClipAdapter.OnClipClickListener{
            override fun onClick(item: TripnoteClipModel, pos: Int) {
                clickSpot(item.convertToSpotModel())
            }

            override fun onClickSub(item: TripnoteClipModel, pos: Int, view: View) {
            }
        }

        // Adapter のインスタンスを作って返す
        return TripnoteClipAdapter(list, listener, null)
    }

    /**
     * Joins the words with single spaces, so ["a", "b"] becomes "a b", and sends them to the view
     * model with the genre, the area and the member id. The fragment itself is passed as well.
     */
    fun createSpotResultList() {
        val searchWordStr: String = this.words.joinToString(" ")
        val memberId: String = dataManager.memberId
        val request = SearchSpotResultRequest(searchWordStr, this.genreCode, this.areaCode, 2, memberId)
        viewModel.getSpotResultList(request, this)
    }

    /**
     * Replaces all clips with converted copies of the given spots and redraws the whole list.
     */
    fun setSpotResultList(list: List<SpotModel>) {
        clipList.clear()
        for (spot in list) {
            clipList.add(TripnoteClipModel.convertFromSpotModel(context, spot))
        }
        searchSpotResultAdapter.notifyDataSetChanged()
    }

    /**
     * Bundles the current criteria under the same keys that onCreate reads, so the screens opened
     * from here can rebuild the same search.
     */
    fun createBundle(
        wordList: ArrayList<String>,
        words: ArrayList<String>,
        areaCode: String, areaName: String,
        genreCode: String, genreName: String,
        schFreeWord: String
    ): Bundle {
        val bundle = Bundle()
        // ArrayList.remove(Object) drops only the first matching entry, and it edits the caller's
        // lists. For example, ["a", "", "b", ""] becomes ["a", "b", ""].
        wordList.remove("null")
        wordList.remove("")
        words.remove("null")
        words.remove("")
        bundle.putStringArrayList("SEARCH_WORD", wordList)
        bundle.putStringArrayList("WORDS", words)
        bundle.putString("AREA_CODE", areaCode)
        bundle.putString("AREA_NAME", areaName)
        bundle.putString("GENRE_CODE", genreCode)
        bundle.putString("GENRE_NAME", genreName)
        bundle.putString("SCR_FREE_WORD", schFreeWord)

        return bundle
    }

    /**
     * Receives the result of the spot detail screen that clickSpot opened with this fragment as
     * its target.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SpotDetails.RC_SPOT_DETAIL -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing id gives 0, which can match only a clip whose mgCd is "0".
                    val mgCdId: Long = data.getLongExtra("KEY_SPOT_DETAIL_MGCDID", 0L)
                    val isFav: Boolean = data.getBooleanExtra("KEY_SPOT_DETAIL_IS_FAV", false)
                    val favId: String? = data.getStringExtra("KEY_SPOT_DETAIL_FAV_ID")
                    val spotModel = SpotModel()
                    spotModel.mgCDId = mgCdId
                    spotModel.isFavorite = isFav
                    spotModel.favoriteId = favId

                    var position = -1
                    // Compares the clip's mgCd text with the id written as decimal text, and stops
                    // at the first match after copying the favorite flag onto it.
                    for ((i, v) in clipList.withIndex()) {
                        if (v.data.mgCd == "$mgCdId") {
                            position = i
                            clipList[i].clipRegisteredFlg = isFav
                            break
                        }
                    }
                    // When no clip matches, the whole list is redrawn instead of a single row.
                    if (position >= 0) {
                        searchSpotResultAdapter.notifyItemChanged(position)
                    } else {
                        // データなし
                        searchSpotResultAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Treats any non-empty access token as being logged in.
     */
    private fun checkIfLoggedIn(): Boolean = dataManager.accessToken.isNotEmpty()
}
