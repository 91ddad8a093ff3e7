/*
 * Holds the signed-in user's data in two parts: a User with profile, balance and agent fields, and
 * a userToken with the session uid and token. Both nested classes are static, so each can be
 * created and filled on its own, and the outer class only links them through two fields.
 */
package com.valvavio.itaoke.user.bean;

/**
 * The signed-in user: profile and session token.
 */
public class UserInfoBean {
    /**
     * Null until set.
     */
    private User user;
    /**
     * Keeps the session apart from the profile; null until set.
     */
    private userToken user_token;

    /**
     * The user's profile; is_agent "1" marks an agent. user_pid and user_adzoneId, when set, replace
     * the default ones.
     */
    public static class User {
        private String user_pid;
        private String user_adzoneId;
        private String avatar;
        private String nickname;
        /**
         * money, score, income and dai_fanli are all Strings, and nothing here parses them, so
         * arithmetic needs a parse that copes with null or non-numeric text.
         */
        private String money;
        private String score;
        private String income;
        private String mobile;
        private String groupname;
        private String realname;
        private String dai_fanli;
        /**
         * Kept as text, so an agent check must compare with the string "1", not the number.
         */
        private String is_agent;
        /**
         * Stored as given, with no format check here.
         */
        private String alipay_account;
        private String invitecode;

        public String getUser_pid() {
            return user_pid;
        }

        public void setUser_pid(String user_pid) {
            this.user_pid = user_pid;
        }

        public String getUser_adzoneId() {
            return user_adzoneId;
        }

        public void setUser_adzoneId(String user_adzoneId) {
            this.user_adzoneId = user_adzoneId;
        }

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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getDai_fanli() {
            return dai_fanli;
        }

        public void setDai_fanli(String dai_fanli) {
            this.dai_fanli = dai_fanli;
        }

        public String getIs_agent() {
            return is_agent;
        }

        public void setIs_agent(String is_agent) {
            this.is_agent = is_agent;
        }

        public String getAlipay_account() {
            return alipay_account;
        }

        public void setAlipay_account(String alipay_account) {
            this.alipay_account = alipay_account;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }
    }

    /**
     * The session: uid and token.
     */
    public static class userToken {
        /**
         * Both uid and token are opaque strings, stored exactly as received.
         */
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public userToken getUser_token() {
        return user_token;
    }

    public void setUser_token(userToken user_token) {
        this.user_token = user_token;
    }
}
