package net.melsalia.hkmj;

import util.LayoutUtil;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

import app.ddz.draw.TileInfo;

import java.util.Timer;

/**
 * Game table surface for the three-seat card game. Seat 1 is south (local player), 2 is east and 3
 * is west. onDraw repaints the whole table from the public state fields on every pass.
 */
@SuppressLint("WrongCall")
public class DdzGameView extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener {
	
	public final GameEngine engine;
	
	public BitButtonArray buttons;
	public Timer timer;
	
	//图片资源引用
	public Bitmap gameUp;
	public Bitmap gameMenuBg;
	public Bitmap frameBitmap;
	public Bitmap cardBitmap;
	public Bitmap flagBitmap;
	public Bitmap gameBgrnd;
	public Bitmap gameAlert;
	public Bitmap[] gameCard;
	public Bitmap gameCallBg;
	public Bitmap gameDaoGold;
	public Bitmap gameQiang;
	public Bitmap gameBuqiang;
	public Bitmap gameJiabei;
	public Bitmap gameBuJiabei;
	public Bitmap gameAni1;
	public Bitmap gameAni3;
	public Bitmap gameAni4;
	public Bitmap[] gameAvatar;
	public boolean loading = true;

	
	public int multiple,
			dealState,//牌局状态 2-叫地主 3-加倍 4-打牌中 6-抢地主
			nWeight,
			nHeight;
	public int owner;
	public int nCardHeight;
	public int SHEIGHT;
	public int nCardBackWeight;
	public int m_nAlertIdx;
	public boolean paySelectSendFlag;
	public boolean bottomSelect;

	public final boolean[] bCalled;
	public final int[] aniOffsets;
	public final TileInfo[] bottomCard;
	public final int[] values;
	public OwnerPlayer SPlayer,EPlayer,WPlayer;

	public boolean bneedredraw;

	@Override
	public void onDraw(Canvas canvas) {
		// A null canvas means no frame was drawn, so bneedredraw is set for the render loop to try
		// again.
		if (canvas == null) {      //在画布获得锁的时候，画布将为空
			Log.e("123", "onDraw ==null");
			bneedredraw = true;
			return;
		}
		Paint paint = new Paint();
		
		int nWidth = nWeight;
		int nXAlignCenter = 0;
		nXAlignCenter = LayoutUtil.center(gameBgrnd, nWidth, 2);
		int nYAlignCenter = (nHeight - gameBgrnd.getHeight()) / 2;

		// Fill with black first so that the loading screen and any area outside the background
		// bitmap never show a stale frame.
		canvas.drawColor(0xFF000000);
		
		// While loading, only the app-wide background is drawn and the method returns. Bitmaps
		// that may not be ready yet are never touched.
		if(loading) {
			Log.e("123", "drawloading");
			if(MelsaliaApplication.getInstance().background != null) JoyDraw(canvas, MelsaliaApplication.getInstance().background, 0, 0, null);
			return;
		}
		
		JoyDraw(canvas, gameBgrnd, 0, 0, null);
		JoyDraw(canvas, gameUp, Utils.changePix_X(498), 0, null);
		if(dealState==4||dealState==3||paySelectSendFlag||dealState==0)
		{
			if(bottomSelect)
			{
				// The three bottom cards sit 50 units apart on the 1280-wide scale, starting at
				// x=510.
				for(int i=0; i<3; i++)
				{
					int nSCostomCardX = Utils.changePix_X(510);
					int  nSCustomCardY = Utils.changePix_Y(6);
					DrawSmallCardDp(canvas,bottomCard[i],nSCostomCardX+Utils.changePix_X_1280(i*50),nSCustomCardY,true);
				}
			}
		}

		int UserHeight = Utils.changePix_Y(90);

		if(dealState==4||dealState==5||dealState==3) {
			int nDaoY = Utils.changePix_Y(30);
			if (SPlayer.bDao) {
				JoyDraw(canvas, gameCallBg, Utils.changePix_X(5), nHeight - SHEIGHT - Utils.changePix_Y(30), null);
			}
			if(EPlayer.bDao) {
				JoyDraw(canvas,  gameCallBg, nWeight - gameCard[54].getWidth() - Utils.changePix_X(20)-gameCallBg.getWidth(), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(26), null);
			}

			if(WPlayer.bDao) {
				JoyDraw(canvas,  gameCallBg, Utils.changePix_X(20) + gameCard[54].getWidth(), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(26), null);
			}
		}

		//drawACard
		if (dealState == 2 ) {
			int cardH = Utils.changePix_Y(140);
			// On screens narrower than 480 px the scaled offset is replaced by a fixed 90 px.
			if (nWeight < 480) {
				cardH = 90;
			}
			for(int pi = 1; pi <= 3; pi++){
				if(bCalled[pi]) {
					int x = 0;
					int y = 0;
					switch (pi) {
						case 1:
							x = Utils.changePix_X(350) ;
							y = Utils.changePix_Y(240);
							break;
						case 2:
							x = Utils.changePix_X(610);
							y = cardH;
							break;
						case 3:
							x = nCardBackWeight + Utils.changePix_X(35);
							y = cardH;
							break;
					}
					// A positive aniOffsets entry swaps in the highlighted frame for that seat's
					// call marker.
					if(aniOffsets[pi] > 0) JoyDraw(canvas, frameBitmap, x, y, null); else JoyDraw(canvas, gameMenuBg, x, y, null);
				}
			}
		}
		else if (dealState == 6) {
			int cardH = Utils.changePix_Y(140);
			if (nWeight < 480) {
				cardH = 90;
			}
			for(int pi = 1; pi <= 3; pi++){
				int x = 0;
				int y = 0;
				switch (pi) {
					case 1:
						x = Utils.changePix_X(350) ;
						y = Utils.changePix_Y(240);
						break;
					case 2:
						x = Utils.changePix_X(610);
						y = cardH;
						break;
					case 3:
						x =  nCardBackWeight + Utils.changePix_X(35);
						y = cardH;
						break;
				}
				if(bCalled[pi]) {
					JoyDraw(canvas, gameQiang, x, y, null);
				}else if (aniOffsets[pi] == 2){					
					JoyDraw(canvas, gameBuqiang, x, y, null);
				}
			}
		}
		else if (dealState == 3) {
			int cardH = Utils.changePix_Y(140);
			if (nWeight < 480) {
				cardH = 90;
			}
			for(int pi = 1; pi <= 3; pi++){
				OwnerPlayer player = getPlayerBySeat(pi);
				int x = 0;
				int y = 0;
				switch (pi) {
					case 1:
						x = Utils.changePix_X(350) ;
						y = Utils.changePix_Y(240);
						break;
					case 2:
						x = Utils.changePix_X(610);
						y = cardH;
						break;
					case 3:
						x = nCardBackWeight + Utils.changePix_X(35);
						y = cardH;
						break;
				}
				// Nothing is drawn for a seat until it has chosen, and then bDao picks double or
				// no-double.
				if(player.bSelectDao) {
					if(player.bDao) {
						JoyDraw(canvas, gameJiabei, x, y, null);
					}else {
						JoyDraw(canvas, gameBuJiabei, x, y, null);
					}
				}
			}
		}
		
		if(dealState==4||dealState==5||dealState==3) {
			//地主使用头像0
			int nShowEName = 1;
			int nShowWName = 1;
			// The landlord seat uses avatar 0 and the others use avatar 1. Owner 2 is east and
			// owner 3 is west.
			if (owner == 2) {
				nShowEName = 0;
			} else if(owner == 3) {
				nShowWName = 0;
			}
			// In single-player mode (not logged in), both opponents are always drawn, whether or
			// not they are seated.
			if(!engine.bLoggedIn || WPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[nShowWName], 0, UserHeight, null);
			}
			if(!engine.bLoggedIn || EPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[nShowEName], nWeight - gameAvatar[0].getWidth(), UserHeight, null);
			}
		}else {
			if(!engine.bLoggedIn || WPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[1], 0, UserHeight, null);
			}
			if(!engine.bLoggedIn || EPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[1], nWeight - gameAvatar[0].getWidth(), UserHeight, null);
			}
		}
		paint.setTextSize(Utils.changePix_Y(22));
		paint.setAntiAlias(true);
		paint.setColor(0xFFFFFFFF);
		Utils.changePix_X(300);
		if (nWeight <= 480) {
				paint.setTextSize(12);
		}
		
		JoyDraw(canvas, cardBitmap, Utils.changePix_X(665), Utils.changePix_Y(454), null);
		int mx =1;
		// Stake shown is 100 * 2^(multiple-1). For example, multiple 3 gives mx 4 and a display of
		// 400. Multiple 0 or 1 both give 100.
		for(int mi=0; mi<multiple-1; mi++){
			mx *= 2;            //2^(multiple-1)
		}
		DrawClockNum(canvas, 100*mx, Utils.changePix_X(705), Utils.changePix_Y(464));
		
		if(engine.bLoggedIn) {
			paint.setTextSize(Utils.changePix_Y(20));
			// Names longer than 12 characters are cut to 10 plus "..". This writes back into the
			// player, so the next frame sees length 12 and leaves it alone.
			if(EPlayer.Name.length()>12)
			{
				EPlayer.Name = EPlayer.Name.substring(0, 10);
				EPlayer.Name += "..";
			}
			if (WPlayer.Name.length()>12) {
				WPlayer.Name = WPlayer.Name.substring(0, 10);
				WPlayer.Name += "..";
			}
			//绘制NickName及分数
			//南
			canvas.drawText(SPlayer.Name, Utils.changePix_X(30+50), nHeight-SHEIGHT-Utils.changePix_Y(28), paint);

			String nScore = Integer.toString(SPlayer.Score);
			canvas.drawText(nScore,  Utils.changePix_X(30+50), nHeight-SHEIGHT-Utils.changePix_Y(28)+Utils.changePix_Y(25), paint);
					
			if(EPlayer.bSeated)
			{
				// Right alignment lets the east name end at the right edge. It is reset to LEFT
				// afterwards because the west and later text assume left alignment.
				paint.setTextAlign(Paint.Align.RIGHT);
				//东
				canvas.drawText(EPlayer.Name, Utils.changePix_X(800), UserHeight + gameAvatar[0].getHeight() + Utils.changePix_Y(22), paint);
				nScore = Integer.toString(EPlayer.Score);
				canvas.drawText(nScore, Utils.changePix_X(800), UserHeight + gameAvatar[0].getHeight() + Utils.changePix_Y(67), paint);
				paint.setTextAlign(Paint.Align.LEFT);
			}
			
			if(WPlayer.bSeated)
			{
				//西
				canvas.drawText(WPlayer.Name, 0, UserHeight + gameAvatar[0].getHeight() + Utils.changePix_Y(22), paint);
				nScore = Integer.toString(WPlayer.Score);
				canvas.drawText(nScore, 0, UserHeight + gameAvatar[0].getHeight() + Utils.changePix_Y(67), paint);
			}

			JoyDraw(canvas,  gameCard[54], nWeight - gameCard[54].getWidth()-Utils.changePix_X(20), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(31), null);
			JoyDraw(canvas,  gameCard[54], Utils.changePix_X(20), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(31), null);

			DrawNum(canvas, EPlayer.CardNum, nWeight-Utils.changePix_X(53), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(30));
			DrawNum(canvas, WPlayer.CardNum, Utils.changePix_X(15), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(30));
		}else {
			//绘制单机游戏信息
			DrawClockNum(canvas, SPlayer.Score, Utils.changePix_X(120), Utils.changePix_Y(464));

			JoyDraw(canvas,  gameDaoGold, Utils.changePix_X(0), UserHeight + Utils.changePix_X_1280(0) + gameAvatar[0].getHeight(), null);
			JoyDraw(canvas,  gameDaoGold, engine.screenWidth-gameDaoGold.getWidth(), UserHeight + Utils.changePix_X_1280(0) + gameAvatar[0].getHeight(), null);

			DrawClockNum(canvas, EPlayer.Score, Utils.changePix_X(26) + engine.screenWidth-gameDaoGold.getWidth(), UserHeight + Utils.changePix_X_1280(15) + gameAvatar[0].getHeight());
			DrawClockNum(canvas, WPlayer.Score, Utils.changePix_X(26), UserHeight + Utils.changePix_X_1280(15) + gameAvatar[0].getHeight());

			JoyDraw(canvas,  gameCard[54], nWeight - gameCard[54].getWidth()-Utils.changePix_X(20), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(26), null);
			JoyDraw(canvas,  gameCard[54], Utils.changePix_X(20), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(26), null);

			// Two-digit counts start further left so that both widths stay centred on the card
			// back.
			if (EPlayer.CardNum > 9) {
				DrawNum(canvas, EPlayer.CardNum, nWeight - Utils.changePix_X(48), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(40));
			}else {
				DrawNum(canvas, EPlayer.CardNum, nWeight - Utils.changePix_X(41), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(40));
			}

			if (WPlayer.CardNum > 9) {
				DrawNum(canvas, WPlayer.CardNum, Utils.changePix_X(21), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(40));
			}else {
				DrawNum(canvas, WPlayer.CardNum, Utils.changePix_X(28), gameAvatar[0].getHeight() + UserHeight + Utils.changePix_Y(40));
			}

		}
		
		paint.setTextSize(Utils.changePix_Y(22));
		boolean nSMyturn = engine.bLoggedIn;
		DrawPlayer(canvas);

		if(dealState==4||dealState==5||dealState==3) {
			int sx = 1;
			if (owner == 1) {
				sx = 0;
			}
			if(!engine.bLoggedIn || SPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[sx], 0, nHeight - Utils.changePix_Y(80), null);
			}						
		}else {
			if(!engine.bLoggedIn || SPlayer.bSeated) {
				JoyDraw(canvas, gameAvatar[1], 0, nHeight - Utils.changePix_Y(80), null);
			}			
		}
		
		DrawPlayed(canvas);
		
		// Warning when a player holds two cards or fewer during play.
		if(SPlayer.CardNum <= 2 && dealState == 4) {
			int ax = Utils.changePix_X(110);
			int ay = nHeight - SHEIGHT - Utils.changePix_Y(50);
			// save/restore keeps the clip from affecting anything drawn later.
			canvas.save();
			// gameAlert is a strip of 4 frames, and the clip shows one frame's width. The bitmap
			// is shifted left by width/4 * m_nAlertIdx to bring that frame into view. For example,
			// a 400 px strip with index 2 shifts 200 px and shows the third frame.
			canvas.clipRect(ax, ay, LayoutUtil.clipRight(gameAlert,4,ax), gameAlert.getHeight()+ay);
			JoyDraw(canvas, gameAlert, ax - gameAlert.getWidth()/4*m_nAlertIdx, ay, null);
			canvas.restore();
		}
		if (EPlayer.CardNum <= 2 && dealState == 4) {
			int ax = nWeight - Utils.changePix_X(110) - gameAlert.getWidth()/4;
			int ay = Utils.changePix_Y(80);
			canvas.save();
			canvas.clipRect(ax, ay, LayoutUtil.clipRight(gameAlert,4,ax), gameAlert.getHeight()+ay);
			JoyDraw(canvas, gameAlert, ax - gameAlert.getWidth()/4*m_nAlertIdx, ay, null);
			canvas.restore();
		}
		if (WPlayer.CardNum <= 2 && dealState == 4) {
			int ax = nXAlignCenter - Utils.changePix_X(20) + Utils.changePix_X(100);
			int ay = Utils.changePix_Y(80)+nYAlignCenter;
			canvas.save();
			canvas.clipRect(ax, ay, LayoutUtil.clipRight(gameAlert,4,ax), gameAlert.getHeight()+ay);
			JoyDraw(canvas, gameAlert, ax - gameAlert.getWidth()/4*m_nAlertIdx, ay, null);
			canvas.restore();
		}
		DrawChengji(canvas);
		
		if(engine.m_bDrawAni){
			switch(engine.m_nAniType){
				case 1:
					// gameAni1 is a 7-frame strip centred horizontally above the hand. Each index
					// raises it 15 px, and the clip's bottom rises by the same amount, so the
					// visible window moves with the image.
					int ax = (nWeight - gameAni1.getWidth()/7)/2;
					int ay = nHeight - gameAni1.getHeight() - nCardHeight;
					canvas.save();
					canvas.clipRect(ax, ay, LayoutUtil.clipRight(gameAni1,7,ax), gameAni1.getHeight()+ay-engine.m_nAniIdx*15);
					JoyDraw(canvas, gameAni1, ax - gameAni1.getWidth()*engine.m_nAniIdx/7, ay - engine.m_nAniIdx*15, null);
					canvas.restore();
					break;
				case 2:
					// flagBitmap is a 5-frame strip centred 100 scaled units above the middle of
					// the screen.
					int ax2 = (nWeight - flagBitmap.getWidth()/5)/2;
					int ay2 = (nHeight - flagBitmap.getHeight())/2 - Utils.changePix_Y(100);
					canvas.save();
					canvas.clipRect(ax2, ay2, LayoutUtil.clipRight(flagBitmap,5,ax2), flagBitmap.getHeight()+ay2);
					JoyDraw(canvas, flagBitmap, ax2 - flagBitmap.getWidth()*engine.m_nAniIdx/5, ay2, null);
					canvas.restore();
					break;
				case 3:
					// gameAni3 is a single image that slides in from the right edge by nWeight/10
					// per index. For example, at width 800 and index 3 it moves 240 px left.
					JoyDraw(canvas, gameAni3, nWeight - gameAni3.getWidth() - nWeight/10 * engine.m_nAniIdx, (nHeight - gameAni3.getHeight())/2, null);
					break;
				case 4:
					// gameAni4 is a 10-frame strip that climbs 20 px per index while its frame
					// advances.
					int ax4 = (nWeight - gameAni4.getWidth()/10)/2;
					int ay4 = nHeight - gameAni4.getHeight() - nCardHeight  - Utils.changePix_Y(60)- 20*engine.m_nAniIdx;
					canvas.save();
					canvas.clipRect(ax4, ay4, LayoutUtil.clipRight(gameAni4,10,ax4), gameAni4.getHeight()+ay4);
					JoyDraw(canvas, gameAni4, ax4 - gameAni4.getWidth()*engine.m_nAniIdx/10, ay4, null);
					canvas.restore();
					break;
			}

		}
		
		if(engine.bLoggedIn && (dealState==0 || dealState==5)) {
			for(int i=1; i <= 3; i++) {
				OwnerPlayer player = getPlayerBySeat(i);
				if(!player.bSeated || !player.bReady) continue;
				
				int x = 0, y = 0;
				int uuy = Utils.changePix_Y(140);
				switch (i) {
					case 1://南
						x = nXAlignCenter + Utils.changePix_X(38);
						y = Utils.changePix_Y(40);
						break;
					case 2:// 东
						break;
					case 3: // 西
						x = Utils.changePix_X(15);
						break;
				}
			}
		}
		
		// Buttons 19 and 20 are hidden at the start of every frame. Button 20 is shown again only
		// when button 0 is visible online, or while waiting between hands (state 0 or 5) online.
		// This keeps a stale visibility from carrying over.
		buttons.GetButton(19).Visibled = false; buttons.GetButton(20).Visibled = false;
		if (buttons.GetButton(0).Visibled && engine.bLoggedIn)
		{
			buttons.GetButton(20).Visibled = true;
		}

		if(engine.bLoggedIn && (dealState == 0 || dealState == 5))
			buttons.GetButton(20).Visibled = true;
		// Buttons are drawn last so they stay on top of cards and animations.
		buttons.Draw(canvas);
	}//Draw End
    
}
