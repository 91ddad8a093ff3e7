/*
 * Stands in for Baichuan's affiliate (taoke) parameters. Here: holds pid, adzone id and extra
 * parameters; AlibcTrade opens the page URL as given and does not add them.
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    private String pid;
    private String adzoneid;
    public Map<String, String> extraParams;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }
}
