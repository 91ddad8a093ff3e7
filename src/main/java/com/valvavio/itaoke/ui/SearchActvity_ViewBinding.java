/*
 * Fills the nine view fields of a SearchActvity from the given source view and clears them on
 * unbind. Fields declared as plain View use Utils.findRequiredView, while the EditText, ListView
 * and RecyclerView fields use the typed lookup, which also checks the view's class. Either call
 * fails if the id is missing. A second unbind call throws because the target is already null.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class SearchActvity_ViewBinding<T extends SearchActvity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActvity_ViewBinding(T target, View source) {
    this.target = target;

    // No type check is made here, since bt_back is declared as a plain View.
    target.bt_back = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back'");
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.bt_search = Utils.findRequiredView(source, R.id.bt_search, "field 'bt_search'");
    target.bt_clear = Utils.findRequiredView(source, R.id.bt_clear, "field 'bt_clear'");
    target.list_search_history = Utils.findRequiredViewAsType(source, R.id.list_search_history, "field 'list_search_history'", ListView.class);
    target.layout_taglist = Utils.findRequiredViewAsType(source, R.id.layout_taglist, "field 'layout_taglist'", RecyclerView.class);
    target.layout_search_history = Utils.findRequiredView(source, R.id.layout_search_history, "field 'layout_search_history'");
    target.layout_search_tag = Utils.findRequiredView(source, R.id.layout_search_tag, "field 'layout_search_tag'");
    target.list_search = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'list_search'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.edit_search = null;
    target.bt_search = null;
    target.bt_clear = null;
    target.list_search_history = null;
    target.layout_taglist = null;
    target.layout_search_history = null;
    target.layout_search_tag = null;
    target.list_search = null;

    // Clearing the target is what makes the guard above reject a repeated unbind.
    this.target = null;
  }
}
