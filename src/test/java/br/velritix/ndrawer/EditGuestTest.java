/*
 * Tests the guest edit screen, reached the way a user reaches it. setUp starts the backend and
 * signs in, then opens Home, long-presses guest 2's row and picks Edit from the action mode. It
 * then builds BukuTamuEdit from the intent that Home started. The tests cover a successful save,
 * checked against the stored guest and the detail screen that opens, a failed save, a gallery pick
 * that carries only a content URI, and a blank required field.
 */
package br.velritix.ndrawer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.DealerBackend;
import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.ui.fragment.BukuTamuEdit;
import br.velritix.ndrawer.ui.fragment.BukuTamuListViewDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * BukuTamuEdit opened from Home's action mode for guest 2 (Dewi Lestari).
 */
@RunWith(RobolectricTestRunner.class)
public class EditGuestTest {
    private BukuTamuEdit edit;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication());
        HomeTest.startHome();
        HomeTest.row(false, 2).performLongClick();
        HomeTest.clickMenu("Edit");
        // The Edit item does not open the screen itself but has Home start it, so the intent is
        // read from Home's shadow and replayed into a new activity.
        Intent in = shadowOf(HomeTest.main).getNextStartedActivity();
        edit = Robolectric.buildActivity(BukuTamuEdit.class, in).setup().get();
    }

    private EditText field(int id) {
        return (EditText) edit.findViewById(id);
    }

    @Test
    public void simpanStoresTheChangeAndShowsTheAnswer() {
        // The form shows the date as day/month/year while the backend keeps year-month-day (see
        // the stored value checked below), so this shows the date is converted when the form
        // loads.
        assertEquals("07/03/1995", field(R.id.input_tanggal_lahir).getText().toString());
        field(R.id.input_nama).setText("Dewi Lestari Putri");
        field(R.id.input_tanggal_lahir).setText("08/04/1996");
        edit.findViewById(R.id.button_simpan).performClick();
        // The save finishes asynchronously, and the screen finishing is the sign that it is done.
        Backend.await(() -> edit.isFinishing());

        assertEquals("Dewi Lestari Putri", HomeTest.stored(2).getNama());
        assertEquals("1996-04-08", HomeTest.stored(2).getTgl_lahir());
        // On success the edit screen starts the detail screen; building that screen shows the
        // saved data rendered back, with the date spelled out as day, month name and year.
        Intent in = shadowOf(edit).getNextStartedActivity();
        BukuTamuListViewDetail detail = Robolectric.buildActivity(BukuTamuListViewDetail.class, in).setup().get();
        assertEquals("Dewi Lestari Putri", ((TextView) detail.findViewById(R.id.nama)).getText().toString());
        assertEquals("08 April 1996", ((TextView) detail.findViewById(R.id.tanggal_lahir)).getText().toString());
        assertEquals("Canvasing", ((TextView) detail.findViewById(R.id.sumber_pembelian)).getText().toString());
        // Asserts that the update endpoint was reached over https.
        assertEquals("https", DealerBackend.scheme("update_buku_tamu_with_foto.php"));
    }

    @Test
    public void failedSaveRestoresTheForm() {
        // Makes the update endpoint answer 500, so the save must fail.
        DealerBackend.fail("update_buku_tamu_with_foto.php", 500);
        edit.findViewById(R.id.button_simpan).performClick();
        // The scroll view becoming visible again marks the end of the failed save; the progress
        // bar must then be gone and the screen must still be open.
        Backend.await(() -> edit.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        assertEquals("Gagal menyimpan data", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, edit.findViewById(R.id.progressBar).getVisibility());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void galleryPickWithoutAFilePathIsRefused() {
        // The content URI has no file behind it, so the screen cannot get a file path for the
        // picked photo and must refuse it with a toast.
        edit.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("Foto tidak dapat dipakai", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyRequiredFieldShowsErrorAndSendsNothing() throws Exception {
        // A single space must count as empty, so the check ignores whitespace.
        field(R.id.input_alamat).setText(" ");
        edit.findViewById(R.id.button_simpan).performClick();
        assertEquals("Alamat Belum di Isi", field(R.id.input_alamat).getError().toString());
        // Nothing here can be awaited, so the test sleeps briefly and drains the main looper to
        // let any wrongly sent save start an activity or change the stored address before it
        // checks that neither happened.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Jl. Casablanca No. 5", HomeTest.stored(2).getAlamat());
    }
}
