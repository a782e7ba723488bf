/*
 * Displays one record, chosen by the "id_buku_tamu" int extra, as a block of header fields plus a
 * list of its activity rows, loaded by two separate Retrofit requests that run side by side and
 * finish in any order. Both loads run once the refresh layout is posted, again on
 * swipe-to-refresh, and again when a started screen returns result code 13. getData keeps the
 * is_follow_done flag, which onClick reads to decide whether the deal screen or the add-activity
 * dialog may open. Adding an activity goes through a dialog that checks the date and time format,
 * posts to the server and reloads the list on success. Tapping the photo opens a full-size viewer
 * that can hand the image URL to DownloadManager, with a completion receiver registered at most
 * once and unregistered in onDestroy.
 */
package br.velritix.ndrawer.ui.activity;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.AdapterBukuTamuActivity;
import br.velritix.ndrawer.adapter.Value;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.model.ModelBukuTamuActivity;
import br.velritix.ndrawer.network.ApiAddActivity;
import br.velritix.ndrawer.network.ApiClientBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuActivity;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuDetail;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The activity is its own swipe-refresh listener, adapter row listener and button click listener,
 * so onClick must tell the buttons and the photo apart by view id.
 */
public class BukuTamuDetailActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterBukuTamuActivity.AdapterBukuTamuActivityListener
        , Button.OnClickListener {

    /**
     * Request code sent with the storage-permission request in requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Records whether onComplete is registered, so initDownload registers it only on the first
     * download however many follow, and onDestroy unregisters only when a registration happened;
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;

    private Button btnDeal, btnAddActivity;
    private TextView tvNama,tvNoKtp,tvTanggalLahir,tvJenisKelamin,tvNoHp,tvType,
            tvWarna,tvStatus,tvAlamat,tvPekerjaan,tvTempat_lahir,tvEmail,tvKab,
            tvKec,tvKel,tvSumberPembelian,tv_tgl_pembelian_sebelum,tv_no_mesin_sebelum,
            tv_motor_pembelian_sebelum,tv_no_hp2,tv_no_hp3,tv_honda_id_sebelum,tv_umur,
            tvSubject,tv_ro_bd_id,tv_ref_id;
    private ImageView imgFoto;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private AdapterBukuTamuActivity mAdapter;
    /**
     * The adapter is given this same list instance in onCreate, and getData refills it in place
     * and then notifies the adapter, so the field must not be pointed at a new list or the adapter
     * would keep drawing the old one.
     */
    private List<ModelBukuTamuActivity> modelBukuTamuActivities = new ArrayList<>();
    /**
     * Read once from the intent (0 when the extra is absent) and used for both loads, the
     * follow-up and deal screens, and the add-activity request.
     */
    private int id_buku_tamu;
    /**
     * gambar_foto is the photo URL passed in by the caller and feeds the full-size viewer, the
     * download and the deal screen, while the header image loads from the server reply instead;
     * is_follow_done holds "yes" or "no" as written by getData.
     */
    String gambar_foto,source,is_follow_done;
    private LinearLayout ly_crm;

    /**
     * The activity itself as a Context, used to inflate and build the dialogs in createActivity
     * and viewFoto.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buku_tamu_detail);
        Intent intent = getIntent();
        // Falls back to 0 when the caller sent no id.
        id_buku_tamu = intent.getIntExtra("id_buku_tamu", 0);
        source = intent.getStringExtra("source");
        gambar_foto = intent.getStringExtra("gambar");

        ly_crm = (LinearLayout)findViewById(R.id.ly_crm);
        tvNama = (TextView)findViewById(R.id.tv_name);
        tvNoKtp = (TextView)findViewById(R.id.tv_no_ktp);
        tvTanggalLahir = (TextView)findViewById(R.id.tv_tanggal_lahir);
        tvNoHp = (TextView)findViewById(R.id.tv_noHp);
        tvJenisKelamin = (TextView)findViewById(R.id.tv_jenis_kelamin);
        tvType = (TextView)findViewById(R.id.tv_type);
        tvWarna = (TextView)findViewById(R.id.tv_warna);
        tvStatus = (TextView)findViewById(R.id.tv_status);
        tvAlamat = (TextView)findViewById(R.id.tv_alamat);
        tvPekerjaan = (TextView)findViewById(R.id.tv_pekerjaan);
        tvTempat_lahir = (TextView)findViewById(R.id.tv_tempat_lahir);
        tvEmail = (TextView)findViewById(R.id.tv_email);
        tvKab = (TextView)findViewById(R.id.tv_kab);
        tvKec = (TextView)findViewById(R.id.tv_kec);
        tvKel = (TextView)findViewById(R.id.tv_kel);
        tvSumberPembelian = (TextView)findViewById(R.id.tv_sumber_pembelian);
        tv_tgl_pembelian_sebelum = (TextView)findViewById(R.id.tv_tgl_pembelian_sebelum);
        tv_no_mesin_sebelum = (TextView)findViewById(R.id.tv_no_mesin_sebelum);
        tv_motor_pembelian_sebelum = (TextView)findViewById(R.id.tv_motor_pembelian_sebelum);
        tv_no_hp2 = (TextView)findViewById(R.id.tv_no_hp2);
        tv_no_hp3 = (TextView)findViewById(R.id.tv_no_hp3);
        tv_honda_id_sebelum = (TextView)findViewById(R.id.tv_honda_id_sebelum);
        tv_umur = (TextView)findViewById(R.id.tv_umur);
        tvSubject = (TextView)findViewById(R.id.tv_subject);
        tv_ro_bd_id = (TextView)findViewById(R.id.tv_ro_bd_id);
        tv_ref_id = (TextView)findViewById(R.id.tv_ref_id);
        btnAddActivity = (Button)findViewById(R.id.btn_add_activity);
        btnAddActivity.setOnClickListener(this);
        btnDeal = (Button)findViewById(R.id.btn_deal);
        btnDeal.setOnClickListener(this);
        imgFoto = (ImageView)findViewById(R.id.img_foto);
        imgFoto.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_history_activity);

        // The activity is passed as the row listener, which routes row taps to onMessageRowClicked
        // and icon taps to onIconImportantClicked.
        mAdapter = new AdapterBukuTamuActivity(this,modelBukuTamuActivities, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Nested scrolling is turned off so the list scrolls together with the surrounding header
        // content instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Follow Up");
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Posting to the refresh layout defers the first load until the view is attached, so the
        // spinner that getData switches on actually shows; the header and list requests are then
        // in flight at the same time.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                getData(id_buku_tamu);
                getDataHeader(id_buku_tamu);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_deal:
                // is_follow_done is "no" while at least one listed row still has status_followup
                // "no", and also from the moment a reload starts until it succeeds, so the deal
                // screen stays blocked behind an alert in both cases.
                if(is_follow_done.equals("no")){
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("Peringatan");
                    alert.setIcon(R.drawable.no_data);
                    alert.setMessage("Masih ada yang activity yang belum difollow up, Silahkan lakukan follow up terlebih dahulu");
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                    // The message TextView exists only after show() has built the dialog, so the
                    // centering has to come after that call.
                    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                }else {
                    // Reached only when every loaded row has been followed up.
                    createDeal(id_buku_tamu);
                }
                break;
            case R.id.img_foto:
                viewFoto();
                break;
            case R.id.btn_add_activity:
                // Same gate as the deal button: a pending follow-up blocks adding another
                // activity.
                if(is_follow_done.equals("no")){
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("Peringatan");
                    alert.setIcon(R.drawable.no_data);
                    alert.setMessage("Masih ada yang activity yang belum difollow up, Silahkan lakukan follow up terlebih dahulu");
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                }else {
                    // Opens the input dialog; the request itself is sent from that dialog's submit
                    // button.
                    createActivity(id_buku_tamu);
                }
                break;

        }
    }

    /**
     * Pull-to-refresh reloads both parts; only getData's callbacks stop the spinner, the header
     * load shows its own progress dialog instead.
     */
    @Override
    public void onRefresh() {
        getData(id_buku_tamu);
        getDataHeader(id_buku_tamu);
    }

    /**
     * Builds a new Retrofit instance with a Gson converter for every call and keeps a modal
     * progress dialog up until the reply or failure arrives.
     */
    private void getDataHeader(int id_buku_tamu){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterfaceBukuTamuDetail api = retrofit.create(ApiInterfaceBukuTamuDetail.class);
        Call<ModelBukuTamu> call = api.important(id_buku_tamu);
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(BukuTamuDetailActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("loading....");
        progressDoalog.show();
        call.enqueue(new Callback<ModelBukuTamu>() {
            @Override
            public void onResponse(Call<ModelBukuTamu> call, Response<ModelBukuTamu> response) {
                progressDoalog.dismiss();
                // Retrofit gives a null body for a non-2xx reply or an empty one; the previous
                // header text then stays on screen and only a toast is shown.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Gagal memuat data", Toast.LENGTH_SHORT).show();
                    return;
                }
                tvNama.setText(response.body().getNama());
                tvNoKtp.setText(response.body().getNo_ktp());
                tvTanggalLahir.setText(response.body().getTanggal_lahir_indo());
                tvNoHp.setText(response.body().getNoHp());
                tvJenisKelamin.setText(response.body().getjKelamin());
                tvType.setText(response.body().getType());
                tvWarna.setText(response.body().getWarna());
                tvStatus.setText(response.body().getStatus());
                tvAlamat.setText(response.body().getAlamat());
                tvTempat_lahir.setText(response.body().getTmpt_lahir());
                tvEmail.setText(response.body().getEmail());
                tvKab.setText(response.body().getNama_kota());
                tvKec.setText(response.body().getNama_kec());
                tvKel.setText(response.body().getName_kel());
                tvSumberPembelian.setText(response.body().getSumber_pembelian());
                tvPekerjaan.setText(response.body().getNama_pekerjaan());
                tv_tgl_pembelian_sebelum.setText(response.body().getTgl_pembelian_sebelum());
                tv_no_mesin_sebelum.setText(response.body().getNo_mesin_sebelum());
                tv_motor_pembelian_sebelum.setText(response.body().getMotor_pembelian_sebelum());
                tv_no_hp2.setText(response.body().getNo_hp2());
                tv_no_hp3.setText(response.body().getNo_hp3());
                tv_honda_id_sebelum.setText(response.body().getHonda_id_sebelum());
                tv_umur.setText(response.body().getUmur());
                tvSubject.setText(response.body().getSubject_crm());
                tv_ro_bd_id.setText(response.body().getRo_bd_id());
                tv_ref_id.setText(response.body().getRef_id());
                // The constant-first comparison also copes with a null source; the section is only
                // ever made visible here, so once shown it stays shown across reloads.
                if("crm".equals(response.body().getSource())){
                     ly_crm.setVisibility(View.VISIBLE);
                }
                // Loads the server's picture URL with a half-size thumbnail shown first;
                // DiskCacheStrategy.ALL keeps both the original and the resized image on disk.
                Glide.with(BukuTamuDetailActivity.this)
                        .load(response.body().getPicture())
                        .thumbnail(0.5f)
                        .crossFade()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgFoto);
            }

            @Override
            public void onFailure(Call<ModelBukuTamu> call, Throwable t) {
                // On a network or parse failure the fields keep their previous values.
                t.printStackTrace();
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(), "Failed",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a toast for each completion broadcast it receives, without checking which download
     * finished; initDownload registers it and onDestroy removes it.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(ctxt, "Download Behasil", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Resetting the flag to "no" before the request keeps both buttons blocked while the list
     * loads and after a failed load, because only a successful reply sets it back to "yes".
     */
    private void getData(int id_buku_tamu){
        is_follow_done = "no";
        swipeRefreshLayout.setRefreshing(true);
        final ApiInterfaceBukuTamuActivity apiService =
                ApiClientBukuTamu.getClient().create(ApiInterfaceBukuTamuActivity.class);

        Call<List<ModelBukuTamuActivity>> call = apiService.getData(id_buku_tamu);

        call.enqueue(new Callback<List<ModelBukuTamuActivity>>() {
            @Override
            public void onResponse(Call<List<ModelBukuTamuActivity>> call, Response<List<ModelBukuTamuActivity>> response) {
                // A null body leaves the old rows and the "no" flag in place and only stops the
                // spinner.
                if (response.body() == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), "Gagal memuat data", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is cleared only once a usable reply exists, so a failed reload never
                // blanks the rows on screen.
                modelBukuTamuActivities.clear();
                // The flag starts as "yes" and any pending row turns it to "no"; rows with
                // statuses yes, no, yes end as "no", and an empty list ends as "yes".
                is_follow_done = "yes";

                for (ModelBukuTamuActivity message: response.body()) {
                    modelBukuTamuActivities.add(message);
                    if(message.getStatus_followup().equals("no")){
                         is_follow_done = "no";
                    }
                }

                // A single full refresh after every row is added, since the whole list was
                // replaced.
                mAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<ModelBukuTamuActivity>> call, Throwable t) {
                // On failure the rows shown stay as they were, with the flag left at "no" by the
                // reset above.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Uses the number currently shown in the header, so the result depends on the header load; a
     * "Telp" row opens the dialer pre-filled through a tel: URI, an "SMS" row opens messaging
     * through an sms: URI, and any other stage does nothing.
     */
    @Override
    public void onIconImportantClicked(ModelBukuTamuActivity modelBukuTamuActivity) {
        if(modelBukuTamuActivity.getStage().equals("Telp")){
            startActivity(new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel",tvNoHp.getText().toString(),null)));
        }else if(modelBukuTamuActivity.getStage().equals("SMS")){
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.fromParts("sms",tvNoHp.getText().toString(),null)));
        }
    }

    private void actionFollowUp(ModelBukuTamuActivity modelBukuTamuActivity){
        // Only rows still pending open the follow-up screen; taps on rows already followed up are
        // ignored.
        if(modelBukuTamuActivity.getStatus_followup().equals("no")){
            Intent Folowup = new Intent(BukuTamuDetailActivity.this,FollowUpActivity.class);
            Folowup.putExtra("id_buku_tamu",id_buku_tamu);
            // The row object travels as an intent extra, which requires the model to be Parcelable
            // or Serializable.
            Folowup.putExtra("object_buku_tamu_activity",modelBukuTamuActivity);
            // Request code 13, but onActivityResult reloads based on the result code, so the
            // follow-up screen has to finish with result 13 for this list to refresh.
            startActivityForResult(Folowup,13);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    }

    /**
     * Passes the record id and the intent's photo URL; like the follow-up screen, a return with
     * result code 13 reloads both parts.
     */
    private void createDeal(int id_buku_tamu) {
        Intent Deal = new Intent(BukuTamuDetailActivity.this,DealActivity.class);
        Deal.putExtra("id_buku_tamu", id_buku_tamu);
        Deal.putExtra("gambar",gambar_foto);
        startActivityForResult(Deal,13 );
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * The dialog, its calendar and its listeners are rebuilt on each tap, so every new dialog
     * starts from the current time with empty fields.
     */
    private void createActivity(final int id_buku_tamu) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.buku_tamu_activity, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);

        alertDialogBuilder.setView(promptsView);

        // create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();

        ImageView imageDate = (ImageView)promptsView.findViewById(R.id.btn_date);
        imageDate.setImageDrawable( ContextCompat.getDrawable(context, R.mipmap.ic_date_range_black_24dp) );
        imageDate.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));

        ImageView imageTime = (ImageView)promptsView.findViewById(R.id.button_time);
        imageTime.setImageDrawable( ContextCompat.getDrawable(context, R.mipmap.ic_access_time_black_24dp) );
        imageTime.setColorFilter(ContextCompat.getColor(context, R.color.nliveo_red_colorPrimary));

        final Button submit = (Button)promptsView.findViewById(R.id.button_simpan);

        final EditText tanggal_follow_activity = (EditText)promptsView.findViewById(R.id.tanggal_follow_up);
        final EditText jam_follow_activity = (EditText)promptsView.findViewById(R.id.jam_follow_up);
        final RadioGroup rg_stage_activity = (RadioGroup)promptsView.findViewById(R.id.rg_stage);
        final RadioButton radio_telp_activity = (RadioButton)promptsView.findViewById(R.id.radio_telp);
        final RadioButton radio_sms_activity = (RadioButton)promptsView.findViewById(R.id.radio_sms);
        final RadioButton radio_lain_lain_activity = (RadioButton)promptsView.findViewById(R.id.radio_lain_lain);

        // Seeds both pickers: the date picker writes the chosen date back into it, but the time
        // picker only writes to its text field, so the time picker always opens at the hour and
        // minute from when the dialog was built.
        final Calendar myCalendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        mdformat.format(myCalendar.getTime());

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker's month is zero-based, the same as Calendar.MONTH, so it is stored
                // without adjusting.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                // The all-numeric pattern gives two-digit day and month and a four-digit year,
                // which is exactly the shape datePattern in the submit handler accepts.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.FRANCE);
                tanggal_follow_activity.setText(sdf.format(myCalendar.getTime()));
            }

        };

        imageDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dp = new DatePickerDialog(BukuTamuDetailActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                dp.show();
            }
        });

        imageTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HOUR_OF_DAY gives the 0-23 value expected by the 24-hour picker built below with
                // the last argument true.
                int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = myCalendar.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(BukuTamuDetailActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Zero-padding makes hour 9 and minute 5 read "09:05", which matches
                        // timePattern; an unpadded "9:5" would be rejected.
                        jam_follow_activity.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        final ImageView imageView_close = (ImageView)promptsView.findViewById(R.id.imageView_close);
        // Cancelling drops everything entered; nothing is sent.
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            // matches() has to cover the whole trimmed string, and the patterns check only the
            // digit layout, not whether the day, month or hour exists; a past date and time is
            // caught by the server's "Salah Tanggal" reply handled below.
            String datePattern = "\\d{2}/\\d{2}/\\d{4}";
            String timePattern = "\\d{2}:\\d{2}";
            @Override
            public void onClick(View v) {
                Boolean isDate1 = tanggal_follow_activity.getText().toString().trim().matches(datePattern);
                Boolean isTime = jam_follow_activity.getText().toString().trim().matches(timePattern);
                // The date is checked first, so when both fields are wrong only the date field
                // shows an error until it is fixed.
                if(!isDate1){
                    tanggal_follow_activity.requestFocus();
                    tanggal_follow_activity.setError("Tanggal belum di isi atau format salah. Format (dd/mm/yyyy)");
                }else if(!isTime){
                    jam_follow_activity.requestFocus();
                    jam_follow_activity.setError("Jam belum di isi atau format salah. Format (Jam:Menit)");
                }else {
                    // Stays null when no radio button is checked, because getCheckedRadioButtonId
                    // then returns -1 and matches none of the three ids.
                    String rdStatus = null;
                    int check_stage = rg_stage_activity.getCheckedRadioButtonId();
                    if (check_stage == radio_telp_activity.getId()) {
                        rdStatus = "Telp";
                    } else if (check_stage == radio_sms_activity.getId()) {
                        rdStatus = "SMS";
                    } else if (check_stage == radio_lain_lain_activity.getId()) {
                        rdStatus = "Lain-lain";
                    }

                    // Same base URL and converter as the header load, built separately for each
                    // submit.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://api.example/viso/apps/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    ApiAddActivity api = retrofit.create(ApiAddActivity.class);
                    // Sends the record id, the stage string and the raw field texts in this order.
                    Call<Value> call = api.important(id_buku_tamu, rdStatus, tanggal_follow_activity.getText().toString(),
                            jam_follow_activity.getText().toString());
                    final ProgressDialog progressDoalog;
                    progressDoalog = new ProgressDialog(BukuTamuDetailActivity.this);
                    progressDoalog.setMax(100);
                    progressDoalog.setMessage("loading....");
                    progressDoalog.show();
                    call.enqueue(new Callback<Value>() {
                        @Override
                        public void onResponse(Call<Value> call, Response<Value> response) {
                            // The input dialog stays open on a null body so the user can submit
                            // again.
                            if (response.body() == null) {
                                progressDoalog.dismiss();
                                Toast.makeText(getApplicationContext(), "Gagal menyimpan data", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            response.body().getValue();
                            // Only this exact server message is treated as a rejection and keeps
                            // the input dialog open for a new date or time; every other non-null
                            // reply is treated as success.
                            if ("Salah Tanggal".equals(response.body().getMessage())) {
                                AlertDialog alert = new AlertDialog.Builder(BukuTamuDetailActivity.this).create();
                                alert.setTitle("Peringatan");
                                alert.setIcon(R.drawable.no_data);
                                alert.setMessage("Tanggal dan jam activity, tidak boleh lebih kecil dari tanggal hari ini !");
                                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.show();
                                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                // As with the other alerts, the message view is looked up only
                                // after show().
                                messageText.setGravity(Gravity.CENTER);
                                progressDoalog.dismiss();
                            } else {
                                progressDoalog.dismiss();
                                // The input dialog closes and getData reloads the list, which also
                                // recomputes is_follow_done with the new row included.
                                mAdapter.notifyDataSetChanged();
                                alertDialog.dismiss();
                                getData(id_buku_tamu);
                            }
                        }

                        @Override
                        public void onFailure(Call<Value> call, Throwable t) {
                            // On network failure the input dialog stays open with its values, so
                            // the user can submit again.
                            progressDoalog.dismiss();
                            Toast.makeText(getApplicationContext(), "Failed",
                                    Toast.LENGTH_SHORT).show();
                            t.printStackTrace();
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onMessageRowClicked(ModelBukuTamuActivity modelBukuTamuActivity) {
        // Taps on rows go through actionFollowUp, which opens only pending rows.
        actionFollowUp(modelBukuTamuActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code, so any screen started from here that finishes with 13
        // reloads both the header and the list.
        if ( resultCode == 13 )
        {
            getDataHeader(id_buku_tamu);
            getData(id_buku_tamu);
        }
    }

    /**
     * Shows the photo URL passed in by the caller rather than the picture from the header reply.
     */
    private void viewFoto(){
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.full_images, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);

        alertDialogBuilder.setView(promptsView);

        final ImageView gambar = (ImageView) promptsView.findViewById(R.id.gambar);

        Glide.with(this)
                .load(gambar_foto)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gambar);

        // Not cancelable, so the viewer closes only through Download or Close.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Download",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                // The download starts only when write access is already granted;
                                // otherwise this tap only requests the permission.
                                if(checkPermission()) {
                                    startDownload(gambar_foto);
                                } else {
                                    requestPermission();
                                }
                            }
                        })
                .setNegativeButton("Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private void startDownload(String picture) {

        initDownload(picture);
    }

    private void initDownload(String picture){
        // Creates a folder at the root of external storage if it is missing; the mkdirs result is
        // not checked, and the file itself goes to the public directory set on the request below,
        // which has a different name.
        File direct = new File(Environment.getExternalStorageDirectory() + "/HondaKu");
        if(!direct.exists()) {
            direct.mkdirs(); // kalau belum ada di buatkan
        }
        DownloadManager mgr=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        // The saved file takes the URL's last path segment as its name, so ".../img/a.jpg" is
        // saved as "a.jpg".
        Uri downloadUri=Uri.parse(picture);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Allows Wi-Fi and mobile data but not roaming, and keeps a system notification visible
        // during the download and after it finishes.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverRoaming(false)
                .setTitle("HondaKita")
                .setDescription("Download...")
                .setDestinationInExternalPublicDir("/HondaKita", downloadUri.getLastPathSegment());

        // The id returned by enqueue is not kept; the receiver is registered only on the first
        // download, because receiverRegistered stays true afterwards.
        mgr.enqueue(request);
        if (!receiverRegistered) {
            registerReceiver(onComplete,
                    new IntentFilter(
                            DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only after a real registration, since calling unregisterReceiver for a
        // receiver never registered throws.
        if (receiverRegistered) {
            unregisterReceiver(onComplete);
        }
        super.onDestroy();
    }


    private boolean checkPermission() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is granted at the time of the call.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The outcome arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        // The action bar uses the same menu resource as the home screen.
        inflater.inflate(R.menu.menu_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow behaves like the back button, returning without a result code.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_home:
                // Opens the main screen on top of the current back stack, leaving this one in
                // place.
                Intent in = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(in);
                // falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
