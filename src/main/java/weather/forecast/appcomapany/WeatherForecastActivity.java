/*
 * Shows a three-day forecast for one place. onCreate reads lat, lon and a display name from the
 * launching intent, binds every view, then starts LoadForecastTask. The task shows a loading
 * dialog, fetches and parses the forecast JSON on a worker thread into weatherDataModelList, then
 * on the main thread fills the current-condition views, the day two and three summaries and three
 * horizontal hourly lists. The two phases share only the activity's fields: dialog,
 * weatherDataModelList and the views bound in onCreate. The options menu opens consent, privacy,
 * contact, rate and share actions, the last two only when isOnline reports a connection.
 */
package weather.forecast.appcomapany;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import weather.forecast.appcomapany.Adapter.HourlyListAdapter;
import weather.forecast.appcomapany.Model.ForecastDay;
import weather.forecast.appcomapany.Model.HourListModel;
import weather.forecast.appcomapany.Model.WeatherDataModel;
import weather.forecast.appcomapany.OnItemClickListener.OnItemClickListener;

/**
 * Implements OnItemClickListener so the activity can be passed to each HourlyListAdapter as its
 * click listener; OnClick has an empty body, so tapping an hour item does nothing here.
 */
public class WeatherForecastActivity extends AppCompatActivity implements OnItemClickListener {

    public Toolbar mToolbar;
    AppCompatTextView toolbar_text;
    TextView tvTemC, tvWindDirection, tvMinTemp, tvMaxTemp, tvDay2Time, tvDay3Time;
    ImageView ivCurrent, ivWeather;
    RecyclerView rvHourly, rvDay2, rvDay3;
    HourlyListAdapter hourlyListAdapter,hourlyListAdapter2,hourlyListAdapter3;
    /**
     * Coordinates kept as the raw intent-extra strings; the task puts them into the query text
     * unchanged.
     */
    String lat, lon;
    OkHttpClient client;
    /**
     * Written by doInBackground and read by onPostExecute, which only ever reads element 0.
     * Nothing in this class clears it, so a second run of the task would append a second model
     * while the screen kept showing the first.
     */
    List<WeatherDataModel> weatherDataModelList = new ArrayList<>();
    /**
     * Created in onPreExecute and dismissed at the start of onPostExecute; it is a field so both
     * callbacks reach the same instance.
     */
    Dialog dialog;
    TextView tvHumidity, tvWind, tvForest, ivCurrentTime, tvSunRise, tvSunSet, currentTime, tvSunRiseDay2, tvSunSetDay2, tvSunRiseDay3, tvSunSetDay3, tvPressure;
    /**
     * Ad banner container; hidden in onCreate and made visible only after every forecast view has
     * been filled without an exception.
     */
    RelativeLayout layout;

    @Override
    public void OnClick(View view, int pos) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // the theme's status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the color to
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#1F263D"));
        }
        setContentView(R.layout.activity_weather_forecast);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar. The up arrow it enables arrives as android.R.id.home in
        // onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        layout = findViewById(R.id.adView);
        layout.setVisibility(View.GONE);
        // Any exception from the banner call is swallowed, so a failure there cannot stop the
        // screen from opening; the banner stays hidden either way until onPostExecute succeeds.
        try {
            MainActivity.ads_class.loadBanner(WeatherForecastActivity.this, layout);
        }catch (Exception e){

        }
        // These become params[0] and params[1] of the task, which joins them as "lat,lon" in the q
        // parameter.
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");

        toolbar_text = findViewById(R.id.toolbar_text);
        toolbar_text.setText(getIntent().getStringExtra("name"));
        tvTemC = findViewById(R.id.tvTemC);
        ivWeather = findViewById(R.id.ivWeather);
        tvWindDirection = findViewById(R.id.tvWindDirection);
        tvDay2Time = findViewById(R.id.tvDay2Time);
        tvDay3Time = findViewById(R.id.tvDay3Time);
        tvMaxTemp = findViewById(R.id.tvMaxTemp);
        tvMinTemp = findViewById(R.id.tvMinTemp);
        currentTime = findViewById(R.id.currentTime);
        tvSunRiseDay2 = findViewById(R.id.tvSunRiseDay2);
        tvSunSetDay2 = findViewById(R.id.tvSunSetDay2);
        tvSunRiseDay3 = findViewById(R.id.tvSunRiseDay3);
        tvSunSetDay3 = findViewById(R.id.tvSunSetDay3);
        ivCurrent = findViewById(R.id.ivCurrent);
        tvHumidity = findViewById(R.id.tvHumidity);
        tvWind = findViewById(R.id.tvWind);
        tvForest = findViewById(R.id.tvForest);
        tvSunRise = findViewById(R.id.tvSunRise);
        tvSunSet = findViewById(R.id.tvSunSet);
        ivCurrentTime = findViewById(R.id.ivCurrentTime);
        tvPressure = findViewById(R.id.tvPressure);
        rvHourly = findViewById(R.id.rvHourly);
        rvDay2 = findViewById(R.id.rvDay2);
        rvDay3 = findViewById(R.id.rvDay3);
        client = new OkHttpClient();
        // Must run after all the findViewById calls above, because onPostExecute writes to those
        // fields without null checks. The two coordinates are the task's only arguments.
        new LoadForecastTask(client).execute(lat, lon);
    }

    // Loads the 3-day forecast for the given latitude/longitude and fills the views.
    @SuppressLint("StaticFieldLeak")
    class LoadForecastTask extends AsyncTask<String, Void, String> {
        /**
         * The client handed in from onCreate; doInBackground makes exactly one call with it.
         */
        final OkHttpClient mClient;

        public LoadForecastTask(OkHttpClient mClient) {
            this.mClient = mClient;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The transparent window background removes the default dialog frame, so only the
            // content of dialog_loading is visible while the request runs.
            dialog = new Dialog(WeatherForecastActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                // The dialog is dismissed before any data is read, so it closes even when the list
                // is empty and the reads below throw.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Every value comes from element 0, which exists only if doInBackground got HTTP
                // 200 and parsed the whole JSON. Otherwise get(0) throws
                // IndexOutOfBoundsException, the outer catch logs it, the views keep their layout
                // text and the banner stays hidden.
                tvTemC.setText(weatherDataModelList.get(0).getTempC() + " °C");
                tvHumidity.setText(weatherDataModelList.get(0).getHumidity() + " %");
                tvWind.setText(weatherDataModelList.get(0).getWindKPH() + " KPH");
                // Forecast day 0 supplies today's sunrise, sunset, min and max. The reads of
                // indexes 1 and 2 below need at least three days in the response, which the days=3
                // query requests; with fewer, the outer catch stops filling partway.
                tvSunRise.setText(weatherDataModelList.get(0).getForecastDayList().get(0).getSunrise());
                tvSunSet.setText(weatherDataModelList.get(0).getForecastDayList().get(0).getSunset());
                // localtime is in yyyy-MM-dd HH:mm form; a value ending in 14:30 is shown here as
                // 02:30 PM.
                currentTime.setText(parseDateToTime(weatherDataModelList.get(0).getCurrentTime()));
                try {
                    // The stored icon value is prefixed with https: to form the URL, and the same
                    // current-condition icon goes into both image views. Picasso downloads
                    // asynchronously, so a failed download does not reach this catch.
                    Picasso.get().load("https:" + weatherDataModelList.get(0).getConUrl())
                            .into(ivWeather);
                    Picasso.get().load("https:" + weatherDataModelList.get(0).getConUrl())
                            .into(ivCurrent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvPressure.setText(weatherDataModelList.get(0).getPressureMB() + " MBR");
                tvForest.setText(weatherDataModelList.get(0).getConText());
                // Unlike currentTime above, this view shows the raw localtime string without
                // formatting.
                ivCurrentTime.setText(weatherDataModelList.get(0).getCurrentTime());
                // Min and max are shown as the bare text from the response, with no unit suffix,
                // unlike the current temperature.
                tvMinTemp.setText(weatherDataModelList.get(0).getForecastDayList().get(0).getMinTempC());
                tvMaxTemp.setText(weatherDataModelList.get(0).getForecastDayList().get(0).getMaxTempC());
                tvWindDirection.setText(weatherDataModelList.get(0).getWindDir());
                tvSunRiseDay2.setText(weatherDataModelList.get(0).getForecastDayList().get(1).getSunrise());
                tvSunSetDay2.setText(weatherDataModelList.get(0).getForecastDayList().get(1).getSunset());
                // parseDateToFullDate turns the day's yyyy-MM-dd date into weekday name, day
                // number, short month name and year.
                tvDay2Time.setText(parseDateToFullDate(weatherDataModelList.get(0).getForecastDayList().get(1).getDate()));
                tvSunRiseDay3.setText(weatherDataModelList.get(0).getForecastDayList().get(2).getSunrise());
                tvSunSetDay3.setText(weatherDataModelList.get(0).getForecastDayList().get(2).getSunset());
                tvDay3Time.setText(parseDateToFullDate(weatherDataModelList.get(0).getForecastDayList().get(2).getDate()));
                // Each RecyclerView gets its own adapter over one day's hour list and its own
                // horizontal LinearLayoutManager; a LayoutManager can be attached to only one
                // RecyclerView, so three are created. The activity is passed both as Context and
                // as the click listener.
                hourlyListAdapter = new HourlyListAdapter(WeatherForecastActivity.this, weatherDataModelList.get(0).getForecastDayList().get(0).getHourListModelList(), WeatherForecastActivity.this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                rvHourly.setLayoutManager(mLayoutManager);
                rvHourly.setItemAnimator(new DefaultItemAnimator());
                rvHourly.setAdapter(hourlyListAdapter);
                hourlyListAdapter2 = new HourlyListAdapter(WeatherForecastActivity.this, weatherDataModelList.get(0).getForecastDayList().get(1).getHourListModelList(), WeatherForecastActivity.this);
                LinearLayoutManager mlayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                rvDay2.setLayoutManager(mlayoutManager2);
                rvDay2.setItemAnimator(new DefaultItemAnimator());
                rvDay2.setAdapter(hourlyListAdapter2);
                hourlyListAdapter3 = new HourlyListAdapter(WeatherForecastActivity.this, weatherDataModelList.get(0).getForecastDayList().get(2).getHourListModelList(), WeatherForecastActivity.this);
                LinearLayoutManager mlayoutManager3 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                rvDay3.setLayoutManager(mlayoutManager3);
                rvDay3.setItemAnimator(new DefaultItemAnimator());
                rvDay3.setAdapter(hourlyListAdapter3);
                // Reached only when every statement above succeeded, so the banner appears only
                // together with complete forecast data.
                layout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * HH in the input is 0 to 23 while hh with a in the output is 1 to 12 plus AM or PM, so
         * 00:15 becomes 12:15 AM. Both formats use the default locale and time zone, so the clock
         * time is kept as given. On ParseException it logs and returns null, which the caller
         * passes straight to setText.
         */
        public String parseDateToTime(String time) {
            String inputPattern = "yyyy-MM-dd HH:mm";
            String outputPattern = "hh:mm a";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date = null;
            String str = null;

            try {
                date = inputFormat.parse(time);
                str = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return str;
        }

        /**
         * The input must start with year-month-day or null is returned. EEEE gives the full
         * weekday name and MMM the short month name, both in the default locale.
         */
        public String parseDateToFullDate(String time) {
            String inputPattern = "yyyy-MM-dd";
            String outputPattern = "EEEE d MMM yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date = null;
            String str = null;

            try {
                date = inputFormat.parse(time);
                str = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return str;
        }

        /**
         * Runs on a worker thread and always returns null; the result travels through
         * weatherDataModelList instead, which onPostExecute reads after this method returns. Only
         * IOException is caught at this level, so a network failure shows a toast and leaves the
         * list empty.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                // The base URL comes from the forecast_url preference when set, otherwise the
                // default endpoint. For lat 51.5 and lon -0.12 the query part is
                // ?q=51.5,-0.12&days=3; the values are concatenated as they are.
                String myUrl = PreferenceManager.getDefaultSharedPreferences(WeatherForecastActivity.this)
                        .getString("forecast_url", "https://weatherapi-com.p.rapidapi.com/forecast.json") + "?q=" + params[0] + "," + params[1] + "&days=3";
                Request request = new Request.Builder()
                        .url(myUrl)
                        .get()
                        .addHeader("x-rapidapi-host", "weatherapi-com.p.rapidapi.com")
                        .addHeader("x-rapidapi-key", "YOUR_RAPIDAPI_KEY")
                        .build();
                // execute() blocks this worker thread until the reply arrives or the call fails
                // with IOException.
                Response response = mClient.newCall(request).execute();
                Log.d("LoadForecastTask", "Code: " + response.code());
                // The body is read once, before the status check; it is only parsed when the code
                // is 200.
                String jsonData = response.body().string();
                // Any other status, for instance when the server rejects the key header, skips
                // parsing and leaves the list empty, which onPostExecute then treats as no data.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        // One WeatherDataModel is built in full and added to the shared list only
                        // at the end, so a missing key throws JSONException before the add and the
                        // list stays empty rather than holding a partial model. getString also
                        // returns numeric JSON values such as temp_c as text.
                        JSONObject jObject = new JSONObject(jsonData);
                        JSONObject jLocation = jObject.getJSONObject("location");
                        WeatherDataModel weatherDataModel = new WeatherDataModel();
                        weatherDataModel.setName(jLocation.getString("name"));
                        weatherDataModel.setRegion(jLocation.getString("region"));
                        weatherDataModel.setCountry(jLocation.getString("country"));
                        weatherDataModel.setTimeZone(jLocation.getString("tz_id"));
                        weatherDataModel.setCurrentTime(jLocation.getString("localtime"));
                        JSONObject jCurrent = jObject.getJSONObject("current");
                        weatherDataModel.setLastUpdateTime(jCurrent.getString("last_updated"));
                        weatherDataModel.setTempC(jCurrent.getString("temp_c"));
                        weatherDataModel.setTempF(jCurrent.getString("temp_f"));
                        weatherDataModel.setWindMPH(jCurrent.getString("wind_mph"));
                        weatherDataModel.setWindKPH(jCurrent.getString("wind_kph"));
                        weatherDataModel.setWindDegree(jCurrent.getString("wind_degree"));
                        weatherDataModel.setWindDir(jCurrent.getString("wind_dir"));
                        weatherDataModel.setPressureMB(jCurrent.getString("pressure_mb"));
                        weatherDataModel.setHumidity(jCurrent.getString("humidity"));
                        JSONObject jCondition = jCurrent.getJSONObject("condition");
                        weatherDataModel.setConText(jCondition.getString("text"));
                        weatherDataModel.setConUrl(jCondition.getString("icon"));
                        JSONObject jForecast = jObject.getJSONObject("forecast");
                        JSONArray forecastArray = jForecast.getJSONArray("forecastday");
                        List<ForecastDay> forecastDayList = new ArrayList<>();
                        // One ForecastDay per element of forecastday, kept in response order;
                        // onPostExecute reads indexes 0, 1 and 2.
                        for (int j = 0; j < forecastArray.length(); j++) {
                            JSONObject forecastObj = forecastArray.getJSONObject(j);
                            ForecastDay forecastDay = new ForecastDay();
                            forecastDay.setDate(forecastObj.getString("date"));
                            JSONObject jDay = forecastObj.getJSONObject("day");
                            forecastDay.setMaxTempC(jDay.getString("maxtemp_c"));
                            forecastDay.setMinTempC(jDay.getString("mintemp_c"));
                            forecastDay.setAvgTempC(jDay.getString("avgtemp_c"));
                            forecastDay.setMaxTempF(jDay.getString("maxtemp_f"));
                            forecastDay.setMinTempF(jDay.getString("mintemp_f"));
                            forecastDay.setAvgTempF(jDay.getString("avgtemp_f"));
                            JSONObject jConDay = jDay.getJSONObject("condition");
                            forecastDay.setConditionText(jConDay.getString("text"));
                            forecastDay.setConditionUrl(jConDay.getString("icon"));
                            JSONObject jAstro = forecastObj.getJSONObject("astro");
                            forecastDay.setSunrise(jAstro.getString("sunrise"));
                            forecastDay.setSunset(jAstro.getString("sunset"));
                            forecastDay.setMoonrise(jAstro.getString("moonrise"));
                            forecastDay.setMoonset(jAstro.getString("moonset"));
                            forecastDay.setMoonPhase(jAstro.getString("moon_phase"));
                            forecastDay.setMoonIllumination(jAstro.getString("moon_illumination"));
                            // The hour array of each day becomes that day's HourListModel list,
                            // which the matching HourlyListAdapter displays.
                            JSONArray jHours = forecastObj.getJSONArray("hour");
                            List<HourListModel> hourListModelList = new ArrayList<>();
                            for (int k = 0; k < jHours.length(); k++) {
                                JSONObject hourObj = jHours.getJSONObject(k);
                                HourListModel hourListModel = new HourListModel();
                                hourListModel.setTime(hourObj.getString("time"));
                                hourListModel.setTempC(hourObj.getString("temp_c"));
                                hourListModel.setTempF(hourObj.getString("temp_f"));
                                hourListModel.setWindMPH(hourObj.getString("wind_mph"));
                                hourListModel.setWindKPH(hourObj.getString("wind_kph"));
                                hourListModel.setWindDegree(hourObj.getString("wind_degree"));
                                hourListModel.setWindDir(hourObj.getString("wind_dir"));
                                JSONObject jConditionHour = hourObj.getJSONObject("condition");
                                hourListModel.setConditionText(jConditionHour.getString("text"));
                                hourListModel.setConditionUrl(jConditionHour.getString("icon"));
                                hourListModelList.add(hourListModel);
                            }
                            forecastDay.setHourListModelList(hourListModelList);
                            forecastDayList.add(forecastDay);
                        }
                        weatherDataModel.setForecastDayList(forecastDayList);
                        // This add is the only hand-off of data to the main thread; onPostExecute
                        // runs after doInBackground returns, so it sees the finished model.
                        weatherDataModelList.add(weatherDataModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // Toasts must be shown from the main thread
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute ignores its argument.
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * super.onBackPressed runs first, then finish() and the interstitial request with this
     * activity; any exception from the ad call is logged rather than thrown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        try {
            MainActivity.ads_class.Show_Inter(this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true to consume the event; ids not listed fall through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing ChangeConsent_Activity in this task to
            // the front and closes the activities above it instead of stacking another copy.
            case R.id.change_consent:
                Intent terms = new Intent(getApplicationContext(), ChangeConsent_Activity.class);
                terms.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(terms);
                return true;
            case R.id.contact:
                // message/rfc822 asks for apps that handle mail. If no activity can take the
                // chooser, the ActivityNotFoundException is ignored and nothing happens.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;

            case R.id.rate:
                // Rate and share run only when isOnline is true; otherwise a centred short toast
                // is shown instead.
                if (isOnline()) {
                    // Opens the store listing page built from this app's package name in a new
                    // task.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                return true;


            case R.id.share:
                if (isOnline()) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text ends with the same store link built from the package name.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Weather Forecast application. Check it out:" + "http://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.privacy:
                // Same CLEAR_TOP behaviour as the consent screen, here for the privacy policy
                // activity.
                Intent intent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs the ACCESS_NETWORK_STATE permission. Returns false when there is no active network;
     * otherwise the network must be connected-or-connecting, available and connected, so one that
     * is only connecting yields false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
    }
}
