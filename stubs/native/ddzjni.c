/*
 * Stand-in for the game's native Dou Di Zhu engine (libddzjni). The real engine library is not
 * part of the source, and GameEngine cannot load without it; this plain version lets the app's
 * own code deal, bid, play and end a hand. It is not the game's rules engine.
 *
 * Seats: 1 the player, 2 right, 3 left. Card codes 1..54: colour (code-1)/13, rank code%13
 * (1 ace, 2 two, 0 king), 53 small joker, 54 big joker. Points as DdzGameView.makeCard: 3..13,
 * 14 ace, 16 two, 19 and 20 the jokers. Hands are kept sorted by point, then colour.
 * The player bids first, then seats 2 and 3; the first bid takes the bottom cards and leads;
 * nobody bidding deals again. A play beats the last one with the same count and a higher lowest
 * point; a four of a kind or the two jokers beat anything else. Stake: bid * 2^(multiple-1),
 * multiple going up by one for each bomb or rocket; the landlord wins or pays it to each farmer.
 *
 * Buffer layouts (char[] unless said; nothing is written past the array's length):
 * - ddzgetgameinfo: B[0] state (2 bidding, 4 play, 5 hand over; 1, 3 and 6 are not entered);
 *   from state 4 B[1] landlord seat; once per hand (and after a load) B[5] = 1 and the three
 *   bottom cards in B[6..8].
 * - ddzgetplayerinfo(seat): B[0] card count n, B[11..10+n] the codes.
 * - ddzgetgameplayinfo: B[0] point of the last play (0 when leading), B[2] its type (1 single,
 *   2 pair, 3 triple, 11 bomb, 12 rocket by count, else 0), B[5] multiple, B[7] the seat to act
 *   (in state 5 the seat that went out); from B[20] for seats 1, 2, 3: played flag (0 = passed),
 *   count, codes, doubled flag (0). A seat's entry is cleared when its turn comes.
 * - ddzgetgameaskscoreinfo: B[0] landlord (0 none yet), B[3] = 1 (re-read the buttons),
 *   B[4..6] the bids of seats 1..3 (9 not yet, 0 declined, 3 called).
 * - ddzgetgamebuttoninfo: visible at B[id], enabled at B[id+19]: state 2 on the player's bid
 *   ids 3 (bid) and 4 (no bid); state 4 on the player's turn ids 5 (play), 6 (pass, enabled
 *   unless leading) and 7 (hint).
 * - ddzgetsoundlist: answers 1 while it pops a voice, B[0] 15 bid or 16 no bid, B[1] the seat;
 *   0 when none is left.
 * - ddzgetgamepalyerscore, int[10]: [0]/[1] seat 1 current/total, [2]/[3] seat 2, [4]/[5] seat 3.
 * - ddzcheckplaycard: B[0] count, B[1..] codes; count 0 passes (refused when leading). Answers 1
 *   when accepted and applied, else 0 and nothing changes.
 * - ddzhintgivecard: answers 1 with B[0] count and B[1..] codes, or 0 when only a pass is left.
 * - ddzsavegame: B[0..2] the avatar ids, given back by ddzgetplayerid; the hand is kept in
 *   ddz.sav (savefile.h), outside the checkout, for ddzhaverec and ddzloadgame.
 * - ddzontimer: moves one computer seat per call; answers 1 when something changed.
 * The online natives answer "cannot connect": 0, or an empty string.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#include "savefile.h"

#define FN(name) JNIEXPORT jint JNICALL Java_net_melsalia_hkmj_GameEngine_##name
#define FS(name) JNIEXPORT jstring JNICALL Java_net_melsalia_hkmj_GameEngine_##name

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int seeded;
static struct {
    int state, turn, landlord, bottomSent, changed, multiple;
    int hand[4][20], num[4], bottom[3], bids[4], curr[4], total[4], ids[3];
    int last[20], lastNum, lastSeat, played[4], slot[4][20], slotNum[4];
    int sounds[16][2], soundNum;
} g;

static int point(int c)
{
    int r = c % 13;
    if (c >= 53) return c == 53 ? 19 : 20;
    return r == 0 ? 13 : r == 1 ? 14 : r == 2 ? 16 : r;
}

static int key(int c) { return point(c) * 8 + (c - 1) / 13; }

static void sorthand(int s)
{
    int i, j, t;
    for (i = 0; i < g.num[s]; i++)
        for (j = i + 1; j < g.num[s]; j++)
            if (key(g.hand[s][i]) > key(g.hand[s][j])) {
                t = g.hand[s][i]; g.hand[s][i] = g.hand[s][j]; g.hand[s][j] = t;
            }
}

static int lowest(const int *c, int n)
{
    int i, p = 99;
    for (i = 0; i < n; i++) if (point(c[i]) < p) p = point(c[i]);
    return p;
}

static int type(const int *c, int n)
{
    if (n == 2 && point(c[0]) + point(c[1]) == 39) return 12;
    if (n == 4 && point(c[0]) == point(c[1]) && point(c[1]) == point(c[2])
            && point(c[2]) == point(c[3])) return 11;
    return n <= 3 ? n : 0;
}

static int beats(const int *c, int n)
{
    int t = type(c, n), lt = type(g.last, g.lastNum);
    if (g.lastNum == 0) return 1;
    if (lt == 12) return 0;
    if (t == 12 || (t == 11 && lt != 11)) return 1;
    if (lt == 11 && t != 11) return 0;
    return n == g.lastNum && lowest(c, n) > lowest(g.last, g.lastNum);
}

/* the lowest cards of seat s that beat the last play (one card when leading); 0 = none */
static int choose(int s, int *out)
{
    int n = g.lastNum ? g.lastNum : 1, i;
    for (i = 0; i + n <= g.num[s]; i++)
        if (beats(g.hand[s] + i, n)) {
            memcpy(out, g.hand[s] + i, n * sizeof(int));
            return n;
        }
    return 0;
}

static void pushsound(int code, int seat)
{
    if (g.soundNum >= 16) return;
    g.sounds[g.soundNum][0] = code;
    g.sounds[g.soundNum++][1] = seat;
}

static void deal(void)
{
    int cards[54], i, j, t;
    if (!seeded) { srand((unsigned) time(NULL) ^ (unsigned) getpid()); seeded = 1; }
    for (i = 0; i < 54; i++) cards[i] = i + 1;
    for (i = 53; i > 0; i--) { j = rand() % (i + 1); t = cards[i]; cards[i] = cards[j]; cards[j] = t; }
    for (i = 0; i < 51; i++) g.hand[1 + i % 3][i / 3] = cards[i];
    for (i = 1; i <= 3; i++) {
        g.num[i] = 17;
        sorthand(i);
        g.bids[i] = 9;
        g.played[i] = 1;
        g.slotNum[i] = 0;
        g.curr[i] = 0;
    }
    memcpy(g.bottom, cards + 51, sizeof(g.bottom));
    g.state = 2;
    g.turn = 1;
    g.landlord = 0;
    g.bottomSent = 0;
    g.lastNum = 0;
    g.multiple = 1;
    g.changed = 1;
}

static void bid(int s, int score)
{
    g.bids[s] = score;
    pushsound(score ? 15 : 16, s);
    if (score) {
        g.landlord = s;
        memcpy(g.hand[s] + 17, g.bottom, sizeof(g.bottom));
        g.num[s] = 20;
        sorthand(s);
        g.state = 4;
        g.turn = s;
        g.lastSeat = s;
    } else if (s == 3)
        deal();
    else
        g.turn = s + 1;
}

static void endhand(int s)
{
    int stake = g.bids[g.landlord] << (g.multiple - 1), i;
    for (i = 1; i <= 3; i++) {
        g.curr[i] = (i == g.landlord ? 2 * stake : -stake) * (s == g.landlord ? 1 : -1);
        g.total[i] += g.curr[i];
    }
    g.state = 5;
}

static void nextturn(void)
{
    g.turn = g.turn % 3 + 1;
    if (g.turn == g.lastSeat) g.lastNum = 0;
    g.played[g.turn] = 1;
    g.slotNum[g.turn] = 0;
}

static void play(int s, const int *c, int n)
{
    int i, j;
    for (i = 0; i < n; i++) {
        for (j = 0; g.hand[s][j] != c[i]; j++);
        memmove(g.hand[s] + j, g.hand[s] + j + 1, (--g.num[s] - j) * sizeof(int));
    }
    memcpy(g.last, c, n * sizeof(int));
    memcpy(g.slot[s], c, n * sizeof(int));
    g.lastNum = g.slotNum[s] = n;
    g.lastSeat = s;
    g.played[s] = 1;
    if (type(c, n) >= 11) g.multiple++;
    if (g.num[s] == 0) endhand(s);
    else nextturn();
}

static void pass(int s)
{
    g.played[s] = 0;
    g.slotNum[s] = 0;
    nextturn();
}

static jint put(JNIEnv *env, jcharArray a, const jchar *b, jsize n, jint r)
{
    jsize len = (*env)->GetArrayLength(env, a);
    (*env)->SetCharArrayRegion(env, a, 0, n < len ? n : len, b);
    return r;
}

FN(ddznewgame)(JNIEnv *env, jobject self, jcharArray playcard)
{
    pthread_mutex_lock(&lock);
    g.total[1] = g.total[2] = g.total[3] = 100;
    g.soundNum = 0;
    deal();
    pthread_mutex_unlock(&lock);
    return 1;
}

FN(ddznewplay)(JNIEnv *env, jobject self, jcharArray playcard)
{
    pthread_mutex_lock(&lock);
    g.soundNum = 0;
    deal();
    pthread_mutex_unlock(&lock);
    return 1;
}

FN(ddzontimer)(JNIEnv *env, jobject self)
{
    int c[20], n = 0, i, r;
    pthread_mutex_lock(&lock);
    r = g.changed;
    g.changed = 0;
    if (g.state == 2 && g.turn != 1) {
        /* a computer seat bids when it holds two or more twos and jokers */
        for (i = 0; i < g.num[g.turn]; i++) if (point(g.hand[g.turn][i]) >= 16) n++;
        bid(g.turn, n >= 2 ? 3 : 0);
        r = 1;
    } else if (g.state == 4 && g.turn != 1) {
        n = choose(g.turn, c);
        if (n) play(g.turn, c, n);
        else pass(g.turn);
        r = 1;
    }
    pthread_mutex_unlock(&lock);
    return r;
}

FN(ddzgetgameinfo)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar b[100] = {0};
    pthread_mutex_lock(&lock);
    b[0] = g.state;
    if (g.state >= 4) {
        b[1] = g.landlord;
        if (!g.bottomSent) {
            g.bottomSent = 1;
            b[5] = 1;
            b[6] = g.bottom[0]; b[7] = g.bottom[1]; b[8] = g.bottom[2];
        }
    }
    pthread_mutex_unlock(&lock);
    return put(env, msg, b, 100, 1);
}

FN(ddzgetplayerinfo)(JNIEnv *env, jobject self, jint seat, jcharArray msg)
{
    jchar b[100] = {0};
    int i;
    if (seat < 1 || seat > 3) return 0;
    pthread_mutex_lock(&lock);
    b[0] = g.num[seat];
    for (i = 0; i < g.num[seat]; i++) b[11 + i] = g.hand[seat][i];
    pthread_mutex_unlock(&lock);
    return put(env, msg, b, 100, 1);
}

FN(ddzgetgameplayinfo)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar b[100] = {0};
    int k = 20, s, i;
    pthread_mutex_lock(&lock);
    if (g.lastNum) {
        b[0] = lowest(g.last, g.lastNum);
        b[2] = type(g.last, g.lastNum);
    }
    b[5] = g.multiple;
    b[7] = g.turn;
    for (s = 1; s <= 3; s++) {
        b[k++] = g.played[s];
        b[k++] = g.slotNum[s];
        for (i = 0; i < g.slotNum[s]; i++) b[k++] = g.slot[s][i];
        b[k++] = 0;
    }
    pthread_mutex_unlock(&lock);
    return put(env, msg, b, 100, 1);
}

FN(ddzgetgameaskscoreinfo)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar b[100] = {0};
    pthread_mutex_lock(&lock);
    b[0] = g.landlord;
    b[3] = 1;
    b[4] = g.bids[1]; b[5] = g.bids[2]; b[6] = g.bids[3];
    pthread_mutex_unlock(&lock);
    return put(env, msg, b, 100, 1);
}

FN(ddzgetgamebuttoninfo)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar b[100] = {0};
    pthread_mutex_lock(&lock);
    if (g.state == 2 && g.turn == 1)
        b[3] = b[4] = b[3 + 19] = b[4 + 19] = 1;
    if (g.state == 4 && g.turn == 1) {
        b[5] = b[6] = b[7] = b[5 + 19] = b[7 + 19] = 1;
        b[6 + 19] = g.lastNum > 0;
    }
    pthread_mutex_unlock(&lock);
    return put(env, msg, b, 100, 1);
}

FN(ddzgetsoundlist)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar b[10] = {0};
    int r = 0;
    pthread_mutex_lock(&lock);
    if (g.soundNum) {
        b[0] = g.sounds[0][0];
        b[1] = g.sounds[0][1];
        memmove(g.sounds, g.sounds + 1, --g.soundNum * sizeof(g.sounds[0]));
        r = 1;
    }
    pthread_mutex_unlock(&lock);
    return put(env, msg, b, 10, r);
}

FN(ddzgetgamepalyerscore)(JNIEnv *env, jobject self, jintArray msg)
{
    jint b[10] = {0};
    jsize len = (*env)->GetArrayLength(env, msg);
    int s;
    pthread_mutex_lock(&lock);
    for (s = 1; s <= 3; s++) {
        b[2 * s - 2] = g.curr[s];
        b[2 * s - 1] = g.total[s];
    }
    pthread_mutex_unlock(&lock);
    (*env)->SetIntArrayRegion(env, msg, 0, len < 10 ? len : 10, b);
    return 1;
}

FN(ddzpushaskscore)(JNIEnv *env, jobject self, jint nscore)
{
    int r = 0;
    pthread_mutex_lock(&lock);
    if (g.state == 2 && g.turn == 1) {
        bid(1, nscore > 0 ? nscore : 0);
        r = 1;
    }
    pthread_mutex_unlock(&lock);
    return r;
}

FN(ddzcheckplaycard)(JNIEnv *env, jobject self, jcharArray msg, jint nthrowcount)
{
    jchar b[21] = {0};
    jsize len = (*env)->GetArrayLength(env, msg);
    int c[20], used[20] = {0}, n, i, j, r = 0;
    (*env)->GetCharArrayRegion(env, msg, 0, len < 21 ? len : 21, b);
    n = b[0];
    pthread_mutex_lock(&lock);
    if (g.state != 4 || g.turn != 1 || n > 20 || n >= len) goto done;
    if (n == 0) {
        if (g.lastNum == 0) goto done;
        pass(1);
        r = 1;
        goto done;
    }
    for (i = 0; i < n; i++) {
        c[i] = b[i + 1];
        for (j = 0; j < g.num[1] && (used[j] || g.hand[1][j] != c[i]); j++);
        if (j == g.num[1]) goto done;
        used[j] = 1;
    }
    if (!beats(c, n)) goto done;
    play(1, c, n);
    r = 1;
done:
    pthread_mutex_unlock(&lock);
    return r;
}

FN(ddzhintgivecard)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar b[21] = {0};
    int c[20], n = 0, i;
    pthread_mutex_lock(&lock);
    if (g.state == 4 && g.turn == 1) n = choose(1, c);
    pthread_mutex_unlock(&lock);
    if (n == 0) return 0;
    b[0] = n;
    for (i = 0; i < n; i++) b[i + 1] = c[i];
    return put(env, msg, b, n + 1, 1);
}

FN(ddzpushqiang)(JNIEnv *env, jobject self, jint nqiang) { return 0; }
FN(ddzpushdaopai)(JNIEnv *env, jobject self, jint nscore) { return 0; }
FN(ddzgetgameqianginfo)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FN(ddzgetdaopaiinfo)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }

FN(ddzsavegame)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar b[3] = {0};
    jsize len = (*env)->GetArrayLength(env, msg);
    FILE *f;
    int r = 0;
    (*env)->GetCharArrayRegion(env, msg, 0, len < 3 ? len : 3, b);
    pthread_mutex_lock(&lock);
    if (g.state != 0) {
        g.ids[0] = b[0]; g.ids[1] = b[1]; g.ids[2] = b[2];
        f = savefile("ddz.sav", "wb");
        if (f) {
            r = fwrite(&g, sizeof(g), 1, f) == 1;
            fclose(f);
        }
    }
    pthread_mutex_unlock(&lock);
    return r;
}

/* reads the save into *into; 1 when it is whole */
static int readsave(void *into)
{
    FILE *f = savefile("ddz.sav", "rb");
    int r = 0;
    if (f) {
        r = fread(into, sizeof(g), 1, f) == 1;
        fclose(f);
    }
    return r;
}

FN(ddzhaverec)(JNIEnv *env, jobject self)
{
    static char scratch[sizeof(g)];
    int r;
    pthread_mutex_lock(&lock);
    r = readsave(scratch);
    pthread_mutex_unlock(&lock);
    return r;
}

FN(ddzloadgame)(JNIEnv *env, jobject self)
{
    static char scratch[sizeof(g)];
    int r;
    pthread_mutex_lock(&lock);
    r = readsave(scratch);
    if (r) {
        memcpy(&g, scratch, sizeof(g));
        g.bottomSent = 0;
        g.changed = 1;
        g.soundNum = 0;
    }
    pthread_mutex_unlock(&lock);
    return r;
}

FN(ddzgetplayerid)(JNIEnv *env, jobject self, jcharArray msg)
{
    jchar b[3];
    pthread_mutex_lock(&lock);
    b[0] = g.ids[0]; b[1] = g.ids[1]; b[2] = g.ids[2];
    pthread_mutex_unlock(&lock);
    return put(env, msg, b, 3, 1);
}

/* offline settings and engine life cycle the app never calls: nothing to do */
FN(ddzsetgamerull)(JNIEnv *env, jobject self, jboolean a, jboolean b, jboolean c, jboolean d) { return 0; }
FN(ddzinitgu)(JNIEnv *env, jobject self) { return 0; }
FN(ddzclosegu)(JNIEnv *env, jobject self) { return 0; }

/* online play: no server, so every call answers "cannot connect" */
FN(ddzquickreg)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FN(ddzquickreginfo)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FN(ddzreginfo)(JNIEnv *env, jobject self, jstring user, jstring pass, jchar frompubkey) { return 0; }
FN(ddzloginsvr)(JNIEnv *env, jobject self, jstring user, jstring pass) { return 0; }
FN(ddzsendmsg)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FN(ddzontime)(JNIEnv *env, jobject self) { return 0; }
FN(ddzconnectsvr)(JNIEnv *env, jobject self, jcharArray user) { return 0; }
FN(ddzdisconnectsvr)(JNIEnv *env, jobject self) { return 0; }
FN(ddzgetonline)(JNIEnv *env, jobject self, jintArray msg) { return 0; }
FN(ddzgetroominfo)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FS(ddzgetroomname)(JNIEnv *env, jobject self, jint nroom) { return (*env)->NewStringUTF(env, ""); }
FS(ddzgetplayername)(JNIEnv *env, jobject self, jint nseat) { return (*env)->NewStringUTF(env, ""); }
FS(ddzgetteststring)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
FN(ddzgetmyinfo)(JNIEnv *env, jobject self) { return 0; }
FS(ddzgetmessage)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
FN(ddzgetmsgbuf)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FN(ddzrecvmsg)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FN(ddzgettask)(JNIEnv *env, jobject self, jintArray msg) { return 0; }
FN(ddznetgetgameinfo)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FN(ddznetcheckplaycard)(JNIEnv *env, jobject self, jcharArray msg, jint nthrowcount) { return 0; }
FN(ddzrecvregmsg)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FN(ddzrecvreginfomsg)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
FN(ddznetgetgamestatus)(JNIEnv *env, jobject self, jcharArray msg) { return 0; }
