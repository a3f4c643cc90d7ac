/*
 * Binds a list of ImageCardModel items into rows inflated from a caller-chosen layout, filling
 * whichever of the text, image, favourite button and card views that layout contains. A row's
 * image comes from a drawable resource id, from a uri loaded with Glide, or from an attached
 * article model whose image URL and title replace the plain fields. Card taps go to the listener
 * set through setOnCardClickListener, and favourite taps flip the item's selection flag. The
 * activity given to the three-argument constructor is used for the toast and for hiding the image
 * list when the first item has an empty uri.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.dordetia.android.mapplelink.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyView> {

    List<ImageCardModel> list;
    int layoutId;

    FragmentActivity context;

    public ImageAdapter() {
    }

    public ImageAdapter(List<ImageCardModel> cst, int layoutId) {
        this.list = cst;
        this.layoutId = layoutId;
    }

    public ImageAdapter(List<ImageCardModel> list, int layoutId, FragmentActivity activity) {
        this.list = list;
        this.layoutId = layoutId;
        this.context = activity;
    }

    /**
     * Null until setOnCardClickListener is called; card taps do nothing while it is null.
     */
    ImageAdapter.onCardClickListener onCardClick;

    public interface onCardClickListener {
        void onClick(View v, int pos);
    }


    public void setOnCardClickListener(ImageAdapter.onCardClickListener onCardClickListener) {
        onCardClick = onCardClickListener;
    }

    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to its parent itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyView holder, final int position) {
        ImageCardModel currentItem = list.get(position);

        // These null checks let one adapter serve layouts that lack some of the views; MyView
        // keeps null for any id the layout does not contain.
        if (holder.tv != null) {
            holder.tv.setText(currentItem.text);
        }

        if (holder.image != null) {
            // Zero means no drawable was given; the id is also stored in the i_id field as a side
            // effect of this test.
            if ((i_id = currentItem.imageResId) != 0) {
                holder.image.setImageResource(i_id);
            }
            if (currentItem.uri != null) {
                // An empty uri on the first item hides the whole spot_details_image_list view in
                // the activity, so this path needs the activity from the three-argument
                // constructor.
                if (position == 0 && currentItem.uri.isEmpty()) {
                    context.findViewById(R.id.spot_details_image_list).setVisibility(View.GONE);

                } else {
                    Glide.with(holder.itemView.getContext()).load(currentItem.uri).into(holder.image);
                }
            }

        }

        if (holder.imgBtn != null) {
            holder.imgBtn.setOnClickListener(v -> {
                // The icon is chosen from the flag before it flips: starting from true, the first
                // tap shows fav_filled and sets false, and the second shows favorite and sets
                // true.
                holder.imgBtn.setImageResource(currentItem.isSelected ? R.drawable.fav_filled : R.drawable.favorite);
                currentItem.toggleSelection();
                if (context!= null){
                    Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (holder.card != null) {
            holder.card.setOnClickListener(v -> {

                if (onCardClick != null) {
                    // This passes the position captured when the row was bound, not one read again
                    // at tap time.
                    onCardClick.onClick(v, position);
                }
            });
        }
        // An attached article model wins over the plain fields, because its image URL and title
        // replace whatever was set above.
        if (currentItem.getModel() != null) {
            Glide.with(holder.itemView.getContext()).load(currentItem.getModel().getImageURL()).into(holder.image);
            holder.tv.setText(currentItem.getModel().getTitle());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * i_id holds the last non-zero drawable id seen in onBindViewHolder.
     */
    int i_id, lastPosition;

    /**
     * Looks up the four optional views once per inflated row; any the layout lacks stay null and
     * are skipped when binding.
     */
    public class MyView extends RecyclerView.ViewHolder {
        CardView card;
        ImageView image;
        TextView tv;
        ImageButton imgBtn;

        public MyView(@NonNull View view) {
            super(view);
            tv = view.findViewById(R.id.image_text);
            image = view.findViewById(R.id.back_image);
            card = view.findViewById(R.id.image_card);
            imgBtn = view.findViewById(R.id.fav_icon);
        }
    }

}
