/*
 * Stand-in for androidx.viewbinding:viewbinding, which no registry reachable here serves.
 * The interface that every generated view binding implements.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
