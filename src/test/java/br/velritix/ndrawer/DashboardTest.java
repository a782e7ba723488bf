/*
 * Checks the dashboard cards DashboardActivity builds from the backend's seed data. cards() starts
 * the activity, waits for the adapter to fill, and lays the RecyclerView out in a fixed 480 by
 * 4000 area so the cards become child views. It then reads seven texts from each child in the
 * order name, id, cold, medium, hot, deal and total. One test signs in normally, and the other
 * writes a branch-head session directly.
 */
package br.velritix.ndrawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.ui.activity.DashboardActivity;
import br.velritix.ndrawer.ui.activity.SessionManager;

import static org.junit.Assert.assertEquals;

/**
 * Dashboard cards as the backend computes them from the seed: budi (HND001) has guests 1-5, of
 * which Andi (Cold) and Rudi (Hot) came in today; Siti's deal is dated yesterday.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    private static List<List<String>> cards() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView has no children until it is measured and laid out, and only cards that
        // fit in the 4000-pixel height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<List<String>> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> card = new ArrayList<>();
            for (int id : new int[]{R.id.nama_dashboard, R.id.title, R.id.cold_today, R.id.med_today,
                    R.id.hot_today, R.id.deal_today, R.id.total_all}) {
                card.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
            cards.add(card);
        }
        return cards;
    }

    @Test
    public void salesmanSeesHisOwnCardWithTodaysCounts() {
        Backend.signIn(RuntimeEnvironment.getApplication());
        // The counts read as cold 1, medium 0, hot 1, deal 0 and total 5 for the signed-in
        // salesman.
        assertEquals(Arrays.asList(Arrays.asList("Budi Santoso", "HND001", "1", "0", "1", "0", "5")), cards());
    }

    /** role and dealer_id reach the server: a branch head sees a card per salesman of his dealer. */
    @Test
    public void branchHeadSeesEverySalesmanOfHisDealer() {
        // Builds the session directly with the kepala_cabang role and dealer id instead of signing
        // in, so those values go out with the request.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Agus Pratama", "KCB001", "DLR01",
                "", "", "", "3", "kacab", "rahasia", "kepala_cabang", "agus@dealer.example", "");
        List<List<String>> cards = cards();
        assertEquals(2, cards.size());
        // The second card carries a different salesman's id and counts than the signed-in user in
        // the first test.
        assertEquals(Arrays.asList("Sari Wulandari", "HND002", "0", "0", "1", "0", "2"), cards.get(1));
    }
}
