/*
 * Feeds a pager of subscription plan pages, one page per entry of viewTypeList, with each entry
 * choosing the mini, standard or plus layout. Callers set the price map and the domestic and
 * abroad book lists, then call update() so that every page rebinds. On each bind a page gets a
 * fresh three-column grid of book images and its fee text, looked up by a fixed key. Only the plus
 * page can switch between abroad and domestic books: toggleTab restyles the tabs, swaps the grid's
 * adapter, sends a tap event to the application's logger and records the choice in the toggle
 * field.
 */
package jp.dordetia.android.mapplelink.fragments.subscription.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altetra.cxensesdk.model.CustomParameter
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.FragmentSubscriptionPlanMiniBinding
import jp.dordetia.android.mapplelink.databinding.FragmentSubscriptionPlanPlusBinding
import jp.dordetia.android.mapplelink.databinding.FragmentSubscriptionPlanStandardBinding

/**
 * These values are the entries expected in viewTypeList. For example, arrayOf(SUBSCRIPTION_MINI,
 * SUBSCRIPTION_PLUS) gives two pages, mini then plus.
 */
const val SUBSCRIPTION_MINI = 0
const val SUBSCRIPTION_STANDARD = 1
const val SUBSCRIPTION_PLUS = 2

class PlanViewPagerAdapter(private val context: Context, private val viewTypeList: Array<Int>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The plus page's tab choice: true means domestic and false means abroad. It starts false, and
     * only toggleTab changes it.
     */
    private var toggle: Boolean = false
    /**
     * Maps price keys to the text shown as each plan's fee. getPrice reads from it during binding,
     * so it must hold every key used there before pages bind.
     */
    private var itemPrice:Map<String , String> = mutableMapOf()
    private var domesticBooks:ArrayList<String> = arrayListOf()
    private var abroadBooks:ArrayList<String> = arrayListOf()

    /**
     * The three setters only swap references. Pages show the new data only after update() or a
     * later rebind.
     */
    fun setItemPrice(price:Map<String,String>){
        this.itemPrice = price
    }

    fun setDomesticBooks(books:ArrayList<String>){
        this.domesticBooks = books
    }

    fun setAboardBooks(books:ArrayList<String>){
        this.abroadBooks = books
    }


    /**
     * A missing key throws NullPointerException because of the !!, so a bind with an empty map
     * fails on the first fee lookup.
     */
    fun getPrice(type: String):String{
        return itemPrice[type]!!
    }

    /**
     * Rebinds every page, which rebuilds each page's book grid from the current lists and prices.
     */
    fun update(){
        notifyDataSetChanged()
    }




    /**
     * A view type with no matching constant still gets a mini layout, but onBindViewHolder has no
     * branch for it and only logs, so that page's grid and fee stay unset.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            SUBSCRIPTION_MINI -> run {
                val miniBinding = FragmentSubscriptionPlanMiniBinding.inflate(layoutInflater, parent, false)
                holder = PlanMiniViewHolder(miniBinding)
            }
            SUBSCRIPTION_STANDARD -> run {
                val standardBinding = FragmentSubscriptionPlanStandardBinding.inflate(layoutInflater, parent, false)
                holder = StandardViewHolder(standardBinding)
            }
            SUBSCRIPTION_PLUS -> run {
                val plusBinding = FragmentSubscriptionPlanPlusBinding.inflate(layoutInflater, parent, false)
                holder = PlusViewHolder(plusBinding)
            }
            // Unknown view types fall back to the mini plan layout
            else -> run {
                val miniBinding = FragmentSubscriptionPlanMiniBinding.inflate(layoutInflater, parent, false)
                holder = PlanMiniViewHolder(miniBinding)
            }
        }
        // Every branch of the when assigns holder, so this cast never sees null.
        return holder as RecyclerView.ViewHolder
    }


    /**
     * Dispatches on viewTypeList[position] rather than on the holder's class. Each branch also
     * checks the holder type and skips binding if it doesn't match.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         when (getItemViewType(position)) {
            SUBSCRIPTION_MINI -> {
                val data = domesticBooks
                if (holder is PlanMiniViewHolder) {
                    val adapter = SubscriptionBookAdapter()
                    adapter.books = data
                    // A new layout manager and a new book adapter are created on every bind, so a
                    // rebind never reuses the previous grid state.
                    val layoutMgr = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                    with(holder.binding) {
                        subscriptionMiniBooks.layoutManager = layoutMgr
                        adapter.notifyDataSetChanged()
                        subscriptionMiniBooks.setHasFixedSize(true)
                        subscriptionMiniBooks.adapter = adapter
                        subscriptionMiniBooks.adapter!!.notifyDataSetChanged()
                        // Both the mini and standard pages show domesticBooks and differ only in
                        // their grid view and the price key they read.
                        planFeeMini.text = getPrice("sub_dms_area_3m")
                        Log.d(
                            "■",
                            "moving:onBindViewHolder:mini"
                        )
                    }
                }
            }
            SUBSCRIPTION_STANDARD -> {
                val data = domesticBooks
                if (holder is StandardViewHolder) {
                    val adapter = SubscriptionBookAdapter()
                    adapter.books = data
                    val layoutMgr = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                    with(holder.binding) {
                        subscriptionStdBooks.layoutManager = layoutMgr
                        adapter.notifyDataSetChanged()
                        subscriptionStdBooks.setHasFixedSize(true)
                        subscriptionStdBooks.adapter = adapter
                        subscriptionStdBooks.adapter!!.notifyDataSetChanged()
                        planFeeStd.text = getPrice("sub_dms_area_y")
                        Log.d("■", "moving:onBindViewHolder:Standard:${data.size}")
                    }
                }
            }
            SUBSCRIPTION_PLUS -> {
                // The plus page is bound with the books of the last selected tab, abroad at first;
                // toggleTab changes the tab colours and explanation text after a tap.
                val data = if (toggle) domesticBooks else abroadBooks

                if (holder is PlusViewHolder) {
                    val adapter = SubscriptionBookAdapter()
                    adapter.books = data
                    val layoutMgr = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                    with(holder.binding) {
                        subscriptionPlusBooks.layoutManager = layoutMgr
                        adapter.notifyDataSetChanged()
                        subscriptionPlusBooks.setHasFixedSize(true)
                        subscriptionPlusBooks.adapter = adapter
                        subscriptionPlusBooks.adapter!!.notifyDataSetChanged()
                        // Inside with(holder.binding), this is the binding, so each tap restyles
                        // this page. The listeners are reset on every bind, replacing the old
                        // ones.
                        domesticTab.setOnClickListener { toggleTab(true, this) }
                        abroadTab.setOnClickListener { toggleTab(false, this) }
                        // When toggle is false, nothing is restyled here, so the tabs and
                        // explanation keep the colours and text they already have.
                        if (toggle) {
                            domesticTab.setTextColor(Color.BLACK)
                            abroadTab.setTextColor(Color.parseColor("#888888"))
                            abroadTab.setBackgroundColor(Color.parseColor("#00000000"))
                            domesticTab.setBackgroundResource(R.drawable.tab_item2)
                            planBooksDomesticExplain.text =
                                context.resources.getString(R.string.plan_books_domestic_explain)
                        }
                        Log.d(
                            "■",
                            "moving:onBindViewHolder:plus"
                        )
                        // The fee is set last. If the price key is missing, the grid and tabs
                        // above are already bound when getPrice throws.
                        planFeePlus.text = getPrice("sub_plus_y")
                    }
                }
            }
            else -> Log.d("■", "moving:onBindViewHolder:else")
        }
    }

    /**
     * The toggle parameter shadows the field, so both branches act on the requested tab. The field
     * is updated only at the end.
     */
    fun toggleTab(toggle: Boolean, binding: FragmentSubscriptionPlanPlusBinding) {
        val ss = Array(10) { "" }

        if (toggle) {
            with(binding) {
                domesticTab.setTextColor(Color.BLACK)
                abroadTab.setTextColor(Color.parseColor("#888888"))
                abroadTab.setBackgroundColor(Color.parseColor("#00000000"))
                domesticTab.setBackgroundResource(R.drawable.tab_item2)
                // Only the adapter is replaced. The grid keeps the layout manager it got in
                // onBindViewHolder.
                val adapter = SubscriptionBookAdapter()
                adapter.books = domesticBooks
                subscriptionPlusBooks.adapter = adapter
                subscriptionPlusBooks.adapter!!.notifyDataSetChanged()
                planBooksDomesticExplain.text =
                    context.resources.getString(R.string.plan_books_domestic_explain)
                Log.d("■", "moving:toogletab1")
                // Both branches log the same event name and differ only in the switch_button
                // value, which tells the logger which tab was tapped.
                val eventSwitchData = listOf(
                    CustomParameter("subsc_display_plan", "プレミアムPlus"),
                    CustomParameter("switch_button", "国内")
                )
                val pianoEvents = (context.applicationContext as MappleApplication).getPianoEventLogger()
                pianoEvents.sendPerformanceEvent("subsc_plan_selection_swib_tap", eventSwitchData)
            }
        } else {
            with(binding) {
                abroadTab.setTextColor(Color.BLACK)
                domesticTab.setTextColor(Color.parseColor("#888888"))
                domesticTab.setBackgroundColor(Color.parseColor("#00000000"))
                abroadTab.setBackgroundResource(R.drawable.tab_item2)
                val adapter = SubscriptionBookAdapter()
                adapter.books = abroadBooks
                subscriptionPlusBooks.adapter = adapter
                subscriptionPlusBooks.adapter!!.notifyDataSetChanged()
                planBooksDomesticExplain.text =
                    context.resources.getString(R.string.plan_books_abroad_explain)
                Log.d("■", "moving:toogletab2")
                val eventSwitchData = listOf(
                    CustomParameter("subsc_display_plan", "プレミアムPlus"),
                    CustomParameter("switch_button", "海外")
                )
                val pianoEvents = (context.applicationContext as MappleApplication).getPianoEventLogger()
                pianoEvents.sendPerformanceEvent("subsc_plan_selection_swib_tap", eventSwitchData)
            }
        }
        // Storing the choice makes a later rebind, for example after update(), load the same book
        // list into the plus page.
        this.toggle = toggle
    }

    /**
     * The page count comes from viewTypeList alone, so an empty array gives no pages even when
     * book lists are set.
     */
    override fun getItemCount(): Int {
        return viewTypeList.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewTypeList[position]
    }

    /**
     * Each holder keeps its generated binding, so onBindViewHolder can reach the page's views
     * without findViewById.
     */
    inner class PlanMiniViewHolder(val binding: FragmentSubscriptionPlanMiniBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class StandardViewHolder(val binding: FragmentSubscriptionPlanStandardBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PlusViewHolder(val binding: FragmentSubscriptionPlanPlusBinding) :
        RecyclerView.ViewHolder(binding.root)
}
