/*
 * Backs a RecyclerView that shows BukuTamuList rows, each with personal data and deal data, and
 * supports text filtering, multi-selection with flipping icons, and detail, edit and delete
 * actions. Two lists are kept: BukuTamuDataList holds every row and FilterList holds the rows on
 * screen. Both start as the same list object, and every position used for binding, clicks and
 * selection indexes FilterList. Row taps start DealListViewDetail with the row's fields as extras,
 * while icon, star and long-press events go to the AdapterDealListener given at construction.
 * toggleSelection and clearSelections change the selection arrays, then ask for a rebind, and
 * applyIconAnimation plays the flip during that rebind.
 */
package br.velritix.ndrawer.adapter;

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
import br.velritix.ndrawer.ui.fragment.DealListViewDetail;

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

public class AdapterDeal extends RecyclerView.Adapter<AdapterDeal.MyViewHolder> implements Filterable {

    /**
     * Every row the adapter was given. The filter searches this list, and an empty query shows
     * this same object again.
     */
    private List<BukuTamuList> BukuTamuDataList;
    /**
     * Rows currently on screen. getItemCount, onBindViewHolder, getItemId and all click handlers
     * read from here, so positions refer to this list, not to BukuTamuDataList.
     */
    private List<BukuTamuList> FilterList;
    /**
     * Selected adapter positions. toggleSelection deletes a key when it is unselected, so size()
     * is the number of selected rows.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Positions that have flipped to the back icon. clearSelections leaves this array alone so
     * that the rebind can flip exactly these rows back, and resetAnimationIndex empties it
     * afterwards.
     */
    private SparseBooleanArray animationItemsIndex;

    private Context context;

    private AdapterDealListener listener;

    /**
     * Position whose flip should play on its next bind, or -1 for none. It is static, so it is
     * shared by every AdapterDeal instance. A bind that plays the flip sets it back to -1 at once,
     * so the animation plays only one time.
     */
    private static int currentSelectedIndex = -1;
    /**
     * Set by clearSelections so that the next full rebind flips every row in animationItemsIndex
     * back to its front icon. It stays true until resetAnimationIndex is called.
     */
    private boolean reverseAllAnimations = false;
    private LayoutInflater inflater;
    int currentPos = 0;
    SessionManager session;
    String dealer_id;
    BukuTamuList current;
    /**
     * role is overwritten from the session each time a view holder is created.
     */
    String nama_user1, id_user, role , fot , hondaid;



    /**
     * Holds the view references of one row. A long press anywhere on the row reports
     * getAdapterPosition(), which is the position at the moment of the press, not the position
     * from the bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnLongClickListener {

        public TextView  nama, telp , no_ktp, tempat_lahir, tanggal_lahir,
                tanggal_lahir_indo, jenis_kelamin, status_pernikahan ,status_konsumen,
                tanggal_input, tipe, warna, email, id_buku_tamu, content, iconText, timestamp,
                alamat, sumber_pembelian , last_kontak, nama_dealer_sales;
        public RelativeLayout iconBack, iconFront;
        public ImageView  iconImp, imgProfile;
        public LinearLayout messageContainer;
        public RelativeLayout iconContainer;

        //Deal Data
        public TextView jPenjualan, dpkons, disc, harga_otr, angsuran , tenor ,
                fincoy , tgl_deal , tgl_confirm , tgl_receive_finco,
                tgl_approve, status_unit , state_dok, stts_faktur;




        public MyViewHolder(View view) {
            super(view);
            // context is the adapter's field, read through the inner class. It must be set before
            // the first holder is created, and the constructor sets it.
            session = new SessionManager(context.getApplicationContext());

            HashMap<String, String> user = session.getUserDetails();
            role = user.get("role");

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
            //Deal Data
            jPenjualan = (TextView) view.findViewById(R.id.tv_jPenjualan);
            dpkons = (TextView) view.findViewById(R.id.tv_dp);
            disc = (TextView) view.findViewById(R.id.tv_disc);
            harga_otr = (TextView) view.findViewById(R.id.tv_harga_otr);
            angsuran = (TextView) view.findViewById(R.id.tv_angsuran);
            tenor = (TextView) view.findViewById(R.id.tv_tenor);
            fincoy = (TextView) view.findViewById(R.id.tv_fincoy);
            tgl_deal = (TextView) view.findViewById(R.id.tv_tgl_deal);
            tgl_confirm = (TextView) view.findViewById(R.id.tv_tgl_confirm);
            tgl_receive_finco = (TextView) view.findViewById(R.id.tv_tgl_receive_finco);
            tgl_approve = (TextView) view.findViewById(R.id.tv_tgl_approve);
            status_unit = (TextView) view.findViewById(R.id.tv_status_unit);
            state_dok = (TextView) view.findViewById(R.id.tv_state_dok);
            stts_faktur = (TextView) view.findViewById(R.id.tv_stts_faktur);




            // messageContainer gets its own long-click listener in applyClickEvents, so a press
            // inside it is handled there with the bound position.
            view.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onRowLongClicked(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
    }

    /**
     * data is stored under both list fields without a copy. Until the first filter runs, a removal
     * from one list is a removal from the other, and the caller's list changes as well.
     */
    public AdapterDeal(Context context, List<BukuTamuList> data, AdapterDealListener listener) {
        this.BukuTamuDataList = data;
        this.FilterList = data;
        this.context = context;
        this.listener = listener;

        selectedItems = new SparseBooleanArray();
        animationItemsIndex = new SparseBooleanArray();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent so it gets parent-based layout params, with
        // attachToRoot false because RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deal_buku_tamu_list_view_main_row, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This local variable shadows the field of the same name.
        BukuTamuList current =  FilterList.get(position);

        // The id is an int, so it is turned into text here. Passing the int directly to setText
        // would be read as a string resource id.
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

        //deal Data
        holder.jPenjualan.setText(current.getjPenjualan());
        holder.dpkons.setText(current.getDpkons());
        holder.disc.setText(current.getDisc());
        holder.harga_otr.setText(current.getHargaOtr());
        holder.angsuran.setText(current.getAngsuran());
        holder.tenor.setText(current.getTenor());
        holder.fincoy.setText(current.getFincoy());
        holder.tgl_deal.setText(current.getTglDeal());
        holder.tgl_confirm.setText(current.getTglConfirm());
        holder.tgl_receive_finco.setText(current.getTglReceiveFinco());
        holder.tgl_approve.setText(current.getTgaApprove());
        holder.state_dok.setText(current.getStateDok());
        holder.stts_faktur.setText(current.getSttsFaktur());
        holder.status_unit.setText(current.getStatusUnit());


        holder.content.setText(current.getContent());
        holder.timestamp.setText(current.getTimestamp());
        // The one-letter initial shown when there is no picture. The name must not be null or
        // empty: substring(0, 1) throws on an empty string.
        holder.iconText.setText(current.getNama().substring(0, 1));
        // Activated state follows the selection, so a recycled view does not keep the highlight of
        // a row it showed earlier.
        holder.itemView.setActivated(selectedItems.get(position, false));
        applyReadStatus(holder, current);
        applyImportant(holder, current);
        // Must run after selection changes have been stored, because it reads selectedItems and
        // currentSelectedIndex to decide whether this bind shows a static icon or plays a flip.
        applyIconAnimation(holder, position);
        applyProfilePicture(holder, current);
        applyClickEvents(holder, position);

    }

    /**
     * Handlers capture position as it was at bind time. They stay correct only while FilterList
     * keeps the same order until the next rebind.
     */
    private void applyClickEvents(MyViewHolder holder, final int position) {
        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BukuTamuList message =  FilterList.get(position);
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

        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                BukuTamuList message = FilterList.get(position);
                FilterList.set(position, message);

                // Every field is copied into extras instead of passing the object. id_buku_tamu
                // goes in as an int, so the receiver has to read it with getIntExtra.
                Intent in = new Intent(context, DealListViewDetail.class);
                in.putExtra("id_buku_tamu",message.getId_buku_tamu());
                in.putExtra("nama", message.getNama());
                in.putExtra("no_ktp", message.getNo_ktp());
                in.putExtra("telp", message.getTelp());
                in.putExtra("tempat_lahir", message.getTempat_lahir());
                in.putExtra("tanggal_lahir", message.getTanggal_lahir());
                in.putExtra("tanggal_lahir_indo", message.getTanggal_lahirindo());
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
                //Deal Variabel
                in.putExtra("jPenjualan", message.getjPenjualan());
                in.putExtra("dpkons", message.getDpkons());
                in.putExtra("disc", message.getDisc());
                in.putExtra("harga_otr", message.getHargaOtr());
                in.putExtra("angsuran", message.getAngsuran());
                in.putExtra("tenor", message.getTenor());
                in.putExtra("fincoy", message.getFincoy());
                in.putExtra("tgl_deal", message.getTglDeal());
                in.putExtra("tgl_confirm", message.getTglConfirm());
                in.putExtra("tgl_receive_finco", message.getTglReceiveFinco());
                in.putExtra("tgl_approve", message.getTgaApprove());
                in.putExtra("state_dok", message.getStateDok());
                in.putExtra("stts_faktur", message.getSttsFaktur());
                in.putExtra("status_unit", message.getStatusUnit());

                // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // and no such flag is set here. context is expected to be an Activity.
                context.startActivity(in);
            }
        });

        holder.messageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onRowLongClicked(position);
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });
    }

    // Loading item profile picture using Glide
    private void applyProfilePicture(MyViewHolder holder, BukuTamuList message) {
        // Both branches reset the color filter and the initial's visibility, because recycled
        // holders carry state from the row they showed before.
        if (!TextUtils.isEmpty(message.getPicture())) {
            // Half-size thumbnail first, then a crossfade to the full image, cropped to a circle.
            // Both source and result are cached on disk.
            Glide.with(context).load(message.getPicture())
                    .thumbnail(0.5f)
                    .crossFade()
                    .transform(new CircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgProfile);
            holder.imgProfile.setColorFilter(null);
            holder.iconText.setVisibility(View.GONE);
        } else {
            // Cancels any load still pending on this recycled ImageView, so an earlier row's
            // picture cannot arrive after the placeholder is set.
            Glide.clear(holder.imgProfile);
            holder.imgProfile.setImageResource(R.drawable.bg_circle);
            // With no picture, the row shows a circle tinted with the row's color and the text
            // initial on top.
            holder.imgProfile.setColorFilter(message.getColor());
            holder.iconText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Example: toggleSelection(3) selects row 3, so rows 3 and currentSelectedIndex both equal 3.
     * The rebind shows the back icon, flips it in, and resets the index to -1. Later rebinds of
     * row 3 just show the back icon still. If clearSelections runs while rows 3 and 5 are
     * selected, both take the else branch with animationItemsIndex true and flip back to the front
     * icon.
     */
    private void applyIconAnimation(MyViewHolder holder, int position) {
        if (selectedItems.get(position, false)) {
            holder.iconFront.setVisibility(View.GONE);
            // A view stopped mid-flip may be left rotated around Y, so rotation is cleared before
            // the view is shown flat.
            resetIconYAxis(holder.iconBack);
            holder.iconBack.setVisibility(View.VISIBLE);
            holder.iconBack.setAlpha(1);
            if (currentSelectedIndex == position) {
                FlipAnimator.flipView(context, holder.iconBack, holder.iconFront, true);
                resetCurrentIndex();
            }
        } else {
            holder.iconBack.setVisibility(View.GONE);
            resetIconYAxis(holder.iconFront);
            holder.iconFront.setVisibility(View.VISIBLE);
            holder.iconFront.setAlpha(1);
            if ((reverseAllAnimations && animationItemsIndex.get(position, false)) || currentSelectedIndex == position) {
                FlipAnimator.flipView(context, holder.iconBack, holder.iconFront, false);
                resetCurrentIndex();
            }
        }
    }

    private void resetIconYAxis(View view) {
        if (view.getRotationY() != 0) {
            view.setRotationY(0);
        }
    }

    /**
     * Meant to be called after clearSelections' rebind has played its reverse flips. Otherwise
     * every later full rebind would flip those rows again.
     */
    public void resetAnimationIndex() {
        reverseAllAnimations = false;
        animationItemsIndex.clear();
    }


    @Override
    public long getItemId(int position) {
        // Row ids come from getId(), not from id_buku_tamu.
        return FilterList.get(position).getId();
    }

    /**
     * Both branches set the same drawable and color, so every row's star looks the same whatever
     * isImportant() returns.
     */
    private void applyImportant(MyViewHolder holder, BukuTamuList message) {
        if (message.isImportant()) {
            holder.iconImp.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deal_black_24dp));
            holder.iconImp.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));
        } else {
            holder.iconImp.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deal_black_24dp));
            holder.iconImp.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));

        }
    }

    /**
     * Both states set the typeface and the colors so a recycled row does not keep bold text from a
     * row it showed earlier: unread rows are bold, read rows are normal weight.
     */
    private void applyReadStatus(MyViewHolder holder, BukuTamuList message) {
        if (message.isRead()) {
            holder.nama.setTypeface(null, Typeface.NORMAL);
            holder.telp.setTypeface(null, Typeface.NORMAL);
            holder.nama.setTextColor(ContextCompat.getColor(context, R.color.subject));
            holder.telp.setTextColor(ContextCompat.getColor(context, R.color.message));
        } else {
            holder.nama.setTypeface(null, Typeface.BOLD);
            holder.telp.setTypeface(null, Typeface.BOLD);
            holder.nama.setTextColor(ContextCompat.getColor(context, R.color.from));
            holder.telp.setTextColor(ContextCompat.getColor(context, R.color.subject));
        }
    }

    @Override
    public int getItemCount() {
        return FilterList.size();
    }



    /**
     * Records pos as the row to animate before the selection flips, then rebinds only that row so
     * applyIconAnimation plays the flip once.
     */
    public void toggleSelection(int pos) {
        currentSelectedIndex=pos;
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
            animationItemsIndex.delete(pos);
        } else {
            selectedItems.put(pos, true);
            animationItemsIndex.put(pos, true);
        }
        notifyItemChanged(pos);
    }


    /**
     * Clears the selection but keeps animationItemsIndex, and rebinds every row so the rows that
     * were selected flip back.
     */
    public void clearSelections() {
        reverseAllAnimations = true;
        selectedItems.clear();
        notifyDataSetChanged();
    }


    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys in ascending order, so selecting 7 and then 3 returns [3,
     * 7]. The values are FilterList positions.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Opens BukuTamuEdit with the row's personal fields. Unlike the detail screen, it sends
     * sumber_pembelian and no deal fields or tanggal_lahir_indo. The second alamat put replaces
     * the first with the same value.
     */
    public void updateData(final int position) {
        BukuTamuList message =   FilterList.get(position);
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
     * Like bind and click positions, position indexes FilterList; the row leaves both lists.
     */
    public void removeData(final int position) {
        BukuTamuList message =   FilterList.get(position);
        FilterList.set(position, message);

        // A new Retrofit client is built on each call, with Gson turning the response into a
        // Value.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/viso/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        ApideleteBukuTamu api = retrofit.create(ApideleteBukuTamu.class);
        // The server identifies the row by id_buku_tamu, sent as its decimal text.
        Call<Value> call = api.hapus(String.valueOf(message.getId_buku_tamu()));

        // enqueue returns at once, and both callbacks run later on the main thread. A null body
        // and a transport failure show the same toast.
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    Toast.makeText(context, "Gagal menghapus data", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The returned value is read but does not affect the local removal.
                String value = response.body().getValue();
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "Gagal menghapus data", Toast.LENGTH_SHORT).show();
            }
        });

        // Runs right after enqueue returns, so before either callback: the row leaves both lists
        // whatever the server answers. When the two fields still point to one list object, the
        // second remove finds nothing. The RecyclerView is not notified here.
        FilterList.remove(message);
        BukuTamuDataList.remove(message);
        resetCurrentIndex();
    }

    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }
    /**
     * The adapter calls onIconClicked from the icon container, onIconImportantClicked from the
     * star, and onRowLongClicked on a long press. The row object or the position comes from
     * FilterList.
     */
    public interface AdapterDealListener {
        void onIconClicked(BukuTamuList message);

        void onIconImportantClicked(BukuTamuList message);

        void onMessageRowClicked(int position);

        void onRowLongClicked(int position);
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread, so FilterList is only replaced in
        // publishResults, on the UI thread, together with the notify.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A null query throws here, and matching is case-insensitive. For example, the
                // query "Rx" becomes "rx" and matches a row whose name contains "Marx".
                String charString = charSequence.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    // An empty query returns the full list object itself, not a copy, so
                    // afterwards FilterList and BukuTamuDataList are the same list again.
                    filterResults.values = BukuTamuDataList;
                } else {
                    ArrayList<BukuTamuList> filteredList = new ArrayList<>();
                    for (BukuTamuList bukuTamu : BukuTamuDataList) {
                        // A row matches if any of six fields contains the query as a substring.
                        // Each of those getters must return non-null text, or toLowerCase throws.
                        if (bukuTamu.getNama().toLowerCase().contains(charString)
                                || bukuTamu.getTelp().toLowerCase().contains(charString)
                                || bukuTamu.getNo_ktp().toLowerCase().contains(charString)
                                || bukuTamu.getTipe().toLowerCase().contains(charString)
                                || bukuTamu.getWarna().toLowerCase().contains(charString)
                                || bukuTamu.gettNamaDealerSalesman().toLowerCase().contains(charString)
                                ) {
                            filteredList.add(bukuTamu);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the visible list. Selection keys are not remapped, so they now refer to
                // positions in the new list.
                FilterList = (ArrayList<BukuTamuList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
