/*
 * Tests the Login screen: empty-field validation, good credentials saving the session and opening
 * MainActivity, toasts for a wrong password and a server error, and skipping the form when a
 * session already exists. submit builds a fresh activity on every call and keeps it in login.
 * saved reads the session through that activity, so it reflects the state after the latest submit.
 */
package br.velritix.ndrawer;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.DealerBackend;
import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.ui.activity.Login;
import br.velritix.ndrawer.ui.activity.MainActivity;
import br.velritix.ndrawer.ui.activity.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login login;

    @Before
    public void setUp() {
        Backend.start();
    }

    private void submit(String username, String password) {
        // A new activity on each call, so the second submit in the empty-field test starts from
        // clean fields and errors.
        login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private String saved(String key) {
        return new SessionManager(login).getUserDetails().get(key);
    }

    @Test
    public void goodCredentialsSaveSessionAndOpenMain() {
        submit("budi", "rahasia");
        // Login finishes only after the backend answers, so the started intent is read after this
        // wait.
        Backend.await(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HND001", saved("honda_id"));
        assertEquals("budi", saved("usernama"));
        // The session must not hold the password after a real login.
        assertNull(saved("password_user"));
        // Confirms the login request went over https.
        assertEquals("https", DealerBackend.scheme("login.php"));
    }

    @Test
    public void emptyFieldsShowErrorAndSendNothing() {
        submit("", "rahasia");
        assertEquals("Username Belum di Isi",
                ((EditText) login.findViewById(R.id.username)).getError().toString());
        // A single space counts as an empty password, so the check treats whitespace-only input as
        // missing.
        submit("budi", " ");
        assertEquals("Password Belum di Isi",
                ((EditText) login.findViewById(R.id.password)).getError().toString());
        // No progress dialog and no started activity show that validation stops before any request
        // is sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsToast() {
        submit("budi", "salah");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Username atau Password Salah", ShadowToast.getTextOfLatestToast());
        assertNull(saved("honda_id"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverErrorShowsToastAndClosesTheDialog() {
        DealerBackend.fail("login.php", 500);
        submit("budi", "rahasia");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Login Gagal", ShadowToast.getTextOfLatestToast());
        // The progress dialog opened on submit must be dismissed once the failed response arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(saved("honda_id"));
    }

    @Test
    public void savedSessionOpensMainAtOnce() {
        Backend.signIn(RuntimeEnvironment.getApplication());
        // With a saved session, setup alone starts MainActivity and finishes Login without any
        // click.
        login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
