/*
 * Wires a BannerListActivity to its inflated layout. The constructor looks up each required view
 * by id, casts it, stores it in the activity's field, and attaches debounced click listeners that
 * forward to the activity's onViewClicked handlers. Ten clickable views are also kept in this
 * object's own fields so that unbind can later remove their listeners. The sort header is bound
 * twice, once from ids without a suffix and once from ids ending in _top, and both copies route to
 * the same handler. unbind may run only once; after it, the activity's view fields are null.
 */
package com.valvavio.itaoke.ui.brand.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.JudgeNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings("ALL")
public class BannerListActivity_ViewBinding<T extends BannerListActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, which is what the check
   * in unbind relies on.
   */
  protected T target;

  /**
   * These ten fields each keep a view that received a click listener, so unbind can still reach it
   * to remove the listener after the activity's own fields have been nulled.
   */
  private View ivBackView;

  private View ivIndexTopView;

  private View llStoreAfterView;

  private View linStoreRecommendView;

  private View linStoreVolumeView;

  private View linOtherDescView;

  private View linStoreRecommendTopView;

  private View linStoreVolumeTopView;

  private View linOtherDescTopView;

  private View llStoreAfterTopView;

  @UiThread
  public BannerListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names onViewClicked twice because two handler methods are bound to this one
    // view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack', method 'onViewClicked', and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // being handled, so a quick double tap runs the handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads run on each click, the no-argument one first, so anything it changes is
        // already in place when the View overload runs.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", RelativeLayout.class);
    target.tvStoreRecommend = Utils.findRequiredViewAsType(source, R.id.tv_store_recommend, "field 'tvStoreRecommend'", TextView.class);
    target.ivScreenListDown = Utils.findRequiredViewAsType(source, R.id.iv_screen_list_down, "field 'ivScreenListDown'", ImageView.class);
    target.tvStoreVolume = Utils.findRequiredViewAsType(source, R.id.tv_store_volume, "field 'tvStoreVolume'", TextView.class);
    target.tvStoreAfter = Utils.findRequiredViewAsType(source, R.id.tv_store_after, "field 'tvStoreAfter'", TextView.class);
    target.ivStoreListUp = Utils.findRequiredViewAsType(source, R.id.iv_store_list_up, "field 'ivStoreListUp'", ImageView.class);
    target.ivStoreListDown = Utils.findRequiredViewAsType(source, R.id.iv_store_list_down, "field 'ivStoreListDown'", ImageView.class);
    // llStoreAfter and its _top twin both call onViewClicked(View), which receives the clicked
    // view and can tell the two apart by its id.
    view = Utils.findRequiredView(source, R.id.ll_store_after, "field 'llStoreAfter' and method 'onViewClicked'");
    target.llStoreAfter = Utils.castView(view, R.id.ll_store_after, "field 'llStoreAfter'", LinearLayout.class);
    llStoreAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOtherDesc = Utils.findRequiredViewAsType(source, R.id.iv_other_desc, "field 'ivOtherDesc'", ImageView.class);
    target.llHeadDesc = Utils.findRequiredViewAsType(source, R.id.ll_head_desc, "field 'llHeadDesc'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.judgenestedScrollView = Utils.findRequiredViewAsType(source, R.id.judgenestedScrollView, "field 'judgenestedScrollView'", JudgeNestedScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Bound like the others; its click also goes to the single-argument handler.
    view = Utils.findRequiredView(source, R.id.iv_index_top, "field 'ivIndexTop' and method 'onViewClicked'");
    target.ivIndexTop = Utils.castView(view, R.id.iv_index_top, "field 'ivIndexTop'", ImageView.class);
    ivIndexTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here down to llHeadDescTop, each field is the _top counterpart of a field bound above,
    // looked up the same way.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvStoreRecommendTop = Utils.findRequiredViewAsType(source, R.id.tv_store_recommend_top, "field 'tvStoreRecommendTop'", TextView.class);
    target.ivScreenListDownTop = Utils.findRequiredViewAsType(source, R.id.iv_screen_list_down_top, "field 'ivScreenListDownTop'", ImageView.class);
    target.tvStoreVolumeTop = Utils.findRequiredViewAsType(source, R.id.tv_store_volume_top, "field 'tvStoreVolumeTop'", TextView.class);
    target.tvStoreAfterTop = Utils.findRequiredViewAsType(source, R.id.tv_store_after_top, "field 'tvStoreAfterTop'", TextView.class);
    target.ivStoreListUpTop = Utils.findRequiredViewAsType(source, R.id.iv_store_list_up_top, "field 'ivStoreListUpTop'", ImageView.class);
    target.ivStoreListDownTop = Utils.findRequiredViewAsType(source, R.id.iv_store_list_down_top, "field 'ivStoreListDownTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_store_after_top, "field 'llStoreAfterTop' and method 'onViewClicked'");
    target.llStoreAfterTop = Utils.castView(view, R.id.ll_store_after_top, "field 'llStoreAfterTop'", LinearLayout.class);
    llStoreAfterTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOtherDescTop = Utils.findRequiredViewAsType(source, R.id.iv_other_desc_top, "field 'ivOtherDescTop'", ImageView.class);
    target.llHeadDescTop = Utils.findRequiredViewAsType(source, R.id.ll_head_desc_top, "field 'llHeadDescTop'", LinearLayout.class);
    // The three sort options of each header copy are bound identically, and all six route to
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.lin_store_recommend, "field 'linStoreRecommend' and method 'onViewClicked'");
    target.linStoreRecommend = Utils.castView(view, R.id.lin_store_recommend, "field 'linStoreRecommend'", LinearLayout.class);
    linStoreRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_store_volume, "field 'linStoreVolume' and method 'onViewClicked'");
    target.linStoreVolume = Utils.castView(view, R.id.lin_store_volume, "field 'linStoreVolume'", LinearLayout.class);
    linStoreVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_other_desc, "field 'linOtherDesc' and method 'onViewClicked'");
    target.linOtherDesc = Utils.castView(view, R.id.lin_other_desc, "field 'linOtherDesc'", LinearLayout.class);
    linOtherDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_store_recommend_top, "field 'linStoreRecommendTop' and method 'onViewClicked'");
    target.linStoreRecommendTop = Utils.castView(view, R.id.lin_store_recommend_top, "field 'linStoreRecommendTop'", LinearLayout.class);
    linStoreRecommendTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_store_volume_top, "field 'linStoreVolumeTop' and method 'onViewClicked'");
    target.linStoreVolumeTop = Utils.castView(view, R.id.lin_store_volume_top, "field 'linStoreVolumeTop'", LinearLayout.class);
    linStoreVolumeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_other_desc_top, "field 'linOtherDescTop' and method 'onViewClicked'");
    target.linOtherDescTop = Utils.castView(view, R.id.lin_other_desc_top, "field 'linOtherDescTop'", LinearLayout.class);
    linOtherDescTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener, so unbind has nothing to detach for it.
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  /**
   * CallSuper means an overriding unbind must call this version, or these fields and listeners
   * stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields keeps them from holding the view tree after unbind; code
    // that reads these fields afterwards sees null.
    target.ivBack = null;
    target.tvTitle = null;
    target.relTitle = null;
    target.tvStoreRecommend = null;
    target.ivScreenListDown = null;
    target.tvStoreVolume = null;
    target.tvStoreAfter = null;
    target.ivStoreListUp = null;
    target.ivStoreListDown = null;
    target.llStoreAfter = null;
    target.ivOtherDesc = null;
    target.llHeadDesc = null;
    target.recyclerView = null;
    target.judgenestedScrollView = null;
    target.smartRefreshLayout = null;
    target.ivIndexTop = null;
    target.ivBanner = null;
    target.tvStoreRecommendTop = null;
    target.ivScreenListDownTop = null;
    target.tvStoreVolumeTop = null;
    target.tvStoreAfterTop = null;
    target.ivStoreListUpTop = null;
    target.ivStoreListDownTop = null;
    target.llStoreAfterTop = null;
    target.ivOtherDescTop = null;
    target.llHeadDescTop = null;
    target.linStoreRecommend = null;
    target.linStoreVolume = null;
    target.linOtherDesc = null;
    target.linStoreRecommendTop = null;
    target.linStoreVolumeTop = null;
    target.linOtherDescTop = null;
    target.tvBottom = null;

    // Each removed listener is an anonymous instance holding target, so detaching it stops the
    // views from keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llStoreAfterView.setOnClickListener(null);
    llStoreAfterView = null;
    ivIndexTopView.setOnClickListener(null);
    ivIndexTopView = null;
    llStoreAfterTopView.setOnClickListener(null);
    llStoreAfterTopView = null;
    linStoreRecommendView.setOnClickListener(null);
    linStoreRecommendView = null;
    linStoreVolumeView.setOnClickListener(null);
    linStoreVolumeView = null;
    linOtherDescView.setOnClickListener(null);
    linOtherDescView = null;
    linStoreRecommendTopView.setOnClickListener(null);
    linStoreRecommendTopView = null;
    linStoreVolumeTopView.setOnClickListener(null);
    linStoreVolumeTopView = null;
    linOtherDescTopView.setOnClickListener(null);
    linOtherDescTopView = null;

    // Cleared last, after every field and listener, so a repeated unbind takes the exception path
    // above.
    this.target = null;
  }
}
