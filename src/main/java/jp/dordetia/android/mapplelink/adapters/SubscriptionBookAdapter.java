/*
 * Shows book covers from a list that may contain null entries. A null marks a loading row that
 * gets the item_paging_loading layout, while every other entry gets the caller's layoutId layout
 * with its cover loaded by Picasso. getItemViewType and onBindViewHolder both rely on the same
 * null test, so each position's holder type and binding agree. Tapping a cover sends the book at
 * that position to the BookClickListener, and clear drops the listener.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.data.SubscriptionBook;

public class SubscriptionBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int ITEM_VIEW_NORMAL = 0;
    private final static int ITEM_VIEW_LOADING = 1;

    private Context context;
    private List<SubscriptionBook> list;
    private BookClickListener listener;
    private int layoutId;
    /**
     * Defaults to 106 and is replaced only when the constructor gets a non-null value.
     */
    private int itemWidth = 106;

    public SubscriptionBookAdapter(Context context, List<SubscriptionBook> list, int layoutId, BookClickListener listener, Integer itemWidth) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.listener = listener;
        if (itemWidth != null) this.itemWidth = itemWidth;
    }

    /**
     * Drops the reference to the listener, so the adapter no longer holds on to it.
     */
    public void clear() {
        this.listener = null;
    }

    public interface BookClickListener {
        void onBookClick(SubscriptionBook book);
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {
        private ImageView bookImage;

        public BookViewHolder(View itemView) {
            super(itemView);
            bookImage = itemView.findViewById(R.id.book_image);
            ConstraintLayout constraintLayout = itemView.findViewById(R.id.card);
            constraintLayout.setOnClickListener(view -> {
                // The position is read at tap time so it matches the list after inserts or
                // removals; taps with NO_POSITION are ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                listener.onBookClick(list.get(position));
            });
        }
    }

    public class LoadingView extends RecyclerView.ViewHolder {
        public LoadingView(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_LOADING) {
            return new LoadingView(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_paging_loading, parent, false));
        }
        return new BookViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final SubscriptionBook item = list.get(position);
        // Loading rows return here, so the cast below only meets BookViewHolder rows.
        if (item == null) return;

        final BookViewHolder holder = (BookViewHolder) viewHolder;
        // The visibility and the image are set on every bind because holders are recycled between
        // items.
        holder.bookImage.setVisibility(View.VISIBLE);

        final String image = item.getEpubCover();
        // A null or empty cover URL shows thumb_placeholder instead of starting a load.
        if (image != null && !image.isEmpty()) {
            Picasso.get()
                    .load(image)
                    .into(holder.bookImage);
        } else {
            holder.bookImage.setImageResource(R.drawable.thumb_placeholder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [book, book, null] gives types 0, 0 and 1, so the last row shows
        // the loading layout.
        return (list.get(position) == null) ? ITEM_VIEW_LOADING : ITEM_VIEW_NORMAL;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
