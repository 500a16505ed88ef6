/*
 * Static state shared process-wide; the tests expect "pay" while the pay screen is open and "play"
 * after a cancel.
 */
package com.ck.sdk.utils;

/**
 * 游戏当前状态，如"play"、"pay"
 */
public class GameState {
    public static String gameLastState;
}
