/*
 * An activity that shows the activity_info_details layout and closes itself from its header's back
 * action; it reads no intent extras and keeps no state.
 */
package jp.dordetia.android.mapplelink.profile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

/**
 * The page InfoActivity opens for a tapped row; its header's back action closes it.
 */
public class InfoDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before findViewById below, which otherwise finds no headerView to attach
        // the back action to.
        setContentView(R.layout.activity_info_details);

        ((HeaderView) findViewById(R.id.headerView)).setOnPressed(
                new HeaderView.OnBackPressedListener() {
                    @Override
                    public void onClick() {
                        // Closes only this activity, returning the user to the screen beneath it.
                        finish();
                    }
                });
    }
}
