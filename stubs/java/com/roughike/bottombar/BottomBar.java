// Stand-in for the BottomBar library: a row of tabs built from a tab XML that reports the
// selected tab's id.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.support.annotation.XmlRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Used from a layout XML. setItems reads a tab XML (root {@code <tabs>}, one
 * {@code <tab id="@+id/.." title=".." icon="@drawable/.."/>} per tab, attributes without a
 * namespace) and shows one equal-width BottomBarTab per entry, the first one selected.
 * Selecting a tab, by tapping it or through selectTabAtPosition, reports its id to the
 * OnTabSelectListener. Building the tabs and setting the listener report nothing: MainActivity
 * shows its first page itself before it sets the listener and the items.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectListener onTabSelectListener;
    private int currentPosition = -1;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    /** Replaces the tabs with those of the given tab XML and selects the first one. */
    public void setItems(@XmlRes int xmlRes) {
        removeAllViews();
        tabs.clear();
        currentPosition = -1;
        Resources res = getResources();
        XmlResourceParser parser = res.getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                int id = parser.getAttributeResourceValue(null, "id", View.NO_ID);
                int icon = parser.getAttributeResourceValue(null, "icon", 0);
                int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                String title = titleRes != 0 ? res.getString(titleRes)
                        : parser.getAttributeValue(null, "title");
                addTab(new BottomBarTab(getContext(), id, icon, title));
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad tab XML " + res.getResourceName(xmlRes), e);
        } finally {
            parser.close();
        }
        if (!tabs.isEmpty()) {
            markSelected(0);
        }
    }

    private void addTab(final BottomBarTab tab) {
        final int position = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public int getTabCount() {
        return tabs.size();
    }

    public BottomBarTab getTabAtPosition(int position) {
        return tabs.get(position);
    }

    /** Selects the tab and reports its id, also when it was already the current tab. */
    public void selectTabAtPosition(int position) {
        markSelected(position);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabs.get(position).getId());
        }
    }

    private void markSelected(int position) {
        if (currentPosition >= 0 && currentPosition < tabs.size()) {
            tabs.get(currentPosition).setSelected(false);
        }
        tabs.get(position).setSelected(true);
        currentPosition = position;
    }
}
