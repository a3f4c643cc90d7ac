/*
 * Builds the free-word search screen: it reads earlier search state from its arguments, shows the
 * chosen words as chips, and offers area and genre lists the user can walk down level by level.
 * onCreate loads the fields and builds the adapters, and initView and initData later attach them
 * to the views. Every exit (search key, choosing a leaf area or genre, removing a chip) packs the
 * same fields through createBundle and asks MainActivity to switch screens. The back button climbs
 * one level up the area or genre path kept in the view model, or leaves when no path is open.
 */
package jp.dordetia.android.mapplelink.fragments.search_free_word

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.AreaSelect
import jp.dordetia.android.mapplelink.data.GenreSelect
import jp.dordetia.android.mapplelink.data.MainAreaSelectRequest
import jp.dordetia.android.mapplelink.data.MainGenreSelectRequest
import jp.dordetia.android.mapplelink.data.SubAreaSelectRequest
import jp.dordetia.android.mapplelink.data.SubGenreSelectRequest
import jp.dordetia.android.mapplelink.databinding.FragmentSearchFreeWordBinding
import jp.dordetia.android.mapplelink.fragments.area.adapter.AreaSelectAdapter
import jp.dordetia.android.mapplelink.fragments.genre.adapter.GenreSelectAdapter
import jp.dordetia.android.mapplelink.fragments.search_free_word.adapter.SearchFreeWordAdapter
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.widget.MainTabLayout

class SearchFreeWordFragment : BaseFragment<SearchFreeWordViewModel, FragmentSearchFreeWordBinding>(),
    LoginDialog.CallbackLogin {

    override val resourceLayout = R.layout.fragment_search_free_word
    private var _binding: FragmentSearchFreeWordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the !!.
     */
    private val binding get() = _binding!!
    override val titleToolBar: Int = 0

    /**
     * wordList holds the chips shown on screen, including chosen area and genre names, while words
     * only ever gains typed words.
     */
    private lateinit var wordList: ArrayList<String>
    private lateinit var words: ArrayList<String>
    private lateinit var searchWordAdapter : RecyclerView.Adapter<*>
    private lateinit var searchAreaAdapter: RecyclerView.Adapter<*>
    private lateinit var searchGenreAdapter: RecyclerView.Adapter<*>
    private lateinit var searchFooterAdapter: RecyclerView.Adapter<*>

    private lateinit var areaCode: String
    private lateinit var areaName: String
    private lateinit var genreCode: String
    private lateinit var genreName: String
    private lateinit var schFreeWord: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The code key decides both code and name, so a name is read only when its code is
        // non-empty; a missing name then becomes the text "null" through toString.
        areaCode = if (arguments?.getString("AREA_CODE").isNullOrEmpty().not()) arguments?.getString("AREA_CODE").toString() else ""
        areaName = if (arguments?.getString("AREA_CODE").isNullOrEmpty().not()) arguments?.getString("AREA_NAME").toString() else ""
        genreCode = if (arguments?.getString("GENRE_CODE").isNullOrEmpty().not()) arguments?.getString("GENRE_CODE").toString() else ""
        genreName = if (arguments?.getString("GENRE_CODE").isNullOrEmpty().not()) arguments?.getString("GENRE_NAME").toString() else ""
        // Arguments that are absent fall back to a new empty list, so later add and remove calls
        // never see null.
        wordList = if (arguments?.getStringArrayList("SEARCH_WORD") != null) arguments?.getStringArrayList("SEARCH_WORD") as ArrayList<String> else arrayListOf()
        // ArrayList.remove(Object) drops only the first empty entry; createBundle removes another
        // one before each navigation.
        wordList.remove("")
        words = if (arguments?.getStringArrayList("WORDS") != null) arguments?.getStringArrayList("WORDS") as ArrayList<String> else arrayListOf()
        schFreeWord = if (arguments?.getString("SCR_FREE_WORD").isNullOrEmpty().not()) arguments?.getString("SCR_FREE_WORD").toString() else ""

        // The word adapter is built on wordList itself, so later changes to wordList appear after
        // notifyDataSetChanged.
        this.searchWordAdapter = SearchFreeWordAdapter(wordList)
        (searchWordAdapter as SearchFreeWordAdapter).setOnCellClickListener(object : SearchFreeWordAdapter.OnCellClickListener{
            override fun onItemClick(word: String) {
                clickWord(word)
            }
        })

        // Each list starts empty and is handed to the view model together with its adapter, which
        // fills it from the first-level request.
        val areaList = mutableListOf<AreaSelect>()
        val areaAdapter = AreaSelectAdapter(areaList)
        createAreaList(areaAdapter)
        areaAdapter.setOnCellClickListener(object : AreaSelectAdapter.OnCellClickListener{
            override fun onItemClick(area: AreaSelect) {
                clickArea(area, areaAdapter)
            }
        })
        this.searchAreaAdapter = areaAdapter

        val genreList = ArrayList<GenreSelect>()
        val genreAdapter = GenreSelectAdapter(genreList)
        createGenreList(genreAdapter)
        genreAdapter.setOnCellClickListener(object : GenreSelectAdapter.OnCellClickListener{
            override fun onItemClick(genre: GenreSelect) {
                clickGenre(genre, genreAdapter)
            }
        })
        this.searchGenreAdapter = genreAdapter

        // The cast requires the host activity to be MainActivity; the footer grid reuses the
        // activity's adapter.
        this.searchFooterAdapter = (activity as MainActivity).createFooterAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSearchFreeWordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun screenId(): ScreenId {
        return ScreenId.SearchFreeWordFragment
    }

    override fun createViewModel(): Class<SearchFreeWordViewModel> {
        return SearchFreeWordViewModel::class.java
    }

    override fun initView() {
        // An area or genre chosen earlier hides its own section, since only one value of each kind
        // is kept.
        if (areaName.isEmpty().not()) {
            binding.areaLabel.visibility = View.GONE
            binding.rvSearchArea.visibility = View.GONE
        }
        if (genreName.isEmpty().not()) {
            binding.genreLabel.visibility = View.GONE
            binding.rvSearchGenre.visibility = View.GONE
        }
        binding.searchBackBtn.setOnClickListener {
            val areaAdt = searchAreaAdapter as AreaSelectAdapter
            val genreAdt = searchGenreAdapter as GenreSelectAdapter
            // The view model keeps the current path of chosen parents; when the area path is not
            // empty it wins over the genre path because it is checked first.
            val areaSelectList = viewModel.areaSelectedList.value!!
            val genreSelectList = viewModel.genreSelectedList.value!!
            when {
                areaSelectList.isNullOrEmpty().not() -> {
                    // エリア検索画面の場合
                    if (areaSelectList.size > 1) {
                        // 上位階層が存在する場合、一つ上の階層の親カテゴリー選択済みリストを取得
                        val selected = areaSelectList[areaSelectList.size - 2]
                        // The list shows the children of the second-to-last parent, so that
                        // parent's rank plus one is asked for. With a path of three entries, index
                        // 1 is used, and a rank of 2 asks for rank 3.
                        val subAreaRequestBody = SubAreaSelectRequest(
                            rank = selected.rank!!.toInt() + 1, areaCode = selected.areaCode!!, mode = 1)
                        viewModel.getSubAreaList(subAreaRequestBody, areaAdt, selected, this, true)
                    } else {
                        // 大エリア選択画面の場合、通常のフリーワード検索画面に遷移
                        createAreaList(areaAdt)
                        createGenreList(genreAdt)
                        binding.areaLabel.visibility = View.VISIBLE
                        binding.rvSearchArea.visibility = View.VISIBLE
                        binding.genreLabel.visibility = View.VISIBLE
                        binding.rvSearchGenre.visibility = View.VISIBLE
                    }
                }
                genreSelectList.isNullOrEmpty().not() -> {
                    // ジャンル検索画面の場合
                    if (genreSelectList.size > 1) {
                        // 上位階層が存在する場合、一つ上の階層の親カテゴリー選択済みリストを取得
                        val selected = genreSelectList[genreSelectList.size - 2]
                        val subGenreRequestBody = SubGenreSelectRequest(
                            rank = selected.rank!!.toInt() + 1, gnrCode = selected.gnrCode!!, mode = 1)
                        viewModel.getSubGenreList(subGenreRequestBody, genreAdt, selected, this, true)
                    } else {
                        // 大ジャンル選択画面の場合
                        if (areaCode.isEmpty()) {
                            // 親なし
                            createAreaList(areaAdt)
                            createGenreList(genreAdt)
                            binding.areaLabel.visibility = View.VISIBLE
                            binding.rvSearchArea.visibility = View.VISIBLE
                            binding.genreLabel.visibility = View.VISIBLE
                            binding.rvSearchGenre.visibility = View.VISIBLE
                        } else {
                            // 親エリア選択済
                            createGenreList(genreAdt)
                            binding.genreLabel.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {
                    // フリーワード検索画面の場合、スポット一覧画面に遷移
                    if (genreSelectList.size <= 1) {
                        // The bundle is built from the current fields, and the spot result screen
                        // opens with them.
                        val bundle = createBundle(wordList, this.words, areaCode, areaName, genreCode, genreName, schFreeWord)
                        (activity as MainActivity).switchFragment(ScreenId.SearchSpotResultFragment, false, true, bundle)
                    } else {
                        val bundle = Bundle()
                        // With a null name and POP_BACK_STACK_INCLUSIVE, the whole back stack is
                        // popped before the search tab opens with an empty bundle.
                        activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        // フットナビバーの設定を反映し、画面を移動
                        (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.SEARCH, bundle)
                    }
                }
            }
        }
        // The listener returns true for every action, so all editor actions are consumed, and only
        // the search action does anything.
        binding.freeWord.setOnEditorActionListener{v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard is hidden before leaving, using the field's window token.
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                val freeWordList = v.text.toString().split(" ", "　").toMutableList()
                freeWordList.removeAll { it.isEmpty() }
                // Every empty piece has been dropped, so this check passes. Blank input leaves an
                // empty list and still navigates with no new words.
                if (!freeWordList.contains("")) {
                    // The new words are appended after the existing chips in both lists, and the
                    // raw text is kept separately as the free-word value.
                    freeWordList.forEach {
                        wordList.add(it)
                        words.add(it)
                    }
                    schFreeWord = v.text.toString()
                    val bundle = createBundle(wordList, words, areaCode, areaName, genreCode, genreName, schFreeWord)
                    (activity as MainActivity).switchFragment(ScreenId.SearchSpotResultFragment, false, true, bundle)
                }
            }
            return@setOnEditorActionListener true
        }
    }

    override fun initData() {
        binding.searchWord.apply {
            // The chips scroll horizontally, and the area and genre lists run vertically with
            // divider lines.
            layoutManager = LinearLayoutManager(this@SearchFreeWordFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = searchWordAdapter
        }
        binding.rvSearchArea.apply {
            layoutManager = LinearLayoutManager(this@SearchFreeWordFragment.context)
            addItemDecoration(DividerItemDecoration(this@SearchFreeWordFragment.context, LinearLayoutManager.VERTICAL))
            adapter = searchAreaAdapter
        }
        binding.rvSearchGenre.apply {
            layoutManager = LinearLayoutManager(this@SearchFreeWordFragment.context)
            addItemDecoration(DividerItemDecoration(this@SearchFreeWordFragment.context, LinearLayoutManager.VERTICAL))
            adapter = searchGenreAdapter
        }
        // The footer is laid out as a grid of five columns.
        val layoutManager = GridLayoutManager(context, 5)
        binding.freeWordFooter.apply {
            setLayoutManager(layoutManager)
            adapter = searchFooterAdapter
        }
    }

    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long?) {
        // The !! calls throw if the token, email or password is null. A null memberId is saved as
        // the text "null".
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(email!!, pass!!, token)
        dataManager.saveMemberId(memberId.toString())
    }


    companion object {
        fun newInstance(): SearchFreeWordFragment {
            return SearchFreeWordFragment()
        }
    }

    override fun onCloseDialog() {

    }

    /**
     * Removing a chip drops only its first match from wordList. If the word matches the current
     * area name, the area is cleared; otherwise, if it matches the genre name, the genre is
     * cleared. The area is checked first, so when both names are equal only the area is reset.
     */
    fun clickWord(word: String) {
        wordList.remove(word)
        when (word) {
            areaName -> {
                areaCode = ""
                areaName = ""
            }
            genreName -> {
                genreCode = ""
                genreName = ""
            }
        }
        (searchWordAdapter as SearchFreeWordAdapter).notifyDataSetChanged()
        // The bundle is built before the back stack is cleared. This same screen is then reopened,
        // and onCreate reads the reduced state from the bundle.
        val bundle = createBundle(wordList, this.words, areaCode, areaName, genreCode, genreName, schFreeWord)
        activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        (activity as MainActivity).switchFragment(ScreenId.SearchFreeWordFragment, false, true, bundle)
    }

    /**
     * Choosing an area hides the genre section. The code and name are stored right away, even when
     * the tap only opens another level.
     */
    fun clickArea(area: AreaSelect, adapter: AreaSelectAdapter) {
        binding.genreLabel.visibility = View.GONE
        binding.rvSearchGenre.visibility = View.GONE
        areaCode = area.areaCode.toString()
        areaName = area.areaName.toString()
        // Only an entry whose chooseFlg is true ends the choice. Any other entry, null included,
        // loads its children at rank plus one, so rank 1 asks for rank 2. A null rank throws.
        if (area.chooseFlg == true) {
            // フリーワード検索用に選択済みの地域を抽出
            decideArea(area)
        } else {
            // 子カテゴリー選択済みリストを取得
            val subRank = area.rank!!.toInt() + 1
            val subAreaRequestBody = SubAreaSelectRequest(
               rank = subRank,
               areaCode= area.areaCode.toString(),
               mode = 1
            )
            viewModel.getSubAreaList(subAreaRequestBody, adapter, area, this)
        }
    }

    // エリアリスト作成
    fun createAreaList(adapter: AreaSelectAdapter) {
        // mode = 1 is sent in every area and genre request made by this screen.
        val mainAreaSelectRequestBody = MainAreaSelectRequest(rank = 1, mode = 1)
        viewModel.getMainAreaList(mainAreaSelectRequestBody, adapter)
    }

    fun decideArea(area: AreaSelect) {
        areaCode = area.areaCode.toString()
        areaName = area.areaName.toString()
        // The area name is added as a chip, so it also travels in SEARCH_WORD and can later be
        // removed through clickWord.
        wordList.add(area.areaName.toString())
        val bundle = createBundle(wordList, this.words, areaCode, areaName, genreCode, genreName, schFreeWord)
        (activity as MainActivity).switchFragment(ScreenId.SearchSpotResultFragment, false, true, bundle)
    }

    /**
     * Mirrors clickArea for genres: the area section is hidden, and the tapped genre is either
     * chosen or opened one rank deeper.
     */
    fun clickGenre(genre: GenreSelect, adapter: GenreSelectAdapter) {
        binding.areaLabel.visibility = View.GONE
        binding.rvSearchArea.visibility = View.GONE
        genreCode = genre.gnrCode.toString()
        genreName = genre.gnrName.toString()
        if (genre.chooseFlg == true) {
            // フリーワード検索用に選択済みのジャンルを抽出
            decideGenre(genre)
        } else {
            // ジャンル：子カテゴリー選択済みリストを取得
            val subRank = genre.rank!!.toInt() + 1
            val subGenreRequestBody = SubGenreSelectRequest(
                rank = subRank,
                gnrCode= genre.gnrCode.toString(),
                mode = 1
            )
            viewModel.getSubGenreList(subGenreRequestBody, adapter, genre, this)
        }
    }

    // ジャンルリスト作成
    fun createGenreList(adapter: GenreSelectAdapter) {
        // Rank 1 asks for the first-level genres, the same starting level that createAreaList uses
        // for areas.
        val genreAreaSelectRequestBody = MainGenreSelectRequest(1, mode = 1)
        viewModel.getMainGenreList(genreAreaSelectRequestBody, adapter)
    }

    fun decideGenre(genre: GenreSelect) {
        // The genre name becomes a chip before the code and name are stored. The order does not
        // matter, because the bundle is built only afterwards.
        wordList.add(genre.gnrName.toString())
        genreCode = genre.gnrCode.toString()
        genreName = genre.gnrName.toString()
        val bundle = createBundle(wordList, this.words, areaCode, areaName, genreCode, genreName, schFreeWord)
        (activity as MainActivity).switchFragment(ScreenId.SearchSpotResultFragment, false, true, bundle)
    }

    /**
     * The lists passed in are changed in place: the first "null" and the first empty entry are
     * removed from each. Callers pass the fragment's own fields, so the screen's state is trimmed
     * as well.
     */
    fun createBundle(wordList: ArrayList<String>, words: ArrayList<String>, areaCode: String,
                             areaName: String, genreCode: String, genreName: String, word: String): Bundle {
        val bundle = Bundle()
        wordList.remove("null")
        wordList.remove("")
        words.remove("null")
        words.remove("")
        // These keys match the ones onCreate reads, so a bundle sent back to this screen restores
        // the same state.
        bundle.putStringArrayList("SEARCH_WORD", wordList)
        bundle.putStringArrayList("WORDS", words)
        bundle.putString("AREA_CODE", areaCode)
        bundle.putString("AREA_NAME", areaName)
        bundle.putString("GENRE_CODE", genreCode)
        bundle.putString("GENRE_NAME", genreName)
        // FROM_SEARCH_TOP is set to "1" on every bundle built here, whichever path led to it.
        bundle.putString("FROM_SEARCH_TOP", "1")
        bundle.putString("SCR_FREE_WORD", word)
        return bundle
    }
}
