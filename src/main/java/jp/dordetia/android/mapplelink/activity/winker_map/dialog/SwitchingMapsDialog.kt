/*
 * Shows a full-screen dialog where the user picks one of several maps. onCreate inflates the
 * binding, sets a transparent background and a full window size, and then initView wires the close
 * button and the list. Choosing a map whose no differs from the current one calls
 * switchMapListener.onSwitchMap; either way, the dialog then closes.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import jp.dordetia.android.mapplelink.activity.winker_map.SwitchMapListener
import jp.dordetia.android.mapplelink.activity.winker_map.adapter.SwitchMapsAdapter
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import jp.dordetia.android.mapplelink.databinding.DialogSwitchMapsBinding

class SwitchingMapsDialog(
    context: Context,
    private val mapList: List<MapListVo>,
    private val currentMapVo: MapListVo,
    private val switchMapListener: SwitchMapListener,
) : Dialog(context){

    private var _binding: DialogSwitchMapsBinding? = null
    /**
     * _binding is set only in onCreate, so reading binding before then throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogSwitchMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The transparent background and MATCH_PARENT size let the inflated layout fill the whole
        // window instead of the default dialog frame.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView()
    }

    private fun initView() {
        binding.btnCloseDialog.setOnClickListener {
            dismiss()
        }

        val adapter = SwitchMapsAdapter(mapList, currentMapVo.no) {
            // Choosing the map that is already current only closes the dialog, without calling the
            // listener.
            if (it.no != currentMapVo.no) {
                // Switch map VO
                switchMapListener.onSwitchMap(it)
            }
            dismiss()
        }
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        binding.recyclerSwitchMaps.apply {
            this.adapter = adapter
            this.layoutManager = linearLayoutManager
            // The list's size stays fixed while it is shown, so a fixed size is declared.
            this.setHasFixedSize(true)
            this.itemAnimator = DefaultItemAnimator()
            binding.recyclerSwitchMaps.addItemDecoration(itemDecoration)
        }
    }
}
