/*
 * Stand-in for libgdmj.so, the Guangdong mahjong engine behind GameEngine's gd natives. The real
 * library is not in the source; the plain game is the shared core in mj.c, written in GD's layout.
 */
#define GD 1
#define NATIVE(name) Java_net_melsalia_hkmj_GameEngine_gd##name
#include "mj.c"

static int rull[2], speed[2];

JNIEXPORT void JNICALL NATIVE(newgame)(JNIEnv *env, jobject self, jcharArray playcard) { newgame(); }
JNIEXPORT void JNICALL NATIVE(newplay)(JNIEnv *env, jobject self, jcharArray playcard) { newplay(); }

JNIEXPORT jint JNICALL NATIVE(setrull)(JNIEnv *env, jobject self, jint nrull1, jint nrull2)
{
    keep(&rull[0], nrull1);
    return keep(&rull[1], nrull2);
}

JNIEXPORT jint JNICALL NATIVE(setspeed)(JNIEnv *env, jobject self, jint nspeed1, jint nspeed2)
{
    keep(&speed[0], nspeed1);
    return keep(&speed[1], nspeed2);
}

ZERO(reginfo, jstring user, jstring pass, jstring nick, jchar frompubkey)
ZERO(loginsvr, jstring user, jstring pass)
ZERO(sendtalk, jstring talk)
ZERO(onnettimer)
ZERO(getmyinfo)
ZERO(getmyid)
ZERO(getmysex)
ZERO(gettask, jintArray msg)
