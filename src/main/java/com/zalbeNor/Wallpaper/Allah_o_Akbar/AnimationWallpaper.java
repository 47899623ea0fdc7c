/*
 * Runs a live wallpaper that plays a numbered sequence of JPEG frames from the app's assets and
 * redraws them on a timer. Each engine reads its playback options from the "Settings" shared
 * preferences into static fields of the service, so all engines share one set of values and the
 * latest change wins. drawFrame locks the surface, draws one frame and then reposts itself through
 * the service's Handler with a delay chosen by the framerate setting. Visibility, surface and
 * offset callbacks restart that loop, while hiding or destroying the surface removes the pending
 * post.
 */
package com.zalbeNor.Wallpaper.Allah_o_Akbar;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class AnimationWallpaper extends WallpaperService
{
	/**
	 * The engine listens on this preference file, so only settings written under this name reach
	 * the wallpaper.
	 */
	public static final String SHARED_PREFS_NAME = "Settings";
	/**
	 * Static, so every engine shares it; onSharedPreferenceChanged overwrites it, and drawFrame
	 * matches it by exact string.
	 */
	private static String framerate="Normal";
	private static boolean Reverse=false;
	private static boolean bestfit=true;
  /**
   * Created on the thread that creates the service, so every redraw posted to it runs on that
   * thread.
   */
  private final Handler mHandler = new Handler();

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override public Engine onCreateEngine() {
    return new AnimationEngine();
  }

  class AnimationEngine extends Engine
      implements SharedPreferences.OnSharedPreferenceChangeListener
  {
	/**
	 * Milliseconds to wait between frames for each framerate choice.
	 */
	private static final long NORMAL_DELAY = 60;
	private static final long VERY_FAST_DELAY = 10;
	private static final long VERY_SLOW_DELAY = 120;
	private static final long EXTREMELY_FAST_DELAY = 5;
	private static final long EXTREMELY_SLOW_DELAY = 150;
	private static final long FAST_DELAY = 40;
	private static	final long SLOW_DELAY = 100;
    private final Paint mPaint = new Paint();
    private float mTouchX = -1;
    private float mTouchY = -1;
    /**
     * Number of the next frame to draw, used as the asset ABC/<index>.jpg with 1 to 52 in range; 0
     * or 53 marks a run past either end.
     */
    private int imageIndex=1;
    /**
     * Starts false, so with Reverse on, frame 1 is drawn, the index drops to 0, and the next call
     * bounces it back up to 1.
     */
    private boolean forward = false; 
    private SharedPreferences mPrefs;
    private boolean mVisible;

    AnimationEngine() {
      // Create the Paint used to draw the frames
      final Paint paint = mPaint;
      paint.setColor(0xffffffff);
      paint.setAntiAlias(true);
      paint.setStrokeWidth(2);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStyle(Paint.Style.STROKE);

      // Get the shared preferences.
      mPrefs = AnimationWallpaper.this
          .getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
      mPrefs.registerOnSharedPreferenceChangeListener(this);
      // Called once with a null key so the settings are loaded before the first frame, not only
      // after a later change.
      onSharedPreferenceChanged(mPrefs, null);
    }

    @Override public void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);
      setTouchEventsEnabled(true);
    }

    @Override public void onDestroy() {
      super.onDestroy();
      // Removing the posted Runnable stops redraws from running after the engine is gone.
      mHandler.removeCallbacks(mDrawAnimation);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      mVisible = visible;
      if (visible) {
        drawFrame();
      } else {
        mHandler.removeCallbacks(mDrawAnimation);
      }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format,
        int width, int height) {
      super.onSurfaceChanged(holder, format, width, height);
      drawFrame();
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
      super.onSurfaceCreated(holder);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
      super.onSurfaceDestroyed(holder);
      // Cleared here as well so that a drawFrame already under way does not post another redraw
      // for a destroyed surface.
      mVisible = false;
      mHandler.removeCallbacks(mDrawAnimation);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset,
        float xOffsetStep, float yOffsetStep,
        int xPixelOffset, int yPixelOffset) {
      drawFrame();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
      // Only drags record a position; any other action resets both to -1, meaning no touch.
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
        mTouchX = event.getX();
        mTouchY = event.getY();
      } else {
        mTouchX = -1;
        mTouchY = -1;
      }
      super.onTouchEvent(event);
    }

    void drawFrame() {
      final SurfaceHolder holder = getSurfaceHolder();

      Canvas c = null;
      try {
        // lockCanvas can return null when the surface is not ready; nothing is drawn then, but
        // rescheduling below still runs.
        c = holder.lockCanvas();
        if (c != null) {
          drawAnimation(c);
          drawTouchPoint(c);
        }
      } finally {
        if (c != null) holder.unlockCanvasAndPost(c);
      }

      // Reschedule the next redraw
      mHandler.removeCallbacks(mDrawAnimation);
      // This method is reached both from the timer and from surface callbacks, so the
      // removeCallbacks just above keeps at most one redraw queued, and only a visible engine
      // reposts.
      if (mVisible) {
      // If the stored string matches none of these seven names, nothing is posted and the picture
      // stays still until another callback calls drawFrame.
      if(framerate.equals("Extremely Fast"))	  
    		  mHandler.postDelayed(mDrawAnimation, EXTREMELY_FAST_DELAY);
      else if(framerate.equals("Very Fast"))
    		  mHandler.postDelayed(mDrawAnimation, VERY_FAST_DELAY);
      else if(framerate.equals("Fast"))
    	  mHandler.postDelayed(mDrawAnimation, FAST_DELAY);
      else if(framerate.equals("Normal"))
    	  mHandler.postDelayed(mDrawAnimation, NORMAL_DELAY);
      else if(framerate.equals("Slow"))
    	  mHandler.postDelayed(mDrawAnimation, SLOW_DELAY);
      else if(framerate.equals("Very Slow"))
    	  		mHandler.postDelayed(mDrawAnimation, VERY_SLOW_DELAY);
      else if(framerate.equals("Extremely Slow"))
    	  		mHandler.postDelayed(mDrawAnimation, EXTREMELY_SLOW_DELAY);
      }
    }

    void drawAnimation(Canvas c) {
        // The save/restore pair undoes the centering translate, so the next frame starts at the
        // canvas origin.
        c.save();
        c.drawColor(Color.BLACK);

	      // With Reverse the index ping-pongs: after 52 is drawn going forward it becomes 53, this
	      // block flips forward to false and steps back to 52, so 52 is drawn twice before 51, 50
	      // and so on; at 0 it flips the other way to 1.
	      if(Reverse)      
	      {
	    	  // bounce back when running past either end of the frames
	    	  if(imageIndex>52 || imageIndex<1)
	    	  {
	    		  forward=!forward;
	    		  if(forward)
	    			  imageIndex++;
	    		  else
	    			  imageIndex--;
	    	  }
	      }
	      else
	      {
	    	  if(imageIndex>52 || imageIndex<1)
	    	  {
	    		  imageIndex=1;
	    	  }
	    	  // Without reverse, frames always run forward and 53 or 0 wraps to 1.
	    	  forward=true;
	      }    
	      try {
    	  // Keeps the asset name within ABC/1.jpg to ABC/52.jpg before it is opened.
    	  if(imageIndex>52)
    		  imageIndex=1;
  		InputStream is = AnimationWallpaper.this.getAssets().open("ABC/"+imageIndex+".jpg");
		Bitmap b = BitmapFactory.decodeStream(is);
		is.close();
		
		float imgwidth=b.getWidth();
		float imgheight=b.getHeight();
		float screenHeight=c.getHeight();
		float screenWidth=c.getWidth();
		float hdiff,wdiff;
		hdiff = screenHeight - imgheight;
		wdiff = screenWidth - imgwidth;
		float height=imgheight;
		float width=imgwidth;
		// Scales by whichever side has the smaller relative gap: for a 400x300 image on an
		// 800x1200 canvas, hdiff/imgheight is 900/300 = 3 and wdiff/imgwidth is 400/400 = 1, so
		// width becomes 800 and height becomes 300 + 1 * 300 = 600.
		if(bestfit){
			// scale the other side by the same ratio to keep the aspect
			if(hdiff / imgheight < wdiff / imgwidth)
			{
				height=screenHeight;
				width=imgwidth + hdiff / imgheight * 100 / 100 * imgwidth;
			}else{
				width=screenWidth;
				height=imgheight + wdiff / imgwidth * 100 / 100 * imgheight;
			} 
		}
		// center the image on the canvas
		float x=0;
		// Only a side shorter than the canvas is offset; with that 800x600 result on 800x1200, x
		// stays 0 and y becomes 600 - 300 = 300.
		if(width <screenWidth)
			x = (screenWidth/2.0f) - (width/2.0f);
		float y=0;
		if(height <screenHeight)
			y = (screenHeight/2.0f) - (height/2.0f);
		c.translate(x, y);
		// A null source rectangle draws the whole bitmap, scaled into rect.
		RectF rect= new RectF(0,0,width,height);
		c.drawBitmap(b,null, rect, mPaint );
		// The index moves only after a successful draw, so if opening the asset throws, the same
		// frame is tried again on the next tick.
		if(forward)
		imageIndex++;
		else
			imageIndex--;
      } catch (IOException e) {
			e.printStackTrace();
		}
        c.restore();
      }

    void drawTouchPoint(Canvas c) {
    }

    /**
     * This single Runnable is both posted and removed everywhere, since removeCallbacks matches by
     * this exact instance.
     */
    private final Runnable mDrawAnimation = new Runnable() {
      public void run() {
        drawFrame();
      }
    };

	
    /**
     * Ignores the key and rereads every setting, so the same call serves both the initial load and
     * any single change.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs,
        String key) {
      String color;
      Reverse = prefs.getBoolean("reverse", false);
      framerate = prefs.getString("framerate", "Normal");
      bestfit = prefs.getBoolean("bestfit", true);
      color = prefs.getString("colors", "BLACK");
    }
  }
}
