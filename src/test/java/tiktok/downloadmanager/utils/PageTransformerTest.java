/*
 * Robolectric tests that apply page transformers to a 400x600 view and check the rotation, pivot,
 * translation and alpha left on it.
 */
package tiktok.downloadmanager.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tiktok.downloadmanager.AppTest;

public class PageTransformerTest extends AppTest {

    private static View page() {
        View page = new View(RuntimeEnvironment.getApplication());
        // Laying out gives width 400 and height 600, from which the expected pivot and translation
        // follow.
        page.layout(0, 0, 400, 600);
        return page;
    }

    @Test
    public void rotateTurnsAboutTheBottomCentreAndHidesFarPages() {
        View page = page();
        new RotatePageTransformer().transformPage(page, 0.5f);
        // Expected rotation is 18.75 degrees per unit of position, so 0.5 gives 9.375; pivot (200,
        // 600) is bottom centre.
        assertEquals(9.375f, page.getRotation(), 0.001f);
        assertEquals(200f, page.getPivotX(), 0.001f);
        assertEquals(600f, page.getPivotY(), 0.001f);
        assertEquals(0f, page.getTranslationX(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0.001f);

        new RotatePageTransformer().transformPage(page, -1f);
        assertEquals(-18.75f, page.getRotation(), 0.001f);
        assertEquals(0f, page.getAlpha(), 0.001f);
    }

    @Test
    public void baseCancelsTheScrollUnlessHorizontalFixed() {
        View page = page();
        page.setRotation(30);
        new BasePageTransformer() {
            @Override
            protected boolean isHorizontalFixed() {
                return false;
            }

            @Override
            protected void applyTransform(View page, float position) {
            }
        }.transformPage(page, 0.5f);
        // Expects -(400*0.5) = -200 to cancel the scroll and the earlier rotation of 30 reset to
        // 0.
        assertEquals(-200f, page.getTranslationX(), 0.001f);
        assertEquals(0f, page.getRotation(), 0.001f);
    }
}
