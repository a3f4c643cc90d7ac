/*
 * Shows the text of each ScreenSixModel in its own row, inflated from screen_six_textview, with
 * one row per list element.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.dordetia.android.mapplelink.R;

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {

    static class TextViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        TextViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a view with id screen_six_text.
            titleText = itemView.findViewById(R.id.screen_six_text);
        }
    }

    public static class ScreenSixModel {
        private String text;

        public ScreenSixModel(String text) {
            this.text = text;
        }

        public String getText() { return text; }
    }

    /**
     * The constructor keeps the caller's list itself, so later changes to it show only after the
     * adapter is notified.
     */
    private ArrayList<ScreenSixModel> items;

    public TextListAdapter(ArrayList<ScreenSixModel> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_six_textview, parent, false);
        return new TextViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).getText());
        // Marks the text view clickable; no click listener is attached anywhere in this adapter.
        holder.titleText.setClickable(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
