/*
 * A separate barcode capture screen class that inherits all behavior unchanged from the library's
 * CaptureActivity.
 */
package valrara.cms.base.views.widgets;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CartCaptureActivity extends CaptureActivity {
}
