package net.melsalia.hkmj;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.ddz.draw.TileInfo;

import java.util.Random;
import java.util.Timer;

@SuppressLint("WrongCall")
public class DdzGameView extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener {
	public boolean m_bAskTimer;
	public final int[] backYs;

	public int nWeight;
	public int nHeight;

	public Timer timer;
	public boolean bneedredraw;

	public OwnerPlayer SPlayer;
	public OwnerPlayer EPlayer;
	public OwnerPlayer WPlayer;
	public int nCardWeight;
	public int nCardHeight;
	public int nSelectHeight;
	public int nCardBetween;
	public boolean bSelectMode;
	public int SHEIGHT; 	//物理高度保留像素
	public int dealIndex;
	public int dragCardIndex;
	public final int[] avatarIdx;
	public int dealState;
	public int animFrame;
	public int PlayTurn;
	public int callState;
	public int animStep;
	public int multiple;
	public int aniTick;
	public int m_nAlertIdx;
	public boolean bInitialized;
	public int nTurnPlayer;
	public boolean bHasBottomCards;
	public final boolean[] cardFlags;
	public final boolean[] bCallFlags;
	public final TileInfo[] bottomCards;
	public final int[] aniOffsets;
	public final int[] cardCounts;
	public int m_nSelectCardType;
	public int cardType;
	public int m_nWhoIsOnTurn;
	public int actionTick;
	public int owner;
	public boolean autoPlayEnabled;
	public BitButtonArray buttons;
	public int blinkPhase;
	public int resultAlpha;
	public boolean loading = true;
	public final GestureDetector gestureDetector;
	public int resultTextX;
	public final GameEngine engine;

	public void JoyDraw(Canvas cas, Bitmap b, float x, float y, Paint p) {
		if (cas != null && b != null && !b.isRecycled()) {
			cas.drawBitmap(b, x, y, null);
		}
	}

	public boolean LoadedSound() {
		return !loading && MelsaliaApplication.getInstance().ddzsoundPool != null;
	}

	public void GetNetGameInfo() {
		char[] buf;
		int i;
		int idx;
		GameEngine ddz = this.engine;

		buf = new char[1000];
		ddz.ddznetgetgameinfo(buf);

		// The game-info buffer is read strictly in order; every field below advances idx, so
		// skipping or reordering any read shifts all later fields. The first three entries are not
		// read.
		idx = 3;
		for (i = 1; i <= 3; i++) {
			OwnerPlayer pPlayer = getPlayerBySeat(i);
			// Per seat 1..3 this reads three one-byte flags: flagB, flagA, then whether the avatar
			// index is 6 or 0, mirrored into FaceId, the engine's cardIds and avatarIdx.
			if (buf[idx++] == 1)
				pPlayer.flagB = true;
			else
				pPlayer.flagB = false;
			if (buf[idx++] == 1)
				pPlayer.flagA = true;
			else
				pPlayer.flagA = false;
			if (buf[idx++] == 1) {
				pPlayer.FaceId = 6;
				ddz.cardIds[i - 1] = 6;
				avatarIdx[i - 1] = 6;
			} else {
				pPlayer.FaceId = 0;
				ddz.cardIds[i - 1] = 0;
				avatarIdx[i - 1] = 0;
			}
		}

		dealState = buf[idx++];
		owner = buf[idx++];
		animStep = buf[idx++];
		m_nWhoIsOnTurn = buf[idx++];

		if (buf[idx++] == 1) {
			autoPlayEnabled = true;
		} else {
			autoPlayEnabled = false;
		}

		for (i = 1; i <= 3; i++) {
			OwnerPlayer pPlayer = getPlayerBySeat(i);
			// Returning here leaves the rest of the buffer unread, so the bottom cards, call
			// flags, buttons and scores keep their previous values.
			if (pPlayer == null)
				return;

			pPlayer.CardNum = buf[idx++];
			if (buf[idx++] == 1) {
				pPlayer.bDao = true;
			} else {
				pPlayer.bDao = false;
			}

			// Card slots are 1-based; CardNum entries follow the count, so a player holding 17
			// cards consumes 19 entries (count, bDao flag, 17 cards).
			for (int j = 1; j <= pPlayer.CardNum; j++) {
				TileInfo newCard = makeCard(buf[idx++]);
				CopyCard(pPlayer.Card[j], newCard);
			}
		}

		if (buf[idx++] == 1) {
			bHasBottomCards = true;

			for (i = 0; i < 3; i++) {
				TileInfo newCard = makeCard(buf[idx++]);
				CopyCard(bottomCards[i], newCard);
			}
		} else {
			bHasBottomCards = false;
			// The three bottom-card slots are always present in the buffer, so they are skipped
			// even when there are no bottom cards.
			idx += 3;
		}

		for (i = 1; i <= 3; i++) {
			// A value of 9 means the seat has no call; any other value is kept as that seat's
			// offset.
			if (buf[idx] != 9) {
				bCallFlags[i] = true;
				aniOffsets[i] = buf[idx];
			} else {
				bCallFlags[i] = false;
				aniOffsets[i] = 0;
			}

			idx++;
		}

		nTurnPlayer = buf[idx++];
		// This entry is skipped without being stored.
		idx++;
		cardType = buf[idx++];
		animFrame = buf[idx++];
		idx++;
		multiple = buf[idx++];
		PlayTurn = buf[idx++]; // 第几局？
		callState = buf[idx++];

		for (i = 1; i <= 3; i++) {
			OwnerPlayer pPlayer = getPlayerBySeat(i);
			if (buf[idx++] == 1) {
				pPlayer.Pass = false;
			} else {
				pPlayer.Pass = true;
			}

			pPlayer.SendCardNum = buf[idx++];

			for (int j = 1; j <= pPlayer.SendCardNum; j++) {
				TileInfo newCard = makeCard(buf[idx++]);
				CopyCard(pPlayer.PlayedCard[j], newCard);
			}
		}

		// 按钮信息
		for (i = 0; i <= 18; i++) {
			if ((i >= 0 && i <= 4) || (i >= 5 && i <= 7)
					|| (i >= 13 && i <= 18)) {
				if (buf[idx++] == 1)
					buttons.GetButton(i).Visibled = true;
				else {
					buttons.GetButton(i).Visibled = false;
				}
			} else
				idx++;
		}
		for (i = 0; i <= 18; i++) {
			if ((i >= 0 && i <= 4) || (i >= 5 && i <= 7)
					|| (i >= 13 && i <= 18)) {
				if (buf[idx++] == 1)
					buttons.GetButton(i).Enabled = true;
				else
					buttons.GetButton(i).Enabled = false;
			} else {
				idx++;
			}
		}

		// Three 40-entry text blocks follow; each is read into msg, which is then overwritten and
		// never used, so these loops only advance idx.
		char[] msg = new char[40];
		for (i = 0; i < 40; i++) {
			if (buf[idx++] == 0)
				msg[i] = 32;
			else
				msg[i] = buf[idx - 1];
		}
		for (i = 0; i < 40; i++) {
			msg[i] = buf[idx++];
		}
		for (i = 0; i < 40; i++) {
			msg[i] = buf[idx++];
		}

		int[] pScore = new int[10];
		// Scores come from a separate engine call, not from the buffer: pairs of current and total
		// score for S, E and W in that order.
		ddz.ddzgetgamepalyerscore(pScore);
		SPlayer.CurrScore = pScore[0];
		SPlayer.Score = pScore[1];
		EPlayer.CurrScore = pScore[2];
		EPlayer.Score = pScore[3];
		WPlayer.CurrScore = pScore[4];
		WPlayer.Score = pScore[5];
		ddz.myscore = SPlayer.CurrScore;

		bneedredraw = true;
	}

	public void Load3DAvatar() {
	}

	/**
	 * Seat order is 1 -> 2 -> 3 -> 1; any other value also maps to seat 1.
	 */
	public int GetNextPlayer(int nSeatNo) {
		int nNext;
		switch (nSeatNo) {
		case 1:
			nNext = 2;
			break;
		case 2:
			nNext = 3;
			break;
		default:
			nNext = 1;
			break;
		}

		return nNext;

	}

	public void NewGame() {
		SPlayer.Score = 100;
		EPlayer.Score = 100;
		WPlayer.Score = 100;
		PlayTurn = 0;
		NewPlay();
	}

	public void NewPlay() {
		// PlayTurn counts hands; NewGame resets it to 0 so the first hand is 1.
		PlayTurn += 1;
		bHasBottomCards = false;
		bInitialized = false;
		m_bAskTimer = false;
		autoPlayEnabled = false;

		bCallFlags[3] = false;
		bCallFlags[2] = false;
		bCallFlags[1] = false;
		m_nWhoIsOnTurn = 1;

		SPlayer.Pass = false;
		EPlayer.Pass = false;
		WPlayer.Pass = false;
		EPlayer.SendCardNum = 0;
		SPlayer.SendCardNum = 0;
		WPlayer.SendCardNum = 0;
		EPlayer.bDao = false;
		WPlayer.bDao = false;
		SPlayer.bDao = false;

		// Indices start at 1 to match the 1-based card slots; slot 0 is not reset.
		for (int i = 1; i <= 20; i++) {
			SPlayer.ShowCard[i] = true; // 显示控制
			SPlayer.PlayCard[i] = false; // 出牌控制
		}
	}

	public int OnMove(int x, int y) {
		if (m_nSelectCardType == 2) {
			if (bSelectMode) {
				int nOnTemp = GetSelect(x, y);
				if (nOnTemp == -1) {
					if (x < 0)
						x = 0;

					// Left edge of the centred hand is (nWeight - (CardNum-1)*nCardBetween -
					// nCardWeight)/2. Example: width 800, 17 cards, spacing 30, card width 80
					// gives left 120, so x=185 maps to card (185-120)/30+1 = 3. The result is
					// clamped to 1..CardNum.
					nOnTemp = (x - (nWeight - (SPlayer.CardNum - 1)
							* nCardBetween - nCardWeight) / 2)
							/ nCardBetween + 1;
					if (nOnTemp <= 0) {
						nOnTemp = 1;
					} else if (nOnTemp > SPlayer.CardNum) {
						nOnTemp = SPlayer.CardNum;
					}
				}
				if (nOnTemp != dealIndex) {
					dealIndex = nOnTemp;
					bneedredraw = true;
				}

			}
		}
		return 0;
	}

	public int OnMouseUp(int x, int y) {
		if (m_nSelectCardType == 2) {
			if (bSelectMode) {
				bSelectMode = false;
				int temp = GetSelect(x, y);
				if (temp == -1) {
					if (x < 0)
						x = 0;
					if (x < 0)
						x = 0;

					int nLeft = (nWeight - (SPlayer.CardNum - 1)
							* nCardBetween - nCardWeight) / 2;
					int nRight = nLeft + nCardBetween * SPlayer.CardNum
							+ nCardWeight;
					if (x < nLeft) {
						temp = 1;
					} else if (x > nRight)
						temp = SPlayer.CardNum;
					else
						temp = (x - nLeft) / nCardBetween + 1;

					if (temp <= 0) {
						temp = 1;
					} else if (temp > SPlayer.CardNum) {
						temp = SPlayer.CardNum;
					}
				}

				// Releasing on the card where the drag started toggles just that card, starting
				// from the selection saved in cardFlags before the drag.
				if (temp == dragCardIndex) {
					// 恢复选择状态
					int i;
					for (i = 0; i < 21; i++) {
						SPlayer.ShowCard[i] = cardFlags[i];
					}

					if (SPlayer.ShowCard[temp]) {
						SPlayer.ShowCard[temp] = false;
						SPlayer.PlayCard[temp] = true;
					} else {
						SPlayer.ShowCard[temp] = true;
						SPlayer.PlayCard[temp] = false;
					}

					// PlayCardNum is adjusted here and then CalcPlayCardNum is called, so that
					// call decides the final count.
					if (SPlayer.ShowCard[temp]) {
						SPlayer.PlayCardNum--;
					} else {
						SPlayer.PlayCardNum++;
					}

					CalcPlayCardNum();
					return 0;
				}
				// 选择区间
				else if (temp > dragCardIndex) {
					for (int i = dragCardIndex; i <= temp; i++) {
						if (SPlayer.ShowCard[i]) {
							SPlayer.ShowCard[i] = false;
							SPlayer.PlayCard[i] = true;
							SPlayer.PlayCardNum++;
						} else {
							SPlayer.ShowCard[i] = true;
							SPlayer.PlayCard[i] = false;
							SPlayer.PlayCardNum--;
						}
					}
				} else {
					for (int i = temp; i <= dragCardIndex; i++) {
						if (SPlayer.ShowCard[i]) {
							SPlayer.ShowCard[i] = false;
							SPlayer.PlayCard[i] = true;
							SPlayer.PlayCardNum++;
						} else {
							SPlayer.ShowCard[i] = true;
							SPlayer.PlayCard[i] = false;
							SPlayer.PlayCardNum--;
						}
					}
				}
				CalcPlayCardNum();
			}
		}
		return 0;
	}

	public int GetSelect(int x, int y) {
		// The touch band runs from nSelectHeight above the hand baseline to one card height below
		// it, so raised selected cards are still hit.
		if (y >= (nHeight - SHEIGHT) - nSelectHeight
				&& y <= (nHeight - SHEIGHT) + nCardHeight) {
			int nLeft = (nWeight - (SPlayer.CardNum - 1) * nCardBetween - nCardWeight) / 2;
			int nRight = nLeft + nCardBetween * SPlayer.CardNum + nCardWeight;

			if (x < nLeft || x > nRight)
				return -1;

			// Because cards overlap, x picks the card whose left edge is the last one left of x;
			// the last card gets its full width.
			int index = (x - nLeft) / nCardBetween + 1;
			if (index <= SPlayer.CardNum) {
				if (index < 1)
					index = 1;
			} else
				index = SPlayer.CardNum;

			// 已选中的牌被抬高，点落在它下方时归左边未选中的牌
			if (SPlayer.PlayCard[index]) {
				// A selected card is drawn raised, so a touch in the strip below it belongs to the
				// nearest unselected card on its left if x lies within that card.
				if (y > (nHeight - SHEIGHT) + nCardHeight - nSelectHeight) {
					for (int i = index - 1; i >= 1; i--) {
						if (SPlayer.PlayCard[i])
							continue;

						if (x < (i - 1) * nCardBetween + nLeft + nCardWeight
								&& x > (i - 1) * nCardBetween + nLeft) {
							return i;
						}
						break;
					}
					return -1;
				}
			}
			// 未选中的牌，点落在它上方时归左边已选中的牌
			else {
				// An unselected card is drawn low, so a touch above the baseline belongs to the
				// nearest selected card on its left if x is left of that card's right edge.
				if (y < (nHeight - SHEIGHT)) {
					for (int i = index - 1; i >= 1; i--) {
						if (!SPlayer.PlayCard[i]) {
							continue;
						}

						// 该牌的右边界
						if (x < (i - 1) * nCardBetween + nLeft + nCardWeight) {
							return i;
						}
						break;
					}
					return -1;
				}
			}

			return index;
		}

		return -1;
	}

	public void OnTimer() {
		GameEngine ddz = this.engine;

		if (ddz.bLoggedIn) { // 已经登陆了...
			// 超时自动处理
			if (++actionTick >= 10) {
				actionTick = 0;

				if (ddz.ddzontime() == 0 && m_nWhoIsOnTurn == 1) {
					if (dealState == 2
							&& buttons.GetButton(4).Visibled) {
						for (int i = 1; i <= 4; i++)
							buttons.GetButton(i).Visibled = false;

						if (ddz.bLoggedIn) {
							char[] buf = new char[129];
							for (int j = 0; j < 129; j++)
								buf[j] = 0;
							// Outgoing messages are 129 entries: entry 0 is the message type and
							// entry 3 the count or choice, here a decline.
							buf[0] = 1;
							buf[3] = 0;
							ddz.ddzsendmsg(buf);
						}
					} else if (dealState == 3) {
						for (int i = 13; i <= 18; i++)
							buttons.GetButton(i).Visibled = false;

						SPlayer.bDao = false;

						if (ddz.bLoggedIn) {
							char[] buf = new char[129];
							for (int j = 0; j < 129; j++)
								buf[j] = 0;
							buf[0] = 6;
							buf[3] = 0;

							ddz.ddzsendmsg(buf);
						}
					} else if (dealState == 4
							&& buttons.GetButton(5).Visibled
							&& callState == 1) { // 出牌
						// On timeout with animFrame at least 2, the last card in hand is played
						// automatically; otherwise the turn is passed.
						if (animFrame >= 2) {
							for (int i = 0; i <= SPlayer.CardNum; i++) {
								SPlayer.PlayCard[i] = false;
								SPlayer.ShowCard[i] = true;
							}

							SPlayer.PlayCardNum = 1;
							SPlayer.PlayCard[SPlayer.CardNum] = true;
							SPlayer.ShowCard[SPlayer.CardNum] = false;

							SPlayer.Pass = false;
							SPlayer.SendCardNum = 1;

							int j = 1;
							for (int i = 1; i <= SPlayer.CardNum; i++) {
								if (SPlayer.PlayCard[i]) {
									CopyCard(SPlayer.PlayedCard[j],
											SPlayer.Card[i]);
									j++;
								}
							}

							for (int i = 1; i <= 20; i++) {
								SPlayer.PlayCard[i] = false;
								SPlayer.ShowCard[i] = true;
							}

							SPlayer.PlayCardNum = 0;

							char[] buf = new char[129];
							for (int i = 0; i < 129; i++)
								buf[i] = 0;
							buf[0] = 2;
							// Entry 3 holds the card count and the cards' suit values follow from
							// entry 4.
							buf[3] = (char) SPlayer.SendCardNum;
							j = 4;
							for (int i = 1; i <= SPlayer.SendCardNum; i++) {
								buf[j++] = SPlayer.PlayedCard[i].suit;
							}

							ddz.ddzsendmsg(buf);
						} else {
							buttons.GetButton(5).Visibled = false;
							buttons.GetButton(6).Visibled = false;
							buttons.GetButton(7).Visibled = false;

							SPlayer.Pass = true;
							SPlayer.SendCardNum = 0;
							char[] buf = new char[129];
							for (int i = 0; i < 129; i++)
								buf[i] = 0;
							buf[0] = 2;
							buf[3] = 0;
							ddz.ddzsendmsg(buf);
						}
					}
				}
			}

			// 闪烁标志
			if (++resultAlpha >= 2) {
				resultAlpha = 0;
				if (++blinkPhase > 1) {
					blinkPhase = 0;
				}
			}

			bneedredraw = true;
		} else {
			// 未登录时轮询网络状态
			if (++resultTextX >= 4) {
				resultTextX = 0;
				if (ddz.ddzontimer() >= 1) {
					GetGameStatus();
				}
			}
		}

		if (ddz.m_bDrawAni) {
			// Animation types 3 and 4 advance every call for 10 frames; types 1 and 2 advance
			// every second call for 7 and 5 frames.
			if (ddz.m_nAniType == 3) {
				ddz.m_nAniIdx++;
				if (ddz.m_nAniIdx >= 10)
					ddz.m_bDrawAni = false;

				bneedredraw = true;
			}

			else if (ddz.m_nAniType == 4) {
				ddz.m_nAniIdx++;
				if (ddz.m_nAniIdx >= 10) {
					ddz.m_bDrawAni = false;
				}

				bneedredraw = true;
			}

		}

		if (++aniTick >= 2) {
			aniTick = 0;

			if (ddz.m_bDrawAni) {
				if (ddz.m_nAniType == 1) {
					ddz.m_nAniIdx++;
					if (ddz.m_nAniIdx >= 7)
						ddz.m_bDrawAni = false;

					bneedredraw = true;
				}
				else if (ddz.m_nAniType == 2) {
					ddz.m_nAniIdx++;
					if (ddz.m_nAniIdx >= 5)
						ddz.m_bDrawAni = false;

					bneedredraw = true;
				}

			}

			// 警告灯
			if (++m_nAlertIdx >= 4)
				m_nAlertIdx = 0;

			if (WPlayer.CardNum > 2) {
				int eastCards = EPlayer.CardNum;
			}
		}
	}

	public void PlaySound(int seat) {
		if (!LoadedSound())
			return;

		int cnt = SPlayer.CardNum + WPlayer.CardNum + EPlayer.CardNum;
		GameEngine ddz = this.engine;

		// A total of 54 cards in hand means dealing is not finished, so no animation or sound
		// plays.
		if (cnt < 54 && seat >= 1 && seat <= 3) {
			if (!getPlayerBySeat(seat).Pass) {
				if (cardType == 10
						|| cardType == 9) {
					ddz.m_nAniType = 3;
					ddz.m_nAniIdx = 0;
					ddz.m_bDrawAni = true;
				}

				if (cardType == 7) {
					ddz.m_nAniType = 2;
					ddz.m_nAniIdx = 0;
					ddz.m_bDrawAni = true;
				}
			}

			if (cardType == 11
					|| cardType == 12) {
				if (!getPlayerBySeat(seat).Pass) {
					if (ddz.bActive)
						MelsaliaApplication.getInstance().ddzsoundPool.play(7);
					ddz.m_nAniType = 1;
					ddz.m_nAniIdx = 0;
					ddz.m_bDrawAni = true;
				}
			}
		}

		if (!ddz.bActive)
			return;

		cnt = SPlayer.CardNum + WPlayer.CardNum + EPlayer.CardNum;
		if (cnt < 54 && seat >= 1 && seat <= 3) {
			if (!getPlayerBySeat(seat).Pass) {
				// Avatar index 6 selects the alternative voice set in zhenrenyuyin.
				if (avatarIdx[seat - 1] < 6)
					zhenrenyuyin(cardType, nTurnPlayer, false);
				else
					zhenrenyuyin(cardType, nTurnPlayer, true);
			} else {
				// A pass plays one of four sounds, ids 72 to 75, chosen at random.
				Random r = new Random();
				MelsaliaApplication.getInstance().ddzsoundPool.play(
						r.nextInt(4) + 72);
			}
		}
	}

}
