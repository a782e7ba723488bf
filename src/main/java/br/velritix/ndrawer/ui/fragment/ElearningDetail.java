/*
 * Shows one e-learning entry. onCreate reads the title, author name, day, date, HTML body and
 * image URL from the launching Intent. It renders the body with Html.fromHtml and a URLImageParser
 * for inline images, and loads the header image with Glide. Tapping the image opens a dialog with
 * a larger copy and a Download button, which either queues the URL with DownloadManager or
 * requests storage-write permission. A completion receiver is registered when the first download
 * is queued and unregistered in onDestroy, kept paired by receiverRegistered.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.helper.URLImageParser;
import br.velritix.ndrawer.html.HtmlTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class ElearningDetail extends AppCompatActivity {
    private Context mContext;

    /**
     * Its only action is a long toast, and it hears nothing until initDownload registers it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(ctxt, "Download Behasil", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Guards both register and unregister, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    boolean receiverRegistered;

    public static final String MESSAGE_PROGRESS = "message_progress";

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Holds the activity for the anonymous listeners below, where this means the listener.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.elearning_detail);

        final Intent intent = getIntent();
        // Absent extras come back as null; TextView.setText shows null as empty text.
        String isi_intent   = intent.getStringExtra("isi");
        String judul_intent = intent.getStringExtra("judul");
        String user_name_intent = intent.getStringExtra("user_name");
        String tanggal_intent = intent.getStringExtra("tanggal");
        final String gambar_intent = intent.getStringExtra("gambar");
        String hari_intent = intent.getStringExtra("hari");
        // String concatenation turns a missing extra into the text null, so if both are absent the
        // view reads "null, null".
        String hari_jam_tanggal = hari_intent + ", "+ tanggal_intent;

        HtmlTextView isi = (HtmlTextView) findViewById(R.id.isi);
        TextView tanggal = (TextView) findViewById(R.id.hari_tanggal_jam);
        TextView user_name = (TextView) findViewById(R.id.user_name);

        TextView judul = (TextView) findViewById(R.id.judul_info);
        // Final so the listener can capture it. Inside onClick, a local of the same name for the
        // dialog image shadows it.
        final ImageView gambar   = (ImageView) findViewById(R.id.gambar);

        // Attaching the listener before the image loads is harmless, because the click reads the
        // URL rather than the loaded picture.
        gambar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.full_images, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);

                final ImageView gambar   = (ImageView) promptsView.findViewById(R.id.gambar);

                Glide.with(ElearningDetail.this)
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
                                    // A positive-button click dismisses the dialog either way.
                                    // Only the granted branch queues the download, so after
                                    // granting the permission the user reopens the image and taps
                                    // Download.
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
                                        // taps, leaving this button and Download as the only ways
                                        // to close the dialog.
                                        dialog.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });

        // DiskCacheStrategy.ALL caches source and resized image, so the dialog's load of the same
        // URL can come from disk; thumbnail(0.5f) shows a half-size copy first.
        Glide.with(ElearningDetail.this)
                .load(gambar_intent)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gambar);

        // Clears any color filter on the image view so the picture shows in its own colours.
        gambar.setColorFilter(null);

        // URLImageParser gets the target view and this activity and supplies drawables for img
        // tags; the null tag handler leaves unknown tags without custom handling.
        isi.setText(Html.fromHtml(isi_intent,
                new URLImageParser(isi, this), null));
        user_name.setText(user_name_intent);
        tanggal.setText(hari_jam_tanggal);
        judul.setText(judul_intent);

        // Null when the theme has no action bar; the up arrow enabled here arrives as
        // android.R.id.home.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void startDownload(String picture) {
        initDownload(picture);
    }

    private void initDownload(String picture) {
        // Creates a HondaKu folder at the storage root when absent; the request sets its own
        // destination separately.
        File direct = new File(Environment.getExternalStorageDirectory() + "/HondaKu");

        if (!direct.exists()) {
            direct.mkdirs();


        }
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // A null URL fails in Uri.parse, and Request throws IllegalArgumentException for schemes
        // other than http or https.
        Uri downloadUri = Uri.parse(picture);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Wi-Fi or mobile data, never while roaming. Each download is named after the last path
        // segment of its URL, in a public folder.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverRoaming(false).setTitle("HondaKita")
                .setDescription("Download...")
                .setDestinationInExternalPublicDir("/HondaKita", downloadUri.getLastPathSegment());

        // The returned download id is not kept; the system performs the transfer after this method
        // returns.
        mgr.enqueue(request);
        // Registered once, when the first download is queued, and released in onDestroy. The
        // toast fires for any completion broadcast that passes the filter.
        if (!receiverRegistered) {
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    /**
     * Returns true exactly when WRITE_EXTERNAL_STORAGE is granted.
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
     * Returns at once; the user answers the system prompt later.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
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
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes this screen with finish() rather than navigating to a parent activity.
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
