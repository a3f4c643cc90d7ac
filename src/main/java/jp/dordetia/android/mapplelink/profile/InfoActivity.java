/*
 * Screen listing info items in a vertical RecyclerView with dividers, where tapping an item opens
 * InfoDetailsActivity. The activity passes itself to InfoAdapter as its InfoClickListener, so taps
 * in the list come back through onInfoClick.
 */
package jp.dordetia.android.mapplelink.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.InfoAdapter;
import jp.dordetia.android.mapplelink.custom.HeaderView;

public class InfoActivity extends AppCompatActivity implements InfoAdapter.InfoClickListener{

    /**
     * Builds an explicit Intent for this screen; the caller must pass it to startActivity.
     */
    public static Intent newInstance(Context context) {

        return new Intent(context, InfoActivity.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_layout);

        ((HeaderView) findViewById(R.id.headerView)).setOnPressed(
                new HeaderView.OnBackPressedListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });

        RecyclerView recyclerView = findViewById(R.id.rv_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider between rows, in the same vertical orientation as the layout manager.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter gets this activity as its click listener, which is how item taps reach
        // onInfoClick.
        recyclerView.setAdapter(new InfoAdapter(this));

    }

    /**
     * Called by InfoAdapter on an item tap; the Intent carries no extras, so InfoDetailsActivity
     * is not told which item was chosen.
     */
    @Override
    public void onInfoClick() {

        startActivity(new Intent(InfoActivity.this, InfoDetailsActivity.class));

    }
}
