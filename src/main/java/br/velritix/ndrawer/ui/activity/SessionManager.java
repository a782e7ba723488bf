/*
 * Stores the signed-in user's fields in one private SharedPreferences file and reads them back.
 * createLoginSession writes every field and the login flag in a single commit. getUserDetails
 * returns the fields as a map keyed by the KEY_ constants. checkLogin and logoutUser both open
 * Login through startLogin. Every instance opens the same file, so a session written through one
 * instance is seen by all the others.
 */
package br.velritix.ndrawer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the signed-in user in SharedPreferences. The session lasts until logoutUser clears it.
 */
public class SessionManager {
    SharedPreferences pref;
    /**
     * One editor is reused by every write method, and each write ends with commit, which writes
     * synchronously.
     */
    SharedPreferences.Editor editor;
    Context _context;

    private static final String PREF_NAME = "VelritixSession";
    private static final String IS_LOGIN = "IsLoggedIn";

    public static final String KEY_NAMA = "nama";
    public static final String KEY_USERNAMA = "usernama";
    public static final String KEY_HONDA_ID = "honda_id";
    public static final String KEY_DEALER_ID = "dealer_id";
    public static final String KEY_GAMBAR = "gambar";
    public static final String KEY_GAMBAR_HEADER = "gambar_header";
    public static final String KEY_LAST_LOGIN = "last_login";
    public static final String KEY_ID_LOGIN = "id_login";
    public static final String KEY_PASSWORD_USER = "password_user";
    public static final String KEY_ROLE = "role";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_TOKEN = "token";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void createLoginSession(String nama, String honda_id, String dealer_id, String gambar,
                                   String gambar_header, String last_login, String id_login,
                                   String username, String password_user, String role,
                                   String email, String token) {
        // checkLogin tests this flag. A null string passed to putString removes that key, so the
        // field reads back as null.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAMA, nama);
        editor.putString(KEY_HONDA_ID, honda_id);
        editor.putString(KEY_DEALER_ID, dealer_id);
        editor.putString(KEY_GAMBAR, gambar);
        editor.putString(KEY_GAMBAR_HEADER, gambar_header);
        editor.putString(KEY_LAST_LOGIN, last_login);
        editor.putString(KEY_ID_LOGIN, id_login);
        editor.putString(KEY_USERNAMA, username);
        editor.putString(KEY_PASSWORD_USER, password_user);
        editor.putString(KEY_ROLE, role);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    /**
     * Replaces only the token; the login flag and the other fields stay as they are.
     */
    public void UpdateLoginSessionToken(String token) {
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    /**
     * Opens Login in a new task when nobody is signed in; does nothing otherwise.
     */
    public void checkLogin() {
        // The flag defaults to false, so a fresh install or a cleared session opens Login.
        if (!pref.getBoolean(IS_LOGIN, false)) {
            startLogin();
        }
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // The map always holds the same twelve keys. A key never stored maps to null.
        user.put(KEY_NAMA, pref.getString(KEY_NAMA, null));
        user.put(KEY_USERNAMA, pref.getString(KEY_USERNAMA, null));
        user.put(KEY_HONDA_ID, pref.getString(KEY_HONDA_ID, null));
        user.put(KEY_DEALER_ID, pref.getString(KEY_DEALER_ID, null));
        user.put(KEY_GAMBAR, pref.getString(KEY_GAMBAR, null));
        user.put(KEY_GAMBAR_HEADER, pref.getString(KEY_GAMBAR_HEADER, null));
        user.put(KEY_LAST_LOGIN, pref.getString(KEY_LAST_LOGIN, null));
        user.put(KEY_ID_LOGIN, pref.getString(KEY_ID_LOGIN, null));
        user.put(KEY_PASSWORD_USER, pref.getString(KEY_PASSWORD_USER, null));
        user.put(KEY_ROLE, pref.getString(KEY_ROLE, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_TOKEN, pref.getString(KEY_TOKEN, null));
        return user;
    }

    /**
     * Clears the session and opens Login in place of every open screen.
     */
    public void logoutUser() {
        // clear removes every key in the file, the login flag included, and commit writes that
        // before Login opens.
        editor.clear();
        editor.commit();
        startLogin();
    }

    private void startLogin() {
        Intent i = new Intent(_context, Login.class);
        // NEW_TASK lets a non-Activity context start the screen. CLEAR_TASK removes the screens
        // already in that task, so Back cannot return to them.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(i);
    }
}
