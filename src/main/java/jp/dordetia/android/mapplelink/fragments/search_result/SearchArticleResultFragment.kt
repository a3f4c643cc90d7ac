/*
 * Shows article search results for the keywords, area and genre handed in through fragment
 * arguments, and lets the user switch to spot results or edit the search. The conditions are read
 * once in onCreate, which also builds the adapters and starts the search through the view model.
 * The single clipList is shared by the article adapter, setArticleResultList, the fragment-result
 * listener and onActivityResult, so each of them mutates it in place and then notifies the
 * adapter. Every screen switch repackages the same conditions with createBundle so the next screen
 * receives them under the keys onCreate reads.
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
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.SearchArticleResult
import jp.dordetia.android.mapplelink.data.SearchArticleResultRequest
import jp.dordetia.android.mapplelink.databinding.FragmentSearchArticleResultBinding
import jp.dordetia.android.mapplelink.fragments.CardDetails
import jp.dordetia.android.mapplelink.fragments.search_result.adapter.SearchWordResultAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipAdapter
import jp.dordetia.android.mapplelink.tripnote.TripnoteClipModel
import jp.dordetia.android.mapplelink.tripnote.TripnoteViewModel
import jp.dordetia.android.mapplelink.widget.MainTabLayout

class SearchArticleResultFragment : BaseFragment<SearchArticleResultViewModel, FragmentSearchArticleResultBinding>() {

    private var _binding: FragmentSearchArticleResultBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so view access must stay inside
     * that window.
     */
    private val binding get() = _binding!!

    override val resourceLayout: Int = R.layout.fragment_search_article_result

    override fun screenId(): ScreenId = ScreenId.SearchArticleResultFragment

    /**
     * Search conditions filled in onCreate; they stay empty strings when the matching arguments
     * are absent.
     */
    private lateinit var areaCode: String
    private lateinit var areaName: String
    private lateinit var genreCode: String
    private lateinit var genreName: String
    private lateinit var wordResultList: ArrayList<String>
    private lateinit var words: ArrayList<String>
    private lateinit var schFreeWord: String
    private lateinit var searchWordResultAdapter: RecyclerView.Adapter<*>
    private lateinit var searchArticleResultAdapter: RecyclerView.Adapter<*>
    /**
     * Passed by reference to the article adapter in onCreate, so later changes to this list reach
     * the adapter only after a notify call.
     */
    private val clipList: MutableList<TripnoteClipModel> = mutableListOf()
    private lateinit var searchFooterAdapter: RecyclerView.Adapter<*>

    companion object {
        // Sets no arguments, so a fragment created this way searches with empty conditions.
        fun newInstance(): SearchArticleResultFragment {
            val fragment = SearchArticleResultFragment()
            return fragment
        }
    }

    /**
     * Exists only between onCreateView and onDestroyView; initView dereferences it with !!, so it
     * must run inside that window.
     */
    private var _tripnoteViewModel: TripnoteViewModel? = null
    private val tripnoteViewModel: TripnoteViewModel? get() = _tripnoteViewModel

    override fun createViewModel(): Class<SearchArticleResultViewModel> {
        return SearchArticleResultViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        areaCode = ""
        areaName = ""
        // The name is read only when the code is non-empty; a missing name then becomes the text
        // "null", because toString on a null String? returns "null".
        if (!arguments?.getString("AREA_CODE").isNullOrEmpty()) {
            areaCode = arguments?.getString("AREA_CODE").toString()
            areaName = arguments?.getString("AREA_NAME").toString()
        }
        genreCode = ""
        genreName = ""
        if (!arguments?.getString("GENRE_CODE").isNullOrEmpty()) {
            genreCode = arguments?.getString("GENRE_CODE").toString()
            genreName = arguments?.getString("GENRE_NAME").toString()
        }

        wordResultList = arguments?.getStringArrayList("SEARCH_WORD") ?: arrayListOf()
        words = arguments?.getStringArrayList("WORDS") ?: arrayListOf()
        schFreeWord = ""
        if (!arguments?.getString("SCR_FREE_WORD").isNullOrEmpty()) {
            schFreeWord = arguments?.getString("SCR_FREE_WORD").toString()
        }

        // The adapters are created here rather than with the view, so they and their list survive
        // view recreation and initData only re-attaches them.
        searchWordResultAdapter = SearchWordResultAdapter(wordResultList).apply {
            setOnCellClickListener(
                object : SearchWordResultAdapter.OnCellClickListener {
                    override fun onWordClick(word: String) = clickWord(word)
                }
            )
        }
        searchArticleResultAdapter = createAdapter(clipList)

        // Running the search in onCreate means it happens once per fragment instance, not again
        // each time the view is rebuilt.
        createArticleResultList() // 記事を検索する

        // Assumes the host is MainActivity; any other activity makes this cast throw.
        searchFooterAdapter = (activity as MainActivity).createFooterAdapter()

    }

    override val titleToolBar: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchArticleResultBinding.inflate(inflater, container, false)
        // Scoped to this fragment, and cleared and dropped again in onDestroyView.
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tripnoteViewModel!!.clear()
        _tripnoteViewModel = null
        _binding = null
    }

    override fun initView() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val spotOrArticle = sharedPreferences.getString("spot_or_article", null);
        tripnoteViewModel!!.context = requireContext()
        (activity?.application as? MappleApplication)
            ?.let {
                tripnoteViewModel!!.dataManager = it.dataManager
            }
        tripnoteViewModel!!.rootView = binding.root

        // When the stored choice is "spot", which the spot button below writes, this screen
        // forwards at once to the spot results with the same conditions; the listeners below are
        // still set up.
        if (spotOrArticle == "spot") {

            val bundleData: Bundle = createBundle(
                wordResultList,
                words, areaCode, areaName, genreCode, genreName, schFreeWord
            )
            (activity as MainActivity).switchFragment(
                ScreenId.SearchSpotResultFragment,
                false,
                true,
                bundleData
            )
        }

        binding.searchWord.setOnClickListener {

            val bundleData: Bundle = createBundle(
                wordResultList,
                words, areaCode, areaName, genreCode, genreName, schFreeWord
            )
            (activity as MainActivity).switchFragment(
                ScreenId.SearchFreeWordFragment,
                false,
                true,
                bundleData
            )
        }

        // 戻るボタンを押した時の動作
        binding.searchBackBtn.setOnClickListener {

            val bundle = Bundle()
            // Popping with a null name and INCLUSIVE empties the whole back stack before the
            // search tab is shown with an empty bundle.
            activity?.supportFragmentManager?.popBackStack(
                null, FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.SEARCH, bundle)
        }

        binding.searchSpotResult.setOnClickListener {
            // Saving "spot" makes later instances of this fragment redirect to spot results in
            // initView.
            val editor = sharedPreferences.edit()
            editor.putString("spot_or_article", "spot")
            editor.apply()

            // The analytics event carries the current conditions, so empty strings are sent for
            // conditions that were never given.
            val params = arrayOf<CustomParameter>(
                CustomParameter("switch_button", "スポット"),
                CustomParameter("area_code", areaCode),
                CustomParameter("area_name", areaName),
                CustomParameter("genre_code", genreCode),
                CustomParameter("genre_name", genreName),
                CustomParameter("sch_free_word", schFreeWord),
            )
            (requireActivity().application as MappleApplication).pianoEventLogger
                .sendPerformanceEvent("sch_results_switch_tap", params.toList())

            val bundleData: Bundle = createBundle(
                wordResultList,
                words, areaCode, areaName, genreCode, genreName, schFreeWord
            )
            (activity as MainActivity).switchFragment(
                ScreenId.SearchSpotResultFragment,
                false,
                true,
                bundleData
            )
        }

        binding.freeWord.setOnClickListener {

            val bundleData: Bundle = createBundle(
                wordResultList,
                words, areaCode, areaName, genreCode, genreName, schFreeWord
            )
            (activity as MainActivity).switchFragment(
                ScreenId.SearchFreeWordFragment,
                false,
                true,
                bundleData
            )
        }

        // 他の画面から受け取る メッセージ
        parentFragmentManager.setFragmentResultListener("resultSearchArticleResultFragment", viewLifecycleOwner) { key, bundle ->
            Log.d("■",  "SearchArticleResultFragment.setFragmentResultListener: bundle:" + bundle.toString());
            // The update runs only when an article ID comes with an add or delete key. A
            // delete-only bundle has no result_add_clip, so getInt returns 0 and the clip is
            // cleared: result_add_clip=42 sets clipId 42 and the flag true, while 0 sets clipId
            // null and the flag false.
            if((bundle.containsKey("result_add_clip") || bundle.containsKey("result_del_clip")) && bundle.containsKey("result_article_id")) {
                var addClipId = bundle.getInt("result_add_clip", 0)
                // Kept null when the key is absent, so the row's existing flag is left untouched.
                var anyTabinoteRegisteredFlg: Boolean? = (if(bundle.containsKey("result_any_tabinote_registered_flg")) bundle.getBoolean("result_any_tabinote_registered_flg") else null)
                val articleId = bundle.getString("result_article_id")
                val clipListNum = clipList.size
                // Only the first row whose article ID matches is changed and redrawn.
                for(i in 0 until clipListNum) {
                    if(clipList[i].data.articleId == articleId) {
                        clipList[i].data.clipId = if(addClipId > 0) addClipId else null
                        clipList[i].clipRegisteredFlg = if(addClipId > 0) true else false
                        if(anyTabinoteRegisteredFlg != null) {
                            clipList[i].data.anyTabinoteRegisteredFlg = anyTabinoteRegisteredFlg
                        }
                        searchArticleResultAdapter.notifyItemChanged(i)
                        break;
                    }
                }
            }
        }

    }


    fun displayCount(resultCount: Int) {
        // For zero the count text is not rewritten; only the zero label is shown instead.
        if (resultCount > 0) {
            binding.articleCount.text = resultCount.toString()
            binding.articleCountLabel.visibility = View.VISIBLE
            binding.articleCountZero.visibility = View.GONE
        } else {
            binding.articleCountLabel.visibility = View.GONE
            binding.articleCountZero.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        binding.searchWord.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.searchWord.adapter = searchWordResultAdapter

        binding.rvArticle.layoutManager = LinearLayoutManager(context)
        binding.rvArticle.adapter = searchArticleResultAdapter

        // The footer adapter comes from MainActivity and is laid out as a five-column grid.
        binding.articleResultFooter.layoutManager = GridLayoutManager(context, 5)
        binding.articleResultFooter.adapter = searchFooterAdapter
    }

    /**
     * Opens the free-word screen with the current conditions, the same as tapping the word strip.
     */
    fun clickWord(word: String) {

        val bundleData: Bundle = createBundle(
            wordResultList,
            words, areaCode, areaName, genreCode, genreName, schFreeWord
        )
        (activity as MainActivity).switchFragment(
            ScreenId.SearchFreeWordFragment,
            false,
            true,
            bundleData
        )

    }

    /**
     * Opens the article detail with a response object that holds only the article ID.
     */
    fun clickArticle(articleResult: SearchArticleResult) {
        val articleId = articleResult.articleId.toString()

        val response = BdashArticlesResponse()
        response.aId = articleId

        val cardData = Bundle().apply {
            putSerializable("response", response)
            putString("appInflowSource", "screen_transition")
            putString("displaySource", "SearchArticleResultFragment")
            putString("caller", SearchArticleResultFragment::class.simpleName)
        }
        val fragment = CardDetails.newInstance(cardData)
        // Registering this fragment as target routes the detail screen's result back to
        // onActivityResult under RC_CARD_DETAIL.
        fragment.setTargetFragment(this, CardDetails.RC_CARD_DETAIL)
        Navigation.openFragmentWithBackStack(
            (activity as MainActivity).supportFragmentManager, fragment,
            R.id.bottom_container, "articledetail"
        )
    }

    private fun showSplash(text: String) {
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        // Places the toast at the top end of the screen, 250 pixels down.
        toast.setGravity(Gravity.TOP or Gravity.END, 0, 250)
        toast.show()
    }

    /**
     * A tap on a row opens its article detail; the secondary tap does nothing.
     */
    fun createAdapter(list: List<TripnoteClipModel>): TripnoteClipAdapter {
        return TripnoteClipAdapter(list, object :
            TripnoteClipAdapter.OnClipClickListener {
            override fun onClick(item: TripnoteClipModel, pos: Int) {
                clickArticle(item.convertToSearchArticleResult())
            }

            override fun onClickSub(item: TripnoteClipModel, pos: Int, view: View) {
            }
        }, null)
    }

    fun createArticleResultList() {
        // 記事を検索する
        val search_words = words.joinTo(StringBuilder(), separator = " ").toString()
        val member_id = dataManager.getMemberId()
        val searchArticleResultRequest = SearchArticleResultRequest(
            search_words,
            genreCode,
            areaCode,
            1,
            member_id
        )
        // The request, built with the member ID and a fixed 1, is handed to the view model
        // together with this fragment.
        viewModel.getArticleResultList(searchArticleResultRequest, this)
    }

    /**
     * Replaces the shared list's contents rather than the list, because the adapter keeps the same
     * list instance; a full refresh follows since every row may differ.
     */
    fun setArticleResultList(list: List<SearchArticleResult>) {
        clipList.clear()
        for(item in list) {
            clipList.add(TripnoteClipModel.convertFromSearchArticleResult(context, item))
        }
        searchArticleResultAdapter.notifyDataSetChanged()
    }

    fun createBundle(
        wordList: ArrayList<String>,
        words: ArrayList<String>,
        areaCode: String,
        areaName: String,
        genreCode: String,
        genreName: String,
        schFreeWord: String,
    ): Bundle {

        val bundleData = Bundle()
        // ArrayList.remove drops only the first "null" and the first empty entry from each list,
        // and it edits the caller's list, which here is the fragment's own field.
        wordList.remove("null")
        wordList.remove("")
        words.remove("null")
        words.remove("")

        bundleData.putStringArrayList("SEARCH_WORD", wordList)
        bundleData.putStringArrayList("WORDS", words)

        bundleData.putString("AREA_CODE", areaCode)
        bundleData.putString("AREA_NAME", areaName)
        bundleData.putString("GENRE_CODE", genreCode)
        bundleData.putString("GENRE_NAME", genreName)
        bundleData.putString("SCR_FREE_WORD", schFreeWord)
        return bundleData
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CardDetails.RC_CARD_DETAIL) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The detail screen's response is matched to a row by its aId, and that row's
                // registered flag is taken from isFavorite.
                val response = data.getSerializableExtra("article detail") as BdashArticlesResponse

                var position = -1
                val clipListNum = clipList.size
                for(i in 0 until clipListNum) {
                    if(clipList[i].data.articleId == response.aId) {
                        clipList[i].clipRegisteredFlg = response.isFavorite
                        position = i
                        break
                    }
                }
                // A matching row is redrawn alone; with no match the whole list is refreshed.
                if (position >= 0)
                    searchArticleResultAdapter.notifyItemChanged(position)
                else
                    searchArticleResultAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun checkIfLoggedIn(): Boolean {
        // Counts as logged in when the stored access token is non-empty.
        return (dataManager.getAccessToken().length > 0)
    }
}
