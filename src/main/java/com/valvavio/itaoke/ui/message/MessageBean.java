package com.valvavio.itaoke.ui.message;

/**
 * One fixed row of the message centre: its icon resource, title and line of text.
 */
public class MessageBean {
    private int icon;
    private String title;
    private String message;

    public MessageBean(int icon, String title, String message) {
        this.icon = icon;
        this.title = title;
        this.message = message;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
