/*
 * Gives list screens a shared flow. onCreateView reads the user's session fields, gets the adapter
 * from createRows, attaches it to the RecyclerView, then enqueues the subclass's getData call and
 * refills the shared list when it answers. Every search query change goes to the adapter's filter.
 * A long press starts or updates a support action mode titled with the selection count, and ending
 * the mode clears the selection, so actionMode is non-null only while a mode is shown.
 */
package br.velritix.ndrawer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.network.ApiClientBukuTamu;
import br.velritix.ndrawer.ui.activity.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * What HomeTab and BukuTamuListFragment share: the signed-in user's list of rows T, searched by
 * the menu, with long press selecting rows and an action mode that deletes them.
 */
abstract class SelectableListFragment<T> extends Fragment implements ActionMode.Callback {

    /**
     * The members the list adapters have alike; each screen's small subclasses of its adapters
     * only give them this one name.
     */
    interface Rows extends Filterable {
        void toggleSelection(int pos);
        int getSelectedItemCount();
        List<Integer> getSelectedItems();
        void clearSelections();
        void resetAnimationIndex();
        void removeData(int position);
        int getItemCount();
        long getItemId(int position);
        void notifyDataSetChanged();
        void notifyItemChanged(int position);
    }

    /**
     * Handed to the adapter in createRows; the load callback replaces its contents in place, so
     * the adapter keeps seeing the same list object.
     */
    ArrayList<T> list = new ArrayList<>();
    Rows rows;
    ActionMode actionMode;
    /**
     * Filled from the session in onCreateView before createRows and getData run, so subclasses can
     * use them there and in later callbacks.
     */
    String hondaid, id_user, role, dealer_id;

    /**
     * The adapter over list, with this fragment as its listener.
     */
    abstract Rows createRows();

    protected abstract Call<List<T>> getData(Retrofit retrofit, String hondaid, String id_user,
                                             String role, String dealer_id);

    /**
     * The menu of the action mode over the selected rows.
     */
    int actionMenu() {
        return R.menu.menu_action_delete;
    }

    /**
     * Called when the list could not be fetched.
     */
    void onLoadFailed() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buku_tamu_list, container, false);
        setHasOptionsMenu(true);

        // A key that is missing from the session map leaves the matching field null.
        HashMap<String, String> user = new SessionManager(getActivity().getApplicationContext()).getUserDetails();
        hondaid = user.get("honda_id");
        id_user = user.get("id_login");
        role = user.get("role");
        dealer_id = user.get("dealer_id");

        rows = createRows();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // createRows must return an object that is also a RecyclerView.Adapter, or this cast
        // throws ClassCastException.
        recyclerView.setAdapter((RecyclerView.Adapter) rows);

        getData(ApiClientBukuTamu.getClient(), hondaid, id_user, role, dealer_id).enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                // Clear before adding, so a repeated load replaces the rows rather than appending
                // to them.
                list.clear();
                list.addAll(response.body());
                rows.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                t.printStackTrace();
                onLoadFailed();
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                rows.getFilter().filter(query);
                // Returning false lets the SearchView also apply its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                rows.getFilter().filter(query);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The shown (filtered) position of the row with this id, which is what the adapters report as
     * the item id.
     */
    int shownPosition(int id) {
        // Linear scan over the shown rows that returns the first match; for example, if the filter
        // shows ids 7, 3 and 9, shownPosition(3) returns 1.
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItemId(i) == id) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public void onRowLongClicked(int position) {
        if (actionMode == null) {
            // startSupportActionMode calls onCreateActionMode; the mode is kept so later long
            // presses only toggle rows.
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
        }
        rows.toggleSelection(position);
        int count = rows.getSelectedItemCount();
        // Deselecting the last row ends the mode, and onDestroyActionMode then clears the
        // selection and resets actionMode to null.
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            // invalidate reruns onPrepareActionMode, so subclasses can update menu items for the
            // new count.
            actionMode.invalidate();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(actionMenu(), menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the mode the base menu does not change with the selection; HomeTab overrides
        // this.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.action_delete) {
            return false;
        }
        // Highest position first, so the positions still to go keep pointing at their rows.
        List<Integer> selected = rows.getSelectedItems();
        // For example, with selected positions [1, 4], row 4 goes first and then row 1; removing
        // row 1 first would shift the other row to position 3.
        for (int i = selected.size() - 1; i >= 0; i--) {
            rows.removeData(selected.get(i));
        }
        rows.notifyDataSetChanged();
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        rows.clearSelections();
        actionMode = null;
    }
}
