/*
 * Lets the user walk down a hierarchy of areas and save a chosen one locally and through the view
 * model. onCreate builds one AreaSelectAdapter, asks the view model for the top-level list and
 * routes each tapped cell to clickArea. clickArea either opens the tapped area's children through
 * getSubAreaList or, for an area marked as choosable, calls decideArea. decideArea adds the area
 * to LocalDb only when its code is new, sends the whole stored list to createMyArea, refreshes the
 * home list, reloads the screen and removes this fragment. The header click steps back one level
 * using the view model's areaSelectedList.
 */
package jp.dordetia.android.mapplelink.fragments.area

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.AreaSelect
import jp.dordetia.android.mapplelink.data.MainAreaSelectRequest
import jp.dordetia.android.mapplelink.data.SubAreaSelectRequest
import jp.dordetia.android.mapplelink.databinding.FragmentAreaSelectBinding
import jp.dordetia.android.mapplelink.fragments.area.adapter.AreaSelectAdapter
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.MyArea
import jp.dordetia.android.mapplelink.model.MyAreaRequest
import jp.dordetia.android.mapplelink.widget.MainTabLayout

class AreaSelectFragment :
    BaseFragment<AreaSelectViewModel, FragmentAreaSelectBinding>(), LoginDialog.CallbackLogin {
    companion object {
        fun newInstance(): AreaSelectFragment {
            return AreaSelectFragment()
        }
    }

    private lateinit var localDb: LocalDb
    /**
     * Holds the adapter built in onCreate so initData can attach it once the view exists; the
     * header click casts it back to AreaSelectAdapter, so it must always be that type.
     */
    private lateinit var areaAdapter: RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localDb = LocalDb(context)

        // The list starts empty; createAreaList passes this same instance to getMainAreaList.
        val adapter = AreaSelectAdapter(ArrayList())
        createAreaList(adapter)
        adapter.setOnCellClickListener(object : AreaSelectAdapter.OnCellClickListener {
            override fun onItemClick(area: AreaSelect) {
                clickArea(area, adapter)
            }
        })
        areaAdapter = adapter
        adapter.initMyArea()

    }

    fun clickArea(area: AreaSelect, adapter: AreaSelectAdapter) {
        // A null chooseFlg is not true, so that area is opened as a parent rather than chosen.
        if (area.chooseFlg == true) {
            decideArea(area, adapter)

        } else {

            // The request asks for the next rank down, for example rank 2 gives 3, with the tapped
            // area's code; rank must be non-null or the call throws.
            viewModel.getSubAreaList(
                SubAreaSelectRequest(area.rank!!.toInt() + 1, area.areaCode.toString(), 1),
                adapter, area, this, 1
            )
        }
    }

    fun decideArea(area: AreaSelect, adapter: AreaSelectAdapter) {
        val dbResult = MyArea(
            area.areaCode,
            area.areaName,
            localDb.getMyAreaList().size + 1,
            getOversea(area.oversea!!),
            area.ttId1,
            area.ttId2,
            area.ttId3,
            area.ttId4,
            area.ttId5,
            area.ttId6,
            area.ttId7,
            area.ttId8,
            area.ttId9,
        )
        // Only areas that are not yet stored locally get added
        var isNewArea = true
        // Codes are compared as strings, so two null codes both become "null" and count as equal.
        for (areaSelect in localDb.getMyAreaList()) {
            if (areaSelect.areaCode.toString() == area.areaCode.toString()) {
                isNewArea = false
            }
        }
        if (isNewArea) {
            // A repeated code skips storing and syncing, but the screen is still reloaded and this
            // fragment is still removed.
            localDb.addMyArea(dbResult)
            val myAreaList = localDb.getMyAreaList().toList()
            val data = MyAreaRequest(myAreaList)
            // The full stored list is sent, not just the new area.
            viewModel.createMyArea(data, adapter, this)
            (activity as MainActivity).createHomeMyAreaAdapter(
                ArrayList(), localDb
            ).addList(myAreaList)
        }

        (mActivity as MainActivity).reloadScreen()
        (mActivity as MainActivity).supportFragmentManager.beginTransaction().remove(this)
            .commit()
    }

    fun createAreaList(adapter: AreaSelectAdapter) {
        viewModel.getMainAreaList(MainAreaSelectRequest(1, 1), adapter)
    }

    override val titleToolBar: Int = 0
    override val resourceLayout: Int = R.layout.fragment_area_select
    private val binding get() = _binding!!
    private var _binding: FragmentAreaSelectBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAreaSelectBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun screenId(): ScreenId {
        return ScreenId.AreaSelectFragment
    }

    override fun createViewModel(): Class<AreaSelectViewModel> {
        return AreaSelectViewModel::class.java
    }

    override fun initView() {
        // Go back one level in the area hierarchy, or to the home tab from the top level
        binding.headerView.setOnClickListener {
            val adapter = areaAdapter as AreaSelectAdapter
            // areaSelectedList is the path of opened areas and must be non-null. With one entry
            // the top level is reloaded; with more, the parent is the second-to-last entry, so
            // with 3 entries index 1 is reloaded.
            if (viewModel.areaSelectedList.value!!.size > 0) {
                if (viewModel.areaSelectedList.value!!.size <= 1) {
                    createAreaList(adapter)
                } else {
                    viewModel.getSubAreaList(
                        SubAreaSelectRequest(
                            viewModel.areaSelectedList.value!!.get(
                                viewModel.areaSelectedList.value!!
                                    .size - 2
                            )
                                .rank!!.toInt() + 1,
                            viewModel.areaSelectedList.value!!.get(
                                viewModel.areaSelectedList.value!!
                                    .size - 2
                            )
                                .areaCode!!, 1
                        ),
                        adapter,
                        viewModel.areaSelectedList.value!!.get(
                            viewModel.areaSelectedList.value!!
                                .size - 2
                        ), this@AreaSelectFragment, 0, true
                    )
                }
            } else {
                var bundle = Bundle()
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before the
                // home tab is shown.
                activity?.supportFragmentManager?.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )

                (activity as MainActivity).onTabClick(MainTabLayout.TabEnum.HOME, bundle)


            }
        }
    }

    override fun initData() {
        binding.rvArea.layoutManager = LinearLayoutManager(context)
        binding.rvArea.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // The adapter may already hold data loaded in onCreate, before the view was created.
        binding.rvArea.adapter = areaAdapter


    }

    override fun onCloseDialog() {
    }

    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long?) {
        // token, email and pass are asserted non-null, so a null value throws here before anything
        // is saved.
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(
            email!!,
            pass!!,
            token
        )
        // A null memberId is stored as the string "null", since toString is called on the nullable
        // value.
        dataManager.saveMemberId(
            memberId.toString()
        )
    }

    /**
     * Maps the oversea flag to the 1 or 0 stored in MyArea.
     */
    fun getOversea(oversea: Boolean): Int {
        if (oversea) {
            return 1
        }
        return 0
    }
}
