/*
 * Image view whose height always equals its measured width, so it draws as a square sized by the
 * width its parent allows.
 */
package valrara.cms.base.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After normal measuring, the height is replaced by the width. A view measured at 300 by
        // 180 becomes 300 by 300, and the height spec is ignored.
        setMeasuredDimension(getMeasuredWidth(),getMeasuredWidth()); //Snap to width
    }
}
