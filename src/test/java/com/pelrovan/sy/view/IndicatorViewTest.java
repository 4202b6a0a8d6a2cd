/*
 * Measures, lays out and draws an IndicatorView to check four things. With an unspecified width it
 * sizes to its title. It keeps an exact width. It asks for a new layout when its title or title
 * size changes. When checked, it paints a bar exactly as tall as the indicator height. Native
 * graphics mode makes draw produce real pixels that can be read back.
 */
package com.pelrovan.sy.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndicatorViewTest {

    @Test
    public void takesItsSpecsMeasuresAgainForANewTitleOrSizeAndDrawsTheWholeBar() {
        IndicatorView view = new IndicatorView(RuntimeEnvironment.getApplication());
        view.setTitle("推荐");
        // UNSPECIFIED width lets the view pick its own width, which here comes from the title text
        // alone.
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY);
        view.measure(free, height);
        int titleWidth = view.getMeasuredWidth();
        assertTrue(titleWidth > 0);
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), height);
        assertEquals(300, view.getMeasuredWidth());
        // Laying out clears the pending layout request, so the isLayoutRequested checks below see
        // only what the setters requested.
        view.layout(0, 0, 300, 80);

        view.setTitleSize(80);
        assertTrue(view.isLayoutRequested());
        view.measure(free, height);
        // A title size of 80 measures wider than the default size did for the same two characters.
        assertTrue(view.getMeasuredWidth() > titleWidth);
        view.layout(0, 0, 300, 80);
        // The title changes to four characters after a fresh layout. The request flag checked next
        // can only come from setTitle.
        view.setTitle("为您推荐");
        assertTrue(view.isLayoutRequested());

        view.setTitleSize(20);
        view.setIndicatorColor(Color.RED);
        view.setIndicatorHeight(10);
        view.setChecked(true);
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), height);
        view.layout(0, 0, 300, 80);
        Bitmap bitmap = Bitmap.createBitmap(300, 80, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The red pixels in column x = 150 are counted down all 80 rows. A checked view with
        // indicator height 10 must give exactly 10, so no other red is drawn in that column.
        int bar = 0;
        for (int y = 0; y < 80; y++) {
            bar += bitmap.getPixel(150, y) == Color.RED ? 1 : 0;
        }
        assertEquals(10, bar);
    }
}
