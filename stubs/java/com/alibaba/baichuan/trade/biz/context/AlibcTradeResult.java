/*
 * Stands in for Baichuan trade's result of a completed trade. Here: never created by the
 * stand-ins, as no trade takes place; exists for the callback's signature.
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
