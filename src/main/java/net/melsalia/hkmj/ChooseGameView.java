/*
 * Serves as a menu screen on a SurfaceView where the user picks one of four games or goes home.
 * The constructor starts a ChooseGameInitTask on its own thread with showSplash set to true. While
 * showSplash is true, onDraw paints only the application-wide background and touches are refused.
 * Otherwise it paints black, the centred background and the button array, and the button index
 * returned on touch-up picks a launcher method or the home message. Each launcher sets
 * engine.nGameType, then either opens a resume-or-restart dialog when a saved record exists or
 * sends the engine handler a start message.
 */
package net.melsalia.hkmj;

import layout.LayoutUtil;

import android.app.AlertDialog;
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

import app.ddz.draw.ChooseGameInitTask;
import app.ddz.draw.HkContinueListener;
import app.ddz.draw.MahjongRestartListener;
import app.ddz.draw.GdContinueListener;
import app.ddz.draw.DdzContinueListener;
import app.ddz.draw.DdzRestartListener;
import app.ddz.draw.CddContinueListener;
import app.ddz.draw.CddRestartListener;
import app.ddz.draw.ChooseGameDrawThread;

public class ChooseGameView extends SurfaceView implements SurfaceHolder.Callback  { 
	public ChooseGameDrawThread renderThread;
	public final GameEngine engine;
	public int ndensity;
	public int nLeft=0;
	public int nTop=0;
	/**
	 * Maps an x on an 800-wide design grid to screen pixels, multiplying before the integer
	 * division; at width 1280, x=400 gives 1280*400/800=640.
	 */
	public int changePix_X(int x) {
		return engine.screenWidth*x/800;
	}
	/**
	 * Same mapping for a 480-high grid; at height 720, y=116 gives 720*116/480=174.
	 */
	public int changePix_Y(int y) {
		return engine.screenHeight*y/480;
	}
	public Bitmap background;
	public BitButtonArray buttons;
	public final int buttonCount=3;
	public boolean bneedredraw=true;

	/**
	 * Starts true in the constructor; while true, onDraw shows the splash image only and
	 * onTouchEvent returns false.
	 */
	public boolean showSplash;
	
	/**
	 * The order of NewButton1280 calls fixes the indices that GetButton, SetButtonPos and the
	 * OnMouseUp handling rely on: 0 home, 1 left, 2 right, 3 to 6 the four game choices.
	 */
	public void initBitmap() {
		
		background=Utils.From1280Strech(this.getResources(),
				R.drawable.bg);
		nLeft=LayoutUtil.centerOffset(background, engine.screenWidth, 2);
		// If the background is taller than the screen, nTop goes negative and the image is clipped
		// equally top and bottom.
		nTop=(engine.screenHeight-background.getHeight())/2;

		buttons=new BitButtonArray();
		buttons.NewButton1280(this.getResources(), R.drawable.bthome2,"");
		buttons.NewButton1280(this.getResources(), R.drawable.btleft2,"");	
		buttons.NewButton1280(this.getResources(), R.drawable.btright2,"");
		buttons.NewButton1280(this.getResources(), R.drawable.chanm21,"");
		buttons.NewButton1280(this.getResources(), R.drawable.chanb21,"");
		buttons.NewButton1280(this.getResources(), R.drawable.chang21,"");
		buttons.NewButton1280(this.getResources(), R.drawable.chand21,"");
		
		buttons.GetButton(0).bitButtonDown=From1280(this.getResources(), R.drawable.bthomec2);
		buttons.GetButton(1).bitButtonDown=From1280(this.getResources(), R.drawable.btleftc2);
		buttons.GetButton(2).bitButtonDown=From1280(this.getResources(), R.drawable.btrightc2);
		buttons.GetButton(3).bitButtonDown=From1280(this.getResources(), R.drawable.chanm21c);
		buttons.GetButton(4).bitButtonDown=From1280(this.getResources(), R.drawable.chanb21c);
		buttons.GetButton(5).bitButtonDown=From1280(this.getResources(), R.drawable.chang21c);
		buttons.GetButton(6).bitButtonDown=From1280(this.getResources(), R.drawable.chand21c);
		
		// changePix_X(800) equals the full screen width, so subtracting the bitmap width
		// right-aligns the home button at the top edge.
		buttons.SetButtonPos(0, changePix_X(800)-buttons.GetButton(0).bitButton.getWidth(), 0);		
		buttons.SetButtonPos(1,changePix_X(10), changePix_Y(200));
		buttons.SetButtonPos(2, changePix_X(735), changePix_Y(200));
		
		// The four game buttons share design y 116 and are spaced 190 design units apart.
		buttons.SetButtonPos(3, changePix_X(20),changePix_Y(116));
		buttons.SetButtonPos(4, changePix_X(210),changePix_Y(116));
		buttons.SetButtonPos(5, changePix_X(400),changePix_Y(116));
		buttons.SetButtonPos(6, changePix_X(590),changePix_Y(116));
		for(int i=0;i<buttonCount;i++) {
			
		}

		// The left and right arrow buttons are loaded and positioned but stay hidden.
		buttons.GetButton(1).Visibled = false;
		buttons.GetButton(2).Visibled = false;
	}
	
	public int changePix_X(int x, int width) {
		return width*x/800;
	}
	public int changePix_Y(int y, int height) {
		return height*y/480;
	}
	
	public ChooseGameView(Context context,GameEngine _engine) {
		super(context);
		
		// The task gets this view before engine and context are set, but its thread starts only
		// after both assignments.
		ChooseGameInitTask initTask=new ChooseGameInitTask(this);
		showSplash=true;
		engine = _engine;
		getHolder().addCallback(this);
		this.context=context;
		new Thread(initTask).start();
	}
	
	
	 /**
	  * Skips a null canvas and null or recycled bitmaps, so drawing after destroyBitmap does
	  * nothing; the paint argument is not used.
	  */
	 public void JoyDraw(Canvas canvas, Bitmap bmp,
			 float left, float top,
	            Paint paint) {
	  		if (canvas != null && bmp != null && !bmp.isRecycled()) {
	  			canvas.drawBitmap(bmp, left, top, null);
	  		}
	  	}
	
	/**
	 * Type 1: with a saved record (haverec()==1) the dialog hands off to the restart or continue
	 * listener; otherwise message 3 starts play.
	 */
	public void danjihkmj(){
			
			engine.nGameType=1;
			engine.bLoggedIn=false;
			engine.bPaused=false;
			if(engine.haverec()==1)
			{
				new AlertDialog.Builder(this.context)
		    	.setIcon(R.drawable.rich_alert_icon)
		    	.setTitle(R.string.hkmj)
		    	.setMessage("是否繼續之前的遊戲進度？")
		    	.setNegativeButton("重新開始",new MahjongRestartListener(this))
		    	.setPositiveButton("繼續遊戲",new HkContinueListener(this))
		    	.show();
			}
			else
			{				
				engine.handler.sendEmptyMessage(3);
			}						
			
		}
		/**
		 * Type 4 follows the same path as type 1, but checks gdhaverec() and uses
		 * GdContinueListener, while still sending message 3.
		 */
		public void danjigdmj(){
				
				engine.nGameType=4;
				engine.bLoggedIn=false;
				engine.bPaused=false;
				if(engine.gdhaverec()==1)
				{
					new AlertDialog.Builder(this.context)
			    	.setIcon(R.drawable.rich_alert_icon)
			    	.setTitle("粤式麻将")
			    	.setMessage("是否繼續之前的遊戲進度？")
			    	.setNegativeButton("重新開始",new MahjongRestartListener(this))
			    	.setPositiveButton("繼續遊戲",new GdContinueListener(this))
			    	.show();
				}
				else
				{				
					engine.handler.sendEmptyMessage(3);
				}						
				
			}
		
/**
 * Type 2 builds its dialog on engine.context rather than this.context, and clears bPaused only on
 * the direct-start path, which sends message 13.
 */
public void danjiddz(){
		
		engine.nGameType=2;
		engine.bLoggedIn=false;
		if(engine.ddzhaverec()==1)
		{
			new AlertDialog.Builder(engine.context)
	    	.setIcon(R.drawable.rich_alert_icon)
	    	.setTitle("鬥地主")
	    	.setMessage("是否繼續之前的遊戲進度？")
	    	.setNegativeButton("重新開始",new DdzRestartListener(this))
	    	.setPositiveButton("繼續遊戲",new DdzContinueListener(this))
	    	.show();
		}
		else
		{
			engine.bPaused=false;
			engine.handler.sendEmptyMessage(13);
		}						
		
	}
/**
 * Type 3 sets the engine rule to 2 before sending message 14 on the direct-start path.
 */
public void danjicdd(){
	
	engine.nGameType=3;
	engine.bLoggedIn=false;
	if(engine.cddhaverec()==1)
	{
		new AlertDialog.Builder(engine.context)
    	.setIcon(R.drawable.rich_alert_icon)
    	.setTitle("鋤大D")
    	.setMessage("是否繼續之前的游戲進度？")
    	.setNegativeButton("重新開始",new CddRestartListener(this))
    	.setPositiveButton("繼續游戲",new CddContinueListener(this))
    	.show();
	}
	else
	{
		engine.cddsetgamerull(2);
		engine.bPaused=false;
		engine.handler.sendEmptyMessage(14);
	}						
	
}

	 public final Context context;
	
	 public Bitmap From1280(Resources res, int id) {
		 // Decoding depends on the application instance's screen size, not the engine's: exactly
		 // 1280x720 uses decodeBgResource123, and any other size uses decode1280.
		 if(MelsaliaApplication.getInstance().screenWidth==1280&&MelsaliaApplication.getInstance().screenHeight==720) return Utils.decodeBgResource123(res, id);
		 else
		 return Utils.decode1280(res, id);
	}
	
	
	public void destroyBitmap() {
		// buttons is null until initBitmap has run, hence the check.
		if (buttons != null)
			buttons.destroy();

		Utils.recycle(background);
	}
	
	@Override
	public final void onDetachedFromWindow(){
		TLog.e("choosegameview","onDetachedFromWindow");
		
		// Bitmaps are released when the view leaves its window.
		destroyBitmap();
		super.onDetachedFromWindow();


	}
	@Override
	public void onDraw(Canvas canvas){	
		if(canvas==null)return;
		// Any exception while drawing is caught and dropped, so that frame is simply skipped.
		try
		{
			if(showSplash)
			{
				if(MelsaliaApplication.getInstance().background!=null)JoyDraw(canvas,MelsaliaApplication.getInstance().background, 0, 0, null);
				
			}
			else
			{
			canvas.drawColor(Color.BLACK);
			JoyDraw(canvas, background, nLeft, nTop,null);
			
			buttons.Draw(canvas);
			}
		}
		catch(Exception ex)
		{
		
		}

	}
	
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Returning false refuses the gesture during the splash, so the view receives no later
		// events of that gesture.
		if(showSplash) return false;
    	int act=event.getAction();
    	if(act==MotionEvent.ACTION_DOWN)
    	{
    		int btn;
    		// A down event on a button (index 0 or more) is consumed here; otherwise it falls
    		// through to the superclass.
    		btn=buttons.OnClick((int)event.getX(), (int)event.getY());
    		if(btn>=0)
    		{bneedredraw=true;
    	
    		return true;}
    	}
    	else
    	if(act==MotionEvent.ACTION_MOVE)
    	{
    		buttons.OnMove((int)event.getX(), (int)event.getY());
    	}
    	else
    		if(act==MotionEvent.ACTION_UP)
        	{
    			// Index 3 opens HK mahjong, 4 dou dizhu, 5 big two, 6 Guangdong mahjong, and 0
    			// sends message 1; any other value only sets the redraw flag.
    			int btn=buttons.OnMouseUp((int)event.getX(), (int)event.getY());
    			if(btn==3){
    						danjihkmj();   						
    			}
    			else
    			if(btn==4){
						danjiddz();   						
				}
    			else
    				if(btn==5){
    						danjicdd();   						
    				}
    			else
        				if(btn==6){
        						danjigdmj();   						
        				}
    			
    			else
    			if(btn==0)
    			{
    				engine.handler.sendEmptyMessage(1);
    			}
    			bneedredraw=true;
            }
    	return super.onTouchEvent(event);
    }
	
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		bneedredraw=true;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// A new draw thread is made on each surface creation, because a finished Java thread
		// cannot be restarted.
		renderThread=new ChooseGameDrawThread(this, getHolder(), this);
	
		renderThread.setFlag(true);
		renderThread.start();
	}


	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the run flag, then joins, retrying on interrupt until the thread has ended, so no
		// drawing outlives the surface.
		renderThread.setFlag(false);
		boolean retry=true;
		while (retry) {
			try {
				renderThread.join();
				retry=false;
			}catch(InterruptedException e) {
			}
		}
		
	}
    
}
