package valrara.cms.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * Starts the app as a person would open it: its launcher screen (or the one named by -Dscreen)
 * under Robolectric against the backend stand-in; prints what the screen holds and saves a
 * picture of it in target/screen.png. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlayServicesHost.class, instrumentedPackages = "com.google.android.gms.common", qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = TestSupport.backend();
        // Granted before the screen starts, so the screen's checks for it pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The value of -Dscreen must be the fully qualified name of an Activity class; by default
        // it is the main menu.
        String screen = System.getProperty("screen", "valrara.cms.base.views.activities.MainMenuActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(screen);
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        // until the screen's calls have been answered (a second with none), the app's clock moving
        // on meanwhile as on a device (Picasso hands its pictures on after a delay)
        int answered;
        // Each round moves the main looper 20 x 50 ms and sleeps as long in real time, so the
        // backend's threads can answer. The loop ends after a round in which no new call was
        // answered.
        do {
            answered = backend.answered.size();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        } while (backend.answered.size() != answered);
        View root = activity.getWindow().getDecorView();
        print(root);
        // The size comes from the laid-out window, which follows the configured qualifiers.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Views that are not visible are skipped along with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
