package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.Utils;

import java.util.Timer;

/**
 * Surface view that draws the mahjong table and drives game timing from OnTimer, using the shared
 * engine and game state.
 */
public class GdGameView extends SurfaceView implements SurfaceHolder.Callback {
	public final GameEngine engine;
	public final GdGame game;

	public int hoverCard;
	public int animCounter;
	public boolean isTouchDown;
	public int actionTimer;
	public int actionCounter;
	public int dragStartY;
	public int animStep;
	public boolean adPending;

	public Timer frameTimer;
	public final char[] charBuffer;

	public final boolean[] playerDone = new boolean[4];
	public boolean handAnimating;
	public Bitmap backgroundBitmap;
	public Bitmap cursorBitmap;
	public Bitmap caiShenMarker;
	public Bitmap background;
	public Bitmap panelBitmap;
	public Bitmap chatBitmap;
	public Bitmap disabledTileOverlay;
	public Bitmap bottomHintBitmap = null;
	public Bitmap bgBitmap = null;
	public Bitmap cachedOverlayBitmap = null;
	public Bitmap frameBitmap;

	public Bitmap tileBitmap;
	public Bitmap dealerBitmap;
	public Bitmap bankerBitmap;
	public Bitmap resultBitmap;
	public Bitmap caiShenBitmap;
	public Bitmap eastBitmap;
	public Bitmap arrowBitmap2;

	public Bitmap actionBitmaps2[];
	public Bitmap extraBitmaps[];
	public Bitmap tileBitmaps[];
	public Bitmap digitBitmaps[];
	public Bitmap cornerBitmaps[];
	public Bitmap buttonBitmaps[];
	public Bitmap dealTileImages[];

	public BitButtonArray buttons;
	public BitButtonArray secondaryButtons;

	public Bitmap iconBitmap;
	public Bitmap bubbleLeft;
	public Bitmap bubbleRight;
	public Bitmap boardBitmaps[];
	public Bitmap actionBitmaps[];
	public Bitmap tableBackground;
	public Bitmap normalBgBitmap;
	public Bitmap bottomBitmaps[];
	public Bitmap arrowBitmap;
	public Bitmap coinBitmap;

	/**
	 * The order of NewButton1280 calls fixes each button's index. For example, GetButton(3) is the
	 * quit button and is used in OnTimer as a game-state check, so inserting or reordering entries
	 * shifts every index.
	 */
	public void InitButton(){
		buttons = new BitButtonArray();
		buttons.NewButton1280(getResources(), R.drawable.button_jixuyouxi, "");
		buttons.NewButton1280(getResources(), R.drawable.button_ready, "");
		buttons.NewButton1280(getResources(), R.drawable.button_invite, "");
		buttons.NewButton1280(getResources(), R.drawable.button_quit, "");
		buttons.NewButton1280(getResources(), R.drawable.button_chapai, "");
		buttons.NewButton1280(getResources(), R.drawable.button_jiangyi_3touzi, "");
		buttons.NewButton1280(getResources(), R.drawable.button_chi, "");
		buttons.NewButton1280(getResources(), R.drawable.button_jiangyi_avat, "");
		buttons.NewButton1280(getResources(), R.drawable.button_gang, "");
		buttons.NewButton1280(getResources(), R.drawable.button_qi, "");
		buttons.NewButton1280(getResources(), R.drawable.rightbtn_chat, "");
		buttons.NewButton1280(getResources(), R.drawable.button_type_option1, "");
		buttons.NewButton1280(getResources(), R.drawable.button_type_option1, "");
		buttons.NewButton1280(getResources(), R.drawable.button_type_option1, "");
		buttons.NewButton1280(getResources(), R.drawable.button_type_option3, "");
		buttons.NewButton1280(getResources(), R.drawable.button_default_game_list_record, "");
		buttons.NewButton1280(getResources(), R.drawable.button_game_list_back, "");
		buttons.NewButton1280(getResources(), R.drawable.btn_kan_game_list_record, "");
		buttons.NewButton1280(getResources(), R.drawable.gameui_main_reward_icon, "");

		secondaryButtons = new BitButtonArray();
		secondaryButtons.NewButton1280(getResources(), R.drawable.male2, "");
		secondaryButtons.NewButton1280(getResources(), R.drawable.button_option1, "");
		secondaryButtons.NewButton1280(getResources(), R.drawable.button_option1, "");
		secondaryButtons.NewButton1280(getResources(), R.drawable.button_option1, "");
		secondaryButtons.NewButton1280(getResources(), R.drawable.button_option1, "");
	}
	/**
	 * Ids 1 to 12 select huapai1 to huapai12. Any other id, including 0 and negatives, falls back
	 * to huapai1.
	 */
	public Bitmap InitRole(int id){
		if(id == 0x1)
			return  From1280(getResources(), R.drawable.huapai1);
		else if(id == 0x2)
			return  From1280(getResources(), R.drawable.huapai2);
		else if(id == 0x3)
			return  From1280(getResources(), R.drawable.huapai3);
		else if(id == 0x4)
			return  From1280(getResources(), R.drawable.huapai4);
		else if(id == 0x5)
			return  From1280(getResources(), R.drawable.huapai5);
		else if(id == 0x6)
			return  From1280(getResources(), R.drawable.huapai6);
		else if(id == 0x7)
			return  From1280(getResources(), R.drawable.huapai7);
		else if(id == 0x8)
			return  From1280(getResources(), R.drawable.huapai8);
		else if(id == 0x9)
			return  From1280(getResources(), R.drawable.huapai9);
		else if(id == 0xA)
			return  From1280(getResources(), R.drawable.huapai10);
		else if(id == 0xB)
			return  From1280(getResources(), R.drawable.huapai11);
		else if(id == 0xC)
			return  From1280(getResources(), R.drawable.huapai12);
		else
			return  From1280(getResources(), R.drawable.huapai1);
	}

	public void JoyDraw(Canvas canvas, Bitmap bm, float x, float y, Paint p) {
		if (canvas == null || bm == null) return;
		if (bm.isRecycled()) return;
		canvas.drawBitmap(bm, x, y, null);
	}

	/**
	 * An alpha of 120 out of 255 draws the bitmap at roughly 47% opacity. The passed paint is not
	 * used.
	 */
	public void JoyDrawBlend(Canvas canvas, Bitmap bm, float x, float y, Paint p) {
		if (canvas == null || bm == null) return;
		if (bm.isRecycled()) return;
		Paint bp = new Paint();
		bp.setAlpha(120);
		canvas.drawBitmap(bm, x, y, bp);
	}
	/**
	 * When logged in, it polls the engine's network timer. Otherwise it runs the local timer, with
	 * separate deal, dice and blink pacing.
	 */
	public void OnTimer() {
		if (engine.bLoggedIn) {
			// animStep is not reset here, so once it reaches 5 every later tick runs this block.
			if (++animStep >= 5) {
				int gTimer = engine.gdonnettimer();

				// A result of 2 means player actions changed. Only the first four entries of the
				// 10-char buffer are copied, one per seat.
				if (gTimer == 2) {
					char[] pStatus = new char[10];
					engine.gdgetplayeraction(pStatus);
					for (int k = 0; k < 4; k++)
						game.players[k].action = pStatus[k];
					engine.bneedgameredraw = true;
				}
				hoverCard++;
				if (hoverCard >= 10) {
					hoverCard = 0;
					actionTimer++;
					// actionTimer is reset to 0 and compared with 1, so gdontime runs every 10th
					// tick of hoverCard.
					if (actionTimer >= 1) {
						actionTimer = 0;
						dragStartY = engine.gdontime();
						// A zero from gdontime while nLastDiscard is 1 triggers an automatic move
						// for the local seat.
						if (dragStartY == 0 && game.nLastDiscard == 1) {
							if (game.nCurrentTurn == 0) {
								if (buttons.GetButton(3).Visibled) {
									// Messages are 129 chars and fully zeroed. Index 0 holds the
									// command and index 3 its argument; here command 0x01 has
									// argument 0.
									char[] msg = new char[129];
									for (int i = 0; i < 129; i++)
										msg[i] = 0x00;
									msg[0] = 0x01;
									msg[3] = 0x00;
									engine.gdsendmsg(msg);
									GetGameInfo();
								}
								else {
									if (game.bInitialized) {
										// The hand tile is copied into PlayedMj before encoding,
										// so the sent discard and the local played tile match.
										game.players[0].PlayedMj.first = game.players[0].HandMj.first;
										game.players[0].PlayedMj.second = game.players[0].HandMj.second;
										char[] msg = new char[129];
										for (int i = 0; i < 129; i++)
											msg[i] = 0x00;
										msg[0] = 0x02;
										msg[3] = (char) MjToChar(game.players[0].PlayedMj);
										engine.gdsendmsg(msg);
										GetGameInfo();
									}
								}
							}
							else {
								if (buttons.GetButton(3).Visibled) {
									char[] msg = new char[129];
									for (int i = 0; i < 129; i++)
										msg[i] = 0x00;
									msg[0] = 0x01;
									msg[3] = 0x00;
									engine.gdsendmsg(msg);
									GetGameInfo();
								}
							}
						}
						engine.bneedgameredraw = true;
					}
				}
			}
		} else {
			hoverCard++;
			// the dice stage advances the counter twice per tick
			if (game.nLastDiscard == 3)
				hoverCard++;
			// The deal animation advances every 5 ticks, otherwise every timerInterval ticks. In
			// the dice stage the double increment halves that, e.g. 5 becomes 3 ticks.
			if (game.m_bFapaiAni && hoverCard >= 5 ||
					!game.m_bFapaiAni && hoverCard >= engine.timerInterval) {
				hoverCard = 0;
				animCounter++;
				// animCounter cycles from 0 to 11. With button 3 visible, a redraw is requested at
				// 7 and at the wrap, giving two redraws per cycle.
				if (animCounter >= 12) {
					animCounter = 0;
					if (buttons.GetButton(3).Visibled)
						engine.bneedgameredraw = true;
				} else {
					if (buttons.GetButton(3).Visibled && animCounter == 7)
						engine.bneedgameredraw = true;
				}
				boolean playerChoosing = false;
				for (int j = 0; j < 4; j++) {
					if (game.players[j].action == 0x03)
						playerChoosing = true;
				}
				// while a player is choosing an action, poll only every third tick
				if (!playerChoosing || ++actionCounter >= 3) {
					actionCounter = 0;
					int gt = engine.gdontimer();
					if (gt == 1) {
						GetGameInfo();
					} else if (gt == 2) {
						char[] ps = new char[10];
						engine.gdgetplayeraction(ps);
						for (int k = 0; k < 4; k++)
							game.players[k].action = ps[k];
						engine.bneedgameredraw = true;
					}
				}
			}
		}
	}
	/**
	 * The sound list is always fetched first, so the entry is consumed even when nothing plays.
	 * The engine's return value is passed back, except that an out-of-range seat returns 0.
	 */
	public int PlaySoundList() {
		char[] soundInfo = new char[10];
		int ret = engine.gdgetsoundlist(soundInfo);
		if (handAnimating) return ret;
		if (MelsaliaApplication.getInstance().soundPool == null) return ret;
		if (ret == 1) {
			// soundInfo[1] is a seat index into cardIds and must be 0 to 3.
			if (soundInfo[1] < 0 || soundInfo[1] >= 4) return 0;
			// cardIds values of 6 and above select the male voice set.
			boolean maleSound = engine.cardIds[soundInfo[1]] >= 6;
			if (soundInfo[0] == 0x12) {
				char s1 = soundInfo[2];
				char s2 = soundInfo[3];
				if (maleSound) zhenrenyuyin(s1, s2, true);
				else zhenrenyuyin(s1, s2, false);
			} else if (soundInfo[0] == 0x11) {
			} else if (soundInfo[0] == 0x01 || soundInfo[0] == 0x02) {
				if (engine.bActive) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(110);
					else
						MelsaliaApplication.getInstance().soundPool.play(69);
				}
			} else if (soundInfo[0] == 0x03) {
				if (engine.bActive) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(114);
					else
						MelsaliaApplication.getInstance().soundPool.play(73);
				}
			} else if (soundInfo[0] == 0x04) {
				if (engine.bActive) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(111);
					else
						MelsaliaApplication.getInstance().soundPool.play(70);
				}
			} else if (soundInfo[0] == 0x05) {
				if (engine.bActive) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(113);
					else
						MelsaliaApplication.getInstance().soundPool.play(72);
				}
			} else if (soundInfo[0] == 0) {
				if (engine.bActive) {
					if (maleSound)
						MelsaliaApplication.getInstance().soundPool.play(108);
					else
						MelsaliaApplication.getInstance().soundPool.play(67);
				}
			}
		}
		return ret;
	}

	/**
	 * Recycles every bitmap but leaves the fields set. Later draws depend on the isRecycled checks
	 * in the draw helpers, and no bitmap may be used after this.
	 */
	public void destroyBitmap() {
		if (buttons != null) buttons.destroy();
		if(secondaryButtons != null)secondaryButtons.destroy();
		if (bgBitmap != null) bgBitmap.recycle();
		Utils.recycle(cachedOverlayBitmap);
		if (cursorBitmap != null) cursorBitmap.recycle();
		if (caiShenMarker != null) caiShenMarker.recycle();
		if (panelBitmap != null) panelBitmap.recycle();
		if (chatBitmap != null) chatBitmap.recycle();
		if (disabledTileOverlay != null) disabledTileOverlay.recycle();
		if (dealerBitmap != null) dealerBitmap.recycle();
		if (caiShenBitmap != null) caiShenBitmap.recycle();
		if (tableBackground != null) tableBackground.recycle();
		if (normalBgBitmap != null) normalBgBitmap.recycle();
		if (resultBitmap != null) resultBitmap.recycle();
		if (bankerBitmap != null) bankerBitmap.recycle();
		if (bottomHintBitmap != null) bottomHintBitmap.recycle();
		if (background != null) background.recycle();
		Utils.recycle(frameBitmap);
		if (backgroundBitmap != null) backgroundBitmap.recycle();
		if (bubbleRight != null) bubbleRight.recycle();
		if (bubbleLeft != null) bubbleLeft.recycle();
		if (arrowBitmap != null) arrowBitmap.recycle();
		if (coinBitmap != null) coinBitmap.recycle();
		if (extraBitmaps != null) {
			for (int i = 0; i < extraBitmaps.length; i++) {
				if (extraBitmaps[i] != null) extraBitmaps[i].recycle();
			}
		}
		if (buttonBitmaps != null) {
			for (int i = 0; i < buttonBitmaps.length; i++) {
				if (buttonBitmaps[i] != null) buttonBitmaps[i].recycle();
			}
		}
		if (dealTileImages != null) {
			for (int i = 0; i < dealTileImages.length; i++) {
				if (dealTileImages[i] != null) dealTileImages[i].recycle();
			}
		}
		if (tileBitmaps != null) {
			for (int i = 0; i < tileBitmaps.length; i++) {
				if (tileBitmaps[i] != null) tileBitmaps[i].recycle();
			}
		}
		if (bottomBitmaps != null) {
			for (int i = 0; i < bottomBitmaps.length; i++) {
				if (bottomBitmaps[i] != null) bottomBitmaps[i].recycle();
			}
		}
		if (actionBitmaps2 != null) {
			for (int i = 0; i < actionBitmaps2.length; i++) {
				if (actionBitmaps2[i] != null) actionBitmaps2[i].recycle();
			}
		}
		if (boardBitmaps != null) {
			for (int i = 0; i < boardBitmaps.length; i++) {
				if (boardBitmaps[i] != null) boardBitmaps[i].recycle();
			}
		}
		if (actionBitmaps != null) {
			for (int i = 0; i < actionBitmaps.length; i++) {
				if (actionBitmaps[i] != null) actionBitmaps[i].recycle();
			}
		}
		if (cornerBitmaps != null) {
			for (int i = 0; i < cornerBitmaps.length; i++) {
				if (cornerBitmaps[i] != null) cornerBitmaps[i].recycle();
			}
		}
		if (digitBitmaps != null) {
			for (int i = 0; i < digitBitmaps.length; i++) {
				if (digitBitmaps[i] != null) digitBitmaps[i].recycle();
			}
		}
		Utils.recycle(tileBitmap);
		Utils.recycle(eastBitmap);
		Utils.recycle(arrowBitmap2);
		Utils.recycle(iconBitmap);
	}
	/**
	 * A scaled copy is created on every call and recycled at the end. The rotation pivot uses the
	 * unscaled centre. For example, with a 100x60 bitmap and f=0.5, a 50x30 copy is rotated about
	 * (50+x, 30+y).
	 */
	public void drawByScale(Canvas canvas, Bitmap bitmap, float x, float y, float f, boolean flag, float angle) {
		if (canvas != null && bitmap != null) {
			if (bitmap.isRecycled())
				return;
			Matrix matrix = new Matrix();
			matrix.postScale(f, f);
			Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			Matrix m = new Matrix();
			int m_x = bitmap.getWidth() / 2;
			int m_y = bitmap.getHeight() / 2;
			m.postTranslate(-m_x, -m_y);
			m.postRotate(angle);
			m.postTranslate(m_x + x, m_y + y);
			// The flag draws at alpha 120. An angle of 0 skips the matrix and draws at (x, y).
			if (flag) {
				Paint paint = new Paint();
				paint.setAlpha(120);
				if (angle == 0.0f) {
					canvas.drawBitmap(bitmap2, x, y, paint);
				} else {
					canvas.drawBitmap(bitmap2, m, paint);
				}
			} else {
				if (angle == 0.0f) {
					canvas.drawBitmap(bitmap2, x, y, null);
				} else {
					canvas.drawBitmap(bitmap2, m, null);
				}
			}
			bitmap2.recycle();
		}
	}

	/**
	 * setScale replaces the contents of the returned matrix. Translating by the width after
	 * flipping places the mirrored image at x to x+width.
	 */
	public void drawMirrorBitmap(Canvas canvas, Bitmap bitmap, float x, float y, float f) {
		if (canvas != null && bitmap != null) {
			if (bitmap.isRecycled())
				return;
			Matrix matrix = canvas.getMatrix();
			// The f parameter is not used.
			matrix.setScale(-1f, 1f);
			matrix.postTranslate(bitmap.getWidth() + x, y);
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * Rotates about the bitmap's centre. For example, a 40x40 bitmap at (10, 10) pivots around
	 * (30, 30).
	 */
	public void drawRotateBitmap(Canvas canvas, Bitmap bitmap, float x, float y, float angle) {
		if (canvas != null && bitmap != null) {
			if (bitmap.isRecycled())
				return;
			Matrix matrix = new Matrix();
			int m_x = bitmap.getWidth() / 2;
			int m_y = bitmap.getHeight() / 2;
			matrix.postTranslate(-m_x, -m_y);
			matrix.postRotate(angle);
			matrix.postTranslate(m_x + x, m_y + y);
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * isTouchDown latches once per dice stage, so the sound and message 22 fire once. It is
	 * cleared whenever nLastDiscard leaves 3.
	 */
	public void drawSezi(Canvas canvas) {
		if (game.nLastDiscard != 3) {
			isTouchDown = false;
			return;
		}
		if (game.nLastDiscard == 3 && game.nDiceTotal >= 0 && !isTouchDown) {
			isTouchDown = true;
			if (engine.bActive)
				MelsaliaApplication.getInstance().soundPool.play(20);

			// adPending is set here together with the engine message, and only the first frame of
			// each dice stage sets it.
			adPending = true;

			engine.handler.sendEmptyMessage(22);
		}
		if (game.nLastDiscard == 3 && game.nDiceTotal >= 0) {
			// dx and dy hold one position per animation frame, 0 to 9, scaled from base
			// coordinates.
			int dx[] = new int[10];
			dx[0] = Utils.changePix_X(92);
			int dy[] = {Utils.changePix_Y(59), Utils.changePix_Y(76), Utils.changePix_Y(94),
					Utils.changePix_Y(130), Utils.changePix_Y(174), Utils.changePix_Y(202),
					Utils.changePix_Y(220), Utils.changePix_Y(238), Utils.changePix_Y(254),
					Utils.changePix_Y(255)};
			dx[1] = Utils.changePix_X(114);
			dx[2] = Utils.changePix_X(126);
			dx[3] = Utils.changePix_X(141);
			dx[4] = Utils.changePix_X(186);
			dx[5] = Utils.changePix_X(212);
			dx[6] = Utils.changePix_X(233);
			dx[7] = Utils.changePix_X(258);
			dx[8] = Utils.changePix_X(287);
			dx[9] = Utils.changePix_X(325);

			int addx = Utils.changePix_X(120);


			// Totals 0 to 9 are animation frames. Totals 10 to 14 show the two final dice faces,
			// and 15 and above draw nothing.
			if (game.nDiceTotal < 10) {
				JoyDraw(canvas, dealTileImages[game.nDiceTotal], dx[game.nDiceTotal], dy[game.nDiceTotal], null);
			} else if (game.nDiceTotal >= 10 && game.nDiceTotal < 15) {
				// Pips 1 to 6 map to buttonBitmaps indices 0 to 5. Out-of-range values are skipped
				// rather than drawn.
				if (game.sezipoint[0] >= 1 && game.sezipoint[0] <= 6)
					JoyDraw(canvas, buttonBitmaps[game.sezipoint[0] - 1], addx + Utils.changePix_X(218), Utils.changePix_Y(221), null);

				if (game.sezipoint[1] >= 1 && game.sezipoint[1] <= 6)
					JoyDraw(canvas, buttonBitmaps[game.sezipoint[1] - 1], addx + Utils.changePix_X(215), Utils.changePix_Y(282), null);
			}
		}
	}
}
