/*
 * Shows one screen with two buttons, and either button stores its answer and ends the activity.
 * Until a button is tapped, the "personalized_ads" key is absent, so any reader gets its own
 * default.
 */
package weather.forecast.appcomapany;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks whether ads may be personalized, keeps the answer in the default preferences as
 * "personalized_ads", and closes.
 */
public class ChangeConsent_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_consent);
        findViewById(R.id.btnPersonalized).setOnClickListener(view -> keepChoice(true));
        findViewById(R.id.btnNonPersonalized).setOnClickListener(view -> keepChoice(false));
    }

    private void keepChoice(boolean personalized) {
        // apply updates the in-memory preferences at once and writes to disk later, so finish does
        // not wait for the write.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("personalized_ads", personalized).apply();
        finish();
    }
}
