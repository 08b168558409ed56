/*
 * Drives the app end to end under Robolectric. Each test writes the forecast_url preference,
 * launches MainActivity, builds the WeatherForecastActivity it started and pumps the main looper
 * until loading ends. Replies come either from ForecastServer over HTTPS or from a plain
 * MockWebServer holding one canned response. CLOSED gives a request that fails without any reply,
 * which is used for failure cases and for the menu. The tests read the screen's package-visible
 * fields directly, and take toasts and started intents from Robolectric shadows.
 */
package weather.forecast.appcomapany;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import weather.forecast.appcomapany.Adapter.HourlyListAdapter;
import weather.forecast.appcomapany.Model.HourListModel;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Localhost port 1 normally has no listener, so the connection is refused quickly instead of
     * waiting for a timeout.
     */
    static final String CLOSED = "http://localhost:1/forecast.json";
    /**
     * Building it loads the class, whose static certificate sets javax.net.ssl.trustStore, so the
     * HTTPS client the app makes later trusts this server.
     */
    private final ForecastServer forecastServer = new ForecastServer();
    private final MockWebServer plainServer = new MockWebServer();

    @Before
    public void setUp() {
        // Each test needs Picasso's provider registered, so that Picasso.get() has an application
        // context when the screen loads icons.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() throws Exception {
        forecastServer.server.shutdown();
        plainServer.shutdown();
    }

    /** Launches MainActivity with the extras and the forecast_url setting, and starts the screen it opens. */
    static WeatherForecastActivity startScreen(String url, String lat, String lon, String name) {
        // commit writes synchronously, so the value is already stored when the launched screen
        // reads forecast_url.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("forecast_url", url).commit();
        launch(lat, lon, name);
        // In Robolectric, startActivity only records the intent, so it is taken from the
        // application and the screen is built by hand with the same extras.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the screen through create, start and resume, so it is fully running when
        // it is returned.
        return Robolectric.buildActivity(WeatherForecastActivity.class, opened).setup().get();
    }

    private static MainActivity launch(String lat, String lon, String name) {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("lat", lat).putExtra("lon", lon).putExtra("name", name);
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static WeatherForecastActivity startScreen(String url) {
        // Example: coordinates 51.5 and -0.12 become the request's q=51.5,-0.12.
        return startScreen(url, "51.5", "-0.12", "London");
    }

    /** Runs the main looper until the request has ended and Picasso has delivered the icons. */
    static void awaitForecast(WeatherForecastActivity screen) throws InterruptedException {
        // First phase: up to 500 rounds of 10 ms, about 5 seconds, while the loading dialog shows.
        // Each round gives the network thread time and then runs whatever has been posted to the
        // main thread.
        for (int i = 0; i < 500 && screen.dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Second phase: at least 10 and at most 50 rounds, each moving the paused clock on by 100
        // ms, until ivCurrent has a drawable. The minimum of 10 still lets the list icons arrive
        // after the main one does. The phase is skipped when weatherDataModelList is empty,
        // because nothing was shown and no icon will come.
        for (int i = 0; i < 50 && (i < 10 || screen.ivCurrent.getDrawable() == null) && !screen.weatherDataModelList.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Queues one canned reply and runs a fresh screen against the plain server. Replies are served
     * in the order queued, so several calls in one test each use the next reply.
     */
    private WeatherForecastActivity replyWith(MockResponse reply) throws Exception {
        plainServer.enqueue(reply);
        WeatherForecastActivity screen = startScreen(plainServer.url("/forecast.json").toString());
        awaitForecast(screen);
        return screen;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void launcherOpensTheForecastWithItsExtras() {
        MainActivity main = launch("51.5", "-0.12", "London");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherForecastActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("51.5 -0.12 London", opened.getStringExtra("lat") + " " + opened.getStringExtra("lon") + " " + opened.getStringExtra("name"));
        assertNotNull(MainActivity.ads_class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void goodReplyFillsTheScreenAndShowsTheBanner() throws Exception {
        WeatherForecastActivity screen = startScreen(forecastServer.start());
        awaitForecast(screen);
        RecordedRequest request = forecastServer.server.takeRequest();
        // The path shows how the screen builds its request, with the two coordinates joined by a
        // comma and three days asked for.
        assertEquals("/forecast.json?q=51.5,-0.12&days=3", request.getPath());
        assertEquals("weatherapi-com.p.rapidapi.com", request.getHeader("x-rapidapi-host"));
        assertEquals("YOUR_RAPIDAPI_KEY", request.getHeader("x-rapidapi-key"));

        assertEquals("London", text(screen.toolbar_text));
        // ForecastServer computes its values from today's date, so only the form of the text is
        // checked, not the numbers.
        assertTrue(text(screen.tvTemC).matches("-?[\\d.]+ °C"));
        assertTrue(text(screen.currentTime).matches("\\d\\d:\\d\\d [AP]M"));
        assertTrue(Double.parseDouble(text(screen.tvMinTemp)) < Double.parseDouble(text(screen.tvMaxTemp)));
        assertTrue(text(screen.tvDay3Time).matches("\\w+day \\d{1,2} \\w{3} \\d{4}"));
        assertTrue(text(screen.tvSunSetDay3).matches("\\d\\d:\\d\\d PM"));
        assertNotNull(screen.ivCurrent.getDrawable());
        assertNotNull(screen.ivWeather.getDrawable());
        for (RecyclerView list : Arrays.asList(screen.rvHourly, screen.rvDay2, screen.rvDay3)) {
            // ForecastServer gives each day 24 hours, so each of the three lists has one row per
            // hour.
            assertEquals(24, list.getAdapter().getItemCount());
        }
        assertEquals(View.VISIBLE, screen.layout.getVisibility());
        // No consent has been chosen in this test, so the banner reads the preference's default,
        // non-personalized.
        assertEquals("Ad (non-personalized)", text(screen.layout.getChildAt(0)));
    }

    @Test
    public void loadingDialogShowsWhileTheRequestRuns() throws Exception {
        // The 500 ms header delay keeps the request open long enough to see the dialog right after
        // setup.
        plainServer.enqueue(new MockResponse().setResponseCode(500).setHeadersDelay(500, TimeUnit.MILLISECONDS));
        WeatherForecastActivity screen = startScreen(plainServer.url("/forecast.json").toString());
        assertTrue(screen.dialog.isShowing());
        awaitForecast(screen);
        assertFalse(screen.dialog.isShowing());
    }

    @Test
    public void failuresLeaveTheScreenUnfilled() throws Exception {
        // CLOSED fails at connection time, and the screen reports that with a toast.
        awaitForecast(startScreen(CLOSED));
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());

        // A 500 status fills nothing in: the temperature stays empty and the banner layout stays
        // hidden.
        WeatherForecastActivity screen = replyWith(new MockResponse().setResponseCode(500).setBody("{}"));
        assertEquals("", text(screen.tvTemC));
        assertEquals(View.GONE, screen.layout.getVisibility());

        // start() gives the server its port, which forecast() writes into the icon URLs.
        forecastServer.start();
        JSONObject reply = new JSONObject(forecastServer.forecast(51.5, -0.12, 3));
        // Example: with current.humidity removed from an otherwise valid reply, tvTemC stays empty
        // and the layout stays GONE, the same as after a failed request.
        reply.getJSONObject("current").remove("humidity");
        screen = replyWith(new MockResponse().setBody(reply.toString()));
        assertEquals("", text(screen.tvTemC));
        assertEquals(View.GONE, screen.layout.getVisibility());

        // With two days, day 2 is filled and get(2) stops the rest.
        screen = replyWith(new MockResponse().setBody(forecastServer.forecast(51.5, -0.12, 2)));
        assertTrue(text(screen.tvTemC).endsWith(" °C"));
        assertFalse(text(screen.tvSunRiseDay2).isEmpty());
        assertEquals("", text(screen.tvSunRiseDay3));
        // Day 2 was shown, yet the banner stays hidden, so it appears only after the whole reply
        // has been read.
        assertEquals(View.GONE, screen.layout.getVisibility());
    }

    @Test
    public void hourlyListShowsEachHourAndHandsOnTaps() {
        HourListModel hour = new HourListModel();
        hour.setTime("2026-12-16 01:00");
        hour.setTempC("4.1");
        hour.setConditionUrl("//localhost/night.png");
        int[] tapped = {-1};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Two copies of the same model give two identical rows, and the listener records the
        // position it is given.
        list.setAdapter(new HourlyListAdapter(activity, Collections.nCopies(2, hour), (view, pos) -> tapped[0] = pos));
        activity.setContentView(list);
        // Idling the looper lets the RecyclerView lay out its rows, so getChildAt finds them.
        shadowOf(getMainLooper()).idle();
        View second = list.getChildAt(1);
        assertEquals("2026-12-16 01:00", text(second.findViewById(R.id.tvTime)));
        assertEquals("4.1 °C", text(second.findViewById(R.id.tvTemp)));
        second.performClick();
        // Tapping the second row reports position 1, since positions count from 0.
        assertEquals(1, tapped[0]);
    }

    @Test
    public void backFinishesTheScreenAndShowsTheInterstitial() {
        WeatherForecastActivity screen = startScreen(CLOSED);
        // No reply ever fills the screen here, yet back still finishes it and shows the
        // interstitial toast.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
    }

    /** Selects the menu item as the screen's toolbar menu holds it, and returns what it started. */
    private static Intent select(WeatherForecastActivity screen, int id) {
        // The item is looked up in the toolbar's real menu rather than built by hand, so an item
        // the menu lacks makes this call fail.
        assertTrue(screen.onOptionsItemSelected(screen.mToolbar.getMenu().findItem(id)));
        // Returns null when the selection started nothing, which the offline test relies on.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void upClosesTheScreen() {
        WeatherForecastActivity screen = startScreen(CLOSED);
        // The home id belongs to the toolbar's up button, not to the screen's menu, so it is
        // clicked through the shadow instead of select.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void itemsStartTheirScreensAndIntentsWhenOnline() {
        WeatherForecastActivity screen = startScreen(CLOSED);
        assertEquals(ChangeConsent_Activity.class.getName(), select(screen, R.id.change_consent).getComponent().getClassName());
        assertEquals(Privacy_Policy_activity.class.getName(), select(screen, R.id.privacy).getComponent().getClassName());

        // The contact item starts a chooser, so the mail intent sits inside the chooser's
        // EXTRA_INTENT.
        Intent mail = select(screen, R.id.contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent rate = select(screen, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=weather.forecast.appcomapany", rate.getDataString());

        Intent share = select(screen, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share also goes through a chooser, so its text is read from the wrapped intent.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=weather.forecast.appcomapany"));
    }

    @Test
    public void rateAndShareWarnWhenOffline() {
        WeatherForecastActivity screen = startScreen(CLOSED);
        // Clearing the active network makes the screen's connectivity check report that it is
        // offline.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.rate, R.id.share}) {
            // The toasts are reset each round, so each item's own toast is checked rather than one
            // left over from the round before.
            ShadowToast.reset();
            assertNull(select(screen, id));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void consentChoiceIsKeptAndShownByTheBanner() {
        WeatherForecastActivity screen = startScreen(CLOSED);
        // The consent screen is built from the intent the menu started, as the system would build
        // it.
        ChangeConsent_Activity consent = Robolectric.buildActivity(ChangeConsent_Activity.class, select(screen, R.id.change_consent)).setup().get();
        consent.findViewById(R.id.btnPersonalized).performClick();
        assertTrue(consent.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("personalized_ads", false));
        // A new screen creates a new banner, which reads the stored choice.
        assertEquals("Ad (personalized)", text(startScreen(CLOSED).layout.getChildAt(0)));
    }
}
