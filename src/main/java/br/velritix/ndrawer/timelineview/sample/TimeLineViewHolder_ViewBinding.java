/*
 * Binds the views of a TimeLineViewHolder's item layout to its fields by id, and clears them on
 * unbind. The constructor looks up the date, title, timeline marker and text_timeline_st views in
 * source. Each lookup throws if the id is absent or the view has another type, naming the field in
 * the message. unbind drops the holder reference before clearing the fields, so a second call
 * throws.
 */
package br.velritix.ndrawer.timelineview.sample;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.velritix.ndrawer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.vipulasri.timelineview.TimelineView;

public class TimeLineViewHolder_ViewBinding implements Unbinder {
  private TimeLineViewHolder target;

  @UiThread
  public TimeLineViewHolder_ViewBinding(TimeLineViewHolder target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.text_timeline_date, "field 'mDate'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.text_timeline_title, "field 'mMessage'", TextView.class);
    target.mTimelineView = Utils.findRequiredViewAsType(source, R.id.time_marker, "field 'mTimelineView'", TimelineView.class);
      target.sTnya = Utils.findRequiredViewAsType(source, R.id.text_timeline_st, "field 'sTnya'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mMessage = null;
    target.mTimelineView = null;
      target.sTnya = null;
  }
}
