/*
 * Holds one address as five strings with plain getters and setters and no checks. All fields are
 * Strings, which are Serializable, so the whole bean can travel in an extra. No serialVersionUID
 * is declared, so the computed default is used.
 */
package com.valvavio.itaoke.ui.bean;

import java.io.Serializable;

/**
 * One delivery address; ison "1" marks the default one. Passed between screens as an
 * extra, so it is Serializable.
 */
public class AddressListBean implements Serializable {
    private String id;
    private String username;
    private String phone;
    private String address;
    /**
     * A string comparison decides the default, so "1" marks it and any other value, including
     * null, does not.
     */
    private String ison;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIson() {
        return ison;
    }

    public void setIson(String ison) {
        this.ison = ison;
    }
}
