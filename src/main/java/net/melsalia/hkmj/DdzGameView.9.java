package net.melsalia.hkmj;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.ddz.draw.DdzGameTimerTask;
import app.ddz.draw.GameDrawThread2;
import app.ddz.draw.TileInfo;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.util.Timer;

@SuppressLint("WrongCall")
public class DdzGameView extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener {
    public BitButtonArray buttons;
    public final GameEngine engine;
    public Timer timer;
    public final GestureDetector gestureDetector;
    public GameDrawThread2 drawThread;
    public boolean loading=true;

    public Bitmap gameBgrnd;
    public Bitmap[]gameCard;
    public Bitmap gameUp;
    public Bitmap gameLogo;
    public Bitmap backdropBitmap;
    public Bitmap gameWin1;
    public Bitmap gameWin2;
    public Bitmap gameLose1;
    public Bitmap gameLose2;
    public Bitmap gameChengji;
    public Bitmap gameAvatar[];
    public Bitmap gameDefen;
    public Bitmap gameWinBanner;
    public Bitmap gameLoseBanner;
    public Bitmap frameBitmap;
    public Bitmap gameTable;
    public int nWeight,nHeight;
    public Bitmap gameMenuBg;
    public Bitmap gameAni1;
    public Bitmap flagBitmap;
    public Bitmap gameAni3;
    public Bitmap gameAlert;
    public Bitmap gameCallBg;
    public Bitmap cardBitmap;
    public Bitmap gameDaoGold;
    public Bitmap extraBitmap;
    public Bitmap gamePass;
    public Bitmap gameQiang;
    public Bitmap gameBuqiang;
    public Bitmap gameJiabei;
    public Bitmap gameBuJiabei;
    public boolean bneedredraw;
    public int dealState,dealIndex;
    public boolean autoPlayEnabled;

    public int m_nWhoIsOnTurn;
    public final boolean[]cardFlags;
    public boolean bSelectMode;
	public int dragCardIndex;
	public int m_nSelectCardType;

	public Bitmap[]cardImages,backgroundImages;

	public final int[]	backYs;
	public OwnerPlayer	SPlayer;

	// Plays the single effect sound queued by the engine, if any
	public int PlaySoundList() {
		final char[]bSoundList=new char[10];
		final int nSoundNum;

		// The engine fills the buffer and returns how many sounds are queued. That count is
		// returned even when nothing is played: while loading, with no sound pool, when inactive,
		// or when more than one sound is queued.
		nSoundNum=engine.ddzgetsoundlist(bSoundList);
		if(loading==false&&MelsaliaApplication.getInstance().ddzsoundPool!=null) {
			if(engine.bActive==false) return nSoundNum;
			// Only a single queued sound with code 15..20 is played. Any other code returns
			// without playing.
			if(nSoundNum==1) {
				if(bSoundList[0]==15) MelsaliaApplication.getInstance().ddzsoundPool.play(69);
				else if(bSoundList[0]==16) MelsaliaApplication.getInstance().ddzsoundPool.play(68);
				else if(bSoundList[0]==17) MelsaliaApplication.getInstance().ddzsoundPool.play(76);
				else if(bSoundList[0]==18) MelsaliaApplication.getInstance().ddzsoundPool.play(77);
				else if(bSoundList[0]==19) MelsaliaApplication.getInstance().ddzsoundPool.play(78);
				else if(bSoundList[0]==20) MelsaliaApplication.getInstance().ddzsoundPool.play(79);
				else return nSoundNum;
			}
		}
		return nSoundNum;
	}
	
	public void RequestPlayerCard() {
		final char[]bPlayerInfo=new char[100];

		// Seats are numbered 1..3. Each seat's buffer holds the card count at [0] and card j at
		// [j+10], so card 1 is read from [11] and card 5 from [15].
		for(int i=1;i<=3;i++) {
			engine.ddzgetplayerinfo(i,bPlayerInfo);
			final OwnerPlayer SP=getPlayerBySeat(i);
			SP.CardNum=(int)(bPlayerInfo[0]);

			for(int j=1; j<=SP.CardNum; j++) {
				final TileInfo card=makeCard(bPlayerInfo[j+10]);
				CopyCard(SP.Card[j], card);
			}
		}
	}

	/**
	 * Hand slots are 1-based: index runs 1..CardNum, and GetSelect returns -1 when no card is
	 * under (x, y).
	 */
	public boolean SelectCard(final int x, final int y, final int selectCardType) {
		final int index=GetSelect(x, y);
		if(index==-1) return false;
		final OwnerPlayer player=SPlayer;
		if(player.CardNum==0) return false;
		// Any type other than 1 toggles a whole run. It assumes equal points sit next to each
		// other, so each scan stops at the first card that differs. Points 19 and 20 count as one
		// group, so toggling either flips both.
		if(selectCardType!=1) {
			player.ShowCard[index]=!player.ShowCard[index];
			for(int i=index-1; i>=1; i--) if(SPlayer.Card[i].Point==SPlayer.Card[index].Point) {
				SPlayer.ShowCard[i]=SPlayer.ShowCard[index];
			} else if(SPlayer.Card[index].Point==19||SPlayer.Card[index].Point==20) {
				if(SPlayer.Card[i].Point==19||SPlayer.Card[i].Point==20) {
					SPlayer.ShowCard[i]=SPlayer.ShowCard[index];
				} else {
					break;
				}
			} else {
				break;
			}
			for(int i=index+1; i<=SPlayer.CardNum; i++) if(SPlayer.Card[i].Point==SPlayer.Card[index].Point) {
				SPlayer.ShowCard[i]=SPlayer.ShowCard[index];
			} else if(SPlayer.Card[index].Point==19||SPlayer.Card[index].Point==20) {
				if(SPlayer.Card[i].Point==19||SPlayer.Card[i].Point==20) {
					SPlayer.ShowCard[i]=SPlayer.ShowCard[index];
				} else {
					break;
				}
			} else {
				break;
			}
			// PlayCard is rebuilt as the inverse of ShowCard and PlayCardNum is recounted, so the
			// two stay consistent after a group toggle. Example: with 5 cards and 2 toggled,
			// PlayCardNum becomes 3.
			SPlayer.PlayCardNum=0;
			for(int i=1;i<=SPlayer.CardNum;i++) {
				SPlayer.PlayCard[i]=!SPlayer.ShowCard[i];
				if(SPlayer.ShowCard[i]==false) SPlayer.PlayCardNum++;
			}
			return true;
		}
		// This starts a drag. The ShowCard state of slots 0..20 is saved in cardFlags, and the
		// touched slot is remembered as the drag origin.
		if(m_nSelectCardType==2) {
			bSelectMode=true;
			dragCardIndex=index;
			dealIndex=index;
			for(int i=0;i<21;i++) {
				cardFlags[i]=SPlayer.ShowCard[i];
			}
			return true;
		}
		// A single-card toggle updates PlayCardNum by one step instead of recounting, so it
		// depends on the count already matching PlayCard.
		player.ShowCard[index]= player.ShowCard[index]==false;
		if(player.ShowCard[index]) {
			player.PlayCardNum--;
			player.PlayCard[index]=false;
		} else {
			player.PlayCardNum++;
			player.PlayCard[index]=true;
		}
		return true;
	}

	public void SortPlayer(final OwnerPlayer player) {
		// Exchange sort over slots 1..CardNum. Two cards swap whenever BigCard says the earlier
		// one should move, so the final order follows BigCard. It costs about n²/2 comparisons,
		// which is fine for a hand.
		for(int i=1; i<player.CardNum; i++) {
			for(int j=i+1; j<=player.CardNum; j++) {
                if(BigCard(player.Card[i], player.Card[j])) {
					SwapCard(player, i, j);
				}
			}
		}
	}
	public void SortSPlayer(int Alterseat){
	}
	public void UserPlayCard() {
		// Only acts in deal state 4 while seat 1 is on turn. Buttons 5 to 7 are hidden before the
		// selection is copied into SendCard.
		if(dealState!=4) return;
		if(m_nWhoIsOnTurn!=1) return;
		buttons.GetButton(5).Visibled=false;
		buttons.GetButton(6).Visibled=false;
		buttons.GetButton(7).Visibled=false;
		for(int i=1;i<=SPlayer.CardNum;i++) {
			SPlayer.SendCard[i]=SPlayer.PlayCard[i];
		}
	}

    /**
     * After this runs, none of these bitmaps may be drawn. Some fields are set to null and others
     * keep their recycled reference.
     */
    public void destroyBitmap() {
        if(buttons !=null)
            buttons.destroy();
        if(gameBgrnd !=null) {
            gameBgrnd.recycle();
            gameBgrnd =null;
        }
        if(gameUp !=null) {
            gameUp.recycle();
            gameUp =null;
        }
        if(gameLogo !=null) {
            gameLogo.recycle();
            gameLogo =null;
        }
        if(backdropBitmap !=null) {
            backdropBitmap.recycle();
        }
        if(gameWin1 !=null) {
            gameWin1.recycle();
        }
        if(gameChengji !=null) {
            gameChengji.recycle();
            gameChengji =null;
        }
        if(gameDefen !=null) {
            gameDefen.recycle();
        }
        if(gameWin2 !=null) {
            gameWin2.recycle();
        }
        if(gameLose1!=null) {
            gameLose1.recycle();
        }
        if(gameLose2!=null) {
            gameLose2.recycle();
        }
        if(gameWinBanner !=null) {
            gameWinBanner.recycle();
        }
        if(gameLoseBanner !=null) {
            gameLoseBanner.recycle();
        }
        if(frameBitmap!=null)
            frameBitmap.recycle();
        if(gameTable !=null) {
            gameTable.recycle();
        }
        if(gameMenuBg!=null) {
            gameMenuBg.recycle();
        }
        if(gameAni1!=null) {
            gameAni1.recycle();
        }
        if(flagBitmap!=null) {
            flagBitmap.recycle();
        }
        if(gameAni3!=null) {
            gameAni3.recycle();
        }
        if(gameAlert!=null) {
            gameAlert.recycle();
        }
        if(gameCallBg!=null) {
            gameCallBg.recycle();
        }
        if(cardBitmap!=null) {
            cardBitmap.recycle();
        }
        if(gameDaoGold!=null) {
            gameDaoGold.recycle();
        }
        if(extraBitmap!=null) {
            extraBitmap.recycle();
        }
        Utils.recycle((Bitmap) null);
        if(gamePass!=null) {
            gamePass.recycle();
        }
        if(gameQiang!=null) {
            gameQiang.recycle();
        }
        if(gameBuqiang!=null) {
            gameBuqiang.recycle();
        }
        if(gameJiabei!=null) {
            gameJiabei.recycle();
        }
        if(gameBuJiabei!=null) {
            gameBuJiabei.recycle();
        }

        for(int i=0;i<gameCard.length;i++) {
            if(gameCard[i]!=null) {
                gameCard[i].recycle();
                gameCard[i]=null;
            }
        }
        for(int i=0;i<gameAvatar.length;i++) {
            if(gameAvatar[i]!=null) {
                gameAvatar[i].recycle();
            }
        }
        for(int i=0;i<backgroundImages.length;i++) {
            if(backgroundImages[i]!=null) {
                backgroundImages[i].recycle();
            }
        }

        for(int i=0;i<cardImages.length;i++) {
            if(cardImages[i]!=null) {
                cardImages[i].recycle();
            }
        }

    }

    public boolean getPlayerPass(final int seat) {
        return getPlayerBySeat(seat).Pass;
    }

    public void newbutton() {
        nWeight=engine.screenWidth;
        nHeight=engine.screenHeight;
        // GetButton indices follow the order of these calls, starting from the first
        // NewButton1280. Adding, removing or reordering a call shifts every index used elsewhere,
        // such as 5 to 7 in UserPlayCard.
        buttons=new BitButtonArray();
        buttons.NewButton1280(getResources(), 2131099730,"");
        buttons.NewButton1280(getResources(), 2131099723,"");
        buttons.NewButton1280(getResources(), 2131099681,"");

        buttons.NewButton1280(getResources(),2131099710,"");
        buttons.NewButton1280(getResources(),2131099718,"");
        buttons.NewButton1280(getResources(),2131099689,"");
        buttons.NewButton1280(getResources(),2131099675,"");

        buttons.NewButton1280(getResources(),2131099699,"");
        buttons.NewButton1280(getResources(),2131099896,"");
        buttons.NewButton1280(getResources(),2131099773,"");
        buttons.NewButton1280(getResources(),2131099774,"");
        buttons.NewButton1280(getResources(),2131100101,"");
        buttons.NewButton1280(getResources(),2131100099,"");
        buttons.NewButton1280(getResources(),2131099707,"");
        buttons.NewButton1280(getResources(),2131099678,"");
        buttons.NewButton1280(getResources(),2131099707,"");
        buttons.NewButton1280(getResources(),2131099678,"");
        buttons.NewButton1280(getResources(),2131099707,"");
        buttons.NewButton1280(getResources(),2131099678,"");
        buttons.NewButton1280(getResources(),2131099973,"");
        buttons.NewButton1280(getResources(),2131099775,"");
    }
	@Override
	public final void onDetachedFromWindow() {
		TLog.e("GameView","onDetachedFromWindow");

		// The engine lets go of this view before the bitmaps are recycled, so nothing reached
		// through the engine draws with recycled bitmaps.
		engine.releaseDdzGameView();
		destroyBitmap();

        MelsaliaApplication.getInstance().destroyddzSound();

		super.onDetachedFromWindow();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	// An upward fling plays the selected cards
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		int disy=(int)(e2.getY()-e1.getY());
		TLog.e("onFling", "dy="+disy);
		// A fling counts only if the finger moved more than 100 pixels vertically with negative Y
		// velocity, that is, upward. It does nothing when no card is marked in PlayCard.
		if(Math.abs(disy)>100) {
			if(velocityY<0) {
				boolean bHasPlay=false;
				for(int i=1;i<=SPlayer.CardNum;i++) {
					if(SPlayer.PlayCard[i]==true) bHasPlay=true;
				}
				if(bHasPlay==false) return false;
				playSelectedCards();
				bSelectMode=false;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		bneedredraw=true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		TLog.v("123", "GameView::surfaceCreated");
		// Each surface creation starts a fresh draw thread and a timer ticking every 100 ms with
		// no initial delay. surfaceDestroyed stops both, so the pair stays balanced.
		drawThread=new GameDrawThread2(getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();

		timer=new Timer();
		timer.schedule(new DdzGameTimerTask(this), 0, 100);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		boolean retry=true;
		TLog.v("123","GameView::surfaceDestroyed");
        drawThread.setFlag(false);
        // join is retried until it completes without interruption. This guarantees the draw thread
        // has ended before the surface goes away.
        while(retry) {
        	try {
        		drawThread.join();
        		retry=false;
        	} catch (InterruptedException e) {
        	}
        }
        timer.cancel();
        // Game state is saved locally only when not logged in.
        if(engine.bLoggedIn==false) {
        	engine.ddzsave();
        }
	}

	// Plays the voice for a played hand type and card point
	public void zhenrenyuyin(int nType,int nPoint,boolean isFemale) {
		// isFemale does not change which sound is played here.
		if(loading) return;
		if(MelsaliaApplication.getInstance().ddzsoundPool!=null) {
			if(engine.bActive==false) return ;
			switch (nType) {
			// Case 1 maps points 3..13 to sound nPoint+29, so 3 plays 32 and 13 plays 42. Points
			// 14, 16, 19 and 20 have their own sounds. Other points play nothing.
			case 1:
				if(nPoint==19)
					MelsaliaApplication.getInstance().ddzsoundPool.play(43);
				else if(nPoint==20)
					MelsaliaApplication.getInstance().ddzsoundPool.play(44);
				else if(nPoint==16)
					MelsaliaApplication.getInstance().ddzsoundPool.play(31);
				else if(nPoint==14)
					MelsaliaApplication.getInstance().ddzsoundPool.play(30);
				else if(nPoint>=3&&nPoint<=14)
					MelsaliaApplication.getInstance().ddzsoundPool.play(nPoint+29);
				break;
			// Case 2 maps points 3..13 to nPoint+44, so 3 plays 47. Points 14 and 16 are handled
			// separately.
			case 2:
				if(nPoint==16)
					MelsaliaApplication.getInstance().ddzsoundPool.play(46);
				else if(nPoint==14)
					MelsaliaApplication.getInstance().ddzsoundPool.play(45);
				else if(nPoint>=3&&nPoint<=14)
					MelsaliaApplication.getInstance().ddzsoundPool.play(nPoint+44);
				break;
			case 3:
				MelsaliaApplication.getInstance().ddzsoundPool.play(60);
				break;
			case 4:
				MelsaliaApplication.getInstance().ddzsoundPool.play(58);
				break;
			case 5:
				MelsaliaApplication.getInstance().ddzsoundPool.play(59);
				break;
			case 6:
				MelsaliaApplication.getInstance().ddzsoundPool.play(62);
				break;
			case 7:
				MelsaliaApplication.getInstance().ddzsoundPool.play(61);
				break;
			// Types 9 and 10 share one sound. Type 8 and unlisted types play nothing.
			case 9:
			case 10:
				MelsaliaApplication.getInstance().ddzsoundPool.play(65);
				break;
			case 11:
				MelsaliaApplication.getInstance().ddzsoundPool.play(66);
				break;
			case 12:
				MelsaliaApplication.getInstance().ddzsoundPool.play(67);
				break;
			default:
			}
		} // end if(MelsaliaApplication.getInstance().ddzsoundPool!=null)
	}
}
