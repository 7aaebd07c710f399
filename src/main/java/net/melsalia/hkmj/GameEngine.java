/*
 * Bridges the Android UI to native game code: a static block loads four native libraries, and the
 * class declares native entry points grouped by name prefix (none, cdd, ddz, gd) alongside public
 * session and table state that other classes read and write directly. The constructor picks four
 * distinct random role ids, allocates buffers and room and seat arrays, and creates the connect
 * and quick-registration runnables. LoginGame stores the credentials in private files, packs them
 * into a fixed-layout char buffer for connectsvr, and on success starts the connect thread and a
 * one-second timer. OnTimer1 sends a heartbeat every sixtieth call while logged in. The save
 * methods pass role ids to the native save calls only when not logged in.
 */
package net.melsalia.hkmj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melsalia.appconst.ChinaMjConst;
import com.melsalia.utils.TLog;

import app.ddz.draw.EngineTimerTask;
import game.ConnectRunnable;
import app.ddz.draw.QuickRegRunnable;
import app.ddz.draw.NormalRegRunnable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;

public class GameEngine
{
    //=============================================================
    // Declaring global variables
    //=============================================================

    //-------------------------------------------------------------
    // The sound and theme options, stored as "bsound" and "theme" in the "twmj" settings
    //-------------------------------------------------------------
    public boolean bSoundOn = true;
    public boolean bThemeOn = true;
    /**
     * These defaults are overwritten in the constructor with the sizes held by the application
     * instance.
     */
    public int screenWidth = 800, screenHeight = 480;
    public boolean bReady = false;
    public boolean bPaused = false;
    public String playerName;
    /**
     * Counts OnTimer1 calls while logged in; it is reset to 0 at construction and each time it
     * reaches 60.
     */
    public int nHeartbeatTick;
    public int adType = ChinaMjConst.adType;
	public int nGameType = 1;
	public int nRoomMode = 2;
	/**
	 * These three constants match the values 1 to 3 that nState takes.
	 */
	public final int nStatePlay = 1;
	public final int nStateScore = 2;
	public final int nStateSezi = 3;
    /**
     * Sizes roomStates and roomNames once, in the constructor; changing it afterwards does not
     * resize those arrays.
     */
    public int nRoomCount = 10;//房间数目
    public String statusText;
    public Context context;
    /**
     * QuickReg posts its failure message through this handler.
     */
    public final Handler handler;
    /**
     * Both runnables are built once in the constructor with this engine; every successful login or
     * quick registration wraps the same instance in a new Thread.
     */
    public final ConnectRunnable connectTask;
    public final QuickRegRunnable quickRegTask;
    public int nNewBannerAllowHeight = 0;
    public Timer m_tHeadTimer;
    public int joymjtype = 0;
    /**
     * LoginGame sets this to true before connectsvr is called and leaves it true when connectsvr
     * does not return 1. While it is true, OnTimer1 counts heartbeats and every save variant
     * returns without saving.
     */
    public boolean bLoggedIn = false;//是否登录
    /**
     * Zeroed by the constructor and by every LoginGame call.
     */
    public int nLoginFlag;//记录登录状态
    public boolean bOnline = false;
    public boolean bWaitingReg = false;

    static
    {
        // Loaded once, when the class is initialised; if any library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("hkmj");
        System.loadLibrary("ddzjni");
        System.loadLibrary("cddjni");
        System.loadLibrary("gdmj");
    }

    //=============================================================
    // Constructor for the GameEngine class
    //=============================================================
    public GameEngine(Context context, Handler GUIUpdateHandler)
    {
        //-------------------------------------------------------------
        // Store the context passed to us
        //-------------------------------------------------------------
        this.context = context;
        handler = GUIUpdateHandler;
        // Reads the screen size through MelsaliaApplication.getInstance(), so the application
        // instance must already hold these values.
        screenWidth = MelsaliaApplication.getInstance().screenWidth;
        screenHeight = MelsaliaApplication.getInstance().screenHeight;
        //=========================================================//
        // Initialize misc variables
        //=========================================================//
        roleIds=new int[4];		
		// Each of the four slots draws from 0 to 11 until the value differs from every earlier
		// slot. For example, if roleIds[0] is 5 and slot 1 draws 5, the inner loop clears
		// bnorepeat and slot 1 draws again, say 9, which is kept. With at most three values taken
		// out of twelve, a new draw almost always succeeds.
		Random random = new Random();
		for (int i=0;i<roleIds.length;i++)
		{			
			boolean bnorepeat = false;
			int nnorepeat = 0;
			while(!bnorepeat && nnorepeat<1000)
			{
				roleIds[i] = random.nextInt(12);
				bnorepeat = true;
				for(int j = 0;j<i;j++)
				if(roleIds[i]==roleIds[j])
				{
					bnorepeat = false;
					break;
				}
				// Caps retries at 1000 per slot; if the cap is hit, the last draw is kept even if
				// it repeats an earlier slot.
				nnorepeat++;
			}
		}

        recvBuf=new char[10000];
        sendBuf=new char[2000];
        roomStates = new int[nRoomCount];
        roomNames = new String[nRoomCount];
        for(int i=0; i<nRoomCount; i++)
        	roomNames[i] = "房間" + Integer.toString(i+1);
        seatNames = new String[4];
        nLoginFlag = 0;
        nshuohuatime = new int[7];
        nshuohua = new int[7];
        shuohuastr = new String[7];
        // The three seven-slot arrays start at 0, 0 and a single space.
        for(int i=0; i<7; i++)
        {
        	nshuohua[i] = 0;
        	nshuohuatime[i] = 0;
        	shuohuastr[i] = " ";
        }
        connectTask = new ConnectRunnable(this);
        quickRegTask = new QuickRegRunnable(this);
        nHeartbeatTick = 0;
    }
    /**
     * Returns 1 when connectsvr reports 1 and the connect thread and timer have started, and 0
     * otherwise.
     */
    public int LoginGame(String user, String pwd)
    {
        // The credentials are written to files before the connection is tried, so they are stored
        // even when the login fails.
        save(user);
        savepwd(pwd);
        playerName = user;
        nLoginFlag = 0;
        // Clears every room state left from an earlier session.
        for(int i=0; i<roomStates.length; i++)
        	roomStates[i] = 0;
        bScoreSent = false;
        bLoggedIn = true;
        bOnline = true;
        // Each credential gets a zero-filled 20-char buffer; getChars copies the whole string, so
        // a user or password longer than 20 chars throws IndexOutOfBoundsException.
        char userbuf[]=new char[20];
        char pwdbuf[]=new char[20];
        for(int i=0; i<userbuf.length; i++)
        {
        	userbuf[i] = 0;
        	pwdbuf[i] = 0;
        }
        user.getChars(0, user.length(), userbuf, 0);
        pwd.getChars(0, pwd.length(), pwdbuf, 0);
		TLog.v("123","user"+String.valueOf(userbuf));
        // Lays out a 1000-char buffer with the user at offsets 0 to 19 and the password from
        // offset 20, with zeros elsewhere. For user "abc" and password "xy", buf[0..2] holds
        // 'a','b','c', buf[20..21] holds 'x','y', and the rest stay 0.
        char[] buf=new char[1000];
        for(int i=0;i<buf.length;i++)
			buf[i]=0;
		for(int i=0; i<user.length(); i++)
		{
			buf[i] = userbuf[i];
		}
		for(int i=0; i<pwd.length(); i++)
		{
			buf[20+i] = pwdbuf[i];
		}
		int result=connectsvr(buf);
		if (result==1)
		{
			TLog.v("123","result="+Integer.toString(result)+" buf2=" + Integer.toString(buf[0]));
			Thread connectThread = new Thread(connectTask);
			// As a daemon thread, the connect loop does not keep the process alive on its own.
			connectThread.setDaemon(true);
			connectThread.start();
			// A new Timer is made for each successful login; its task first runs at once and then
			// every 1000 ms.
			m_tHeadTimer = new Timer();
			m_tHeadTimer.schedule(new EngineTimerTask(GameEngine.this), 0, 1000);
			return 1;
		}
		else
        	return 0;
    }
    /**
     * Builds a 100-char message holding the user in chars 0 to 19, the password in chars 20 to 31,
     * and the flag at index 62. Longer input is cut silently: a 25-char user keeps only its first
     * 20 chars. The method always returns 0 because the registration itself runs on the new
     * thread.
     */
    public int NormalRegInfo(String user, String pass, boolean frompubkey)
    {
        char[] msg=new char[100];
        char []msgub = user.toCharArray();
        char []msgpw = pass.toCharArray();
        for (int i=0;i<msgub.length;i++)
        {
        	if (i<=20-1)
        		msg[i]=msgub[i];
        }
        for (int i=0;i<msgpw.length;i++)
        {
        	if (i<=12-1)
        		msg[i+20]=msgpw[i];
        }
        // The flag is '1' when frompubkey is true and '0' when it is false; the other unset chars
        // stay 0.
        if(frompubkey)
        	msg[62] = '1';
        else
        	msg[62] = '0';
        NormalRegRunnable normalReg = new NormalRegRunnable(GameEngine.this, msg, user, pass);
        Thread normalThread = new Thread(normalReg);
		normalThread.start();
        return 0;
    }
    public void OnTimer1()
    {
    	// On the sixtieth call after a reset, the count goes back to 0 and a 129-char message goes
    	// out with 'h' at index 0 and zeros in the rest. Calls made while not logged in neither
    	// count nor send.
    	if(bLoggedIn)
    	{
    		nHeartbeatTick++;
    		if(nHeartbeatTick>=60)
    		{
    			nHeartbeatTick = 0;
    			char[] msg=new char[129];
    	        for(int i=0;i<msg.length;i++)
    				msg[i]=0;
    		    msg[0] = 'h';
                sendmsg(msg);
    		}
    	}
    }
    public int QuickReg()
    {
        // quickreg receives a zeroed 100-char buffer; a return value of 1 is the only one treated
        // as success.
        char[] buf=new char[100];
        for(int i=0;i<buf.length;i++)
			buf[i]=0;
        TLog.v("123", "quickreg start");
        int nreg = quickreg(buf);
        TLog.v("123", "quickreg end");
		if(nreg==1)
		{
			TLog.v("123", "快速注册连接服务器成功");
			// Unlike the login thread, this thread is not marked as a daemon.
			Thread connectThread = new Thread(quickRegTask);
			connectThread.start();
			return 1;
		}
		else
        {
        	TLog.v("123", "快速注册连接服务器失败");
        	statusText = "連接到服務器失敗，可能是網絡故障或者服務器維護";
        	// On failure, the UI gets what=103 with statusText as the payload, and statusText also
        	// keeps the text for later reads.
        	Message msg = Message.obtain();
			msg.what = 103;
			msg.obj = statusText;
        	handler.sendMessage(msg);
        	return 0;
        }
    }
	
	/**
	 * These natives and the cdd, ddz and gd groups below bind at call time to symbols in the
	 * libraries loaded by the static block; a call with no matching symbol throws
	 * UnsatisfiedLinkError.
	 */
	public native String getteststring();
	
    public native int quickreg(char[] msg);
    
    public native int quickreginfo(char[] msg);
    
    
    /**
     * OnTimer1 calls this to send the heartbeat message.
     */
    public native int sendmsg(char[] msg);
    
    /**
     * save() calls this with a 10-char buffer whose first four chars are role ids.
     */
    public native int savegame(char[] msg);
    public native int loadgame();
    
    public native int playmj(char[] mjcards);
    
    public native int initgu();
    	
    public native int ontime();
    
    public native int newgame(char[] playcard);
    
    public native int ontimer();
    
    public native int ontimer1();
    
    public native int behume();
    
    public native int behuother();
    
    public native int closegu();
    
    public native int newplay(char[] playcard);
    
    /**
     * LoginGame passes the 1000-char user and password layout here and treats a return of 1 as
     * connected.
     */
    public native int connectsvr(char []user);
    
    public native int disconnectsvr();
    //匯報線上人數
    public native int getonline(int[] msg);
    
    public native int getroominfo(char[] msg);
    
    public native String getroomname(int nroom);
    
    public native String getplayername(int nseat);
    
    public native int getplayerid(char[] msg);
    
    public native int getplayeraction(char[] msg);
    
    public native String getmessage();
    
    public native int getmsgbuf(char[] msg);
    
    public native int recvmsg(char[] msg);
    
    public native int getsoundlist(char[] msg);
    
    public native int getgamepalyerscore(int[] msg);
    
    public native int chooseaction(char[] msg);
    
    public native int getgameinfo(char[] msg);
    
    public native int netgetgameinfo(char[] msg);

    public native int recvregmsg(char[] msg);
    
    public native int recvreginfomsg(char[] msg);
    
    public native int haverec();
    public native int chicount();
    public native int gangcount();
    public native int chimj(int mjcard);
    
    public native int setgamemode(int nmode);
    
    public native int setgamespeed(int nspeed);
    
    public native int setrull(int nrull1, int nrull2, int nrull3);
    
    public native int setspeed(int nspeed1, int nspeed2);
    
    //-------------------------------------------------------------------
    // cdd jni
    //-------------------------------------------------------------------
    public native int cddquickreg(char[] msg);
    
    /**
     * The cdd group mirrors the unprefixed calls; cddsave() passes role ids to cddsavegame.
     */
    public native int cddquickreginfo(char[] msg);
    
    public native int cddsendmsg(char[] msg);
    
    public native int cddsetgamerull(int nGameRuillNum);
    
    public native int cddsavegame(char[] msg);
    
    public native int cddloadgame();
    
    public native int cddinitgu();
    	
    public native int cddontime();
    
    public native int cddnewgame(char[] playcard);
    
    public native int cddontimer();
    
    public native int cddnewplay(char[] playcard);
    
    public native int cddconnectsvr(char []user);
    
    public native int cdddisconnectsvr();
    //匯報線上人數
    public native int cddgetonline(int[] msg);
    
    public native int cddgetroominfo(char[] msg);
    
    public native String cddgetroomname(int nroom);
    
    public native String cddgetplayername(int nseat);
    
    public native String cddgetteststring();
    
    public native String cddgetmessage();
    
    public native int cddgetmsgbuf(char[] msg);
    
    public native int cddrecvmsg(char[] msg);
    
    public native int cddsetsorttype(int nsorttype);
    
    public native int cddgetgamepalyerscore(int[] msg);
    
    public native int cddgetgameinfo(char[] msg);
    
    public native int cddnetgetgameinfo(char[] msg);

    public native int cddgetgameplayinfo(char[] msg);
    
    public native int cddcheckplaycard(char[] msg,int nthrowcount);
    
    public native int cddnetcheckplaycard(char[] msg,int nthrowcount);

    public native int cddhintgivecard(char[] msg);
    
    public native int cddrecvregmsg(char[] msg);
    
    public native int cddrecvreginfomsg(char[] msg);

    public native int cddpushaskscore(int nscore);
    
    public native int cddnetgetgamestatus(char[] msg);
    
    public native int cddgetgameaskscoreinfo(char[] msg);
    
    public native int cddhaverec();
    
    public native int cddpushdaopai(int nscore);

    public native int cddgetdaopaiinfo(char[] msg);

    public native int cddgetplayerinfo(int nseat,char[] msg);
    
    public native int cddgetgamebuttoninfo(char[] msg);
    
    public native int cddgetplayerid(char[] msg);
    
    public native int cddclosegu();

    //-------------------------------------------------------------------
    // ddz jni
    //-------------------------------------------------------------------
    public native int ddzquickreg(char[] msg);
    
    /**
     * In the ddz group, ddzsave() writes only three role ids before calling ddzsavegame.
     */
    public native int ddzquickreginfo(char[] msg);
    
    public native int ddzreginfo(String user, String pass, char frompubkey);
    
    public native int ddzloginsvr(String user, String pass);
    
    public native int ddzsendmsg(char[] msg);
    
    public native int ddzsetgamerull(boolean brull1, boolean brull2, boolean brull3, boolean brull4);
    
    public native int ddzsavegame(char[] msg);
    
    public native int ddzloadgame();
    
    public native int ddzinitgu();
    	
    public native int ddzontime();
    
    public native int ddznewgame(char[] playcard);
    
    public native int ddzontimer();
    
    public native int ddznewplay(char[] playcard);
    
    public native int ddzconnectsvr(char []user);
    
    public native int ddzdisconnectsvr();
    
    public native int ddzgetonline(int[] msg);
    
    public native int ddzgetroominfo(char[] msg);
    
    public native String ddzgetroomname(int nroom);
    
    public native String ddzgetplayername(int nseat);
    
    public native String ddzgetteststring();
    
    public native int ddzgetmyinfo();
    
    public native String ddzgetmessage();
    
    public native int ddzgetmsgbuf(char[] msg);
    
    public native int ddzrecvmsg(char[] msg);
    
    public native int ddzgetsoundlist(char[] msg);
    
    public native int ddzgettask(int[] msg);
    
    public native int ddzgetgamepalyerscore(int[] msg);
    
    public native int ddzgetgameinfo(char[] msg);
    
    public native int ddznetgetgameinfo(char[] msg);

    public native int ddzgetgameplayinfo(char[] msg);
    
    public native int ddzcheckplaycard(char[] msg,int nthrowcount);
    
    public native int ddznetcheckplaycard(char[] msg,int nthrowcount);

    public native int ddzhintgivecard(char[] msg);
    
    public native int ddzrecvregmsg(char[] msg);
    
    public native int ddzrecvreginfomsg(char[] msg);

    public native int ddzpushaskscore(int nscore);
    
    public native int ddzpushqiang(int nqiang);
    
    public native int ddzgetgameqianginfo(char[] msg);
    
    public native int ddznetgetgamestatus(char[] msg);
    
    public native int ddzgetgameaskscoreinfo(char[] msg);
    
    public native int ddzhaverec();
    
    public native int ddzpushdaopai(int nscore);

    public native int ddzgetdaopaiinfo(char[] msg);

    public native int ddzgetplayerinfo(int nseat,char[] msg);
    
    public native int ddzgetgamebuttoninfo(char[] msg);
    
    public native int ddzgetplayerid(char[] msg);
    
    public native int ddzclosegu();

    //-------------------------------------------------------------------
    // gd jni
    //-------------------------------------------------------------------
    public native String gdgetteststring();
    
    /**
     * gdsave() passes four role ids to gdsavegame in the gd group.
     */
    public native int gdquickreg(char[] msg);
    
    public native int gdquickreginfo(char[] msg);
    
    public native int gdreginfo(String user, String pass, String nick, char frompubkey);
    
    public native int gdloginsvr(String user, String pass);
    
    public native int gdsendmsg(char[] msg);
    
    public native int gdsendtalk(String talk);
    
    public native int gdsavegame(char[] msg);
    
    public native int gdloadgame();
    
    public native int gdplaymj(char[] mjcards);
    
    public native int gdinitgu();
    	
    public native int gdontime();
    
    public native void gdnewgame(char[] playcard);
    
    public native int gdontimer();
    
    public native int gdonnettimer();
    
    public native void gdnewplay(char[] playcard);
    
    public native int gdconnectsvr(char []user);
    
    public native int gddisconnectsvr();
    
    public native int gdgetonline(int[] msg);
    
    public native int gdgetroominfo(char[] msg);
    
    public native String gdgetroomname(int nroom);
    
    public native String gdgetplayername(int nseat);
    
    public native int gdgetplayerid(char[] msg);
    
    public native int gdgetplayeraction(char[] msg);
    
    public native int gdgetmyinfo();
    
    public native int gdgetmyid();
    
    public native int gdgetmysex();
    
    public native String gdgetmessage();
    
    public native int gdgetmsgbuf(char[] msg);
    
    public native int gdrecvmsg(char[] msg);
    
    public native int gdgetsoundlist(char[] msg);
    
    public native int gdgettask(int[] msg);
    
    public native int gdgetgamepalyerscore(int[] msg);
    
    public native int gdchooseaction(char[] msg);
    
    public native int gdgetgameinfo(char[] msg);
    
    public native int gdnetgetgameinfo(char[] msg);

    public native int gdrecvregmsg(char[] msg);
    
    public native int gdrecvreginfomsg(char[] msg);
    
    public native int gdhaverec();
    public native int gdchicount();
    public native int gdgangcount();
    public native int gdchimj(int mjcard);
    
    public native int gdsetrull(int nrull1, int nrull2);
    
    public native int gdsetspeed(int nspeed1, int nspeed2);
    
    public native int gdclosegu();


    //=========================================================================
    // data variables
    //=========================================================================
    public final int[] roleIds;

	// total score
    public int nSeatCount = 2; 			// 2人或3人麻將
	public int myscore = 0;		// total score
	/**
	 * LoginGame resets this to false at the start of every session.
	 */
	public boolean bScoreSent = false;
    
    // game state (is it scoring or playing, etc.)
    public int nState=0;//0:NoStart;1:Play;2:Score;3:Sezi

    /**
     * Allocated once in the constructor with 10000 chars; sendBuf gets 2000.
     */
    public final char[] recvBuf;
    public final char[] sendBuf;
    
    /**
     * Holds one entry per room, nRoomCount entries in all; LoginGame sets every entry to 0.
     */
    public final int[] roomStates;
    public final String[] roomNames;
    /**
     * Holds four entries, which the constructor leaves null.
     */
    public final String[] seatNames;
    public int[] nshuohuatime;
    public int[] nshuohua;
    public String[] shuohuastr;
    
	// card animation
	public boolean m_bDrawAni=false;
	public int m_nAniType=1;
	public int m_nAniIdx=0;

    /**
     * Starts true so that the first frame is drawn.
     */
    public boolean bneedgameredraw = true;
    
    /**
     * Set and cleared through setGameView and releaseGameView; gdGameView works the same way
     * through its own pair.
     */
    public HkGameView gameView = null;
    public GdGameView gdGameView = null;
    public boolean bshowingad = false;//目前是否正在显示广告
    public boolean bcpclose = false;//牌局是否已经结束
    //=============================================================
    // Destroy
    //=============================================================
    public void destroy()
    {
        // Once context is null, LoginGame fails with NullPointerException in save(String), so the
        // engine must not log in after destroy.
        context = null;
    }
    
    //=============================================================
    // set the GameView object
    //=============================================================
    public void setGameView(HkGameView pgv)
    {
        gameView = pgv;
    }
    
    public void releaseGameView()
    {
        gameView = null;
    }
    public void setDdzGameView(DdzGameView pgv)
    {
    }
    
    public void releaseDdzGameView()
    {
    }
    public void setCddGameView(CddGameView cgv)
    {
    }
    
    public void releaseCddGameView()
    {
    }
    public void setGdGameView(GdGameView pgv)
    {
        gdGameView = pgv;
    }
    
    public void releaseGdGameView()
    {
    	gdGameView = null;
    }
    //=============================================================
    // write playcard
    //=============================================================
    public void save()//存檔 
	{
		// Saving happens only outside an online session. roleIds[0..3] are copied as char codes
		// into the first four of ten zeroed chars, so {3,7,0,11} becomes chars 3, 7, 0 and 11.
		if(bLoggedIn)
			return;
		char[] buf=new char[10];
		for(int i=0;i<4;i++)
		{
			buf[i] = (char)roleIds[i];
		}
		savegame(buf);	
	}
    public void cddsave()//存檔 
	{
		if(bLoggedIn)
			return;
		// Follows the same guard and layout as save(), but hands the buffer to cddsavegame.
		char[] buf=new char[10];
		for(int i=0;i<4;i++)
		{
			buf[i] = (char)roleIds[i];
		}
		cddsavegame(buf);
		
	}
    public void ddzsave()//存檔 
	{
		if(bLoggedIn)
			return;
		char[] buf=new char[10];
		// Copies only three role ids; chars 3 to 9 stay zero.
		for(int i=0;i<3;i++)
		{
			buf[i] = (char)roleIds[i];
		}
		ddzsavegame(buf);
		
	}
    public void gdsave()//存檔 
	{
		if(bLoggedIn)
			return;
		// Uses the same four-id layout as save() before calling gdsavegame.
		char[] buf=new char[10];
		for(int i=0;i<4;i++)
		{
			buf[i] = (char)roleIds[i];
		}
		gdsavegame(buf);
		
	}
    
	public void save(String str){
	    try{
	        // The file is private to the app and is overwritten on each call; getBytes uses the
	        // platform default charset.
	        FileOutputStream  fout =  context.openFileOutput("ddzuser.txt", Context.MODE_PRIVATE);
	        fout.write(str.getBytes());
	        fout.close();
	    }
	    catch(IOException e){
	
	    }
	}
	public void savepwd(String str){
	    try{
	        // Like save(String), but writes the password to its own private file, overwriting any
	        // earlier contents.
	        FileOutputStream  fout =  context.openFileOutput("ddzpwd.txt", Context.MODE_PRIVATE);
	        fout.write(str.getBytes());
	        fout.close();
	    }
	    catch(IOException e){
	
	    }
	}

}
