/*
 * Holds a single points product for its detail screen, with all values as text and no checks.
 * Stock, score and price need parsing before any arithmetic. start_time and end_time are stored
 * exactly as given, so their unit and format are whatever the source used.
 */
package com.valvavio.itaoke.ui.bean;

/**
 * One points product in detail.
 */
public class ScoreDetailsBean {
    private String title;
    private String score;
    private String stock;
    private String price;
    /**
     * Kept as text, so comparing the window with the current time needs parsing first.
     */
    private String start_time;
    private String end_time;
    private String img;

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

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
