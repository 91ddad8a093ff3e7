package com.valvavio.itaoke.ui.bean;

import java.io.Serializable;

/**
 * The message part of an answer, shared by the beans that extend it.
 */
public class Result implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
