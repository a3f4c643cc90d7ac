/*
 * Shows the user's saved areas in a reorderable list and keeps the local database and the server
 * in step with each edit. onCreate turns LocalDb rows into AreaSelect items in myDataSet and wraps
 * them in the adapter, which initData later attaches to the RecyclerView along with drag support.
 * A trash tap or a drag edits myDataSet in place, then saveList rewrites the local table in list
 * order and hands the stored rows to the view model for upload.
 */
package jp.dordetia.android.mapplelink.fragments.area

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.MainActivity
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.AreaSelect
import jp.dordetia.android.mapplelink.databinding.FragmentMyAreaBinding
import jp.dordetia.android.mapplelink.fragments.area.adapter.MyAreaAdapter
import jp.dordetia.android.mapplelink.login.LoginDialog
import jp.dordetia.android.mapplelink.model.MyArea
import jp.dordetia.android.mapplelink.model.MyAreaRequest

class MyAreaFragment : BaseFragment<MyAreaViewModel, FragmentMyAreaBinding>(),
    LoginDialog.CallbackLogin {
    companion object {
        fun newInstance(): MyAreaFragment {
            return MyAreaFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that window, so
     * view access belongs only between those calls.
     */
    private var _binding: FragmentMyAreaBinding? = null
    private val binding get() = _binding!!

    /**
     * The list the adapter shows; its order is the order saveList stores, so each edit must reach
     * this list before saving.
     */
    private lateinit var myDataSet: ArrayList<AreaSelect>
    private lateinit var myAreaList: ArrayList<MyArea>

    private lateinit var removeAreaDialog: Dialog
    private lateinit var viewAdapter: RecyclerView.Adapter<*>

    override fun createViewModel(): Class<MyAreaViewModel> = MyAreaViewModel::class.java

    override val titleToolBar: Int = 0

    override val resourceLayout: Int = R.layout.fragment_my_area
    override fun screenId(): ScreenId = ScreenId.MyAreaFragment

    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var localDb: LocalDb

    /**
     * The adapter is built before any view exists, so createList must run first here; initData
     * attaches it once the RecyclerView is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localDb = LocalDb(context)
        createList()

        viewAdapter = MyAreaAdapter(myDataSet).apply {
            setOnCellClickListener(object : MyAreaAdapter.OnCellClickListener {
                override fun onTrashClick(area: AreaSelect) {
                    setUpRemoveAreaDialog(area)
                }

                override fun onItemClick(area: AreaSelect) {}

            })
        }
    }

    /**
     * The area is removed and saved before the dialog appears; the dialog's only button just
     * dismisses it, and setCancelable(false) stops back presses and outside taps from closing it.
     */
    fun setUpRemoveAreaDialog(area: AreaSelect) {
        clickArea(area)
        removeAreaDialog = Dialog(context).apply {
            window?.setBackgroundDrawableResource(R.color.transparent)
            setCancelable(false)
            setContentView(R.layout.dialog_my_area_delete)
            findViewById<Button>(R.id.my_area_dialog_btn)?.setOnClickListener {
                removeAreaDialog.dismiss()
            }
        }
        removeAreaDialog.show()
    }

    /**
     * Removal matches by equals and drops only the first match; the full refresh is used because
     * the removed index isn't kept.
     */
    fun clickArea(area: AreaSelect) {
        myDataSet.remove(area)
        saveList()
        viewAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds myDataSet in the order LocalDb returns rows; an oversea value of 1 becomes true,
     * any other value false.
     */
    fun createList() {
        myDataSet = ArrayList()
        myAreaList = localDb.getMyAreaList()
        for (area in myAreaList!!) {
            myDataSet.add(
                AreaSelect(
                    "1",
                    area.oversea == 1, area.name, area.areaCode,
                    "2", false, area.ttId1, area.ttId2, area.ttId3, area.ttId4,
                    area.ttId5, area.ttId6, area.ttId7, area.ttId8, area.ttId9
                )
            )
        }
    }

    /**
     * Rewrites the whole table rather than updating rows, giving each area a 1-based position from
     * its list index, e.g. [A, B, C] is stored as A=1, B=2, C=3. The rows are then read back and
     * sent to the server; an empty list clears the table and sends an empty request.
     */
    fun saveList() {
        localDb.clearMyArea()
        var i = 0
        for (select in myDataSet) {
            i++
            val os = if (select.oversea.toString() == "true") 1 else 0
            val area = MyArea(
                select.areaCode,
                select.areaName,
                i,
                os,
                select.ttId1,
                select.ttId2,
                select.ttId3,
                select.ttId4,
                select.ttId5,
                select.ttId6,
                select.ttId7,
                select.ttId8,
                select.ttId9
            )
            localDb.addMyArea(area)
        }
        val areas = arrayListOf<MyArea>()
        for (item in localDb.getMyAreaList()) {
            areas.add(item)
        }
        val request = MyAreaRequest(areas)
        viewModel.createMyArea(request)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyAreaBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * A stored Transition value of 0 (1 when unset) reloads the MainActivity screen and removes
     * this fragment directly; any other value goes back through the navigator.
     */
    override fun initView() {
        binding.headerView.setOnClickListener {
            if (PreferenceManager.getDefaultSharedPreferences(context).getInt(
                    "Transition",
                    1
                ) == 0
            ) {
                (mActivity as MainActivity).reloadScreen()
                (mActivity as MainActivity).supportFragmentManager.beginTransaction()
                    .remove(this)
                    .commit()
            } else {
                navigator.onBackPressed()
            }
        }
    }

    /**
     * Builds a new callback on each read; rows drag up or down and swipe left.
     */
    private val recyclerViewSimpleCallBack: ItemTouchHelper.SimpleCallback
        get() = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.LEFT
        ) {
            override fun onMove(
                recyclerView: RecyclerView, srcViewHolder: RecyclerView.ViewHolder,
                targetViewHolder: RecyclerView.ViewHolder
            ): Boolean {
                val srcPosition = srcViewHolder.adapterPosition
                val targetPosition = targetViewHolder.adapterPosition
                // Removing first shifts later items, so inserting at targetPosition lands the item
                // there: moving 0 to 2 in [A, B, C] gives [B, C], then [B, C, A].
                myDataSet.add(targetPosition, myDataSet.removeAt(srcPosition))
                viewAdapter.notifyItemMoved(srcPosition, targetPosition)

                // Runs on every step of a drag, so one long drag writes the table and sends a
                // request several times.
                saveList()
                return true
            }

            // A swipe deletes nothing; the refresh redraws the swiped row in place.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                viewAdapter.notifyDataSetChanged()
            }
        }

    override fun initData() {
        binding.rvMyArea.layoutManager = LinearLayoutManager(context)
        binding.rvMyArea.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        itemTouchHelper = ItemTouchHelper(recyclerViewSimpleCallBack)
        itemTouchHelper.attachToRecyclerView(binding.rvMyArea)

        binding.rvMyArea.adapter = viewAdapter
    }

    /**
     * The !! assertions throw if the dialog passes a null token, email or pass.
     */
    override fun onLoginSuccess(email: String?, pass: String?, token: String?, memberId: Long?) {
        dataManager.setToken(token!!)
        dataManager.saveAccountInfo(email!!, pass!!, token)
        dataManager.saveMemberId(memberId.toString())
    }

    override fun onCloseDialog() {}

    interface OnCellClickListener {
        fun onItemClick(area: MyArea)
    }
}
