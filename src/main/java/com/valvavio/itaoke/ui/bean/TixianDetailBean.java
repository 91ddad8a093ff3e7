/*
 * Holds one withdrawal row with its time and amount, both as text and unchecked.
 */
package com.valvavio.itaoke.ui.bean;

/**
 * One withdrawal record; create_time is in seconds.
 */
public class TixianDetailBean {
    private String create_time;
    /**
     * An amount as text, so parse it before summing.
     */
    private String true_money;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTrue_money() {
        return true_money;
    }

    public void setTrue_money(String true_money) {
        this.true_money = true_money;
    }
}
