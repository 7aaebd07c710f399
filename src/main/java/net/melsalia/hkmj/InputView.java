/*
 * Shows a role screen: the constructor draws four role ids into engine.roleIds, which is shared
 * with the engine, and then starts the bitmap loader. A draw thread paints the background, four
 * portraits and six buttons. Releasing button 1 or 2 steps roleIds[0] around 0–11 and reloads only
 * that portrait. Button 0 sends a handler message chosen by engine.nGameType, and button 5 sends
 * message 1.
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

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import app.ddz.draw.InputBitmapTask;
import app.ddz.draw.InputDrawThread;

import java.util.Random;

/**
 * Player-selection screen showing four role portraits; the player's own role, roleIds[0], can be
 * cycled with the left and right buttons.
 */
public class InputView extends SurfaceView implements SurfaceHolder.Callback{
	
	public Bitmap bgBitmap;
	public Bitmap decorBitmap;
	/**
	 * Portraits by seat: the index matches engine.roleIds, so entry 0 is the player's own
	 * portrait.
	 */
	public Bitmap []roleBitmaps;
	public final GameEngine engine;
	public BitButtonArray buttons;
	public int nLeft=0;
	public int nTop=0;
	public boolean showSplash=true;
	/**
	 * Loader built in the constructor and run on its own thread once roleIds is ready.
	 */
	public final InputBitmapTask initTask;
	/**
	 * Set on presses, releases and surface changes; nothing in this class clears it.
	 */
	public boolean bneedredraw=true;	
	public InputDrawThread drawThread;
	
	public void initBitmap()
	{
		// All four portraits are chosen from roleIds as it stood when loading ran; later left and
		// right presses replace only entry 0.
		roleBitmaps=new Bitmap[4];
		bgBitmap =Utils.From1280Strech(getResources(), R.drawable.qiu);	
		decorBitmap=From1280(getResources(), R.drawable.d1);
		// roleIds values are 0 to 11, and InitRole expects 1 to 12, hence the +1.
		roleBitmaps[0]=InitRole(engine.roleIds[0]+1);	
		roleBitmaps[1]=InitRole(engine.roleIds[1]+1);
		roleBitmaps[2]=InitRole(engine.roleIds[2]+1);
		roleBitmaps[3]=InitRole(engine.roleIds[3]+1);
		
		nLeft=LayoutUtil.centerOffset(bgBitmap, engine.screenWidth,2);
		// Vertical centring of the background, e.g. a 720-high screen and 560-pixel background
		// give nTop = 80.
		nTop=(engine.screenHeight-bgBitmap.getHeight())/2;
		TLog.v("123", "gameBgrnd.getWidth():"+bgBitmap.getWidth()+",gameBgrnd.getHeight():"+bgBitmap.getHeight());
		TLog.v("123", "nLeft:"+nLeft+",nTop:"+nTop);
		buttons=new BitButtonArray();
		buttons.NewButton1280(getResources(), R.drawable.jiaru,"");//加入
		buttons.NewButton1280(getResources(), R.drawable.left,"");//左
		buttons.NewButton1280(getResources(), R.drawable.right,"");//右
		buttons.NewButton1280(getResources(), R.drawable.btn2,"");		
		buttons.NewButton1280(getResources(), R.drawable.btn2,"");
		buttons.NewButton1280(getResources(), R.drawable.back,"");//返回
			
		buttons.GetButton(0).bitButtonDown=From1280(getResources(), R.drawable.jiaru_d);//加入
		buttons.GetButton(1).bitButtonDown=From1280(getResources(), R.drawable.left_d);//左
		buttons.GetButton(2).bitButtonDown=From1280(getResources(), R.drawable.right_d);//右
		buttons.GetButton(5).bitButtonDown=From1280(getResources(), R.drawable.back_d);//返回
		//设置位置，根据参数再进行缩放以达到不同分辨率的效果
		 buttons.SetButtonPos(0,changePix_X(573),changePix_Y(400));
		 // Unlike the background, buttons take no nLeft/nTop, so they are placed relative to the
		 // whole screen. On 1280x720, button 1 lands at (376, 480).
		 buttons.SetButtonPos(1,changePix_X(235),changePix_Y(320));
		 buttons.SetButtonPos(2,changePix_X( 455),changePix_Y(320));
		 buttons.SetButtonPos(3,changePix_X( 8),changePix_Y(420));
		 buttons.SetButtonPos(4,changePix_X( 250),changePix_Y(420));
		 // Back sits flush with the top-right: scaled 800 minus its own width, at y 0.
		 buttons.SetButtonPos(5,changePix_X(800)-buttons.GetButton(5).bitButton.getWidth(),0 );
				
		
	}
	
	
	
	

	
	/**
	 * Scales an 800-wide design x by engine.screenWidth, e.g. 573 on a 1280 screen gives 916 after
	 * integer truncation.
	 */
	public int changePix_X(int x)
	{
		return engine.screenWidth * x / 800;
	}

	/**
	 * Scales a 480-high design y by engine.screenHeight, e.g. 400 on a 720 screen gives 600.
	 */
	public int changePix_Y(int y)
	{
		return engine.screenHeight * y/ 480;
	}

	public int changePix_X(int x,int width)
	{
		return  width * x/800;
	}
	
	public int changePix_Y(int y,int height)
	{
		return  height* y/480;
	}

	
	public InputView(Context context,GameEngine engine) {
		super(context);
		this.engine=engine;
		initTask = new InputBitmapTask(this);
		
		getHolder().addCallback(this);
		Random random = new Random();
		// pick four different roles; after 1000 tries a repeat is accepted
		for (int i=0; i<4;)
		{
			int n=1000;
			while(true)
			{
				// n falls by one per draw. On the 1000th draw it reaches 0, the n>=1 test fails,
				// and a duplicate is kept.
				n--;
				engine.roleIds[i] = random.nextInt(12);
				boolean repeated=false;

				for (int j=0; j<i; j++)
				{
					if (engine.roleIds[i] == engine.roleIds[j] 
					   && n>=1)
					{
						repeated=true;
						break;
					}
				}
				if(!repeated)
				{
					break;
				}
			}
			engine.roleIds[i] = engine.roleIds[i];
		    i++;    
		}
		showSplash=true;
		// roleIds is filled before the loading task starts, because initBitmap reads it to choose
		// portraits.
		new Thread(initTask).start();	
		
	}

	/**
	 * Chooses the decoder by whether the application reports exactly 1280x720.
	 */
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
	
	
	/**
	 * Maps 1–12 to the drawables c1–c12; any other value falls back to c11.
	 */
	public Bitmap InitRole(int character)
	{
		if(character==1)
		{
			return From1280(getResources(), R.drawable.c1);
		}else
		if(character==2)
		{
			return From1280(getResources(), R.drawable.c2);
		}else if(character==3)
		{
			return From1280(getResources(), R.drawable.c3);
		}else if(character==4)
		{
			return From1280(getResources(), R.drawable.c4);
		}else if(character==5)
		{
			return From1280(getResources(), R.drawable.c5);
		}else if(character==6)
		{
			return From1280(getResources(), R.drawable.c6);
		}else if(character==7)
		{
			return From1280(getResources(), R.drawable.c7);
		}else if(character==8)
		{
			return From1280(getResources(), R.drawable.c8);
		}else if(character==9)
		{
			return From1280(getResources(), R.drawable.c9);
		}else if(character==10)
		{
			return From1280(getResources(), R.drawable.c10);
		}else if(character==11)
		{
			return From1280(getResources(), R.drawable.c11);
		}else if(character==12)
		{
			return From1280(getResources(), R.drawable.c12);
		}else 
			return From1280(getResources(), R.drawable.c11);
		
	}
	/**
	 * The paint argument is ignored, and a null or recycled bitmap draws nothing.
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
		Utils.recycle(decorBitmap);
		// Each non-null portrait is recycled directly, since the array is not handled by
		// Utils.recycle here.
		if (roleBitmaps != null)
			for(int i=0;i<roleBitmaps.length;i++)
			{
				if(roleBitmaps[i]!=null)
				{
				  roleBitmaps[i].recycle();
			    }
			}
		
	}

	@Override 
	public final void onDetachedFromWindow() 
	{
		TLog.e("GameView", "onDetachedFromWindow");
		destroyBitmap();
		
		super.onDetachedFromWindow();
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
		// Seats in design units without centring: 1 at right (535,108), 2 at top (340,30), 3 at
		// left (150,108) and the player's 0 at bottom centre (340,250).
		JoyDraw(canvas,roleBitmaps[1] ,changePix_X( 535),changePix_Y(108),null);
		JoyDraw(canvas,roleBitmaps[2] ,changePix_X( 340) ,changePix_Y(30),null);
		JoyDraw(canvas,roleBitmaps[3] ,changePix_X( 150),changePix_Y(108),null);
		JoyDraw(canvas,roleBitmaps[0] ,changePix_X( 340),changePix_Y(250),null);	
		
		buttons.Draw(canvas);
			
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(showSplash)return false;
		if( event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int nTouch=buttons.OnClick((int)event.getX(), (int)event.getY());
			// The assignment sets the flag and also yields true, so a press on a button is
			// consumed; a miss falls through to the superclass.
			if (nTouch>=0)	return bneedredraw=true;			
		}else if( event.getAction() == MotionEvent.ACTION_MOVE )
		{
			buttons.OnMove((int)event.getX(), (int)event.getY());
		}else if(event.getAction() == MotionEvent.ACTION_UP )
		{
			bneedredraw=true;
			boolean bopenTable=false;
			int nTouch=buttons.OnMouseUp((int)event.getX(), (int)event.getY());
			if (nTouch>=0)	bopenTable=true;
			
			if(nTouch==0)
			{
				// A game type of 4 sends message 16; every other type sends 6.
				if(engine.nGameType==4)
				{
					engine.handler.sendEmptyMessage(16);
				}else
					engine.handler.sendEmptyMessage(6);
			}else if(nTouch==1)
			{
				// Left steps down with wraparound: roleIds[0] = 0 becomes −1, is reset to 11, and
				// InitRole(12) loads c12.
				engine.roleIds[0]--;
				if (engine.roleIds[0]<0) engine.roleIds[0]=11;
				roleBitmaps[0]=InitRole(engine.roleIds[0]+1);
			}else if(nTouch==2)
			{
				// Right steps up with wraparound: 11 becomes 12, is reset to 0, and InitRole(1)
				// loads c1.
				engine.roleIds[0]++;
				if (engine.roleIds[0]>11) engine.roleIds[0]=0;
				roleBitmaps[0]=InitRole(engine.roleIds[0]+1);
			}
			else if(nTouch==5)
			{
				engine.handler.sendEmptyMessage(1);				
			}
			
			if(bopenTable)bneedredraw=true;
		}
		
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
		bneedredraw=true;
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) 
	{
		// A new draw thread is made for each created surface.
		drawThread=new InputDrawThread(this,getHolder(),this);
		drawThread.setFlag(true);
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// The flag is cleared, then the join is retried until it succeeds, so the thread has
		// finished before the surface goes away.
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
