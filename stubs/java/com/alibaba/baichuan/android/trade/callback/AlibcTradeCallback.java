/*
 * Stands in for Baichuan trade's result listener. Here: AlibcTrade only ever calls onFailure
 * (when the page could not be opened); onTradeSuccess never comes, since no trade happens.
 */
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
