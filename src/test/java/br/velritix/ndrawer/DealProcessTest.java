/*
 * Opens the deal activity directly for guest id 2 against the test backend, with the two price
 * fields already filled. It then checks three save paths: a credit deal with no tenor is refused
 * on the spinner and changes nothing, a full credit deal is stored and returns to MainActivity,
 * and a cash deal the server rejects stays on screen. Stored values are read back through
 * HomeTest.stored.
 */
package br.velritix.ndrawer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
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
import br.velritix.ndrawer.ui.activity.MainActivity;
import br.velritix.ndrawer.ui.fragment.BukuTamuListViewDetailDeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The deal form as the list detail's Deal button opens it, for guest 2 (Dewi Lestari, Medium).
 */
@RunWith(RobolectricTestRunner.class)
public class DealProcessTest {
    private BukuTamuListViewDetailDeal form;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication());
        form = Robolectric.buildActivity(BukuTamuListViewDetailDeal.class,
                new Intent().putExtra("id_buku_tamu", 2)).setup().get();
        ((EditText) form.findViewById(R.id.et_otr)).setText("22800000");
        ((EditText) form.findViewById(R.id.et_dp)).setText("3000000");
    }

    @Test
    public void creditWithoutTenorIsRefused() throws Exception {
        form.findViewById(R.id.bt_simpan).performClick();
        Spinner tenor = (Spinner) form.findViewById(R.id.sp_tenor);
        // The error text is set on the spinner's selected view, which is a TextView.
        assertEquals("Tenor Belum di Isi", ((TextView) tenor.getSelectedView()).getText().toString());
        // Sleeps and then drains the main looper, giving any request the click might have started
        // time to come back before checking that none did.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        // A status still at Medium shows nothing was written.
        assertEquals("Medium", HomeTest.stored(2).getStatus());
    }

    @Test
    public void validCreditDealIsStoredAndReturnsToMain() {
        ((Spinner) form.findViewById(R.id.sp_tenor)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_fincoy)).setSelection(2);
        ((EditText) form.findViewById(R.id.et_angsuran)).setText("1200000");
        form.findViewById(R.id.bt_simpan).performClick();
        // Waits until the activity starts its next screen, which happens once the save succeeds.
        Backend.await(() -> shadowOf(form).peekNextStartedActivity() != null);

        assertEquals("Data telah diproses", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Deal", HomeTest.stored(2).getStatus());
        assertEquals("12 Bulan", HomeTest.stored(2).getTenor());
        assertEquals("2", HomeTest.stored(2).getjPenjualan());
    }

    @Test
    public void failedCashDealIsShownAndStays() {
        DealerBackend.fail("add_buku_tamu_proses_deal.php", 500);
        ((RadioButton) form.findViewById(R.id.rb_cash)).setChecked(true);
        form.findViewById(R.id.bt_simpan).performClick();
        Backend.await(() -> "Gagal menyimpan data".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.scroll_view).getVisibility());
    }
}
