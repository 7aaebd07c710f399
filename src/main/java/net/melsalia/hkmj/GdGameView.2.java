package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;
import helper.LayoutUtil;
import app.ddz.draw.CharPair;
import app.ddz.draw.Meld;
import app.ddz.draw.PlayerHand;
import text.CardLayout;

public class GdGameView extends SurfaceView implements SurfaceHolder.Callback {
    public int nAllLeft, nAllTop;
    public int animCounter;
    public boolean draggingTile;
    public Bitmap[] tileBitmaps;
    public final char[] charBuffer;
    public final int[] cardIds;
    public String[] GdFanName;

    public final GdGame game;
    public Bitmap panelBitmap;
    public Bitmap bankerBitmap;
    public Bitmap eastBitmap;
    public Bitmap tileBitmap;
    public Bitmap chatBitmap;
    public Bitmap frameBitmap;
    public BitButtonArray buttons;
    public Bitmap[] digitBitmaps;
    public Bitmap bottomHintBitmap = null;

    public int mjheight = 71;
    public int mjwidth = 45;
    public int nWidth = 480;
    public int nHeight = 320;

    public void DrawNewTdhScore(Canvas canvas) {
        Utils.changePix_Y(15);
        int left = Utils.changePix_X(50) + this.nAllLeft;
        int topOffset = Utils.changePix_Y_1280(20);
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setTextSize((float) Utils.changePix_X_1280(28));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        GdGame game = this.game;
        int winner = -1;

        // If more than one seat has bhu set, the highest seat index wins; if none does, winner
        // stays -1 and no seat gets the winner details, ma hits or final tile.
        for (int seat = 0; seat < 4; ++seat) {
            if (game.m_players[seat].bhu) {
                winner = seat;
            }
        }

        if (this.bottomHintBitmap == null) {
            this.bottomHintBitmap = Utils.From1280Strech(this.getResources(), R.drawable.maima_bg);
        }

        JoyDraw(canvas, this.bottomHintBitmap, (float) this.nAllLeft, (float) this.nAllTop, null);
        paint.setColor(Color.rgb(255, 108, 0));
        canvas.drawText("馬跟底分", (float) Utils.changePix_X(380), (float) Utils.changePix_Y_1280_strech(680), paint);
        paint.setColor(Color.rgb(131, 0, 12));
        paint.setColor(-1);

        for (int ma = 0; ma < game.m_nMaMj; ++ma) {
            CharPair maTile = game.m_MaMj[ma];
            int maX = Utils.changePix_X(65) + left;
            this.DrawCCMj(canvas, maTile, LayoutUtil.offsetX(this.tileBitmap, ma, maX), Utils.changePix_Y_1280_strech(620) + topOffset, 0);
            CharPair caiShen = game.m_CaiShen;
            CharPair current = game.m_MaMj[ma];
            // A ma tile equal to the wild tile in both rank and suit gets the panelBitmap overlay
            // on top of the tile.
            if (caiShen.first == current.first && caiShen.suits == current.suits) {
                JoyDraw(canvas, this.panelBitmap, (float) LayoutUtil.offsetX(this.tileBitmap, ma, Utils.changePix_X(65) + left), (float) (Utils.changePix_Y_1280_strech(620) + topOffset), null);
            }

            // walk the seats from the banker to find whom this ma tile names
            int target = game.WhoIsBanker;
            // The loop runs first-1 times, so a ma tile whose rank is 1 names the banker and rank
            // 2 names the next seat; with the GetNextPlayer cycle of four seats, ranks 1, 5 and 9
            // land on the same seat.
            for (int step = 1; step < game.m_MaMj[ma].first; ++step) {
                target = this.GetNextPlayer(target);
            }

            // A ma tile that names the winning seat gets the chatBitmap overlay; the same seat
            // walk is repeated further down to count the hits for the text line.
            if (target == winner) {
                JoyDraw(canvas, this.chatBitmap, (float) LayoutUtil.offsetX(this.tileBitmap, ma, Utils.changePix_X(65) + left), (float) (Utils.changePix_Y_1280_strech(620) + topOffset), null);
            }
        }

        int rowY = 0;
        for (int seat = 0; seat < 4; ++seat) {
            PlayerHand player = game.m_players[seat];
            if (player == null) {
                continue;
            }

            // Rows are fixed at 120, 248, 377 and 507 on the 1280 layout; the extra 35 moves the
            // text baseline down into the row before scaling.
            if (seat != 0) {
                if (seat != 1) {
                    if (seat != 2) {
                        if (seat == 3) {
                            rowY = 507;
                        }
                    } else {
                        rowY = 377;
                    }
                } else {
                    rowY = 248;
                }
            } else {
                rowY = 120;
            }

            rowY = Utils.changePix_Y_1280_strech(rowY + 35);
            String scoreText = Integer.toString(game.m_players[seat].currscore);
            float scoreX = (float) (Utils.changePix_X(620) + left);
            float textY = (float) rowY;
            canvas.drawText(scoreText, scoreX, textY, paint);
            String detail = "";
            if (seat == winner) {
                // Only the first 30 entries of seenTiles are read as fan flags, so GdFanName needs
                // at least 30 entries.
                for (int fan = 0; fan < 30; ++fan) {
                    if (player.seenTiles[fan]) {
                        detail = CardLayout.appendSpaced(new StringBuilder().append(detail), this.GdFanName[fan], " ");
                    }
                }

                // count the wild tiles in the winning hand
                int caiShenCount = 0;
                for (int k = 0; k < player.CardNum; ++k) {
                    CharPair caiShen = game.m_CaiShen;
                    CharPair tile = player.Mj[k];
                    if (caiShen.first == tile.first && caiShen.suits == tile.suits) {
                        ++caiShenCount;
                    }
                }

                CharPair caiShen = game.m_CaiShen;
                CharPair huTile = player.humj;
                if (caiShen.first == huTile.first && caiShen.suits == huTile.suits) {
                    ++caiShenCount;
                }

                if (caiShenCount == 4) {
                    detail = CardLayout.appendStr(detail, "4鬼 ");
                }

                if (player.bdahu) {
                    detail = CardLayout.appendStr(detail, "自摸胡 ");
                }
            }

            if (player.angang > 0) {
                detail = LayoutUtil.appendCount(new StringBuilder().append(detail).append("暗杠:"), player.angang, "次 ");
            }

            if (player.minggang + player.fanggang > 0) {
                detail = detail + "明杠:" + (player.minggang + player.fanggang) + "次 ";
            }

            if (player.diangang > 0) {
                detail = LayoutUtil.appendCount(new StringBuilder().append(detail).append("點杠:"), player.diangang, "次 ");
            }

            if (seat == winner) {
                int maHits = 0;
                for (int ma = 0; ma < game.m_nMaMj; ++ma) {
                    int target = game.WhoIsBanker;
                    for (int step = 1; step < game.m_MaMj[ma].first; ++step) {
                        target = this.GetNextPlayer(target);
                    }

                    if (target == winner) {
                        ++maHits;
                    }
                }

                if (maHits > 0) {
                    detail = detail + "中马:" + maHits + "次 ";
                }
            }

            canvas.drawText(detail, (float) (Utils.changePix_X(80) + left), textY, paint);
            int width = this.tileBitmap.getWidth();
            int x = Utils.changePix_X_1280(35) + left;
            int y = Utils.changePix_Y_1280(18) + rowY;
            if (seat == game.WhoIsBanker) {
                JoyDraw(canvas, this.bankerBitmap, (float) (x - Utils.changePix_X(55)), (float) y, null);
            }

            if (seat == winner) {
                // With nLastAction 0 the plain concealed hand is drawn; otherwise the m_MaxGetMj
                // groups are drawn in place of it, and flagged slots show the wild tile.
                if (player.nLastAction == 0) {
                    for (int m = 0; m < player.gMjNum; ++m) {
                        if (player.gMj[m].meldCount <= 3) {
                            for (int t = 0; t < player.gMj[m].meldCount; ++t) {
                                this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                                x += this.tileBitmap.getWidth();
                            }
                        } else {
                            for (int t = 0; t < 3; ++t) {
                                this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                                x += this.tileBitmap.getWidth();
                            }

                            // a kong shows its fourth tile raised above the row
                            this.DrawCCMj(canvas, player.gMj[m].tiles[3], LayoutUtil.stackedX(this.tileBitmap, 2, x), y - 12, 0);
                        }

                        x += Utils.changePix_X(3);
                    }

                    for (int k = 0; k < player.CardNum; ++k) {
                        this.DrawCCMj(canvas, player.Mj[k], x, y, 0);
                        x += this.tileBitmap.getWidth();
                    }
                } else {
                    for (int m = 0; m < player.gMjNum; ++m) {
                        if (player.gMj[m].meldCount <= 3) {
                            for (int t = 0; t < player.gMj[m].meldCount; ++t) {
                                this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                                x += this.tileBitmap.getWidth();
                            }
                        } else {
                            for (int t = 0; t < 3; ++t) {
                                this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                                x += this.tileBitmap.getWidth();
                            }

                            this.DrawCCMj(canvas, player.gMj[m].tiles[3], LayoutUtil.stackedX(this.tileBitmap, 2, x), y - 12, 0);
                        }

                        // This gap is 3 unscaled pixels, while the other branches use
                        // Utils.changePix_X(3), so on scaled screens this row is spaced a little
                        // differently.
                        x += 3;
                    }

                    for (int m = 0; m < player.nLastAction; ++m) {
                        if (player.m_MaxGetMj[m].meldCount <= 3) {
                            for (int t = 0; t < player.m_MaxGetMj[m].meldCount; ++t) {
                                Meld meld = player.m_MaxGetMj[m];
                                // a flagged slot is filled by the wild tile
                                if (meld.suits[t] == 1) {
                                    this.DrawCCMj(canvas, game.m_CaiShen, x, y, 0);
                                    JoyDraw(canvas, this.panelBitmap, (float) x, (float) y, null);
                                } else {
                                    this.DrawCCMj(canvas, meld.tiles[t], x, y, 0);
                                }

                                x += this.tileBitmap.getWidth();
                            }
                        } else {
                            // For groups with more than three tiles every tile up to meldCount is
                            // drawn in line, and then tiles[3] is drawn again raised above the
                            // row, so a four-tile group takes four widths and also shows a raised
                            // tile.
                            Meld meld = player.m_MaxGetMj[m];
                            for (int t = 0; t < meld.meldCount; ++t) {
                                meld = player.m_MaxGetMj[m];
                                if (meld.suits[t] == 1) {
                                    this.DrawCCMj(canvas, game.m_CaiShen, x, y, 0);
                                    JoyDraw(canvas, this.panelBitmap, (float) x, (float) y, null);
                                } else {
                                    this.DrawCCMj(canvas, meld.tiles[t], x, y, 0);
                                }

                                x += this.tileBitmap.getWidth();
                                meld = player.m_MaxGetMj[m];
                            }

                            if (meld.suits[3] == 1) {
                                CharPair caiShen = game.m_CaiShen;
                                int stackedX = LayoutUtil.stackedX(this.tileBitmap, 2, x);
                                int stackedY = y - 12;
                                this.DrawCCMj(canvas, caiShen, stackedX, stackedY, 0);
                                JoyDraw(canvas, this.panelBitmap, (float) LayoutUtil.stackedX(this.tileBitmap, 2, x), (float) stackedY, null);
                            } else {
                                this.DrawCCMj(canvas, meld.tiles[3], LayoutUtil.stackedX(this.tileBitmap, 2, x), y - 12, 0);
                            }
                        }

                        x += Utils.changePix_X(3);
                    }
                }
            } else {
                for (int m = 0; m < player.gMjNum; ++m) {
                    if (player.gMj[m].meldCount <= 3) {
                        for (int t = 0; t < player.gMj[m].meldCount; ++t) {
                            this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                            x += width;
                        }
                    } else {
                        for (int t = 0; t < 3; ++t) {
                            this.DrawCCMj(canvas, player.gMj[m].tiles[t], x, y, 0);
                            x += this.tileBitmap.getWidth();
                        }

                        this.DrawCCMj(canvas, player.gMj[m].tiles[3], LayoutUtil.stackedX(this.tileBitmap, 2, x), y - 12, 0);
                    }

                    x += Utils.changePix_X(3);
                }

                for (int k = 0; k < player.CardNum; ++k) {
                    this.DrawCCMj(canvas, player.Mj[k], x, y, 0);
                    x += width;
                }
            }

            // The winner's marker and final tile go 100 scaled pixels after the last tile drawn,
            // so their place depends on how many tiles are in the row.
            int markX = Utils.changePix_X(100) + x;
            if (seat == winner) {
                JoyDraw(canvas, this.eastBitmap, (float) markX, (float) (Utils.changePix_Y(5) + y), null);
                int tileX = this.eastBitmap.getWidth() + markX;
                tileX = Utils.changePix_X(10) + tileX;
                this.DrawCCMj(canvas, player.tempTile, tileX, y, 0);
            }
        }
    }

    public void DrawNum(Canvas canvas, int score, int x, int y) {
        Paint p;
        String str;
        // Negative scores are drawn as yellow text (-256 is 0xFFFFFF00), because the digit bitmaps
        // have no minus sign.
        if (score < 0) {
            p = new Paint();
            p.setTextSize((float) Utils.changePix_Y(22));
            p.setAntiAlias(true);
            p.setColor(-256);
            str = Integer.toString(score);
        } else {
            int[] digits = new int[10];

            for (int i = 0; i < 10; ++i) {
                digits[i] = 0;
            }

            // Only six digit places exist, so bitmap digits are used only below 1000000; larger
            // scores are drawn as text in units of 万, for example 1234567 becomes 123万.
            if (score < 1000000) {
                digits[5] = score / 100000;
                digits[4] = (score - digits[5] * 100000) / 10000;
                digits[3] = (score - digits[5] * 100000 - digits[4] * 10000) / 1000;
                digits[2] = (score - digits[5] * 100000 - digits[4] * 10000 - digits[3] * 1000) / 100;
                digits[1] = (score - digits[5] * 100000 - digits[4] * 10000 - digits[3] * 1000 - digits[2] * 100) / 10;
                // Worked example: 40321 gives digits 0,4,0,3,2,1 from place 5 down to 0, and the
                // last digit is simply the remainder left after the higher places are taken away.
                digits[0] = (score - digits[5] * 100000 - digits[4] * 10000 - digits[3] * 1000 - digits[2] * 100 - digits[1] * 10) % 10;
                int drawn = 0;

                // leading zeros are skipped, a lone zero is still drawn
                for (int pos = 5; pos >= 0; --pos) {
                    int digit = digits[pos];
                    if (digit >= 0 && digit <= 9 && (drawn > 0 || digit > 0 || pos == 0)) {
                        Bitmap[] bitmaps = this.digitBitmaps;
                        // Each digit is placed by how many digits have been drawn so far, not by
                        // its place, so the number always starts at x with no leading gap.
                        JoyDraw(canvas, bitmaps[digit], (float) LayoutUtil.offsetX(bitmaps[0], drawn, x), (float) y, null);
                        ++drawn;
                    }
                }

                return;
            }

            p = new Paint();
            p.setTextSize((float) Utils.changePix_Y(22));
            p.setAntiAlias(true);
            p.setColor(-256);
            str = Integer.toString(score / 10000) + "万";
        }

        canvas.drawText(str, (float) x, (float) (Utils.changePix_Y(20) + y), p);
    }

    public void DrawPSSelect(Canvas canvas) {
        int heightOffset = this.nHeight - this.tileBitmaps[0].getHeight();
        // The hand is centred as if it held 13 tiles plus the drawn tile and a 34-pixel gap; the
        // shift that follows moves a shorter hand right by one tile per missing tile.
        int baseX = (LayoutUtil.stackedX(this.tileBitmaps[0], 13, this.nWidth) - this.tileBitmaps[0].getWidth() - this.changePix_X_1280(34, this.nWidth)) / 2;
        int tilesOffset = 13 - this.game.m_players[0].CardNum;
        baseX = LayoutUtil.offsetX(this.tileBitmaps[0], tilesOffset, baseX);

        int index;
        for (index = 0; index < this.game.m_players[0].CardNum; ++index) {
            // Only the tile being dragged is drawn here, raised one tile height above the hand
            // row.
            if (this.draggingTile && this.game.m_players[0].SelectIndex == index) {
                this.DrawMj(canvas, this.game.m_players[0].Mj[index], this.mjwidth * index + baseX, heightOffset - this.mjheight, 0);
            }
        }

        int handX = LayoutUtil.offsetX(this.tileBitmaps[0], this.game.m_players[0].CardNum, baseX);
        handX = this.changePix_X_1280(34, this.nWidth) + handX;
        PlayerHand player = this.game.m_players[0];
        // The freshly drawn tile sits after the hand and the 34-pixel gap, and it is drawn only
        // while it is the one being dragged, that is when SelectIndex equals CardNum.
        if (player.bHand && this.draggingTile && player.SelectIndex == player.CardNum) {
            this.DrawMj(canvas, player.HandMj, handX, heightOffset - this.mjheight, 0);
        }
    }

    public void DrawPlayCurrMj(Canvas canvas) {
        // While button 3 is shown, the played tiles stop being drawn once animCounter reaches 7.
        if (this.buttons.GetButton(3).Visibled
                && this.animCounter >= 7) {
            return;
        }

        int selfX = LayoutUtil.centerX(this.tileBitmaps[0], this.nWidth, 2);
        int selfY = this.changePix_Y(280, this.nHeight);
        int rightX = this.changePix_X(615, this.nWidth);
        int rightY = this.changePix_Y(150, this.nHeight);
        int oppositeX = LayoutUtil.centerX(this.tileBitmaps[0], this.nWidth, 2);
        int oppositeY = this.changePix_Y(88, this.nHeight);
        int leftX = this.changePix_X(130, this.nWidth);
        int leftY = this.changePix_Y(150, this.nHeight);

        for (int seat = 0; seat < 4; ++seat) {
            PlayerHand player = this.game.m_players[seat];
            if (player.bDrawPlay) {
                CharPair played;
                int x;
                int y;
                if (seat != 0) {
                    if (seat != 1) {
                        if (seat != 2) {
                            // Only seats 0 to 3 are placed: self at the bottom, then right,
                            // opposite and left.
                            if (seat != 3) {
                                continue;
                            }

                            played = player.PlayedMj;
                            x = leftX;
                            y = leftY;
                        } else {
                            played = player.PlayedMj;
                            x = oppositeX;
                            y = oppositeY;
                        }
                    } else {
                        played = player.PlayedMj;
                        x = rightX;
                        y = rightY;
                    }
                } else {
                    played = player.PlayedMj;
                    x = selfX;
                    y = selfY;
                }

                this.DrawMj(canvas, played, x, y, 0);
            }
        }
    }
}
