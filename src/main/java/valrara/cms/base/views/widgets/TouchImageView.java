/*
 * Keeps zoom and pan as two numbers, a zoom factor relative to fitting the whole image and a focus
 * point given as fractions of the image's size, and rebuilds the image matrix from them on every
 * change. Pinch, drag, double tap, a new drawable and a size change all end in fitMatrix, usually
 * through setZoom. fitMatrix clamps the image to the view's edges and then writes the focus that
 * is actually shown back into the fields, so later gestures start from what is on screen.
 */
package valrara.cms.base.views.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for flyer pages that zooms and pans through its image matrix: pinch to zoom, drag to
 * pan, double tap to zoom in or back out. Zoom 1 fits the whole image in the view; the matrix is
 * what the flyer screens read to place their hotspots.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Zoom is a multiple of the fit scale, not of the image's pixels: 1 shows the whole image and
     * 4 shows it at four times that size.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    private float zoom = MIN_ZOOM;
    /** The image point shown at the centre of the view, as fractions of the image's width and height. */
    private float focusX = 0.5f, focusY = 0.5f;
    /**
     * The pointer position from the previous event, which gives the drag distance on the next
     * ACTION_MOVE.
     */
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ImageView uses setImageMatrix only in MATRIX scale type, so without this line the
        // zoom and pan would have no effect on screen.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor multiplies the current zoom, so successive pinch events
                // compound. The zoom stays about the current focus rather than the fingers'
                // midpoint, and setZoom clamps the result to the 1 to 4 range.
                setZoom(zoom * detector.getScaleFactor(), focusX, focusY);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The inverse of the current matrix turns the tap from view pixels into the
                // drawable's own pixels.
                float[] point = {e.getX(), e.getY()};
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                inverse.mapPoints(point);
                Drawable d = getDrawable();
                // A tap while zoomed in goes back to fit, centred. A tap at fit zooms to MAX_ZOOM
                // / 2 = 2 about the tapped point: a tap on image pixel 300 of a 600 pixel wide
                // drawable gives focusX 0.5.
                if (zoom > MIN_ZOOM) {
                    setZoom(MIN_ZOOM);
                } else if (d != null) {
                    setZoom(MAX_ZOOM / 2, point[0] / d.getIntrinsicWidth(), point[1] / d.getIntrinsicHeight());
                }
                return true;
            }
        });
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    public float getMinZoom() {
        return MIN_ZOOM;
    }

    /** Zooms to the given scale (1 = the whole image) about the centre of the image. */
    public void setZoom(float scale) {
        setZoom(scale, 0.5f, 0.5f);
    }

    /**
     * Zooms to the given scale with the given image point (fractions of its width and height, 0,0
     * the top left) as near the view's centre as the image's edges allow.
     */
    public void setZoom(float scale, float focusX, float focusY) {
        // Clamps the scale: 5 becomes 4 and 0.5 becomes 1. The focus is not clamped here, because
        // fitMatrix clamps it.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        this.focusX = focusX;
        this.focusY = focusY;
        fitMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The fit scale depends on the drawable's size, so the matrix has to be rebuilt for each
        // new image.
        fitMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until layout the width is 0 and fitMatrix returns early, so this call is the first one
        // that can build a matrix for an image set before layout.
        fitMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch, a double tap and a drag can come from the
        // same stream.
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        Drawable d = getDrawable();
        // A drag pans only while no pinch is running. The finger's move in view pixels, divided by
        // the image's displayed size, gives the change in focus: a 100 pixel move right on an
        // image shown 1000 pixels wide lowers focusX by 0.1, so the content follows the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && d != null) {
            float scale = fitScale(d) * zoom;
            setZoom(zoom, focusX - (event.getX() - lastX) / (d.getIntrinsicWidth() * scale),
                    focusY - (event.getY() - lastY) / (d.getIntrinsicHeight() * scale));
        }
        // ACTION_POINTER_UP still holds the pointer that is leaving. When that pointer is index 0,
        // the position is read from index 1 so the next move is measured from the finger that
        // stays and the image does not jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private float fitScale(Drawable d) {
        // The smaller ratio fits both sides: a 1080x1920 view and a 2160x2160 image give min(0.5,
        // 0.889) = 0.5.
        return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    /** Builds the image matrix from the zoom and focus, keeping the image's edges on the view's. */
    private void fitMatrix() {
        Drawable d = getDrawable();
        // Returns early when there is no drawable, the view has not been laid out, or the drawable
        // has no intrinsic size (getIntrinsicWidth returns -1 for that).
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float scale = fitScale(d) * zoom;
        float width = d.getIntrinsicWidth() * scale, height = d.getIntrinsicHeight() * scale;
        // This translation puts the focus at the view's centre: a 1000 pixel view, a 2000 pixel
        // wide image and focusX 0.25 give 500 - 500 = 0, before edge clamps it.
        float dx = edge(getWidth() / 2f - focusX * width, width, getWidth());
        float dy = edge(getHeight() / 2f - focusY * height, height, getHeight());
        // The focus is kept as the point actually shown, so a pan past an edge doesn't pile up.
        focusX = (getWidth() / 2f - dx) / width;
        focusY = (getHeight() / 2f - dy) / height;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The translation is applied after the scale, so dx and dy are in view pixels.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** The translation within the view's bounds: centred when the image is smaller than the view. */
    private static float edge(float translation, float imageSize, float viewSize) {
        // An image no larger than the view is centred whatever the focus, so focus has no effect
        // at zoom 1 on the side that fits.
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2;
        }
        // Keeps the translation between viewSize - imageSize and 0, so no gap shows at either
        // edge: with view 1000 and image 2000, a translation of 200 becomes 0 and -1500 becomes
        // -1000.
        return Math.max(viewSize - imageSize, Math.min(0, translation));
    }
}
