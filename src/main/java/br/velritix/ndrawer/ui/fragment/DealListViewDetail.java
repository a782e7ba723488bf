/*
 * Shows one deal record on a detail screen. onCreate reads each field from the launching Intent's
 * extras, writes them into the layout's text views and loads the photo URL with Glide. Tapping the
 * photo opens a dialog with a larger copy and a Download button. That button checks the
 * storage-write permission, then either passes the URL to the system DownloadManager through
 * startDownload and initDownload or asks for the permission. The first queued download registers a
 * completion receiver and onDestroy unregisters it, with receiverRegistered keeping the two calls
 * paired.
 */
package br.velritix.ndrawer.ui.fragment;

import android.Manifest;
import android.app.DownloadManager;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.ui.activity.MainActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class DealListViewDetail extends AppCompatActivity {
    private Button buttonAddActivity;
    private Button buttonDeal;

    /**
     * Passed with the permission request so the system's answer can be matched to it; it only has
     * to differ from this activity's other request codes.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Captures the activity as a Context for the anonymous listeners below, where this refers to
     * the listener rather than the activity.
     */
    final Context context = this;
    TextView PhoneCall;
    int id_nya_buku_tamu;
    String Call,is_follow_done,Ststage,StstatusKosumen;
    TextView TextTanggaFolowUp,TextJamFolowUp,Stage,TextIdBukuTamuActivity, TextHasilFollowup,TextIDbukutamu,StatusKosumen;
    String Status_edit,Stage_edit,Fromm;

    /**
     * Its only action is a long toast, and it receives nothing until initDownload registers it; it
     * does not check which download finished.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(ctxt, "Download Behasil", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * True once onComplete is registered. initDownload reads it so registration happens once, and
     * onDestroy reads it because unregisterReceiver throws IllegalArgumentException for a receiver
     * that was never registered.
     */
    boolean receiverRegistered;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which would otherwise find no views and
        // return null.
        setContentView(R.layout.deal_buku_tamu_list_view_detail);

        final Intent intent = getIntent();
        // getStringExtra returns null for an absent key, and TextView.setText treats null as empty
        // text, so a missing extra leaves its field blank.
        String nama_intent                  = intent.getStringExtra("nama");
        String no_ktp_intent                = intent.getStringExtra("no_ktp");
        String telp_intent                  = intent.getStringExtra("telp");
        // Defaults to 0 when the extra is absent, so a missing id is shown as 0 further down.
        int id_buku_tamu_intent             = intent.getIntExtra("id_buku_tamu", 0);
        id_nya_buku_tamu                    = id_buku_tamu_intent;
        String tanggal_lahir_intent         = intent.getStringExtra("tanggal_lahir");
        String tanggal_lahir_indo_intent    = intent.getStringExtra("tanggal_lahir_indo");
        String jenis_kelamin_intent         = intent.getStringExtra("jenis_kelamin");
        String status_pernikahan_intent     = intent.getStringExtra("status_pernikahan");
        String status_konsumen_intent     = intent.getStringExtra("status_konsumen");
        String tanggal_input_intent         = intent.getStringExtra("tanggal_input");
        String tempat_lahir_intent         = intent.getStringExtra("tempat_lahir");
        String tipe_intent                  = intent.getStringExtra("tipe");
        String warna_intent                 = intent.getStringExtra("warna");
        String email_intent                 = intent.getStringExtra("email");
        String alamat_intent                 = intent.getStringExtra("alamat");
        String sumber_pembelian_intent                 = intent.getStringExtra("sumber_pembelian");
        String jPenjualan_intent                 = intent.getStringExtra("jPenjualan");
        String dpkons_intent                 = intent.getStringExtra("dpkons");
        String disc_intent                 = intent.getStringExtra("disc");
        String harga_otr_intent                 = intent.getStringExtra("harga_otr");
        String angsuran_intent                 = intent.getStringExtra("angsuran");
        String tenor_intent                 = intent.getStringExtra("tenor");
        String fincoy_intent                 = intent.getStringExtra("fincoy");
        String tgl_deal_intent                 = intent.getStringExtra("tgl_deal");
        String tgl_confirm_intent                 = intent.getStringExtra("tgl_confirm");
        String tgl_receive_finco_intent                 = intent.getStringExtra("tgl_receive_finco");
        String tgl_approve_intent                 = intent.getStringExtra("tgl_approve");
        String status_unit_intent                 = intent.getStringExtra("status_unit");
        String state_dok_intent                 = intent.getStringExtra("state_dok");
        String stts_faktur_intent                 = intent.getStringExtra("stts_faktur");
        Fromm                 = intent.getStringExtra("from");

        // Final so the click listener and the dialog callback can capture it; this one URL feeds
        // the inline image, the dialog image and the download.
        final String gambar_intent                = intent.getStringExtra("gambar");


        // Keeps the phone number in a field so it outlives onCreate's locals.
        Call=telp_intent;
        buttonAddActivity = (Button) findViewById(R.id.button_add_activity);
        buttonDeal = (Button) findViewById(R.id.deal);
        TextView nama               = (TextView) findViewById(R.id.nama);
        TextView telp               = (TextView) findViewById(R.id.telp);
        TextView no_ktp             = (TextView) findViewById(R.id.tv_no_ktp);
        TextView tanggal_lahir      = (TextView) findViewById(R.id.tanggal_lahir);
        TextView tipe               = (TextView) findViewById(R.id.tipe);
        TextView warna              = (TextView) findViewById(R.id.warna);
        TextView status_konsumen    = (TextView) findViewById(R.id.tv_status);
        TextView alamat              = (TextView) findViewById(R.id.alamat);

        TextView tvJK              = (TextView) findViewById(R.id.jenis_kelamin);
        TextView tvSK              = (TextView) findViewById(R.id.tv_name);
        TextView tvEmail              = (TextView) findViewById(R.id.tv_email);
        TextView tvTmpLahir              = (TextView) findViewById(R.id.tv_tempat_lahir);

        TextView tvJnsPmblian              = (TextView) findViewById(R.id.tv_jenis_pembelian);
        TextView tvHargaOtr              = (TextView) findViewById(R.id.tv_otr);
        TextView tvFincoy              = (TextView) findViewById(R.id.tv_fincoy);
        TextView tvTenor              = (TextView) findViewById(R.id.tv_tenor);
        TextView tvDp              = (TextView) findViewById(R.id.tv_dp);
        TextView tvAngsuran              = (TextView) findViewById(R.id.tv_angsuran);
        TextView tvTglDeal              = (TextView) findViewById(R.id.tv_tgl_deal);
        TextView tvTglConfirm              = (TextView) findViewById(R.id.tv_tgl_confirm);
        TextView tvTglReceiveFinco              = (TextView) findViewById(R.id.tv_tgl_receive_finco);
        TextView tvTglApprove              = (TextView) findViewById(R.id.tv_tgl_approve);
        TextView tvStsUnit              = (TextView) findViewById(R.id.tv_status_unit);
        TextView tvStatDok              = (TextView) findViewById(R.id.tv_state_dok);
        TextView tvSttsFaktur              = (TextView) findViewById(R.id.tv_stts_faktur);



        // Looks up the same view id as no_ktp above, so both references point at one text view.
        PhoneCall                    = (TextView) findViewById(R.id.tv_no_ktp);
        TextIDbukutamu              = (TextView) findViewById(R.id.id_buku_tamu);

        ImageView ivPhoto           = (ImageView) findViewById(R.id.ivPhoto);

        nama.setText(nama_intent);
        telp.setText(telp_intent);
        no_ktp.setText(no_ktp_intent);

        tanggal_lahir.setText(tanggal_lahir_indo_intent);
        warna.setText(warna_intent);

        status_konsumen.setText(status_konsumen_intent);
        alamat.setText(alamat_intent);

        tipe.setText(tipe_intent);

        tvJK.setText(jenis_kelamin_intent);
        tvSK.setText(status_pernikahan_intent);
        tvEmail.setText(email_intent);
        tvTmpLahir.setText(tempat_lahir_intent);

        tvJnsPmblian.setText(jPenjualan_intent);
        tvHargaOtr.setText(harga_otr_intent);
        tvFincoy.setText(fincoy_intent);
        tvTenor.setText(tenor_intent);
        tvDp.setText(dpkons_intent);
        tvAngsuran.setText(angsuran_intent);
        tvTglDeal.setText(tgl_deal_intent);
        tvTglConfirm.setText(tgl_confirm_intent);
        tvTglReceiveFinco.setText(tgl_receive_finco_intent);
        tvTglApprove.setText(tgl_approve_intent);
        tvStsUnit.setText(status_unit_intent);
        tvStatDok.setText(state_dok_intent);
        tvSttsFaktur.setText(stts_faktur_intent);

        // Integer.toString turns the id into text, for example 42 into "42"; passing the int
        // directly would make setText treat it as a string resource id.
        TextIDbukutamu.setText(Integer.toString(id_buku_tamu_intent));

        // Kept in fields rather than locals, and looked up only after setContentView so the ids
        // resolve.
        TextTanggaFolowUp       = (TextView) findViewById(R.id.tanggal_follow_up_main);
        TextJamFolowUp          = (TextView) findViewById(R.id.jam_follow_up_main);
        Stage                   = (TextView) findViewById(R.id.stage);
        TextIdBukuTamuActivity  = (TextView) findViewById(R.id.id_buku_tamu_activity_main);
        TextHasilFollowup       = (TextView) findViewById(R.id.hasil_up_main);
        StatusKosumen           = (TextView) findViewById(R.id.status_konsumen_main);

        // getSupportActionBar returns null when the theme has no action bar, hence the check; the
        // up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // thumbnail(0.5f) shows a half-size version while the full image loads, and
        // DiskCacheStrategy.ALL keeps both source and resized result on disk, so the dialog's
        // later load of the same URL can be served from cache.
        Glide.with(this)
                .load(gambar_intent)
                .thumbnail(0.5f)
                .crossFade()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivPhoto);

        // Each tap builds a new dialog from R.layout.full_images; nothing carries over from one
        // tap to the next.
        ivPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                LayoutInflater li = LayoutInflater.from(context);
                // Inflated without a parent because the dialog becomes its container once setView
                // is called.
                View promptsView = li.inflate(R.layout.full_images, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);

                final ImageView gambar   = (ImageView) promptsView.findViewById(R.id.gambar);

                Glide.with(DealListViewDetail.this)
                        .load(gambar_intent)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(gambar);


                // set dialog message
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("Download",
                                new DialogInterface.OnClickListener() {
                                    // A positive-button click dismisses the dialog in both
                                    // branches. The download starts only from the granted branch,
                                    // so after granting the permission the user opens the image
                                    // again and taps Download.
                                    public void onClick(DialogInterface dialog, int id) {

                                        if (checkPermission()) {

                                            startDownload(gambar_intent);

                                        } else {

                                            requestPermission();

                                        }

                                    }
                                })
                        .setNegativeButton("Close",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // setCancelable(false) blocks the back key and outside
                                        // taps, so this button and Download are the only ways to
                                        // close the dialog.
                                        dialog.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });
    }


    /**
     * Pass-through to initDownload; both take the raw URL string from the gambar extra.
     */
    private void startDownload(String picture) {
        initDownload(picture);
    }

    private void initDownload(String picture) {
        // Creates a HondaKu folder at the external storage root when absent; the request below
        // sets its own destination folder independently.
        File direct = new File(Environment.getExternalStorageDirectory() + "/HondaKu");

        if (!direct.exists()) {
            direct.mkdirs();


        }
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // A null URL fails here in Uri.parse, and DownloadManager.Request throws
        // IllegalArgumentException for any scheme other than http or https.
        Uri downloadUri = Uri.parse(picture);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Allowed over Wi-Fi and mobile data but not while roaming. The notification stays visible
        // after completion. Each download is named after the last path segment of its URL.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverRoaming(false).setTitle("HondaKita")
                .setDescription("Download...")
                .setDestinationInExternalPublicDir("/HondaKita", downloadUri.getLastPathSegment());

        // The id returned by enqueue is not kept. The system service does the transfer after this
        // method returns; for example, a URL whose path ends in /img/photo.jpg is saved as
        // photo.jpg under HondaKita.
        mgr.enqueue(request);
        // Registered only after a download has been queued, so no completion toast can appear
        // before the user starts one; registered once, and released in onDestroy.
        if (!receiverRegistered) {
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; returns true exactly when it is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Asynchronous: the system shows its prompt and this method returns before the user answers.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }




    /**
     * Returning true makes the menu_home items appear in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when no download was queued during this activity's life.
        if (receiverRegistered) {
            unregisterReceiver(onComplete);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        switch (item.getItemId()) {
            // The up arrow behaves like the back key and reports the item as handled.
            case android.R.id.home:
                onBackPressed();
                flag = true;
                break;
            // Opens MainActivity, then lets the superclass see the same item, and the superclass's
            // result is what gets returned.
            case R.id.action_home:
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(in);
                // falls through to the default handling

            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

}
