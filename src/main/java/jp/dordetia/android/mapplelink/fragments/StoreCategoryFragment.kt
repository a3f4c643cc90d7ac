/*
 * Shows the book list for one store tab, pages in more books as the user scrolls, and routes taps
 * to a web page, an out-of-date notice or the book details screen. The constructor stores the
 * bundle as arguments, onCreateView fetches the activity-scoped StoreViewModel, and onViewCreated
 * wires the adapter, scroll paging and the loading-row observer. The adapter and the observers
 * share the one bookList, so every change to it is followed by a notify call. onCreateView must
 * run before onViewCreated, and the view model's current tab must already hold a value.
 */
package jp.dordetia.android.mapplelink.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable

import jp.dordetia.android.mapplelink.Helpers.Navigation
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.StoreBookModel
import jp.dordetia.android.mapplelink.WebViewInternalActivity
import jp.dordetia.android.mapplelink.adapters.StoreCategoryAdapter
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentStoreCategoryBinding
import jp.dordetia.android.mapplelink.di.AppDataManager
import jp.dordetia.android.mapplelink.model.BookDetails
import jp.dordetia.android.mapplelink.model.BookType
import jp.dordetia.android.mapplelink.utils.addLoadingOverlay
import jp.dordetia.android.mapplelink.viewmodel.StoreViewModel
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * Passes itself to the adapter as the click listener, so row taps arrive in onItemClick.
 */
class StoreCategoryFragment(bundle: Bundle) : Fragment(), StoreCategoryAdapter.OnStoreCategoryListener {
    /**
     * The no-argument form supplies an empty Bundle, so tabName reads as the text "null" until
     * real arguments are set.
     */
    constructor() : this(Bundle())
    private val compositeDisposable = CompositeDisposable()
    private var dataManager: AppDataManager? = null
    private var _binding: FragmentStoreCategoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _storeViewModel: StoreViewModel? = null
    private val storeViewModel get() = _storeViewModel
    /**
     * The adapter holds this same list, so edits here show up in the RecyclerView once notified.
     */
    private val bookList: MutableList<StoreBookModel?> = mutableListOf()
    /**
     * The string template turns a missing argument into the text "null", so the key used for
     * ViewModelProvider is never null.
     */
    private val tabName get() = "${arguments?.getString("tabName")}"

    init {
        arguments = bundle
        Log.d("■", "StoreCategoryFragment.constructor: tabName=" + tabName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View { // ViewModel is scoped to the activity, keyed by tab name
        _binding = FragmentStoreCategoryBinding.inflate(inflater, container, false)
        // Fragments with the same tab name share one StoreViewModel, and with it its loading state
        // and book list.
        _storeViewModel = ViewModelProvider(requireActivity()).get(tabName, StoreViewModel::class.java)
        // If the application is not a MappleApplication, dataManager stays null.
        if(requireActivity().application is MappleApplication){
            dataManager = (requireActivity().application as MappleApplication).dataManager
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(tabName)
        binding.header.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                activity?.supportFragmentManager?.popBackStack()
            }
        })

        // Throws if currentTabLiveData has no value yet; its type tells the adapter which kind of
        // tab it renders.
        val adapter = StoreCategoryAdapter(this, bookList, this, storeViewModel!!.currentTabLiveData.value!!.type)
        binding.rvBooks.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvBooks.adapter = adapter
        val animation = AnimationUtils.loadAnimation(context, R.anim.fall_down)
        binding.rvBooks.layoutAnimation = LayoutAnimationController(animation, 0.2f)
        binding.rvBooks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Stops repeat loadMore calls while one fetch is still running.
                if (storeViewModel!!.isLoadingLiveData.value == true) return
                val layoutManager = recyclerView.layoutManager
                val totalItemCount = bookList.size
                when (layoutManager) {
                    is LinearLayoutManager -> {
                        // With 20 rows, loadMore fires once row 19 is fully visible; a loading
                        // row, if present, also counts as a row.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                            storeViewModel!!.loadMore()
                        }
                    }
                    is GridLayoutManager -> {
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                            storeViewModel!!.loadMore()
                        }
                    }

                    else -> { // no loading
                    }
                }
            }
        })
        // Tied to viewLifecycleOwner, so updates stop after onDestroyView.
        storeViewModel!!.isLoadingLiveData.observe(viewLifecycleOwner) { isLoading: Boolean? ->
            if (isLoading != null) {
                binding.listLoader.visibility = if (isLoading) View.VISIBLE else View.GONE
                if (isLoading) { // null entry stands for the loading row at the end of the list
                    bookList.add(null)
                    // With 20 books the placeholder sits at index 20, which is the index notified
                    // here.
                    binding.rvBooks.adapter!!.notifyItemInserted(bookList.size - 1)
                } else {
                    // Removes only a trailing placeholder; the size check keeps an empty list from
                    // being indexed at -1.
                    if (bookList.size != 0 && bookList[bookList.size - 1] == null) {
                        bookList.removeAt(bookList.size - 1)
                        // After removal the size equals the old placeholder index, for example 21
                        // becomes 20 and row 20 is notified.
                        binding.rvBooks.adapter!!.notifyItemRemoved(bookList.size)
                        binding.rvBooks.adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each emission replaces the whole list, which also drops any trailing loading row.
        storeViewModel!!.bookListLiveData.observe(viewLifecycleOwner) { booksData ->
            if (booksData != null) {
                binding.listLoader.visibility = View.GONE
                bookList.clear()
                Log.d("■", "StoreCategoryFragment：booksData")
                bookList.addAll(booksData)
                binding.rvBooks.adapter!!.notifyDataSetChanged()
                // Replays the fall_down layout animation so the new rows animate in.
                binding.rvBooks.scheduleLayoutAnimation()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared view model and drops the reference, so any later storeViewModel!!
        // access here throws.
        storeViewModel!!.clear()
        _storeViewModel = null
        (binding.rvBooks.adapter as StoreCategoryAdapter).clear()
        _binding = null
        compositeDisposable.dispose()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onItemClick(model: StoreBookModel) {
        // FREE_URL books open their freeUrl in the in-app web view, passed under the "INTERNAL"
        // extra.
        if (model.bookType == BookType.FREE_URL.str) {
            val intent = Intent(requireActivity(), WebViewInternalActivity::class.java)
            intent.putExtra("INTERNAL", model.freeUrl)
            startActivity(intent)
        } else if (model.bookType == BookType.FREE.str || model.bookType == BookType.FREE_QR.str) { // free books: check whether the book is out of date before opening details
            // The overlay stays visible until the details LiveData emits.
            val loading = requireActivity().addLoadingOverlay()
            loading.visibility = View.VISIBLE
            val bookDetails = storeViewModel!!.getBookDetails(model.isbnEdition)

            bookDetails.observe(viewLifecycleOwner) { books: List<BookDetails>? ->
                loading.visibility = View.GONE
                // On a null or empty result the overlay is hidden and nothing opens.
                if (!books.isNullOrEmpty()) {
                    // Only the first returned details entry decides between the notice and the
                    // details screen.
                    if (books[0].isOutOfDate()) {
                        MappleDialog()
                            .setMessage(getString(R.string.url_book_out_of_date))
                            .setActionOne(R.string.txt_ok)
                            .showDialog(childFragmentManager)
                    } else openBookDetails(model)
                }
            }
        } else openBookDetails(model)
    }

    /**
     * Pushes BookDetailsFragment into bottom_container on the back stack under the tag
     * "BookDetails", passing isbnEdition as "id" and a fixed screen label as "previous_url".
     */
    private fun openBookDetails(model: StoreBookModel) {
        Navigation.openFragmentWithBackStack(
            activity?.supportFragmentManager,
            BookDetailsFragment(bundleOf(
                "id" to model.isbnEdition,
                "previous_url" to "ストア詳細画面"
            )),
            R.id.bottom_container,
            "BookDetails"
        )
    }
}
