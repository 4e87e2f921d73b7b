/*
 * Swings pages around their bottom centre as the ViewPager scrolls, while the pages slide
 * normally.
 */
package tiktok.downloadmanager.utils;

import android.view.View;

public class RotatePageTransformer extends BasePageTransformer {

    @Override
    protected void applyTransform(View page, float position) {
        float MIN_SCALE = 0.75f;
        float rotation = -15 * position;
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        // For example, position 1 gives -15, times -1.25, so 18.75 degrees; position 0 leaves the
        // page upright.
        page.setRotation(rotation * -(1.0f + (1.0f - MIN_SCALE)));
    }

    @Override
    protected boolean isHorizontalFixed() {
        // True keeps translationX at 0, so the page moves with the scroll instead of being held in
        // place.
        return true;
    }
}
