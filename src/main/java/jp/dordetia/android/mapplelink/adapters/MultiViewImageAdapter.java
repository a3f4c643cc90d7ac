/*
 * Renders favourite folders as cards in one of three layouts: a multi-image card, a single-image
 * card whose photo Glide loads, and an add card. getItemViewType picks the type from the folder,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder recomputes the same type
 * to cast the holder back, so these methods must stay in step. Taps go to the OnFavClickListener
 * as onAddClick, or as onFolderClick with a position and folder. The listener comes from the
 * three-argument constructor or from setOnFavClickListener and must be set before any card is
 * tapped.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.model.FavoriteFolder;

public class MultiViewImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and not final, unlike TYPE_MULTI, so outside code can read or reassign it.
     */
    public static int TYPE_ADD = 2;
    private static final int TYPE_MULTI = 1;

    private List<FavoriteFolder> list;
    private OnFavClickListener onFavClickListener;
    private Context context;

    public MultiViewImageAdapter(List<FavoriteFolder> list) {
        this.list = list;
    }

    public MultiViewImageAdapter(List<FavoriteFolder> list, Context context, OnFavClickListener onFavClickListener) {
        this.list = list;
        this.context = context;
        this.onFavClickListener = onFavClickListener;
    }

    public void setOnFavClickListener(OnFavClickListener onFavClickListener) {
        this.onFavClickListener = onFavClickListener;
    }

    public interface OnFavClickListener {
        void onAddClick();

        void onFolderClick(int pos, FavoriteFolder favoriteFolder);
    }

    @Override
    public int getItemViewType(int position) {
        // A non-zero getImg_url1 selects the multi-image card; otherwise the base adapter's
        // default type, 0, is returned.
        FavoriteFolder item = list.get(position);
        if (item.getImg_url1() != 0) {
            return TYPE_MULTI;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 matches neither constant and falls through to the fav_item_card layout below.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_with_icon, parent, false);
            return new AddImageCard(view);
        }
        if (viewType == TYPE_MULTI) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_image_card, parent, false);
            return new MultiImageCard(view);
        }

        View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_item_card, parent, false);
        return new SimpleImageCard(view3);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same item, so each cast below matches the holder created
        // for that type.
        int currentType = getItemViewType(position);

        FavoriteFolder currentItem = list.get(position);

        if (currentType == TYPE_ADD) {
            AddImageCard card = (AddImageCard) holder;
            card.card.setOnClickListener(view -> {
                onFavClickListener.onAddClick();
            });

        } else if (currentType == TYPE_MULTI) {
            MultiImageCard card = (MultiImageCard) holder;
            // The multi card's click handler is set once in its holder constructor, so this branch
            // binds only the folder name.
            card.textView.setText(currentItem.getFolderName());
        } else {
            SimpleImageCard card = (SimpleImageCard) holder;
            card.text.setText(currentItem.getFolderName());

            // The image_holder placeholder shows in the card while the photo is loading.
            Glide.with(holder.itemView.getContext())
                    .load(currentItem.getPhotoUrl())
                    .placeholder(R.drawable.image_holder)
                    .into(card.image);

            // This passes the position captured at bind time, whereas the multi card reads
            // getAdapterPosition on each tap.
            card.card.setOnClickListener(view -> {
                onFavClickListener.onFolderClick(position, currentItem);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SimpleImageCard extends RecyclerView.ViewHolder {
        CardView card;
        ImageView image;
        TextView text;

        public SimpleImageCard(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.image_card);
            image = itemView.findViewById(R.id.card_image);
            text = itemView.findViewById(R.id.image_text);
        }
    }

    /**
     * Not static, so its click handler can reach the adapter's list and listener.
     */
    class MultiImageCard extends RecyclerView.ViewHolder {

        ImageView img1, img2, img3, img4;
        CardView card;
        TextView textView;

        public MultiImageCard(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.image_card);
            textView = itemView.findViewById(R.id.image_text);
            card.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // NO_POSITION means the row has no valid adapter position, for example while it is
                // being removed, so the tap is dropped instead of indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) return;
                onFavClickListener.onFolderClick(position, list.get(position));
            });
        }
    }

    static class AddImageCard extends RecyclerView.ViewHolder {
        ImageView image;
        CardView card;

        public AddImageCard(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.card_image);
            card = itemView.findViewById(R.id.image_card);
        }
    }
}
