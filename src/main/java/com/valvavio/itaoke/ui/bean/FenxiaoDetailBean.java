/*
 * Holds one income record as two strings, with nothing parsed or checked.
 */
package com.valvavio.itaoke.ui.bean;

/**
 * One distribution income record; create_time is in seconds.
 */
public class FenxiaoDetailBean {
    /**
     * Kept as text, so it has to be parsed before any arithmetic.
     */
    private String money;
    private String create_time;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
