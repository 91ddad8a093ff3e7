/*
 * Carries one message to display, held in a public field that is read directly.
 */
package com.valvavio.itaoke.pay;

/**
 * 支付结果事件，msg 为显示给用户的结果
 */
public class PayResultEvent {
    public String msg;

    public PayResultEvent(String msg) {
        this.msg = msg;
    }
}
