/*
 * Keys for the stored search history, and the city code sent with each place search from the
 * search screen.
 */
package com.hw.h5sdk.base;

/**
 * 历史搜索
 */
public class HistoryConstants {
    public static String historyKey = "historyKey";
    public static String historyName = "historyName";
    public static String cityCode = "440300";
}
