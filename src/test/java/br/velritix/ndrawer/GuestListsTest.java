/*
 * Opens MainActivity drawer positions and reads the guest names each list shows. It checks the
 * filter for each position and each tab, what a row tap starts, the star, and deletion through the
 * action mode. open selects a position and idles the looper so the fragment is attached. It takes
 * the fragment's root RecyclerView, or for tabbed positions the first tab's list, and waits until
 * that list has rows. Changes are then checked against the backend itself through Retrofit, with
 * stored for one guest and storedNames for the signed-in user's tracking list, so what is shown
 * and what is kept are checked separately.
 */
package br.velritix.ndrawer;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.velritix.ndrawer.adapter.ViewPagerAdapter;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiClientBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuDetail;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuTracking;
import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.timelineview.sample.TimeLineActivity;
import br.velritix.ndrawer.ui.activity.BukuTamuDealDetailActivity;
import br.velritix.ndrawer.ui.activity.BukuTamuDetailActivity;
import br.velritix.ndrawer.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guest lists of drawer positions 3, 4, 5, 7, 8 and 10 for seed user budi (guests 1 Andi
 * Cold, 2 Dewi Medium with an open follow-up, 3 Rudi Hot, 4 Siti Deal, 5 Joko Cold from CRM),
 * which the backend lists newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestListsTest {
    /**
     * The tracking list, which shows all five seeded guests.
     */
    private static final int TRACKING = 10;
    private MainActivity main;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a drawer position and returns its list once loaded (the current tab for tabbed ones). */
    private RecyclerView open(int position) {
        main.onItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Plain positions use a RecyclerView as the fragment's root view, while tabbed ones hold a
        // ViewPager whose first tab's list is used.
        final RecyclerView list = shown.getView() instanceof RecyclerView ? (RecyclerView) shown.getView() : tab(shown, 0);
        // This wait never ends for a position that lists no guests, so open is only used for
        // positions that show at least one.
        Backend.await(() -> !names(list).isEmpty());
        return list;
    }

    private RecyclerView tab(Fragment tabs, int index) {
        ViewPager pager = (ViewPager) tabs.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        // Idling after setCurrentItem lets the pager attach that tab's fragment before its view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ((ViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        List<String> names = names(list);
        // If the name is not shown, indexOf gives -1 and getChildAt returns null, so the caller's
        // findViewById throws.
        return list.getChildAt(names.indexOf(name));
    }

    /** The guest as the backend holds it now. */
    private static ModelBukuTamu stored(int id) {
        try {
            // Checked exceptions are rethrown as AssertionError so this can run inside
            // Backend.await lambdas.
            return ApiClientBukuTamu.getClient().create(ApiInterfaceBukuTamuDetail.class).important(id).execute().body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The names of budi's guests the backend holds now. */
    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        try {
            for (ModelBukuTamu guest : ApiClientBukuTamu.getClient().create(ApiInterfaceBukuTamuTracking.class)
                    .getData("HND001", null, "1", "salesman", "DLR01", null).execute().body()) {
                names.add(guest.getNama());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return names;
    }

    private Intent tapRow(int position, String name) {
        // Each call opens the drawer position again, so one test can tap rows in several lists in
        // turn.
        row(open(position), name).findViewById(R.id.message_container).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachListShowsTheSignedInUsersGuests() {
        assertEquals(Arrays.asList("Dewi Lestari"), names(open(4)));
        assertEquals(Arrays.asList("Siti Aminah"), names(open(5)));
        assertEquals(Arrays.asList("Joko Susilo"), names(open(7)));
        // The tracking list is newest first, which here means guest ids 5 down to 1.
        assertEquals(Arrays.asList("Joko Susilo", "Siti Aminah", "Rudi Hartono", "Dewi Lestari", "Andi Wijaya"),
                names(open(TRACKING)));
    }

    @Test
    public void tabsShowOnlyTheirStatus() {
        // Position 3 starts on tab 0, which shows the two cold guests; tab 2 holds only the hot
        // guest.
        assertEquals(Arrays.asList("Joko Susilo", "Andi Wijaya"), names(open(3)));
        final RecyclerView hot = tab(main.getSupportFragmentManager().findFragmentById(R.id.container), 2);
        Backend.await(() -> !names(hot).isEmpty());
        assertEquals(Arrays.asList("Rudi Hartono"), names(hot));
        assertEquals(Arrays.asList("Joko Susilo"), names(open(8)));
    }

    @Test
    public void rowTapOpensTheGuest() {
        Intent detail = tapRow(4, "Dewi Lestari");
        assertEquals(BukuTamuDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id_buku_tamu", 0));
        // The detail screen is told it was opened from the guest list through the source extra.
        assertEquals("buku_tamu", detail.getStringExtra("source"));

        Intent deal = tapRow(5, "Siti Aminah");
        assertEquals(BukuTamuDealDetailActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(4, deal.getIntExtra("id_buku_tamu", 0));
        assertEquals("http://api.example/viso/foto/guest4.jpg", deal.getStringExtra("gambar"));

        Intent timeline = tapRow(TRACKING, "Rudi Hartono");
        assertEquals(TimeLineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("Rudi Hartono", timeline.getStringExtra("nama"));
        assertEquals(3, timeline.getIntExtra("id_buku_tamu", 0));
    }

    @Test
    public void starMarksTheGuestImportant() {
        row(open(TRACKING), "Rudi Hartono").findViewById(R.id.icon_star).performClick();
        // The star is saved on the backend for guest 3 only; guest 1 must stay not important.
        Backend.await(() -> stored(3).isImportant());
        assertFalse(stored(1).isImportant());
    }

    private void deleteSelection() {
        main.findViewById(R.id.action_delete).performClick();
        // Idling lets the posted removal and the action-mode work run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void actionModeDeletesTheSelectedGuests() {
        RecyclerView list = open(TRACKING);
        // The long press starts the action mode with guest 3 selected; a tap on the other row's
        // icon container adds that guest to the selection instead of opening it.
        row(list, "Rudi Hartono").performLongClick();
        row(list, "Siti Aminah").findViewById(R.id.icon_container).performClick();
        deleteSelection();
        // The list changes at once, while the backend deletion finishes later and is awaited.
        assertEquals(Arrays.asList("Joko Susilo", "Dewi Lestari", "Andi Wijaya"), names(list));
        Backend.await(() -> storedNames().size() == 3);
        assertEquals(Arrays.asList("Joko Susilo", "Dewi Lestari", "Andi Wijaya"), storedNames());
    }

    @Test
    public void deleteWhileSearchingRemovesTheChosenGuest() {
        final RecyclerView list = open(TRACKING);
        SearchView search = find(main.getWindow().getDecorView(), SearchView.class);
        // Passing false to setQuery filters the list without submitting the query.
        search.setQuery("rudi", false);
        Backend.await(() -> names(list).equals(Arrays.asList("Rudi Hartono")));
        row(list, "Rudi Hartono").performLongClick();
        deleteSelection();
        Backend.await(() -> storedNames().size() == 4);
        // Guest 3 is first in the filtered list but third in the full one, so this shows that
        // deletion removes the guest that was shown and not the guest at the same index in the
        // unfiltered data.
        assertEquals(Arrays.asList("Joko Susilo", "Siti Aminah", "Dewi Lestari", "Andi Wijaya"), storedNames());
    }

    /**
     * Searches depth-first in pre-order and returns the first match, or null if no view in the
     * tree is of that type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
