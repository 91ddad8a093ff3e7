/*
 * Stands in for Baichuan trade's page description. Here: a page is just the URL AlibcTrade opens.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    public abstract String getUrl();
}
