/*
 * Tests the guest detail screen and the tracking timeline against the seeded backend. It also
 * holds static helpers that the follow-up and deal tests import. openGuest builds the detail for a
 * guest id and waits until both the header name and the activity history have loaded. rows lays
 * out a RecyclerView at a fixed 480 by 4000 and reads one text view from every child, and warning
 * reads the message of the latest dialog. The add-activity tests set the date as an offset from
 * today, so they pass whatever day they run.
 */
package br.velritix.ndrawer;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.DealerBackend;
import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.timelineview.sample.TimeLineActivity;
import br.velritix.ndrawer.ui.activity.BukuTamuDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guest detail (seed guests 1 Andi: one closed activity; 2 Dewi: one closed and one open) and
 * the tracking timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestDetailTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * The photo URL is built as guest plus id plus .jpg, the same form the deal tests check. The
     * wait covers both the name and the history, because these load through separate requests.
     */
    static BukuTamuDetailActivity openGuest(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BukuTamuDetailActivity.class)
                .putExtra("id_buku_tamu", id).putExtra("gambar", "http://api.example/viso/foto/guest" + id + ".jpg");
        final BukuTamuDetailActivity detail = Robolectric.buildActivity(BukuTamuDetailActivity.class, intent).setup().get();
        Backend.await(() -> text(detail, R.id.tv_name).length() > 0 && !rows(detail.findViewById(R.id.rv_history_activity), R.id.textStatusFollowup).isEmpty());
        return detail;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The given text of each shown row of a list. */
    static List<String> rows(View view, int id) {
        // Nothing lays the list out in the test, and without measure and layout the RecyclerView
        // makes no children. The 4000 px height lets every seeded row fit; rows below that would
        // be left out of the result.
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must hold a TextView with this id, or this throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static String warning() {
        // Assumes the latest dialog is an alert that uses the platform message view; otherwise
        // findViewById returns null and this throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void detailShowsTheGuestAndHisHistory() {
        BukuTamuDetailActivity detail = openGuest(2);
        assertEquals("Dewi Lestari", text(detail, R.id.tv_name));
        assertEquals("Medium", text(detail, R.id.tv_status));
        assertEquals("Setiabudi", text(detail, R.id.tv_kec));
        assertEquals(Arrays.asList("yes", "no"), rows(detail.findViewById(R.id.rv_history_activity), R.id.textStatusFollowup));
    }

    /**
     * Opens the add dialog and enters today plus days as dd/MM/yyyy, so days = -1 gives
     * yesterday's date, which the screen must reject. The time is fixed at 10:30 and the channel
     * at SMS, and then the form is saved.
     */
    private Dialog addActivity(BukuTamuDetailActivity detail, int days) {
        detail.findViewById(R.id.btn_add_activity).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add carries over month and year ends, so an offset on the last or first day of
        // a month still gives a valid date.
        day.add(Calendar.DAY_OF_MONTH, days);
        ((EditText) form.findViewById(R.id.tanggal_follow_up)).setText(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()));
        ((EditText) form.findViewById(R.id.jam_follow_up)).setText("10:30");
        form.findViewById(R.id.radio_sms).performClick();
        form.findViewById(R.id.button_simpan).performClick();
        return form;
    }

    @Test
    public void addActivityStoresAnOpenActivity() {
        final BukuTamuDetailActivity detail = openGuest(1);
        addActivity(detail, 1);
        // Waits for the history to grow to two rows; the new row must be open and its stage must
        // be SMS.
        Backend.await(() -> rows(detail.findViewById(R.id.rv_history_activity), R.id.textStage).size() == 2);
        assertEquals(Arrays.asList("yes", "no"), rows(detail.findViewById(R.id.rv_history_activity), R.id.textStatusFollowup));
        assertEquals("SMS", rows(detail.findViewById(R.id.rv_history_activity), R.id.textStage).get(1));
    }

    @Test
    public void pastDateShowsTheWarning() {
        BukuTamuDetailActivity detail = openGuest(1);
        final Dialog form = addActivity(detail, -1);
        // Right after saving, the latest dialog is the progress dialog, so the wait is for a later
        // dialog that has a message view, which is the warning and not the form or the progress
        // dialog.
        final Dialog progress = ShadowDialog.getLatestDialog();
        Backend.await(() -> ShadowDialog.getLatestDialog() != progress && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("Tanggal dan jam activity, tidak boleh lebih kecil dari tanggal hari ini !", warning());
        assertTrue(form.isShowing());
    }

    @Test
    public void failedAddOrReloadShowsAToast() {
        final BukuTamuDetailActivity detail = openGuest(1);
        // Both endpoints fail from here on: the add fails first, then onRefresh checks a failed
        // reload. The add form must stay open so it can be tried again.
        DealerBackend.fail("buku_tamu_add_activity.php", 500);
        DealerBackend.fail("buku_tamu_activity_history_view.php", 500);
        Dialog form = addActivity(detail, 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        Backend.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Gagal menyimpan data", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertTrue(form.isShowing());
        detail.onRefresh();
        Backend.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Gagal memuat data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openFollowUpBlocksAddAndDeal() {
        BukuTamuDetailActivity detail = openGuest(2);
        // Guest 2 still has an open activity, so Deal and Add activity must both show this same
        // warning and start nothing.
        String open = "Masih ada yang activity yang belum difollow up, Silahkan lakukan follow up terlebih dahulu";
        detail.findViewById(R.id.btn_deal).performClick();
        assertEquals(open, warning());
        detail.findViewById(R.id.btn_add_activity).performClick();
        assertEquals(open, warning());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void timelineListsTheGuestsActivities() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeLineActivity.class)
                .putExtra("nama", "Dewi Lestari").putExtra("id_buku_tamu", 2);
        final TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class, intent).setup().get();
        // Guest 2 has three timeline entries. The title shows the name extra in upper case, and
        // the last entry is the activity still waiting for follow-up.
        Backend.await(() -> rows(timeline.findViewById(R.id.recyclerView), R.id.text_timeline_st).size() == 3);
        assertEquals("DEWI LESTARI", timeline.getTitle().toString());
        assertEquals(Arrays.asList("Baru", "Medium", "Belum Follow Up"), rows(timeline.findViewById(R.id.recyclerView), R.id.text_timeline_st));
        assertEquals("Telp: menunggu follow up", rows(timeline.findViewById(R.id.recyclerView), R.id.text_timeline_title).get(2));
    }
}
