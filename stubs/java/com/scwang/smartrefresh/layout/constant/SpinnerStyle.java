// Stand-in for SmartRefreshLayout 1.0.x: how a footer's spinner moves.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The spinner's parts pulse by growing and shrinking. */
    Scale
}
