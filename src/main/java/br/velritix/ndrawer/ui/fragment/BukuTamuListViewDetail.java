/*
 * Shows one guest book entry entirely from the extras of the Intent that opened it, with no
 * network call. onCreate copies each string extra into its TextView, loads the photo with Glide
 * and wires two clicks. A tap on the photo loads the same URL into a dialog. Deal starts
 * BukuTamuListViewDetailDeal with only the entry's id, the one value this screen keeps in a field.
 */
package br.velritix.ndrawer.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.velritix.ndrawer.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Read-only detail screen for one guest book entry, shown from the extras of the launching
 * Intent (AdapterRz, BukuTamuEdit). Deal opens the deal form for this guest.
 */
public class BukuTamuListViewDetail extends AppCompatActivity {

    /**
     * The Activity itself, held in a final field so the anonymous listeners can inflate views and
     * build the dialog with it.
     */
    final Context context = this;
    int id_nya_buku_tamu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buku_tamu_list_view_detail);

        final Intent intent = getIntent();
        // Read as an int extra. When the extra is missing or was put as another type, getIntExtra
        // returns 0, and both the shown id and the id sent to Deal become 0.
        id_nya_buku_tamu = intent.getIntExtra("id_buku_tamu", 0);
        // This URL is loaded twice: once into the page and again into the dialog.
        final String gambar_intent = intent.getStringExtra("gambar");

        TextView nama = (TextView) findViewById(R.id.nama);
        TextView telp = (TextView) findViewById(R.id.telp);
        TextView no_ktp = (TextView) findViewById(R.id.tv_no_ktp);
        TextView tempat_lahir = (TextView) findViewById(R.id.tv_tempat_lahir);
        TextView tanggal_lahir = (TextView) findViewById(R.id.tanggal_lahir);
        TextView jenis_kelamin = (TextView) findViewById(R.id.jenis_kelamin);
        TextView status_pernikahan = (TextView) findViewById(R.id.status_pernikahan);
        TextView status_konsumen = (TextView) findViewById(R.id.tv_status);
        TextView tipe = (TextView) findViewById(R.id.tipe);
        TextView warna = (TextView) findViewById(R.id.warna);
        TextView email = (TextView) findViewById(R.id.tv_email);
        TextView alamat = (TextView) findViewById(R.id.alamat);
        TextView sumber_pembelian = (TextView) findViewById(R.id.sumber_pembelian);
        TextView tanggal_input = (TextView) findViewById(R.id.tanggal_input);
        TextView TextIDbukutamu = (TextView) findViewById(R.id.id_buku_tamu);
        ImageView ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        Button buttonDeal = (Button) findViewById(R.id.deal);

        // A missing extra gives null, which setText shows as an empty field.
        nama.setText(intent.getStringExtra("nama"));
        telp.setText(intent.getStringExtra("telp"));
        no_ktp.setText(intent.getStringExtra("no_ktp"));
        tempat_lahir.setText(intent.getStringExtra("tempat_lahir"));
        // The birth date is shown as the sender formatted it for reading.
        tanggal_lahir.setText(intent.getStringExtra("tanggal_lahir_indo"));
        jenis_kelamin.setText(intent.getStringExtra("jenis_kelamin"));
        status_pernikahan.setText(intent.getStringExtra("status_pernikahan"));
        status_konsumen.setText(intent.getStringExtra("status_konsumen"));
        tipe.setText(intent.getStringExtra("tipe"));
        warna.setText(intent.getStringExtra("warna"));
        email.setText(intent.getStringExtra("email"));
        alamat.setText(intent.getStringExtra("alamat"));
        sumber_pembelian.setText(intent.getStringExtra("sumber_pembelian"));
        tanggal_input.setText(intent.getStringExtra("tanggal_input"));
        // Integer.toString is needed because setText(int) would treat the number as a string
        // resource id.
        TextIDbukutamu.setText(Integer.toString(id_nya_buku_tamu));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // thumbnail(0.5f) shows a copy at half size while the full image loads, and crossFade
        // fades between the two. The ALL disk cache lets the dialog reuse the file already
        // fetched.
        Glide.with(this)
                .load(gambar_intent)
                .thumbnail(0.5f)
                .crossFade()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivPhoto);

        // Tapping the photo shows it larger in a dialog.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with a null parent because the dialog supplies the parent for this
                // view.
                View promptsView = LayoutInflater.from(context).inflate(R.layout.full_images, null);
                ImageView gambar = (ImageView) promptsView.findViewById(R.id.gambar);
                Glide.with(BukuTamuListViewDetail.this)
                        .load(gambar_intent)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(gambar);
                // A new dialog is built on every tap. Close only cancels it and leaves the photo
                // on the page as it is.
                new AlertDialog.Builder(context)
                        .setView(promptsView)
                        .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        buttonDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, BukuTamuListViewDetailDeal.class);
                // Only the id travels to the deal form; no other guest field is passed on.
                in.putExtra("id_buku_tamu", id_nya_buku_tamu);
                startActivity(in);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back and returns to whichever screen opened this one.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
