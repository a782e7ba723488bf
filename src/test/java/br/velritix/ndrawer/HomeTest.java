/*
 * Drives MainActivity's Home screen under Robolectric against the test backend and checks its two
 * tabs: guests and deals. It covers listing, search filtering, star toggling, long-press action
 * mode edit and delete, and opening detail screens. Every test calls startHome first, because the
 * static helpers list, row, names, clickMenu and search all read the shared static main field it
 * sets. setUp returns the backend data to the seed and signs the seed user in before each test, so
 * the same rows and ids come back every time. Changes are checked on screen and also by reading
 * the guest back from the backend through stored.
 */
package br.velritix.ndrawer;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.DealerBackend;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuDetail;
import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.ui.activity.MainActivity;
import br.velritix.ndrawer.ui.fragment.BukuTamuEdit;
import br.velritix.ndrawer.ui.fragment.BukuTamuListViewDetail;
import br.velritix.ndrawer.ui.fragment.BukuTamuListViewDetailDeal;
import br.velritix.ndrawer.ui.fragment.DealListViewDetail;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home (drawer position 1) for seed user budi: guests 5 Joko, 3 Rudi, 2 Dewi, 1 Andi; deal 4 Siti.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Static so the static helpers can reach the activity; startHome overwrites it, so helpers
     * called before startHome see null.
     */
    static MainActivity main;

    @Before
    public void setUp() {
        // Resetting here matters because tests delete guests; without it a deletion would leak
        // into the next test's lists.
        Backend.start();
        // Home only shows with a saved session, so the session is written before any activity is
        // built.
        Backend.signIn(RuntimeEnvironment.getApplication());
    }

    /** Starts MainActivity (Home) and waits until both tabs have their rows. */
    static void startHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows arrive asynchronously from the backend, so both adapters are polled; asserting
        // straight after setup would see empty lists.
        Backend.await(() -> list(false).getAdapter().getItemCount() > 0 && list(true).getAdapter().getItemCount() > 0);
    }

    static RecyclerView list(boolean deal) {
        // Home sits in R.id.container, and its two tabs are child fragments told apart by their
        // boolean "deal" argument; each tab's root view is the RecyclerView itself.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab.getArguments().getBoolean("deal") == deal) {
                return (RecyclerView) tab.getView();
            }
        }
        // Returns null when no attached tab has a matching argument.
        return null;
    }

    static List<String> names(boolean deal) {
        RecyclerView list = list(deal);
        List<String> names = new ArrayList<>();
        // Every adapter position is read, not just the visible ones, because row scrolls each
        // position into view before reading it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(deal, i), R.id.tv_name));
        }
        return names;
    }

    static View row(boolean deal, int position) {
        RecyclerView list = list(deal);
        // scrollToPosition only requests a layout; the view holder exists only after the looper
        // runs, hence the await.
        list.scrollToPosition(position);
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the shown menu entry (action bar or action mode) with this title. */
    static void clickMenu(String title) {
        // Idling first lets a pending menu or action mode inflation finish, so the entry's view
        // exists before the search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View item = find(main.getWindow().getDecorView(), title);
        item.performClick();
    }

    static View find(View view, String title) {
        // Depth-first walk that returns the first shown TextView whose text equals title.
        if (view.isShown() && view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void search(String query) {
        // setQuery with submit false only changes the text, and the list filters from it, so
        // callers await the new item count afterwards.
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    /** The guest as the backend now has it (nama null once deleted). */
    static ModelBukuTamu stored(int id) {
        try {
            // A separate Retrofit client reads the guest straight from the backend, so the check
            // does not depend on what the list shows; an I/O failure fails the test.
            return new Retrofit.Builder().baseUrl("http://api.example/viso/apps/")
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(ApiInterfaceBukuTamuDetail.class).important(id).execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsTheUsersGuestsAndDeals() {
        startHome();
        // Adapter positions 0 to 3 hold guest ids 5, 3, 2 and 1, and later tests rely on this
        // mapping.
        assertEquals("[Joko Susilo, Rudi Hartono, Dewi Lestari, Andi Wijaya]", names(false).toString());
        assertEquals("[Siti Aminah]", names(true).toString());
    }

    @Test
    public void searchFilters() {
        startHome();
        search("dewi");
        Backend.await(() -> list(false).getAdapter().getItemCount() == 1);
        assertEquals("[Dewi Lestari]", names(false).toString());
    }

    @Test
    public void starTogglesImportant() {
        startHome();
        assertFalse(stored(3).isImportant());
        // Position 1 is guest id 3; the star click reaches the backend asynchronously, so the next
        // line polls stored until the flag turns true.
        row(false, 1).findViewById(R.id.icon_star).performClick();
        Backend.await(() -> stored(3).isImportant());
    }

    @Test
    public void actionModeEditOpensEditWithTheGuest() {
        startHome();
        // Position 2 is guest id 2; the long press starts action mode, whose Edit entry must pass
        // that guest's fields as extras.
        row(false, 2).performLongClick();
        clickMenu("Edit");
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(BukuTamuEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("id_buku_tamu", 0));
        assertEquals("Dewi Lestari", edit.getStringExtra("nama"));
        assertEquals("1995-03-07", edit.getStringExtra("tanggal_lahir"));
        assertEquals("Canvasing", edit.getStringExtra("sumber_pembelian"));
    }

    @Test
    public void longPressShowsTheSelectedFace() {
        startHome();
        row(false, 1).performLongClick();
        // The face swap is applied on the looper, so it is idled before the row is fetched again
        // and its icon visibilities are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(false, 1).findViewById(R.id.icon_back).getVisibility());
        assertEquals(View.GONE, row(false, 1).findViewById(R.id.icon_front).getVisibility());
    }

    @Test
    public void actionModeDeletesTheSelection() {
        startHome();
        row(false, 0).performLongClick();
        // While action mode is on, tapping position 3's icon_container adds guest id 1 to the
        // selection that the long press on id 5 started.
        row(false, 3).findViewById(R.id.icon_container).performClick();
        clickMenu("Hapus");
        // The list drops both selected rows at once; the backend then reports nama null for ids 5
        // and 1, while unselected id 3 keeps its name.
        assertEquals("[Rudi Hartono, Dewi Lestari]", names(false).toString());
        Backend.await(() -> stored(5).getNama() == null && stored(1).getNama() == null);
        assertEquals("Rudi Hartono", stored(3).getNama());
    }

    @Test
    public void deleteAnsweredWithAnErrorIsReported() {
        // The delete endpoint answers 500 for the whole test, so the guest tab and then the deal
        // tab must each show their own toast, taking the count to 2.
        DealerBackend.fail("buku_tamu_delete.php", 500);
        startHome();
        row(false, 0).performLongClick();
        clickMenu("Hapus");
        Backend.await(() -> ShadowToast.shownToastCount() == 1);
        row(true, 0).performLongClick();
        clickMenu("Hapus");
        Backend.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Gagal menghapus data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteWhileSearchingRemovesTheChosenGuest() {
        startHome();
        search("rudi");
        Backend.await(() -> list(false).getAdapter().getItemCount() == 1);
        // With the filter on, position 0 is guest id 3, not id 5 as in the full list; this checks
        // that the filtered position maps to the right guest.
        row(false, 0).performLongClick();
        clickMenu("Hapus");
        Backend.await(() -> stored(3).getNama() == null);
        assertEquals("Joko Susilo", stored(5).getNama());
        search("");
        // Clearing the query restores the full list minus the deleted guest, so three rows remain.
        Backend.await(() -> list(false).getAdapter().getItemCount() == 3);
        assertEquals("[Joko Susilo, Dewi Lestari, Andi Wijaya]", names(false).toString());
    }

    @Test
    public void guestRowOpensDetailWhoseDealButtonOpensTheDealForm() {
        startHome();
        // Only message_container opens the detail; the started intent is fed into a new
        // BukuTamuListViewDetail so its screen can be read.
        row(false, 2).findViewById(R.id.message_container).performClick();
        Intent in = shadowOf(main).getNextStartedActivity();
        BukuTamuListViewDetail detail = Robolectric.buildActivity(BukuTamuListViewDetail.class, in).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Dewi Lestari", text(screen, R.id.nama));
        // The detail formats the birth date as day, month name and year, unlike the yyyy-MM-dd
        // extra passed to the edit screen.
        assertEquals("07 Maret 1995", text(screen, R.id.tanggal_lahir));
        assertEquals("VARIO125", text(screen, R.id.tipe));
        detail.findViewById(R.id.deal).performClick();
        Intent deal = shadowOf(detail).getNextStartedActivity();
        assertEquals(BukuTamuListViewDetailDeal.class.getName(), deal.getComponent().getClassName());
        // The deal form receives the same guest id 2 that opened the detail.
        assertEquals(2, deal.getIntExtra("id_buku_tamu", 0));
    }

    @Test
    public void dealRowOpensDealDetail() {
        startHome();
        row(true, 0).findViewById(R.id.message_container).performClick();
        Intent in = shadowOf(main).getNextStartedActivity();
        // The deal tab's only row opens DealListViewDetail, which shows the OTR price with comma
        // grouping.
        DealListViewDetail detail = Robolectric.buildActivity(DealListViewDetail.class, in).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Siti Aminah", text(screen, R.id.nama));
        assertEquals("36,900,000", text(screen, R.id.tv_otr));
        assertEquals("Adira Finance", text(screen, R.id.tv_fincoy));
        assertEquals("Indent", text(screen, R.id.tv_status_unit));
    }
}
