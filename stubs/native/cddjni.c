/* Stand-in for libcddjni.so: empty until its own issue gives it the game's natives. */
