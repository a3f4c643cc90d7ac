/*
 * Shows each ArticleCardModel as a RecyclerView row inflated from a layout chosen by the caller:
 * its text, an image loaded with Glide, and a favorite button that flips the item's selection. The
 * list is held by reference, so selection state lives in the model objects and survives row
 * recycling.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.dordetia.android.mapplelink.R;

public class ArticleCardAdapter extends RecyclerView.Adapter<ArticleCardAdapter.ArticleCardViewHolder> {

    private List<ArticleCardModel> list;
    private int layoutId;
    private FragmentActivity context;

    static class ArticleCardViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        ImageButton imgBtn;

        ArticleCardViewHolder(View itemView) {
            super(itemView);

            // findViewById returns null when the inflated layout lacks that id, and
            // onBindViewHolder checks for null rather than failing, so a layout may omit any of
            // these views.
            title = itemView.findViewById(R.id.card_title);
            image = itemView.findViewById(R.id.card_image);
            imgBtn = itemView.findViewById(R.id.fav_icon);
        }
    }

    public ArticleCardAdapter(List<ArticleCardModel> list, int layoutId, FragmentActivity activity) {
        this.list = list;
        this.layoutId = layoutId;
        this.context = activity;
    }

    @Override
    public ArticleCardAdapter.ArticleCardViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ArticleCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ArticleCardAdapter.ArticleCardViewHolder holder, int position) {
        final ArticleCardModel item = list.get(position);
        if (holder.title != null) holder.title.setText(item.text);
        if (holder.image != null && item.image_url != null) Glide.with(context).load(item.image_url).into(holder.image);

        if (holder.imgBtn != null) {
            // The icon is set from the model on every bind, so a recycled row shows the state of
            // the item now bound to it rather than that of the previous one.
            holder.imgBtn.setImageResource(item.isSelected ? R.drawable.fav_filled : R.drawable.favorite);
            holder.imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is picked from the state after the toggle above, so swapping these
                    // two lines flips which drawable appears.
                    item.toggleSelection();
                    holder.imgBtn.setImageResource(item.isSelected ? R.drawable.fav_filled : R.drawable.favorite);
                    if (context != null) {
                        Toast.makeText(holder.itemView.getContext(), "Added to favorites", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list's current size on each call; the list is the caller's object, so adding
        // or removing entries needs a RecyclerView notify call before the rows update.
        return list.size();
    }

}
