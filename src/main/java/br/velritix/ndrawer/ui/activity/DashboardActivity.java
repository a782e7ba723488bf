/*
 * Shows the dashboard cards in a RecyclerView. onCreate reads the user's honda_id, role and
 * dealer_id from SessionManager and requests the list through ApiInterfaceDashboard. The adapter
 * is given albumList, and the callback refills that same list in place and then notifies the
 * adapter.
 */
package br.velritix.ndrawer.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.AdapterDashboard;
import br.velritix.ndrawer.adapter.DashboardList;
import br.velritix.ndrawer.network.ApiInterfaceDashboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One card per dashboard row the server computes for the signed-in user's honda_id, role and
 * dealer_id.
 */
public class DashboardActivity extends AppCompatActivity implements AdapterDashboard.DashboardAdapterListener {
    private RecyclerView recyclerView;
    private AdapterDashboard mAdapter;
    private List<DashboardList> albumList = new ArrayList<>();
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // getSupportActionBar returns null when the theme has no action bar, hence the check. The
        // up arrow it enables is handled in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdapterDashboard(this, albumList, this);
        recyclerView.setAdapter(mAdapter);

        // HashMap.get returns null for a missing key, so an absent session value is passed to the
        // request as null.
        getDashbaord(user.get("honda_id"), user.get("role"), user.get("dealer_id"));
    }

    private void getDashbaord(String honda_id, String role, String dealer_id) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterfaceDashboard api = retrofit.create(ApiInterfaceDashboard.class);
        Call<List<DashboardList>> call = api.getDashbaord(honda_id, role, dealer_id);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse on the main thread, so the adapter can be notified directly.
        call.enqueue(new Callback<List<DashboardList>>() {
            @Override
            public void onResponse(Call<List<DashboardList>> call, Response<List<DashboardList>> response) {
                // Clearing first means a repeated load replaces the cards instead of adding to
                // them. A null body, as Retrofit gives for an error status, leaves the list empty.
                albumList.clear();
                if (response.body() != null) {
                    albumList.addAll(response.body());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<DashboardList>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onImagesClickedDashboard(int position) {
    }

    @Override
    public void onMessageRowClickedDashboard(int position) {
    }

    @Override
    public void onRowLongClickedDashboard(int position) {
    }

    @Override
    public void onIconClickedDashboard(int position) {
    }

    @Override
    public void onIconImportantClickedDashboard(int position) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; finishing returns to the activity
        // below this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
