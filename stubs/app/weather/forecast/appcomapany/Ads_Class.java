// Stand-in for the ad network, whose SDK no registry here serves: the banner is a plain text view
// and the interstitial a toast. It reads the consent choice kept by ChangeConsent_Activity.
package weather.forecast.appcomapany;

import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Ads_Class {

    public void loadBanner(Activity activity, RelativeLayout layout) {
        boolean personalized = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("personalized_ads", false);
        TextView banner = new TextView(activity);
        banner.setText(personalized ? "Ad (personalized)" : "Ad (non-personalized)");
        banner.setGravity(Gravity.CENTER);
        banner.setPadding(0, 16, 0, 16);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        layout.addView(banner, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void Show_Inter(Activity activity) {
        Toast.makeText(activity, "Ad", Toast.LENGTH_SHORT).show();
    }
}
