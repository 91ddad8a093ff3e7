/*
 * One row of the agent ranking, with avatar, nickname and money kept as strings for display.
 */
package com.valvavio.itaoke.ui.response;

/**
 * One agent in the ranking.
 */
public class AgenTrankResponse {
    private String avatar;
    private String nickname;
    /**
     * Kept as text, so sorting or summing by it needs parsing first.
     */
    private String money;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
