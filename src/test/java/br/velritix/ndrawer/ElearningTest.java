/*
 * Opens drawer position 13 in MainActivity and waits until the fragment's slide pager and its info
 * list have both loaded from the backend. It then follows one slide and the info row into their
 * detail screens and checks their texts. It waits for the inline image in the body to be loaded.
 * Last, it starts the image download on each detail screen and reads back the file name queued
 * with the platform DownloadManager. Robolectric's table of standard directories is patched for
 * the downloads and restored in a finally block, so later tests see the original table.
 */
package br.velritix.ndrawer;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.ui.activity.MainActivity;
import br.velritix.ndrawer.ui.fragment.ElearningDetail;
import br.velritix.ndrawer.ui.fragment.InfoDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawer position 13 (Selling Knowledge, category 1): seed items "Job Desc. Salesman" (with an
 * image in its body) and "Teknik Closing", and info "Target Penjualan Bulan Ini".
 */
@RunWith(RobolectricTestRunner.class)
public class ElearningTest {

    /**
     * Assumes the view under root with this id is a TextView; a missing id throws
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the screen's image, then Download; gives the file name the download is queued under. */
    private static String download(Activity screen) {
        // The tap only opens a confirm dialog; its positive button is what queues the download.
        screen.findViewById(R.id.gambar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the button run before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager mgr = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // getRequestCount() - 1 picks the newest request, so the second download() call reads its
        // own request and not the first one.
        DownloadManager.Request request = shadowOf(mgr).getRequest(shadowOf(mgr).getRequestCount() - 1);
        return shadowOf(request).getDestination().getLastPathSegment();
    }

    @Test
    public void categoryShowsItsSlidesAndInfoWhichOpenTheirDetails() {
        Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment change is committed asynchronously, so the looper must idle before
        // findFragmentById sees the new fragment.
        main.onItemClick(13);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        final ViewPager pager = (ViewPager) shown.getView().findViewById(R.id.view_pager);
        final ListView infos = (ListView) shown.getView().findViewById(R.id.list_info);
        // The pager and the info list load separately, so the wait covers both before any count is
        // read.
        Backend.await(() -> pager.getAdapter() != null && infos.getCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, infos.getCount());

        // The first slide: its title, and a tap on its image opens the item.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 400);
        View slide = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.judul_header).equals("Job Desc. Salesman")) {
                slide = pager.getChildAt(i);
            }
        }
        // If no child had that title, slide is still null and this line throws.
        slide.findViewById(R.id.im_slider).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ElearningDetail.class.getName(), opened.getComponent().getClassName());
        ElearningDetail detail = Robolectric.buildActivity(ElearningDetail.class, opened).setup().get();
        assertEquals("Job Desc. Salesman", text(detail.getWindow().getDecorView(), R.id.judul_info));
        assertEquals("Admin Dealer", text(detail.getWindow().getDecorView(), R.id.user_name));
        assertEquals("Kamis, 2024-05-02", text(detail.getWindow().getDecorView(), R.id.hari_tanggal_jam));
        final TextView isi = (TextView) detail.findViewById(R.id.isi);
        assertTrue(isi.getText().toString().contains("Salesman menyambut tamu"));
        // The body's image: the stand-in serves 64 px squares (the placeholder is 96 px wide).
        final ImageSpan image = ((Spanned) isi.getText()).getSpans(0, isi.length(), ImageSpan.class)[0];
        Backend.await(() -> image.getDrawable().getBounds().width() == 64);

        // The info row opens its detail.
        assertEquals("Target Penjualan Bulan Ini", text(infos.getAdapter().getView(0, null, infos), R.id.judul_info));
        // Passing a null view and id 0 still runs the list's click listener for position 0.
        infos.performItemClick(null, 0, 0);
        opened = shadowOf(main).getNextStartedActivity();
        InfoDetail info = Robolectric.buildActivity(InfoDetail.class, opened).setup().get();
        assertEquals("Target Penjualan Bulan Ini", text(info.getWindow().getDecorView(), R.id.judul_info));
        assertEquals("2024-05-01", text(info.getWindow().getDecorView(), R.id.tgl_info));
        assertEquals("Target cabang: 120 unit.", text(info.getWindow().getDecorView(), R.id.isi_info).trim());

        // Each image downloads under its own name. (SDK 35's Request takes only the standard
        // folders; the app targets 28, whose legacy storage takes "/HondaKita".)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // STANDARD_DIRECTORIES is read by reflection as a static array, and its first entry is
        // overwritten in place so the request accepts the app's folder; the finally block puts the
        // old entry back even if an assertion fails.
        String[] standard = ReflectionHelpers.getStaticField(Environment.class, "STANDARD_DIRECTORIES");
        String kept = standard[0];
        standard[0] = "/HondaKita";
        try {
            // The two screens queue different file names, which shows each one downloads its own
            // image.
            assertEquals("selling1.jpg", download(detail));
            assertEquals("target.jpg", download(info));
        } finally {
            standard[0] = kept;
        }
    }
}
