package net.melsalia.hkmj;

import layout.LayoutMath;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;
import java.util.Timer;

/**
 * 斗地主游戏视图
 * 斗地主游戏的核心视图类，负责管理游戏界面和用户交互
 * 主要功能：
 * 1. 渲染游戏界面（背景、手牌等）
 * 2. 处理玩家输入（点击、触摸手势）
 * 3. 适配不同分辨率的屏幕
 */
@SuppressLint("WrongCall")
public class DdzGameView extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener {
    // ==================== 游戏引擎引用 ====================
    /** 游戏引擎，控制游戏核心逻辑 */
    public final GameEngine engine;
    
    // ==================== 游戏玩家数据 ====================
    /** S方玩家（当前玩家） */
    public OwnerPlayer SPlayer;
    /** E方玩家 */
    public OwnerPlayer EPlayer;
    /** W方玩家 */
    public OwnerPlayer WPlayer;
    
    // ==================== 屏幕适配参数 ====================
    /** 屏幕宽度 */
    public int nWeight;
    /** 屏幕高度 */
    public int nHeight;
    
    // ==================== 卡牌尺寸参数 ====================
    /** 卡牌宽度 */
    public int nCardWeight;
    /** 卡牌高度 */
    public int nCardHeight;
    /** 选中卡牌时的上移高度 */
    public int nSelectHeight;
    /** 手牌区域高度 */
    public int SHEIGHT;
    
    // ==================== 卡牌背面参数 ====================
    /** 卡牌背面宽度 */
    public int nCardBackWeight;
    /** 卡牌背面高度 */
    public int nCardbackHeight;
    public int nCardWeightEW;
    public int nCardHeightEW;
    
    // ==================== 结算界面 ====================
    /** 结算界面Y坐标 */
    public int resultwiny;
    
    // ==================== 定时器 ====================
    /** 游戏定时器 */
    public Timer timer;
    
    // ==================== 资源数组 ====================
    /** 卡牌图片数组 */
    public Bitmap[] gameCard;
    /** 角色头像图片数组 */
    public Bitmap[] gameAvatar;
    public Bitmap[] backgroundImages;
    public Bitmap[] cardImages;
    public Bitmap cardBackBitmap;

    // ==================== 结算动画资源 ====================
    /** 胜利结算动画 */
    public Bitmap gameWin1;
    /** 失败结算动画 */
    public Bitmap gameLose2;
    /** 胜利结算动画 */
    public Bitmap gameWin2;
    /** 失败结算动画 */
    public Bitmap gameLose1;
    public Bitmap gameAni3;
    public Bitmap gameAni1;
    public Bitmap flagBitmap;
    public Bitmap gameAlert;
    
    // ==================== 游戏状态显示 ====================
    /** 加倍 */
    public Bitmap gameJiabei;
    /** 不加倍 */
    public Bitmap gameBuJiabei;
    
    // ==================== 结算界面资源 ====================
    /** 成绩背景 */
    public Bitmap gameChengji;
    /** 得分 */
    public Bitmap gameDefen;
    /** 胜利横幅 */
    public Bitmap gameWinBanner;
    /** 失败横幅 */
    public Bitmap gameLoseBanner;
    
    // ==================== 其他图片资源 ====================
    /** 游戏背景 */
    public Bitmap gameBgrnd;
    public Bitmap frameBitmap;
    public Bitmap gameUp;
    public Bitmap cardBitmap;
    public Bitmap gameMenuBg;
    public Bitmap gameDaoGold;
    /** 游戏Logo */
    public Bitmap gameLogo;
    public Bitmap gameExtraBitmap;
    public Bitmap backdropBitmap;
    /** 不出 */
    public Bitmap gamePass;
    /** 抢地主 */
    public Bitmap gameQiang;
    /** 不抢地主 */
    public Bitmap gameBuqiang;
    public Bitmap gameCallBg;

    /** 游戏界面上的按钮组 */
    public BitButtonArray buttons;

    public Rect srcRect;
    public Rect dstRect;

    /**
     * 处理玩家出牌的逻辑
     * 当玩家点击出牌按钮时调用，负责将选中的牌发送出去
     */
    public final void playSelectedCards()
    {
        if (SPlayer.PlayCardNum == 0)
            return;
        if (!buttons.GetButton(5).Visibled)
            return;
        // 第0位为出牌张数，其后依次为选中牌的编码
        char[] selected = new char[100];
        selected[0] = (char) SPlayer.PlayCardNum;
        int n = 1;
        for (int i = 1; i <= SPlayer.CardNum; i++)
        {
            if (SPlayer.PlayCard[i])
            {
                selected[n] = SPlayer.Card[i].code;
                n++;
            }
        }
        if (engine.bNetGame)
        {
            if (engine.ddznetcheckplaycard(selected, 0) == 1)
            {
                buttons.GetButton(5).Visibled = false;
                buttons.GetButton(6).Visibled = false;
                buttons.GetButton(7).Visibled = false;
                SPlayer.Pass = false;
                SPlayer.SendCardNum = SPlayer.PlayCardNum;
                int played = 1;
                for (int i = 1; i <= SPlayer.CardNum; i++)
                {
                    if (SPlayer.PlayCard[i])
                    {
                        CopyCard(SPlayer.PlayedCard[played], SPlayer.Card[i]);
                        played++;
                    }
                }
                for (int i = 1; i <= 20; i++)
                {
                    SPlayer.PlayCard[i] = false;
                    SPlayer.ShowCard[i] = true;
                }
                SPlayer.PlayCardNum = 0;
                // 出牌消息：第0位为消息类型，第3位为张数，第4位起为牌的编码
                char[] msg = new char[129];
                for (int i = 0; i < 129; i++)
                    msg[i] = '\0';
                msg[0] = '\u0002';
                msg[3] = (char) SPlayer.SendCardNum;
                int pos = 4;
                for (int i = 1; i <= SPlayer.SendCardNum; i++)
                {
                    msg[pos] = SPlayer.PlayedCard[i].code;
                    pos++;
                }
                engine.ddzsendmsg(msg);
                return;
            }
            for (int i = 1; i <= 20; i++)
            {
                SPlayer.PlayCard[i] = false;
                SPlayer.ShowCard[i] = true;
            }
        }
        else
        {
            if (engine.ddzcheckplaycard(selected, 0) == 1)
            {
                buttons.GetButton(5).Visibled = false;
                buttons.GetButton(6).Visibled = false;
                buttons.GetButton(7).Visibled = false;
                SPlayer.Pass = false;
                SPlayer.SendCardNum = SPlayer.PlayCardNum;
                int played = 1;
                for (int i = 1; i <= SPlayer.CardNum; i++)
                {
                    if (SPlayer.PlayCard[i])
                    {
                        CopyCard(SPlayer.PlayedCard[played], SPlayer.Card[i]);
                        played++;
                    }
                }
                for (int i = 1; i <= 20; i++)
                {
                    SPlayer.PlayCard[i] = false;
                    SPlayer.ShowCard[i] = true;
                }
                SPlayer.PlayCardNum = 0;
                RequestPlayerCard();
                GetGameStatus();
                return;
            }
            for (int i = 1; i <= 20; i++)
            {
                SPlayer.PlayCard[i] = false;
                SPlayer.ShowCard[i] = true;
            }
        }
        SPlayer.PlayCardNum = 0;
    }

    /**
     * 根据座位获取玩家对象
     * @param heading 座位：2-E方，3-W方，其他-S方
     * @return 对应座位的玩家对象
     */
    public final OwnerPlayer getPlayerBySeat(int heading)
    {
        switch(heading)
        {
            case  2:
                return EPlayer;
            case  3:
                return WPlayer;

        }
        return SPlayer;
    }

    /**
     * 初始化游戏界面视图
     * 负责初始化游戏所需的各种资源、参数和UI组件
     * 主要功能：
     * 1. 设置玩家名称
     * 2. 加载图片资源
     * 3. 计算屏幕适配参数
     * 4. 布置按钮并设置按钮状态
     */
    public void init() 
    {
        srcRect = new Rect();
        dstRect = new Rect();

        SPlayer.Name = "阿酷";  // 设置当前玩家名称
        WPlayer.Name = "甜甜";
        EPlayer.Name = "滑板小子";
        // 加载游戏图片资源
        gameCard = new Bitmap[56];

        gameAvatar = new Bitmap[2];
        backgroundImages = new Bitmap[10];
        cardImages = new Bitmap[11];
        
        gameBgrnd = Utils.From1280Strech(getResources(),R.drawable.yxbj);
        backdropBitmap = From1280(getResources(),R.drawable.yxbj02);
        gameUp = From1280(getResources(),R.drawable.card_smallup);
        gameLogo = From1280(getResources(),R.drawable.logo);
        frameBitmap = From1280(getResources(),R.drawable.tx_lhk);
        gameMenuBg = From1280(getResources(),R.drawable.mennubjtupian);
        gameAni1 = From1280(getResources(),R.drawable.gameanimation);
        flagBitmap = From1280(getResources(),R.drawable.qipiao_lands);
        gameAni3 = From1280(getResources(),R.drawable.gameanimation003);
        gameAlert = From1280(getResources(),R.drawable.gamealert);
        gameCallBg = From1280(getResources(),R.drawable.gamecallfencebg);
        cardBitmap = From1280(getResources(),R.drawable.cardzm2);
        gameDaoGold = From1280(getResources(),R.drawable.daojinbi);
        gameExtraBitmap = From1280(getResources(),R.drawable.js_jinbi2);
        gamePass = From1280(getResources(),R.drawable.chupai_buyao);
        gameQiang = From1280(getResources(),R.drawable.chupai_buyao2);
        gameBuqiang = From1280(getResources(),R.drawable.bujiao);
        gameJiabei = From1280(getResources(),R.drawable.jiaxu2);
        gameBuJiabei = From1280(getResources(),R.drawable.bujiabei);
        
        gameWin1 = From1280(getResources(),R.drawable.game_win_1);
        gameWin2 = From1280(getResources(),R.drawable.game_win_2);
        gameLose1 = From1280(getResources(),R.drawable.game_lose_1);
        gameLose2 = From1280(getResources(),R.drawable.game_lose_2);
        
        gameWinBanner = From1280(getResources(),R.drawable.game_win_banner);
        gameLoseBanner = From1280(getResources(),R.drawable.game_lose_banner);
        
        gameChengji = Utils.From1280Strech(getResources(),R.drawable.js_chengjiframe);
        gameDefen = From1280(getResources(),R.drawable.js_daoshu);
        backgroundImages[0] = From1280(getResources(),R.drawable.bj_d);
        backgroundImages[1] = From1280(getResources(),R.drawable.bj_j);
        backgroundImages[2] = From1280(getResources(),R.drawable.bj_b);
        backgroundImages[3] = From1280(getResources(),R.drawable.bj_k);
        backgroundImages[4] = From1280(getResources(),R.drawable.bj_l);
        backgroundImages[5] = From1280(getResources(),R.drawable.bj_m);
        backgroundImages[6] = From1280(getResources(),R.drawable.bj_n);
        backgroundImages[7] = From1280(getResources(),R.drawable.bj_f);
        backgroundImages[8] = From1280(getResources(),R.drawable.bj_g);
        backgroundImages[9] = From1280(getResources(),R.drawable.bj_h);

        cardImages[0] = From1280(getResources(),R.drawable.card_s);
        cardImages[1] = From1280(getResources(),R.drawable.cardbijiao2);
        cardImages[2] = From1280(getResources(),R.drawable.card_r);
        cardImages[3] = From1280(getResources(),R.drawable.card_q);
        cardImages[4] = From1280(getResources(),R.drawable.card_p);
        cardImages[5] = From1280(getResources(),R.drawable.card_o);
        cardImages[6] = From1280(getResources(),R.drawable.card_n);
        cardImages[7] = From1280(getResources(),R.drawable.card_m);
        cardImages[8] = From1280(getResources(),R.drawable.card_l);
        cardImages[9] = From1280(getResources(),R.drawable.card_k);
        cardImages[10] = From1280(getResources(),R.drawable.card_j);


        cardBackBitmap = From1280(getResources(), R.drawable.ztp02);
        // 加载卡牌图片
        gameCard[0] = From1280(getResources(),R.drawable.blkj);
        gameCard[1] = From1280(getResources(),R.drawable.pk_a);
        gameCard[2] = From1280(getResources(),R.drawable.pk_b);
        gameCard[3] = From1280(getResources(),R.drawable.pk_c);
        gameCard[4] = From1280(getResources(),R.drawable.pk_d);
        gameCard[5] = From1280(getResources(),R.drawable.pk_dz);
        gameCard[6] = From1280(getResources(),R.drawable.pk_gz);
        gameCard[7] = From1280(getResources(),R.drawable.pk_s);
        gameCard[8] = From1280(getResources(),R.drawable.pk_x);
        gameCard[9] = From1280(getResources(),R.drawable.pk_2);
        gameCard[10] = From1280(getResources(),R.drawable.pk_3);
        gameCard[11] = From1280(getResources(),R.drawable.pk_4);
        gameCard[12] = From1280(getResources(),R.drawable.pk_5);
        gameCard[13] = From1280(getResources(),R.drawable.pk_6);
        gameCard[14] = From1280(getResources(),R.drawable.pk_7);
        gameCard[15] = From1280(getResources(),R.drawable.pk_8);
        gameCard[16] = From1280(getResources(),R.drawable.pk_9);
        gameCard[17] = From1280(getResources(),R.drawable.pk_10);
        gameCard[18] = From1280(getResources(),R.drawable.pk_j);
        gameCard[19] = From1280(getResources(),R.drawable.pk_a2);
        gameCard[20] = From1280(getResources(),R.drawable.pk_b2);
        gameCard[21] = From1280(getResources(),R.drawable.pk_c2);
        gameCard[22] = From1280(getResources(),R.drawable.pk_d2);
        gameCard[23] = From1280(getResources(),R.drawable.pk_dz2);
        gameCard[24] = From1280(getResources(),R.drawable.pk_gz2);
        gameCard[25] = From1280(getResources(),R.drawable.pk_s2);
        gameCard[26] = From1280(getResources(),R.drawable.pk_x2);
        gameCard[27] = From1280(getResources(),R.drawable.pk_22);
        gameCard[28] = From1280(getResources(),R.drawable.pk_32);
        gameCard[29] = From1280(getResources(),R.drawable.pk_a3);
        gameCard[30] = From1280(getResources(),R.drawable.pk_b3);
        gameCard[31] = From1280(getResources(),R.drawable.pk_c3);
        gameCard[32] = From1280(getResources(),R.drawable.pk_d3);
        gameCard[33] = From1280(getResources(),R.drawable.pk_dz3);
        gameCard[34] = From1280(getResources(),R.drawable.pk_gz3);
        gameCard[35] = From1280(getResources(),R.drawable.pk_s3);
        gameCard[36] = From1280(getResources(),R.drawable.pk_x3);
        gameCard[37] = From1280(getResources(),R.drawable.pk_23);
        gameCard[38] = From1280(getResources(),R.drawable.pk_33);
        gameCard[39] = From1280(getResources(),R.drawable.pk_a4);
        gameCard[40] = From1280(getResources(),R.drawable.pk_b4);
        gameCard[41] = From1280(getResources(),R.drawable.pk_c4);
        gameCard[42] = From1280(getResources(),R.drawable.pk_d4);
        gameCard[43] = From1280(getResources(),R.drawable.pk_dz4);
        gameCard[44] = From1280(getResources(),R.drawable.pk_gz4);
        gameCard[45] = From1280(getResources(),R.drawable.pk_s4);
        gameCard[46] = From1280(getResources(),R.drawable.pk_x4);
        gameCard[47] = From1280(getResources(),R.drawable.pk_24);
        gameCard[48] = From1280(getResources(),R.drawable.pk_34);
        gameCard[49] = From1280(getResources(),R.drawable.pk_a5);
        gameCard[50] = From1280(getResources(),R.drawable.pk_b5);
        gameCard[51] = From1280(getResources(),R.drawable.pk_c5);
        gameCard[52] = From1280(getResources(),R.drawable.pk_d5);
        gameCard[53] = From1280(getResources(),R.drawable.pk_dz5);
        gameCard[54] = From1280(getResources(),R.drawable.pk_gz5);
        gameCard[55] = From1280(getResources(),R.drawable.pk_s5);
        gameAvatar[0] =  From1280(getResources(),R.drawable.touxiangd);
        gameAvatar[1] =  From1280(getResources(),R.drawable.tx_lhka);
        // 计算卡牌尺寸和游戏布局参数
        nWeight = engine.screenWidth;
        nHeight = engine.screenHeight;
        nCardWeight = gameCard[1].getWidth();
        nCardHeight = gameCard[1].getHeight();
        nCardBackWeight = gameCard[54].getWidth();
        nCardbackHeight = gameCard[54].getHeight();
        nCardBackWeight = Utils.changePix_X(44);
        nCardbackHeight = Utils.changePix_Y(59);
        nCardWeightEW = Utils.changePix_X(60);
        nCardHeightEW = Utils.changePix_Y(80);
        nWeight = gameBgrnd.getWidth();//计算游戏图片的实际大小
        nHeight = gameBgrnd.getHeight();
        nWeight = engine.screenWidth;    //计算游戏图片的现在大小
        nHeight = engine.screenHeight;
        SHEIGHT = nCardHeight+Utils.changePix_Y(30);

        // 初始化按钮
        buttons.GetButton(1).bitButtonGray = From1280(getResources(),R.drawable.q_index_charge_gray);
        buttons.GetButton(2).bitButtonGray = From1280(getResources(),R.drawable.q_index_start_gray);
        buttons.GetButton(3).bitButtonGray = From1280(getResources(),R.drawable.q_preference_phone_gray);
        buttons.GetButton(4).bitButtonGray = From1280(getResources(),R.drawable.q_index_receive_gray);
        buttons.GetButton(6).bitButtonGray = From1280(getResources(),R.drawable.q_index_gift_gray);
        buttons.GetButton(7).bitButtonGray = From1280(getResources(),R.drawable.q_index_about_gray);
        buttons.GetButton(1).grayable = true;
        buttons.GetButton(2).grayable = true;
        buttons.GetButton(3).grayable = true;
        buttons.GetButton(4).grayable = true;
        buttons.GetButton(6).grayable = true;
        buttons.GetButton(7).grayable = true;
        buttons.GetButton(11).Visibled = false;
        buttons.GetButton(12).Visibled = false;
        if(engine.bActive)
            buttons.GetButton(11).Visibled = true;
        else
            buttons.GetButton(12).Visibled = true;

        int nleft = LayoutMath.subtractThenDivide(20, LayoutMath.spareWidth(buttons.GetButton(3).bitButton, 2, nWeight), 2);
        int ntop = nHeight-SHEIGHT-Utils.changePix_Y(40);
        if(engine.screenWidth >= 800)
        {
            // 宽屏设备
            ntop -= Utils.changePix_X(40);
            nSelectHeight = Utils.changePix_Y(20);
        }
        else
        {
            ntop -= 20;
            nSelectHeight = 16;
        }
        buttons.SetButtonPos(0,LayoutMath.centeredLeft(buttons.GetButton(0).bitButton,nWeight,2),Utils.changePix_Y(400));
        buttons.SetButtonPos(1,nleft,ntop);
        buttons.SetButtonPos(2,(nleft+Utils.changePix_X(10))+buttons.GetButton(1).bitButton.getWidth(),ntop);
        int nleft3 = nleft + Utils.changePix_X(0);
        buttons.GetButton(3).bitButton.getWidth();
        buttons.SetButtonPos(3,nleft3,ntop);
        buttons.SetButtonPos(4,nleft + Utils.changePix_X(10)+buttons.GetButton(3).bitButton.getWidth(),ntop);
        
        nleft = LayoutMath.subtractThenDivide(20, LayoutMath.spareWidth(buttons.GetButton(5).bitButton, 3, nWeight), 2);
        buttons.SetButtonPos(6,nleft,ntop);
        buttons.SetButtonPos(7,nleft+Utils.changePix_X(10)+buttons.GetButton(5).bitButton.getWidth(),ntop);
        
        buttons.SetButtonPos(5,LayoutMath.addWidths(buttons.GetButton(5).bitButton,2,nleft+Utils.changePix_X(20)),ntop);
        buttons.SetButtonPos(8,nWeight - buttons.GetButton(8).bitButton.getWidth(),0);
        buttons.SetButtonPos(9,(nWeight/2)+Utils.changePix_X(40),(nHeight/2)+Utils.changePix_Y(86));
        buttons.SetButtonPos(10,(nWeight/2)+Utils.changePix_X(106),(nHeight/2)+Utils.changePix_Y(86));
        
        buttons.SetButtonPos(11,nWeight - buttons.GetButton(8).bitButton.getWidth()-buttons.GetButton(11).bitButton.getWidth()-Utils.changePix_X(10),0);
        buttons.SetButtonPos(12,nWeight - buttons.GetButton(8).bitButton.getWidth()-buttons.GetButton(11).bitButton.getWidth()-Utils.changePix_X(10),0);
        
        nleft = LayoutMath.subtractThenDivide(10, LayoutMath.spareWidth(buttons.GetButton(13).bitButton, 2, nWeight), 2);
        buttons.SetButtonPos(13,nleft,ntop);
        nleft = LayoutMath.subtractThenDivide(10, LayoutMath.spareWidth(buttons.GetButton(13).bitButton, 2, nWeight), 2);
        buttons.SetButtonPos(14,(nleft+Utils.changePix_X(10))+buttons.GetButton(13).bitButton.getWidth(),ntop);
        nleft = LayoutMath.subtractThenDivide(40, LayoutMath.spareWidth(buttons.GetButton(13).bitButton, 2, nWeight), 2);
        buttons.SetButtonPos(15,nleft,ntop);
        nleft = LayoutMath.subtractThenDivide(40, LayoutMath.spareWidth(buttons.GetButton(13).bitButton, 2, nWeight), 2);
        buttons.SetButtonPos(16,(nleft+Utils.changePix_X(40))+buttons.GetButton(13).bitButton.getWidth(),ntop);
        
        nleft = LayoutMath.subtractThenDivide(40, LayoutMath.spareWidth(buttons.GetButton(13).bitButton, 2, nWeight), 2);
        buttons.SetButtonPos(17,nleft,ntop);
        nleft = LayoutMath.subtractThenDivide(40, LayoutMath.spareWidth(buttons.GetButton(13).bitButton, 2, nWeight), 2);
        buttons.SetButtonPos(18,(nleft+Utils.changePix_X(40))+buttons.GetButton(13).bitButton.getWidth(),ntop);
        
        int nleft2 = LayoutMath.centeredLeft(buttons.GetButton(0).bitButton,nWeight,2);
        buttons.SetButtonPos(19,nleft2+Utils.changePix_X(120),Utils.changePix_Y(300));
        
        nleft2 = LayoutMath.centeredLeft(buttons.GetButton(0).bitButton,nWeight,2);
        buttons.SetButtonPos(20,nleft2+Utils.changePix_X(120),Utils.changePix_Y(300));
        
        // 初始化结算界面
        if ( resultwiny < 0) 
            resultwiny = 0;
        for (int n=0; n<=10; n++)
        {
            buttons.GetButton(n).Visibled = false;
        }
        buttons.GetButton(8).Visibled = true;
        for (int n=13; n<=18; n++)
            buttons.GetButton(n).Visibled = false;
        
    }
}
