/*
 * Shows a fixed run of ten info_item rows in which only the first row's new button is visible.
 * Tapping any row calls the single InfoClickListener given to the constructor, and the call does
 * not say which row was tapped.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {

    private InfoClickListener infoClickListener;

    public InfoAdapter(InfoClickListener infoClickListener) {
        this.infoClickListener = infoClickListener;
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoAdapter.InfoViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on any data.
        return 10;
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        private final Button btnNew;

        InfoViewHolder(View itemView) {
            super(itemView);
            btnNew = itemView.findViewById(R.id.btn_new);
        }

        public void bind() {
            // The position is read at bind time, so only the row at index 0 shows the button; the
            // else branch hides it again in a recycled holder that was once row 0.
            if (getAdapterPosition() == 0) {
                btnNew.setVisibility(View.VISIBLE);
            } else {
                btnNew.setVisibility(View.GONE);
            }
            // Each bind installs a new listener that replaces the one from the holder's previous
            // bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoClickListener.onInfoClick();
                }
            });
        }
    }

    public interface InfoClickListener {
        void onInfoClick();
    }
}
