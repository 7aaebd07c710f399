/*
 * Shows a scrollable help page made of a background, a tall help bitmap and a single back button.
 * A draw thread and a 100 ms Timer run for as long as the surface exists. Vertical drags move
 * scrollY, and onDraw copies a 435-unit-high window of helpBitmap starting at scrollY onto the
 * screen at design y 55. While showSplash is true, only the application background is painted and
 * touches are refused.
 */
package net.melsalia.hkmj;

import layout.LayoutUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.Utils;

import app.ddz.draw.HelpDrawThread;
import app.ddz.draw.HelpInitTask;
import app.ddz.draw.HelpTimerTask;

import java.util.Timer;

@SuppressLint("DrawAllocation") public class HelpView extends SurfaceView implements SurfaceHolder.Callback{
	
	public Bitmap bgBitmap,helpBitmap;
	public int ndensity;	
	public int nLeft=0;
	public int nTop=0;
	public boolean showSplash=true;
	public HelpDrawThread drawThread;
	
	/**
	 * Maps an 800-wide design x to screen pixels, multiplying before dividing, e.g. width 1280 and
	 * x 400 give 640.
	 */
	public int changePix_X(int x)
	{
		return MelsaliaApplication.getInstance().screenWidth * x / 800;
	}

	/**
	 * Same mapping for a 480-high design y, e.g. height 720 and y 55 give 82.
	 */
	public int changePix_Y(int y)
	{
		return MelsaliaApplication.getInstance().screenHeight * y / 480;
	}	
	
	public int frame=0;
	public int blinkPhase=0;
	/**
	 * Steps frame through 0,1,2,3 and blinkPhase through 0,1, wrapping each back to 0.
	 */
	public void OnTimer()
	{
		
		frame++;
		if (frame>3)
		{
			frame=0;
		}	
  
	    blinkPhase++;
	    if (blinkPhase>1)
	    {
	       blinkPhase=0;
	    }  	     

	}
	
	/**
	 * Button 0 is the back button, placed flush with the top-right using scaled 800 minus its
	 * width.
	 */
	public void initBitmap()
	{
		buttons=new BitButtonArray();
        buttons.NewButton1280(getResources(), R.drawable.back,"");
        buttons.GetButton(0).bitButtonDown=From1280(getResources(), R.drawable.back_d);
       
        bgBitmap =Utils.From1280Strech(getResources(), R.drawable.h_bg);	
        helpBitmap=From1280(getResources(), R.drawable.help);	
        
        nLeft=LayoutUtil.centerOffset(bgBitmap, engine.screenWidth, 2);
		nTop=(engine.screenHeight-bgBitmap.getHeight())/2;
		
		buttons.SetButtonPos(0,changePix_X(800)-buttons.GetButton(0).bitButton.getWidth(),0);
	}
	/**
	 * scrollY is the design-unit top of the visible help window; lastTouchY holds the previous
	 * touch y in screen pixels.
	 */
	public int scrollY=0;
	public int lastTouchY=0;
	
	/**
	 * Overloads that scale against a given width or height instead of the application's screen
	 * size.
	 */
	public int changePix_X(int x,int width)
	{
		return  width * x/800;
	}
	
	public int changePix_Y(int y,int height)
	{
		return  height* y/480;
	}
	
	public final GameEngine engine;
	public BitButtonArray buttons;
	public Timer timer;
	public HelpView(Context context,GameEngine engine) 
	{
		super(context);
		this.engine=engine;
		HelpInitTask initTask=new HelpInitTask(this);
		getHolder().addCallback(this);
		showSplash=true;
		new Thread(initTask).start();
	}

	public Bitmap From1280(Resources rs,int resid)
	{
		if(MelsaliaApplication.getInstance().screenWidth==1280
			&& MelsaliaApplication.getInstance().screenHeight==720)
		{
			return Utils.decodeBgResource123( rs, resid);
		}else
		{
			return Utils.decode1280( rs,   resid);
		}		
	}
	
	public void JoyDraw(Canvas canvas,  Bitmap  bitmap,float srcx,float srcy,Paint paint)
	{
		if(canvas ==null || bitmap==null)return;
		if(bitmap.isRecycled())return;
		canvas.drawBitmap(bitmap, srcx, srcy, null);				
	}
	
	public void destroyBitmap() 
	{	
		if (buttons != null)
			buttons.destroy();
		Utils.recycle(bgBitmap);
	    Utils.recycle(helpBitmap);		
	}

	@Override 
	public final void onDetachedFromWindow() 
	{
		destroyBitmap();
		super.onDetachedFromWindow();
	}
	
	
	/**
	 * Inverse of changePix_Y: converts screen pixels to 480-unit design y, e.g. on a 720-high
	 * screen 1500 pixels become 1000.
	 */
	public int get800y(int y)
	{
		return (int)(480.0f/MelsaliaApplication.getInstance().screenHeight*y);
	}
	@Override
	public void onDraw(Canvas canvas) 
	{
		if(  canvas ==null)
		return;
		 if(showSplash)
        {
        	if(MelsaliaApplication.getInstance().background!=null)
        	JoyDraw(canvas,MelsaliaApplication.getInstance().background ,0,0,null);	
        	return;
        }
        
		canvas.drawColor(Color.BLACK);	
		
		JoyDraw(canvas,bgBitmap ,nLeft,nTop,null);
		if(helpBitmap!=null)
		{
			
			// Source and destination rectangles share the height changePix_Y(435), so the help
			// image is copied without vertical scaling; only the source top moves with scrollY.
			Rect rc1=new Rect();
			Rect rc2=new Rect();			
			rc1.left=0;
			rc1.right=changePix_X(helpBitmap.getWidth());
			rc1.top=changePix_Y(scrollY);
			rc1.bottom=changePix_Y(435)+rc1.top;	
			
			rc2.left=changePix_X(0);
			rc2.right=changePix_X(0)+changePix_X(helpBitmap.getWidth());
			rc2.top=changePix_Y( 55);
			rc2.bottom= changePix_Y(435)+rc2.top;
			
			
						
			canvas.drawBitmap(helpBitmap , rc1, rc2, null);
			
    		
		}else
			Log.e("123", "help view=null");
		
		buttons.Draw(canvas);	
			
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(showSplash)return false;
		if( event.getAction() == MotionEvent.ACTION_DOWN)
		{
			buttons.OnClick((int)event.getX(), (int)event.getY());
			// Returning true on the press keeps the following move and up events coming to this
			// view.
			lastTouchY=(int)event.getY();
			return true;
		}else if( event.getAction() == MotionEvent.ACTION_MOVE )
		{
			// Dragging the finger up by d pixels raises scrollY by d, which scrolls the text
			// upward.
			scrollY+=lastTouchY-(int)event.getY();
			lastTouchY=(int)event.getY();
			
			if(scrollY<0) scrollY=0;
			// The upper limit is the design height of helpBitmap minus 420, e.g. a 1500-pixel
			// bitmap on a 720-high screen gives 1000 − 420 = 580.
			if(scrollY>get800y(helpBitmap.getHeight())-420)
			{
				scrollY=get800y(helpBitmap.getHeight())-420;
			}
			
		}else if(event.getAction() == MotionEvent.ACTION_UP )
		{
			int nTouch=buttons.OnMouseUp((int)event.getX(), (int)event.getY());			
			// Only the back button reacts, on release.
			if(nTouch==0)
			{
				engine.handler.sendEmptyMessage(1);				
			}
			
		}
		
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) 
	{
		drawThread=new HelpDrawThread(this,getHolder(),this);
		drawThread.setFlag(true);
		drawThread.start();
		// The timer fires immediately and then every 100 ms while the surface lives.
		timer = new Timer();
		timer.schedule(new HelpTimerTask(this), 0, 100); 
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) 
	{
		// The timer is cancelled before the draw thread is stopped and joined.
		timer.cancel();
		drawThread.setFlag(false);
		boolean retry = true;
		while (retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

}
