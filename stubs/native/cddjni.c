/*
 * cddjni.c: a stand-in for the game's native Big Two (鋤大D) engine, libcddjni.so. The real
 * engine is a closed native library that is not in the source; this plain stand-in gives
 * GameEngine's cdd* natives just enough of a game for the app's own code (CddGameView) to run.
 *
 * Seats 1..4 in Java (0..3 here): 1 the player, 2 right, 3 opposite, 4 left; turns go 1, 2, 3, 4.
 * Card codes 1..52 as Dou Di Zhu's: colour = (code-1)/13 (0 diamonds, 1 clubs, 2 hearts,
 * 3 spades), rank = code%13 (1 = A, 2 = 2, 0 = K). Big Two order: 3 < ... < K < A < 2, then
 * diamonds < clubs < hearts < spades.
 * Rules: 13 cards each; the holder of the 3 of diamonds leads; a play is accepted when its cards
 * are in the hand and it leads, or it has the count of the last play and a higher top card; a
 * pass is refused when leading; after three passes the last player leads again; the computer
 * seats play the lowest cards that beat the last play (the lowest card when leading), else
 * pass; when a seat has no cards left the hand ends, each other seat loses the cards it still
 * holds from its score and the winner gains their sum.
 *
 * Buffers (Dou Di Zhu's layouts with four seats and 13 cards; nothing is written past an array's
 * length):
 * - cddgetgameinfo(char[100]): B[0] state: 0 idle, 4 play, 5 hand over; B[1] the seat 1..4 that
 *   held the 3 of diamonds.
 * - cddgetplayerinfo(seat 1..4, char[100]): B[0] = n (<= 13), B[11..10+n] codes, lowest first.
 * - cddgetgameplayinfo(char[100]): B[0] top card of the play to beat (0 when leading), B[2] its
 *   count, B[7] seat 1..4 to act (0 once the hand is over); from B[20] for seats 1..4: flag
 *   (1 played, 0 passed, 9 nothing since the last lead), count, codes.
 * - cddgetgamebuttoninfo(char[100]): visible at B[id], enabled at B[id+19] for ids 1 (play),
 *   2 (pass), 3 (hint), set while seat 1 is to act.
 * - cddgetgamepalyerscore(int[10]): seat s's score of the last hand at [2s-2], total at [2s-1].
 * - cddcheckplaycard(char[], n): play: B[0] = count, B[1..] codes, n = 0; pass: {0}, 1. Returns
 *   1 when accepted and applied, 0 when refused.
 * - cddhintgivecard(char[100]): returns 1 with B[0] = count, B[1..] codes of the cards a computer
 *   seat would play; 0 when nothing beats the last play.
 * - cddontimer(): the computer seat to act plays or passes and 1 is returned; else 0.
 * - cddsavegame(char[10]): B[0..3] player ids, kept with the whole game in
 *   cdd.sav (savefile.h); cddhaverec() is 1 while that file holds a game, cddloadgame()
 *   1 when it was loaded, cddgetplayerid(char[10]) gives the ids in B[0..3].
 * - cddsetgamerull keeps its value. Online natives answer 0 (cannot connect); bidding and
 *   doubling (Dou Di Zhu's) do not exist in Big Two and answer 0.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#include "savefile.h"

#define FN(name) JNICALL Java_net_melsalia_hkmj_GameEngine_##name

typedef struct {
	int ids[4], rule, state, first, turn;
	int n[4], hand[4][13];
	int flag[4], pn[4], played[4][13];
	int topn, top, passes;
	int cur[4], tot[4];
} Cdd;

static Cdd g;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int value(int c) { return ((c - 1) % 13 + 11) % 13 * 4 + (c - 1) / 13; }

static void sort(int *h, int n)
{
	for (int i = 1; i < n; i++)
		for (int j = i; j > 0 && value(h[j]) < value(h[j - 1]); j--) {
			int t = h[j]; h[j] = h[j - 1]; h[j - 1] = t;
		}
}

static void deal(void)
{
	int deck[52];
	for (int i = 0; i < 52; i++) deck[i] = i + 1;
	for (int i = 51; i > 0; i--) {
		int j = rand() % (i + 1), t = deck[i];
		deck[i] = deck[j]; deck[j] = t;
	}
	for (int s = 0; s < 4; s++) {
		g.n[s] = 13;
		memcpy(g.hand[s], deck + 13 * s, sizeof g.hand[s]);
		sort(g.hand[s], 13);
		if (g.hand[s][0] == 3) g.first = s;
		g.flag[s] = 9; g.pn[s] = 0; g.cur[s] = 0;
	}
	g.state = 4; g.turn = g.first; g.topn = 0; g.top = 0; g.passes = 0;
}

/* Removes the k cards from the seat's hand and puts them on the table; ends the hand when the
   seat has none left. */
static void play(int s, const int *c, int k)
{
	if (g.topn == 0)
		for (int i = 0; i < 4; i++) { g.flag[i] = 9; g.pn[i] = 0; }
	g.top = 0;
	for (int i = 0; i < k; i++) {
		int m = 0;
		while (g.hand[s][m] != c[i]) m++;
		memmove(g.hand[s] + m, g.hand[s] + m + 1, (g.n[s] - m - 1) * sizeof(int));
		g.n[s]--;
		if (g.top == 0 || value(c[i]) > value(g.top)) g.top = c[i];
	}
	memcpy(g.played[s], c, k * sizeof(int));
	sort(g.played[s], k);
	g.flag[s] = 1; g.pn[s] = k; g.topn = k; g.passes = 0;
	g.turn = (s + 1) % 4;
	if (g.n[s] == 0) {
		int sum = 0;
		for (int i = 0; i < 4; i++)
			if (i != s) { g.cur[i] = -g.n[i]; sum += g.n[i]; }
		g.cur[s] = sum;
		for (int i = 0; i < 4; i++) g.tot[i] += g.cur[i];
		g.state = 5;
	}
}

static void pass(int s)
{
	g.flag[s] = 0; g.pn[s] = 0;
	g.turn = (s + 1) % 4;
	if (++g.passes == 3) { g.topn = 0; g.top = 0; g.passes = 0; }
}

/* The lowest cards of seat s that beat the last play (its lowest card when leading) into c;
   returns their count, 0 when nothing beats it. */
static int choose(int s, int *c)
{
	int k = g.topn ? g.topn : 1, x = k - 1;
	if (g.n[s] < k) return 0;
	if (g.topn)
		while (x < g.n[s] && value(g.hand[s][x]) <= value(g.top)) x++;
	if (x == g.n[s]) return 0;
	memcpy(c, g.hand[s], (k - 1) * sizeof(int));
	c[k - 1] = g.hand[s][x];
	return k;
}

static int valid(int s, const int *c, int k)
{
	int top = 0;
	if (k < 1 || k > g.n[s] || (g.topn && k != g.topn)) return 0;
	for (int i = 0; i < k; i++) {
		int in = 0;
		for (int m = 0; m < g.n[s]; m++) in |= g.hand[s][m] == c[i];
		for (int j = 0; j < i; j++) in &= c[j] != c[i];
		if (!in) return 0;
		if (top == 0 || value(c[i]) > value(top)) top = c[i];
	}
	return g.topn == 0 || value(top) > value(g.top);
}

/* Copies n chars to a Java char[], never past its length. */
static void put(JNIEnv *env, jcharArray a, const jchar *b, int n)
{
	int len = (*env)->GetArrayLength(env, a);
	(*env)->SetCharArrayRegion(env, a, 0, n < len ? n : len, b);
}

static int readsave(Cdd *c)
{
	FILE *f = savefile("cdd.sav", "rb");
	int ok = f && fread(c, sizeof *c, 1, f) == 1;
	if (f) fclose(f);
	return ok;
}

jint FN(cddsetgamerull)(JNIEnv *env, jobject o, jint n)
{
	pthread_mutex_lock(&lock);
	g.rule = n;
	pthread_mutex_unlock(&lock);
	return 1;
}

jint FN(cddnewgame)(JNIEnv *env, jobject o, jcharArray a)
{
	pthread_mutex_lock(&lock);
	srand((unsigned) time(NULL));
	memset(g.tot, 0, sizeof g.tot);
	deal();
	pthread_mutex_unlock(&lock);
	return 1;
}

jint FN(cddnewplay)(JNIEnv *env, jobject o, jcharArray a)
{
	pthread_mutex_lock(&lock);
	deal();
	pthread_mutex_unlock(&lock);
	return 1;
}

jint FN(cddontimer)(JNIEnv *env, jobject o)
{
	int c[13], k, r = 0;
	pthread_mutex_lock(&lock);
	if (g.state == 4 && g.turn != 0) {
		k = choose(g.turn, c);
		if (k) play(g.turn, c, k); else pass(g.turn);
		r = 1;
	}
	pthread_mutex_unlock(&lock);
	return r;
}

jint FN(cddcheckplaycard)(JNIEnv *env, jobject o, jcharArray a, jint nthrowcount)
{
	int len = (*env)->GetArrayLength(env, a), c[13], k, r = 0;
	jchar b[14] = {0};
	(*env)->GetCharArrayRegion(env, a, 0, len < 14 ? len : 14, b);
	k = b[0];
	pthread_mutex_lock(&lock);
	if (g.state == 4 && g.turn == 0) {
		if (nthrowcount == 1) {
			if (g.topn) { pass(0); r = 1; }
		} else if (k <= 13 && k < len) {
			for (int i = 0; i < k; i++) c[i] = b[i + 1];
			if (valid(0, c, k)) { play(0, c, k); r = 1; }
		}
	}
	pthread_mutex_unlock(&lock);
	return r;
}

jint FN(cddhintgivecard)(JNIEnv *env, jobject o, jcharArray a)
{
	int c[13], k = 0;
	jchar b[14] = {0};
	pthread_mutex_lock(&lock);
	if (g.state == 4 && g.turn == 0) k = choose(0, c);
	pthread_mutex_unlock(&lock);
	b[0] = k;
	for (int i = 0; i < k; i++) b[i + 1] = c[i];
	put(env, a, b, k + 1);
	return k ? 1 : 0;
}

jint FN(cddgetgameinfo)(JNIEnv *env, jobject o, jcharArray a)
{
	jchar b[2];
	pthread_mutex_lock(&lock);
	b[0] = g.state; b[1] = g.first + 1;
	pthread_mutex_unlock(&lock);
	put(env, a, b, 2);
	return 1;
}

jint FN(cddgetplayerinfo)(JNIEnv *env, jobject o, jint seat, jcharArray a)
{
	jchar b[24] = {0};
	if (seat < 1 || seat > 4) return 0;
	pthread_mutex_lock(&lock);
	b[0] = g.n[seat - 1];
	for (int i = 0; i < g.n[seat - 1]; i++) b[11 + i] = g.hand[seat - 1][i];
	pthread_mutex_unlock(&lock);
	put(env, a, b, 24);
	return 1;
}

jint FN(cddgetgameplayinfo)(JNIEnv *env, jobject o, jcharArray a)
{
	jchar b[84] = {0};
	int x = 20;
	pthread_mutex_lock(&lock);
	b[0] = g.top; b[2] = g.topn; b[7] = g.state == 4 ? g.turn + 1 : 0;
	for (int s = 0; s < 4; s++) {
		b[x++] = g.flag[s];
		b[x++] = g.pn[s];
		for (int i = 0; i < g.pn[s]; i++) b[x++] = g.played[s][i];
	}
	pthread_mutex_unlock(&lock);
	put(env, a, b, x);
	return 1;
}

jint FN(cddgetgamebuttoninfo)(JNIEnv *env, jobject o, jcharArray a)
{
	jchar b[23] = {0};
	pthread_mutex_lock(&lock);
	for (int id = 1; id <= 3; id++) b[id] = b[id + 19] = g.state == 4 && g.turn == 0;
	pthread_mutex_unlock(&lock);
	put(env, a, b, 23);
	return 1;
}

jint FN(cddgetgamepalyerscore)(JNIEnv *env, jobject o, jintArray a)
{
	jint b[8];
	int len = (*env)->GetArrayLength(env, a);
	pthread_mutex_lock(&lock);
	for (int s = 0; s < 4; s++) { b[2 * s] = g.cur[s]; b[2 * s + 1] = g.tot[s]; }
	pthread_mutex_unlock(&lock);
	(*env)->SetIntArrayRegion(env, a, 0, len < 8 ? len : 8, b);
	return 1;
}

jint FN(cddsavegame)(JNIEnv *env, jobject o, jcharArray a)
{
	int len = (*env)->GetArrayLength(env, a), ok;
	jchar b[4] = {0};
	FILE *f;
	(*env)->GetCharArrayRegion(env, a, 0, len < 4 ? len : 4, b);
	pthread_mutex_lock(&lock);
	for (int i = 0; i < 4; i++) g.ids[i] = b[i];
	f = savefile("cdd.sav", "wb");
	ok = f && fwrite(&g, sizeof g, 1, f) == 1;
	if (f) ok &= fclose(f) == 0;
	pthread_mutex_unlock(&lock);
	return ok;
}

jint FN(cddhaverec)(JNIEnv *env, jobject o)
{
	Cdd c;
	pthread_mutex_lock(&lock);
	int ok = readsave(&c);
	pthread_mutex_unlock(&lock);
	return ok;
}

jint FN(cddloadgame)(JNIEnv *env, jobject o)
{
	Cdd c;
	pthread_mutex_lock(&lock);
	int ok = readsave(&c);
	if (ok) g = c;
	pthread_mutex_unlock(&lock);
	return ok;
}

jint FN(cddgetplayerid)(JNIEnv *env, jobject o, jcharArray a)
{
	jchar b[4];
	pthread_mutex_lock(&lock);
	for (int i = 0; i < 4; i++) b[i] = g.ids[i];
	pthread_mutex_unlock(&lock);
	put(env, a, b, 4);
	return 1;
}

/* Bidding and doubling (Dou Di Zhu's), sorting, the online countdown and start-up: nothing to
   do in this stand-in. */
jint FN(cddinitgu)(JNIEnv *env, jobject o) { return 0; }
jint FN(cddclosegu)(JNIEnv *env, jobject o) { return 0; }
jint FN(cddontime)(JNIEnv *env, jobject o) { return 0; }
jint FN(cddsetsorttype)(JNIEnv *env, jobject o, jint n) { return 0; }
jint FN(cddpushaskscore)(JNIEnv *env, jobject o, jint n) { return 0; }
jint FN(cddgetgameaskscoreinfo)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddpushdaopai)(JNIEnv *env, jobject o, jint n) { return 0; }
jint FN(cddgetdaopaiinfo)(JNIEnv *env, jobject o, jcharArray a) { return 0; }

/* Online play: there is no server, every call answers "cannot connect". */
jint FN(cddquickreg)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddquickreginfo)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddsendmsg)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddconnectsvr)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cdddisconnectsvr)(JNIEnv *env, jobject o) { return 0; }
jint FN(cddgetonline)(JNIEnv *env, jobject o, jintArray a) { return 0; }
jint FN(cddgetroominfo)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddgetmsgbuf)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddrecvmsg)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddnetgetgameinfo)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddnetcheckplaycard)(JNIEnv *env, jobject o, jcharArray a, jint n) { return 0; }
jint FN(cddrecvregmsg)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddrecvreginfomsg)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jint FN(cddnetgetgamestatus)(JNIEnv *env, jobject o, jcharArray a) { return 0; }
jstring FN(cddgetroomname)(JNIEnv *env, jobject o, jint n) { return (*env)->NewStringUTF(env, ""); }
jstring FN(cddgetplayername)(JNIEnv *env, jobject o, jint n) { return (*env)->NewStringUTF(env, ""); }
jstring FN(cddgetteststring)(JNIEnv *env, jobject o) { return (*env)->NewStringUTF(env, ""); }
jstring FN(cddgetmessage)(JNIEnv *env, jobject o) { return (*env)->NewStringUTF(env, "cannot connect"); }
