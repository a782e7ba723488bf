/*
 * Builds the signed-in navigation drawer screen and routes drawer selections to fragments or
 * activities. onInt warns when there is no connection and copies the stored session values into
 * fields. It then fills the drawer header with the name, the honda_id and two Glide-loaded images,
 * lists the menu rows and hands them to the inherited builder. onItemClick maps the selected
 * position either to a fragment placed in R.id.container or to DashboardActivity or
 * QrCodeMeetingRoomActivity. The photo and footer listeners reuse the same session fields to open
 * account settings or to log out.
 */
package br.velritix.ndrawer.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;

import br.velritix.Model.HelpVelritix;
import br.velritix.interfaces.OnItemClickListener;
import br.velritix.interfaces.OnPrepareOptionsMenuVelritix;
import br.velritix.navigationliveo.NavigationVelritix;
import br.velritix.ndrawer.R;
import br.velritix.ndrawer.helper.CircleTransform;
import br.velritix.ndrawer.ui.fragment.BukuTamu;
import br.velritix.ndrawer.ui.fragment.ColdMediumHotFragmenCrm;
import br.velritix.ndrawer.ui.fragment.ColdMediumHotFragment;
import br.velritix.ndrawer.ui.fragment.DataBukuTamuDealFragment;
import br.velritix.ndrawer.ui.fragment.DataBukuTamuFragmentCrm;
import br.velritix.ndrawer.ui.fragment.DataBukuTamuOutStanding;
import br.velritix.ndrawer.ui.fragment.DataBukuTamuTrackingFragment;
import br.velritix.ndrawer.ui.fragment.Elearing;
import br.velritix.ndrawer.ui.fragment.Home;
import br.velritix.ndrawer.ui.fragment.MainFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

public class MainActivity extends NavigationVelritix implements OnItemClickListener {
    private HelpVelritix mHelpVelritix;
    /**
     * Filled from the session in onInt; role is read by onItemClick and the other values are
     * passed on by onClickPhoto, so they hold whatever the session had when the screen was set up.
     */
    String nama_user1, username, hondaid, gambar, gambar_header, id, email, password_sese, role;
    SessionManager session;
    String token;



    @Override
    public void onInt(Bundle savedInstanceState) {

        // The dialog does not block: the setup below runs with or without a connection, "Yes" then
        // closes the activity and "No" only dismisses the dialog.
        if (!cek_status()) {
            new AlertDialog.Builder(this)
                    .setMessage("Tidak terhubung koneksi internet, silahkan coba beberapa saat lagi")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }

        session = new SessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();

        nama_user1 = user.get("nama");
        // These keys must match the ones SessionManager writes; the username is looked up under
        // "usernama".
        username = user.get("usernama");
        hondaid = user.get("honda_id");
        gambar = user.get("gambar");
        gambar_header = user.get("gambar_header");
        id = user.get("id_login");
        email = user.get("email");
        token = user.get("token");
        session.checkLogin();
        password_sese = user.get("password_user");
        role = user.get("role");
        userName.setText(nama_user1);
        // The header's second line shows the honda_id value, not the email.
        userEmail.setText(hondaid);

        // Shows a half-size thumbnail first, crops the photo into a circle and caches both the
        // source and the transformed image on disk.
        Glide.with(this)
                .load(gambar)
                .thumbnail(0.5f)
                .crossFade()
                .transform(new CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userPhoto);

        Glide.with(this)
                .load(gambar_header)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userBackground);


        // The case numbers in onItemClick line up with these rows when sub-headers count as
        // positions: the first sub-header is 0, Home 1, Data CRM 7, Tracking Buku Tamu 10,
        // Dashboard 11, Selling Knowledge 13 and Absensi Meeting Room 18. Inserting or moving a
        // row here shifts every later position, so the switch must change with it.
        this.mHelpVelritix = new HelpVelritix();
        this.mHelpVelritix.addSubHeader(getString(R.string.prospect_book));
        this.mHelpVelritix.add(getString(R.string.home), R.mipmap.ic_home_black_24dp);
        this.mHelpVelritix.add(getString(R.string.buku_tamu), R.drawable.ic_import_contacts_black_24dp);
        this.mHelpVelritix.add(getString(R.string.buku_tamu_list_view),R.drawable.ic_view_list_black_24dp);
        this.mHelpVelritix.add("Outstanding Follow up", R.drawable.baseline_error_black_24);
        this.mHelpVelritix.add("Customer Deal", R.drawable.ic_deal_black_24dp);
        this.mHelpVelritix.addSubHeader(getString(R.string.crm));
        this.mHelpVelritix.add("Data CRM", R.drawable.baseline_beenhere_black_24);
        this.mHelpVelritix.add("Data CRM Follow Up ", R.drawable.baseline_event_note_black_24);
        this.mHelpVelritix.addSubHeader("Laporan");
        this.mHelpVelritix.add("Tracking Buku Tamu",R.drawable.baseline_ac_unit_black_24);
        this.mHelpVelritix.add("Dashboard",R.drawable.baseline_pie_chart_black_24);
        this.mHelpVelritix.addSubHeader(getString(R.string.e_learning));
        this.mHelpVelritix.add("Selling Knowledge",R.drawable.ic_selling_black_24dp);
        this.mHelpVelritix.add("Character and Attitude",R.drawable.ic_study_black_24dp);
        this.mHelpVelritix.add("H23 Knowledge",R.mipmap.ic_chrome_reader_mode_black_24dp);
        this.mHelpVelritix.add("Product Knowledge",R.mipmap.ic_sport_black_24dp);
        this.mHelpVelritix.addSubHeader("Meeting Room");
        this.mHelpVelritix.add("Absensi Meeting Room", R.drawable.ic_selling_black_24dp);

        // Opens on position 1, the Home row, and adds Logout as a footer entry handled by
        // onClickFooter.
        with(this).startingPosition(1)
                .addAllHelpItem(mHelpVelritix.getHelp())
                .colorItemSelected(R.color.nliveo_red_colorPrimary)
                .colorNameSubHeader(R.color.nliveo_red_colorPrimary)
                .footerItem("Logout", R.drawable.ic_logout_black_24dp)
                .setOnClickUser(onClickPhoto)
                .setOnPrepareOptionsMenu(onPrepare)
                .setOnClickFooter(onClickFooter)
                .build();

        // set elevation
        setElevationToolBar(getCurrentPosition() != 2 ? 15f : 0);
    }



    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    public boolean cek_status(){
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());

    }


    /**
     * Takes no action when the options menu is prepared, whatever the position.
     */
    private OnPrepareOptionsMenuVelritix onPrepare = new OnPrepareOptionsMenuVelritix() {
        @Override
        public void onPrepareOptionsMenu(Menu menu, int position, boolean visible) {
        }
    };

    /**
     * Replaces the container's fragment for rows that show one; rows that start an activity leave
     * mFragment null, so no transaction runs and the current fragment stays on screen.
     */
    @Override
    public void onItemClick(int position) {
        Fragment mFragment = null;
        FragmentManager mFragmentManager = getSupportFragmentManager();

        switch (position) {

            case 1:
                mFragment = new Home();
                break;
            case 2:
                mFragment = new BukuTamu();
                break;
            case 3:
                mFragment = new ColdMediumHotFragment();
                break;
            case 4:
                mFragment = new DataBukuTamuOutStanding();
                break;
            case 5:
                mFragment = new DataBukuTamuDealFragment();
                break;
            case 6:
                mFragment = new DataBukuTamuDealFragment();
                break;
            case 7:
                mFragment = new DataBukuTamuFragmentCrm();
                break;
            case 8:
               mFragment = new ColdMediumHotFragmenCrm();
                break;
            case 10:
                mFragment = new DataBukuTamuTrackingFragment();
                break;
            case 11:
                if(role.equals("salesman")){

                }
                Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                startActivity(i);
                break;

            // The e-learning cases all open Elearing and differ only by the "id" argument, from
            // "1" here up to "5" in case 17; only this case also passes a "judul" argument.
            case 13:
                Bundle SellingKnowladge = new Bundle();
                String myMessageSellingKnowladge = "1";
                String judul = "Job Desc.";
                SellingKnowladge.putString("id", myMessageSellingKnowladge);
                SellingKnowladge.putString("judul", judul);
                mFragment = new Elearing();
                mFragment.setArguments(SellingKnowladge);

                break;
            case 14:
                Bundle Character_and_Attitude = new Bundle();
                String myMessageCharacter_and_Attitude = "2";
                Character_and_Attitude.putString("id", myMessageCharacter_and_Attitude);
                mFragment = new Elearing();
                mFragment.setArguments(Character_and_Attitude);
                break;
            case 15:
                Bundle H23_Knowlagde = new Bundle();
                String myMessageH23_Knowlagde = "3";
                H23_Knowlagde.putString("id", myMessageH23_Knowlagde);
                mFragment = new Elearing();
                mFragment.setArguments(H23_Knowlagde);
                break;
            case 16:
                Bundle Product_Knowlagde = new Bundle();
                String myMessageProduct_Knowlagde = "4";
                Product_Knowlagde.putString("id", myMessageProduct_Knowlagde);
                mFragment = new Elearing();
                mFragment.setArguments(Product_Knowlagde);
                break;
            case 17:

                Bundle HGB = new Bundle();
                String myMessageHGB = "5";
                HGB.putString("id", myMessageHGB);
                mFragment = new Elearing();
                mFragment.setArguments(HGB);

                break;
            case 18:
                Intent in = new Intent(getApplicationContext(), QrCodeMeetingRoomActivity.class);
                startActivity(in);
                break;

            // Positions without their own case, such as 0, 9 and 12, get a MainFragment built from
            // that row's name.
            default:
                mFragment = MainFragment.newInstance(mHelpVelritix.get(position).getName());
                break;
        }

        if (mFragment != null) {
            mFragmentManager.beginTransaction().replace(R.id.container, mFragment).commit();
        }

        // set elevation
        setElevationToolBar(position != 2 ? 15f : 0);
    }


    /**
     * Passes the session values, including the password_user value, to SettingAccount as extras
     * and then closes the drawer.
     */
    private View.OnClickListener onClickPhoto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent in = new Intent(getApplicationContext(), SettingAccount.class);
            in.putExtra("id_login",id);
            in.putExtra("username",username);
            in.putExtra("nama",nama_user1);
            in.putExtra("honda_id",hondaid);
            in.putExtra("gambar",gambar);
            in.putExtra("gambar_header",gambar_header);
            in.putExtra("password_sese",password_sese);
            startActivity(in);
            closeDrawer();

        }
    };

    /**
     * Logout is handed entirely to SessionManager.logoutUser; this activity does not finish itself
     * here.
     */
    private View.OnClickListener onClickFooter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            session.logoutUser();
    }
};

    /**
     * Asks for confirmation before closing; the dialog is not cancelable, so the user must pick
     * Yes to finish or No to stay.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }


}
