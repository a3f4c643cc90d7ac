/*
 * Builds the contents screen for a publication passed in through the fragment arguments, shown
 * either as a vertical list or as a right-to-left grid. newInstance packs the publication, display
 * mode, base URL and a comma-separated appendix list into a Bundle, and lazy properties read them
 * back on first use. Once the view exists, setData picks a link source and flattens nested links
 * depth-first into (depth, link) rows. It then attaches the adapter and layout manager and pushes
 * the rows. Tapping a row returns that row's imageRef to the calling activity and finishes it.
 */
package jp.dordetia.android.mapplelink.epub.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.EpubContentListFragmentBinding
import jp.dordetia.android.mapplelink.epub.adapter.EpubContentListAdapter

import org.readium.r2.shared.Link
import org.readium.r2.shared.Publication

class EpubContentListFragment : Fragment() {

    private var _binding: EpubContentListFragmentBinding? = null

    /**
     * Null when the argument is missing or is not a Publication; setData then does nothing, and
     * the list never gets an adapter.
     */
    private val publication by lazy {
        arguments?.getSerializable("PUBLICATION") as? Publication
    }

    private val displayMode by lazy {
        // Falls back to LIST when the argument is absent or of another type.
        arguments?.getSerializable("TAG_DISPLAY_MODE") as? EpubContentListDisplayMode
            ?: EpubContentListDisplayMode.LIST
    }

    private val baseURL by lazy {
        arguments?.getString("TAG_BASE_URL","")
    }

    private val appendixPages by lazy {
        // getString with a default also gives "" when newInstance stored a null appendix list, so
        // the !! only throws when the fragment has no arguments at all.
        arguments?.getString("TAG_APPENDIX_PAGES", "")!!
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Shared by setData and onConfigurationChanged, so a rotation keeps the same column counts as
     * the first layout.
     */
    private val SPAN_COUNT_PORTRAIT = 3 // 縦向きの列数
    private val SPAN_COUNT_LANDSCAPE = 6 // 横向きの列数

    companion object {
        fun newInstance(
            publication: Publication,
            displayMode: EpubContentListDisplayMode,
            baseURL: String,
            appendixPages: String?
        ): EpubContentListFragment {
            val fragment = EpubContentListFragment()
            val args = Bundle()
            args.putSerializable("PUBLICATION", publication)
            args.putSerializable("TAG_DISPLAY_MODE", displayMode)
            args.putString("TAG_BASE_URL", baseURL)
            args.putString("TAG_APPENDIX_PAGES",appendixPages)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EpubContentListFragmentBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setData is called here, after onCreateView, because it writes to binding and uses
        // requireContext.
        setData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the grid's layout manager is rebuilt on rotation. LIST mode keeps its
        // LinearLayoutManager, and other orientation values change nothing. The adapter stays
        // attached, so the rows remain.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横向き
            if (displayMode == EpubContentListDisplayMode.GRID) {
                binding.recyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                binding.recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT_LANDSCAPE)
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 縦向き
            if (displayMode == EpubContentListDisplayMode.GRID) {
                binding.recyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                binding.recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT_PORTRAIT)
            }
        }
    }

    fun setData() {
        val data: MutableList<Pair<Int, Link>> = ArrayList()
        publication?.let {
            // LIST prefers the table of contents and GRID prefers the reading order; each falls
            // back to the other, then to images, then to an empty list. For example, a publication
            // with no table of contents still shows its reading order in LIST mode.
            var tableOfContents = if (displayMode == EpubContentListDisplayMode.LIST) {
                if (it.tableOfContents.isNotEmpty()) {
                    it.tableOfContents
                } else if (it.readingOrder.isNotEmpty()) {
                    it.readingOrder
                } else if (it.images.isNotEmpty()) {
                    it.images
                } else {
                    ArrayList()
                }
            } else {
                if (it.readingOrder.isNotEmpty()) {
                    it.readingOrder
                } else if (it.tableOfContents.isNotEmpty()) {
                    it.tableOfContents
                } else if (it.images.isNotEmpty()) {
                    it.images
                } else {
                    ArrayList()
                }
            }

            if (displayMode == EpubContentListDisplayMode.LIST) {
                val appendixData: MutableList<Link> = ArrayList()
                // Hrefs must match exactly after splitting on commas: "a.xhtml,b.xhtml" selects
                // two links, but in "a.xhtml, b.xhtml" the second entry keeps its leading space
                // and matches nothing. Only top-level links are checked.
                if (appendixPages.isNotEmpty()) {
                    val appendixPageArray = appendixPages.split(",")
                    tableOfContents.forEach { link ->
                        link.href?.let { href ->
                            if (href.isNotEmpty() && appendixPageArray.contains(href)) {
                                appendixData.add(link)
                            }
                        }
                    }
                }
                // The appendix section, made of a header row with href "@subtitle" followed by
                // each matched link and its descendants, is added only when at least one link
                // matched. The contents header row is added in LIST mode in every case, and
                // matched links appear again below it.
                if (appendixData.isNotEmpty()) {
                    data.add(Pair(0, Link().apply {
                        title = "付録"
                        href = "@subtitle"
                    }))
                    appendixData.forEach { link ->
                        childrenOf(Pair(0, link)).let { children ->
                            link.imageRef = publication!!.readingOrder.find {
                                it.href == link.href
                            }?.imageRef
                            data.add(Pair(0, link))
                            data.addAll(children)
                        }
                    }
                }

                data.add(Pair(0, Link().apply {
                    title = "目次"
                    href = "@subtitle"
                }))

            }

            // Each top-level link gets depth 0 and the imageRef of the reading-order item with the
            // same href, or null when none matches. Its descendants follow it directly, so the
            // rows read in pre-order.
            tableOfContents.forEach { link ->
                childrenOf(Pair(0, link)).let { children ->
                    link.imageRef = publication!!.readingOrder.find {
                        it.href == link.href
                    }?.imageRef
                    data.add(Pair(0, link))
                    data.addAll(children)
                }
            }

            // The listener reads data[pos], so pos must index rows in the same order as the list
            // passed to update below.
            val listener: (Int) -> Unit = { pos ->
                val intent = Intent().apply {
                    putExtra("TAG_RESOURCE_IMAGE_REF", data[pos].second.imageRef)
                    // The else branch sends an empty string for any mode other than LIST or GRID.
                    putExtra(
                        "ope_source", when (displayMode) {
                            EpubContentListDisplayMode.LIST -> "3"
                            EpubContentListDisplayMode.GRID -> "4"
                            else -> ""
                        }
                    )
                }
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }

            val adapter = EpubContentListAdapter(
                baseURL ?: "", displayMode, listener
            )
            binding.recyclerView.adapter = adapter

            if (displayMode == EpubContentListDisplayMode.LIST) {
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorWhite
                    )
                )
            } else {
                // The current orientation is read at build time so the grid starts with the right
                // column count; later rotations go through onConfigurationChanged.
                var spanCount = SPAN_COUNT_PORTRAIT
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    spanCount = SPAN_COUNT_LANDSCAPE
                }
                // The right-to-left direction fills each grid row starting from the right edge.
                binding.recyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                binding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
                binding.recyclerView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.bg_gray
                    )
                )
            }

            adapter.update(data.toMutableList())
        }
    }

    /**
     * Returns all descendants in depth-first pre-order, each one level deeper than its parent. For
     * a link A at depth 0 with child B, whose own child is C, the result is [(1, B), (2, C)]. A
     * link without children yields an empty list.
     */
    private fun childrenOf(parent: Pair<Int, Link>): List<Pair<Int, Link>> {
        return parent.second.children.map { child ->
            listOf(Pair(parent.first + 1, child)) + childrenOf(Pair(parent.first + 1, child))
        }.flatten().toMutableList()
    }
}
