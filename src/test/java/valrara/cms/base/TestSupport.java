package valrara.cms.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import valrara.cms.base.databases.SQLDbHelper;

/** What several tests share: waiting for the app's network callbacks, a fresh database, the stand-in's data. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the backend stand-in, and has Retrofit answer on the main thread as it does on a
     * device: it picks that platform once, by the VM's name, and Robolectric's VM is not Dalvik.
     */
    public static Backend backend() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestSupport.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        Backend backend = Backend.shared();
        startProviders();
        return backend;
    }

    /**
     * Starts the content providers of the manifest (Firebase, Picasso, the process lifecycle), as
     * a device does when the app's process starts; Robolectric leaves them to the test.
     */
    @SuppressWarnings("unchecked")
    private static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (app == null) {
            return; // before a test (@BeforeClass) there is no app yet
        }
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            return; // nor is it installed
        }
        for (ProviderInfo provider : info.providers) {
            ContentProviderClient started = app.getContentResolver().acquireContentProviderClient(provider.authority);
            if (started == null) {
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
            } else {
                started.close();
            }
        }
    }

    /** The backend stand-in's data, which a test changes for one case and then puts back. */
    public static JsonObject backendData() throws Exception {
        Field data = Backend.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(Backend.shared());
    }

    /** Runs the main looper until the condition holds: Retrofit answers on the main thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * As await, with the app's clock moving on meanwhile, as on a device: Picasso hands the
     * pictures it loaded to the main thread in batches, each after a delay.
     */
    public static void awaitPicture(BooleanSupplier condition) throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    /** Whether the view shows a picture from the backend stand-in (its placeholders are 800 wide). */
    public static boolean showsPicture(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 800;
    }

    /** SQLDbHelper keeps one helper per process; each test starts with a new database. */
    public static void resetDatabase() throws ReflectiveOperationException {
        Field helper = SQLDbHelper.class.getDeclaredField("sqlDbHelper");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((SQLDbHelper) helper.get(null)).close();
        }
        helper.set(null, null);
    }
}
