/*
 * Stands in for Baichuan login's result listener. Here: AlibcLogin calls onSuccess(0) when an
 * account is configured, else onFailure.
 */
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult);

    void onFailure(int code, String msg);
}
