/*
 * Holds one rebate record as three strings with no validation; the caller parses the amount and
 * the timestamp.
 */
package com.valvavio.itaoke.ui.bean;

/**
 * One shopping rebate record; create_time is in seconds.
 */
public class AccountDetailBean {
    private String fan;
    /**
     * Multiply by 1000 before using it as Java milliseconds, e.g. "1500000000" becomes
     * 1500000000000.
     */
    private String create_time;
    private String orderid;

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
