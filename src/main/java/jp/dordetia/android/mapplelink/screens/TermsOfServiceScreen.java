/*
 * Terms-of-service gate: Agree records acceptance through the application's DataManager and then
 * starts OnboardScreen, while Disagree only shows a short toast and leaves the user on this
 * screen. Both buttons are wired in onCreate after the layout is set.
 */
package jp.dordetia.android.mapplelink.screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import jp.dordetia.android.mapplelink.MappleApplication;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.di.DataManager;
import jp.dordetia.android.mapplelink.onboard_screen.OnboardScreen;

public class TermsOfServiceScreen extends AppCompatActivity {

    private SharedPreferences prefs;
    private DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the window and layout are
        // created.
        setTheme(R.style.SplashTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_service);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // dataManager is only assigned when the application object is a MappleApplication;
        // otherwise it stays null.
        if (getApplication() instanceof MappleApplication){
            dataManager = ((MappleApplication) getApplication()).dataManager ;
        }
        Button agree = findViewById(R.id.terms_of_service_btn_agree);
        agree.setOnClickListener(v ->{
            openOnBoardScreen();
        });

        Button disagree = findViewById(R.id.terms_of_service_btn_disagree);
        disagree.setOnClickListener(v -> {
            Toast.makeText(this, "Agree to Terms of Service to Continue", Toast.LENGTH_SHORT).show();
        });


    }

    /**
     * Saves acceptance before starting the next activity; no finish() is called here, so this
     * activity remains beneath OnboardScreen.
     */
    private void openOnBoardScreen() {
        dataManager.saveAcceptedTOS(true);
        Intent startNextActivity = new Intent(this, OnboardScreen.class);
        startActivity(startNextActivity);

    }



}
