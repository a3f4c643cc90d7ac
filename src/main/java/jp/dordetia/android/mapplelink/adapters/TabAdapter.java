/*
 * Binds a list of tabs to rows that each show the tab's name above a horizontal RecyclerView of
 * books. The books adapter and scroll listener for each row are looked up by tab name in maps
 * passed to the six-argument constructor. Each bind records the row's list under its tab name, so
 * scheduleLayoutAnimation can later replay the fall-down animation for that tab. A tap on a tab
 * item, or a call to setCurrentItem, stores the position, passes it to the click listener and
 * rebinds every row.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.dordetia.android.mapplelink.R;

/**
 * タブのアダプター
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    /**
     * Holds a tab's display name with an optional colour and type; constructors that omit them
     * leave tabColor null and type 0.
     */
    public static class TabModel {
        private String tabName;     // タブ名
        private String tabColor;    // Tabの色
        private int type;

        public TabModel(String tabName) {
            this.tabName = tabName;
        }

        public TabModel(String tabName, String tabColor) {
            this.tabName = tabName;
            this.tabColor = tabColor;
        }

        public TabModel(String tabName, int type) {
            this.tabName = tabName;
            this.type = type;
        }

        public TabModel(String tabName, String tabColor, int type) {
            this.tabName = tabName;
            this.tabColor = tabColor;
            this.type = type;
        }

        public String getTabName() { return tabName; }
        public String getTabColor() { return tabColor; }
        public int getType() { return type; }
    }

    private Context context;
    private List<TabModel> tabList;

    private int layoutId;
    private TabItemClickListener tabClickListener;

    // タブ名ごとのRecyclerViewのデータ関係
    private Map<String, BooksAdapter> booksAdapterMap;
    private Map<String, RecyclerView.OnScrollListener> onScrollListenerMap;
    /**
     * Keyed by tab name and filled during binding, so when two tabs share a name the row bound
     * last wins.
     */
    private Map<String, RecyclerView> recyclerViewMap = new HashMap<>();
    private int lastSelectedTab = 0;

    public interface TabItemClickListener {
        void onTabClickListener(View v, int position);
    }

    public TabAdapter(Context context, List<TabModel> tabList, int layoutId) {
        this.context = context;
        this.tabList = tabList;
        this.layoutId = layoutId;

    }

    public TabAdapter(Context context, List<TabModel> tabList, int layoutId, TabItemClickListener listener) {
        this.context = context;
        this.tabList = tabList;
        this.layoutId = layoutId;
        tabClickListener = listener;

    }

    /**
     * Only this constructor sets both maps, and onBindViewHolder reads them for every row, so rows
     * can be bound only when it was used.
     */
    public TabAdapter(Context context, List<TabModel> tabList, int layoutId, TabItemClickListener listener, Map<String, BooksAdapter> booksAdapterMap, Map<String, RecyclerView.OnScrollListener> onScrollListenerMap) {
        this.context = context;
        this.tabList = tabList;
        this.layoutId = layoutId;
        tabClickListener = listener;
        this.booksAdapterMap = booksAdapterMap;
        this.onScrollListenerMap = onScrollListenerMap;
    }

    /**
     * Needed before any tab tap when the three-argument constructor is used, since both selection
     * paths call the listener without a null check.
     */
    public void setTabClickListener(TabItemClickListener listener) {
        tabClickListener = listener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout comes from layoutId and must contain tab_item, tab_item_text and
        // store_book_list, which the holder looks up.
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // タブ
        TabModel tabModel = tabList.get(position);
        holder.getTabItemText().setText(tabModel.getTabName());

        recyclerViewMap.put(tabModel.getTabName(), holder.getStoreBookList());
        RecyclerView recyclerView = holder.getStoreBookList();
        // A fresh horizontal layout manager is set on each bind, because a recycled holder may now
        // be showing a different tab.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // A tab name with no entry gives a null adapter, which leaves that row's list empty.
        recyclerView.setAdapter(booksAdapterMap.get(tabModel.getTabName()));
        Animation fallDown = AnimationUtils.loadAnimation(context, R.anim.fall_down);
        // The 0.2f delay starts each child a fifth of the animation's duration after the previous
        // one, so the books fall in one after another.
        LayoutAnimationController controller = new LayoutAnimationController(fallDown, 0.2f);
        holder.getStoreBookList().setLayoutAnimation(controller);
        // Clearing first matters because holders are recycled: without it a list would keep the
        // previous tab's listener and gain one more on each bind.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(onScrollListenerMap.get(tabModel.getTabName()));
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    /**
     * Tabを選択する
     * @param v 選択されたView
     * @param position 選択するTabの位置
     */
    public void setCurrentItem(View v, int position) {
        // Same steps as a tap on a tab item, so a tab can be selected from code;
        // notifyDataSetChanged then rebinds every row.
        lastSelectedTab = position;
        tabClickListener.onTabClickListener(v, position);
        notifyDataSetChanged();
    }

    /**
     * LayoutAnimationのスケジュール
     * @param tabName 対象のタブ名
     */
    public void scheduleLayoutAnimation(String tabName) {
        // Only rows bound at least once are in the map, so an unknown tab name does nothing.
        if(recyclerViewMap.containsKey(tabName)) {
            Log.d("■", "TabAdapter:scheduleLayoutAnimation: tabName=" + tabName);
            recyclerViewMap.get(tabName).scheduleLayoutAnimation();
        }
    }

    /**
     * ViewHolder
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup tabItem;
        private TextView tabItemText;
        private RecyclerView storeBookList;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            // タブ
            tabItem = itemView.findViewById(R.id.tab_item);
            // The holder is an inner class so it can reach the adapter's fields;
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, and that value is passed on unchanged.
            tabItem.setOnClickListener( (v) -> {
                lastSelectedTab = getAdapterPosition();
                tabClickListener.onTabClickListener(v, getAdapterPosition());
                notifyDataSetChanged();
            });
            tabItemText = itemView.findViewById(R.id.tab_item_text);
            storeBookList = itemView.findViewById(R.id.store_book_list);
        }

        public ViewGroup getTabItem() { return tabItem; }
        public TextView getTabItemText() { return tabItemText; }
        public RecyclerView getStoreBookList() { return storeBookList; }
    }
}
