/*
 * Binds the pdf_view_layout layout, a DrawerLayout root holding a WebView, a ListView, a
 * CustomFontTextView and a LinearLayout. bind first looks up the WebView field TableLayout, then
 * takes the root as drawerLayout, then finds left_drawer, noPDFText and progressContainer. It
 * throws a NullPointerException naming the first child that is absent.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class PdfViewLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Typed as WebView, found under the id TableLayout.
   */
  @NonNull
  public final WebView TableLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final CustomFontTextView noPDFText;

  @NonNull
  public final LinearLayout progressContainer;

  private PdfViewLayoutBinding(@NonNull DrawerLayout rootView, @NonNull WebView TableLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull ListView leftDrawer,
      @NonNull CustomFontTextView noPDFText, @NonNull LinearLayout progressContainer) {
    this.rootView = rootView;
    this.TableLayout = TableLayout;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.noPDFText = noPDFText;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params. Attaching happens below, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pdf_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this label skips construction, and the throw below names the id being looked
    // up when the lookup failed.
    missingId: {
      id = R.id.TableLayout;
      WebView TableLayout = rootView.findViewById(id);
      if (TableLayout == null) {
        break missingId;
      }

      // Cast from the root between two lookups, with id still holding the TableLayout value. That
      // value is never reported from here, because a failed cast throws ClassCastException
      // instead.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.noPDFText;
      CustomFontTextView noPDFText = rootView.findViewById(id);
      if (noPDFText == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      return new PdfViewLayoutBinding((DrawerLayout) rootView, TableLayout, drawerLayout,
          leftDrawer, noPDFText, progressContainer);
    }
    // The message uses the resource name of the failed id rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
