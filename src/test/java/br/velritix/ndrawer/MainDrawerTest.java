/*
 * Tests MainActivity's drawer and shell for the signed-in seed user: header text, the starting
 * fragment, drawer positions that swap fragments or start activities, footer logout, the header
 * photo opening account settings, exit confirmation on back, and the no-connection dialog. tap
 * clicks a drawer row by adapter position and returns the next started activity, or null when the
 * item only swaps the fragment.
 */
package br.velritix.ndrawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.ui.activity.DashboardActivity;
import br.velritix.ndrawer.ui.activity.Login;
import br.velritix.ndrawer.ui.activity.MainActivity;
import br.velritix.ndrawer.ui.activity.QrCodeMeetingRoomActivity;
import br.velritix.ndrawer.ui.activity.SessionManager;
import br.velritix.ndrawer.ui.activity.SettingAccount;
import br.velritix.ndrawer.ui.fragment.DataBukuTamuFragmentCrm;
import br.velritix.ndrawer.ui.fragment.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {
    private Context app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        Backend.signIn(app);
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Fragment shown(MainActivity main) {
        // Fragment transactions commit on the main looper, so idling first lets findFragmentById
        // see the newly shown fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Intent tap(MainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.listDrawer);
        // getView builds the row view that performItemClick needs; the position is also passed as
        // the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void headerAndStartingPosition() {
        MainActivity main = main();
        assertEquals("Budi Santoso", text(main, R.id.userName));
        assertEquals("HND001", text(main, R.id.userEmail));
        assertEquals("Home", main.getTitle().toString());
        assertTrue(shown(main) instanceof Home);
    }

    @Test
    public void positionsCountSubHeaders() {
        MainActivity main = main();
        // Positions are adapter indices in the drawer list; 7 swaps the fragment, so no activity
        // starts and tap returns null.
        assertNull(tap(main, 7));
        assertEquals("Data CRM", main.getTitle().toString());
        assertTrue(shown(main) instanceof DataBukuTamuFragmentCrm);
        assertEquals(DashboardActivity.class.getName(), tap(main, 11).getComponent().getClassName());
        assertEquals(QrCodeMeetingRoomActivity.class.getName(), tap(main, 18).getComponent().getClassName());
    }

    @Test
    public void footerLogsOut() {
        MainActivity main = main();
        main.findViewById(R.id.footerItem).performClick();
        // Logout must clear the session, so honda_id is gone afterwards.
        assertNull(new SessionManager(app).getUserDetails().get("honda_id"));
        // The Login start is read from the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void headerPhotoOpensAccount() {
        MainActivity main = main();
        main.findViewById(R.id.userPhoto).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingAccount.class.getName(), next.getComponent().getClassName());
        // SettingAccount is built from the exact intent the header tap produced and must show the
        // session's name, username and id.
        SettingAccount account = Robolectric.buildActivity(SettingAccount.class, next).setup().get();
        assertEquals("Budi Santoso", ((TextView) account.findViewById(R.id.tv_nama)).getText().toString());
        assertEquals("budi", ((TextView) account.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("HND001", ((TextView) account.findViewById(R.id.tv_honda_id)).getText().toString());
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity main = main();
        // Back does not exit at once: it shows a confirmation dialog, and only its positive button
        // finishes the activity once the looper has run.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noConnectionShowsDialog() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, and the dialog must appear during setup
        // alone.
        shadowOf(cm).setActiveNetworkInfo(null);
        main();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Tidak terhubung koneksi internet"));
    }
}
