/*
 * Stands in for Baichuan trade's "my Taobao cart" page. Here: a fixed cart URL, "/mlapp/cart.html"
 * under the host in the system property "itaoke.host" (default https://h5.m.taobao.com), so a test
 * or the start harness can point it at this machine.
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {

    public AlibcMyCartsPage() {
    }

    @Override
    public String getUrl() {
        return System.getProperty("itaoke.host", "https://h5.m.taobao.com") + "/mlapp/cart.html";
    }
}
