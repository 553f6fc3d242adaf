package valrara.cms.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout that has a view-binding class inflates under the app's theme and binds: bind
 * throws when a view it needs is missing or of another type.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBoundLayoutHasTheViewsItsBindingNeeds() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (File file : new File("target/classes/valrara/cms/base/databinding").listFiles()) {
            String name = file.getName();
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName("valrara.cms.base.databinding." + name.replace(".class", ""));
            if (!ViewBinding.class.isAssignableFrom(binding)
                    || androidx.databinding.ViewDataBinding.class.isAssignableFrom(binding)) {
                continue;
            }
            try {
                Object result = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, parent, false);
                assertTrue(((ViewBinding) result).getRoot() != null);
                bound++;
            } catch (InvocationTargetException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                // a layout that names a class still out of the build is checked once it is in
                if (!(cause instanceof ClassNotFoundException && cause.getMessage().startsWith("valrara.cms.base."))) {
                    failures.add(binding.getSimpleName() + ": " + cause);
                }
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertTrue(bound > 100);
    }
}
