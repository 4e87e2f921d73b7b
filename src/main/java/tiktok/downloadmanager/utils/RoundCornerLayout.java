/*
 * A FrameLayout that clips its children to a rounded rectangle. It reads the radius and per-corner
 * flags from layout attributes. Each draw then builds a path from those values and clips the
 * canvas before the children are drawn. setRadius changes the radius later and redraws.
 */
package tiktok.downloadmanager.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;

public class RoundCornerLayout extends FrameLayout {
    private boolean topLeftRounded = true;
    private boolean topRightRounded = true;
    private boolean bottomLeftRounded = true;
    private boolean bottomRightRounded = true;
    /**
     * A placeholder until setupAttributes replaces it with the attribute value or 10dp converted
     * to pixels.
     */
    private float radius = 10;

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAttributes(attrs);
        // Software rendering makes path clipping work on older API levels, where hardware
        // acceleration could not clip to a non-rectangular path.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private float toPixels(float number) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts dp to pixels; for example, 10dp at density 2.0 becomes 20px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, number, metrics);
    }


    private void setupAttributes(AttributeSet attrs) {
        float defaultRadius = toPixels(10);
        // Obtain a typed array of attributes
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SkyRoundCornerLayout);
        // Extract custom attributes into member variables
        radius = typedArray.getDimension(R.styleable.SkyRoundCornerLayout_round_radius, defaultRadius);
        // When round_top is set, it drives both top corners and round_top_left and round_top_right
        // are ignored. round_bottom does the same for the bottom corners.
        if (typedArray.hasValue(R.styleable.SkyRoundCornerLayout_round_top)) {
            topLeftRounded = topRightRounded = typedArray.getBoolean(R.styleable.SkyRoundCornerLayout_round_top, true);
        } else {
            topLeftRounded = typedArray.getBoolean(R.styleable.SkyRoundCornerLayout_round_top_left, true);
            topRightRounded = typedArray.getBoolean(R.styleable.SkyRoundCornerLayout_round_top_right, true);
        }
        if (typedArray.hasValue(R.styleable.SkyRoundCornerLayout_round_bottom)) {
            bottomLeftRounded = bottomRightRounded = typedArray.getBoolean(R.styleable.SkyRoundCornerLayout_round_bottom, true);
        } else {
            bottomLeftRounded = typedArray.getBoolean(R.styleable.SkyRoundCornerLayout_round_bottom_left, true);
            bottomRightRounded = typedArray.getBoolean(R.styleable.SkyRoundCornerLayout_round_bottom_right, true);
        }
        // TypedArray objects are a shared resource and must be recycled.
        typedArray.recycle();
    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving first and restoring to this count keeps the clip from leaking into drawing done
        // outside this view.
        int save = canvas.save();
        Path path = new Path();
        // The clip uses the canvas size, not the view's measured size.
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // Holds an x and a y radius for each corner in Path order: top-left, top-right,
        // bottom-right, bottom-left. A corner left at 0 stays square.
        float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        if (topLeftRounded) {
            radii[0] = radii[1] = radius;
        }
        if (topRightRounded) {
            radii[2] = radii[3] = radius;
        }
        if (bottomRightRounded) {
            radii[4] = radii[5] = radius;
        }
        if (bottomLeftRounded) {
            radii[6] = radii[7] = radius;
        }
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Anything a child draws outside the rounded shape is cut off.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * The value is in pixels, not dp; invalidate redraws so the new clip is applied.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
