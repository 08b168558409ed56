/*
 * Runs as a Robolectric JUnit test that works as a launcher. It starts the HTTPS ForecastServer,
 * points the app at it and launches through MainActivity with lat, lon and name taken from system
 * properties. Once the reply and the icons have arrived, it prints every TextView that has an id
 * as "id: text" and draws the decor view into a PNG. The phone-sized qualifier and the native
 * graphics mode make the picture a real rendering rather than a blank bitmap.
 */
package weather.forecast.appcomapany;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the host's part of running the app with the -Dlat, -Dlon and -Dname
 * extras. Prints the forecast screen's texts and writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        ForecastServer forecastServer = new ForecastServer();
        String url = forecastServer.start();
        // Picasso gets its context from this provider, and without it the Picasso.get() calls made
        // by the screen cannot load icons.
        Robolectric.setupContentProvider(PicassoProvider.class);
        WeatherForecastActivity screen = AppTest.startScreen(url, System.getProperty("lat"), System.getProperty("lon"), System.getProperty("name"));
        AppTest.awaitForecast(screen);
        View root = screen.getWindow().getDecorView();
        print(root);
        // setup() has already measured and laid out the decor view, so its width and height are
        // the qualifier's screen size here.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        forecastServer.server.shutdown();
    }

    private static void print(View view) {
        // Views without an id are skipped, because getResourceEntryName needs a resource id. The
        // children of a TextView are not searched, and other views that are not groups are
        // ignored.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
