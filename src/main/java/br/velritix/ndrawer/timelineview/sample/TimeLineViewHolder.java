/*
 * Keeps one timeline row's views for TimeLineAdapter. ButterKnife.bind in the constructor sets the
 * fields from itemView before any bind call writes to them.
 */
package br.velritix.ndrawer.timelineview.sample;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.vipulasri.timelineview.TimelineView;

import butterknife.ButterKnife;

/**
 * The fields are filled by TimeLineViewHolder_ViewBinding, which ButterKnife finds by name.
 */
public class TimeLineViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are package-private rather than private because ButterKnife's generated binder
     * assigns them directly.
     */
    TextView mDate;
    TextView mMessage;
    TextView sTnya;
    TimelineView mTimelineView;

    public TimeLineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
