/*
 * Shows one edition's bookmarks as a grid and returns the tapped bookmark's page index to the host
 * activity. setData builds the grid, then loads the list from the database on an IO coroutine and
 * passes it to the adapter on the main thread. The number of columns follows the screen
 * orientation, both when the grid is first built and on later configuration changes. newInstance
 * puts the edition, base URL and publication into the arguments but keeps the empty-list callback
 * only in a field.
 */
package jp.dordetia.android.mapplelink.epub.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import jp.dordetia.android.mapplelink.databinding.EpubBookmarksFragmentBinding
import jp.dordetia.android.mapplelink.db.MappleDatabase
import jp.dordetia.android.mapplelink.db.dao.BookmarkDao
import jp.dordetia.android.mapplelink.db.entity.BookmarkEntity
import jp.dordetia.android.mapplelink.epub.adapter.EpubBookmarksAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.readium.r2.shared.Publication

class EpubBookmarksFragment : Fragment() {

    private val baseURL: String? by lazy { arguments?.getString("TAG_BASE_URL", "") }
    private val isbnEdition: String? by lazy { arguments?.getString("TAG_ISBN_EDITION") }
    /**
     * The cast needs arguments holding "PUBLICATION", as newInstance puts them.
     */
    private val publication: Publication by lazy { arguments?.getSerializable("PUBLICATION") as Publication }

    private val SPAN_COUNT_PORTRAIT: Int = 3
    private val SPAN_COUNT_LANDSCAPE: Int = 6

    /**
     * Null while the fragment has no context, and then setData loads no bookmarks.
     */
    private val bookmarkDao: BookmarkDao? by lazy { context?.let { MappleDatabase.getInstance(it).bookmarkDao() } }

    private var _binding: EpubBookmarksFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Written on the IO thread before the adapter update; the click listener indexes into it with
     * adapter positions.
     */
    lateinit var bookmarks: List<BookmarkEntity>

    lateinit var bookmarksAdapter: EpubBookmarksAdapter
    /**
     * Called when the loaded list is empty, but only while the view still exists.
     */
    private var nothingMethod: (() -> Unit)? = null

    companion object {
        /**
         * The callback is not in the arguments, so a fragment the system recreates has none.
         */
        fun newInstance(isbnEdition: String, baseURL: String, publication: Publication, nothingMethod: () -> Unit) : EpubBookmarksFragment {
            val instance = EpubBookmarksFragment()
            val args = Bundle().apply {
                putString("TAG_ISBN_EDITION", isbnEdition)
                putString("TAG_BASE_URL", baseURL)
                putSerializable("PUBLICATION", publication)
            }
            instance.apply {
                arguments = args
                this.nothingMethod = nothingMethod
            }
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EpubBookmarksFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view is inflated, so binding is available here.
        setData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientations other than these two keep the current layout manager.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT_LANDSCAPE)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT_PORTRAIT)
            }
        }
    }

    fun setData() {
            // Portrait and undefined orientations give 3 columns; landscape gives 6.
            val spanCount = when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> SPAN_COUNT_LANDSCAPE
                else -> SPAN_COUNT_PORTRAIT
            }
            binding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)

            val listener: (index: Int) -> Unit = { index ->
                val intent = Intent().apply {
                    // Result extras carry the page index of the tapped bookmark, so the host
                    // activity can open that page after finish.
                    putExtra("TAG_PAGE_INDEX", bookmarks[index].pageIndex)
                    putExtra("ope_source", "5")
                }
                activity?.let { activity ->
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
            bookmarksAdapter = EpubBookmarksAdapter(baseURL ?: "", publication, listener)
            binding.recyclerView.adapter = bookmarksAdapter

            // Runs only when both the DAO and the edition are present; otherwise the grid stays
            // empty.
            GlobalScope.launch(Dispatchers.IO) {
                bookmarkDao?.let { dao ->
                    isbnEdition?.let { isbn ->
                        bookmarks = dao.list(isbn)
                        // View updates must run on the main thread
                        GlobalScope.launch(Dispatchers.Main) {
                            bookmarksAdapter.update(bookmarks.toMutableList())
                            if (bookmarks.isEmpty()) {
                                // The view may be destroyed before this runs, so _binding is read
                                // null-safely instead of through binding.
                                _binding?.recyclerView?.visibility = View.GONE
                                _binding?.nothingImage?.visibility = View.VISIBLE
                                // The host's views may be gone too once this view is.
                                if (_binding != null) nothingMethod?.invoke()
                            }
                        }
                    }
                }
            }
    }
}
