/*
 * Combines the user's balance and the banner with one page of exchange records. Each ListBean row
 * holds an item's picture, title, points spent, time and status as text. Fields are stored as
 * given with no checks, and unset values read back as null.
 */
package com.valvavio.itaoke.ui.bean;

import java.util.List;

/**
 * The user's points, the mall banner and one page of the exchange record.
 */
public class ScoreRecordBean {
    private AdBean ad;
    /**
     * The balance as text. It is separate from each row's score, which is what that exchange
     * spent.
     */
    private String score;
    private List<ListBean> list;

    /**
     * The banner; content is its picture link.
     */
    public static class AdBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One exchange; status "0" is still being handled.
     */
    public static class ListBean {
        private String img;
        private String title;
        private String score;
        /**
         * Stored as text in whatever unit or format it was given in; nothing here converts it.
         */
        private String add_time;
        /**
         * Compare it as text. Only "0" has a meaning given here, so any other code needs its own
         * handling.
         */
        private String status;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
