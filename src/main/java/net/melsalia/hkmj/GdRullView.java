/*
 * Runs a rule-selection screen in which a background loader and a drawing thread share this view's
 * public bitmaps, buttons and flags. Touches toggle a five-flag selection, and a release on the OK
 * button turns that selection into a gdsetrull call on the engine. Flags 0–2 form one exclusive
 * group, and flags 3–4 form a second pair that only changes while flag 0 is set. Past the
 * showSplash check, onDraw and onTouchEvent dereference buttons, so showSplash must stay true
 * until initBitmap has run.
 */
package net.melsalia.hkmj;

import layout.LayoutUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.Utils;

import app.ddz.draw.GdRullDrawThread;
import app.ddz.draw.GdRullInitTask;

/**
 * Rule-selection screen drawn on a SurfaceView by a GdRullDrawThread; bitmaps are loaded off the UI
 * thread by GdRullInitTask, and touches are ignored while showSplash is true.
 */
public class GdRullView extends SurfaceView implements SurfaceHolder.Callback{
	
	/**
	 * Stretched background; its size fixes the centring offsets nLeft and nTop.
	 */
	public Bitmap bgBitmap;
	public Bitmap checkBitmap;
	public final GameEngine engine;
	public BitButtonArray buttons;
	public int ndensity;	
	/**
	 * Offset that centres bgBitmap; it is added to the design positions of buttons 0–5 and of the
	 * check marks.
	 */
	public int nLeft=0;
	public int nTop=0;
	
	public boolean showSplash=true;
	
	public GdRullDrawThread drawThread;
	
	/**
	 * One flag per option button 0–4, so its index matches the button index returned by the
	 * BitButtonArray hit tests.
	 */
	public final boolean selected[];
	
	/**
	 * Buttons are created in a fixed order, so their indices are the codes handled in
	 * onTouchEvent: 0–4 are options, 5 is OK and 6 is back.
	 */
	public void initBitmap()
	{
		bgBitmap =Utils.From1280Strech(getResources(), R.drawable.help_bg);	
		checkBitmap =From1280(getResources(),R.drawable.check);	
		
		nLeft=LayoutUtil.centerOffset(bgBitmap, engine.screenWidth,2);
		// Vertical centring, e.g. a 720-pixel-high screen and a 600-pixel background give nTop =
		// 60.
		nTop=(engine.screenHeight-bgBitmap.getHeight())/2;
		
		buttons=new BitButtonArray();
		buttons.NewButton1280(getResources(), R.drawable.btn1,"");
		buttons.NewButton1280(getResources(), R.drawable.btn1,"");
		buttons.NewButton1280(getResources(), R.drawable.btn1,"");	
		buttons.NewButton1280(getResources(), R.drawable.btn1,"");	
		buttons.NewButton1280(getResources(), R.drawable.btn1,"");	
		buttons.NewButton1280(getResources(), R.drawable.ok,"");
		
		buttons.NewButton1280(getResources(), R.drawable.back,"");		
		
	    // Only OK and back get a pressed image; buttons 0–4 keep one bitmap.
	    buttons.GetButton(5).bitButtonDown=From1280(getResources(), R.drawable.ok_d);
	    buttons.GetButton(6).bitButtonDown=From1280(getResources(), R.drawable.back_d);
	    
	   
		// Positions are design coordinates passed through Utils.changePix_X/Y and then shifted by
		// the centring offset.
		buttons.SetButtonPos(0,Utils.changePix_X( 500)+nLeft,Utils.changePix_Y(140)+nTop );
		buttons.SetButtonPos(1,Utils.changePix_X(500)+nLeft,Utils.changePix_Y(220)+nTop );
		buttons.SetButtonPos(2,Utils.changePix_X( 500)+nLeft,Utils.changePix_Y(300)+nTop );
		buttons.SetButtonPos(3,Utils.changePix_X( 413)+nLeft,Utils.changePix_Y(154)+nTop );
		buttons.SetButtonPos(4,Utils.changePix_X( 413)+nLeft,Utils.changePix_Y(209)+nTop );
		buttons.SetButtonPos(5,Utils.changePix_X(320)+nLeft,Utils.changePix_Y(400)+nTop );
		// Back ignores nLeft and nTop: its right edge sits at scaled 800 minus its own width, at y
		// 0.
		buttons.SetButtonPos(6,Utils.changePix_X(800)-buttons.GetButton(6).bitButton.getWidth(),0 );
				
	}
	/**
	 * Starts with option 0 as the only chosen flag. The surface callback is registered before the
	 * loader thread begins.
	 */
	public GdRullView(Context context,GameEngine engine) 
	{
		super(context);
		this.engine=engine;
		GdRullInitTask initTask=new GdRullInitTask(this);
		getHolder().addCallback(this);
		selected=new boolean[5];
		selected[0]=true;
		selected[1]=false;
		selected[2]=false;
		selected[3]=false;
		selected[4]=false;
		showSplash=true;
		new Thread(initTask).start();	
	}

	/**
	 * Picks the decoder by whether the application reports exactly 1280x720; any other size takes
	 * the decode1280 path.
	 */
	public Bitmap From1280(Resources rs,int resid)
	{
		if(MelsaliaApplication.getInstance().screenWidth==1280
				&& MelsaliaApplication.getInstance().screenHeight==720)
		{
			return Utils.decodeBgResource123( rs, resid);
		}else
		{
			return Utils.decode1280(rs, resid);
		}		
	}
	
	/**
	 * The paint argument is ignored, and a null or recycled bitmap draws nothing, so a frame drawn
	 * before loading or after destroyBitmap just skips that image.
	 */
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
		Utils.recycle(checkBitmap);		
	}

	@Override 
	public final void onDetachedFromWindow() 
	{
		
		// Bitmaps are released before the superclass detach runs.
		destroyBitmap();
		super.onDetachedFromWindow();
	}
	/**
	 * Set by any button hit and by surfaceChanged; nothing in this class clears it.
	 */
	public boolean needRedraw=true;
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
		// Check marks appear only for flags 0–2, each at 73 design units right of and 5 below its
		// button (button 0 at 500,140 gets its mark at 573,145).
		if(selected[0])JoyDraw(canvas,checkBitmap ,nLeft+Utils.changePix_X(573),nTop+Utils.changePix_Y(145),null);
		if(selected[1])JoyDraw(canvas,checkBitmap ,nLeft+Utils.changePix_X(573),nTop+Utils.changePix_Y(225),null);
		if(selected[2])JoyDraw(canvas,checkBitmap ,nLeft+Utils.changePix_X(573),nTop+Utils.changePix_Y(305),null);	
		
		buttons.Draw(canvas);
			
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(showSplash)return false;
		if( event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// OnClick gives the hit button's index, or a negative value for a miss.
			int nTouch=buttons.OnClick((int)event.getX(), (int)event.getY());
			if (nTouch>=0)	needRedraw =true;
			// The !selected[...] tests make a second tap on an already chosen option a
			// no-op, so its partner flags are not cleared again.
			if(nTouch==0 && !selected[0])
			{
				selected[0]=true;
				selected[1]=false;
				selected[2]=false;
			}else if(nTouch==1 && !selected[1])
			{
				selected[1]=true;
				selected[0]=false;
				selected[2]=false;
			}else if(nTouch==2 && !selected[2])
			{
				selected[2]=true;
				selected[1]=false;
				selected[0]=false;
			}else if(nTouch==3 && selected[0] && !selected[3])
			{
				selected[3]=true;				
				selected[2]=false;
				selected[4]=false;
			}else if(nTouch==4 && selected[0] && !selected[4])
			{
				selected[4]=true;
				selected[3]=false;
				selected[2]=false;
			}
			else if(nTouch==5)
			{
				return true;
			}else if(nTouch==6)
			{
				return true;
			}
			
	

		}else if( event.getAction() == MotionEvent.ACTION_MOVE )
		{
			buttons.OnMove((int)event.getX(), (int)event.getY());		
		}else if(event.getAction() == MotionEvent.ACTION_UP )
		{
			// The release acts on the index OnMouseUp reports.
			int nTouch=buttons.OnMouseUp((int)event.getX(), (int)event.getY());			
			if (nTouch>=0)	needRedraw =true;			
			// Only the first group reaches the engine: flag 0 gives (0,0), flag 1 gives (1,0), and
			// anything else gives (1,1). Flags 3 and 4 are not passed.
			if(nTouch==5)
			{
					if(selected[0])
					{
						this.engine.gdsetrull(0,0);
					}else if(selected[1])
					{
						this.engine.gdsetrull(1,0);
					}else
					{
						this.engine.gdsetrull(1,1);
					}
				this.engine.handler.sendEmptyMessage(15);
			}
			else if(nTouch==6)
			{					
				
				this.engine.handler.sendEmptyMessage(1);
			}
		}
		
		// Unconsumed events fall through to the default SurfaceView handling.
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
		needRedraw=true;
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) 
	{
		// A fresh draw thread is made for each surface, so one is created every time the surface
		// is recreated.
		drawThread=new GdRullDrawThread(this,getHolder(),this);
		drawThread.setFlag(true);
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// The flag is cleared, then the join is retried past interruptions, so this returns only
		// after the thread has ended and stopped using the surface.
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
