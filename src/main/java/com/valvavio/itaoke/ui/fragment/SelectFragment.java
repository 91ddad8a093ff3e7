/*
 * Passes the page name frame1.html and the label 优选 to the HttpFrame constructor.
 */
package com.valvavio.itaoke.ui.fragment;

import com.valvavio.itaoke.utils.widgets.HttpFrame;

public class SelectFragment extends HttpFrame {

    public SelectFragment() {
        super("frame1.html", "优选");
    }
}
