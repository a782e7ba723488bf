/*
 * Binds ModelBukuTamuActivity records into list rows, showing dates, stage, result, interest and
 * status_followup. Taps on the row or on the stage icon go to an AdapterBukuTamuActivityListener.
 * Every position is read from modelBukuTamuActivities, the list given to the constructor and held
 * by reference. The stage text picks the stage icon and the status_followup text picks the status
 * icon's tint, both by exact, case-sensitive string comparison.
 */
package br.velritix.ndrawer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.model.ModelBukuTamuActivity;

import java.util.List;

public class AdapterBukuTamuActivity extends RecyclerView.Adapter<AdapterBukuTamuActivity.MyViewHolder> {


    private List<ModelBukuTamuActivity> modelBukuTamuActivities;
    private List<ModelBukuTamuActivity> filterList;
    private Context context;
    private AdapterBukuTamuActivityListener listener;


    public AdapterBukuTamuActivity(Context context, List<ModelBukuTamuActivity> modelBukuTamuActivities, AdapterBukuTamuActivityListener listener) {
        this.modelBukuTamuActivities = modelBukuTamuActivities;
        this.filterList = modelBukuTamuActivities;
        this.context = context;
        this.listener = listener;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_buku_tamu_detail_activity_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Requires stage and status_followup to be non-null, because applyImportant and
        // applyStatus call equals on them.
        final ModelBukuTamuActivity current = modelBukuTamuActivities.get(position);

        holder.id_buku_tamu_activity.setText(Integer.toString(current.getId_BukuTamu()));
        holder.textTanggalFolllowup.setText(current.getTanggal_followup());
        holder.tanggal_followup_date.setText(current.getTanggal_followup_date());
        holder.tanggal_followup_time.setText(current.getTanggal_followup_time());
        holder.textStage.setText(current.getStage());
        holder.textKeterangan.setText(current.getResult());
        holder.textStatus.setText(current.getMinat());
        holder.textStatusFollowup.setText(current.getStatus_followup());


        applyClickEvents(holder, position);
        applyImportant(holder, current);
        applyStatus(holder, current);

    }

    /**
     * Both listeners capture the bind-time position and look the model up again when tapped, so
     * the listener gets whatever entry is at that index at tap time.
     */
    private void applyClickEvents(MyViewHolder holder, final int position) {
        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelBukuTamuActivity message = modelBukuTamuActivities.get(position);
                listener.onMessageRowClicked(message);
            }
        });

        holder.imageStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModelBukuTamuActivity message = modelBukuTamuActivities.get(position);
                listener.onIconImportantClicked(message);
            }
        });


    }



    /**
     * Matches exactly: "Telp" shows a call icon, "SMS" a message icon, and any other stage,
     * including "telp" in lower case, a hand icon. All three use the same red tint.
     */
    private void applyImportant(MyViewHolder holder, ModelBukuTamuActivity message) {
        if (message.getStage().equals("Telp")) {
            holder.imageStage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_call_black_24dp));
            holder.imageStage.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));
        } else if (message.getStage().equals("SMS")) {
            holder.imageStage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_message_black_24dp));
            holder.imageStage.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));
        } else {
            holder.imageStage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_pan_tool_black_24dp));
            holder.imageStage.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));
        }
    }

    /**
     * Both branches show the same cloud icon and differ only in tint. Exactly "yes" is red, and
     * anything else, such as "Yes" or "no", gets the normal tint.
     */
    private void applyStatus(MyViewHolder holder, ModelBukuTamuActivity message) {
        if (message.getStatus_followup().equals("yes")) {
            holder.iconStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cloud_done_black_24dp));
            holder.iconStatus.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));
        } else {
            holder.iconStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cloud_done_black_24dp));
            holder.iconStatus.setColorFilter(ContextCompat.getColor(context, R.color.icon_tint_normal));
        }
    }


    @Override
    public int getItemCount() {
        return modelBukuTamuActivities.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        /**
         * Field initializers run after super(view), so itemView is already set when these lookups
         * run. messageContainer and id_buku_tamu_activity are looked up in the constructor
         * instead, with the same effect.
         */
        public TextView  textTanggalFolllowup = (TextView) itemView.findViewById(R.id.textTanggalFolllowup),
                id_buku_tamu_activity,
                tanggal_followup_date = (TextView) itemView.findViewById(R.id.tanggal_followup_date),
                tanggal_followup_time = (TextView) itemView.findViewById(R.id.tanggal_followup_time),
                textStage = (TextView) itemView.findViewById(R.id.textStage),
                textKeterangan = (TextView) itemView.findViewById(R.id.textTypeKeterangan),
                textStatus = (TextView) itemView.findViewById(R.id.textStatus),
                textStatusFollowup = (TextView) itemView.findViewById(R.id.textStatusFollowup);


        public ImageView imageStage = (ImageView) itemView.findViewById(R.id.imageStage), iconStatus = (ImageView) itemView.findViewById(R.id.icon_status);

        public LinearLayout messageContainer;

        public MyViewHolder(View view) {
            super(view);

            messageContainer = (LinearLayout) view.findViewById(R.id.message_container);
            id_buku_tamu_activity = (TextView) view.findViewById(R.id.id_buku_tamu_activity);


            // A long press on the row only gives haptic feedback, because the listener has no
            // long-click callback.
            view.setOnLongClickListener(this);


        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no click is delivered after it.
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }

    }

    /**
     * onIconImportantClicked fires when the stage icon is tapped and receives that row's model.
     */
    public interface AdapterBukuTamuActivityListener {

        void onMessageRowClicked(ModelBukuTamuActivity message);

        void onIconImportantClicked(ModelBukuTamuActivity message);
    }



}
