/*
 * Shows one row per tab name, each with a label and a nested three-column grid of books whose
 * adapter is looked up by that name in the map given to the constructor. Each bind records the
 * tab's nested RecyclerView by name, so scheduleLayoutAnimation can later replay the fall_down
 * animation on it. A tab tap reports the view and adapter position to the TabClickListener and
 * then rebinds every row. The caller builds the per-tab SubscriptionBookAdapter objects; this
 * class only attaches them to the nested lists.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.dordetia.android.mapplelink.R;

public class SubscriptionTabAdapter extends RecyclerView.Adapter<SubscriptionTabAdapter.TabViewHolder> {

    private Context context;
    private List<String> tabList;
    private int layoutId;
    private TabClickListener tabClickListener;
    private Map<String, SubscriptionBookAdapter> booksAdapterMap;
    /**
     * Maps each tab name to the nested list last bound for it; when two tabs share a name, the
     * later bind wins.
     */
    private Map<String, RecyclerView> recyclerViewMap = new HashMap<>();

    public SubscriptionTabAdapter(Context context, List<String> list, int layoutId, TabClickListener listener, Map<String, SubscriptionBookAdapter> booksAdapterMap) {
        this.context = context;
        this.tabList = list;
        this.layoutId = layoutId;
        this.tabClickListener = listener;
        this.booksAdapterMap = booksAdapterMap;
    }

    public interface TabClickListener {
        void onTabClick(View tabItem, int position);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup tabItem;
        private TextView tabItemText;
        private RecyclerView storeBookList;

        public TabViewHolder(View itemView) {
            super(itemView);

            tabItem = itemView.findViewById(R.id.tab_item);
            tabItem.setOnClickListener(view -> {
                if (tabClickListener != null) {
                    // This runs only when a listener is set; notifyDataSetChanged then rebinds
                    // every row, which reattaches the nested adapters and refreshes the
                    // recyclerViewMap entries.
                    tabClickListener.onTabClick(view, getAdapterPosition());
                    notifyDataSetChanged();
                }
            });

            tabItemText = itemView.findViewById(R.id.tab_item_text);
            storeBookList = itemView.findViewById(R.id.store_book_list);
        }

        public ViewGroup getTabItem() {
            return tabItem;
        }

        public TextView getTabItemText() {
            return tabItemText;
        }

        public RecyclerView getStoreBookList() {
            return storeBookList;
        }
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        String item = tabList.get(position);

        holder.getTabItemText().setText(item);
        // Updated on every bind, so after recycling the map points at the holder that currently
        // shows this tab.
        this.recyclerViewMap.put(item, holder.getStoreBookList());

        // Each bind creates a new three-column layout manager and a new animation controller for
        // the nested list.
        holder.getStoreBookList().setLayoutManager(
                new GridLayoutManager(context, 3));
        // A tab name with no entry in the map gives a null adapter, and the nested grid stays
        // empty.
        holder.getStoreBookList().setAdapter(booksAdapterMap.get(item));

        // A delay of 0.2f starts each child a fifth of the animation's duration after the previous
        // one.
        LayoutAnimationController controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(context, R.anim.fall_down), 0.2f);
        holder.getStoreBookList().setLayoutAnimation(controller);
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    public void scheduleLayoutAnimation(String tabName) {
        // A tab that has not been bound yet has no entry, so the call does nothing.
        if (this.recyclerViewMap.containsKey(tabName)) {
            Log.d("■", "SubscriptionTabAdapter:scheduleLayoutAnimation: tabName=" + tabName);
            RecyclerView recyclerView = this.recyclerViewMap.get(tabName);
            recyclerView.scheduleLayoutAnimation();
        }
    }
}
