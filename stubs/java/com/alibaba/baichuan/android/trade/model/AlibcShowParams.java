/*
 * Stands in for Baichuan trade's display options (open type, back-to-app flag). Here: accepted
 * and not acted on; AlibcTrade opens every page the same way.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean needBackToApp) {
    }
}
