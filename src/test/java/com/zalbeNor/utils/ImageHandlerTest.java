/*
 * Checks ImageHandler's flips and rotation by tracking three coloured corners of a 2x3 bitmap, and
 * checks that each method returns null for a null bitmap.
 */
package com.zalbeNor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHandlerTest {
    /** A 2x3 bitmap, white but for red top-left, green top-right, blue bottom-left corners. */
    private static Bitmap marked() {
        Bitmap b = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        b.setPixel(0, 0, Color.RED);
        b.setPixel(1, 0, Color.GREEN);
        b.setPixel(0, 2, Color.BLUE);
        return b;
    }

    @Test
    public void flipsAndRotationMoveTheCorners() {
        ImageHandler handler = new ImageHandler();
        // A vertical flip maps row y to 2-y: blue moves from (0,2) to (0,0), red from (0,0) to
        // (0,2) and green from (1,0) to (1,2).
        Bitmap vertical = handler.getFlipedVertical(marked());
        assertEquals(Color.BLUE, vertical.getPixel(0, 0));
        assertEquals(Color.RED, vertical.getPixel(0, 2));
        assertEquals(Color.GREEN, vertical.getPixel(1, 2));

        // A horizontal flip maps column x to 1-x: red moves from (0,0) to (1,0), green to (0,0)
        // and blue from (0,2) to (1,2).
        Bitmap horizontal = handler.getFlipedHorizantal(marked());
        assertEquals(Color.GREEN, horizontal.getPixel(0, 0));
        assertEquals(Color.RED, horizontal.getPixel(1, 0));
        assertEquals(Color.BLUE, horizontal.getPixel(1, 2));

        // Turning 90 degrees clockwise makes the bitmap 3x2 and sends (x,y) to (2-y,x): red (0,0)
        // goes to (2,0), green (1,0) to (2,1) and blue (0,2) to (0,0).
        Bitmap rotated = handler.getRotated(marked(), 90f);
        assertEquals(3, rotated.getWidth());
        assertEquals(2, rotated.getHeight());
        assertEquals(Color.BLUE, rotated.getPixel(0, 0));
        assertEquals(Color.RED, rotated.getPixel(2, 0));
        assertEquals(Color.GREEN, rotated.getPixel(2, 1));
    }

    @Test
    public void nullInGivesNullOut() {
        ImageHandler handler = new ImageHandler();
        assertNull(handler.getFlipedVertical(null));
        assertNull(handler.getFlipedHorizantal(null));
        assertNull(handler.getRotated(null, 90f));
    }
}
