/*
 * RecyclerView adapter over a list of TimeLineModel. onCreateViewHolder inflates item_timeline for
 * every row, since viewType plays no part. onBindViewHolder copies the model at each position into
 * the holder's date, message and status views.
 */
package br.velritix.ndrawer.timelineview.sample;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.timelineview.sample.model.Orientation;
import br.velritix.ndrawer.timelineview.sample.model.TimeLineModel;

import java.util.List;

/**
 * One row per tracking entry: date, message and status beside the timeline marker. The same row
 * layout serves both orientations.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {

    private List<TimeLineModel> mFeedList;

    /**
     * feedList is held by reference, so changes to it show only after the caller notifies this
     * adapter.
     */
    public TimeLineAdapter(List<TimeLineModel> feedList, Orientation orientation, boolean withLinePadding) {
        mFeedList = feedList;
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_timeline, parent, false);
        // The holder binds its views in its constructor, so they are set before the first
        // onBindViewHolder.
        return new TimeLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        TimeLineModel timeLineModel = mFeedList.get(position);
        holder.mDate.setText(timeLineModel.getDate());
        holder.mMessage.setText(timeLineModel.getMessage());
        holder.sTnya.setText(timeLineModel.getStatus());
    }

    @Override
    public int getItemCount() {
        return mFeedList.size();
    }
}
