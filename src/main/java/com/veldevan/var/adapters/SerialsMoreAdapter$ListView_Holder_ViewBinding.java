/*
 * Attaches the title and poster views of one SerialsMoreAdapter row to its holder's fields, and
 * detaches them again. The constructor looks up both views in the row view. unbind clears them and
 * the stored target, and it works once per binding.
 */
package com.veldevan.var.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevan.var.R;

public class SerialsMoreAdapter$ListView_Holder_ViewBinding implements Unbinder {
  private SerialsMoreAdapter.ListView_Holder target;

  @UiThread
  public SerialsMoreAdapter$ListView_Holder_ViewBinding(SerialsMoreAdapter.ListView_Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the row view lacks this id
    // or holds a view of another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.img, "field 'poster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerialsMoreAdapter.ListView_Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.poster = null;
  }
}
