// Stand-in for the forecast web service (weatherapi.com through RapidAPI), unreachable here: an HTTPS
// MockWebServer on localhost computing each reply from q=LAT,LON, days=N and today's date, serving its
// own icons (icons/). Without the x-rapidapi-key header it answers 401; when q is not two numbers, 400.
package weather.forecast.appcomapany;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastServer extends Dispatcher {

    // One certificate per JVM, trusted through javax.net.ssl.trustStore before any client is made.
    private static final HeldCertificate CERTIFICATE = trustedCertificate();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final double LUNAR_MONTH = 29.530588;

    public final MockWebServer server = new MockWebServer();

    /** Starts the server and returns its forecast URL, the value for the forecast_url setting. */
    public String start() throws IOException {
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build().sslSocketFactory(), false);
        server.setDispatcher(this);
        server.start();
        return "https://localhost:" + server.getPort() + "/forecast.json";
    }

    private static HeldCertificate trustedCertificate() {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        try {
            KeyStore store = KeyStore.getInstance("JKS");
            store.load(null, null);
            store.setCertificateEntry("localhost", certificate.certificate());
            File file = File.createTempFile("forecast-server", ".jks");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, "forecast".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            return certificate;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        try {
            switch (url.encodedPath()) {
                case "/day.png":
                case "/night.png":
                    return new MockResponse().setHeader("Content-Type", "image/png")
                            .setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/server/icons", url.encodedPath()))));
                case "/forecast.json":
                    if (request.getHeader("x-rapidapi-key") == null) {
                        // Errors here have no body, whereas weatherapi.com answers errors with a
                        // JSON error object.
                        return new MockResponse().setResponseCode(401);
                    }
                    String[] q = url.queryParameter("q").split(",", -1);
                    return q.length != 2 ? new MockResponse().setResponseCode(400) : new MockResponse().setBody(
                            forecast(Double.parseDouble(q[0]), Double.parseDouble(q[1]), Integer.parseInt(url.queryParameter("days"))));
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (RuntimeException | JSONException | IOException e) {
            return new MockResponse().setResponseCode(400);
        }
    }

    /** The reply for a place: N days from today, each with 24 hours. */
    public String forecast(double lat, double lon, int days) throws JSONException {
        // tz_id is a fixed offset taken from the longitude alone: -0.12/15 rounds to 0, which
        // gives "Z". weatherapi.com gives a zone name such as Europe/London.
        ZoneOffset zone = ZoneOffset.ofHours((int) Math.round(lon / 15));
        LocalDateTime now = LocalDateTime.now(zone).truncatedTo(ChronoUnit.MINUTES);
        // location.name is the coordinates as text, for example "51.5,-0.12", where weatherapi.com
        // gives the name of a place.
        JSONObject location = new JSONObject().put("name", lat + "," + lon).put("region", "").put("country", "")
                .put("tz_id", zone.getId()).put("localtime", now.format(TIME));
        JSONObject current = hour(lat, lon, now).put("last_updated", now.format(TIME))
                .put("pressure_mb", Math.round(1013 + 1.5 * Math.cos(Math.PI * (now.getHour() - 10) / 6)))
                .put("humidity", Math.round(60 + 25 * Math.cos(2 * Math.PI * (now.getHour() - 3) / 24)));
        JSONArray forecastDays = new JSONArray();
        for (int d = 0; d < days; d++) {
            forecastDays.put(day(lat, lon, now.toLocalDate().plusDays(d)));
        }
        return new JSONObject().put("location", location).put("current", current)
                .put("forecast", new JSONObject().put("forecastday", forecastDays)).toString();
    }

    private JSONObject day(double lat, double lon, LocalDate date) throws JSONException {
        double mean = meanTemperature(lat, date);
        double[] sun = sun(lat, lon, date);
        double age = (date.toEpochDay() - LocalDate.of(2000, 1, 6).toEpochDay()) % LUNAR_MONTH;
        double moonrise = sun[0] + 24 * age / LUNAR_MONTH;
        JSONObject summary = new JSONObject().put("maxtemp_c", round(mean + 4)).put("mintemp_c", round(mean - 4))
                .put("avgtemp_c", round(mean)).put("maxtemp_f", round((mean + 4) * 1.8 + 32)).put("mintemp_f", round((mean - 4) * 1.8 + 32))
                .put("avgtemp_f", round(mean * 1.8 + 32)).put("condition", condition(sun[1] > sun[0]));
        JSONObject astro = new JSONObject().put("sunrise", clock(sun[0])).put("sunset", clock(sun[1]))
                .put("moonrise", clock(moonrise)).put("moonset", clock(moonrise + 12.4))
                .put("moon_phase", age < LUNAR_MONTH / 2 ? "Waxing" : "Waning")
                .put("moon_illumination", Math.round(50 * (1 - Math.cos(2 * Math.PI * age / LUNAR_MONTH))));
        JSONArray hours = new JSONArray();
        for (int h = 0; h < 24; h++) {
            hours.put(hour(lat, lon, date.atTime(h, 0)).put("time", date.atTime(h, 0).format(TIME)));
        }
        return new JSONObject().put("date", date.toString()).put("day", summary).put("astro", astro).put("hour", hours);
    }

    private JSONObject hour(double lat, double lon, LocalDateTime time) throws JSONException {
        double hour = time.getHour() + time.getMinute() / 60.0;
        double[] sun = sun(lat, lon, time.toLocalDate());
        double celsius = meanTemperature(lat, time.toLocalDate()) + 4 * Math.sin(2 * Math.PI * (hour - 9) / 24);
        double kph = 8 + 0.2 * Math.abs(lat) + 3 * Math.sin(2 * Math.PI * hour / 24);
        // Trade winds and polar easterlies blow from the east, mid-latitude westerlies from the west.
        boolean easterly = Math.abs(lat) < 30 || Math.abs(lat) > 60;
        return new JSONObject().put("temp_c", round(celsius)).put("temp_f", round(celsius * 1.8 + 32))
                .put("wind_kph", round(kph)).put("wind_mph", round(kph / 1.609344))
                .put("wind_degree", easterly ? 90 : 270).put("wind_dir", easterly ? "E" : "W")
                .put("condition", condition(hour >= sun[0] && hour < sun[1]));
    }

    private JSONObject condition(boolean daylight) throws JSONException {
        return new JSONObject().put("text", daylight ? "Sunny" : "Clear")
                .put("icon", "//localhost:" + server.getPort() + (daylight ? "/day.png" : "/night.png"));
    }

    // Colder away from the equator, warmer in the hemisphere's summer.
    private static double meanTemperature(double lat, LocalDate date) {
        double summer = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.0) * Math.signum(lat);
        return 27 - 0.3 * Math.abs(lat) + 0.15 * Math.abs(lat) * summer;
    }

    // Sunrise and sunset in local clock hours, from the sun's declination on that day.
    private static double[] sun(double lat, double lon, LocalDate date) {
        double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (date.getDayOfYear() + 10) / 365.0));
        double cosHourAngle = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle)))) / 15;
        double noon = 12 + Math.round(lon / 15) - lon / 15;
        return new double[]{noon - halfDay, noon + halfDay};
    }

    private static String clock(double hours) {
        return LocalTime.MIDNIGHT.plusMinutes(Math.round(hours * 60)).format(CLOCK);
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
