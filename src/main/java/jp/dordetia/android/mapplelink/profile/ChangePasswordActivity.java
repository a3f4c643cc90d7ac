/*
 * Screen for entering a Wi-Fi password, with a header whose back button closes the activity.
 */
package jp.dordetia.android.mapplelink.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

public class ChangePasswordActivity extends AppCompatActivity {

    private HeaderView headerView;
    private EditText wifiPassword;
    private EditText userPassword;

    /**
     * Builds an explicit Intent for this screen; the caller must pass it to startActivity.
     */
    public static Intent newInstance(Context context) {

        return new Intent(context, ChangePasswordActivity.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_change_password);

        // Looked up after setContentView, otherwise findViewById would return null.
        wifiPassword = findViewById(R.id.et_wifi);

        headerView = findViewById(R.id.headerView);
        // The header's back press just finishes this activity, returning to whichever screen
        // started it.
        headerView.setOnPressed(new HeaderView.OnBackPressedListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    public void ShowHidePass(View view){
    }

}
