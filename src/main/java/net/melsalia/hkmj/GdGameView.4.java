package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import app.ddz.draw.PlayerHand;

public class GdGameView extends SurfaceView implements SurfaceHolder.Callback {
  public final GdGame game;
  public final GameEngine engine;

  public Bitmap[] dealTileImages;
  public Bitmap[] buttonBitmaps;
  public BitButtonArray buttons;

  public final char[] charBuffer;

  /**
   * Decodes the game state the engine writes into charBuffer. Every read advances bufidx, so the
   * order of reads must match the engine's layout exactly. One skipped or extra read shifts every
   * field after it.
   */
  public void GetGameInfo() {
    int k;

    engine.gdgetgameinfo(charBuffer);

    int bufidx = 0;

    game.nLastDiscard = charBuffer[bufidx++];
    // A value of 2 hides button 5 and loads scores even when not logged in.
    if (game.nLastDiscard == 2) {
      buttons.GetButton(5).Visibled = false;
      GetPlayerScore();
    } else if (engine.bLoggedIn)
      GetPlayerScore();

    for (k = 0; k < 72; k++)
      game.tileBuf[k] = charBuffer[bufidx++];

    if (charBuffer[bufidx++] == 1)
      game.bInitialized = true;
    else
      game.bInitialized = false;

    game.m_nMiniFan = (int)charBuffer[bufidx++];

    if (charBuffer[bufidx++] == 1)
      game.g_bTuiDaoHu = true;
    else
      game.g_bTuiDaoHu = false;

    game.m_nMaMj = (int)charBuffer[bufidx++];
    game.m_CaiShen.second = charBuffer[bufidx++];
    game.m_CaiShen.first = charBuffer[bufidx++];

    if (charBuffer[bufidx++] == 1)
      game.g_bUseCaiShen = true;
    else
      game.g_bUseCaiShen = false;
    if (charBuffer[bufidx++] == 1)
      game.m_bFapaiAni = true;
    else
      game.m_bFapaiAni = false;
    game.m_nFapaiAni = (int)charBuffer[bufidx++];

    // player data starts at a fixed offset
    bufidx = 100;
    for (int i = 0; i < 4; i++) {
      PlayerHand hand = game.players[i];

      // player cards
      hand.CardNum = (int)charBuffer[bufidx++];
      for (k = 0; k < hand.CardNum; k++) {
        hand.Mj[k].first = charBuffer[bufidx++];
        hand.Mj[k].second = charBuffer[bufidx++];
      }

      if (charBuffer[bufidx++] == 1)
        hand.bHand = true;
      else
        hand.bHand = false;
      hand.HandMj.first = charBuffer[bufidx++];
      hand.HandMj.second = charBuffer[bufidx++];

      hand.gMjNum = (int)charBuffer[bufidx++];
      for (k = 0; k < hand.gMjNum; k++) {
        hand.gMj[k].meldCount = (int)charBuffer[bufidx++];
        hand.gMj[k].meldType = (int)charBuffer[bufidx++];
        for (int l = 0; l < 4; l++) {
          hand.gMj[k].tiles[l].first = charBuffer[bufidx++];
          hand.gMj[k].tiles[l].second = charBuffer[bufidx++];
          hand.gMj[k].suits[l] = charBuffer[bufidx++];
          hand.gMj[k].tileCopies[l].first = charBuffer[bufidx++];
          hand.gMj[k].tileCopies[l].second = charBuffer[bufidx++];
        }
        hand.m_nGangType[k] = (int)charBuffer[bufidx++];
        hand.gMjPos[k] = (int)charBuffer[bufidx++];
        hand.gMjMing[k].first = charBuffer[bufidx++];
        hand.gMjMing[k].second = charBuffer[bufidx++];
        // Runs only after all of this meld's fields, including gMjMing, have been read.
        hand.replaceMeldTile(hand.gMjMing[k], k);
      }

      // discarded cards
      hand.GivedMjNum = charBuffer[bufidx++];
      for (k = 0; k < hand.GivedMjNum; k++) {
        hand.GivedMj[k].first = charBuffer[bufidx++];
        hand.GivedMj[k].second = charBuffer[bufidx++];
      }

      if (charBuffer[bufidx++] == 1)
        hand.bDrawPlay = true;
      else
        hand.bDrawPlay = false;
      // When bDrawPlay is set, this tile is copied into blankTile, which the chow hints below rely
      // on. If several players have bDrawPlay set, the last one in seat order wins.
      char f = hand.PlayedMj.first = charBuffer[bufidx++];
      char e = hand.PlayedMj.second = charBuffer[bufidx++];
      if (hand.bDrawPlay) {
        game.blankTile.second = e;
        game.blankTile.first = f;
      }
      hand.action = (int)charBuffer[bufidx++];

      if (charBuffer[bufidx++] == 1)
        hand.bting = true;
      else
        hand.bting = false;
      if (charBuffer[bufidx++] == 1)
        hand.bSameColorFlag = true;
      else
        hand.bSameColorFlag = false;
      if (charBuffer[bufidx++] == 1)
        hand.bDiscardHint = true;
      else
        hand.bDiscardHint = false;
      // Reads CardNum + 1 flags: one for each tile in the hand plus one for the drawn tile HandMj.
      // Index CardNum is that extra slot, which the CaiShen check below also uses.
      for (k = 0; k <= hand.CardNum; k++) {
        if (charBuffer[bufidx++] == 1)
          hand.m_bEnabled[k] = true;
        else
          hand.m_bEnabled[k] = false;
      }
      if (charBuffer[bufidx++] == 1)
        hand.bhu = true;
      else
        hand.bhu = false;
      char b = charBuffer[bufidx++];
      hand.tempTile.first = b;
      char a = hand.tempTile.second = charBuffer[bufidx++];
      hand.humj.first = b;
      hand.humj.second = a;
      hand.nLastAction = (int)charBuffer[bufidx++];
      for (k = 0; k < hand.nLastAction; k++) {
        hand.m_MaxGetMj[k].meldCount = (int)charBuffer[bufidx++];
        hand.m_MaxGetMj[k].meldType = (int)charBuffer[bufidx++];
        for (int l = 0; l < 4; l++) {
          hand.m_MaxGetMj[k].tiles[l].first = charBuffer[bufidx++];
          hand.m_MaxGetMj[k].tiles[l].second = charBuffer[bufidx++];
          hand.m_MaxGetMj[k].suits[l] = charBuffer[bufidx++];
          hand.m_MaxGetMj[k].tileCopies[l].first = charBuffer[bufidx++];
          hand.m_MaxGetMj[k].tileCopies[l].second = charBuffer[bufidx++];
        }
      }
      hand.m_nBuhua = (int)charBuffer[bufidx++];
      hand.m_nQuanFeng = (int)charBuffer[bufidx++];
      hand.m_nMenFeng = (int)charBuffer[bufidx++];

      // Remove the winning tile from a winning hand once the round is over
      if (hand.bhu == true && (game.nLastDiscard == 2) && (hand.CardNum % 3 == 2)) {
        for (int j = 0; j < hand.CardNum; j++) {
          if (PlayerHand.sameTile(hand.Mj[j], hand.tempTile)) {
            for (int k1 = j; k1 < hand.CardNum - 1; k1++) {
              hand.Mj[k1].first = hand.Mj[k1 + 1].first;
              hand.Mj[k1].second = hand.Mj[k1 + 1].second;
              hand.m_bEnabled[k1] = hand.m_bEnabled[k1 + 1];
            }
            hand.CardNum--;
            break;
          }
        }
      }
    }

    // button
    for (k = 0; k <= 7; k++) {
      if (charBuffer[bufidx++] == 1)
        buttons.GetButton(k).Visibled = true;
      else
        buttons.GetButton(k).Visibled = false;
      if (charBuffer[bufidx++] == 1)
        buttons.GetButton(k).Enabled = true;
      else
        buttons.GetButton(k).Enabled = false;
    }

    // Buttons 4 and 7 are hidden whatever the buffer says. Button 7 can become visible again below
    // when button 3 is visible.
    buttons.GetButton(4).Visibled = false;
    buttons.GetButton(7).Visibled = false;

    if (buttons.GetButton(3).Visibled != true) {

    } else {
      // While button 3 is shown, each of these buttons is visible exactly when it is enabled.
      buttons.GetButton(6).Visibled = buttons.GetButton(6).Enabled;
      buttons.GetButton(0).Visibled = buttons.GetButton(0).Enabled;
      buttons.GetButton(1).Visibled = buttons.GetButton(1).Enabled;
      buttons.GetButton(7).Visibled = buttons.GetButton(7).Enabled;
      buttons.GetButton(2).Visibled = buttons.GetButton(2).Enabled;

      buttons.SetButtonPos(3, changePix_X(680), changePix_Y(300) + changePix_Y_1280(23));

      // Visible buttons are laid out right to left from x = 680 in 80-unit steps. With 2, 1 and 0
      // visible, they land at 600, 520 and 440.
      int iCount = 1;
      if (buttons.GetButton(2).Visibled == true) {
        buttons.SetButtonPos(2, changePix_X(600), changePix_Y(300));
        iCount++;
      }
      if (buttons.GetButton(7).Visibled == true) {
        buttons.SetButtonPos(7, changePix_X(680 - 80 * iCount), changePix_Y(300));
        iCount++;
      }
      if (buttons.GetButton(1).Visibled == true) {
        buttons.SetButtonPos(1, changePix_X(680 - 80 * iCount), changePix_Y(300));
        iCount++;
      }
      if (buttons.GetButton(0).Visibled == true) {
        buttons.SetButtonPos(0, changePix_X(680 - 80 * iCount), changePix_Y(300));
        iCount++;
      }
      if (buttons.GetButton(6).Visibled == true) {
        buttons.SetButtonPos(6, changePix_X(680 - 80 * iCount), changePix_Y(300));
      }

    }

    // This step must come after the per-player enabled flags are read, or those flags would
    // overwrite it. It disables every CaiShen tile in player 0's hand, including the drawn tile in
    // slot CardNum.
    if (game.g_bUseCaiShen) {
      for (int i = 0; i < game.players[0].CardNum; i ++) {
        if (game.players[0].Mj[i].second == game.m_CaiShen.second && game.players[0].Mj[i].first == game.m_CaiShen.first) {
          game.players[0].m_bEnabled[i] = false;
        }
      }
      if (game.players[0].bHand == true) {
        if (game.players[0].HandMj.second == game.m_CaiShen.second && game.players[0].HandMj.first == game.m_CaiShen.first) {
          game.players[0].m_bEnabled[game.players[0].CardNum] = false;
        }
      }
    }

    game.nWinner = charBuffer[bufidx++];
    game.sezipoint[0] = (int)charBuffer[bufidx++];
    game.sezipoint[1] = (int)charBuffer[bufidx++];
    game.nDiceTotal = (int)charBuffer[bufidx++];
    game.nCurrentTurn = (int)charBuffer[bufidx++];
    game.WhoIsBanker = charBuffer[bufidx++];

    if (charBuffer[bufidx++] == 1)
      game.m_bThinKing = true;
    else
      game.m_bThinKing = false;
    // This value is read only to keep bufidx aligned; it is not used afterwards.
    char deallingMao = charBuffer[bufidx++];
    buttons.GetButton(11).Visibled = false;
    buttons.GetButton(12).Visibled = false;
    buttons.GetButton(13).Visibled = false;


    // Shows up to three chow choices for blankTile: it as the high, middle or low tile of a run.
    // For a 5, button 11 needs 3 and 4, button 12 needs 4 and 6, and button 13 needs 6 and 7. The
    // bounds checks keep the neighbour values within 1 to 9.
    if (game.players[0].bDiscardHint == true && buttons.GetButton(3).Visibled == true && buttons.GetButton(6).Visibled == false) {
      if (game.blankTile.first >= 3 && (game.players[0].TheMjCount(game.blankTile.second, game.blankTile.first - 2) >= 1)) {
        if (game.players[0].TheMjCount(game.blankTile.second, game.blankTile.first - 1) >= 1)
          buttons.GetButton(11).Visibled = true;
      }
      if (game.blankTile.first >= 2 && game.blankTile.first <= 8 && (game.players[0].TheMjCount(game.blankTile.second, game.blankTile.first - 1) >= 1)) {
        if (game.players[0].TheMjCount(game.blankTile.second, game.blankTile.first + 1) >= 1)
          buttons.GetButton(12).Visibled = true;
      }
      if (game.blankTile.first <= 7 && (game.players[0].TheMjCount(game.blankTile.second, game.blankTile.first + 1) >= 1)) {
        if (game.players[0].TheMjCount(game.blankTile.second, game.blankTile.first + 2) >= 1)
          buttons.GetButton(13).Visibled = true;
      }
      int iCount = 1;
      // The visible chow buttons are placed right to left from x = 680 in 120-unit steps at y =
      // 345.
      for (int i = 11; i <= 13; i++) {
        if (buttons.GetButton(i).Visibled == true) {
          buttons.SetButtonPos(i, changePix_X(680 - 120 * iCount), changePix_Y(345));
          iCount++;
        }
      }
    }

    if (engine.bLoggedIn)
      GetNetGameInfo();

    // Requested only after all the state above has been updated.
    engine.bneedgameredraw = true;

    // Plays at most 20 queued sounds and stops early once PlaySoundList returns 0.
    for (int i = 0; i < 20; i ++) {
      if (PlaySoundList() == 0)
        break;
    }
  }
}
