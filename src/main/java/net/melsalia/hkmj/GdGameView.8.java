package net.melsalia.hkmj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;
import layout.CardLayout;
import app.ddz.draw.CharPair;
import app.ddz.draw.Meld;
import app.ddz.draw.PlayerHand;

public class GdGameView extends SurfaceView implements SurfaceHolder.Callback {
    public Bitmap tingBitmap;
    public Bitmap[] gangCoverBitmaps;
    public Bitmap[] handBackBitmaps;
    public Bitmap eastTileBitmap;
    public Bitmap westTileBitmap;
    public int mjwidth = 45;
    public int mjheight = 71;
    public int nWidth = 480;
    public int nHeight = 320;
    public int nAllLeft;
    public int nAllTop;

    public final int actionDuration;
    public final int baseX;

    public final GameEngine engine;

    public final GdGame game;
    public final char[] chkValues;

    // Also used as scratch x / y positions while laying out discarded tiles
    public final int[] cardIds;
    public final int[] cardValues;

    // Discarded tiles of all four players
    public void DrawFlatGived(Canvas canvas) {
        int baseX = this.baseX;
        GdGame game = this.game;
        int[] xs = this.cardIds;
        int[] ys = this.cardValues;

        // Player 0: each new row is two tiles shorter and stacks upward
        int y = changePix_Y(333, nHeight);
        changePix_X(baseX + 215, nWidth);
        changePix_X(baseX + 215, nWidth);
        int tileW = changePix_X_1280(51, nWidth);
        int tileH = changePix_Y_1280(76, nHeight);
        int x = (nWidth - tileW * 11) / 2;
        int rowX = x;
        int rowEnd = 11;
        int rowLen = 11;
        int i = 0;
        int count;
        while (i < (count = game.players[0].GivedMjNum)) {
            if (i == rowEnd) {
                rowLen -= 2;
                if (rowLen <= 0) {
                    rowEnd++;
                } else {
                    rowEnd += rowLen;
                }
                y -= tileH - changePix_Y(10, nHeight);
                if (rowLen > 0) {
                    x = rowX + tileW;
                }
                rowX = x;
            } else if (i != 0) {
                x += tileW;
            }
            xs[i] = x;
            ys[i] = y;
            i++;
        }
        for (int j = count - 1; j >= 0; j--) {
            DrawCCMj(canvas, game.players[0].GivedMj[j], xs[j], ys[j], 0);
        }

        // Player 2: laid out from right to left, rows stack downward
        int topY = changePix_Y(121, nHeight);
        changePix_X(baseX + 535, nWidth);
        changePix_X(baseX + 535, nWidth);
        int topTileW = changePix_X_1280(51, nWidth);
        int topTileH = changePix_Y_1280(76, nHeight);
        int topX = topTileW * 10 + (nWidth - topTileW * 11) / 2;
        int topRowX = topX;
        int topRowEnd = 11;
        int topRowLen = 11;
        for (int k = 0; k < game.players[2].GivedMjNum; k++) {
            if (k == topRowEnd) {
                topRowLen -= 2;
                if (topRowLen <= 0) {
                    topRowEnd++;
                } else {
                    topRowEnd += topRowLen;
                }
                topY = topTileH - changePix_Y(10, nHeight) + topY;
                topRowX -= topTileW;
                topX = topRowX;
            } else if (k != 0) {
                topX -= topTileW;
            }
            DrawCCMj(canvas, game.players[2].GivedMj[k], topX, topY, 2);
        }

        // Player 3: columns running downward, each new column moves right
        int baseY = this.actionDuration;
        int westY = changePix_Y(baseY + 60, nHeight);
        int westColumnY = changePix_Y(baseY + 60, nHeight);
        int westX = changePix_X(baseX + 125, nWidth);
        changePix_X(baseX + 125, nWidth);
        changePix_X_1280(51, nWidth);
        int sideTileH = changePix_Y_1280(76, nHeight);
        int westColumnEnd = 9;
        int westColumnLen = 9;
        for (int k = 0; k < game.players[3].GivedMjNum; k++) {
            if (k == westColumnEnd) {
                westColumnLen -= 2;
                if (westColumnLen <= 0) {
                    westColumnEnd++;
                } else {
                    westColumnEnd += westColumnLen;
                }
                westX = westTileBitmap.getWidth() + westX;
                westY = sideTileH - changePix_Y_1280(36, nHeight) + westColumnY;
                westColumnY = westY;
            } else if (k != 0) {
                westY = sideTileH - changePix_Y_1280(36, nHeight) + westY;
            }
            DrawCCMj(canvas, game.players[3].GivedMj[k], westX, westY, 3);
        }

        // Player 1: columns running upward, each new column moves left
        int eastX = changePix_X(baseX + 620);
        changePix_X(baseX + 620);
        int eastY = changePix_Y(baseY + 265);
        int eastColumnY = changePix_Y(baseY + 265);
        int n = 0;
        int eastColumnEnd = 9;
        int eastColumnLen = 9;
        int eastCount;
        while (n < (eastCount = game.players[1].GivedMjNum)) {
            if (n == eastColumnEnd) {
                eastColumnLen -= 2;
                if (eastColumnLen <= 0) {
                    eastColumnEnd++;
                } else {
                    eastColumnEnd += eastColumnLen;
                }
                eastX -= eastTileBitmap.getWidth();
                eastColumnY -= sideTileH - changePix_Y_1280(36, nHeight);
                eastY = eastColumnY;
            } else if (n != 0) {
                eastY -= sideTileH - changePix_Y_1280(36, nHeight);
            }
            xs[n] = eastX;
            ys[n] = eastY;
            n++;
        }
        for (int j = eastCount - 1; j >= 0; j--) {
            DrawCCMj(canvas, game.players[1].GivedMj[j], xs[j], ys[j], 1);
        }
    }

    // Hand and melds of player 1
    public void DrawFlatPE(Canvas canvas) {
        GdGame game = this.game;
        int left;
        int top;
        if (game.gameMode == 2) {
            left = 682;
            top = 60;
        } else {
            top = 80;
            left = 702;
        }
        int y = changePix_Y(top, nHeight);
        int tileH = changePix_Y_1280(30, nHeight);
        changePix_Y(43, nHeight);
        changePix_Y(40, nHeight);
        int x = changePix_X(left, nWidth);
        PlayerHand player = game.players[1];
        if (player.bhu) {
            y += Utils.changePix_Y(20);
            drawSmallMj(canvas, game.players[1].humj, x, y - tileH - Utils.changePix_Y(5), 1);
        } else if (player.bHand) {
            JoyDraw(canvas, handBackBitmaps[1], x, y - Utils.changePix_Y(21), null);
        }
        int mode = game.gameMode;
        int i = 0;
        int handEnd;
        int gap;
        if (mode == 1) {
            int cardNum;
            while (i < (cardNum = game.players[1].CardNum)) {
                JoyDraw(canvas, handBackBitmaps[1], x, changePix_Y_1280(22) * i + y, null);
                i++;
            }
            handEnd = changePix_Y_1280(22) * (cardNum - 1) + y;
            gap = Utils.changePix_Y(26);
        } else {
            int cardNum;
            while (true) {
                PlayerHand hand = game.players[1];
                cardNum = hand.CardNum;
                if (i >= cardNum) {
                    break;
                }
                drawSmallMj(canvas, hand.Mj[i], x, i * tileH + y, 1);
                i++;
            }
            int offset = CardLayout.offset(cardNum, 1, tileH, y);
            handEnd = Utils.changePix_Y(22) + offset;
            gap = Utils.changePix_Y(5);
        }
        int meldY = gap + handEnd;
        int meldX = game.gameMode == 1 ? x - changePix_X_1280(28, nWidth) : x;
        int m = 0;
        while (true) {
            PlayerHand hand = game.players[1];
            if (m >= hand.gMjNum) {
                return;
            }
            Meld meld = hand.gMj[m];
            int secondY = meldY + tileH;
            if (meld.count == 4 && hand.m_nGangType[m] == 0) {
                // Concealed kong: cover drawn over the second tile
                drawSmallMj(canvas, meld.tiles[0], meldX, meldY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[1], meldX, secondY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[2], meldX, tileH * 2 + meldY, 1);
                drawByScale(canvas, gangCoverBitmaps[1], meldX, secondY - changePix_Y_1280(15), 0.9F, false, 0.0F);
            } else {
                drawSmallMj(canvas, meld.tiles[0], meldX, meldY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[1], meldX, secondY, 1);
                drawSmallMj(canvas, game.players[1].gMj[m].tiles[2], meldX, tileH * 2 + meldY, 1);
                Meld current = game.players[1].gMj[m];
                if (current.count == 4) {
                    drawSmallMj(canvas, current.tiles[3], meldX, secondY - Utils.changePix_Y(7), 1);
                }
            }
            int meldEnd = tileH * 3 + meldY;
            meldY = Utils.changePix_Y(5) + meldEnd;
            m++;
        }
    }

    // Melds and hand of player 3
    public void DrawFlatPW(Canvas canvas) {
        GdGame game = this.game;
        int gMjNum = game.players[3].gMjNum;
        int y = changePix_Y(78, nHeight);
        changePix_Y(23, nHeight);
        int tileH = changePix_Y_1280(30, nHeight);
        changePix_X(40, nWidth);
        changePix_Y(40, nHeight);
        int x = changePix_X(86, nWidth);
        int m = 0;
        while (true) {
            PlayerHand hand = game.players[3];
            if (m >= hand.gMjNum) {
                break;
            }
            Meld meld = hand.gMj[m];
            int secondY = y + tileH;
            if (meld.count == 4 && hand.m_nGangType[m] == 0) {
                // Concealed kong: cover drawn over the second tile
                drawSmallMj(canvas, meld.tiles[0], x, y, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[1], x, secondY, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[2], x, tileH * 2 + y, 3);
                drawByScale(canvas, gangCoverBitmaps[1], x, secondY - changePix_Y_1280(15), 0.9F, false, 0.0F);
            } else {
                drawSmallMj(canvas, meld.tiles[0], x, y, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[1], x, secondY, 3);
                drawSmallMj(canvas, game.players[3].gMj[m].tiles[2], x, tileH * 2 + y, 3);
                Meld current = game.players[3].gMj[m];
                if (current.count == 4) {
                    drawSmallMj(canvas, current.tiles[3], x, secondY - Utils.changePix_Y(7), 3);
                }
            }
            int meldEnd = tileH * 3 + y;
            y = Utils.changePix_Y(5) + meldEnd;
            m++;
        }
        int handEnd;
        if (game.gameMode == 1) {
            int i = 0;
            int cardNum;
            while (i < (cardNum = game.players[3].CardNum)) {
                JoyDraw(canvas, handBackBitmaps[3], x, changePix_Y_1280(22) * i + y, null);
                i++;
            }
            handEnd = changePix_Y_1280(22) * cardNum + y;
        } else {
            int handY = Utils.changePix_Y(5) + y;
            int i = 0;
            int cardNum;
            while (true) {
                PlayerHand hand = game.players[3];
                cardNum = hand.CardNum;
                if (i >= cardNum) {
                    break;
                }
                drawSmallMj(canvas, hand.Mj[i], x, i * tileH + handY, 3);
                i++;
            }
            int offset = CardLayout.offset(cardNum, 2, tileH, handY);
            handEnd = westTileBitmap.getHeight() + offset;
        }
        int lastY = Utils.changePix_Y(5) + handEnd;
        PlayerHand player = game.players[3];
        if (player.bhu) {
            drawSmallMj(canvas, player.humj, x, Utils.changePix_Y(5) + lastY, 3);
        } else if (player.bHand) {
            JoyDraw(canvas, handBackBitmaps[3], x, lastY, null);
        }
    }

    // Ready-hand marker for each player that is waiting
    public void DrawTing(Canvas canvas) {
        GdGame game = this.game;
        if (game.players[0].bting) {
            JoyDraw(canvas, tingBitmap, Utils.changePix_X(744) + nAllLeft, Utils.changePix_Y(340) + nAllTop, null);
        }
        if (game.players[2].bting) {
            JoyDraw(canvas, tingBitmap, Utils.changePix_X(296) + nAllLeft, Utils.changePix_Y(106) + nAllTop, null);
        }
        if (game.players[1].bting) {
            JoyDraw(canvas, tingBitmap, Utils.changePix_X(624) + nAllLeft, Utils.changePix_Y(117) + nAllTop, null);
        }
        if (game.players[3].bting) {
            JoyDraw(canvas, tingBitmap, Utils.changePix_X(140) + nAllLeft, Utils.changePix_Y(117) + nAllTop, null);
        }
    }

    public Bitmap From1280(Resources res, int id) {
        Bitmap bitmap;
        if (MelsaliaApplication.getInstance().screenWidth == 1280 && MelsaliaApplication.getInstance().screenHeight == 720) {
            bitmap = Utils.decodeBgResource123(res, id);
        } else {
            bitmap = Utils.decode1280(res, id);
        }
        return bitmap;
    }

    // Index of the own tile under the touch point, or -1
    public int GetChoose(int x, int y) {
        GdGame game = this.game;
        changePix_X_1280(1157 - game.players[0].CardNum * 89, this.nWidth);
        if ((float) MelsaliaApplication.getInstance().screenHeight / MelsaliaApplication.getInstance().screenWidth < 0.6) {
            int screenHeight = MelsaliaApplication.getInstance().screenHeight;
            int screenWidth = MelsaliaApplication.getInstance().screenWidth;
        }
        int tileW = changePix_X_1280(89, this.nWidth);
        int screenWidth = MelsaliaApplication.getInstance().screenWidth;
        int cardNum = game.players[0].CardNum;
        changePix_X_1280(34, this.nWidth);
        int width = this.nWidth;
        int start = (width - tileW * 13 - tileW - changePix_X_1280(34, width)) / 2;
        int left = CardLayout.offset(13, game.players[0].CardNum, tileW, start);
        changePix_Y_1280(720);
        int tileH = changePix_Y_1280(123, nHeight);
        int top = nHeight - tileH;
        if (x < left) {
            return -1;
        }
        int mjwidth = this.mjwidth;
        PlayerHand player = game.players[0];
        int count = player.CardNum;
        if (x <= mjwidth * count + left) {
            int index = (x - left) / mjwidth;
            if (!player.m_bEnabled[index]) {
                return -1;
            }
            if (index >= 0 && index < count) {
                if (y >= top && y <= top + mjheight) {
                    return index;
                }
                return -1;
            }
        }
        // The drawn tile sits apart, right of the hand
        int handRight = count * tileW + left;
        int drawnX = changePix_X_1280(34, this.nWidth) + handRight;
        PlayerHand hand = game.players[0];
        if (hand.bHand && x >= drawnX && x <= drawnX + tileW) {
            int drawn = hand.CardNum;
            if (!hand.m_bEnabled[drawn]) {
                return -1;
            }
            if (y >= top && y <= top + mjheight) {
                return drawn;
            }
        }
        return -1;
    }

    public void GetNetGameInfo() {
        char[] info = new char[1000];
        GameEngine engine = this.engine;
        engine.gdnetgetgameinfo(info);
        // Three flags per seat, starting at offset 3
        int pos = 3;
        for (int seat = 0; seat < 4; seat++) {
            PlayerHand player = game.players[seat];
            if (info[pos] == '\u0001') {
                player.bOnline = true;
            } else {
                player.bOnline = false;
            }
            if (info[pos + 1] == '\u0001') {
                player.m_bStart = true;
            } else {
                player.m_bStart = false;
            }
            if (info[pos + 2] == '\u0001') {
                engine.seatStates[seat] = 6;
            } else {
                engine.seatStates[seat] = 0;
            }
            pos += 3;
        }
    }

    public int GetNextPlayer(int player) {
        int next = player + 1;
        return next > 3 ? 0 : next;
    }

    public void GetPlayerScore() {
        int[] scores = new int[600];
        engine.gdgetgamepalyerscore(scores);
        GdGame game = this.game;
        int pos = 0;
        for (int seat = 0; seat < 4; seat++) {
            PlayerHand player = game.players[seat];
            player.currscore = scores[pos];
            player.fan = scores[pos + 1];
            player.score = scores[pos + 2];
            pos += 3;
            for (int k = 0; k <= 29; k++) {
                if (scores[pos] == 1) {
                    game.players[seat].fanFlags[k] = true;
                } else {
                    game.players[seat].fanFlags[k] = false;
                }
                pos++;
            }
            if (scores[pos] == 1) {
                game.players[seat].bdahu = true;
            } else {
                game.players[seat].bdahu = false;
            }
            PlayerHand result = game.players[seat];
            result.angang = scores[pos + 1];
            result.minggang = scores[pos + 2];
            result.fanggang = scores[pos + 3];
            result.gangscore = scores[pos + 4];
            result.diangang = scores[pos + 5];
            pos += 6;
        }
        game.m_nMaMj = scores[pos];
        pos++;
        for (int k = 0; k < game.m_nMaMj; k++) {
            CharPair tile = game.m_MaMj[k];
            tile.suit = (char) scores[pos];
            tile.rank = (char) scores[pos + 1];
            pos += 2;
        }
    }
}
