/*
 * Attaches the title, seria, season and poster views of one ShowMainFragmentAdapter row to its
 * holder's fields, and detaches them again. The constructor looks each view up by id in the row
 * view. unbind nulls all four fields and the stored target, and it can succeed only once.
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

public class ShowMainFragmentAdapter$ListView_Holder_ViewBinding implements Unbinder {
  private ShowMainFragmentAdapter.ListView_Holder target;

  @UiThread
  public ShowMainFragmentAdapter$ListView_Holder_ViewBinding(ShowMainFragmentAdapter.ListView_Holder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the row view lacks the id or holds a view of another
    // type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // The holder field txtSearia is filled from the view with id txtSeria.
    target.txtSearia = Utils.findRequiredViewAsType(source, R.id.txtSeria, "field 'txtSearia'", TextView.class);
    target.txtSeason = Utils.findRequiredViewAsType(source, R.id.txtSeason, "field 'txtSeason'", TextView.class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.img, "field 'poster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowMainFragmentAdapter.ListView_Holder target = this.target;
    // A repeated unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtSearia = null;
    target.txtSeason = null;
    target.poster = null;
  }
}
