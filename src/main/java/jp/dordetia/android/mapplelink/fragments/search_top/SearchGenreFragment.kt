/*
 * Runs a drill-down picker over a hierarchy of genres and, when a selectable genre is tapped,
 * opens the spot search results with it. The genre adapter is created once in onCreate and reused
 * across view recreations, and the view model loads the top-level list and later sub lists into
 * it. The view model's genreSelectedList records the chosen path. The header click uses it to go
 * back one level, reload the top level, or, with an empty path, clear the back stack and show the
 * search tab. The host activity must be MainActivity because onCreate and the header handler cast
 * to it.
 */
package jp.dordetia.android.mapplelink.fragments.search_top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.GenreSelect
import jp.dordetia.android.mapplelink.data.MainGenreSelectRequest
import jp.dordetia.android.mapplelink.data.SubGenreSelectRequest
import jp.dordetia.android.mapplelink.databinding.FragmentGenreSelectBinding
import jp.dordetia.android.mapplelink.fragments.genre.GenreSelectViewModel
import jp.dordetia.android.mapplelink.fragments.genre.adapter.GenreSelectAdapter
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.widget.MainTabLayout

class SearchGenreFragment : BaseFragment<GenreSelectViewModel, FragmentGenreSelectBinding>(), LoginDialog.CallbackLogin {

    @StringRes
    override var titleToolBar: Int = 0
    /**
     * Valid only while the view exists; the binding getter throws once onDestroyView has cleared
     * it.
     */
    private var _binding: FragmentGenreSelectBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only in onCreate, with a GenreSelectAdapter, so the cast in the header handler
     * holds.
     */
    private lateinit var genreAdapter: RecyclerView.Adapter<*>
    private lateinit var searchFooterAdapter: RecyclerView.Adapter<*>

    private var wordList: ArrayList<String>? = null

    companion object {
        fun newInstance() = SearchGenreFragment()
    }

    override val resourceLayout: Int = R.layout.fragment_genre_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The main list is requested before any view is created, and the adapter built here is
        // attached again in initData each time a new view is made.
        val listGenreSelectAdapter = createAdapter(ArrayList())
        createGenreList(listGenreSelectAdapter)
        genreAdapter = listGenreSelectAdapter

        searchFooterAdapter = (activity as MainActivity).createFooterAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        _binding = FragmentGenreSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Both adapters are created in onCreate and outlive the view, so they are detached first
        // so that they stop pointing at the RecyclerViews being destroyed.
        _binding?.rvGenre?.adapter = null
        _binding?.gnreSelectFooter?.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun screenId(): ScreenId {
        return ScreenId.SearchGenreFragment
    }

    override fun createViewModel(): Class<GenreSelectViewModel> {
        return GenreSelectViewModel::class.java
    }

    override fun initView() {
        binding.headerView.setOnClickListener {
            val listGenreSelectAdapter = genreAdapter as GenreSelectAdapter
            // The path must be set on the LiveData before the header is tapped, or the assertion
            // throws.
            val listGenreSelected = viewModel.genreSelectedList.value!!
            if (listGenreSelected.isNotEmpty()) {
                // One entry means its parent is the top level, so the main list is reloaded.
                if (listGenreSelected.size <= 1) {
                    createGenreList(listGenreSelectAdapter)
                } else {
                    // Go back up one level to the parent genre's sub list
                    val genreSelect = listGenreSelected[listGenreSelected.size-2]
                    val gnrCode = genreSelect.gnrCode!!
                    val genreRank = genreSelect.rank!!
                    // Example: with the path [X rank 1, Y rank 2], index 0 gives X, and the
                    // request asks for rank 2 under X's code, listing X's children again with
                    // isBack set.
                    viewModel.getSubGenreList(
                        SubGenreSelectRequest(genreRank.toInt()+1, gnrCode, 1),
                        listGenreSelectAdapter, genreSelect, this, isBack = true)
                }
            }else {
                val bundle = Bundle()
                // Reached only when nothing is selected, so the user leaves the picker for the
                // search tab.
                activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.SEARCH, bundle)
            }
        }
    }

    override fun initData() {
        binding.rvGenre.layoutManager = LinearLayoutManager(context)
        binding.rvGenre.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.rvGenre.adapter = genreAdapter

        /** Search footer list*/
        val genreFooterLayoutManager = GridLayoutManager(context,5)
        // The footer is a five-column grid filled by the adapter that MainActivity built in
        // onCreate.
        binding.gnreSelectFooter.layoutManager = genreFooterLayoutManager
        binding.gnreSelectFooter.adapter = searchFooterAdapter
    }

    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long?) {
        // The token, email and pass must be non-null or the assertions throw, and
        // memberId.toString() gives "null" for a null id.
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(email!!, pass!!, token)
        dataManager.saveMemberId(memberId.toString())
    }
    override fun onCloseDialog() {
    }

    fun createGenreList(listGenreSelectAdapter: GenreSelectAdapter) {
        val request = MainGenreSelectRequest(1, 1)
        viewModel.getMainGenreList(request, listGenreSelectAdapter)
    }

    fun createAdapter(mainGenreList: MutableList<GenreSelect>): GenreSelectAdapter {
        val listGenreSelectAdapter = GenreSelectAdapter(mainGenreList)
        listGenreSelectAdapter.setOnCellClickListener(object : GenreSelectAdapter.OnCellClickListener {
            override fun onItemClick(genre: GenreSelect) {
                clickGenre(genre, listGenreSelectAdapter)
            }
        })
        return listGenreSelectAdapter
    }

    fun clickGenre(genre: GenreSelect, listGenreSelectAdapter: GenreSelectAdapter) {
        // Only an explicit true selects the genre, so false or null drills into its sub list
        // instead.
        if (genre.chooseFlg == true) {
            decideGenre(genre)
        } else {
            // The next rank below the tapped genre is requested, and rank must be non-null.
            val request = SubGenreSelectRequest(genre.rank!!.toInt()+1, genre.gnrCode.toString(), 1)
            viewModel.getSubGenreList(request, listGenreSelectAdapter, genre, this)
        }
    }

    /**
     * Called when genre is decided
     */
    fun decideGenre(genre: GenreSelect) {
        // The genre name becomes the single search word, and because the code and name go through
        // toString, a null value is passed as the text "null".
        val bundle = Bundle()
        val listKeyword: ArrayList<String> = ArrayList()
        listKeyword.add(genre.gnrName.toString())
        bundle.putStringArrayList("SEARCH_WORD", listKeyword)
        bundle.putString("GENRE_CODE", genre.gnrCode.toString())
        bundle.putString("GENRE_NAME", genre.gnrName.toString())
        bundle.putString("FROM_SEARCH_TOP", "1")
        (activity as MainActivity).switchFragment(ScreenId.SearchSpotResultFragment, false, true, bundle)
    }
}
