/*
 * Declares an empty public class with no members.
 */
package com.melsalia.appconst;

public class MyAdView {}
