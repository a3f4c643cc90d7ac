/*
 * Shows banners as full-width image cards through data binding. Lists handed to this ListAdapter
 * are diffed with the callback below, so only rows that changed are rebound.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.databinding.FullWidthImageCardBinding;
import jp.dordetia.android.mapplelink.model.Banner;

public class TopBannerAdapter extends ListAdapter<Banner, TopBannerAdapter.BannerViewHolder> {

    private static DiffUtil.ItemCallback<Banner> diffCallback = new DiffUtil.ItemCallback<Banner>() {


        // Items match only when they are the same object, so an equal banner arriving in a fresh
        // list counts as one removal plus one insertion.
        @Override
        public boolean areItemsTheSame(@NonNull Banner oldItem, @NonNull Banner newItem) {
            return oldItem == newItem;
        }

        // Consulted only for pairs already judged the same item, that is the same instance;
        // getArticleId must not return null on the old item.
        @Override
        public boolean areContentsTheSame(@NonNull Banner oldItem, @NonNull Banner newItem) {
            return oldItem.getArticleId().equals(newItem.getArticleId());
        }
    };

    public TopBannerAdapter() {
        super(diffCallback);
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the card's root layout_* attributes
        // are resolved against the RecyclerView.
        return new BannerViewHolder(FullWidthImageCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // getItem reads from the list the differ most recently applied.
        holder.bind(getItem(position));
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        private final FullWidthImageCardBinding imageCardBinding;

        public BannerViewHolder(FullWidthImageCardBinding imageCardBinding) {
            super(imageCardBinding.getRoot());
            this.imageCardBinding = imageCardBinding;
        }

        public void bind(Banner data) {
            imageCardBinding.setBanner(data);
            // Applies the new banner to the views at once rather than on the next frame, so the
            // card has the right content when RecyclerView measures it.
            imageCardBinding.executePendingBindings();
        }
    }
}
