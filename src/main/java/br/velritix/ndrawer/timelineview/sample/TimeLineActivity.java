/*
 * Shows timeline entries fetched over the network for the id_buku_tamu given in the launching
 * intent, in a pull-to-refresh RecyclerView titled with the intent's nama. onCreate reads the
 * extras, picks a horizontal or vertical layout manager from the orientation extra and posts the
 * first load; each swipe calls the same getTimeLine. getTimeLine shows the spinner and queues a
 * Retrofit call. On success it refills mDataList and installs a new TimeLineAdapter; on failure it
 * only stops the spinner. The orientation is kept through the saved instance state, and the
 * toolbar offers back navigation and a home menu.
 */
package br.velritix.ndrawer.timelineview.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.network.ApiClientBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceTimeLine;
import br.velritix.ndrawer.timelineview.sample.model.Orientation;
import br.velritix.ndrawer.timelineview.sample.model.TimeLineModel;
import br.velritix.ndrawer.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeLineActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by every load: each successful response clears and refills this same list before it
     * goes to a fresh adapter.
     */
    private List<TimeLineModel> mDataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TimeLineAdapter mTimeLineAdapter;
    private Orientation mOrientation;
    private boolean mWithLinePadding;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int id_buku_tamu;
    String nama;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        Intent intent = getIntent();
        nama = intent.getStringExtra("nama");
        // A missing id extra becomes 0, and that value is still sent in the request.
        id_buku_tamu = intent.getIntExtra("id_buku_tamu", 0);
        mDataList = new ArrayList<>();
        // Without this extra the value is null, and getLinearLayoutManager then falls back to
        // vertical.
        mOrientation = (Orientation) getIntent().getSerializableExtra("EXTRA_ORIENTATION");
        mWithLinePadding = getIntent().getBooleanExtra("EXTRA_WITH_LINE_PADDING", false);


        // The caller must supply the nama extra, since it is upper-cased with no null check.
        setTitle(nama.toUpperCase());

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(getLinearLayoutManager());

        mRecyclerView.setHasFixedSize(true);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the layout is attached, so the spinner started in
        // getTimeLine is visible at launch.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                getTimeLine();
            }
        });

    }

    private LinearLayoutManager getLinearLayoutManager() {
        if (mOrientation == Orientation.HORIZONTAL) {
            return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        } else {
            return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
    }

    private void getTimeLine() {

        // Set here as well as by the swipe gesture, so the first posted load also shows the
        // spinner; both callbacks turn it off again.
        swipeRefreshLayout.setRefreshing(true);
        ApiInterfaceTimeLine apiService = ApiClientBukuTamu.getClient().create(ApiInterfaceTimeLine.class);

        // Retrofit runs the request off the main thread and delivers onResponse or onFailure back
        // on it, so the callbacks can touch the views.
        Call<List<TimeLineModel>> call = apiService.getTimeLine(id_buku_tamu);
        call.enqueue(new Callback<List<TimeLineModel>>() {
            @Override
            public void onResponse(Call<List<TimeLineModel>> call, Response<List<TimeLineModel>> response) {
                // Clearing first means a response with a null body, such as an error status,
                // leaves an empty timeline rather than stale entries.
                mDataList.clear();
                if (response.body() != null) {
                    for (TimeLineModel entry : response.body()) {
                        mDataList.add(entry);
                    }
                }
                // Each successful load installs a new adapter over the shared list, using the
                // current orientation and line-padding flags.
                mTimeLineAdapter = new TimeLineAdapter(mDataList, mOrientation, mWithLinePadding);
                mRecyclerView.setAdapter(mTimeLineAdapter);
                mTimeLineAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<List<TimeLineModel>> call, Throwable t) {
                // On failure the previous list and adapter stay as they were.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setDataListItems() {
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // Only a non-null orientation is saved; onRestoreInstanceState reads it back under the
        // same key.
        if (mOrientation != null) {
            outState.putSerializable("EXTRA_ORIENTATION", mOrientation);
        }
        super.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_ORIENTATION")) {
                // This runs after onCreate, so the restored value reaches adapters built by later
                // loads, while the layout manager was already chosen from the intent.
                mOrientation = (Orientation) savedInstanceState.getSerializable("EXTRA_ORIENTATION");
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                this.onBackPressed();
                return true;

            case R.id.action_home:
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(in);
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onRefresh() {
    getTimeLine();
    }
}
