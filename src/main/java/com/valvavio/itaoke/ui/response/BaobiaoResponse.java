/*
 * Holds the earnings figures listed in the comment above as thirteen package-private strings, each
 * with a plain getter and setter that pass the value through unchanged. Nothing converts or checks
 * the values, so an unset figure reads as null and any sum or comparison needs the caller to parse
 * the text first. The fields form four groups, namely overall, current and previous month, today
 * and yesterday, with the yesterday group declared after the accessors.
 */
package com.valvavio.itaoke.ui.response;

public class BaobiaoResponse {

    /*
		selfamount	自购，分成收益
		fansamout	粉丝，拉人，团队,收益
		shareamount	分享，微信分享收益
		present_month_amout	本月预期收益
		present_month_yamout	本月已结算收益
		last_month_amout	上月预期收益
		last_month_yamout	上月已结算收益

		today_selfamount	今日自购收益
		today_fansamount	今日团队收益
		today_shareamount	今日分享收益

		yesterday_selfamount	昨天自购收益
		yesterday_fansamount	昨天团队收益
		yesterday_shareamount	昨天分享收益
*/
    String selfamount;
    /**
     * Accessor names copy the field spellings exactly, so this one is getFansamout while the daily
     * fields use fansamount; callers must match each spelling.
     */
    String fansamout;
    String shareamount;
    /**
     * The two month pairs differ only by the y in yamout: per the comment above, amout holds the
     * expected figure and yamout the settled one.
     */
    String present_month_amout;
    String present_month_yamout;
    String last_month_amout;
    String last_month_yamout;
    /**
     * Today's and yesterday's figures share no code with the overall totals; each is set
     * separately, so nothing keeps them consistent with one another.
     */
    String today_selfamount;
    String today_fansamount;
    String today_shareamount;

    public String getSelfamount() {
        return selfamount;
    }

    public void setSelfamount(String selfamount) {
        this.selfamount = selfamount;
    }

    public String getFansamout() {
        return fansamout;
    }

    public void setFansamout(String fansamout) {
        this.fansamout = fansamout;
    }

    public String getShareamount() {
        return shareamount;
    }

    public void setShareamount(String shareamount) {
        this.shareamount = shareamount;
    }

    public String getPresent_month_amout() {
        return present_month_amout;
    }

    public void setPresent_month_amout(String present_month_amout) {
        this.present_month_amout = present_month_amout;
    }

    public String getPresent_month_yamout() {
        return present_month_yamout;
    }

    public void setPresent_month_yamout(String present_month_yamout) {
        this.present_month_yamout = present_month_yamout;
    }

    public String getLast_month_amout() {
        return last_month_amout;
    }

    public void setLast_month_amout(String last_month_amout) {
        this.last_month_amout = last_month_amout;
    }

    public String getLast_month_yamout() {
        return last_month_yamout;
    }

    public void setLast_month_yamout(String last_month_yamout) {
        this.last_month_yamout = last_month_yamout;
    }

    public String getToday_selfamount() {
        return today_selfamount;
    }

    public void setToday_selfamount(String today_selfamount) {
        this.today_selfamount = today_selfamount;
    }

    public String getToday_fansamount() {
        return today_fansamount;
    }

    public void setToday_fansamount(String today_fansamount) {
        this.today_fansamount = today_fansamount;
    }

    public String getToday_shareamount() {
        return today_shareamount;
    }

    public void setToday_shareamount(String today_shareamount) {
        this.today_shareamount = today_shareamount;
    }

    public String getYesterday_selfamount() {
        return yesterday_selfamount;
    }

    public void setYesterday_selfamount(String yesterday_selfamount) {
        this.yesterday_selfamount = yesterday_selfamount;
    }

    public String getYesterday_fansamount() {
        return yesterday_fansamount;
    }

    public void setYesterday_fansamount(String yesterday_fansamount) {
        this.yesterday_fansamount = yesterday_fansamount;
    }

    public String getYesterday_shareamount() {
        return yesterday_shareamount;
    }

    public void setYesterday_shareamount(String yesterday_shareamount) {
        this.yesterday_shareamount = yesterday_shareamount;
    }

    /**
     * These are declared after the methods, yet Java lets the accessors above use them regardless
     * of position.
     */
    String yesterday_selfamount;
    String yesterday_fansamount;
    String yesterday_shareamount;
}
