package net.melsalia.hkmj;

import android.annotation.SuppressLint;
import android.content.res.Resources;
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

// View client para o jogo Dou Di Zhu (Chinese Dou Di Zhu)
// SurfaceView que desenha o jogo e trata eventos de toque
@SuppressLint("WrongCall")
public class DdzGameView extends SurfaceView implements SurfaceHolder.Callback,
                                                        GestureDetector.OnGestureListener {
	// Contexto e referências
	public final GameEngine engine;				// Engine do jogo
	public final GestureDetector gestureDetector;			// Detector de gestos
	public boolean bInitialized = false;	// Inicialização concluída?
	public boolean bSelectMode = false;	// Modo de seleção de cartas?

	public final boolean[] bCallFlags;   // Flags de chamada por jogador
	public final int[] aniOffsets;			 // Valores de chamada por jogador

	public int multiple = 0;		// Multiplicador atual
	public int callState = 0;		// Estado de chamada
	public int aniFrame = 0;		// Frame de animação
	public final TileInfo[] bottomCards;	// 3 cartas da parte inferior
	public boolean bHasBottomCards;  // Cartas inferiores recebidas?
	public int owner;				// Jogador dono
	public int dealIndex;			// Um dos limites da seleção de cartas
	public int adState;			// Com valor 16 mostra as cartas dos oponentes
	public boolean autoPlayEnabled = false;	// Informação de jogada já lida?

	public int nTurnPlayer;		// Jogador da vez atual

	public int animStep, cardType;			// Passo de animação e tipo de carta
	public int SHEIGHT, nHeight, nWeight;	// Dimensões
	public int nCardBetween;
	public int nCardWeight, nSelectHeight, nCardWeightEW;
	public int dealState, dragX, dragY;	// Estado do jogo e flags de atualização dos botões
	public int dragCardIndex;		// Outro limite da seleção de cartas
	public int m_nSelectCardType;	// Tipo de seleção de cartas

	public BitButtonArray buttons; 		// Array de botões
	public Bitmap[] gameCard; 				// Bitmaps de cartas
	public Bitmap gameBgrnd; 				// Fundo de mesa
	public Bitmap cardBackBitmap; 			// Sobreposição das cartas do intervalo selecionado
	public Rect srcRect; 					// Rect fonte para desenho
	public Rect dstRect; 					// Rect destino para desenho
	public OwnerPlayer SPlayer, EPlayer, WPlayer; 	// Jogadores: Sul(meu), Leste, Oeste
	public boolean bneedredraw; 			// Flag de necessidade de redesenho
	public final int[] values;

	// Desenha cartas de todos os jogadores
	public void DrawPlayer(Canvas canvas)
	{
		// Desenha cartas do jogador (lado Sul)
		int CardNum = SPlayer.CardNum;
		// The spacing divides by CardNum-1, so a floor of 5 avoids a division by zero with one
		// card and keeps small hands from spreading too wide.
		if(CardNum<5)
			CardNum = 5;
		// For example, if nWeight is 1280, nCardWeight is 100 and 17 cards are held, this gives
		// 1180/16 = 73, which is then capped at changePix_X(50).
		nCardBetween = (nWeight-nCardWeight)/(CardNum-1);
		if(nCardBetween>=Utils.changePix_X(50))
			nCardBetween = Utils.changePix_X(50);
		// StartX uses the real card count, not the clamped one, so the hand is centred. With one
		// card it is (nWeight-nCardWeight)/2.
		int StartX = (nWeight-nCardBetween*(SPlayer.CardNum-1)-nCardWeight)/2;
		// Desenha todas as cartas do jogador, selecionadas ou não
		for(int i=1; i<=SPlayer.CardNum; i++)
		{
			// Card and PlayCard are indexed from 1 to CardNum, so slot 0 is not read here.
			boolean bSelected = SPlayer.PlayCard[i]; // Estado selecionado
			// Se carta não está selecionada
			if(!bSelected)
			{
				// Desenha carta normal
				DrawCard(canvas, SPlayer.Card[i], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT, true);
				// No modo de seleção de cartas
				if(m_nSelectCardType==2&&bSelectMode)
				{
					// The range limits can arrive in either order, because the drag can go left or
					// right from dealIndex.
					int end;
					int start;
					// Ordena os limites do intervalo selecionado
					if(dragCardIndex<dealIndex)
					{
						start = dragCardIndex;
						end = dealIndex;
					}
					else
					{
						end = dragCardIndex;
						start = dealIndex;
					}
					// Marca as cartas dentro do intervalo selecionado
					if(end-start>=0)		      {

						if(i>=start&&i<=end)
						{
							// The overlay is drawn over the card just painted, so it must come
							// after DrawCard.
							JoyDraw(canvas, cardBackBitmap, StartX+(i-1)*nCardBetween, nHeight-SHEIGHT, null);
						}

						// Marca do dono na última carta
						if(i==SPlayer.CardNum&&owner==1)
				        {
							// The owner mark goes on the last card only, and only in states 3, 4
							// and 5.
							if(dealState==4||dealState==5||dealState==3)
								JoyDraw(canvas, gameCard[55], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT, null);
				        }

				 	}
				}
				
				// Marca do dono na última carta
				if(i==SPlayer.CardNum&&owner==1)
		        {
					if(dealState==4||dealState==5||dealState==3)
						JoyDraw(canvas, gameCard[55], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT, null);
		        }
			}
			else
			{
				// Carta está selecionada: desenha com offset ascendente
				DrawCard(canvas, SPlayer.Card[i], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT-nSelectHeight, true);
			
				// No modo de seleção de cartas
				if(m_nSelectCardType==2&&bSelectMode)
				{
					int end;
					int start;
					// Ordena os limites do intervalo selecionado
					if(dragCardIndex<dealIndex)
					{
						start = dragCardIndex;
						end = dealIndex;
					}
					else
					{
						end = dragCardIndex;
						start = dealIndex;
					}
					// Marca as cartas dentro do intervalo selecionado
					if(end-start>=0)
					{
						// A raised card gets its overlay at the same raised height as the card.
						if(i>=start&&i<=end) JoyDraw(canvas, cardBackBitmap, StartX+(i-1)*nCardBetween, nHeight-SHEIGHT-nSelectHeight, null);
					}
				}

				// Marca do dono na última carta
				if(i==SPlayer.CardNum&&owner==1)
		        {
					// For a raised last card the mark is drawn only in states 4 and 5, not in
					// state 3.
					if(dealState==4||dealState==5) JoyDraw(canvas, gameCard[55], StartX+(i-1)*nCardBetween, nHeight-SHEIGHT-nSelectHeight, null);
		        }

			}
		}

		// Desenha cartas do jogador Leste
		int ix = Utils.changePix_Y(120);
		// When logged in, adState is forced to 16, so opponents' cards are always shown in state
		// 5.
		if(engine.bLoggedIn)adState = 16;
		
		 if (dealState == 5&&adState>=16)
		    {
			        
			 		int xd = Utils.changePix_X(25);
			        int nStart2 = EPlayer.CardNum;
			        Utils.changePix_X(10);
			        // The East hand is right-aligned. For example, with 10 cards and xd of 25, it
			        // starts at nWeight-nCardWeightEW-225, so the last card ends nCardWeightEW
			        // from the right edge.
			        int nStart = nWeight-nCardWeightEW - (EPlayer.CardNum-1)*xd;

		    		for(int j=1; j<=EPlayer.CardNum; j++)
			 		{
		    			if (dealState == 5)
		    			 DrawSmallCard(canvas, EPlayer.Card[j], CardLayout.position(j,1,xd,nStart),	ix, true);
			 		}
		    }
		
		 // Desenha cartas do jogador Oeste
		 if (dealState == 5&&adState>=16)
		    {
			        
			 		int xd = Utils.changePix_X(25);

		    		for(int j=1; j<=WPlayer.CardNum; j++)
			 		{
		    			// The West hand is left-aligned from x=0, with the same 25-unit step as
		    			// East.
		    			if (dealState == 5) DrawSmallCard(canvas, WPlayer.Card[j], (j-1)*xd, ix, true);
			 		}
		    }
	}
	
	
	
	// Desenha um número em branco
	public void DrawShuzi(Canvas canvas,int num,int startX,int srcY)
	{
		
		Paint pint = new Paint();
		    pint.setTextSize(Utils.changePix_Y(22));
		    pint.setAntiAlias(true);	   
		    pint.setColor(Color.WHITE);		
		canvas.drawText(Integer.toString(num), startX, srcY+Utils.changePix_Y(20), pint);				  
		 
		
	}
	
	// Desenha carta pequena para dealer
	public void DrawSmallCardDiZhu(Canvas canvas, int startX,
							 int srcY) {
		  
		Rect iSrcRect;
		 Rect iDstRect;
		 iSrcRect = new Rect();
		 iSrcRect.left = 0;
		 iSrcRect.top = 0;
		 // The whole bitmap is the source; it is scaled into a 90x122 box measured on the 1280
		 // base.
		 iSrcRect.right = gameCard[55].getWidth();
		 iSrcRect.bottom = gameCard[55].getHeight();
		 iDstRect = new Rect();
		 iDstRect.left = startX;
		 iDstRect.top = srcY;
		 iDstRect.right = startX + Utils.changePix_X_1280(90);
		 iDstRect.bottom = srcY + Utils.changePix_Y_1280(122);
		canvas.drawBitmap(gameCard[55], iSrcRect, iDstRect, null);
	}

	// Desenha fundo da mesa
	public void DrawTable(Canvas canvas)
	{
		srcRect.left = 0;
		srcRect.top = 0;
		// Only the top-left 100x100 of the background is taken and stretched over dstRect.
		srcRect.right = 100;
		srcRect.bottom = 100;
		canvas.drawBitmap(gameBgrnd, srcRect, dstRect, null);
	}

	// Decodifica um recurso conforme a resolução da tela (1280x720 ou não)
	public Bitmap From1280(Resources resources, int resId) {

		// Only an exact 1280x720 screen uses the first decoder; every other size goes through
		// decode1280.
		if(MelsaliaApplication.getInstance().screenWidth==1280&&MelsaliaApplication.getInstance().screenHeight==720)
		      return Utils.decodeBgResource123(resources, resId);
		else		      return Utils.decode1280(resources, resId);

	}






    // Lê estado do jogo da camada nativa (engine)
    public void GetGameStatus()
	{
		 int sound_id = 0;
		 // The native calls fill this buffer with small numeric codes. Each char is read as an
		 // int, and the offsets used below must stay under 100.
		 char szBuffer[] = new char[100];  // Buffer genérico de leitura
		 char count;

		 // Estado geral do jogo
		 engine.ddzgetgameinfo(szBuffer);
		 // The first byte selects the state branch below.
		 dealState = szBuffer[0];

		 // Estado chamada/dar carta inferior
		 if (dealState == 3 || dealState == 4)
		 {
			// The bottom cards and the hand are read once. Later polls in states 3 or 4 skip this
			// block while bInitialized stays true.
			if (!bInitialized)
			  {
				bInitialized = true;

				owner = szBuffer[1];
				animStep = szBuffer[2];

				// Recebe as 3 cartas da parte inferior
				if (szBuffer[5] == 1)
				   {
					 bHasBottomCards = true;
					 for(int i=0;i<3;i++)
					   {
						 TileInfo NewCard = makeCard(szBuffer[i+6]);
						 CopyCard(bottomCards[i],NewCard);
					   }
				   }

				// Recebe cartas do jogador
				engine.ddzgetplayerinfo(owner,szBuffer);
				OwnerPlayer Owner = getPlayerBySeat(owner);
				Owner.CardNum = szBuffer[0];
				for(int i=1;i<=Owner.CardNum;i++)
				  {
				  	// The player's cards start at offset 11, so card i is at i+10, and CardNum is
				  	// at offset 0.
				  	TileInfo NewCard = makeCard(szBuffer[i+10]);
				    CopyCard(Owner.Card[i], NewCard);
				  }

			  }

		 }

		 if (dealState == 5)  // Estado de jogo
		 {

			buttons.GetButton(0).Visibled=true;

			// Informação do estado do jogo
			if (!autoPlayEnabled)
			  {
				// The flag makes the end-of-game data, scores and result sound load once per round
				// instead of on every poll.
				autoPlayEnabled = true;

				// Informação de jogada
			   engine.ddzgetgameplayinfo(szBuffer);

			   nTurnPlayer = szBuffer[0];
			   cardType  = szBuffer[2];
			   aniFrame = szBuffer[3];
			   multiple = szBuffer[5];
			   callState = szBuffer[7];

			   // Informação do estado atual do jogador
			   int nIndex = 20;
			   for(int i=1;i<=3;i++)
				 {
				   OwnerPlayer currOwner = getPlayerBySeat(i);
				   if (szBuffer[nIndex++] == 1)
					  currOwner.Pass = false;
				   else
					  currOwner.Pass = true;
				   currOwner.SendCardNum = szBuffer[nIndex++];
				   for(int j = 1;j <= currOwner.SendCardNum;j++)
					 {
					 	TileInfo NewCard = makeCard(szBuffer[nIndex++]);
					    CopyCard(currOwner.PlayedCard[j], NewCard);
					 }
				   if (szBuffer[nIndex++] == 1)
					  currOwner.bDao=true;
				   else
					  currOwner.bDao=false;
				 }

			   if (!engine.bLoggedIn)
				  PlaySound(callState);

			   RequestPlayerCard();  // Solicita cartas de cada jogador

			   // Scores come in pairs of current and total, for South, East and West, at indices 0
			   // to 5.
			   int[] playerscore = new int[10];
			   // Pontuação
			   engine.ddzgetgamepalyerscore(playerscore);
			   OwnerPlayer p = this.SPlayer;
			   p.CurrScore = playerscore[0];
			   p.Score = playerscore[1];

			   p = this.EPlayer;
			   p.CurrScore = playerscore[2];
			   p.Score = playerscore[3];

			   p = this.WPlayer;
			   p.CurrScore= playerscore[4];
			   p.Score= playerscore[5];

			   // Sound 2 is played on a positive round score and sound 3 otherwise, including
			   // zero.
			   if(this.LoadedSound())
			   {
					if (SPlayer.CurrScore>0)
					{
						if(engine.bActive)MelsaliaApplication.getInstance().ddzsoundPool.play(2);
					}
					else
					{
						if(engine.bActive)MelsaliaApplication.getInstance().ddzsoundPool.play(3);
					}
			   }
			  }


		 }
		 else if (dealState == 2)  // Estado de lance
		 {
			// Solicita cartas de cada jogador
			RequestPlayerCard();

			engine.ddzgetgameaskscoreinfo(szBuffer);

			multiple = 0;
			owner = szBuffer[0];
			animStep = szBuffer[1];
			dragX = szBuffer[3];

			for(int i=1;i<=3;i++)
			  {
				 count = szBuffer[i+3];
				 int nDao = (int)count;
				 // O valor 9 indica que o jogador não chamou
				 if (nDao == 9)
					{
					 bCallFlags[i] = false;
					 aniOffsets[i] = 0;
					}
				 else
					{
					 bCallFlags[i] = true;
				     aniOffsets[i] = nDao;
					}
			  }

			if (dragX == 1)  // Se botões devem ser atualizados
			{
			  engine.ddzgetgamebuttoninfo(szBuffer);

			  for(int i=1;i<=4;i++)
				{
				  // Buttons 1 and 2 are left alone here; they are updated only in state 6.
				  if (i!=1&&i!=2)
				  {
					  if (szBuffer[i] == 1)
						 buttons.GetButton(i).Visibled=true;
					  else
						 buttons.GetButton(i).Visibled=false;

					  // Each button's enabled flag is stored 19 places after its visibility flag.
					  if (szBuffer[i+19] == 1)
						 buttons.GetButton(i).Enabled=true;
					  else
						 buttons.GetButton(i).Enabled=false;
				  }

				}
			}
		 }
		 else if (dealState == 3)  // Estado de apostar e resultado da aposta
		 {
			engine.ddzgetdaopaiinfo(szBuffer);

			dragY = szBuffer[3];

			// Verifica quem apostou
			if (szBuffer[4] == 1)  // Vai apostar
				this.SPlayer.bDao = true;
			else
				this.SPlayer.bDao = false;
			if (szBuffer[5] == 1)  // Vai apostar leste
			  {
				// The animation and sound start only when the flag changes from false to true, so
				// repeated polls do not replay them.
				if (this.EPlayer.bDao == false)
					{
					 this.EPlayer.bDao = true;
					 engine.m_nAniType = 4;
					 engine.m_nAniIdx = 0;
					 engine.m_bDrawAni = true;
					 if (this.LoadedSound())
					    if(engine.bActive)MelsaliaApplication.getInstance().ddzsoundPool.play(8);
					}
			  }
			else
			   this.EPlayer.bDao = false;
			if (szBuffer[6] == 1)  // Vai apostar oeste
			  {
				if (this.WPlayer.bDao == false)
					{
					 this.WPlayer.bDao = true;
					 engine.m_nAniType = 4;
					 engine.m_nAniIdx = 0;
					 engine.m_bDrawAni = true;
					 if (this.LoadedSound())
					    if(engine.bActive)MelsaliaApplication.getInstance().ddzsoundPool.play(8);
					}
			  }
			else
			   this.WPlayer.bDao = false;

			if (szBuffer[7] == 1)  // Se pode apostar
				this.SPlayer.bSelectDao = true;
			else
				this.SPlayer.bSelectDao = false;
			if (szBuffer[8] == 1)
				this.EPlayer.bSelectDao = true;
			else
				this.EPlayer.bSelectDao = false;
			if (szBuffer[9] == 1)
				this.WPlayer.bSelectDao = true;
			else
				this.WPlayer.bSelectDao = false;

			multiple = szBuffer[10];  // Multiplicador atual

			if (dragY == 1)  // Se botões devem ser atualizados
			  {
				engine.ddzgetgamebuttoninfo(szBuffer);

				// Buttons 13 to 18 belong to this state. Their enabled flags are at offsets 32 to
				// 37.
				for(int i=13;i<=18;i++)
				  {
					if (szBuffer[i] == 1)
						buttons.GetButton(i).Visibled=true;
					else
						buttons.GetButton(i).Visibled=false;

					if (szBuffer[i+19] == 1)
						buttons.GetButton(i).Enabled=true;
					else
						buttons.GetButton(i).Enabled=false;
				  }
			  }
		 }
		 else if (dealState == 6)  // Estado de disputar o chamador
		 {
			engine.ddzgetgameqianginfo(szBuffer);

			owner = szBuffer[0];
			multiple = szBuffer[1];
			dragX = szBuffer[3];

			for(int i=1;i<=3;i++)
			  {
				// The call flag depends on the value at i+3, but the offset is read from i+7 in
				// both cases.
				if (szBuffer[i+3] == 0)
					{
					 bCallFlags[i] = false;
					 aniOffsets[i] = szBuffer[i+7];
					}
				else
					{
					 bCallFlags[i] = true;
				     aniOffsets[i] = szBuffer[i+7];
					}
			  }

			if (dragX == 1)  // Botões devem ser atualizados
			  {
			  	engine.ddzgetgamebuttoninfo(szBuffer);

			  	for(int i=1;i<=2;i++)
					{
					  if (szBuffer[i] == 1)
						  buttons.GetButton(i).Visibled=true;
					  else
						  buttons.GetButton(i).Visibled=false;

					  if (szBuffer[i+19] == 1)
						  buttons.GetButton(i).Enabled=true;
					  else
						  buttons.GetButton(i).Enabled=false;
					}
			  }
		 }
		 else if (dealState == 4)  // Estado de jogo
		 {
			// Informação deste estado
			engine.ddzgetgameplayinfo(szBuffer);

			nTurnPlayer = szBuffer[0];
			cardType = szBuffer[2];
			aniFrame = szBuffer[3];
			multiple = szBuffer[5];
			callState = szBuffer[7];

			// Informação do estado de todos os jogadores
			int nIndex = 20;
			for(int i=1;i<=3;i++)
				{
				 OwnerPlayer currOwner = getPlayerBySeat(i);
				 if (szBuffer[nIndex++] == 1)
					currOwner.Pass = false;
				 else
					currOwner.Pass = true;
				 currOwner.SendCardNum = szBuffer[nIndex++];
				 for(int j=1;j<=currOwner.SendCardNum;j++)
					 {
					 	TileInfo NewCard = makeCard(szBuffer[nIndex++]);
					    CopyCard(currOwner.PlayedCard[j], NewCard);
					 }
				 if (szBuffer[nIndex++] == 1)
					currOwner.bDao = true;
				 else
					currOwner.bDao = false;
				}

			RequestPlayerCard();  // Solicita cartas de cada jogador

			// Atualiza os botões 5 a 7
			if (callState == 1)
			  {
				engine.ddzgetgamebuttoninfo(szBuffer);

				for(int i=5;i<=7;i++)
				  {
					if (szBuffer[i] == 1)
						buttons.GetButton(i).Visibled=true;
					else
						buttons.GetButton(i).Visibled=false;

					if (szBuffer[i+19] == 1)
						buttons.GetButton(i).Enabled=true;
					else
						buttons.GetButton(i).Enabled=false;
				  }
			  }

			// Som
			if (callState == 1 && buttons.GetButton(5).Visibled)
			   sound_id = 3;
			else
			   sound_id = callState;

			if (!engine.bLoggedIn)
			   PlaySound(sound_id);

			int n1,n2,n3;
			n1 = this.SPlayer.CardNum;
			n2 = this.WPlayer.CardNum;
			n3 = this.EPlayer.CardNum;
		 }

		 // Up to 20 queued sounds are played per poll, stopping early once PlaySoundList returns
		 // 0.
		 for(int i=0;i<20;i++)  // Reproduz sons
		   {
			if (PlaySoundList() == 0)
				break;
		   }

		// A redraw is requested on every poll, whatever the state.
		bneedredraw = true;
     }

}
