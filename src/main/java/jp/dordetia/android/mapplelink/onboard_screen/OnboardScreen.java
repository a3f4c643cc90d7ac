/*
 * Two-step onboarding screen that shows a notification page and then a location page in the same
 * views, swapping the image, the button text and the click handlers rather than changing layout.
 * On either page, "next" records consent through DataManager and "skip" records nothing; both move
 * forward and show a toast. Page 2's buttons open MainActivity.
 */
package jp.dordetia.android.mapplelink.onboard_screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import jp.dordetia.android.mapplelink.MainActivity;
import jp.dordetia.android.mapplelink.MappleApplication;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.di.DataManager;

public class OnboardScreen extends AppCompatActivity {

    private Button btn_next, btn_skip;

    private ImageView img;
    ViewPager viewPager;

    private SharedPreferences prefs;
    private DataManager dataManager;

    /**
     * Created once in onCreate and reused, so a repeated tap shows the same Toast instance again.
     */
    private Toast notification_toast_not_allowed, notification_toast_allowed, location_toast_not_allowed, location_toast_allowed;

    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Indexed in step with images: index 0 is page 1 (notifications), index 1 is page 2
     * (location).
     */
    private String[] btn_right_text = {"通知を有効にする", "位置情報を許可する"};

    private Integer[] images = {R.drawable.onboarding_1, R.drawable.onboarding_2};

    private String KEY_ALLOW_NOTIFICATION = "allowNotification";
    private String KEY_ALLOW_LOCATION = "allowLocation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.onboarding_screen);

        btn_next = findViewById(R.id.onboarding_screen_btn_next);
        btn_skip = findViewById(R.id.onboarding_screen_btn_skip);

        img = findViewById(R.id.onBoardingScreen_imageView);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        notification_toast_not_allowed = Toast.makeText(this, "Notification not allowed", Toast.LENGTH_SHORT);
        notification_toast_allowed = Toast.makeText(this, "Notification allowed", Toast.LENGTH_SHORT);
        location_toast_not_allowed = Toast.makeText(this, "Location not allowed", Toast.LENGTH_SHORT);
        location_toast_allowed = Toast.makeText(this, "Location allowed", Toast.LENGTH_SHORT);

        // dataManager is set only when the application object is a MappleApplication; the click
        // handlers below call it without a check.
        if (getApplication() instanceof MappleApplication) {
            dataManager = ((MappleApplication) getApplication()).dataManager;
        }

        // Must run after the views, toasts and dataManager are set up, since its handlers use all
        // of them.
        loadPage1();

    }

    private void openMainActivity() {

        // finish() is not called, so this screen stays on the back stack under MainActivity.
        startActivity(new Intent(OnboardScreen.this, MainActivity.class));

    }

    private void loadPage1() {

        img.setImageResource(images[0]);
        btn_next.setText(btn_right_text[0]);
        // Each call to setOnClickListener replaces the previous listener, so after loadPage2 runs
        // these page 1 handlers no longer fire.
        btn_next.setOnClickListener((v) -> {
            loadPage2();
            dataManager.saveAllowNotification(true);
            notification_toast_allowed.show();
        });

        // Skipping does not write false; the stored notification preference keeps whatever value
        // it already had.
        btn_skip.setOnClickListener((v) -> {
            loadPage2();
            notification_toast_not_allowed.show();
        });

    }

    private void loadPage2() {

        img.setImageResource(images[1]);
        btn_next.setText(btn_right_text[1]);
        btn_next.setOnClickListener((v) -> {
            openMainActivity();
            dataManager.saveAllowLocation(true);
            location_toast_allowed.show();
        });

        btn_skip.setOnClickListener((v) -> {
            openMainActivity();
            location_toast_not_allowed.show();
        });

    }

    /**
     * apply() writes the value to disk asynchronously and returns at once, unlike commit().
     */
    private void setValueFromSharedPrefs(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

}
