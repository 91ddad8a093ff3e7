/*
 * Adds a string id and an integer o_status, which defaults to 0, to what Result carries, and is
 * marked Serializable.
 */
package com.valvavio.itaoke.ui.bean;

import java.io.Serializable;

public class TboauthCheckBean extends Result implements Serializable {

    private String id;
    private int o_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getO_status() {
        return o_status;
    }

    public void setO_status(int o_status) {
        this.o_status = o_status;
    }
}
