/*
 * Checks the classic emotion table against the GIF assets. The map's keys must be emoticonData in
 * the same order. The bitmap for each name must be three times its numbered GIF's width and height
 * and must match its centre pixel.
 */
package com.pelrovan.sy.im.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelrovan.sy.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Native graphics mode lets BitmapFactory decode the GIFs and lets getPixel return real colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmotionUtilsTest {

    @Test
    public void mapsTheNamesToTheirPicturesTimesThree() throws Exception {
        // Comparing the key lists also checks order, so the map must keep the array's order, not
        // just the same names.
        assertEquals(Arrays.asList(EmoticonUtil.emoticonData),
                new ArrayList<>(EmotionUtils.EMOTION_CLASSIC_MAP.keySet()));
        assertEquals(35, EmoticonUtil.emoticonData.length);
        for (int i = 0; i < EmoticonUtil.emoticonData.length; i++) {
            // The i-th name belongs to asset i.gif, for example index 0 to emoticon/0.gif.
            InputStream in = Global.sContext.getAssets().open("emoticon/" + i + ".gif");
            Bitmap gif = BitmapFactory.decodeStream(in);
            in.close();
            Bitmap emoji = EmotionUtils.getImgByName(EmotionUtils.EMOTION_CLASSIC_TYPE, EmoticonUtil.emoticonData[i]);
            assertEquals(gif.getWidth() * 3, emoji.getWidth());
            assertEquals(gif.getHeight() * 3, emoji.getHeight());
            // Centres line up because of the factor of three: a 24-pixel-wide GIF has its centre
            // at 12, and the 72-pixel emoji has its centre at 36.
            assertEquals(gif.getPixel(gif.getWidth() / 2, gif.getHeight() / 2),
                    emoji.getPixel(emoji.getWidth() / 2, emoji.getHeight() / 2));
        }
    }
}
