/*
 * Links the three @BindView fields of ChoiceEpisodeListActivity to views in its layout.
 * ButterKnife.bind(this) in the activity creates this class with the window's decor view as the
 * root. Each lookup is required, so a missing view or a view of the wrong type fails at bind time.
 * unbind clears the same fields and works once; a second call throws IllegalStateException.
 */
package com.veldevan.var;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChoiceEpisodeListActivity_ViewBinding implements Unbinder {
  private ChoiceEpisodeListActivity target;

  @UiThread
  public ChoiceEpisodeListActivity_ViewBinding(ChoiceEpisodeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceEpisodeListActivity_ViewBinding(ChoiceEpisodeListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChoiceEpisodeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.recyclerView = null;
  }
}
