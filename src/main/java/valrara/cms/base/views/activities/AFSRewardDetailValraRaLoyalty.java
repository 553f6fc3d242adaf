/*
 * Shows one ValraRaLoyaltyReceipt from the intent in the same detail layout the Accelitec screen
 * uses. onCreate hides every promotion view and fills the title, location, date and receipt text.
 * The receipt date arrives as a Date object and is formatted directly, with no string parsing. The
 * up arrow finishes the activity.
 */
package valrara.cms.base.views.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import valrara.cms.base.R;
import valrara.cms.base.databinding.AfsRewardDetailBinding;
import valrara.cms.base.models.ValraRaLoyaltyReceipt;

/**
 * Shows one loyalty receipt, passed in "currentObject": the points it earned, where and when, and
 * the receipt text.
 */
public class AFSRewardDetailValraRaLoyalty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AfsRewardDetailBinding binding = AfsRewardDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.navigationbar));
        getSupportActionBar().setTitle(getString(R.string.view_receipt));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is read without a type check, as a ValraRaLoyaltyReceipt.
        ValraRaLoyaltyReceipt receipt = getIntent().getParcelableExtra("currentObject");

        // The promotion image, progress, remaining and limit views have no meaning for a receipt
        // and are hidden; the logo only gets its image.
        binding.promotionImage.setVisibility(View.GONE);
        binding.promotionProgressDonut.setVisibility(View.GONE);
        binding.promotionLogo.setImageResource(R.drawable.logo);
        binding.pointsRemainingTV.setVisibility(View.GONE);
        binding.limitTV.setVisibility(View.GONE);

        // Amount is a decimal string floored to whole points, e.g. "8.9" shows as "Earned 8
        // Points".
        binding.titleTV.setText("Earned " + (int) Math.floor(Double.parseDouble(receipt.Amount)) + " Points");
        // Only the app name and the receipt's city are shown; this receipt type carries no site
        // name or street here.
        binding.longDescriptionTV.setText(getString(R.string.app_name) + " - " + receipt.City);
        // A receipt without a date hides the date view instead of showing an empty line.
        if (receipt.ReceiptDate != null) {
            binding.expirationTV.setText(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(receipt.ReceiptDate));
        } else {
            binding.expirationTV.setVisibility(View.GONE);
        }
        // Monospace keeps the receipt text's spacing aligned as printed.
        binding.receiptDisplayTV.setTypeface(Typeface.MONOSPACE);
        binding.receiptDisplayTV.setText(receipt.ReceiptTextData);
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
