/*
 * Stands in for Umeng's share-board look settings. Here: the settings are accepted and change
 * nothing, since the share sheet shown is Android's own chooser.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setCancelButtonText(String text) {
    }

    public void setTitleVisibility(boolean visible) {
    }
}
