/*
 * Drives the guest form through MainActivity under Robolectric against a local test backend; setUp
 * signs in, opens the drawer's item 2 and keeps the shown fragment's view. The helpers fill
 * fields, run the lookup activity that a field starts and feed its result back to MainActivity,
 * and tap rows in selection dialogs. The tests read a saved record back from the backend and also
 * cover validation, recovery from a failed save, lookup filtering, the dialog tick on recycled
 * rows, and the route a permission answer takes.
 */
package br.velritix.ndrawer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.model.ModelMany2One;
import br.velritix.ndrawer.model.ModelSelection;
import br.velritix.ndrawer.network.ApiClientBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuDetail;
import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.ui.activity.BukuTamuDetailActivity;
import br.velritix.ndrawer.ui.activity.MainActivity;
import br.velritix.ndrawer.ui.activity.SearchActivityMany2one;
import backend.DealerBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The new guest form (drawer position 2), its lookup screen and its selection dialogs. */
@RunWith(RobolectricTestRunner.class)
public class BukuTamuFormTest {
    private MainActivity main;
    private View form;

    @Before
    public void setUp() {
        // The backend runs and the session exists before MainActivity is built, so whatever the
        // activity reads at creation is already in place.
        Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.listDrawer);
        // Builds the row view through the drawer adapter and clicks it, passing 2 as both position
        // and id.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        // Drains queued main-looper work so the fragment transaction started by the click has
        // finished before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        form = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private EditText field(int id) {
        return (EditText) form.findViewById(id);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add((String) list.getItemAtPosition(i));
        }
        return names;
    }

    /** Runs the lookup the field opens against the backend and taps the row called name. */
    private SearchActivityMany2one lookup(Intent request, String name) {
        SearchActivityMany2one search = Robolectric.buildActivity(SearchActivityMany2one.class, request).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.lv_many2one);
        // Waits for the backend's asynchronous answer to fill the list before searching it.
        Backend.await(() -> list.getCount() > 0);
        // indexOf returns -1 for a name that is not in the list.
        int position = names(list).indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return search;
    }

    private void pick(int id, String name) {
        field(id).performClick();
        // The click only records the started Intent; it is replayed here in a separately built
        // lookup activity.
        Intent request = shadowOf(main).getNextStartedActivity();
        SearchActivityMany2one search = lookup(request, name);
        // Hands the lookup's result code and Intent back to MainActivity as if the lookup had
        // returned, which is how the form field gets its value.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private ListView dialog(int id) {
        field(id).performClick();
        // Takes the most recently shown dialog, so this must come right after the click that
        // opened it.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
    }

    private void choose(int id, String view) {
        ListView list = dialog(id);
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks every row whose view text matches, not only the first one.
            if (((ModelSelection) list.getItemAtPosition(i)).getView().equals(view)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
    }

    private void fill(String email) {
        field(R.id.input_nama).setText("Tono Prasetyo");
        field(R.id.input_no_telp).setText("081299990000");
        field(R.id.input_alamat).setText("Jl. Setiabudi No. 1");
        field(R.id.input_email).setText(email);
        // Order matters: the kecamatan is picked under the kabupaten just chosen, and choosing a
        // new kabupaten clears it.
        pick(R.id.input_kabupaten, "Kota Jakarta Selatan");
        pick(R.id.input_kecamatan, "Setiabudi");
        pick(R.id.input_tipe, "Vario 125");
        choose(R.id.edt_tanggal_lahir, "05");
        choose(R.id.edt_bulan_lahir, "Maret");
        field(R.id.edt_tahun_lahir).setText("1990");
        choose(R.id.edt_sumber_pembelian, "Flyer");
        ((RadioButton) form.findViewById(R.id.radio_status_konsomen_hot)).setChecked(true);
    }

    private static ModelBukuTamu stored(int id) {
        try {
            // Reads the saved guest synchronously with execute, and turns any error into a test
            // failure.
            return ApiClientBukuTamu.getClient().create(ApiInterfaceBukuTamuDetail.class).important(id).execute().body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void simpanStoresTheGuestAndOpensItsDetail() {
        fill("tono@mail.example");
        form.findViewById(R.id.button_simpan).performClick();
        Backend.await(main::isFinishing);

        assertEquals("Data berhasil disimpan", ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BukuTamuDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The new record's id arrives in the detail Intent; a missing extra would give 0.
        ModelBukuTamu guest = stored(detail.getIntExtra("id_buku_tamu", 0));
        assertEquals("Tono Prasetyo", guest.getNama());
        assertEquals("Setiabudi", guest.getNama_kec());
        // The type is stored as the lookup row's code, not its shown name, and the birth fields
        // "05", "Maret" and "1990" are stored as 1990-03-05.
        assertEquals("VARIO125", guest.getType());
        assertEquals("1990-03-05", guest.getTgl_lahir());
        assertEquals("Flyer", guest.getSumber_pembelian());
        assertEquals("Hot", guest.getStatus());
        assertEquals("https", DealerBackend.scheme("add_buku_tamu_with_foto.php"));
    }

    @Test
    public void failedSaveOfAValidEmailRestoresTheForm() {
        // Makes the backend answer the save endpoint with HTTP 500.
        DealerBackend.fail("add_buku_tamu_with_foto.php", 500);
        // The address has a capital letter, dots and a hyphenated host; it must pass validation so
        // that the failure comes from the server.
        fill("Budi.S@mail.dealer-2.co.id");
        form.findViewById(R.id.button_simpan).performClick();
        Backend.await(() -> form.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        assertEquals("Gagal menyimpan data", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void galleryPickWithoutAFilePathIsRefused() {
        // Calls onActivityResult directly with request code 1 and a content Uri, without going
        // through a gallery.
        main.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(1, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("Foto tidak dapat dipakai", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidOrMissingFieldsSendNothing() {
        // "tono@" has no domain, so the email field gets an error and nothing is sent.
        fill("tono@");
        form.findViewById(R.id.button_simpan).performClick();
        assertEquals("Email Tidak Valid", field(R.id.input_email).getError().toString());

        // A new kabupaten clears the kecamatan chosen under the old one.
        field(R.id.input_email).setText("");
        pick(R.id.input_kabupaten, "Kota Bandung");
        assertEquals("", field(R.id.input_kecamatan).getText().toString());
        form.findViewById(R.id.button_simpan).performClick();
        assertEquals("Kecamatan Belum di Isi", field(R.id.input_kecamatan).getError().toString());
        // A hidden progress bar and an activity that is not finishing show that no save was
        // started.
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void kecamatanLookupListsOnlyTheChosenKabupatens() {
        pick(R.id.input_kabupaten, "Kota Jakarta Selatan");
        field(R.id.input_kecamatan).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals("kecamatan", request.getStringExtra("master"));
        // The chosen kabupaten's code goes to the lookup as id_many2one, and master names the list
        // to load.
        assertEquals("3171", request.getStringExtra("id_many2one"));

        SearchActivityMany2one search = Robolectric.buildActivity(SearchActivityMany2one.class, request).setup().get();
        ListView list = (ListView) search.findViewById(R.id.lv_many2one);
        Backend.await(() -> list.getCount() > 0);
        assertEquals(Arrays.asList("Tebet", "Setiabudi"), names(list));
        ((EditText) search.findViewById(R.id.edt_search_many2one)).setText("setia");
        // "setia" matching a row that starts with a capital letter shows the filter ignores case.
        assertEquals(Arrays.asList("Setiabudi"), names(list));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The lookup returns result code 12 and echoes the id of the requesting field under
        // "component".
        assertEquals(12, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(R.id.input_kecamatan, result.getIntExtra("component", 0));
        assertEquals("317102", ((ModelMany2One) result.getParcelableExtra("object")).getKode());
        assertEquals(true, search.isFinishing());
    }

    @Test
    public void selectionDialogTicksTheCurrentValue() {
        choose(R.id.edt_tanggal_lahir, "05");
        assertEquals("05", field(R.id.edt_tanggal_lahir).getText().toString());
        // Choosing a value closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ListView list = dialog(R.id.edt_tanggal_lahir);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(4, null, list);
        assertNotNull(tick(row));
        // A recycled row shows the tick only when its own value is the current one.
        assertNull(tick(adapter.getView(0, row, list)));
        // The reverse case: a view built for row 1 and recycled into row 4 gains the tick.
        assertNotNull(tick(adapter.getView(4, adapter.getView(1, null, list), list)));
    }

    @Test
    public void photoPermissionAnswerReachesTheForm() {
        form.findViewById(R.id.foto).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Grants all three requested permissions through MainActivity; the toast appears only if
        // the activity passes the answer on to the form.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissions granted.", ShadowToast.getTextOfLatestToast());
    }

    private static Object tick(View row) {
        // A null drawable means the row shows no tick.
        return ((ImageView) row.findViewById(R.id.img_selected)).getDrawable();
    }
}
