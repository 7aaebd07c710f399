/* Stand-in for libddzjni.so: empty until its own issue gives it the game's natives. */
