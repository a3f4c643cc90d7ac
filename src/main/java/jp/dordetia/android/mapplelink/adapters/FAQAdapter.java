/*
 * Shows a fixed count of ten FAQ rows as an accordion in which at most one row is expanded at a
 * time. The expanded row's position lives in selectedItem, where -1 means none. bind restores that
 * state without animation when rows are recycled, and onClick collapses the old row and toggles
 * the tapped one. The expansion listener scrolls the list to a row while it opens.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.InfoViewHolder> {

    private RecyclerView recyclerView;
    private int selectedItem = -1;

    public FAQAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq_item, parent, false);
        return new InfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
        holder.bind();
    }

    class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {
        private ExpandableLayout expandableLayout;
        private TextView expandButton;

        InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandable_view);
            expandableLayout.setOnExpansionUpdateListener(this);
            expandButton = itemView.findViewById(R.id.txt_info);

            itemView.setOnClickListener(this);
        }

        public void bind() {
            boolean isSelected = getAdapterPosition() == selectedItem;
            expandButton.setSelected(isSelected);
            expandableLayout.setExpanded(isSelected, false);
        }

        @Override
        public void onClick(View itemView) {
            // The previously expanded row is found through the RecyclerView; if it is scrolled off
            // screen it has no holder, and bind closes it later when it is rebound.
            InfoViewHolder holder = (InfoViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedItem);
            if (holder != null) {
                holder.expandButton.setSelected(false);
                holder.expandableLayout.collapse();
            }

            int position = getAdapterPosition();
            // Tapping the open row only closes it. With row 3 open, tapping row 3 collapses it
            // above and sets selectedItem to -1, while tapping row 5 collapses row 3 and opens row
            // 5.
            if (position == selectedItem) {
                selectedItem = -1;
            } else {
                expandButton.setSelected(true);
                expandableLayout.expand();
                selectedItem = position;
            }
        }

        @Override
        public void onExpansionUpdate(float expansionFraction, int state) {
            if (state == ExpandableLayout.State.EXPANDING) {
                recyclerView.smoothScrollToPosition(getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is a constant rather than the size of any data list.
        return 10;
    }
}
