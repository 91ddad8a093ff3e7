// Stand-in for the XBanner library: the banner pager view that BrandFragment's layout holds.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager placed from a layout XML. BrandFragment only binds it (gs_banner) and hands it no
 * images, so it has no members beyond the pager's own and stays empty.
 */
public class XBanner extends ViewPager {

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
