/*
 * Provides an abstract fragment base that, on first attach, takes the navigator and data manager
 * from the hosting BaseActivity, builds the view model and a progress dialog, and links the view
 * model back to this fragment. It then inflates a data-bound root view once, caches it, and binds
 * the view model to its viewModel variable. On the first onViewCreated it calls initView,
 * subscribes the view model's progressBar and trackingError streams to the loading dialog and
 * message dialog, and then calls initData, so subclasses can rely on that order. Rx subscriptions
 * are gathered in one CompositeDisposable that is cleared in onDestroy.
 */
package jp.dordetia.android.mapplelink.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.view.inputmethod.InputMethodManager

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import jp.dordetia.android.mapplelink.BR
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.showMessageDialog

abstract class BaseFragment<VM : BaseViewModel, DataBinding : ViewDataBinding>
    : Fragment(), INavigatorFragment {

    /**
     * When true, onCreateView skips reporting this fragment to navigator.onFragmentResume.
     */
    open var isChildFragment = false

    /**
     * Guards one-time setup: onAttach builds dependencies and onViewCreated runs the init steps
     * only while this is true, and it is cleared at the end of the first onViewCreated.
     */
    protected var isFirstTime = true

    /**
     * Renames the getter so it does not clash on the JVM with the explicit getDataManager below.
     */
    @get:JvmName("dataManager")
    protected lateinit var dataManager: DataManager
    protected lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: VM
        protected set
    lateinit var navigator: Navigator
        protected set
    lateinit var mActivity: BaseActivity

    private lateinit var mProgressDialog: ProgressDialog
    private var mIsAttached = false

    private var rootView: View? = null

    abstract fun createViewModel(): Class<VM>

    abstract fun initView()

    abstract fun initData()

    abstract fun screenId(): ScreenId

    @get:LayoutRes
    abstract val resourceLayout: Int

    abstract val titleToolBar: Int

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mIsAttached = true
        if (isFirstTime) {
            // Requires a BaseActivity host; any other context throws.
            if (context is BaseActivity) {
                navigator = context.navigator
                mActivity = context
                dataManager = (requireActivity().application as MappleApplication).dataManager
                viewModelFactory = ViewModelFactory(navigator, dataManager)
                mProgressDialog = ProgressDialog(context)
                // The view model is created through the factory from the class the subclass
                // returns, then given this fragment as its INavigatorFragment.
                viewModel = viewModelFactory.create(createViewModel())
                viewModel.injectNavigatorFragment(this)
            } else throw Exception("context is not BaseActivity!!")
        }
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (!isChildFragment) {
            navigator.onFragmentResume(this)
        }

        // The root view is inflated once and reused by later onCreateView calls, so the viewModel
        // variable stays bound across view recreation; the binding object itself is not kept.
        if (rootView == null) {
            val binding = DataBindingUtil.inflate<DataBinding>(inflater, resourceLayout, container, false)
            binding.setVariable(BR.viewModel, viewModel)
            rootView = binding.root
        }

        // Runs on every onCreateView, so the touch listeners are set again over the cached tree.
        setupUI(rootView!!)

        return rootView
    }

    @SuppressLint("ClickableViewAccessibility")
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isFirstTime) {
            initView()
            // show progress loading
            bindLoading()

            bindViewModel()

            initData()
            isFirstTime = false
        }
    }

    /**
     * Show progress and hide progress when view model load data and set data to UI
     */
    private fun bindLoading() {
        // A true emission shows the dialog and a false one hides it; both calls check the dialog
        // state, so a repeated value does nothing extra.
        viewModel.progressBar
                .subscribeOn(dataManager.ui)
                .subscribe { b: Boolean ->
                    if (b) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                }.addToDisposable()
    }

    /**
     * Overrides must call super so that errors from trackingError still reach showMessage on the
     * ui scheduler.
     */
    @CallSuper
    open fun bindViewModel() {
        viewModel.trackingError
                .observeOn(dataManager.ui)
                .subscribe { error -> showMessage(error.message) }
                .addToDisposable()
    }

    /**
     * Walks the view tree depth-first and gives every view except EditText a listener that hides
     * the keyboard and returns false, so the touch still reaches the view's normal handling; any
     * touch listener set earlier is replaced.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideSoftKeyboard()
                false
            }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (innerView in view.children) {
                setupUI(innerView)
            }
        }
    }

    override fun handleErrorAPI(error: Throwable) {

    }

    /**
     * Returns false when the activity has no focused view; otherwise returns what
     * InputMethodManager reports for hiding input on that view's window.
     */
    protected fun hideSoftKeyboard(): Boolean {
        val imm: InputMethodManager
        val currentFocusedView: View? = mActivity.currentFocus
        if (currentFocusedView != null) {
            imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            return imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
        }
        return false
    }

    override fun showMessage(message: String) {
        // Uses the overridden getContext below, so the dialog is shown on the navigator activity
        // with an empty title.
        context.showMessageDialog("", message)
    }

    override fun showLoading(){
        // mIsAttached stops dialog changes after onDetach.
        if (!mProgressDialog.isShowing && mIsAttached) {
            mProgressDialog.show()
        }
    }

    override fun hideLoading(){
        if (mProgressDialog.isShowing && mIsAttached) {
            mProgressDialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        printLog("onDetach")
        mIsAttached = false
    }

    /**
     * Clearing here rather than in onDestroyView keeps the subscriptions made on the first
     * onViewCreated alive while the cached root view is reused; viewModel.onDestroyView also
     * clears the view model's own disposables.
     */
    override fun onDestroy() {
        super.onDestroy()
        printLog("onDestroy")
        mCompositeDisposable.clear()
        viewModel.onDestroyView()
    }

    private val mCompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Casts the navigator to Activity, so this returns it even after detach and throws if
     * navigator is not yet set or is not an Activity.
     */
    override fun getContext(): Context = navigator as Activity

    /**
     * This extension and the function below both compile to addToDisposable(Disposable) on the
     * JVM, so the second is renamed addDisposable.
     */
    fun Disposable.addToDisposable() {
        mCompositeDisposable.add(this)
    }

    @JvmName("addDisposable")
    fun addToDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    fun getDataManager(): DataManager = dataManager

    interface Callback {

        fun onFragmentAttached()

        fun onFragmentDetached(tag: String)
    }

    /**
     * The dialog cannot be cancelled and shows dialog_progress on a transparent window;
     * requestWindowFeature must run before setContentView.
     */
    class ProgressDialog(context: Context) : Dialog(context) {

        init {
            setCancelable(false)
            @Suppress("DEPRECATION")
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_progress)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

}
