/*
 * Attaches the title and seria text views of one VideoTodayAdapter row to its holder's fields, and
 * detaches them again. The constructor looks both up by id in the row view. unbind clears them
 * along with the stored target, and it can run only once.
 */
package com.veldevan.var.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevan.var.R;

public class VideoTodayAdapter$ListView_Holder_ViewBinding implements Unbinder {
  private VideoTodayAdapter.ListView_Holder target;

  @UiThread
  public VideoTodayAdapter$ListView_Holder_ViewBinding(VideoTodayAdapter.ListView_Holder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // The field txtSearia takes the view with id txtSeria; the lookup fails if that id is missing
    // or is not a TextView.
    target.txtSearia = Utils.findRequiredViewAsType(source, R.id.txtSeria, "field 'txtSearia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTodayAdapter.ListView_Holder target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtSearia = null;
  }
}
