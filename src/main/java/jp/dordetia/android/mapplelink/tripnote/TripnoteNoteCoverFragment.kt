/*
 * Runs a screen for picking a note cover. It lists every key of COVER_IMAGE_RESOURCE_MAP in a
 * two-column grid, and a tap sends the chosen key back as a fragment result and pops the back
 * stack. onCreateView inflates the binding and obtains the view model, and onViewCreated wires the
 * view model and the views. onDestroyView releases both, so the non-null getters work only between
 * onCreateView and onDestroyView.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import io.reactivex.disposables.CompositeDisposable

import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.TripnoteNoteCoverFragmentBinding
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener

class TripnoteNoteCoverFragment : Fragment() {
    // バインディングオブジェクトを取得
    private var _binding: TripnoteNoteCoverFragmentBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView has cleared
     * the backing field.
     */
    private val binding get() = _binding!!
    private var _tripnoteViewModel: TripnoteViewModel? = null
    private val tripnoteViewModel get() = _tripnoteViewModel!!
    /**
     * Disposed in onDestroyView, and a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("■", "TripnoteNoteCoverFragment: onCreateView")
        // インスタンス化するLayoutをバインディングクラスのinflateを使用
        _binding = TripnoteNoteCoverFragmentBinding.inflate(inflater, container, false)
        // Scoping the provider to this fragment gives it its own TripnoteViewModel, not one shared
        // with the activity or other fragments.
        _tripnoteViewModel = ViewModelProvider(this).get(TripnoteViewModel::class.java)
        // getRoot()でroot Viewを指定してあげる
        return binding.root
    }

    companion object {
        fun newInstance() = TripnoteNoteCoverFragment()
        fun newInstance(bundle: Bundle) = TripnoteNoteCoverFragment().apply {
            arguments = bundle
        }

    }

    override fun onDestroyView() {
        Log.d("■", "TripnoteNoteCoverFragment: onDestroyView")
        super.onDestroyView()

        // The view model is cleared through its getter before the field is nulled, because calling
        // the getter after nulling would throw.
        compositeDisposable.dispose()
        tripnoteViewModel.clear()
        _tripnoteViewModel = null
        // データバインディングのクリーンアップ
        _binding = null
    }

    override fun onViewCreated( view: View, savedInstanceState: Bundle?) {
        Log.d("■", "TripnoteNoteCoverFragment: onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // The view model gets its context, data manager and root view here, once the view exists.
        // dataManager is assigned only when the application is a MappleApplication; otherwise it
        // keeps whatever value it had.
        tripnoteViewModel.context = requireContext()
        activity?.application?.let {
            if (it is MappleApplication) {
                tripnoteViewModel.dataManager = it.dataManager
            }
        }
        tripnoteViewModel.rootView = binding.root

        // 戻るボタン
        binding.btnBack.setSafeOnClickListener {
            // バックスタックに戻れるFragmentがあればバックスタックから削除
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            }
        }

        binding.listNoteCover.layoutManager =
            GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        // The 0.2 delay is a fraction of the animation's duration. If fall_down lasted 500 ms,
        // each grid cell would start 100 ms after the one before it.
        binding.listNoteCover.layoutAnimation = LayoutAnimationController(
            AnimationUtils.loadAnimation(activity, R.anim.fall_down),
            0.2f
        )
        binding.listNoteCover.adapter =
            TripnoteNoteCoverAdapter(
                list = TripnoteNoteModel.COVER_IMAGE_RESOURCE_MAP.keys.toSortedSet().toList(),
                onClickListener = object : TripnoteNoteCoverAdapter.OnNoteCoverClickListener {
                    override fun onClick(item: String) {
                        val bundle = Bundle().apply {
                            putString("result_cover_image", item)
                        }
                        // The request key becomes "resultTripnoteNoteEditFragment". A listener
                        // registered under that key on the same FragmentManager receives the cover
                        // key under "result_cover_image".
                        parentFragmentManager.setFragmentResult(
                            "result${TripnoteNoteEditFragment::class.simpleName}",
                            bundle
                        )
                        // バックスタックに戻れるFragmentがあればバックスタックから削除
                        if (parentFragmentManager.backStackEntryCount > 0) {
                            // Popping happens only when an entry exists, so with an empty back
                            // stack the result is still sent but this screen stays visible.
                            parentFragmentManager.popBackStack()
                        }
                    }
                }
            )
    }

    /**
     * This override only logs; it adds no behaviour beyond the base onResume.
     */
    override fun onResume() {
        Log.d("■", "TripnoteNoteCoverFragment.onResume")
        super.onResume()
    }
}
