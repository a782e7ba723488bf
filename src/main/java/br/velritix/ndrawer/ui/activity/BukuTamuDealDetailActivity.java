/*
 * Shows the full record of one guest-book deal: onCreate reads a record id and an image URL from
 * the launching intent, binds the views, and then getDataHeader asks the server for that record.
 * The Retrofit callback closes the progress dialog and copies each field of the response into its
 * TextView, and Glide loads the response picture into the header image. Tapping that image opens a
 * dialog showing the intent's image URL, which can be saved to public storage through
 * DownloadManager once the storage permission is granted. A broadcast receiver is registered at
 * most once to toast on download completion, and it is released in onDestroy.
 */
package br.velritix.ndrawer.ui.activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuDetail;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Activity for one deal record, and the click listener for its header image.
 */
public class BukuTamuDealDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Alias for this activity; viewFoto uses it for the inflater and the dialog builder.
     */
    final Context context = this;
    private TextView
            tv_nama, tv_no_ktp, tv_tanggal_lahir, tv_telp, tv_jenis_kelamin, tv_status_kons,
            tv_pekerjaan, tv_email, tv_tempat_lahir, tv_alamat, tv_kab, tv_kec, tv_kel,
            tv_tipe, tv_warna, tv_status, tv_jenis_pembelian, tv_otr, tv_fincoy, tv_angsuran,
            tv_tenor, tv_dp, tv_tgl_deal, tv_tgl_confirm, tv_tgl_receive_finco,
            tv_tgl_approve, tv_status_unit, tv_sumber_pembelian, tv_state_dok, tv_stts_faktur,
            tv_discount;
    /**
     * Record id from the intent extra "id_buku_tamu"; it is 0 when the extra is absent, and it is
     * the only key sent to the server.
     */
    private int id_buku_tamu;
    private ImageView img_foto;
    /**
     * Image URL from the intent extra "gambar". The dialog shows and downloads this URL, while the
     * header ImageView shows the picture from the server response, so the two can differ.
     */
    String gambar_foto;
    String is_follow_done;
    /**
     * Tag passed with the storage permission request so its result can be told apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set to true by the first registration in initDownload, so later downloads do not register
     * the receiver again. onDestroy unregisters only when this is true, because unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buku_tamu_deal_detail);
        Intent intent = getIntent();
        id_buku_tamu = intent.getIntExtra("id_buku_tamu", 0);
        gambar_foto = intent.getStringExtra("gambar");
        // Lookups must follow setContentView; before it, findViewById returns null and the later
        // setText calls would fail.
        tv_nama = (TextView) findViewById(R.id.tv_nama);
        tv_no_ktp = (TextView) findViewById(R.id.tv_no_ktp);
        tv_tanggal_lahir = (TextView) findViewById(R.id.tv_tanggal_lahir);
        tv_telp = (TextView) findViewById(R.id.tv_telp);
        tv_jenis_kelamin = (TextView) findViewById(R.id.tv_jenis_kelamin);
        tv_status_kons = (TextView) findViewById(R.id.tv_status_kons);
        tv_pekerjaan = (TextView) findViewById(R.id.tv_pekerjaan);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_tempat_lahir = (TextView) findViewById(R.id.tv_tempat_lahir);
        tv_alamat = (TextView) findViewById(R.id.tv_alamat);
        tv_kab = (TextView) findViewById(R.id.tv_kab);
        tv_kec = (TextView) findViewById(R.id.tv_kec);
        tv_kel = (TextView) findViewById(R.id.tv_kel);
        tv_tipe = (TextView) findViewById(R.id.tv_tipe);
        tv_warna = (TextView) findViewById(R.id.tv_warna);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_jenis_pembelian = (TextView) findViewById(R.id.tv_jenis_pembelian);
        tv_otr = (TextView) findViewById(R.id.tv_otr);
        tv_fincoy = (TextView) findViewById(R.id.tv_fincoy);
        tv_angsuran = (TextView) findViewById(R.id.tv_angsuran);
        tv_tenor = (TextView) findViewById(R.id.tv_tenor);
        tv_dp = (TextView) findViewById(R.id.tv_dp);
        tv_tgl_deal = (TextView) findViewById(R.id.tv_tgl_deal);
        tv_tgl_confirm = (TextView) findViewById(R.id.tv_tgl_confirm);
        tv_tgl_receive_finco = (TextView) findViewById(R.id.tv_tgl_receive_finco);
        tv_tgl_approve = (TextView) findViewById(R.id.tv_tgl_approve);
        tv_status_unit = (TextView) findViewById(R.id.tv_status_unit);
        tv_sumber_pembelian = (TextView) findViewById(R.id.tv_sumber_pembelian);
        tv_state_dok = (TextView) findViewById(R.id.tv_state_dok);
        tv_stts_faktur = (TextView) findViewById(R.id.tv_stts_faktur);
        tv_discount = (TextView) findViewById(R.id.tv_discount);

        img_foto = (ImageView) findViewById(R.id.img_foto);
        // This activity is the listener, so a tap arrives in onClick, which routes it to viewFoto.
        img_foto.setOnClickListener(this);

        // Runs after every view is bound, because the asynchronous callback writes straight into
        // these fields.
        getDataHeader(id_buku_tamu);


        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Only img_foto is given this listener, so any other id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.img_foto:
                viewFoto();
                break;
        }
    }

    /**
     * Builds a new Retrofit client on every call, with Gson turning the JSON body into a
     * ModelBukuTamu. enqueue runs the request off the main thread, and on Android the callbacks
     * come back on the main thread, so they can touch views directly.
     */
    private void getDataHeader(int id_buku_tamu) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dealer.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterfaceBukuTamuDetail api = retrofit.create(ApiInterfaceBukuTamuDetail.class);
        Call<ModelBukuTamu> call = api.important(id_buku_tamu);

        // The dialog stays up until one of the two callbacks dismisses it.
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("loading....");
        progressDoalog.show();

        call.enqueue(new Callback<ModelBukuTamu>() {
            @Override
            public void onResponse(Call<ModelBukuTamu> call, Response<ModelBukuTamu> response) {

                // Dismissed before the null check so the dialog also closes when the body is
                // missing. Retrofit gives a null body for non-2xx responses, and that case ends
                // with a toast and no view updates.
                progressDoalog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Gagal memuat data", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each getter's value goes straight into its view with no formatting. The
                // on-the-road price, instalment, tenor and discount are shown exactly as the
                // server sent them.
                tv_nama.setText(response.body().getNama());
                tv_no_ktp.setText(response.body().getNo_ktp());
                tv_tanggal_lahir.setText(response.body().getTanggal_lahir_indo());
                tv_tempat_lahir.setText(response.body().getTmpt_lahir());
                tv_telp.setText(response.body().getNoHp());
                tv_jenis_kelamin.setText(response.body().getjKelamin());
                tv_status_kons.setText(response.body().getStts_kons());
                tv_pekerjaan.setText(response.body().getNama_pekerjaan());
                tv_email.setText(response.body().getEmail());
                tv_alamat.setText(response.body().getAlamat());
                tv_kab.setText(response.body().getNama_kota());
                tv_kec.setText(response.body().getNama_kec());
                tv_kel.setText(response.body().getName_kel());
                tv_warna.setText(response.body().getWarna());
                tv_status.setText(response.body().getStatus());
                tv_jenis_pembelian.setText(response.body().getjPenjualan());
                tv_otr.setText(response.body().getHarga_otr());
                tv_fincoy.setText(response.body().getFincoy_id());
                tv_tenor.setText(response.body().getTenor());
                tv_dp.setText(response.body().getDp());
                tv_tgl_deal.setText(response.body().getTgl_deal_buku_tamu());
                tv_tgl_confirm.setText(response.body().getTgl_confirm());
                tv_tgl_receive_finco.setText(response.body().getTgl_receive_finco());
                tv_tgl_approve.setText(response.body().getTgl_approve());
                tv_status_unit.setText(response.body().getStatus_unit());
                tv_state_dok.setText(response.body().getState_dok());
                tv_stts_faktur.setText(response.body().getStts_faktur());
                tv_angsuran.setText(response.body().getAngsuran());
                tv_tipe.setText(response.body().getType());
                tv_discount.setText(response.body().getDisc());
                tv_sumber_pembelian.setText(response.body().getSumber_pembelian());

                // Loads a half-resolution thumbnail first, then the full image, scaled with
                // fitCenter to fit inside the view. DiskCacheStrategy.ALL caches both the source
                // image and the resized result.
                Glide
                        .with(BukuTamuDealDetailActivity.this)
                        .load(response.body().getPicture())
                        .thumbnail(0.5f)
                        .crossFade()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img_foto);
            }

            @Override
            public void onFailure(Call<ModelBukuTamu> call, Throwable t) {
                // Reached for network errors or a body Gson cannot parse, not for HTTP error
                // codes, which go to onResponse.
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(), "Failed",
                        Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Inflates the full_images layout into an alert dialog and loads gambar_foto into its
     * ImageView. Because the dialog is not cancelable, only Download or Close dismiss it.
     */
    private void viewFoto() {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.full_images, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        ImageView gambar = (ImageView) promptsView.findViewById(R.id.gambar);
        Glide
                .with(this)
                .load(gambar_foto)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gambar);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Writing to public external storage needs WRITE_EXTERNAL_STORAGE. When it
                        // is missing, this tap only asks for it and does not start a download.
                        if (checkPermission()) {
                            startDownload(gambar_foto);
                        } else {
                            requestPermission();
                        }
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Fires on every ACTION_DOWNLOAD_COMPLETE broadcast it receives. It does not compare the
     * download id, so it toasts whenever the system reports a finished download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(ctxt, "Download Behasil", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Thin entry point that hands the URL to initDownload.
     */
    private void startDownload(String picture) {
        initDownload(picture);
    }

    private void initDownload(String picture) {
        // Creates the folder when it is absent; the result of mkdirs is not checked.
        File direct = new File(Environment.getExternalStorageDirectory() + "/HondaKu");

        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // The last path segment becomes the saved file name; for example, ".../img/abc.jpg" is
        // saved as "abc.jpg". A URL with no path gives a null segment.
        Uri downloadUri = Uri.parse(picture);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Allows Wi-Fi and mobile data but not roaming, and shows a system notification while the
        // download runs and after it finishes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverRoaming(false).setTitle("HondaKita")
                .setDescription("Download...")
                .setDestinationInExternalPublicDir("/HondaKita", downloadUri.getLastPathSegment());

        // The system service performs the transfer in its own process, so the download continues
        // if the activity closes. The id returned by enqueue is discarded.
        mgr.enqueue(request);
        if (!receiverRegistered) {
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }

    }

    @Override
    protected void onDestroy() {
        // Mirrors the one-time registration in initDownload.
        if (receiverRegistered) {
            unregisterReceiver(onComplete);
        }
        super.onDestroy();
    }


    /**
     * True only when the storage permission is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {

        // Shows the system permission prompt; the answer is delivered with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Adds menu_home's items to the action bar; returning true makes the menu display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Whether the selection was handled; this is returned to the framework.
        boolean b;

        switch (item.getItemId()) {
            // The up arrow behaves like the back button and closes this screen.
            case android.R.id.home:
                onBackPressed();
                b = true;
                break;

            case R.id.action_home:

                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(in);

            default:
                b = super.onOptionsItemSelected(item);

        }

        return b;
    }

}
