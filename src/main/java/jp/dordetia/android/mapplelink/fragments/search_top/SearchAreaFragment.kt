/*
 * Runs a drill-down picker over a hierarchy of areas and, once a selectable area is tapped, opens
 * the spot search results for it. One adapter is built in onCreate and kept for the fragment's
 * life, and the view model fills it, first with the top-level list and then with sub lists as rows
 * are tapped. The view model's areaSelectedList holds the path taken so far. The header click
 * reads that path to step back one level, reload the top level, or return to the search tab when
 * the path is empty. The host must be MainActivity, since onCreate and the header handler cast to
 * it.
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
import jp.dordetia.android.mapplelink.data.AreaSelect
import jp.dordetia.android.mapplelink.data.MainAreaSelectRequest
import jp.dordetia.android.mapplelink.data.SubAreaSelectRequest
import jp.dordetia.android.mapplelink.databinding.FragmentAreaSelectBinding
import jp.dordetia.android.mapplelink.fragments.area.AreaSelectViewModel
import jp.dordetia.android.mapplelink.fragments.area.adapter.AreaSelectAdapter
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.widget.MainTabLayout

class SearchAreaFragment : BaseFragment<AreaSelectViewModel, FragmentAreaSelectBinding>(), LoginDialog.CallbackLogin {

    @StringRes
    override var titleToolBar: Int = 0
    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * because of the non-null assertion.
     */
    private var _binding: FragmentAreaSelectBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only in onCreate, with the AreaSelectAdapter from createAdapter, which is why the
     * header handler can cast it back.
     */
    private lateinit var areaAdapter: RecyclerView.Adapter<*>
    private lateinit var searchFooterAdapter: RecyclerView.Adapter<*>

    companion object {
        fun newInstance() = SearchAreaFragment()
    }

    override val resourceLayout: Int = R.layout.fragment_area_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter starts empty and the top-level list is requested at once, so loading does
        // not wait for a view, and the same adapter is reattached whenever initData runs.
        val listAreaSelectAdapter = createAdapter(ArrayList())
        createAreaList(listAreaSelectAdapter)
        areaAdapter = listAreaSelectAdapter

        searchFooterAdapter = (activity as MainActivity).createFooterAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        _binding = FragmentAreaSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that the destroyed view hierarchy is not held while the fragment itself lives
        // on.
        _binding = null
    }

    override fun screenId(): ScreenId {
        return ScreenId.SearchAreaFragment
    }

    override fun createViewModel(): Class<AreaSelectViewModel> {
        return AreaSelectViewModel::class.java
    }

    override fun initView() {
        binding.headerView.setOnClickListener {
            val listAreaSelectAdapter = areaAdapter as AreaSelectAdapter
            // The selected list acts as the navigation path, and its value must already be set or
            // the assertion throws.
            val listAreaSelected = viewModel.areaSelectedList.value!!
            if (listAreaSelected.isNotEmpty()) {
                // With a single entry the parent level is the top level, so the main list is
                // reloaded instead of a sub list.
                if (listAreaSelected.size <= 1) {
                    createAreaList(listAreaSelectAdapter)
                } else {
                    // Go back up one level to the parent area's sub list
                    val areaSelect = listAreaSelected[listAreaSelected.size-2]
                    // Example: for the path [A rank 1, B rank 2, C rank 3], index 1 picks B, and
                    // the request asks for rank 3 under B's code, which shows B's children again.
                    val areaCode = areaSelect.areaCode!!
                    val areaRank = areaSelect.rank!!
                    viewModel.getSubAreaList(
                        SubAreaSelectRequest(areaRank.toInt()+1, areaCode, 2),
                        listAreaSelectAdapter, areaSelect, this, 0, isBack = true)
                }
            } else {
                val bundle = Bundle()
                // An empty path means the top level is already showing, so the whole back stack is
                // cleared and the search tab opens with an empty bundle.
                activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.SEARCH, bundle)
            }
        }
    }

    override fun initData() {
        binding.rvArea.layoutManager = LinearLayoutManager(context)
        binding.rvArea.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.rvArea.adapter = areaAdapter

        /** Search footer list*/
        val areaFooterLayoutManager = GridLayoutManager(context,5)
        binding.areaSelectFooter.layoutManager = areaFooterLayoutManager
        binding.areaSelectFooter.adapter = searchFooterAdapter
    }

    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long?) {
        // The token, email and pass must be non-null or the assertions throw, and a null memberId
        // is saved as the text "null".
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(email!!, pass!!, token)
        dataManager.saveMemberId(memberId.toString())
    }
    override fun onCloseDialog() {
    }

    fun createAreaList(listAreaSelectAdapter: AreaSelectAdapter) {
        val request = MainAreaSelectRequest(1, 2)
        viewModel.getMainAreaList(request, listAreaSelectAdapter)
    }

    fun createAdapter(mainAreaList: MutableList<AreaSelect>): AreaSelectAdapter {
        val listAreaSelectAdapter = AreaSelectAdapter(mainAreaList)
        listAreaSelectAdapter.setOnCellClickListener(object : AreaSelectAdapter.OnCellClickListener {
            override fun onItemClick(area: AreaSelect) {
                clickArea(area, listAreaSelectAdapter)
            }
        })
        return listAreaSelectAdapter
    }

    fun clickArea(area: AreaSelect, listAreaSelectAdapter: AreaSelectAdapter) {
        // A null chooseFlg counts as false, so that row is drilled into rather than chosen.
        if (area.chooseFlg == true) {
            decideArea(area)
        } else {
            // Asks for the rank just below the tapped area, so rank must be non-null.
            val request = SubAreaSelectRequest(area.rank!!.toInt()+1, area.areaCode.toString(), 2)
            viewModel.getSubAreaList(request, listAreaSelectAdapter, area, this, 0)
        }
    }

    fun decideArea(area: AreaSelect) {
        val bundle = Bundle()
        val listKeyword: ArrayList<String> = ArrayList()
        listKeyword.add(area.areaName.toString())
        // The area name is the only search word, and the code and name are also passed under their
        // own keys.
        bundle.putStringArrayList("SEARCH_WORD", listKeyword)
        bundle.putString("AREA_CODE", area.areaCode)
        bundle.putString("AREA_NAME", area.areaName)
        bundle.putString("FROM_SEARCH_TOP", "1")
        (activity as MainActivity).switchFragment(ScreenId.SearchSpotResultFragment, false, true, bundle)
    }
}
