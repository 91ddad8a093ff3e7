package com.valvavio.itaoke.ui.response;

/**
 * One red packet: price in cents, the condition of use, and its validity in seconds.
 */
public class RedPacketResponse {
    private String price;
    private String condition;
    /**
     * Public because the adapters read the validity times directly.
     */
    public String start_time;
    public String end_time;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
