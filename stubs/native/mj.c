/*
 * Stand-in for the mahjong engine, shared by libhkmj.so (hkmj.c) and libgdmj.so (gdmj.c), which
 * include this file after defining NATIVE(name) and GD. The real engine is a native library that
 * is not in the source; this plain core only lets the app's own code run: it deals a shuffled
 * 136-tile wall, the seats draw in turn, the computer seats discard the tile they drew, nobody
 * claims or wins, and the hand ends with no winner when the wall is empty. A save is kept in a
 * file outside the checkout ($HKMJ_SAVE_DIR, else $HOME/.hkmj_stub) so it outlives the process.
 * Nothing here touches a network: the online natives answer "cannot connect".
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#include "savefile.h"

typedef struct { jchar first, second; } Tile;
typedef struct { int n; Tile mj[14]; int bhand; Tile hand; int gived; Tile given[40]; int score; } Seat;
typedef struct {
    int state, drawn, turn, hands, last; /* last: seat of the latest discard, -1 none */
    Tile wall[136];
    Seat seat[4];
    jchar ids[4];
} Game;

static Game g;
static jchar sounds[32][4];
static int nsounds;
static int gamemode;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int before(Tile a, Tile b) { return a.second != b.second ? a.second < b.second : a.first < b.first; }

static void insert(Seat *h, Tile t)
{
    int i = h->n++;
    for (; i > 0 && before(t, h->mj[i - 1]); i--)
        h->mj[i] = h->mj[i - 1];
    h->mj[i] = t;
}

static void draw(int s)
{
    if (g.drawn == 136) {
        g.state = 2;
        return;
    }
    g.seat[s].hand = g.wall[g.drawn++];
    g.seat[s].bhand = 1;
    g.turn = s;
}

static void deal(void)
{
    static unsigned seed;
    int i, s, score[4];
    if (!seed)
        seed = time(NULL) ^ getpid() ^ (GD << 16);
    for (i = 0; i < 136; i++) {
        int k = i / 4;
        g.wall[i].second = k < 27 ? k / 9 : 3;
        g.wall[i].first = k < 27 ? k % 9 + 1 : k - 26;
    }
    for (i = 135; i > 0; i--) {
        int j = rand_r(&seed) % (i + 1);
        Tile t = g.wall[i];
        g.wall[i] = g.wall[j];
        g.wall[j] = t;
    }
    for (s = 0; s < 4; s++)
        score[s] = g.seat[s].score;
    memset(g.seat, 0, sizeof g.seat);
    g.drawn = 0;
    for (s = 0; s < 4; s++) {
        g.seat[s].score = score[s];
        for (i = 0; i < 13; i++)
            insert(&g.seat[s], g.wall[g.drawn++]);
    }
    g.state = 1;
    g.last = -1;
    nsounds = 0;
    draw(g.hands % 4);
}

static void newgame(void)
{
    pthread_mutex_lock(&lock);
    g.hands = 0;
    for (int s = 0; s < 4; s++)
        g.seat[s].score = 18888;
    deal();
    pthread_mutex_unlock(&lock);
}

static void newplay(void)
{
    pthread_mutex_lock(&lock);
    g.hands++;
    deal();
    pthread_mutex_unlock(&lock);
}

/* Seat s discards tile t (its drawn tile or one from its hand) and the next seat draws. */
static int discard(int s, Tile t)
{
    Seat *h = &g.seat[s];
    int i = 0;
    if (g.state != 1 || g.turn != s || !h->bhand)
        return 0;
    if (t.first != h->hand.first || t.second != h->hand.second) {
        while (i < h->n && (h->mj[i].first != t.first || h->mj[i].second != t.second))
            i++;
        if (i == h->n)
            return 0;
        memmove(&h->mj[i], &h->mj[i + 1], (h->n - i - 1) * sizeof(Tile));
        h->n--;
        insert(h, h->hand);
    }
    h->bhand = 0;
    h->hand.first = h->hand.second = 0;
    h->given[h->gived++] = t;
    g.last = s;
    if (nsounds < 32) {
        jchar *e = sounds[nsounds++];
        e[0] = 0x12;
        e[1] = s;
        e[2] = t.second;
        e[3] = t.first;
    }
    draw((s + 1) % 4);
    return 1;
}

/* The table state in HK's layout, or GD's when GD is 1; answers the number of chars used. */
static int info(jchar *b)
{
    int p = 100, s, i;
    pthread_mutex_lock(&lock);
    b[0] = g.state;
    b[GD ? 73 : 69] = g.state != 0; /* bInitialized; the wall chars before it stay 0 */
    if (!GD) {
        b[78] = 1 + g.hands / 4; /* nRound */
        b[80] = gamemode; /* m_nGameMode */
    }
    for (s = 0; s < 4; s++) {
        Seat *h = &g.seat[s];
        b[p++] = h->n;
        for (i = 0; i < h->n; i++) {
            b[p++] = h->mj[i].first;
            b[p++] = h->mj[i].second;
        }
        b[p++] = h->bhand;
        b[p++] = h->hand.first;
        b[p++] = h->hand.second;
        b[p++] = 0; /* no melds */
        b[p++] = h->gived;
        for (i = 0; i < h->gived; i++) {
            b[p++] = h->given[i].first;
            b[p++] = h->given[i].second;
        }
        b[p++] = g.last == s; /* bDrawPlay: the latest discard, shown in the middle */
        b[p++] = g.last == s ? h->given[h->gived - 1].first : 0;
        b[p++] = g.last == s ? h->given[h->gived - 1].second : 0;
        p += 4; /* action, bting, bSameColorFlag, bDiscardHint */
        for (i = 0; i <= h->n; i++)
            b[p++] = 1;
        p += 4; /* bhu, hu tile, nLastAction */
        b[p++] = 0; /* m_nBuhua: no flowers */
        b[p++] = 1 + g.hands / 4 % 4; /* QuanFeng */
        b[p++] = 1 + (s - g.hands % 4 + 4) % 4; /* MenFeng, 1 = dealer */
    }
    b[p + 10] = b[p + 11] = g.state == 2; /* of the 8 buttons only 5 (next hand) shows */
    p += 16;
    b[p++] = g.drawn ? g.drawn - 1 : 0; /* CurrMjIndex, then the dice faces */
    b[p++] = 1;
    b[p++] = 1;
    if (!GD)
        b[p++] = 1;
    p++; /* nDiceTotal */
    b[p++] = g.turn;
    if (GD)
        b[p++] = g.hands % 4; /* WhoIsBanker */
    pthread_mutex_unlock(&lock);
    return p + (GD ? 2 : 1);
}

static int ontimer(void)
{
    int r = 0;
    pthread_mutex_lock(&lock);
    if (g.state == 1 && g.turn != 0)
        r = discard(g.turn, g.seat[g.turn].hand);
    pthread_mutex_unlock(&lock);
    return r;
}

static int playmj(Tile t)
{
    pthread_mutex_lock(&lock);
    int r = discard(0, t);
    pthread_mutex_unlock(&lock);
    return r;
}

static int popsound(jchar *e)
{
    int r = 0;
    pthread_mutex_lock(&lock);
    if (nsounds > 0) {
        memcpy(e, sounds[0], sizeof sounds[0]);
        memmove(sounds[0], sounds[1], --nsounds * sizeof sounds[0]);
        r = 1;
    }
    pthread_mutex_unlock(&lock);
    return r;
}

/* Each seat's running score at per * seat + 2; everything else (fan, flags, m_nMaMj) is 0. */
static void scores(jint *v, int per)
{
    pthread_mutex_lock(&lock);
    for (int s = 0; s < 4; s++)
        v[per * s + 2] = g.seat[s].score;
    pthread_mutex_unlock(&lock);
}

/* Reads the save into *out; answers 1 when there is a whole one. */
static int readsave(Game *out)
{
    FILE *f = savefile(GD ? "gdmj.sav" : "hkmj.sav", "rb");
    int r = f && fread(out, sizeof *out, 1, f) == 1;
    if (f)
        fclose(f);
    return r;
}

static int savegame(const jchar *ids)
{
    pthread_mutex_lock(&lock);
    memcpy(g.ids, ids, sizeof g.ids);
    FILE *f = savefile(GD ? "gdmj.sav" : "hkmj.sav", "wb");
    int r = f && fwrite(&g, sizeof g, 1, f) == 1;
    if (f && fclose(f))
        r = 0;
    pthread_mutex_unlock(&lock);
    return r;
}

static int loadgame(void)
{
    Game saved;
    pthread_mutex_lock(&lock);
    int r = readsave(&saved);
    if (r) {
        g = saved;
        nsounds = 0;
    }
    pthread_mutex_unlock(&lock);
    return r;
}

static int haverec(Game *saved)
{
    pthread_mutex_lock(&lock);
    int r = readsave(saved);
    pthread_mutex_unlock(&lock);
    return r;
}

/* Keeps a setting; none changes the plain rules. */
static jint keep(int *setting, int value)
{
    pthread_mutex_lock(&lock);
    *setting = value;
    pthread_mutex_unlock(&lock);
    return 1;
}

/* Copies n chars into a Java array, never past its length. */
static void put(JNIEnv *env, jcharArray a, const jchar *b, int n)
{
    jsize len = (*env)->GetArrayLength(env, a);
    (*env)->SetCharArrayRegion(env, a, 0, n < len ? n : len, b);
}

static void get(JNIEnv *env, jcharArray a, jchar *b, int n)
{
    jsize len = (*env)->GetArrayLength(env, a);
    (*env)->GetCharArrayRegion(env, a, 0, n < len ? n : len, b);
}

JNIEXPORT jint JNICALL NATIVE(getgameinfo)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar b[2000] = {0};
    put(env, msg, b, info(b));
    return 1;
}

JNIEXPORT jint JNICALL NATIVE(getgamepalyerscore)(JNIEnv *env, jobject self, jintArray msg)
{
    jint v[600] = {0};
    jsize len = (*env)->GetArrayLength(env, msg);
    scores(v, GD ? 39 : 50);
    (*env)->SetIntArrayRegion(env, msg, 0, len < 600 ? len : 600, v);
    return 1;
}

JNIEXPORT jint JNICALL NATIVE(playmj)(JNIEnv *env, jobject self, jcharArray mjcards)
{
    jchar b[2] = {0};
    get(env, mjcards, b, 2);
    Tile t = {b[0], b[1]};
    return playmj(t);
}

JNIEXPORT jint JNICALL NATIVE(ontimer)(JNIEnv *env, jobject self) { return ontimer(); }

JNIEXPORT jint JNICALL NATIVE(getsoundlist)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar e[4];
    if (!popsound(e))
        return 0;
    put(env, msg, e, 4);
    return 1;
}

/* No claims are offered, so there is never an action: the pass button is simply accepted. */
JNIEXPORT jint JNICALL NATIVE(getplayeraction)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
JNIEXPORT jint JNICALL NATIVE(chooseaction)(JNIEnv *env, jobject self, jcharArray msg) { return 1; }

JNIEXPORT jint JNICALL NATIVE(savegame)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar ids[4] = {0};
    get(env, msg, ids, 4);
    return savegame(ids);
}

JNIEXPORT jint JNICALL NATIVE(loadgame)(JNIEnv *env, jobject self) { return loadgame(); }

JNIEXPORT jint JNICALL NATIVE(haverec)(JNIEnv *env, jobject self)
{
    Game saved;
    return haverec(&saved);
}

JNIEXPORT jint JNICALL NATIVE(getplayerid)(JNIEnv *env, jobject self, jcharArray msg)
{
    Game saved;
    if (!haverec(&saved))
        return 0;
    put(env, msg, saved.ids, 4);
    return 1;
}

/* Online play: no server, so every call answers "cannot connect" or "nothing". */
#define ZERO(name, ...) \
    JNIEXPORT jint JNICALL NATIVE(name)(JNIEnv *env, jobject self, ##__VA_ARGS__) { return 0; }
#define EMPTY(name, ...) \
    JNIEXPORT jstring JNICALL NATIVE(name)(JNIEnv *env, jobject self, ##__VA_ARGS__) { return (*env)->NewStringUTF(env, ""); }

ZERO(quickreg, jcharArray msg)
ZERO(quickreginfo, jcharArray msg)
ZERO(sendmsg, jcharArray msg)
ZERO(connectsvr, jcharArray user)
ZERO(disconnectsvr)
ZERO(getonline, jintArray msg)
ZERO(getroominfo, jcharArray msg)
ZERO(getmsgbuf, jcharArray msg)
ZERO(recvmsg, jcharArray msg)
ZERO(netgetgameinfo, jcharArray msg)
ZERO(recvregmsg, jcharArray msg)
ZERO(recvreginfomsg, jcharArray msg)
ZERO(initgu)
ZERO(ontime)
ZERO(closegu)
ZERO(chicount)
ZERO(gangcount)
ZERO(chimj, jint mjcard)
EMPTY(getteststring)
EMPTY(getroomname, jint nroom)
EMPTY(getplayername, jint nseat)
EMPTY(getmessage)
