package valrara.cms.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout that has a binding class inflates under the app's theme and binds: a view
 * binding's bind throws when a view it needs is missing or of another type, and a data binding
 * must find each of its views.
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
        // The binding classes are listed from the build output, so the tests must run after
        // compilation; listFiles gives null if the folder is absent.
        for (File file : new File("target/classes/valrara/cms/base/databinding").listFiles()) {
            String name = file.getName();
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName("valrara.cms.base.databinding." + name.replace(".class", ""));
            // Only generated bindings implement ViewBinding; other classes whose names end in
            // Binding are passed over.
            if (!ViewBinding.class.isAssignableFrom(binding)) {
                continue;
            }
            try {
                if (ViewDataBinding.class.isAssignableFrom(binding)) {
                    bindData(binding, inflater, parent, failures);
                } else {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, parent, false);
                }
                bound++;
            } catch (InvocationTargetException e) {
                // This unwraps to the deepest cause, so the report names the view or cast that
                // failed rather than the reflection wrapper.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        // All failures are gathered first, so one run lists every broken layout.
        assertEquals(String.join("\n", failures), 0, failures.size());
        // This guards against the loop passing while binding almost nothing, for example when the
        // classes are read from the wrong folder.
        assertTrue(bound > 100);
    }

    /**
     * A data binding is made by its Impl from the layout's tagged and identified views, as the
     * app's DataBinderMapperImpl makes it; a view it does not find stays null.
     */
    private static void bindData(Class<?> binding, LayoutInflater inflater, ViewGroup parent, List<String> failures)
            throws Exception {
        // The layout name comes from the class name: FlyerListItemBinding gives flyer_list_item.
        String layout = binding.getSimpleName().replace("Binding", "").replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
        View root = inflater.inflate(inflater.getContext().getResources()
                .getIdentifier(layout, "layout", inflater.getContext().getPackageName()), parent, false);
        // Data binding tags a layout's root "layout/<name>_0"; any other tag means the layout was
        // not the one this binding was generated from.
        assertEquals("layout/" + layout + "_0", root.getTag());
        Object bound = Class.forName(binding.getName() + "Impl")
                .getConstructor(DataBindingComponent.class, View.class).newInstance(null, root);
        for (Field field : binding.getFields()) {
            // Only public View fields are checked; a null one means the Impl found no view for it.
            if (View.class.isAssignableFrom(field.getType()) && field.get(bound) == null) {
                failures.add(binding.getSimpleName() + ": no view for " + field.getName());
            }
        }
    }
}
