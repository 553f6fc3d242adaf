/*
 * Shows one rewards item from the "currentObject" Parcelable extra. onCreate picks the layout
 * filler by the object's runtime type: showPromotion for a promotion, showReceipt for anything
 * else. Both fill the same AfsRewardDetail layout and hide the views that do not apply to their
 * kind. Both send server dates through reformat before showing them. The up arrow in the action
 * bar finishes the activity.
 */
package valrara.cms.base.views.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import valrara.cms.base.R;
import valrara.cms.base.databinding.AfsRewardDetailBinding;
import valrara.cms.base.models.AccelitecPromotions;
import valrara.cms.base.models.AccelitecReceipt;

/**
 * Shows one Accelitec promotion (its image, progress, description, limit and expiry) or one
 * receipt (the points it earned, the store and the receipt text), as passed in "currentObject".
 */
public class AFSRewardDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AfsRewardDetailBinding binding = AfsRewardDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The action bar gets the app's navigation bar drawable, and home-as-up shows the back
        // arrow that onOptionsItemSelected handles.
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.navigationbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Parcelable current = getIntent().getParcelableExtra("currentObject");
        // Only an AccelitecPromotions instance takes the promotion path; any other extra is cast
        // to AccelitecReceipt.
        if (current instanceof AccelitecPromotions) {
            getSupportActionBar().setTitle("Reward Details");
            showPromotion(binding, (AccelitecPromotions) current);
        } else {
            getSupportActionBar().setTitle(getString(R.string.view_receipt));
            showReceipt(binding, (AccelitecReceipt) current);
        }
    }

    private void showPromotion(AfsRewardDetailBinding binding, AccelitecPromotions promotion) {
        binding.titleTV.setText(promotion.Description);
        // Restrictions are added after a blank line only when they are non-null and non-empty;
        // otherwise only OfferDescription shows.
        binding.longDescriptionTV.setText(promotion.Restrictions == null || promotion.Restrictions.isEmpty()
                ? promotion.OfferDescription : promotion.OfferDescription + "\n\n" + promotion.Restrictions);
        // The monospace receipt text view belongs only to receipts.
        binding.receiptDisplayTV.setVisibility(View.GONE);

        // With no ImagePath, the image view keeps whatever the layout gives it.
        if (promotion.ImagePath != null) {
            Picasso.get()
                    .load(promotion.ImagePath.replace(" ", "%20"))
                    .placeholder(getResources().getDrawable(R.drawable.logo))
                    .error(getResources().getDrawable(R.drawable.logo))
                    .into(binding.promotionImage);
        }

        // A promotion with a purchase count goal shows its progress, as the lifetime list does;
        // once the goal is met the reward can be claimed.
        int triggerQuantity = Integer.parseInt(promotion.getTriggerQty());
        // Both counts come as strings and must hold whole numbers, because Integer.parseInt throws
        // on any other text.
        int purchaseCount = Integer.parseInt(promotion.getPurchaseCount());
        if (triggerQuantity > 0) {
            // The goal counts as reached once the purchases meet or pass the trigger, for example
            // 5 of 5 or 6 of 5.
            boolean reached = purchaseCount >= triggerQuantity;
            binding.promotionProgressDonut.setVisibility(reached ? View.GONE : View.VISIBLE);
            // The cast to float comes before the division so 3 of 5 gives "0.6" and not integer 0;
            // prefix "3/" and suffix "5" make the donut read 3/5.
            binding.promotionProgressDonut.setDonut_progress(((float) purchaseCount / triggerQuantity) + "");
            binding.promotionProgressDonut.setPrefixText(purchaseCount + "/");
            binding.promotionProgressDonut.setSuffixText(triggerQuantity + "");
            binding.promotionLogo.setImageResource(R.drawable.logo);
            // Once reached, the logo takes the donut's place.
            binding.promotionLogo.setVisibility(reached ? View.VISIBLE : View.GONE);
            // The text is chosen in order: the claim-reward text when the goal is reached, then
            // the server's TriggerMsg, then the count left, e.g. trigger 5 with 3 bought gives "2
            // Remaining".
            binding.pointsRemainingTV.setText(reached ? getString(R.string.claim_reward)
                    : promotion.TriggerMsg != null ? promotion.TriggerMsg : (triggerQuantity - purchaseCount) + " Remaining");
        } else {
            // A trigger of zero or less means no purchase goal, so only the savings message can
            // show.
            binding.promotionProgressDonut.setVisibility(View.GONE);
            binding.promotionLogo.setVisibility(View.GONE);
            if (promotion.SavingsMsg != null) {
                binding.pointsRemainingTV.setText(promotion.SavingsMsg);
            } else {
                binding.pointsRemainingTV.setVisibility(View.GONE);
            }
        }

        // A null or empty limit message hides its view instead of leaving a blank line.
        if (promotion.LimitMsg != null && !promotion.LimitMsg.isEmpty()) {
            binding.limitTV.setText(promotion.LimitMsg);
        } else {
            binding.limitTV.setVisibility(View.GONE);
        }
        // reformat returns the raw string when it can't parse it, so an odd date still shows after
        // "Expires: ".
        binding.expirationTV.setText("Expires: " + reformat(promotion.ExpirationDate));
    }

    private void showReceipt(AfsRewardDetailBinding binding, AccelitecReceipt receipt) {
        // A receipt uses none of the promotion views; the logo gets its image but keeps the
        // visibility the layout gives it.
        binding.promotionImage.setVisibility(View.GONE);
        binding.promotionProgressDonut.setVisibility(View.GONE);
        binding.promotionLogo.setImageResource(R.drawable.logo);
        binding.pointsRemainingTV.setVisibility(View.GONE);
        binding.limitTV.setVisibility(View.GONE);

        // Amount is a decimal string and is floored, so "12.75" shows as "Earned 12 Points".
        binding.titleTV.setText("Earned " + (int) Math.floor(Double.parseDouble(receipt.Amount)) + " Points");
        // Two lines: the site name, then street address and city.
        binding.longDescriptionTV.setText(receipt.SiteName + "\n" + receipt.Address1 + ", " + receipt.City);
        // The transaction date goes into the expiration view with no "Expires:" prefix.
        binding.expirationTV.setText(reformat(receipt.TransactionDate));
        // A fixed-width font keeps the spacing of the receipt text lined up as printed.
        binding.receiptDisplayTV.setTypeface(Typeface.MONOSPACE);
        binding.receiptDisplayTV.setText(receipt.ReceiptTextData);
    }

    /** A yyyy-MM-dd'T'HH:mm:ss date as MM-dd-yyyy, as the rewards lists show it. */
    private static String reformat(String date) {
        // The time part is dropped and the date is rearranged to month-day-year. Parsing stops
        // after the seconds, so any text that follows, such as a fraction, is ignored.
        try {
            return new SimpleDateFormat("MM-dd-yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            // A date that doesn't start in the expected pattern is shown exactly as received.
            return date;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes the activity, returning to the screen that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
