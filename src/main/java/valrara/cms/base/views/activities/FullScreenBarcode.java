package valrara.cms.base.views.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.utils.BarcodeGenerator;

/**
 * The signed-in shopper's card barcode, as large as the screen allows, for the cashier to scan.
 * Opened from Login by tapping the card barcode; a tap on the barcode closes it.
 */
public class FullScreenBarcode extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_barcode);

        Drawable ab = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(ab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.full_screen_barcode_title));

        // The barcode and the text under it both come from the same getFrqShopperNum value, so
        // what is printed matches what scans.
        String frqShopperNum = SQLDbHelper.getDbHelper(getApplicationContext()).getFrqShopperNum();
        ImageView barcode = findViewById(R.id.fullScreenBarcode);
        barcode.setImageBitmap(BarcodeGenerator.generateBarcode(frqShopperNum));
        // A tap anywhere on the barcode closes the screen, just as Up does.
        barcode.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.fullScreenBarcodeText)).setText(frqShopperNum);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
