/*
 * Base for ViewPager page animations. transformPage first clears every rotation, scale, pivot and
 * translation left by the previous frame. It then applies the subclass's own transform and finally
 * an optional extras hook. Subclasses choose whether pages slide with the scroll and whether
 * off-screen pages are hidden.
 */
package tiktok.downloadmanager.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    protected abstract boolean isHorizontalFixed();

    @Override
    public void transformPage(View view, float f) {
        // The order matters: reset first, so each subclass starts from a neutral page and does not
        // add to the previous frame.
        resetTransform(view, f);
        applyTransform(view, f);
        applyExtras(view, f);
    }

    protected void resetTransform(View page, float position) {
        float width = page.getWidth();
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // When not fixed, the page is moved back by its scroll offset so it stays put; for
        // example, width 1080 at position 0.5 gives -540.
        page.setTranslationX(isHorizontalFixed() ? 0 : -width * position);
        if (isAlphaFading()) {
            // Pages strictly between -1 and 1 are visible; a page at exactly ±1 or beyond gets
            // alpha 0.
            page.setAlpha(position > -1.0f && position < 1.0f ? 1 : 0);
        } else {
            page.setAlpha(1);
        }

    }

    protected abstract void applyTransform(View page, float position);

    /**
     * An optional hook run after applyTransform; it does nothing by default.
     */
    protected void applyExtras(View page, float position) {
    }

    protected boolean isAlphaFading() {
        return true;
    }

}
