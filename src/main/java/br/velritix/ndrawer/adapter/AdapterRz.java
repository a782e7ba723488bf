/*
 * Binds guest-book records to RecyclerView rows and lets the list be searched, multi-selected,
 * opened, edited and deleted. onBindViewHolder fills each row from FilterList, then applies read
 * style, star, flip icon, picture and click handlers in turn. Taps go either to the
 * AdapterRzListener or start the detail or edit screen, with the record copied into Intent extras.
 * Selection lives in selectedItems, keyed by position. animationItemsIndex, reverseAllAnimations
 * and the static currentSelectedIndex decide which rows play a flip on their next bind. getFilter
 * swaps FilterList for a subset of BukuTamuDataList, and removeData asks the server to delete a
 * record while dropping it from both lists.
 */
package br.velritix.ndrawer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import br.velritix.ndrawer.helper.FlipAnimator;
import br.velritix.ndrawer.network.ApideleteBukuTamu;
import br.velritix.ndrawer.ui.activity.SessionManager;
import br.velritix.ndrawer.ui.fragment.BukuTamuEdit;
import br.velritix.ndrawer.ui.fragment.BukuTamuListViewDetail;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Adapter for guest-book rows. It keeps the full list (BukuTamuDataList) and the shown list
 * (FilterList). Positions in binding, clicks, selection and removeData index FilterList.
 */
public class AdapterRz extends RecyclerView.Adapter<AdapterRz.MyViewHolder> implements Filterable {

    /**
     * Set by clearSelections so that later binds flip every row still marked in
     * animationItemsIndex back to its front; only resetAnimationIndex turns it off again.
     */
    private boolean reverseAllAnimations = false;
    /**
     * Position whose flip should play on its next bind, or -1 for none. Being static, it is shared
     * by every AdapterRz instance; applyIconAnimation resets it after starting the flip, so the
     * flip plays once.
     */
    private static int currentSelectedIndex = -1;
    String nama_user1,role,id_user,hondaid,dealer_id,fot;
    BukuTamuList current;
    private LayoutInflater inflater;

    /**
     * Replaced by a new SessionManager each time a view holder is created; role is read from its
     * user details at that point.
     */
    SessionManager session;

    /**
     * Supplied by the hosting screen: icon and star taps report the tapped record, while
     * long-clicks report a position.
     */
    public interface AdapterRzListener {
        void onIconClicked(BukuTamuList message);
        void onIconImportantClicked(BukuTamuList message);
        void onMessageRowClicked(int position);
        void onRowLongClicked(int position);

    }
    int currentPos = 0;
    private Context context;
    private AdapterRz.AdapterRzListener listener;
    /**
     * Selected positions in FilterList. A key that is present always maps to true, because
     * toggleSelection deletes keys rather than storing false.
     */
    private SparseBooleanArray selectedItems;
    // array used to perform multiple animation at once
    private SparseBooleanArray animationItemsIndex;

    private List<BukuTamuList> BukuTamuDataList;
    private List<BukuTamuList> FilterList;



    /**
     * Both list fields start as the same list object, not a copy, so a change made through either
     * field is seen by both until a filter result is published. The caller's list is held as is,
     * so removeData changes it too.
     */
    public AdapterRz(Context context, List<BukuTamuList> BukuTamuDataList, AdapterRzListener listener) {
        this.BukuTamuDataList = BukuTamuDataList;
        this.FilterList = BukuTamuDataList;
        this.context = context;
        this.listener = listener;
        selectedItems = new SparseBooleanArray();
        animationItemsIndex = new SparseBooleanArray();
    }
    @Override
    public AdapterRz.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets the RecyclerView's layout params without being
        // attached here; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.buku_tamu_list_view_main_row, parent, false);

        return new AdapterRz.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterRz.MyViewHolder holder, int position) {
        BukuTamuList current = FilterList.get(position);
        // The id is an int and is turned into text first, because passing an int to setText would
        // be read as a string resource id.
        holder.id_buku_tamu.setText(Integer.toString(current.getId_buku_tamu()));
        holder.nama.setText(current.getNama());
        holder.no_ktp.setText(current.getNo_ktp());
        holder.telp.setText(current.getTelp());
        holder.tempat_lahir.setText(current.getTempat_lahir());
        holder.tanggal_lahir.setText(current.getTanggal_lahir());
        holder.tanggal_lahir_indo.setText(current.getTanggal_lahirindo());
        holder.jenis_kelamin.setText(current.getJenis_kelamin());
        holder.status_pernikahan.setText(current.getStatus_pernikahan());
        holder.status_konsumen.setText(current.getStatus_konsumen());
        holder.tanggal_input.setText(current.getTanggal_input());
        holder.tipe.setText(current.getTipe());
        holder.warna.setText(current.getWarna());
        holder.email.setText(current.getEmail());
        holder.alamat.setText(current.getAlamat());
        holder.sumber_pembelian.setText(current.getSumberPembelian());
        holder.last_kontak.setText(current.gettLastKontak());
        holder.nama_dealer_sales.setText(current.gettNamaDealerSalesman());
        holder.content.setText(current.getContent());
        holder.timestamp.setText(current.getTimestamp());
        // The first character of the name is the letter shown inside the circle when the record
        // has no picture.
        holder.iconText.setText(current.getNama().substring(0, 1));

        // change the row state to activated
        holder.itemView.setActivated(selectedItems.get(position, false));

        // change the font style depending on message read status
        applyReadStatus(holder, current);

        // handle message star
        applyImportant(holder, current);

        // handle icon animation
        applyIconAnimation(holder, position);

        // display profile image
        applyProfilePicture(holder, current);

        // apply click events
        applyClickEvents(holder, position);
    }
    /**
     * Each listener captures the position given at bind time and looks the record up in FilterList
     * when tapped. Listeners are set again on every bind, replacing those left by the row's
     * previous record.
     */
    private void applyClickEvents(AdapterRz.MyViewHolder holder, final int position) {



        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BukuTamuList message = FilterList.get(position);
                listener.onIconClicked(message);
            }
        });

        holder.iconImp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BukuTamuList message = FilterList.get(position);
                listener.onIconImportantClicked(message);
            }
        });


        // The detail screen gets the record field by field as extras, with the picture value under
        // gambar. context must be an Activity here, because starting an activity from another
        // context without FLAG_ACTIVITY_NEW_TASK throws.
        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BukuTamuList message = FilterList.get(position);
                FilterList.set(position, message);

                Intent in = new Intent(context, BukuTamuListViewDetail.class);
                in.putExtra("id_buku_tamu", message.getId_buku_tamu());
                in.putExtra("nama", message.getNama());
                in.putExtra("no_ktp", message.getNo_ktp());
                in.putExtra("telp",message.getTelp());
                in.putExtra("tempat_lahir",message.getTempat_lahir());
                in.putExtra("tanggal_lahir", message.getTanggal_lahir());
                in.putExtra("tanggal_lahir_indo", message.getTanggal_lahirindo());
                in.putExtra("jenis_kelamin",message.getJenis_kelamin());
                in.putExtra("status_pernikahan",message.getStatus_pernikahan());
                in.putExtra("status_konsumen",message.getStatus_konsumen());
                in.putExtra("tanggal_input",message.getTanggal_input());
                in.putExtra("tipe",message.getTipe());
                in.putExtra("warna",message.getWarna());
                in.putExtra("email",message.getEmail());
                in.putExtra("content",message.getContent());
                in.putExtra("alamat",message.getAlamat());
                in.putExtra("gambar", message.getPicture());
                context.startActivity(in);

            }
        });

        // Returning true consumes the long press so no ordinary click follows it; the haptic
        // feedback confirms the press.
        holder.messageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onRowLongClicked(position);
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });

    }


    /**
     * With a picture, Glide loads it circular at a half-size thumbnail first and caches it on
     * disk, and the letter is hidden. Without one (TextUtils.isEmpty also covers null), a circle
     * tinted with the record's colour shows the letter instead. Both branches set every property
     * because rows are reused.
     */
    private void applyProfilePicture(AdapterRz.MyViewHolder holder, BukuTamuList message) {
        if (!TextUtils.isEmpty(message.getPicture())) {
            Glide.with(context).load(message.getPicture())
                    .thumbnail(0.5f)
                    .crossFade()
                    .transform(new CircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgProfile);
            holder.imgProfile.setColorFilter(null);
            holder.iconText.setVisibility(View.GONE);
        } else {
            // Cancels any load still pending for this recycled ImageView, so an earlier record's
            // picture cannot land on the row after the placeholder is set.
            Glide.clear(holder.imgProfile);
            holder.imgProfile.setImageResource(R.drawable.bg_circle);
            holder.imgProfile.setColorFilter(message.getColor());
            holder.iconText.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("NewApi")
    private void applyIconAnimation(AdapterRz.MyViewHolder holder, int position) {
        if (selectedItems.get(position, false)) {
            holder.iconFront.setVisibility(View.GONE);
            resetIconYAxis(holder.iconBack);
            holder.iconBack.setVisibility(View.VISIBLE);
            holder.iconBack.setAlpha(1);
            // Only the row just toggled animates. For example, after toggleSelection(3), binding
            // row 3 flips it and resets the index to -1, so a later rebind of row 3 shows the back
            // without flipping.
            if (currentSelectedIndex == position) {
                FlipAnimator.flipView(context, holder.iconBack, holder.iconFront, true);
                resetCurrentIndex();
            }
        } else {
            holder.iconBack.setVisibility(View.GONE);
            resetIconYAxis(holder.iconFront);
            holder.iconFront.setVisibility(View.VISIBLE);
            holder.iconFront.setAlpha(1);
            // After clearSelections, every row still in animationItemsIndex flips back on its
            // bind, while a single row toggled off flips through currentSelectedIndex.
            if ((reverseAllAnimations && animationItemsIndex.get(position, false)) || currentSelectedIndex == position) {
                FlipAnimator.flipView(context, holder.iconBack, holder.iconFront, false);
                resetCurrentIndex();
            }
        }
    }

    // As the views will be reused, sometimes the icon appears as
    // flipped because older view is reused. Reset the Y-axis to 0
    @SuppressLint("NewApi")
    private void resetIconYAxis(View view) {
        if (view.getRotationY() != 0) {
            view.setRotationY(0);
        }
    }

    /**
     * Until this is called after clearSelections, every later bind of a previously selected
     * position flips it again.
     */
    public void resetAnimationIndex() {
        reverseAllAnimations = false;
        animationItemsIndex.clear();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the record at this position of the shown list, so it follows the
        // filtered order.
        return FilterList.get(position).getId();
    }

    /**
     * Starred records get a filled star with the red tint, others an outlined star with the normal
     * tint; both branches set drawable and tint because rows are reused.
     */
    private void applyImportant(AdapterRz.MyViewHolder holder, BukuTamuList message) {
        if (message.isImportant()) {
            holder.iconImp.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_star_black_24dp));
            holder.iconImp.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));
        } else {
            holder.iconImp.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_star_border_black_24dp));
            holder.iconImp.setColorFilter(ContextCompat.getColor(context,R.color.icon_tint_normal));
        }
    }

    // Class MyViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {


        public TextView  nama, telp, no_ktp, tempat_lahir, tanggal_lahir, tanggal_lahir_indo,jenis_kelamin,
                status_pernikahan, status_konsumen,tanggal_input,tipe,warna, email,id_buku_tamu,content,iconText, timestamp,alamat,sumber_pembelian,
                last_kontak, nama_dealer_sales;


        public RelativeLayout iconContainer,iconBack, iconFront;
        public ImageView imgProfile;
        public ImageView iconImp;
        public LinearLayout messageContainer;


        /**
         * Looks each child view up once per holder, so binding never searches the view tree. The
         * constructor also reads role from the session into the adapter's shared field,
         * overwriting it for each new holder.
         */
        public MyViewHolder(View view) {
            super(view);

            /////SHARED
            session = new SessionManager(context.getApplicationContext());
            final HashMap<String, String> user = session.getUserDetails();
            role = user.get("role");    ///role



            nama = (TextView) itemView.findViewById(R.id.tv_name);
            telp = (TextView) itemView.findViewById(R.id.telp);
            no_ktp = (TextView) itemView.findViewById(R.id.tv_no_ktp);
            tempat_lahir = (TextView) itemView.findViewById(R.id.tempat_lahir);
            tanggal_lahir = (TextView) itemView.findViewById(R.id.tanggal_lahir);
            tanggal_lahir_indo = (TextView) itemView.findViewById(R.id.tanggal_lahir_indo);
            jenis_kelamin = (TextView) itemView.findViewById(R.id.jenis_kelamin);
            status_pernikahan = (TextView) itemView.findViewById(R.id.status_pernikahan);
            status_konsumen = (TextView) itemView.findViewById(R.id.tv_status);
            tanggal_input = (TextView) itemView.findViewById(R.id.tanggal_input);
            tipe = (TextView) itemView.findViewById(R.id.tipe);
            warna = (TextView) itemView.findViewById(R.id.warna);
            email = (TextView) itemView.findViewById(R.id.email);
            id_buku_tamu = (TextView) itemView.findViewById(R.id.id_buku_tamu);

            content = (TextView) itemView.findViewById(R.id.content);
            iconText = (TextView) itemView.findViewById(R.id.icon_text);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            iconBack = (RelativeLayout) itemView.findViewById(R.id.icon_back);
            iconFront = (RelativeLayout) itemView.findViewById(R.id.icon_front);
            iconImp = (ImageView) itemView.findViewById(R.id.icon_star);
            imgProfile = (ImageView) itemView.findViewById(R.id.image_elearning);
            messageContainer = (LinearLayout) itemView.findViewById(R.id.message_container);
            iconContainer = (RelativeLayout) itemView.findViewById(R.id.icon_container);
            alamat = (TextView) itemView.findViewById(R.id.alamat);
            sumber_pembelian = (TextView) itemView.findViewById(R.id.sumber_pembelian);
            last_kontak = (TextView) itemView.findViewById(R.id.last_kontak);
            nama_dealer_sales = (TextView) itemView.findViewById(R.id.nama_dealer_sales);


            // The whole-row long press reports getAdapterPosition, the row's current position,
            // unlike the messageContainer listener, which reports the position from bind time.
            itemView.setOnLongClickListener(this);



        }

        @Override
        public boolean onLongClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, such as during a removal, and that value is passed on unchanged.
            listener.onRowLongClicked(getAdapterPosition());

            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;


        }


    }

    // Messages status ( whether the message was read or not )
    private void applyReadStatus(AdapterRz.MyViewHolder holder, BukuTamuList message) {
        // Read rows use normal type for all four fields. Unread rows make only name and phone
        // bold; last contact and dealer text stay normal and differ only in colour. Each branch
        // sets every value because rows are reused.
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
    public int getItemCount() {
        return FilterList.size();
    }

    /**
     * Example: toggleSelection(2) with nothing selected adds 2 to both arrays and sets
     * currentSelectedIndex to 2; calling it again removes 2 from both. Only that row is rebound,
     * and its bind plays the flip.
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

    public void clearSelections() {
        // animationItemsIndex is left filled, so with this flag the full rebind flips each
        // previously selected row back to its front.
        reverseAllAnimations = true;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Positions come out in ascending order, because SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Starts the edit screen with the record at this FilterList position as extras. Unlike the
     * detail screen, it adds sumber_pembelian and leaves out tanggal_lahir_indo.
     */
    public void updateData(int position) {
        BukuTamuList message = FilterList.get(position);

        FilterList.set(position, message);
        Intent in = new Intent(context, BukuTamuEdit.class);
        in.putExtra("id_buku_tamu", message.getId_buku_tamu());
        in.putExtra("nama", message.getNama());
        in.putExtra("no_ktp", message.getNo_ktp());
        in.putExtra("telp", message.getTelp());
        in.putExtra("tempat_lahir", message.getTempat_lahir());
        in.putExtra("alamat", message.getAlamat());
        in.putExtra("tanggal_lahir", message.getTanggal_lahir());
        in.putExtra("jenis_kelamin", message.getJenis_kelamin());
        in.putExtra("status_pernikahan", message.getStatus_pernikahan());
        in.putExtra("status_konsumen", message.getStatus_konsumen());
        in.putExtra("tanggal_input", message.getTanggal_input());
        in.putExtra("tipe", message.getTipe());
        in.putExtra("warna", message.getWarna());
        in.putExtra("email", message.getEmail());
        in.putExtra("content", message.getContent());
        in.putExtra("alamat", message.getAlamat());
        in.putExtra("gambar", message.getPicture());
        in.putExtra("sumber_pembelian", message.getSumberPembelian());
        context.startActivity(in);
    }

    /**
     * position indexes FilterList; the row leaves both lists. enqueue returns at once, so the row
     * leaves the lists before the server answers, and neither callback touches them; a failed
     * delete is only reported by a toast.
     */
    public void removeData(int position) {
        final BukuTamuList message= FilterList.get(position);
        FilterList.set(position, message);

        //Delete Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://backend.example/viso/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // A Retrofit client is built for each delete, with Gson turning the reply into Value; the
        // record id is sent as a string.
        ApideleteBukuTamu api = retrofit.create(ApideleteBukuTamu.class);
        Call<Value> call = api.hapus(String.valueOf(message.getId_buku_tamu()));
        // On Android, Retrofit delivers these callbacks later on the main thread, which is what
        // lets them show toasts; by then the row has already been removed below.
        call.enqueue(new Callback<Value>() {

            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // Retrofit gives a null body for a non-2xx status, and that case shows the same
                // toast as a failure.
                if (response.body() == null) {
                    Toast.makeText(context, "Gagal menghapus data", Toast.LENGTH_SHORT).show();
                    return;
                }
                response.body().getValue();

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {

                // Network errors and replies that cannot be converted arrive here instead of in
                // onResponse.
                t.printStackTrace();
                Toast.makeText(context, "Gagal menghapus data", Toast.LENGTH_SHORT).show();
            }
        });
        // Removal is by object through equals, so it does not depend on the position still being
        // current. No notify call is made here, so the RecyclerView is not told of the removal by
        // this method.
        FilterList.remove(message);
        BukuTamuDataList.remove(message);
        resetCurrentIndex();
    }
    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }
    /**
     * Each call builds a new Filter; performFiltering runs on a background thread and
     * publishResults on the UI thread.
     */
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // fields are compared in lower case, so the query is too
                String charString = charSequence.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();

                // An empty query restores the full list itself, not a copy. FilterList is only
                // replaced in publishResults, on the UI thread.
                if (charString.isEmpty()) {
                    filterResults.values = BukuTamuDataList;
                } else {

                    ArrayList<BukuTamuList> filteredList = new ArrayList<>();

                    for (BukuTamuList androidVersion : BukuTamuDataList) {

                        // A row matches when any of these six fields contains the query. For
                        // example, the query 12 keeps a row whose telp is 0812 even when no other
                        // field matches.
                        if (androidVersion.getNama().toLowerCase().contains(charString) ||
                                androidVersion.getTelp().toLowerCase().contains(charString) ||
                                androidVersion.getNo_ktp().toLowerCase().contains(charString) ||
                                androidVersion.getTipe().toLowerCase().contains(charString) ||
                                androidVersion.getWarna().toLowerCase().contains(charString) ||
                                androidVersion.gettNamaDealerSalesman().toLowerCase().contains(charString))  {

                            filteredList.add(androidVersion);
                        }
                    }

                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // notifyDataSetChanged rebinds every row because positions in the new list do not
                // line up with the old ones; selection keys stay as they were and are not
                // remapped.
                FilterList = (ArrayList<BukuTamuList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
