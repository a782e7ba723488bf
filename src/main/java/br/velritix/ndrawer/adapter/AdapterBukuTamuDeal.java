/*
 * Shows guest-book entries in a RecyclerView, binding each ModelBukuTamu from filterList into a
 * row and passing taps, icon clicks and long presses to an AdapterBukuTamuDealTamuListener. Two
 * lists are kept: modelBukuTamus holds every entry given to the adapter and filterList the rows
 * now shown. getFilter narrows filterList by name, and removeData drops an entry from both lists
 * while asking the server to delete it. Selection lives in selectedItems, keyed by row position,
 * and is changed through toggleSelection and clearSelections, which also redraw the affected rows.
 */
package br.velritix.ndrawer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.helper.CircleTransform;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApideleteBukuTamu;
import br.velritix.ndrawer.ui.activity.SessionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Positions passed to the listener and to the selection methods index filterList, not
 * modelBukuTamus.
 */
public class AdapterBukuTamuDeal extends RecyclerView.Adapter<AdapterBukuTamuDeal.MyViewHolder> implements Filterable {


    /**
     * Shared by all holders; each new MyViewHolder replaces it with a fresh SessionManager.
     */
    SessionManager session;

    /**
     * Full list as handed in by the caller; the filter searches it and removeData deletes from it.
     */
    private List<ModelBukuTamu> modelBukuTamus;
    /**
     * Rows actually shown. It starts as the same object as modelBukuTamus and is replaced by the
     * filter's result, so after a non-empty query the two are separate lists.
     */
    private List<ModelBukuTamu> filterList;
    private Context context;
    /**
     * Selected row positions, each mapped to true; its size is the selection count.
     */
    private SparseBooleanArray selectedItems;
    private SparseBooleanArray animationItemsIndex;
    private boolean reverseAllAnimations = false;
    /**
     * Static, so one value is shared by every adapter instance; -1 means no current row.
     * toggleSelection sets it and removeData resets it.
     */
    private static int currentSelectedIndex = -1;

    String id_user, nama_user1, role, hondaid, dealer_id, fot;

    private AdapterBukuTamuDealTamuListener listener;

    /**
     * Methods that take a ModelBukuTamu receive the entry from filterList; methods that take an
     * int receive a position in filterList.
     */
    public interface AdapterBukuTamuDealTamuListener {

        void onIconClicked(ModelBukuTamu modelBukuTamu);

        void onIconImportantClicked(int position);

        void onMessageRowClicked(ModelBukuTamu modelBukuTamu);

        void onRowLongClicked(int position);

    }

    /**
     * The list is stored, not copied, and serves as both the full and the shown list, so removals
     * here also change the caller's list.
     */
    public AdapterBukuTamuDeal(Context context, List<ModelBukuTamu> modelBukuTamus, AdapterBukuTamuDealTamuListener listener) {
        this.modelBukuTamus = modelBukuTamus;
        this.filterList = modelBukuTamus;
        this.context = context;
        this.listener = listener;
        selectedItems = new SparseBooleanArray();
        animationItemsIndex = new SparseBooleanArray();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public TextView nama, id_buku_tamu, content, timestamp, last_kontak,alamat, sumber_pembelian,nama_dealer_sales, tipe, warna, telp, no_ktp, tempat_lahir, tanggal_lahir,
                tanggal_lahir_indo, jenis_kelamin, status_pernikahan, status_konsumen, email, tanggal_input;
        public RelativeLayout iconBack, iconFront, iconContainer;
        public ImageView iconImp, imgProfile;
        public LinearLayout messageContainer;
        public TextView iconText;

        public MyViewHolder(View view) {
            super(view);
            // Runs once per created holder, not per bind, and overwrites the adapter-wide session
            // and role fields each time.
            session = new SessionManager(context.getApplicationContext());

            // get user data from session
            role = session.getUserDetails().get("role");


            nama = (TextView) view.findViewById(R.id.tv_name);
            telp = (TextView) view.findViewById(R.id.telp);
            no_ktp = (TextView) view.findViewById(R.id.tv_no_ktp);
            tempat_lahir = (TextView) view.findViewById(R.id.tempat_lahir);
            tanggal_lahir = (TextView) view.findViewById(R.id.tanggal_lahir);
            tanggal_lahir_indo = (TextView) view.findViewById(R.id.tanggal_lahir_indo);
            jenis_kelamin = (TextView) view.findViewById(R.id.jenis_kelamin);
            status_pernikahan = (TextView) view.findViewById(R.id.status_pernikahan);
            status_konsumen = (TextView) view.findViewById(R.id.tv_status);
            tanggal_input = (TextView) view.findViewById(R.id.tanggal_input);
            tipe = (TextView) view.findViewById(R.id.tipe);
            warna = (TextView) view.findViewById(R.id.warna);
            email = (TextView) view.findViewById(R.id.email);
            id_buku_tamu = (TextView) view.findViewById(R.id.id_buku_tamu);
            content = (TextView) view.findViewById(R.id.content);
            iconText = (TextView) view.findViewById(R.id.icon_text);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            iconBack = (RelativeLayout) view.findViewById(R.id.icon_back);
            iconFront = (RelativeLayout) view.findViewById(R.id.icon_front);
            iconImp = (ImageView) view.findViewById(R.id.icon_star);
            imgProfile = (ImageView) view.findViewById(R.id.image_elearning);
            messageContainer = (LinearLayout) view.findViewById(R.id.message_container);
            iconContainer = (RelativeLayout) view.findViewById(R.id.icon_container);
            alamat = (TextView) view.findViewById(R.id.alamat);
            sumber_pembelian = (TextView) view.findViewById(R.id.sumber_pembelian);
            last_kontak = (TextView) view.findViewById(R.id.last_kontak);
            nama_dealer_sales = (TextView) view.findViewById(R.id.nama_dealer_sales);
            // A long press on the row lands in onLongClick below; messageContainer gets its own
            // long-click listener in applyClickEvents.
            view.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // getAdapterPosition is read at press time, so it can be RecyclerView.NO_POSITION (-1)
            // while the row is being removed.
            listener.onRowLongClicked(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Returning true consumes the event, so no ordinary click follows the long press.
            return true;
        }


    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_data_buku_tamu_deal_row, parent, false);

        return new MyViewHolder(itemView);


}

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Reads from filterList, so the position is one of the filtered rows.
        ModelBukuTamu modelBukuTamu = filterList.get(position);

        holder.id_buku_tamu.setText(Integer.toString(modelBukuTamu.getId_buku_tamu()));
        holder.nama.setText(modelBukuTamu.getNama());
        holder.no_ktp.setText(modelBukuTamu.getNo_ktp());
        holder.telp.setText(modelBukuTamu.getNoHp());
        // Type and colour are upper-cased and joined, e.g. "x" and "y" give "X || Y"; both getters
        // must return non-null.
        holder.content.setText(modelBukuTamu.getType().toUpperCase() + " || " + modelBukuTamu.getWarna().toUpperCase());
        holder.last_kontak.setText(modelBukuTamu.getLast_kontak());
        holder.nama_dealer_sales.setText(modelBukuTamu.getNama_dealer_salesman());
        holder.timestamp.setText(modelBukuTamu.getTimestamp());
        // The first character of the name becomes the letter avatar, visible only when there is no
        // picture; an empty name makes substring throw.
        holder.iconText.setText(modelBukuTamu.getNama().substring(0, 1));


        // The activated state drives the row's selected look; positions missing from selectedItems
        // default to false.
        holder.itemView.setActivated(selectedItems.get(position, false));

        // Each helper sets its views in both of its branches, so a recycled holder keeps nothing
        // from the entry it showed before.
        applyProfilePicture(holder, modelBukuTamu);
        applyClickEvents(holder, position);
        applyImportant(holder, modelBukuTamu);
        applyReadStatus(holder, modelBukuTamu);

    }

    /**
     * Listeners are created anew on every bind and keep the bind-time position, unlike the
     * holder's own long click, which asks getAdapterPosition when pressed.
     */
    private void applyClickEvents(MyViewHolder holder, final int position) {
        holder.iconContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Looks up filterList at click time with the captured index, so it returns
                // whatever entry sits at that index then.
                ModelBukuTamu selectedModelBukuTamu = filterList.get(position);
                listener.onIconClicked(selectedModelBukuTamu);

            }
        });

        holder.iconImp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the position is passed; the listener has to look up the entry itself.
                listener.onIconImportantClicked(position);
            }
        });

        holder.messageContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ModelBukuTamu selectedModelBukuTamu = filterList.get(position);
                listener.onMessageRowClicked(selectedModelBukuTamu);
            }
        });

        // Repeats the holder's long-click behaviour for the message area, but with the bind-time
        // position.
        holder.messageContainer.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                listener.onRowLongClicked(position);
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });
    }

    /**
     * With a picture URL, Glide loads it cropped to a circle, the tint is cleared and the letter
     * is hidden. Without one, any pending load is cancelled and a circle tinted with the entry
     * colour is shown behind the initial.
     */
    private void applyProfilePicture(MyViewHolder holder, ModelBukuTamu modelBukuTamu) {



        if (!TextUtils.isEmpty(modelBukuTamu.getPicture())) {
            // thumbnail(0.5f) shows a half-resolution load while the full image arrives;
            // DiskCacheStrategy.ALL caches both the source and the transformed result.
            Glide.with(context).load(modelBukuTamu.getPicture())
                    .thumbnail(0.5f)
                    .crossFade()
                    .transform(new CircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgProfile);
            // Removes a tint the recycled holder may still carry from the no-picture branch.
            holder.imgProfile.setColorFilter(null);
            holder.iconText.setVisibility(View.GONE);
        } else {
            // Cancels a load started for this view's previous entry, so it cannot replace the
            // placeholder later.
            Glide.clear(holder.imgProfile);
            holder.imgProfile.setImageResource(R.drawable.bg_circle);
            holder.imgProfile.setColorFilter(modelBukuTamu.getColor());
            holder.iconText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches set the same deal icon and primary-red tint, so every row shows it whatever
     * isImportant returns.
     */
    private void applyImportant(MyViewHolder holder, ModelBukuTamu modelBukuTamu) {

        if (modelBukuTamu.isImportant()) {
            holder.iconImp.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deal_black_24dp));
            holder.iconImp.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));
        }else{
            holder.iconImp.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deal_black_24dp));
            holder.iconImp.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));
        }
    }

    /**
     * Unread entries show the name and phone in bold with the from/subject colours, and read
     * entries use normal weight with the subject/message colours. last_kontak and the dealer name
     * keep normal weight in both cases and only change colour.
     */
    private void applyReadStatus(MyViewHolder holder, ModelBukuTamu modelBukuTamu) {
        if (modelBukuTamu.isRead()) {
            holder.nama.setTypeface(null, Typeface.NORMAL);
            holder.telp.setTypeface(null, Typeface.NORMAL);
            holder.last_kontak.setTypeface(null, Typeface.NORMAL);
            holder.nama_dealer_sales.setTypeface(null, Typeface.NORMAL);
            holder.nama.setTextColor(ContextCompat.getColor(context, R.color.subject));
            holder.telp.setTextColor(ContextCompat.getColor(context, R.color.message));
            holder.last_kontak.setTextColor(ContextCompat.getColor(context, R.color.subject));
            holder.nama_dealer_sales.setTextColor(ContextCompat.getColor(context, R.color.message));
        } else {
            holder.nama.setTypeface(null, Typeface.BOLD);
            holder.telp.setTypeface(null, Typeface.BOLD);
            holder.last_kontak.setTypeface(null, Typeface.NORMAL);
            holder.nama_dealer_sales.setTypeface(null, Typeface.NORMAL);
            holder.nama.setTextColor(ContextCompat.getColor(context, R.color.from));
            holder.telp.setTextColor(ContextCompat.getColor(context, R.color.subject));
            holder.last_kontak.setTextColor(ContextCompat.getColor(context, R.color.from));
            holder.nama_dealer_sales.setTextColor(ContextCompat.getColor(context, R.color.subject));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entry now at this position in filterList, so it follows the
        // filter.
        return filterList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    /**
     * Clears the per-row animation flags and turns off reverse mode; the selection itself is left
     * as it is.
     */
    public void resetAnimationIndex() {
        reverseAllAnimations = false;
        animationItemsIndex.clear();
    }

    /**
     * Empties the selection and redraws every row so that no row stays activated;
     * reverseAllAnimations stays true until resetAnimationIndex runs.
     */
    public void clearSelections() {
        reverseAllAnimations = true;
        selectedItems.clear();
        notifyDataSetChanged();
    }


    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order, e.g.
     * toggling 5 and then 2 gives [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * The position indexes filterList, the shown rows; the entry leaves both lists. The server
     * delete runs asynchronously, while the local removal happens immediately whatever the server
     * answers.
     * Nothing is notified here, so the caller must refresh the adapter.
     */
    public void removeData(int position) {
        // The entry is captured first, so the request and both removals act on the same object.
        ModelBukuTamu modelBukuTamu = filterList.get(position);
        filterList.set(position, modelBukuTamu);

        // A new Retrofit client is built on every call; the Gson converter maps the reply body
        // into Value.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApideleteBukuTamu api = retrofit.create(ApideleteBukuTamu.class);

        // id_buku_tamu, not getId, is sent as a string.
        Call<Value> call = api.hapus(String.valueOf(modelBukuTamu.getId_buku_tamu()));

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // Retrofit gives a null body for an error status or an empty reply, and that shows
                // the failure toast; any non-null body counts as success.
                if (response.body() == null) {
                    Toast.makeText(context, "Gagal menghapus data", Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request is only reported by a toast. The entry is already gone locally by
            // then.
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "Gagal menghapus data", Toast.LENGTH_SHORT).show();
            }
        });
        // Removal is by object, not by index. When both fields point to the same list (no filter
        // yet, or the last query was empty), the second remove finds nothing. Keys in
        // selectedItems are not shifted.
        filterList.remove(modelBukuTamu);
        modelBukuTamus.remove(modelBukuTamu);
        resetCurrentIndex();
    }


    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    public void toggleSelection(int pos) {
        // Flips one position in or out of the selection, e.g. two calls with 3 leave it
        // unselected, then redraws only that row so its activated state updates.
        currentSelectedIndex = pos;
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
            animationItemsIndex.delete(pos);
        } else {
            selectedItems.put(pos, true);
            animationItemsIndex.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * A new Filter is built on each call. performFiltering runs on a worker thread, so filterList
     * is only assigned in publishResults, on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query hands back modelBukuTamus itself, so filterList becomes the same
                // object again.
                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    filterResults.values = modelBukuTamus;
                } else {
                    ArrayList<ModelBukuTamu> filteredList = new ArrayList<>();
                    for (ModelBukuTamu androidVersion : modelBukuTamus) {
                        // Case-insensitive substring match on the name only, e.g. the query "b"
                        // matches "ABC".
                        if (androidVersion.getNama().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(androidVersion);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast expects an ArrayList, and on an empty query the value is modelBukuTamus
                // itself, so the caller's list has to be an ArrayList too.
                filterList = (ArrayList<ModelBukuTamu>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
