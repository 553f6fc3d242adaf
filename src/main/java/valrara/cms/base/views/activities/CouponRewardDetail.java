package valrara.cms.base.views.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import valrara.cms.base.R;
import valrara.cms.base.databinding.CouponRewardDetailBinding;
import valrara.cms.base.models.CouponRewardObject;
import valrara.cms.base.utils.BarcodeGenerator;

/**
 * Shows a redeemed reward, passed in "thisObject", for the cashier to scan: its name, description,
 * a code of its PLU, when it was redeemed and the time left of its ten minutes. While it is valid
 * the panel changes colour every second, so a picture of it can't pass for it.
 */
public class CouponRewardDetail extends AppCompatActivity {
    /** How long a redeemed reward stays valid, as SQLDbHelper.getValidRedeemedRewards keeps it. */
    private static final long VALID_MILLIS = 10 * 60 * 1000L;

    private CouponRewardDetailBinding binding;
    private CouponRewardObject reward;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean flash;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Time left runs from timeRedeemed, not from when the screen opened. For example,
            // 125000 ms left shows "2:05".
            long left = reward.timeRedeemed.getTime() + VALID_MILLIS - new Date().getTime();
            if (left > 0) {
                binding.rewardTimeRemaining.setText(String.format(Locale.US, "%s: %d:%02d",
                        getString(R.string.reward_time_remaining), left / 60000, left / 1000 % 60));
                // Each tick flips the panel between redeemedgreen and white. The tick posts itself
                // again after a second only while time is left.
                flash = !flash;
                binding.colorChangeHere.setBackgroundColor(getResources().getColor(flash ? R.color.redeemedgreen : R.color.white));
                handler.postDelayed(this, 1000);
            } else {
                // After ten minutes, the countdown stays at 0:00 on white and no further tick is
                // posted.
                binding.rewardTimeRemaining.setText(getString(R.string.reward_time_remaining) + ": 0:00");
                binding.colorChangeHere.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CouponRewardDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.navigationbar));
        getSupportActionBar().setTitle(R.string.rewards_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        reward = getIntent().getParcelableExtra("thisObject");
        binding.rewardTitle.setText(reward.name);
        binding.rewardDescription.setText(reward.desc);
        // The cashier scans a QR code of the PLU, not the card barcode.
        binding.rewardBarcode.setImageBitmap(BarcodeGenerator.generateQRCode(reward.PLU));
        binding.rewardTimeStamp.setText("Redeemed " + new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(reward.timeRedeemed));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tick starts on resume and is removed on pause, so it runs only while the screen is
        // shown. On return, the time left is worked out again from timeRedeemed.
        handler.post(tick);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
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
