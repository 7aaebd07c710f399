package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;
import app.ddz.draw.CharPair;
import app.ddz.draw.Coord;
import app.ddz.draw.PlayerHand;
import util.LayoutUtil;

public class GdGameView extends SurfaceView implements SurfaceHolder.Callback
{

	public Bitmap[] actionBitmaps2;
	public Bitmap tableBackground;
	public Bitmap[] boardBitmaps;
	public Bitmap[] digitBitmaps;
	public Bitmap dealerBitmap;
	public Bitmap caiShenBitmap;
	public Bitmap normalBgBitmap;
	public Bitmap resultBitmap;
	public Bitmap caiShenMarker;
	public Bitmap panelBitmap;
	public Bitmap chatBitmap;
	public Bitmap disabledTileOverlay;
	public Bitmap bankerBitmap;
	public Bitmap[] windBitmaps;
	public Bitmap bubbleRight;
	public Bitmap bubbleLeft;
	public Bitmap coinBitmap;
	public Bitmap cursorBitmap;
	public Bitmap arrowBitmap;
	public Coord[] actionPositions;
	public Bitmap[] dealTileImages;
	public Bitmap[] buttonBitmaps;
	public BitButtonArray buttons;
	public BitButton buttonQia;
	public BitButton buttonPeng;
	public BitButton buttonAGang;
	public BitButton buttonHu;
	public BitButtonArray secondaryButtons;
	public Bitmap background;
	public Bitmap frameBitmap;
	public Bitmap[] tileBitmaps;
	public Bitmap[] cornerBitmaps;
	public Bitmap[] bottomBitmaps;
	public Bitmap tileBitmap;
	public Bitmap iconBitmap;
	public Bitmap eastBitmap;
	public Bitmap arrowBitmap2;
	public final boolean[] playerFlags = new boolean[4];
	public Bitmap bottomHintBitmap = null;
	public Bitmap bgBitmap = null;
	public int mjwidth = 45;
	public int mjheight = 71;
	public int nWidth = 480;
	public int nHeight = 320;
	public int nAllLeft;
	public int nAllTop;
	public final GameEngine gameEngine;
	public final GdGame game;
	public final char[] chStr;

    public void InitBitmap()
    {
		// anchor points for the four seats
		actionPositions = new Coord[4];
		for (int i=0; i<4; i++)
			actionPositions[i] = new Coord();

		// row carries the horizontal offset from nAllLeft and column the vertical one from
		// nAllTop. Seat 0 is at the bottom, 1 right, 2 top and 3 left.
		actionPositions[0].row = nAllLeft+370;
		actionPositions[0].column = nAllTop+280;
		actionPositions[1].row = nAllLeft+615;
		actionPositions[1].column = nAllTop+150;
		actionPositions[2].row = nAllLeft+370;
		actionPositions[2].column = nAllTop+75;			
		actionPositions[3].row = nAllLeft+130;
		actionPositions[3].column = nAllTop+150;

		buttons.GetButton(0).bitButtonDown = From1280(getResources(), 2131099722);
		buttons.GetButton(1).bitButtonDown = From1280(getResources(), 2131099696);
		buttons.GetButton(2).bitButtonDown = From1280(getResources(), 2131099706);
		buttons.GetButton(3).bitButtonDown = From1280(getResources(), 2131099727);
		buttons.GetButton(4).bitButtonDown = From1280(getResources(), 2131099689);
		buttons.GetButton(5).bitButtonDown = From1280(getResources(), 2131099731);
		buttons.GetButton(6).bitButtonDown = From1280(getResources(), 2131099685);
		buttons.GetButton(7).bitButtonDown = From1280(getResources(), 2131099732);
		buttons.GetButton(8).bitButtonDown = From1280(getResources(), 2131099698);
		buttons.GetButton(9).bitButtonDown = From1280(getResources(), 2131099729);
		buttons.GetButton(10).bitButtonDown = From1280(getResources(), 2131100100);
		buttons.GetButton(11).bitButtonDown = From1280(getResources(), 2131099780);
		buttons.GetButton(12).bitButtonDown = From1280(getResources(), 2131099780);
		buttons.GetButton(13).bitButtonDown = From1280(getResources(), 2131099780);
		buttons.GetButton(14).bitButtonDown = From1280(getResources(), 2131099776);
		buttons.GetButton(15).bitButtonDown = From1280(getResources(), 2131099972);
		buttons.GetButton(16).bitButtonDown = From1280(getResources(), 2131099652);
		buttons.GetButton(17).bitButtonDown = From1280(getResources(), 2131100085);
		buttons.GetButton(18).bitButtonDown = From1280(getResources(), 2131100087);

		dealTileImages = new Bitmap[10];
		buttonBitmaps = new Bitmap[6];
		boardBitmaps = new Bitmap[6];

		dealTileImages[0] = From1280(getResources(), 2131100063);
		dealTileImages[1] = From1280(getResources(), 2131100065);
		dealTileImages[2] = From1280(getResources(), 2131100067);
		dealTileImages[3] = From1280(getResources(), 2131100069);
		dealTileImages[4] = From1280(getResources(), 2131100071);
		dealTileImages[5] = From1280(getResources(), 2131100073);
		dealTileImages[6] = From1280(getResources(), 2131100075);
		dealTileImages[7] = From1280(getResources(), 2131100077);
		dealTileImages[8] = From1280(getResources(), 2131100079);
		dealTileImages[9] = From1280(getResources(), 2131100062);
		
		buttonBitmaps[0] = From1280(getResources(), 2131100055);
		buttonBitmaps[1] = From1280(getResources(), 2131100056);
		buttonBitmaps[2] = From1280(getResources(), 2131100057);
		buttonBitmaps[3] = From1280(getResources(), 2131100058);
		buttonBitmaps[4] = From1280(getResources(), 2131100059);
		buttonBitmaps[5] = From1280(getResources(), 2131100060);
		
		buttons.GetButton(7).Visibled = false;
		buttons.GetButton(8).Visibled = true;
		buttons.GetButton(11).Visibled = false;
		buttons.GetButton(12).Visibled = false;
		buttons.GetButton(13).Visibled = false;
		// These bare GetButton calls keep no result. Only buttons 1, 3, 6 and 7 get named fields.
		buttons.GetButton(0);
		buttonQia = buttons.GetButton(1);
		buttons.GetButton(2);
		buttonPeng = buttons.GetButton(3);
		buttons.GetButton(4);
		buttonAGang = buttons.GetButton(6);
		buttonHu = buttons.GetButton(7);
		// This hides buttons 0 to 4 right after they are fetched. Buttons 6 and 7 are hidden
		// through their named fields just below.
		for (int i=0; i<5; i++)
			buttons.GetButton(i).Visibled = false;
		buttonAGang.Visibled = false;
		buttonHu.Visibled = false;

		// This reads mjheight before it is reset from the tile bitmap further down. On the first
		// call it uses the field's start value of 71, not the real tile height.
		int l = nHeight - mjheight;
		int t = gameEngine.screenWidth;

		// The y value adds nAllTop twice. All buttons in this row share that baseline and differ
		// only in x.
		buttons.SetButtonPos(3,nAllLeft+ Utils.changePix_X(207), nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(6,nAllLeft+ Utils.changePix_X(290), nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(0,nAllLeft+ Utils.changePix_X(369), nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(1, nAllLeft+Utils.changePix_X(450),nAllTop*2+Utils.changePix_Y(247) );
		// Buttons 7 and 2 share the same spot, so only one of them should be visible at a time.
		buttons.SetButtonPos(7,nAllLeft+ Utils.changePix_X(530), nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(2,nAllLeft+  Utils.changePix_X(530),nAllTop*2+Utils.changePix_Y(247));
		buttons.SetButtonPos(5,nAllLeft+ Utils.changePix_X(600), nHeight-Utils.changePix_Y(60));

		buttons.SetButtonPos(4, LayoutUtil.centerOffset(buttons.GetButton(4).bitButton, nWidth,2), l-80);
		buttons.SetButtonPos(8, nWidth-buttons.GetButton(8).bitButton.getWidth(),  0);
		// Buttons 9 and 10 occupy the same place: left of button 8 with a 10 px gap, all at the
		// top edge. Button 8 must already hold its bitmap, because its width is read here.
		buttons.SetButtonPos(9, nWidth-buttons.GetButton(8).bitButton.getWidth()-10
								-buttons.GetButton(9).bitButton.getWidth(),  0);
		buttons.SetButtonPos(10, nWidth-buttons.GetButton(8).bitButton.getWidth()-10
				-buttons.GetButton(9).bitButton.getWidth(),  0);

		// These positions use this class's changePix_X, which scales against the live screen
		// width, not Utils.changePix_X.
		buttons.SetButtonPos(14,changePix_X(800-330), nHeight-Utils.changePix_Y(60));
		buttons.SetButtonPos(15,changePix_X(800-320), nHeight-Utils.changePix_Y(60));
		buttons.SetButtonPos(16,changePix_X(740-370), nHeight-Utils.changePix_Y(60));
		buttons.SetButtonPos(17, LayoutUtil.centerOffset(buttons.GetButton(17).bitButton, nWidth,2), Utils.changePix_Y(200));
		buttons.SetButtonPos(18, LayoutUtil.centerOffset(buttons.GetButton(18).bitButton, nWidth,2), Utils.changePix_Y(480-212));

		buttons.GetButton(10).Visibled = false;
		buttons.GetButton(14).Visibled = false;
		buttons.GetButton(15).Visibled = false;
		buttons.GetButton(16).Visibled = false;
		buttons.GetButton(17).Visibled = false;
		buttons.GetButton(18).Visibled = false;
		secondaryButtons.SetButtonPos(0, Utils.changePix_X(735), Utils.changePix_Y(265));

		secondaryButtons.SetButtonPos(1, Utils.changePix_X(268), Utils.changePix_Y(183));
		secondaryButtons.SetButtonPos(2, Utils.changePix_X(268), Utils.changePix_Y(215));
		secondaryButtons.SetButtonPos(3, Utils.changePix_X(268), Utils.changePix_Y(247));
		secondaryButtons.SetButtonPos(4, Utils.changePix_X(268), Utils.changePix_Y(279));
		for (int i=1; i<5; i++)
			secondaryButtons.GetButton(i).Visibled = false;
		// The first secondary button stays visible only when the engine reports a login.
		if (!gameEngine.bLoggedIn)
			secondaryButtons.GetButton(0).Visibled = false;

		bottomHintBitmap = null;
		bgBitmap = null;

		// The array holds 43 slots. Slots 0 to 41 are filled here, and slot 42 is filled in the
		// bRunning branch below.
		tileBitmaps = new Bitmap[43];

		tileBitmaps[0] = From1280(getResources(), 2131099926);
		tileBitmaps[1] = From1280(getResources(), 2131099927);
		tileBitmaps[2] = From1280(getResources(), 2131099928);
		tileBitmaps[3] = From1280(getResources(), 2131099929);
		tileBitmaps[4] = From1280(getResources(), 2131099930);
		tileBitmaps[5] = From1280(getResources(), 2131099931);
		tileBitmaps[6] = From1280(getResources(), 2131099932);
		tileBitmaps[7] = From1280(getResources(), 2131099933);
		tileBitmaps[8] = From1280(getResources(), 2131099934);

		tileBitmaps[9] = From1280(getResources(), 2131099935);
		tileBitmaps[10] = From1280(getResources(), 2131099936);
		tileBitmaps[11] = From1280(getResources(), 2131099937);
		tileBitmaps[12] = From1280(getResources(), 2131099938);
		tileBitmaps[13] = From1280(getResources(), 2131099939);
		tileBitmaps[14] = From1280(getResources(), 2131099940);
		tileBitmaps[15] = From1280(getResources(), 2131099941);
		tileBitmaps[16] = From1280(getResources(), 2131099942);
		tileBitmaps[17] = From1280(getResources(), 2131099943);

		tileBitmaps[18] = From1280(getResources(), 2131099944);
		tileBitmaps[19] = From1280(getResources(), 2131099945);
		tileBitmaps[20] = From1280(getResources(), 2131099946);
		tileBitmaps[21] = From1280(getResources(), 2131099947);
		tileBitmaps[22] = From1280(getResources(), 2131099948);
		tileBitmaps[23] = From1280(getResources(), 2131099949);
		tileBitmaps[24] = From1280(getResources(), 2131099950);
		tileBitmaps[25] = From1280(getResources(), 2131099951);
		tileBitmaps[26] = From1280(getResources(), 2131099952);

		tileBitmaps[27] = From1280(getResources(), 2131099953);
		tileBitmaps[28] = From1280(getResources(), 2131099954);
		tileBitmaps[29] = From1280(getResources(), 2131099955);
		tileBitmaps[30] = From1280(getResources(), 2131099956);

		tileBitmaps[31] = From1280(getResources(), 2131099957);
		tileBitmaps[32] = From1280(getResources(), 2131099958);
		tileBitmaps[33] = From1280(getResources(), 2131099959);

		tileBitmaps[34] = From1280(getResources(), 2131099964);
		tileBitmaps[35] = From1280(getResources(), 2131099965);
		tileBitmaps[36] = From1280(getResources(), 2131099966);
		tileBitmaps[37] = From1280(getResources(), 2131099967);

		tileBitmaps[38] = From1280(getResources(), 2131099960);
		tileBitmaps[39] = From1280(getResources(), 2131099961);
		tileBitmaps[40] = From1280(getResources(), 2131099962);
		tileBitmaps[41] = From1280(getResources(), 2131099963);

		// Tile size comes from the first tile bitmap, so it follows the loaded resource rather
		// than the 45x71 defaults. tileBitmaps[0] must be loaded before this line.
		mjwidth = tileBitmaps[0].getWidth();
		mjheight = tileBitmaps[0].getHeight();
		cornerBitmaps = new Bitmap[2];
		bottomBitmaps = new Bitmap[4];
		// bRunning picks one of two matching resource sets. Both branches must fill the same
		// fields, including tileBitmaps[42] and boardBitmaps[0], since later code only fills
		// boardBitmaps[1..5].
		if (gameEngine.bRunning){
			background = Utils.From1280Strech(getResources(), 2131100103);
			frameBitmap = From1280(getResources(), 2131099821);
			cornerBitmaps[0] = From1280(getResources(), 2131099757);
			cornerBitmaps[1] = From1280(getResources(), 2131099755);
			bottomBitmaps[0] = From1280(getResources(), 2131099763);
			bottomBitmaps[1] = From1280(getResources(), 2131099763);
			bottomBitmaps[2] = From1280(getResources(), 2131099765);
			bottomBitmaps[3] = From1280(getResources(), 2131099767);
			iconBitmap = From1280(getResources(), 2131100109);
			eastBitmap = From1280(getResources(), 2131100112);
			arrowBitmap2 = From1280(getResources(), 2131100114);
			tileBitmap = From1280(getResources(), 2131100110);
			tileBitmaps[42] = From1280(getResources(), 2131100021);
			boardBitmaps[0] = From1280(getResources(), 2131099771);
		}else{
			background = Utils.From1280Strech(getResources(), 2131100104);
			frameBitmap = From1280(getResources(), 2131099822);
			cornerBitmaps[0] = From1280(getResources(), 2131099758);
			cornerBitmaps[1] = From1280(getResources(), 2131099756);
			bottomBitmaps[0] = From1280(getResources(), 2131099764);
			bottomBitmaps[1] = From1280(getResources(), 2131099764);
			bottomBitmaps[2] = From1280(getResources(), 2131099766);
			bottomBitmaps[3] = From1280(getResources(), 2131099768);
			iconBitmap = From1280(getResources(), 2131100108);
			eastBitmap = From1280(getResources(), 2131100111);
			arrowBitmap2 = From1280(getResources(), 2131100113);
			tileBitmap = From1280(getResources(), 2131100107);
			tileBitmaps[42] = From1280(getResources(), 2131100022);
			boardBitmaps[0] = From1280(getResources(), 2131099772);
		}

		// This runs after the per-mode bitmaps are loaded and before the shared ones below.
		newavatar();

		actionBitmaps2 = new Bitmap[5];
		actionBitmaps2[0] = From1280(getResources(), 2131100016);
		actionBitmaps2[1] = From1280(getResources(), 2131099832);
		actionBitmaps2[2] = From1280(getResources(), 2131099899);
		actionBitmaps2[3] = From1280(getResources(), 2131099802);
		actionBitmaps2[4] = From1280(getResources(), 2131099778);
		
		dealerBitmap = From1280(getResources(), 2131100118);
		caiShenBitmap = From1280(getResources(), 2131099753);
		normalBgBitmap = From1280(getResources(), 2131099804);
		resultBitmap = From1280(getResources(), 2131099833);
		tableBackground = From1280(getResources(), 2131100050);
		bankerBitmap = From1280(getResources(), 2131100134);
		// The wind images are not loaded in id order. Slot 3 takes the lowest id of the four.
		windBitmaps = new Bitmap[4];
		windBitmaps[0] = From1280(getResources(), 2131100025);
		windBitmaps[1] = From1280(getResources(), 2131100026);
		windBitmaps[2] = From1280(getResources(), 2131100027);
		windBitmaps[3] = From1280(getResources(), 2131100024);
		caiShenMarker = From1280(getResources(), 2131099839);
		panelBitmap = From1280(getResources(), 2131099840);
		chatBitmap = From1280(getResources(), 2131099920);
		disabledTileOverlay = From1280(getResources(), 2131099921);
		arrowBitmap = From1280(getResources(), 2131099974);
		
		coinBitmap = From1280(getResources(), 2131100045);
		cursorBitmap = From1280(getResources(), 2131100117);

		boardBitmaps[1] = From1280(getResources(), 2131099803);
		boardBitmaps[2] = From1280(getResources(), 2131099970);
		boardBitmaps[3] = From1280(getResources(), 2131100126);
		boardBitmaps[4] = From1280(getResources(), 2131099666);
		boardBitmaps[5] = From1280(getResources(), 2131099769);
		
		bubbleRight = From1280(getResources(), 2131100116);
		bubbleLeft = From1280(getResources(), 2131100115);
		
		digitBitmaps = new Bitmap[10];

		digitBitmaps[0] = From1280(getResources(), 2131100089);
		digitBitmaps[1] = From1280(getResources(), 2131100090);
		digitBitmaps[2] = From1280(getResources(), 2131100091);
		digitBitmaps[3] = From1280(getResources(), 2131100092);
		digitBitmaps[4] = From1280(getResources(), 2131100093);
		digitBitmaps[5] = From1280(getResources(), 2131100094);
		digitBitmaps[6] = From1280(getResources(), 2131100095);
		digitBitmaps[7] = From1280(getResources(), 2131100096);
		digitBitmaps[8] = From1280(getResources(), 2131100097);
		digitBitmaps[9] = From1280(getResources(), 2131100098);
    }
    
    /**
     * Maps a tile to a flat code. Suit '\4' goes to first+135, so first=1 gives 136. Every other
     * suit takes a 36-wide block: second=1, first=5 gives 1*36+5-1 = 40.
     */
    public int MjToChar(CharPair mj)
	{
		if (mj.second == '\4')
			return (mj.first+135);
		else
			return (mj.second*36+mj.first-1);
	}

    /**
     * bTrans picks the blending draw path. Otherwise the bitmap is drawn directly, without
     * blending.
     */
    public final void drawBitmap(Canvas canvas, Bitmap bmp, int nXPos, int nYPos, boolean bTrans)
	{
    	if( bTrans )
    		JoyDrawBlend(canvas, bmp, nXPos, nYPos, null);
    	else
    		JoyDraw(canvas, bmp, nXPos, nYPos, null);
	}
    
    /**
     * Scales an x given for an 800-wide layout to the current screen width. Multiplying before
     * dividing keeps precision: width 1600 and pi 207 give 1600*207/800 = 414. The result is
     * truncated toward zero.
     */
    public int changePix_X(int pi){
	    return MelsaliaApplication.getInstance().screenWidth*pi/800;
    }
    /**
     * Scales against this view's nWidth instead of the application screen width.
     */
    public int changePix_X_1280(int pi){
	    return changePix_X_1280(pi, nWidth);
    }
    /**
     * This is the same as changePix_X but against a 480-high layout. Height 960 and pi 60 give
     * 120.
     */
    public int changePix_Y(int pi){
    	return MelsaliaApplication.getInstance().screenHeight*pi/480;  
    }
    /**
     * Scales against this view's nHeight instead of the application screen height.
     */
    public int changePix_Y_1280(int pi)
    {
	    return changePix_Y_1280(pi, nHeight);  
    }
    
    /**
     * Draws one scaled tile: a back or frame image first, then the face scaled by 0.4584 and
     * rotated for the seat. It does nothing when the face index falls outside 0..33 or when mode
     * is not 0 to 3.
     */
    public void drawSmallMj(Canvas canvas, CharPair mj, int l, int t, int mode)
	{
		boolean bChoose = false;
		int i;
		// A pair of (0,0) is treated as face index 1 rather than being rejected.
		if (mj.second == '\0' && mj.first == '\0')
			i = 1;
		else
		{
			// offset of the suit within tileBitmaps
			int suitOffset;
			switch (mj.second)
			{
				case '\1': suitOffset = 9; break;
				case '\2': suitOffset = 18; break;
				case '\3': suitOffset = 27; break;
				case '\4': suitOffset = 34; break;
				default: suitOffset = 0; break;
			}
			// Face index is the suit offset plus rank minus one. For example second=2, first=3
			// gives 18+3-1 = 20. Suit '\4' lands at 34 or above, so the range check below never
			// draws it here.
			i = mj.first - 1 + suitOffset;
		}

		PlayerHand playerHand = game.players[0];
		int index = playerHand.SelectIndex;
		// SelectIndex below CardNum points into Mj. SelectIndex equal to CardNum means the
		// separate HandMj slot. Any other value highlights nothing.
		if (index >= 0 && index < playerHand.CardNum)
		{
			CharPair tMj = playerHand.Mj[index];
			// Matching is by value, so every tile equal to the selected one is drawn highlighted,
			// not just that one slot.
			if ((tMj.first == mj.first) && (tMj.second == mj.second))
				bChoose = true;
		}
		else if (index == playerHand.CardNum)
		{
			if ((playerHand.HandMj.first == mj.first) && (playerHand.HandMj.second == mj.second))
				bChoose = true;
		}
		float r;
		// Only the 34 entries of tileBitmaps loaded at 0..33 are drawn. Entries from 34 up are
		// never used by this method.
		if ((i >= 0) && (i < 34))
		{
			Bitmap bmp = null;
			// The modes are seats: 0 is the player, 1 is right, 2 is top and 3 is left. Each seat
			// shifts the face onto its back image and rotates it by 0, 270, 180 or 90 degrees.
			switch(mode)
			{
				case 0://我自己的
					drawByScale(canvas, tileBitmap, l, t, 0.8f, bChoose, 0);
					bmp = tileBitmaps[i];
					r = 0;
					t -= changePix_Y_1280(4);
					break;
				case 1://右边的
					drawByScale(canvas, arrowBitmap2, l, t, 0.8f, bChoose, 0);
					bmp = tileBitmaps[i];
					l += changePix_X_1280(14, nWidth);
					t -= changePix_Y_1280(62, nHeight);
					r = 270;
					break;
				case 2://上边的
					drawByScale(canvas, eastBitmap, l, t, 0.8f, bChoose, 0);
					bmp = tileBitmaps[i];
					l -= changePix_X_1280(47);
					t -= changePix_Y_1280(65, nHeight);
					r = 180;
					break;
				case 3://左边的
					drawByScale(canvas, iconBitmap, l, t, 0.8f, bChoose, 0);
					bmp = tileBitmaps[i];
					l -= changePix_X_1280(50, nWidth);
					t -= changePix_Y_1280(14, nHeight);
					r = 90;
					break;
				default:
					return;

			}
    		// r is assigned in every case that reaches this call, because the default case returns
    		// first.
    		drawByScale(canvas, bmp, l, t, 0.4584f, bChoose, r);
		}
	}

}
