/*
 * Models one share post for its detail screen: the author's name and picture, the text, the
 * pictures and like count, an optional item, and a list of comments. Item and Comment are nested
 * holders reached only through getItem and getComment. Nothing here parses img or praise or checks
 * any value, so splitting the links and converting numbers fall to the caller.
 */
package com.valvavio.itaoke.ui.bean;

import java.util.List;

/**
 * A share post with its item and comments. img is a comma-separated list of picture links,
 * praise a whole number as text.
 */
public class OrderDetailBean {
    private String id;
    private String avatar;
    private String nickname;
    private String content;
    /**
     * Splitting on commas is left to the caller. One link with no comma yields one picture, and
     * with String.split an empty string yields one empty entry, not zero.
     */
    private String img;
    /**
     * Kept as text, so adding a like means parsing it first, and Integer.parseInt throws on null
     * or on non-digits.
     */
    private String praise;
    /**
     * Null when the post is about no item.
     */
    private Item item;
    /**
     * May be null when unset. The setter stores the list it is given, not a copy, so later changes
     * to that list show here.
     */
    private List<Comment> comment;

    /**
     * The item the post is about.
     */
    public static class Item {
        private String title;
        /**
         * The price is text as well, so any formatting or arithmetic is up to the caller.
         */
        private String price;
        private String pic_url;
        private String click_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }
    }

    /**
     * One comment; create_time is in seconds.
     */
    public static class Comment {
        /**
         * Seconds rather than milliseconds, so multiply by 1000 before passing it to
         * java.util.Date; for example, "1500000000" becomes 1500000000000 ms.
         */
        private String create_time;
        private String nickname;
        private String avatar;
        private String content;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }
}
