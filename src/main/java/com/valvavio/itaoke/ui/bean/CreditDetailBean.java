/*
 * Holds one points record as three strings with no validation or conversion.
 */
package com.valvavio.itaoke.ui.bean;

/**
 * One points record; add_time is in seconds.
 */
public class CreditDetailBean {
    private String type;
    /**
     * Multiply by 1000 to get Java milliseconds, e.g. "1500000000" becomes 1500000000000.
     */
    private String add_time;
    private String score;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
