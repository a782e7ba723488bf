/*
 * Shows ModelBukuTamu entries in a RecyclerView. For each row it binds the texts, the avatar, the
 * star and the read styling, and it passes taps to an AdapterBukuTamuListener. It keeps two lists:
 * modelBukuTamus holds every entry and filterList holds the rows on screen. Both start as the same
 * list object, and getFilter later swaps filterList for a list filtered by name. Row positions
 * index filterList, and the selection state in selectedItems and animationItemsIndex is keyed by
 * those positions.
 */
package br.velritix.ndrawer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

public class AdapterBukuTamu extends RecyclerView.Adapter<AdapterBukuTamu.MyViewHolder> implements Filterable {

    /**
     * Every entry given to the constructor. Filtering reads from this list and removeData removes
     * from it.
     */
    private List<ModelBukuTamu> modelBukuTamus;
    /**
     * The rows currently shown. It starts as the same object as modelBukuTamus and publishResults
     * replaces it, so binding, clicks, getItemId and removeData all index this list.
     */
    private List<ModelBukuTamu> filterList;
    private Context context;
    /**
     * Selected rows keyed by adapter position. onBindViewHolder reads it to set each row's
     * activated state.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Static, so every adapter instance shares one value. toggleSelection stores the last toggled
     * position here and removeData sets it back to -1.
     */
    private static int currentSelectedIndex = -1;
    /**
     * Gets and loses the same keys as selectedItems in toggleSelection, but only
     * resetAnimationIndex clears it.
     */
    private SparseBooleanArray animationItemsIndex;
    /**
     * clearSelections sets this to true and resetAnimationIndex sets it to false.
     */
    private boolean reverseAllAnimations = false;
    private AdapterBukuTamuListener listener;

    /**
     * Overwritten with the session's "role" entry each time a view holder is created.
     */
    String role;
    String hondaid;
    String fot;
    String dealer_id;
    String id_user;
    String nama_user1;

    SessionManager session;

    /**
     * The list is stored by reference, not copied, so removals made by removeData also change the
     * caller's list.
     */
    public AdapterBukuTamu(Context context, List<ModelBukuTamu> modelBukuTamus, AdapterBukuTamuListener listener) {
        this.modelBukuTamus = modelBukuTamus;
        this.filterList = modelBukuTamus;
        this.context = context;
        this.listener = listener;
        selectedItems = new SparseBooleanArray();
        animationItemsIndex = new SparseBooleanArray();

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.buku_tamu_list_view_main_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Requires nama to be non-empty and type and warna to be non-null, because substring(0,1)
        // and toUpperCase throw otherwise. For nama "Andi" the avatar letter is "A".
        final ModelBukuTamu current = filterList.get(position);

        holder.id_buku_tamu.setText(Integer.toString(current.getId_buku_tamu()));
        holder.nama.setText(current.getNama());
        holder.no_ktp.setText(current.getNo_ktp());
        holder.telp.setText(current.getNoHp());
        // Joins type and warna in upper case: "x1" and "red" show as "X1 || RED".
        holder.content.setText(current.getType().toUpperCase()+ " || " + current.getWarna().toUpperCase());
        holder.last_kontak.setText(current.getLast_kontak());
        holder.nama_dealer_sales.setText(current.getNama_dealer_salesman());
        holder.timestamp.setText(current.getTimestamp());
        holder.iconText.setText(current.getNama().substring(0,1));
        // Sets the activated state from selectedItems so a recycled holder does not keep the
        // previous row's selected look. The default of false covers unselected positions.
        holder.itemView.setActivated(selectedItems.get(position, false));

        applyProfilePicture(holder, current);
        applyClickEvents(holder, position);
        applyImportant(holder, current);
        applyReadStatus(holder, current);

    }

    /**
     * These listeners capture the position at bind time. Only the holder's own long-click handler
     * uses getAdapterPosition.
     */
    private void applyClickEvents(MyViewHolder holder, final int position) {
        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelBukuTamu message = filterList.get(position);
                listener.onIconClicked(message);
            }
        });

        holder.iconImp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position rather than the model, so the listener must look the entry
                // up in the shown rows itself.
                listener.onIconImportantClicked(position);
            }
        });

        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelBukuTamu message = filterList.get(position);
                listener.onMessageRowClicked(message);
            }
        });

        // The holder also registers a long-click listener for the whole row. Returning true
        // consumes the press, so no click follows it.
        holder.messageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onRowLongClicked(position);
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });
    }

    private void applyProfilePicture(MyViewHolder holder, ModelBukuTamu message) {
        // A non-empty picture URL shows the photo and hides the initial letter. Otherwise a tinted
        // circle with the letter is shown.
        if (!TextUtils.isEmpty(message.getPicture())) {
            // Shows a half-size thumbnail first, crops the image to a circle with CircleTransform
            // and caches both the source and the result on disk.
            Glide.with(context).load(message.getPicture())
                    .thumbnail(0.5f)
                    .crossFade()
                    .transform(new CircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgProfile);
            // Removes any tint left by the fallback branch on this recycled view, which would
            // otherwise colour the photo.
            holder.imgProfile.setColorFilter(null);
            holder.iconText.setVisibility(View.GONE);
        } else {
            // Cancels any load still bound to this recycled ImageView, so a late image cannot
            // replace the placeholder.
            Glide.clear(holder.imgProfile);
            holder.imgProfile.setImageResource(R.drawable.bg_circle);
            // The circle background takes the entry's colour, and iconText shows the initial
            // letter on top of it.
            holder.imgProfile.setColorFilter(message.getColor());
            holder.iconText.setVisibility(View.VISIBLE);
        }
    }

    private void applyImportant(MyViewHolder holder, ModelBukuTamu message) {
        // Important entries get a filled star in red. All others get an outlined star with the
        // normal tint.
        if (message.isImportant()) {
            holder.iconImp.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_black_24dp));
            holder.iconImp.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));
        } else {
            holder.iconImp.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_border_black_24dp));
            holder.iconImp.setColorFilter(ContextCompat.getColor(context, R.color.icon_tint_normal));
        }
    }

    /**
     * Read rows use normal weight for all four fields. Unread rows make only nama and telp bold
     * and swap the colour set.
     */
    private void applyReadStatus(MyViewHolder holder, ModelBukuTamu message) {
        if (message.isRead()) {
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
        // Returns the model's getId(), not getId_buku_tamu(), for the shown row at this position.
        return filterList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    public void resetAnimationIndex() {
        reverseAllAnimations = false;
        animationItemsIndex.clear();
    }

    /**
     * A full rebind is needed so that every row recomputes its activated state from the now empty
     * selectedItems.
     */
    public void clearSelections() {
        reverseAllAnimations = true;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order:
     * toggling 5 and then 2 yields [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * The position indexes filterList, the shown rows; the entry leaves both lists. The delete
     * request is sent asynchronously and the item is removed locally straight away, whatever the
     * server answers. A failure is only reported by a toast. This method does not notify the
     * adapter, so the caller must refresh the view.
     */
    public void removeData(int position) {
        ModelBukuTamu message = filterList.get(position);
        filterList.set(position, message);
        Log.d("removeData", "removeData: "+message.getId_buku_tamu());

        // A new Retrofit client is built on every call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://app-server.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //proses menggunakan interfaces
        ApideleteBukuTamu api = retrofit.create(ApideleteBukuTamu.class);


        //mengirimkan request hapus dengan id buku tamu sebagai parameter
        Call<Value> call = api.hapus(String.valueOf(message.getId_buku_tamu()));

        // enqueue returns at once. The callbacks run later on the main thread, after the removal
        // below has already happened.
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // Retrofit leaves body() null for unsuccessful HTTP responses, so those show the
                // toast. A successful body is not inspected further.
                if (response.body() == null) {
                    Toast.makeText(context, "Gagal menghapus data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                //menampilkan pesan error
                t.printStackTrace();
                Toast.makeText(context, "Gagal menghapus data", Toast.LENGTH_SHORT).show();
            }
        });
        // When no filter is active, both fields refer to one list, so this first call already
        // takes the entry out of it.
        filterList.remove(message);
        modelBukuTamus.remove(message);
        resetCurrentIndex();

    }


    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    /**
     * Flips pos in both arrays and rebinds only that row, so toggling 3 twice selects it and then
     * clears it. The keys are positions, so they do not move with rows when the list changes.
     */
    public void toggleSelection(int pos) {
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

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public TextView nama, content, iconText, timestamp, email, telp, no_ktp, tempat_lahir, tanggal_lahir, tanggal_lahir_indo,
        jenis_kelamin, status_pernikahan, alamat, status_konsumen, sumber_pembelian, tanggal_input, id_buku_tamu, tipe, warna, last_kontak, nama_dealer_sales;
        public ImageView imgProfile;
        public LinearLayout messageContainer;
        public RelativeLayout iconContainer, iconBack, iconFront;
        public ImageView iconImp;


        /**
         * Runs once for each created holder. It builds a SessionManager from the application
         * context and writes the role into the adapter's field.
         */
        public MyViewHolder(View view) {
            super(view);
            session = new SessionManager(context.getApplicationContext());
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
            nama_dealer_sales  = (TextView) view.findViewById(R.id.nama_dealer_sales);

            // The holder is the long-click listener for its whole row view.
            view.setOnLongClickListener(this);


        }

        @Override
        public boolean onLongClick(View view) {
            // getAdapterPosition gives the row's current position, which can be NO_POSITION (-1)
            // while the item is being removed.
            listener.onRowLongClicked(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                // An empty query restores the full list. This runs on a worker thread, so
                // filterList is only replaced in publishResults.
                if (charString.isEmpty()) {
                    filterResults.values = modelBukuTamus;
                } else {
                    // The filtered result is a new list, so filterList stops sharing an object
                    // with modelBukuTamus.
                    ArrayList<ModelBukuTamu> filteredList = new ArrayList<>();
                    for (ModelBukuTamu androidVersion : modelBukuTamus) {
                        // Case-insensitive substring match on nama: the query "an" keeps "Andi"
                        // and "Susan".
                        if (androidVersion.getNama().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(androidVersion);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread. The list is replaced and notifyDataSetChanged is called
                // together, so getItemCount and binding see the same rows.
                filterList = (ArrayList<ModelBukuTamu>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Callbacks for row interactions. Avatar and row taps pass the model, while star taps and long
     * presses pass a position.
     */
    public interface AdapterBukuTamuListener {
        void onIconClicked(ModelBukuTamu modelBukuTamu);

        void onIconImportantClicked(int position);

        void onMessageRowClicked(ModelBukuTamu message);

        void onRowLongClicked(int position);
    }
}
