/*
 * Stands in for Baichuan trade's "my Taobao orders" page. Here: a fixed order-list URL,
 * "/mlapp/olist.html" under the host in the system property "itaoke.host" (default
 * https://h5.m.taobao.com), so a test or the start harness can point it at this machine. The
 * status tab and all-orders flag are accepted and not used.
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    public AlibcMyOrdersPage(int status, boolean allOrder) {
    }

    @Override
    public String getUrl() {
        return System.getProperty("itaoke.host", "https://h5.m.taobao.com") + "/mlapp/olist.html";
    }
}
