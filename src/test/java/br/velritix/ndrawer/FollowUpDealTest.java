/*
 * Covers the screens reached from a guest's detail: the follow-up form opened from an open history
 * row, the deal form and the deal detail. Each screen is built with Robolectric from the intent
 * the previous screen started. The successful paths wait for a form to finish. They then check the
 * stored guest through the Retrofit detail endpoint, or hand the form's result back to the detail
 * screen and wait for its reloaded status and history. The failure paths make one endpoint answer
 * 500 through DealerBackend.fail, then check the toast, that dialogs are closed, and that the form
 * stays open.
 */
package br.velritix.ndrawer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.DealerBackend;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiClientBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuDetail;
import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.ui.activity.BukuTamuDealDetailActivity;
import br.velritix.ndrawer.ui.activity.BukuTamuDetailActivity;
import br.velritix.ndrawer.ui.activity.DealActivity;
import br.velritix.ndrawer.ui.activity.FollowUpActivity;

import static br.velritix.ndrawer.GuestDetailTest.openGuest;
import static br.velritix.ndrawer.GuestDetailTest.rows;
import static br.velritix.ndrawer.GuestDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Follow-up of an open activity, the deal form and the deal detail. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpDealTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the guest from the backend with a blocking Retrofit execute(), without going through
     * any screen; body() is null if the response is not successful.
     */
    private static ModelBukuTamu stored(int id) throws Exception {
        return ApiClientBukuTamu.getClient().create(ApiInterfaceBukuTamuDetail.class).important(id).execute().body();
    }

    /**
     * Checks the target class first, so a wrong screen fails with a clear assertion and not later
     * with a cast or missing-view error.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void followUpClosesTheOpenActivity() throws Exception {
        final BukuTamuDetailActivity detail = openGuest(2);
        RecyclerView history = detail.findViewById(R.id.rv_history_activity);
        rows(history, R.id.textStatusFollowup); // lays the rows out
        // Row 1 is guest 2's open activity, the second history row, which is still marked not
        // followed up; tapping its container starts the follow-up form.
        history.getChildAt(1).findViewById(R.id.message_container).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        final FollowUpActivity followUp = start(FollowUpActivity.class, open);
        // The form fills itself from a backend load, and the birth year showing means that load is
        // done.
        Backend.await(() -> text(followUp, R.id.edt_tahun_lahir).equals("1995"));
        ((EditText) followUp.findViewById(R.id.edt_hasil_follow_up)).setText("Tertarik");
        ((EditText) followUp.findViewById(R.id.edt_hasil_follow_up_id)).setText("71");
        followUp.findViewById(R.id.rd_status_konsomen_hot).performClick();
        followUp.findViewById(R.id.btn_simpan).performClick();
        Backend.await(followUp::isFinishing);

        // Robolectric does not pass results back by itself, so the follow-up's result code and
        // intent are handed to the detail screen under the same request intent, which makes it
        // reload.
        shadowOf(detail).receiveResult(open, shadowOf(followUp).getResultCode(), shadowOf(followUp).getResultIntent());
        // After the reload the status must be Hot and both history rows must be followed up.
        Backend.await(() -> text(detail, R.id.tv_status).equals("Hot")
                && rows(detail.findViewById(R.id.rv_history_activity), R.id.textStatusFollowup).equals(Arrays.asList("yes", "yes")));
        assertEquals("Tertarik", rows(detail.findViewById(R.id.rv_history_activity), R.id.textTypeKeterangan).get(1));
    }

    @Test
    public void dealIsPostedAndItsDetailShown() throws Exception {
        BukuTamuDetailActivity detail = openGuest(1);
        detail.findViewById(R.id.btn_deal).performClick();
        final DealActivity deal = start(DealActivity.class, shadowOf(detail).getNextStartedActivity());
        // The deal form fills from guest 1's stored data, with the OTR price grouped by commas.
        Backend.await(() -> text(deal, R.id.edt_nama).equals("Andi Wijaya"));
        assertEquals("Tebet Barat", text(deal, R.id.edt_kelurahan));
        assertEquals("17,500,000", text(deal, R.id.edt_otr));

        EditText dp = deal.findViewById(R.id.edt_dp);
        // Digits are typed one at a time at the cursor instead of through setText, so the field's
        // grouping runs as the user would see it: 15000000 ends up as 15,000,000.
        for (char digit : "15000000".toCharArray()) {
            dp.getText().insert(dp.getSelectionEnd(), String.valueOf(digit));
        }
        assertEquals("15,000,000", dp.getText().toString());
        deal.findViewById(R.id.rb_cash).performClick();
        deal.findViewById(R.id.btn_simpan).performClick();
        Backend.await(deal::isFinishing);

        // On success the deal form starts the deal detail for the same guest id and photo URL.
        Intent shown = shadowOf(deal).getNextStartedActivity();
        assertEquals(BukuTamuDealDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, shown.getIntExtra("id_buku_tamu", 0));
        assertEquals("http://api.example/viso/foto/guest1.jpg", shown.getStringExtra("gambar"));
        // With cash chosen, the stored guest has status Deal and jPenjualan "1", and the down
        // payment is kept in its grouped form.
        ModelBukuTamu andi = stored(1);
        assertEquals("Deal", andi.getStatus());
        assertEquals("1", andi.getjPenjualan());
        assertEquals("15,000,000", andi.getDp());
    }

    @Test
    public void dealDetailShowsTheUnitStatusAndOpensThePhoto() {
        // The deal detail is built straight from an intent here, for guest 4, without going
        // through a list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BukuTamuDealDetailActivity.class)
                .putExtra("id_buku_tamu", 4).putExtra("gambar", "http://api.example/viso/foto/guest4.jpg");
        final BukuTamuDealDetailActivity detail = start(BukuTamuDealDetailActivity.class, intent);
        Backend.await(() -> text(detail, R.id.tv_nama).equals("Siti Aminah"));
        assertEquals("https", DealerBackend.scheme("buku_tamu_detail_view.php"));
        assertEquals("Indent", text(detail, R.id.tv_status_unit));
        assertEquals("Tebet Barat", text(detail, R.id.tv_kel));
        // Tapping the photo opens a dialog that holds the image view.
        detail.findViewById(R.id.img_foto).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gambar));
    }

    @Test
    public void failedDetailLoadsShowAToast() {
        // One failing endpoint serves the loads of all four screens below; each failed load adds
        // exactly one toast, which is why the count goes up from 1 to 4, and any progress dialog
        // must be closed again.
        DealerBackend.fail("buku_tamu_detail_view.php", 500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BukuTamuDetailActivity.class).putExtra("id_buku_tamu", 1);
        final BukuTamuDetailActivity detail = start(BukuTamuDetailActivity.class, intent);
        // The history still fills even though the detail load failed, so the history comes from a
        // different request.
        Backend.await(() -> ShadowToast.shownToastCount() == 1 && !rows(detail.findViewById(R.id.rv_history_activity), R.id.textStatusFollowup).isEmpty());
        detail.findViewById(R.id.btn_deal).performClick();
        start(DealActivity.class, shadowOf(detail).getNextStartedActivity());
        Backend.await(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The same intent is retargeted with setClass, so the follow-up form and the deal detail
        // get the same guest id; after its failed load the follow-up form must disable saving.
        final FollowUpActivity followUp = start(FollowUpActivity.class, intent.setClass(detail, FollowUpActivity.class));
        Backend.await(() -> ShadowToast.shownToastCount() == 3);
        assertFalse(followUp.findViewById(R.id.btn_simpan).isEnabled());
        start(BukuTamuDealDetailActivity.class, intent.setClass(detail, BukuTamuDealDetailActivity.class));
        Backend.await(() -> ShadowToast.shownToastCount() == 4);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Gagal memuat data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDealSaveWithAValidEmailStaysOnTheForm() {
        DealerBackend.fail("buku_tamu_activity_deal.php", 500);
        BukuTamuDetailActivity detail = openGuest(1);
        detail.findViewById(R.id.btn_deal).performClick();
        final DealActivity deal = start(DealActivity.class, shadowOf(detail).getNextStartedActivity());
        Backend.await(() -> text(deal, R.id.edt_nama).equals("Andi Wijaya"));
        ((EditText) deal.findViewById(R.id.edt_email)).setText("Budi.S@mail.dealer-2.co.id");
        deal.findViewById(R.id.rb_cash).performClick();
        deal.findViewById(R.id.btn_simpan).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Gagal menyimpan data", ShadowToast.getTextOfLatestToast());
        assertFalse(deal.isFinishing());
        // A failed save must start no deal detail.
        assertNull(shadowOf(deal).getNextStartedActivity());
    }

    @Test
    public void failedFollowUpSaveStaysOnTheForm() {
        DealerBackend.fail("buku_tamu_add_activity_follow_up.php", 500);
        BukuTamuDetailActivity detail = openGuest(2);
        RecyclerView history = detail.findViewById(R.id.rv_history_activity);
        // Called only for its layout side effect, so that getChildAt(1) exists below.
        rows(history, R.id.textStatusFollowup);
        history.getChildAt(1).findViewById(R.id.message_container).performClick();
        final FollowUpActivity followUp = start(FollowUpActivity.class, shadowOf(detail).getNextStartedActivity());
        Backend.await(() -> text(followUp, R.id.edt_tahun_lahir).equals("1995"));
        ((EditText) followUp.findViewById(R.id.edt_hasil_follow_up)).setText("Tertarik");
        followUp.findViewById(R.id.rd_status_konsomen_cold).performClick();
        followUp.findViewById(R.id.btn_simpan).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Gagal menyimpan data", ShadowToast.getTextOfLatestToast());
        assertFalse(followUp.isFinishing());
    }
}
