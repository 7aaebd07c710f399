/*
 * Part of the engine stand-in (mj.c, ddzjni.c, cddjni.c): where each library keeps its saved
 * game, in a file outside the checkout ($HKMJ_SAVE_DIR, else $HOME/.hkmj_stub) so that it
 * outlives the process and "continue" works in a later run.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

/* Opens the save file of that name with fopen's mode, making its folder first. */
static FILE *savefile(const char *name, const char *mode)
{
    char path[4096];
    const char *dir = getenv("HKMJ_SAVE_DIR");
    if (dir)
        snprintf(path, sizeof path, "%s", dir);
    else
        snprintf(path, sizeof path, "%s/.hkmj_stub", getenv("HOME") ? getenv("HOME") : "/tmp");
    mkdir(path, 0700);
    snprintf(path + strlen(path), sizeof path - strlen(path), "/%s", name);
    return fopen(path, mode);
}
