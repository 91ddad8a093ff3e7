/*
 * Stands in for Baichuan trade's page-opening modes. Here: only labels; AlibcTrade opens every
 * page the same way (in the WebView handed to it, else by an ACTION_VIEW intent).
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native, H5, Auto
}
