/*
 * Shows one news item. onCreate reads the title, date, HTML body and image URL from the launching
 * Intent. It loads the image with Glide and renders the body through Html.fromHtml with a
 * URLImageParser for inline images. Tapping the image opens a dialog with a larger copy and a
 * Download button, which either queues the URL with DownloadManager or requests storage-write
 * permission. The first queued download registers a completion receiver, and onDestroy unregisters
 * it, with receiverRegistered keeping the two calls paired.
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

public class InfoDetail extends AppCompatActivity {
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
     * Guards register and unregister alike, since unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    boolean receiverRegistered;

    public static final String MESSAGE_PROGRESS = "message_progress";

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * The activity as a Context for the anonymous listeners, where this means the listener.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.info_detail);

        final Intent intent = getIntent();
        // Missing extras arrive as null; TextView.setText shows null as empty text.
        String judul_info_intent   = intent.getStringExtra("judul_info");
        String isi_info_intent = intent.getStringExtra("isi_info");
        String tgl_info_intent = intent.getStringExtra("tgl_info");
        // Final so the click listener and the dialog callback can capture it; the inline image,
        // dialog image and download all use this URL.
        final String gambar_intent = intent.getStringExtra("gambar");

        HtmlTextView isi_info = (HtmlTextView) findViewById(R.id.isi_info);
        TextView judul_info = (TextView) findViewById(R.id.judul_info);
        TextView tgl_info = (TextView) findViewById(R.id.tgl_info);
        final ImageView gambar   = (ImageView) findViewById(R.id.gambar);

        // thumbnail(0.5f) shows a half-size copy first; DiskCacheStrategy.ALL caches source and
        // resized image, so the dialog's load of the same URL can be served from disk.
        Glide.with(InfoDetail.this)
                .load(gambar_intent)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gambar);

        // Clears any color filter on the image view so the picture shows in its own colours.
        gambar.setColorFilter(null);

        // URLImageParser receives the target view and this activity and supplies drawables for img
        // tags; the null tag handler gives unknown tags no custom handling.
        isi_info.setText(Html.fromHtml(isi_info_intent,
                new URLImageParser(isi_info, this), null));
        judul_info.setText(judul_info_intent);
        tgl_info.setText(tgl_info_intent);

        // Null when the theme has no action bar; the up arrow it enables arrives as
        // android.R.id.home.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Each tap inflates R.layout.full_images into a new dialog; nothing carries over between
        // taps.
        gambar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.full_images, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);

                // Shadows the outer gambar inside onClick and refers only to the dialog's image
                // view.
                final ImageView gambar   = (ImageView) promptsView.findViewById(R.id.gambar);

                Glide.with(InfoDetail.this)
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
                                    // The dialog closes after this click in both branches. Only
                                    // the granted branch queues the download, so after granting
                                    // the permission the user reopens the image and taps Download.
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
                                        // With setCancelable(false), back and outside taps do
                                        // nothing, so this button and Download are the only ways
                                        // out.
                                        dialog.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });

    }

    private void startDownload(String picture) {
        initDownload(picture);
    }

    private void initDownload(String picture) {
        // Creates a HondaKu folder at the storage root when absent; the request's destination is
        // set separately.
        File direct = new File(Environment.getExternalStorageDirectory() + "/HondaKu");

        if (!direct.exists()) {
            direct.mkdirs();


        }
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // A null URL fails here in Uri.parse, and Request throws IllegalArgumentException for
        // schemes other than http or https.
        Uri downloadUri = Uri.parse(picture);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Wi-Fi or mobile data, never roaming. Each download is named after its URL's last segment.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverRoaming(false).setTitle("HondaKita")
                .setDescription("Download...")
                .setDestinationInExternalPublicDir("/HondaKita", downloadUri.getLastPathSegment());

        // The returned id is not kept; the system carries out the transfer after this method
        // returns.
        mgr.enqueue(request);
        // Registered once, after the first queuing, and released in onDestroy. Any completion
        // broadcast that passes the filter triggers the toast.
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
     * Returns immediately; the user answers the system prompt later.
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
