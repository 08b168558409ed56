/*
 * Has no UI of its own: it keeps the ads helper in a static field, passes the three string extras
 * through unchanged, and leaves the back stack.
 */
package weather.forecast.appcomapany;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: creates the ads object that the other screens use, then opens the forecast for the
 * "lat", "lon" and "name" extras it was started with, and finishes.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so that other activities reach the same instance; it is replaced each time the
     * launcher is created.
     */
    public static Ads_Class ads_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ads_class = new Ads_Class();
        Intent forecast = new Intent(this, WeatherForecastActivity.class);
        for (String extra : new String[]{"lat", "lon", "name"}) {
            // An absent extra is read as null and stored again as null, so the forecast screen
            // sees the same absence.
            forecast.putExtra(extra, getIntent().getStringExtra(extra));
        }
        startActivity(forecast);
        finish();
    }
}
