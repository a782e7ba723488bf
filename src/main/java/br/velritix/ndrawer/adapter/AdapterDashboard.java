/*
 * Shows dashboard cards in a RecyclerView: each DashboardList entry supplies a name, a title, four
 * daily counts, a total and an optional picture URL for one card. Taps on the card area and on its
 * thumbnail, and long presses on the row, are forwarded to a DashboardAdapterListener together
 * with the row position. Binding reads albumList directly, so the caller owns that list and must
 * notify the adapter after changing it.
 */
package br.velritix.ndrawer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.velritix.ndrawer.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterDashboard extends RecyclerView.Adapter<AdapterDashboard.MyViewHolder> {

    private Context mContext;

    /**
     * Stored as given, not copied.
     */
    private List<DashboardList> albumList;
    private AdapterDashboard.DashboardAdapterListener listener;

    /**
     * Every callback receives an adapter position.
     */
    public interface DashboardAdapterListener {

        void onImagesClickedDashboard(int position);
        void onMessageRowClickedDashboard(int position);

        void onRowLongClickedDashboard(int position);

        void onIconClickedDashboard(int position);

        void onIconImportantClickedDashboard(int position);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public TextView nama_dashboard, title, total_all,cold_today,med_today,hot_today,deal_today, judul_info;
        public ImageView thumbnail, overflow;
        public RelativeLayout RelativeLayoutCard;

        /**
         * Card views are looked up once per holder; a long press anywhere on the row goes to
         * onLongClick.
         */
        public MyViewHolder(View view) {
            super(view);
            nama_dashboard = (TextView) view.findViewById(R.id.nama_dashboard);
            title = (TextView) view.findViewById(R.id.title);

            total_all = (TextView) view.findViewById(R.id.total_all);
            cold_today = (TextView) view.findViewById(R.id.cold_today);
            med_today = (TextView) view.findViewById(R.id.med_today);
            hot_today = (TextView) view.findViewById(R.id.hot_today);
            deal_today = (TextView) view.findViewById(R.id.deal_today);

            RelativeLayoutCard = (RelativeLayout)view.findViewById(R.id.RelativeLayoutCard);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

            view.setOnLongClickListener(this);

        }

        @Override
        public boolean onLongClick(View view) {
            // The position is read at press time, unlike the click listeners, which keep the
            // bind-time position.
            listener.onRowLongClickedDashboard(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
    }


    public AdapterDashboard(Context mContext, List<DashboardList> albumList, DashboardAdapterListener listener) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_menu_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DashboardList album = albumList.get(position);

        holder.nama_dashboard.setText(album.getNama_dashboard());
        holder.title.setText(album.getTitle());
        holder.cold_today.setText(album.getCold_today());
        holder.med_today.setText(album.getMed_today());
        holder.hot_today.setText(album.getHot_today());
        holder.deal_today.setText(album.getDeal_today());
        holder.total_all.setText(album.getTotal_all());

        applyPicture(holder, album);
        applyClickEvents(holder, position);
    }

    /**
     * Created anew on each bind: a tap on the card area reports onMessageRowClickedDashboard and a
     * tap on the thumbnail onImagesClickedDashboard, both with the position captured at bind time.
     */
    private void applyClickEvents(AdapterDashboard.MyViewHolder holder, final int position) {
        holder.RelativeLayoutCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onMessageRowClickedDashboard(position);

            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onImagesClickedDashboard(position);
            }
        });
    }

    /**
     * A non-empty URL is loaded by Glide. Otherwise the pending load for this recycled view is
     * cancelled and the bundled test drawable is shown, so an old picture never stays on a reused
     * card.
     */
    private void applyPicture(AdapterDashboard.MyViewHolder holder,DashboardList album) {
        if (!TextUtils.isEmpty(album.getPicture())) {
            Glide.with(mContext).load(album.getPicture())
                    .into(holder.thumbnail);
        } else {
            Glide.clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.test);
        }

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
