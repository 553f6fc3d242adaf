/*
 * Draws a grey full ring with a coloured arc over it, sweeping clockwise from the top by the
 * stored fraction, and the prefix and suffix joined as centred text. Each setter stores its value
 * and calls invalidate. onDraw then works out the stroke, text size and ring bounds from the
 * view's current width and height on every pass, so none of this geometry is kept between draws.
 */
package valrara.cms.base.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import valrara.cms.base.R;

/**
 * A ring that fills clockwise from the top with the progress toward a reward, with its text (the
 * prefix and suffix, e.g. "3/" and "5") in the middle.
 */
public class AFSProgressDonut extends View {
    /**
     * Each paint is created once. Its style and colour are set in the constructor, and its stroke
     * width or text size is set again in each onDraw.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw, which overwrites its bounds, so drawing allocates no new rectangle.
     */
    private final RectF ring = new RectF();
    /** The part of the ring filled, from 0 to 1. */
    private float progress;
    /**
     * Both texts start empty, and the setters turn null into "", so getText never joins in the
     * word "null".
     */
    private String prefixText = "";
    private String suffixText = "";

    public AFSProgressDonut(Context context) {
        this(context, null);
    }

    public AFSProgressDonut(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only settings that do not depend on size go here. Stroke width and text size follow the
     * view's size, which is known only once it is laid out.
     */
    public AFSProgressDonut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.olivegreen));
        textPaint.setColor(ContextCompat.getColor(context, R.color.olivegreen));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The part of the ring to fill, as a number from 0 to 1, e.g. "0.6". */
    public void setDonut_progress(String progress) {
        // Clamps the parsed value to 0..1. For example, "1.4" is stored as 1 and "-0.2" as 0. Text
        // that is not a number makes parseFloat throw, which leaves the old progress in place.
        this.progress = Math.max(0f, Math.min(1f, Float.parseFloat(progress)));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText == null ? "" : prefixText;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText == null ? "" : suffixText;
        invalidate();
    }

    /** The text shown in the middle. */
    public String getText() {
        return prefixText + suffixText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side sets the ring's diameter, so the ring stays round. For a 200 x 300
        // view, size is 200, the stroke is 20 and the text size is 50.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 4f);
        // A stroke is drawn centred on its path, so the bounds are inset by half a stroke to keep
        // its outer edge inside the square. Tracing 200 x 300: left = 0 + 10 = 10, top = 50 + 10 =
        // 60, and the ring is (10, 60, 190, 240).
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        ring.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(ring, ringPaint);
        // -90 degrees is twelve o'clock, and a progress of 0.6 sweeps 216 degrees. With useCenter
        // false this draws an arc, not a wedge, and drawing it after the grey ring puts it on top.
        canvas.drawArc(ring, -90f, 360f * progress, false, progressPaint);
        // The ascent is negative and the descent positive, so subtracting half their sum lowers
        // the baseline until the glyphs' box is centred on the middle of the view.
        canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
