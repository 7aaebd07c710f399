/*
 * Stand-in for libhkmj.so, the Hong Kong mahjong engine behind GameEngine's natives without a
 * prefix. The real library is not in the source; the plain game is the shared core in mj.c.
 */
#define GD 0
#define NATIVE(name) Java_net_melsalia_hkmj_GameEngine_##name
#include "mj.c"

static int gamespeed, rull[3], speed[2];

JNIEXPORT jint JNICALL NATIVE(newgame)(JNIEnv *env, jobject self, jcharArray playcard)
{
    newgame();
    return 1;
}

JNIEXPORT jint JNICALL NATIVE(newplay)(JNIEnv *env, jobject self, jcharArray playcard)
{
    newplay();
    return 1;
}

/* Nothing to say about fan: the stand-in has no winning hands. */
JNIEXPORT jint JNICALL NATIVE(behume)(JNIEnv *env, jobject self) { return -1; }
JNIEXPORT jint JNICALL NATIVE(behuother)(JNIEnv *env, jobject self) { return -1; }

/* m_nGameMode reports the mode set here. */
JNIEXPORT jint JNICALL NATIVE(setgamemode)(JNIEnv *env, jobject self, jint nmode) { return keep(&gamemode, nmode); }
JNIEXPORT jint JNICALL NATIVE(setgamespeed)(JNIEnv *env, jobject self, jint nspeed) { return keep(&gamespeed, nspeed); }

JNIEXPORT jint JNICALL NATIVE(setrull)(JNIEnv *env, jobject self, jint nrull1, jint nrull2, jint nrull3)
{
    keep(&rull[0], nrull1);
    keep(&rull[1], nrull2);
    return keep(&rull[2], nrull3);
}

JNIEXPORT jint JNICALL NATIVE(setspeed)(JNIEnv *env, jobject self, jint nspeed1, jint nspeed2)
{
    keep(&speed[0], nspeed1);
    return keep(&speed[1], nspeed2);
}

ZERO(ontimer1)
