package net.melsalia.hkmj;

import util.LayoutUtil;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

import app.ddz.draw.TileInfo;

import layout.CardLayout;
import java.util.Timer;

@SuppressLint("WrongCall") 
public class DdzGameView extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener {
	public Timer timer;// 计时器
	public Bitmap gameBgrnd; // 背景图片
	public Bitmap[] backgroundImages; // 数字位图
	public Bitmap[] cardImages; // 时钟数字位图，第10张为负号
	public Bitmap[] gameCard; //用牌图片
	public Bitmap gamePass; // "不叫/不要"位图
	public Bitmap gameDefen; // 得分位图

	public final int[] backYs;


	public int nWeight; // 宽度
	public int nHeight; // 高度
	public int nCardWeight; // 牌的宽度
	public int nCardWeightEW;
	public int nCardBackWeight; // 牌背的宽度
	public int SHEIGHT;
	public int dealState;
	public boolean autoPlayEnabled;
	public int adState;
	public int owner;//地主
	public int callState;


	// 绘制时钟数字，负数先画负号
	public void DrawClockNum(Canvas canvas, int nNum, int x, int y) {
		if (nNum < 0) {
			nNum = -nNum;
			// Slot 10 of cardImages holds the minus sign. The digits then move right by one digit
			// width.
			Bitmap bt = cardImages[10];
			cardImages[0].getWidth();
			JoyDraw(canvas, bt, x, y - Utils.changePix_Y(6), null);
			x = x + cardImages[0].getWidth();
		}

		int[] DrawNum = new int[10];
		int printpos, lastprint;
		for (int i = 0; i < 10; ++i)
			DrawNum[i] = 0;

		// Only six digits fit. A value of 1,000,000 or more draws no digits, but a leading minus
		// sign has already been drawn.
		if (nNum >= 1000000)
			return;
		// This splits the value into six decimal digits. For example, 12034 gives [5..0] =
		// 0,1,2,0,3,4.
		DrawNum[5] = nNum / 100000;
		DrawNum[4] = (nNum - 100000 * DrawNum[5]) / 10000;
		DrawNum[3] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4]) / 1000;
		DrawNum[2] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4] - 1000
				* DrawNum[3]) / 100;
		DrawNum[1] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4] - 1000
				* DrawNum[3] - 100 * DrawNum[2]) / 10;
		DrawNum[0] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4]
				- 1000 * DrawNum[3] - 100 * DrawNum[2] - 10 * DrawNum[1]) % 10;

		lastprint = 0;
		for (int i = 5; i >= 0; --i) {
			printpos = DrawNum[i];
			if (printpos < 0 || printpos > 9)
				continue;
			// Leading zeros are skipped. Once one digit is drawn, later zeros are drawn too, and
			// the ones digit is always drawn, so 0 shows as "0".
			if (lastprint > 0 || printpos > 0 || i == 0) {
				Bitmap bt = cardImages[printpos];
				JoyDraw(canvas, bt, LayoutUtil.offsetByWidth(cardImages[0],lastprint, x), y - Utils.changePix_Y(6),
						null);
				lastprint++;
			}
		}
	}

	// 显示得分，负数先画负号
	public void DrawDefen(Canvas canvas, int nNum, int x, int y, int nLeave) {
		Paint paint = new Paint();
		paint.setAlpha(nLeave);
		if (nNum < 0) {
			nNum = -nNum;
			canvas.save();
			canvas.clipRect(x, y, LayoutUtil.addWidthPart(gameDefen,12, x), y
					+ gameDefen.getHeight());
			// The image is shifted left by one cell so that only the minus cell shows through the
			// one-cell clip.
			JoyDraw(canvas, gameDefen, x - gameDefen.getWidth() / 12, y, null); // 画"负号"
			canvas.restore();
			x = LayoutUtil.addWidthPart(gameDefen,12, x);
		} else {
			canvas.save();
			canvas.clipRect(x, y, LayoutUtil.addWidthPart(gameDefen,12, x), y
					+ gameDefen.getHeight());
			JoyDraw(canvas, gameDefen, x, y, null);
			canvas.restore();
			x = LayoutUtil.addWidthPart(gameDefen,12, x);
		}

		int[] DrawNum = new int[10];
		int printpos, lastprint;
		for (int i = 0; i < 10; ++i)
			DrawNum[i] = 0;
		if (nNum >= 1000000)
			return;
		DrawNum[5] = nNum / 100000;
		DrawNum[4] = (nNum - 100000 * DrawNum[5]) / 10000;
		DrawNum[3] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4]) / 1000;
		DrawNum[2] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4] - 1000
				* DrawNum[3]) / 100;
		DrawNum[1] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4] - 1000
				* DrawNum[3] - 100 * DrawNum[2]) / 10;
		DrawNum[0] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4]
				- 1000 * DrawNum[3] - 100 * DrawNum[2] - 10 * DrawNum[1]) % 10;

		// gameDefen is a strip of 12 equal cells. Cell 0 is the minus sign, cell 1 is the score
		// label, and digit d sits in cell d + 2.
		float onewidth = gameDefen.getWidth() / 12;

		lastprint = 0;
		for (int i = 5; i >= 0; --i) {
			printpos = DrawNum[i];
			if (printpos < 0 || printpos > 9)
				continue;
			if (lastprint > 0 || printpos > 0 || i == 0) {
				canvas.save();
				int l = (int) (lastprint * onewidth) + x;
				canvas.clipRect(l, y, l + onewidth, y
						+ gameDefen.getHeight());
				// The image is shifted so that cell printpos + 2 lands in this one-cell clip. For
				// example, digit 3 shifts it by 5 cells.
				JoyDraw(canvas, gameDefen, l - (printpos + 2) * onewidth, y,
						null);
				canvas.restore();
				lastprint++;
			}
		}
	}

	// 绘制数字
	public void DrawNum(Canvas canvas, int nNum, int x, int y) {
		// Negative values are drawn as yellow text, not with the digit bitmaps.
		if (nNum < 0) {
			Paint paint = new Paint();
			paint.setTextSize(Utils.changePix_X_1280(30));
			paint.setAntiAlias(true);
			paint.setColor(Color.YELLOW);

			canvas.drawText(Integer.toString(nNum), x,
					y + Utils.changePix_Y(20), paint);
		} else {

			int[] DrawNum = new int[10];
			int printpos, lastprint;
			for (int i = 0; i < 10; ++i)
				DrawNum[i] = 0;

			if (nNum >= 1000000)
				return;
			DrawNum[5] = nNum / 100000;
			DrawNum[4] = (nNum - 100000 * DrawNum[5]) / 10000;
			DrawNum[3] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4]) / 1000;
			DrawNum[2] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4] - 1000
					* DrawNum[3]) / 100;
			DrawNum[1] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4] - 1000
					* DrawNum[3] - 100 * DrawNum[2]) / 10;
			DrawNum[0] = (nNum - 100000 * DrawNum[5] - 10000 * DrawNum[4]
					- 1000 * DrawNum[3] - 100 * DrawNum[2] - 10 * DrawNum[1]) % 10;
			lastprint = 0;
			for (int i = 5; i >= 0; --i) {
				printpos = DrawNum[i];
				if (printpos < 0 || printpos > 9)
					continue;
				if (lastprint > 0 || printpos > 0 || i == 0) {
					Bitmap bt = backgroundImages[printpos];
					JoyDraw(canvas, bt, LayoutUtil.offsetByWidth(backgroundImages[0],lastprint, x), y - Utils.changePix_Y(6),
							null);
					lastprint++;
				}
			}
		}
	}

	// 绘制各玩家打出的牌
	public void DrawPlayed(Canvas canvas) {
		int wstart = 0;
		int PlayedY = 0;
		int space = 0;
		int space1 = 0;
		int ListNum = 0;
		OwnerPlayer player = null;

		if (nWeight > 480) {
			PlayedY = Utils.changePix_Y(140);
			space = Utils.changePix_X(25);
			space1 = Utils.changePix_X(20);
		} else {
			PlayedY = Utils.changePix_Y(140);
			space = 20;
			space1 = 15;
		}

		// Drawing happens only when callState is seat 1, 2 or 3. Drawing starts at the next seat
		// and goes round all three seats once.
		if (callState < 1 || callState > 3) {
			return;
		}

		ListNum = GetNextPlayer(callState);

		for (int i = 1; i <= 3; ++i) {
			player = getPlayerBySeat(ListNum);
			// A player who passed shows the "不叫/不要" image instead of cards.
			if (player.Pass) {
				wstart = 0;
				PlayedY = 0;
				switch (ListNum) {
				case 1:// 我
					wstart = LayoutUtil.centerStart(60, nWeight, 2);
					PlayedY = nHeight-SHEIGHT-Utils.changePix_Y(40);
					if (nWeight >= 800) {
						PlayedY -= Utils.changePix_Y(10);
					}
					break;
				case 2:// 右
					wstart = nWeight - nCardBackWeight
							- Utils.changePix_X(40) - gamePass.getWidth();
					PlayedY = Utils.changePix_Y(140);

					break;
				case 3:// 左
					wstart = Utils.changePix_X(35) + nCardBackWeight;
					PlayedY = Utils.changePix_Y(140);
					break;
				default:

					break;
				}
				JoyDraw(canvas, gamePass, wstart, PlayedY, null);
			} else {

				switch (ListNum) {
				case 1:// 我
					// Your own played cards are centred, using the width of the spread, space
					// times the gaps between cards.
					wstart = LayoutUtil.centerStart(60, nWeight- space * (player.SendCardNum - 1),2);
					PlayedY = nHeight-SHEIGHT-Utils.changePix_Y(80)-Utils.changePix_Y(30);
					break;
				case 2:// 右

					// Right seat: cards are anchored from the right edge so the row grows
					// leftwards. A single card uses the wider space gap.
					if (player.SendCardNum == 1) {
						wstart = nWeight - nCardBackWeight - space
								- nCardWeightEW;
					} else {
						wstart = nWeight - nCardBackWeight - (player.SendCardNum - 1) * space1
								- nCardWeightEW;
					}
					wstart = wstart - Utils.changePix_X(40);
					PlayedY = Utils.changePix_Y(140);
					PlayedY = PlayedY - Utils.changePix_Y(20);

					break;
				case 3:// 左
					wstart = Utils.changePix_X(35) + nCardBackWeight;
					PlayedY = Utils.changePix_Y(140);
					PlayedY = PlayedY - Utils.changePix_Y(20);
					break;
				default:
					wstart = 0;
					PlayedY = 0;
					break;
				}
				if (ListNum == 1) {
							// PlayedCard is 1-based, from 1 to SendCardNum. The landlord mark goes
							// on the last card only.
							for (int n = 1; n <= player.SendCardNum; n++) {
								TileInfo card = player.PlayedCard[n];
								int i_linex = CardLayout.stepPosition(n, 1, space, wstart);
								DrawSmallCard(canvas, card, i_linex, PlayedY, true);
								if (n == player.SendCardNum && ListNum == owner) {
									DrawSmallCardDiZhu(canvas, i_linex, PlayedY);
								}
							}


				} else {
					for (int n = 1; n <= player.SendCardNum; n++) {
						// While dealState is 5 and adState is at least 16, the side seats' cards
						// are lowered by 30 scaled pixels.
						if (dealState == 5
								&& adState >= 16) {
							int t = 30;
							TileInfo card = player.PlayedCard[n];
							int i_linex = CardLayout.stepPosition(n, 1, space1, wstart);
							DrawSmallCard(canvas, card, i_linex, PlayedY
									+ Utils.changePix_Y(t), true);
							if (n == player.SendCardNum && ListNum == owner) {
								DrawSmallCardDiZhu(canvas, i_linex, PlayedY
										+ Utils.changePix_Y(t));
							}

						} else {
							TileInfo card = player.PlayedCard[n];
							int i_linex = CardLayout.stepPosition(n, 1, space1, wstart);
							DrawSmallCard(canvas, card, i_linex, PlayedY, true);
							if (n == player.SendCardNum && ListNum == owner) {
								DrawSmallCardDiZhu(canvas, i_linex, PlayedY);
							}
						}
					}
				}

			}
			ListNum = GetNextPlayer(ListNum);
		}
	}

	public void DrawPlayed3D(Canvas canvas) {
		int PlayedY = 0;
		int wstart = 0;
		int ListNum = 0;
		OwnerPlayer player = null;
		PlayedY = Utils.changePix_Y(140);
		// The positions in this layout are offsets from the centred background image.
		int gameBgrnd_x = LayoutUtil.centerBitmapStart(gameBgrnd,nWeight, 2);
		int gameBgrnd_y = (nHeight - gameBgrnd.getHeight()) / 2;
		PlayedY = PlayedY + gameBgrnd_y;

		if (callState < 1 || callState > 3) {
			return;
		}

		ListNum = GetNextPlayer(callState);
		for (int i = 1; i <= 3; ++i) {
			player = getPlayerBySeat(ListNum);
			if (player.Pass) {
				wstart = 0;
				PlayedY = 0;
				switch (ListNum) {
				case 1:// 我
					wstart = LayoutUtil.centerStart(38, nWeight, 2);
					PlayedY = nHeight-SHEIGHT-Utils.changePix_Y(40);
					if (nWeight >= 800) {
						PlayedY -= Utils.changePix_Y(10);
					}
					break;
				case 2:// 右
					wstart = gameBgrnd_x + Utils.changePix_X(602);
					PlayedY = gameBgrnd_y+Utils.changePix_Y(141);

					break;
				case 3:// 左
					wstart = gameBgrnd_x + Utils.changePix_X(117);
					PlayedY = gameBgrnd_y+Utils.changePix_Y(141);
					break;
				default:

					break;
				}
				JoyDraw(canvas, gamePass, wstart, PlayedY, null);
			} else {

				switch (ListNum) {
				case 1:// 我
					wstart = (nWeight - Utils.changePix_X(10) * player.SendCardNum - nCardWeight)/2;
					PlayedY = nHeight-SHEIGHT-Utils.changePix_Y(80)-Utils.changePix_Y(30);
					break;
				case 2:// 右

					if (player.SendCardNum == 1) {
						wstart = gameBgrnd_x +Utils.changePix_X(680);
					} else {
						wstart = gameBgrnd_x +Utils.changePix_X(700) 
								- (player.SendCardNum - 1) * Utils.changePix_X(20);
					}
					PlayedY = gameBgrnd_y + Utils.changePix_Y(140);
					wstart = wstart - nCardWeightEW;
					PlayedY = PlayedY - Utils.changePix_Y(20);
					break;
				case 3:// 左
					wstart = Utils.changePix_X(114);
					PlayedY = gameBgrnd_y + Utils.changePix_Y(140);
					PlayedY = PlayedY - Utils.changePix_Y(20);
					break;
				default:
					wstart = 0;
					PlayedY = 0;
					break;
				}
				if (ListNum == 1) {
					for (int n = 1; n <= player.SendCardNum; n++) {
						TileInfo card = player.PlayedCard[n];
						int i_linex = wstart + (n - 1) * Utils.changePix_X(25);
						DrawSmallCard(canvas, card, i_linex, PlayedY, true);
						if (n == player.SendCardNum && ListNum == owner) {
							DrawSmallCardDiZhu(canvas, i_linex, PlayedY);
						}
					}
				} else {
					for (int n = 1; n <= player.SendCardNum; n++) {
						// Here any dealState of 5 lowers the side seats' cards; adState is not
						// checked.
						if (dealState == 5) {
							int t = 30;
							TileInfo card = player.PlayedCard[n];

							int i_linex = wstart
									+ (n - 1) * Utils.changePix_X(20);
							DrawSmallCard(canvas, card, i_linex, PlayedY
									+ Utils.changePix_Y(t), true);
							if (n == player.SendCardNum && ListNum == owner) {
								DrawSmallCardDiZhu(canvas, i_linex, PlayedY
										+ Utils.changePix_Y(t));
							}
						} else {
							TileInfo card = player.PlayedCard[n];
							int i_linex = wstart + (n - 1) * Utils.changePix_X(20);
							DrawSmallCard(canvas, card, i_linex, PlayedY, true);
							if (n == player.SendCardNum && ListNum == owner) {
								DrawSmallCardDiZhu(canvas, i_linex, PlayedY);
							}
						}
					}
				}

			}
			ListNum = GetNextPlayer(ListNum);
		}
	}

	// 绘制小的牌
	public void DrawSmallCard(Canvas canvas, TileInfo lpCard, int x, int y,
			boolean IsActive) {
		int CardNum = 0;
		// Each suit has a base index into gameCard: spades at 1, hearts at 14, clubs at 27,
		// diamonds at 40, jokers at 53. Any other Color leaves a base of 0.
		switch (lpCard.Color) {
		case 0:
			CardNum = 40; // 方块
			break;
		case 1:
			CardNum = 27; // 梅花
			break;
		case 2:
			CardNum = 14; // 红桃
			break;
		case 3:
			CardNum = 1; // 黑桃
			break;
		case 4:
			CardNum = 53; // 王
			break;
		}
		int point;
		point = lpCard.Point;
		// Points 14 and 16 fold to 1 and 2, and joker points 19 and 20 fold to 1 and 2. Then index
		// = base + point - 2. For example, a heart with point 14 gives 14 + 1 - 2 = 13, and Color
		// 4 with point 20 gives 53 + 2 - 2 = 53.
		if (lpCard.Color == 4) {
			if (point == 19)
				point = 1;
			if (point == 20)
				point = 2;
		} else {
			if (point == 14)
				point = 1;
			if (point == 16)
				point = 2;
		}

		CardNum += point;
		CardNum -= 2;

		// Only indexes 0..54 are drawn; any other result draws nothing.
		if (CardNum < 0 || CardNum > 54)
			return;

		Rect src = new Rect();
		src.set(0, 0, gameCard[0].getWidth(), gameCard[0].getHeight());

		Rect dst = new Rect();
		// The whole bitmap is scaled into a 90x122 box, sized for a 1280-wide screen.
		dst.set(x, y, x + Utils.changePix_X_1280(90), y
				+ Utils.changePix_Y_1280(122));

		canvas.drawBitmap(gameCard[CardNum], src, dst, null);
	}

	// 绘制小的牌
	public void DrawSmallCardDp(Canvas canvas, TileInfo lpCard, int x, int y,
			boolean IsActive) {
		int CardNum = 0;
		switch (lpCard.Color) {
		case 0:
			CardNum = 40; // 方块
			break;
		case 1:
			CardNum = 27; // 梅花
			break;
		case 2:
			CardNum = 14; // 红桃
			break;
		case 3:
			CardNum = 1; // 黑桃
			break;
		case 4:
			CardNum = 53; // 王
			break;
		}
		int point;
		point = lpCard.Point;
		if (lpCard.Color == 4) {
			if (point == 19)
				point = 1;
			if (point == 20)
				point = 2;
		} else {
			if (point == 14)
				point = 1;
			if (point == 16)
				point = 2;
		}

		CardNum += point;
		CardNum -= 2;

		if (CardNum < 0 || CardNum > 54)
			return;

		Rect src = new Rect();
		// Only the top-left 80x108 region, at 1280 scale, is taken from the card bitmap and drawn
		// at half size, 45x61.
		src.set(0, 0, Utils.changePix_X_1280(80), Utils.changePix_Y_1280(108));

		Rect dst = new Rect();
		dst.set(x, y, x + Utils.changePix_X_1280(45), y +Utils.changePix_Y_1280(61));

		canvas.drawBitmap(gameCard[CardNum], src, dst, null);
	}

	/**
	 * Counts how many of the cards in 1-based slots 1..tot have the given Point.
	 */
	public int GetCardNum(TileInfo[] lpCard, int tot, int par_num) {
		int sum = 0;
		for (int i = 1; i <= tot; i++) {
			if (lpCard[i].Point == par_num)
				sum++;
		}
		return sum;
	}

	// 几种排序参数：1 从大到小 ，0 从小到大， else 大小王到3
	public void SortCardBy(TileInfo[] lpCard, int Total, int Large, int nType) {
		int i, j;

		if (nType == 1) {
			// 先从大到小排序
			SortCardBy(lpCard, Total, 1, 0);

			TileInfo[] gSortList = new TileInfo[21];
			for (int n=0;n<gSortList.length;n++){
				gSortList[n]=new TileInfo();
			}
			int gSortNum = 0;
			int firstPoint = lpCard[1].Point;
			int firstColor = lpCard[1].Color;
			int playpos = 0;
			// After the descending pass, two Color 4 cards in slots 1 and 2 are the pair of
			// jokers, so they lead the result and the group scan begins at slot 4, comparing
			// against slot 3.
			if (firstColor == 4 && lpCard[2].Color == 4) {
				// 如果有双王，先把双王放入排序列表中去
				CopyCard(gSortList[1], lpCard[1]);
				CopyCard(gSortList[2], lpCard[2]);
				gSortNum = 2; // 已经放入列表的牌计数
				playpos = 4;
			} else {
				playpos = 2;
			}
			// Point groups of four go first, then three, two and single cards. Inside a group size
			// the descending order is kept, so a triple of 10s comes before a triple of 5s.
			i = 4; // 按同点数张数从4到1分组
			while (i >= 1) {
				int tmpnum = lpCard[playpos - 1].Point;
				int sum = 1;
				for (j = playpos; j <= Total; j++) {
					if (lpCard[j].Point != tmpnum) {
						if (sum == i) {
							boolean gSortOK = true;
							// A point already placed by an earlier, larger group size is skipped,
							// so no card is copied twice.
							for (int n = 1; n <= gSortNum; n++) {
								if (gSortList[n].Point == tmpnum)
									gSortOK = false;
							}
							if (gSortOK) {
								for (int m = 1; m <= Total; m++) {
									if (lpCard[m].Point == tmpnum) {
										gSortNum++;
										// gSortList has 21 slots, and slot 0 is unused, so copies
										// stop at 20. The count keeps rising past that, so the
										// copy-back check below fails and lpCard is left in plain
										// descending order.
										if (gSortNum <= 20)
										{
											CopyCard(gSortList[gSortNum],lpCard[m]);
										}
									}
								}
							}
						}
						sum = 1;
						tmpnum = lpCard[j].Point;
					} else {
						sum++;
					}
				}
				// The last run of equal points never meets a differing card inside the loop, so it
				// is checked here after the loop.
				if (sum == i) {
					boolean gSortOK = true;
					for (int n = 1; n <= gSortNum; n++) {
						if (gSortList[n].Point == tmpnum)
							gSortOK = false;
					}
					if (gSortOK) {
						for (int m = 1; m <= Total; m++) {
							if (lpCard[m].Point == tmpnum) {
								gSortNum++;
								if (gSortNum <= 20)
									CopyCard(gSortList[gSortNum],lpCard[m]);
							}
						}
					}
				}
				i--;
			};
			// The grouped order is written back only when every card was placed exactly once;
			// otherwise the plain descending order from the first pass stays.
			if (gSortNum == Total)
				for (i = 1; i <= Total; i++)
					CopyCard(lpCard[i],gSortList[i]);
		} else {
			if (Large == 0) {
				for (i = 1; i < Total; i++) {
					j = i + 1;
					while (j <= Total) {
						if (BigCard(lpCard[i], lpCard[j]))
							SwapCard(lpCard, i, j);
						++j;
					}
				}
			} else {
				for (i = 1; i < Total; i++) {
					j = i + 1;
					while (j <= Total) {
						if (!BigCard(lpCard[i], lpCard[j]))
							SwapCard(lpCard, i, j);
						++j;
					}
				}
			}
		}
	}

	// 交换两张牌
	public void SwapCard(OwnerPlayer play, int i, int j) {
		TileInfo TempCard = new TileInfo();
		CopyCard(TempCard,play.Card[i]);
		CopyCard(play.Card[i],play.Card[j]);
		CopyCard(play.Card[j],TempCard);
	}
}
