/*
 * Drives AnimationWallpaper's engine under Robolectric with native graphics and checks what it
 * paints and when it queues its next redraw. start commits the three settings the engine reads and
 * records each of the 52 asset frames by its centre-pixel colour. It then puts the engine through
 * create, surface change and visibility as the host would. nextRedrawDelay reads the main looper's
 * next scheduled task, and drawnFrame paints once onto a 480x800 bitmap and maps the centre colour
 * back to a frame number, so each test checks timing and frame order from outside the engine.
 */
package com.zalbeNor.Wallpaper.Allah_o_Akbar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationWallpaperTest {
    private AnimationWallpaper service;
    /**
     * Maps each frame's centre colour to its number 1..52; this needs every frame to have a
     * distinct centre colour, or a later frame overwrites an earlier key and drawnFrame reports
     * the wrong number.
     */
    private final Map<Integer, Integer> frameOfColour = new HashMap<>();

    /** Starts the engine as the host does, after writing the settings it reads. */
    private AnimationWallpaper.AnimationEngine start(String framerate, boolean reverse, boolean bestfit) throws Exception {
        service = Robolectric.buildService(AnimationWallpaper.class).create().get();
        // The settings are committed before the engine is created, so they already hold these
        // values whenever the engine reads them.
        service.getSharedPreferences(AnimationWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("framerate", framerate).putBoolean("reverse", reverse).putBoolean("bestfit", bestfit).commit();
        for (int i = 1; i <= 52; i++) {
            Bitmap frame = BitmapFactory.decodeStream(service.getAssets().open("ABC/" + i + ".jpg"));
            frameOfColour.put(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2), i);
        }
        AnimationWallpaper.AnimationEngine engine = (AnimationWallpaper.AnimationEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        // 480x800 matches the bitmaps the tests paint on, so (240,400) is the centre of the screen
        // the engine laid out for.
        engine.onSurfaceChanged(holder, 0, 480, 800);
        engine.onVisibilityChanged(true);
        return engine;
    }

    private static long nextRedrawDelay() {
        Duration next = shadowOf(getMainLooper()).getNextScheduledTaskTime();
        // A zero time means nothing is queued, and -1 then reads as "no redraw scheduled", apart
        // from every real delay; a task due at uptime plus 60 ms gives 60.
        return next.isZero() ? -1 : next.toMillis() - SystemClock.uptimeMillis();
    }

    private int drawnFrame(AnimationWallpaper.AnimationEngine engine) {
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        engine.drawAnimation(new Canvas(screen));
        // get returns null for a colour that matches no frame, and unboxing that to int throws, so
        // a wrong picture fails the test instead of passing as some number.
        return frameOfColour.get(screen.getPixel(240, 400));
    }

    @Test
    public void visibleEngineDrawsTheFramesInTurnAndStopsWhenHidden() throws Exception {
        AnimationWallpaper.AnimationEngine engine = start("Normal", false, true);
        // Normal gives 60 ms; after idling those 60 ms the redraw runs and queues the next one 60
        // ms later, so the loop keeps rescheduling itself.
        assertEquals(60, nextRedrawDelay());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(60, nextRedrawDelay());

        // mNumRefs counts references held on the asset manager; equal counts before and after 53
        // draws show that every frame's stream was released.
        Object openAssets = ReflectionHelpers.getField(service.getAssets(), "mNumRefs");
        for (int i = 1; i <= 52; i++) assertEquals(i, drawnFrame(engine));
        assertEquals(1, drawnFrame(engine));
        assertEquals("each frame's asset stream is closed", openAssets, ReflectionHelpers.getField(service.getAssets(), "mNumRefs"));

        engine.onVisibilityChanged(false);
        assertEquals(-1, nextRedrawDelay());
    }

    @Test
    public void bestfitFillsTheScreenAndOtherwiseTheFrameIsCentredOnBlack() throws Exception {
        AnimationWallpaper.AnimationEngine engine = start("Normal", false, true);
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        engine.drawAnimation(new Canvas(screen));
        // With bestfit the corner has the centre's colour, so the frame reaches the edge of the
        // screen.
        assertEquals(screen.getPixel(240, 400), screen.getPixel(2, 2));

        engine = start("Normal", false, false);
        engine.drawAnimation(new Canvas(screen));
        assertEquals(Color.BLACK, screen.getPixel(2, 2));
        assertEquals(Color.BLACK, screen.getPixel(477, 797));
        // Without bestfit the frame keeps its own size and is centred: these two inner points show
        // frame 1 while both corners stay black.
        assertEquals(Integer.valueOf(1), frameOfColour.get(screen.getPixel(125, 205)));
        assertEquals(Integer.valueOf(1), frameOfColour.get(screen.getPixel(355, 595)));
    }

    @Test
    public void reverseBouncesBetweenTheLastAndTheFirstFrame() throws Exception {
        AnimationWallpaper.AnimationEngine engine = start("Normal", true, true);
        // With reverse the end frames repeat at each turn: 1, then 1..52, then 52 again before
        // stepping back to 51.
        assertEquals(1, drawnFrame(engine));
        for (int i = 1; i <= 52; i++) assertEquals(i, drawnFrame(engine));
        assertEquals(52, drawnFrame(engine));
        assertEquals(51, drawnFrame(engine));
    }

    @Test
    public void framerateChangeReachesTheEngineAndAnUnknownOneStopsTheAnimation() throws Exception {
        AnimationWallpaper.AnimationEngine engine = start("Normal", false, true);
        SharedPreferences prefs = service.getSharedPreferences(AnimationWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        String[] speeds = {"Extremely Fast", "Very Fast", "Fast", "Normal", "Slow", "Very Slow", "Extremely Slow", "Warp"};
        // Delays in ms in the same order as speeds; "Warp" is not a known rate, and -1 means no
        // redraw was queued.
        long[] delays = {5, 10, 40, 60, 100, 120, 150, -1};
        for (int i = 0; i < speeds.length; i++) {
            prefs.edit().putString("framerate", speeds[i]).commit();
            // Drawing directly applies the changed preference at once, so the delay read next
            // reflects the new rate.
            engine.drawFrame();
            assertEquals(speeds[i], delays[i], nextRedrawDelay());
        }
    }

    @Test
    public void destroyedSurfaceOrEngineStopsTheRedraws() throws Exception {
        AnimationWallpaper.AnimationEngine engine = start("Normal", false, true);
        // Once the surface is gone nothing stays queued, and a later offset change must not start
        // the loop again.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertEquals(-1, nextRedrawDelay());
        engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
        assertEquals(-1, nextRedrawDelay());

        engine = start("Normal", false, true);
        // onDestroy alone also clears the queued redraw.
        engine.onDestroy();
        assertEquals(-1, nextRedrawDelay());
    }
}
