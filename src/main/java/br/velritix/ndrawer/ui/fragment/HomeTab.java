package br.velritix.ndrawer.ui.fragment;

import android.content.Context;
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
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.AdapterDeal;
import br.velritix.ndrawer.adapter.AdapterRz;
import br.velritix.ndrawer.adapter.BukuTamuList;
import br.velritix.ndrawer.adapter.Value;
import br.velritix.ndrawer.network.ApiDeal;
import br.velritix.ndrawer.network.ApiImportant;
import br.velritix.ndrawer.network.ApiInterface;
import br.velritix.ndrawer.ui.activity.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One tab of Home: the guest list (AdapterRz) or, with the argument "deal", the deal list
 * (AdapterDeal) of the signed-in user, with search, star, and an action mode to edit or delete
 * the selected rows.
 */
public class HomeTab extends Fragment implements AdapterRz.AdapterRzListener,
        AdapterDeal.AdapterDealListener, ActionMode.Callback {

    /**
     * The members both list adapters have; the two subclasses below only give them this one name.
     */
    interface Rows extends Filterable {
        void toggleSelection(int pos);
        int getSelectedItemCount();
        List<Integer> getSelectedItems();
        void clearSelections();
        void updateData(int position);
        void removeData(int position);
        int getItemCount();
        long getItemId(int position);
        void notifyDataSetChanged();
    }

    static class RzRows extends AdapterRz implements Rows {
        RzRows(Context context, List<BukuTamuList> list, AdapterRzListener listener) {
            super(context, list, listener);
        }
    }

    static class DealRows extends AdapterDeal implements Rows {
        DealRows(Context context, List<BukuTamuList> list, AdapterDealListener listener) {
            super(context, list, listener);
        }
    }

    private static final String BASE_URL = "http://api.example/viso/apps/";

    private boolean deal;
    private ArrayList<BukuTamuList> list = new ArrayList<>();
    private Rows adapter;
    private ActionMode actionMode;
    String hondaid, id_user, role, dealer_id;

    public static HomeTab newInstance(boolean deal) {
        HomeTab fragment = new HomeTab();
        Bundle args = new Bundle();
        args.putBoolean("deal", deal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_tab, container, false);
        setHasOptionsMenu(true);
        deal = getArguments().getBoolean("deal");

        SessionManager session = new SessionManager(getActivity().getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        hondaid = user.get("honda_id");
        id_user = user.get("id_login");
        role = user.get("role");
        dealer_id = user.get("dealer_id");

        adapter = deal ? new DealRows(getActivity(), list, this) : new RzRows(getActivity(), list, this);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);

        getData();
        return rootView;
    }

    private Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private void getData() {
        Call<List<BukuTamuList>> call = deal
                ? retrofit().create(ApiDeal.class).getDeal(hondaid, null, id_user, role, dealer_id)
                : retrofit().create(ApiInterface.class).getInbox(hondaid, null, id_user, role, dealer_id);
        call.enqueue(new Callback<List<BukuTamuList>>() {
            @Override
            public void onResponse(Call<List<BukuTamuList>> call, Response<List<BukuTamuList>> response) {
                list.clear();
                list.addAll(response.body());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<BukuTamuList>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The adapter hands over the row, not its position; the shown position is found by the row's
     * id, which is what the adapter reports as the item id.
     */
    @Override
    public void onIconClicked(BukuTamuList message) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemId(i) == message.getId()) {
                onRowLongClicked(i);
                return;
            }
        }
    }

    @Override
    public void onIconImportantClicked(final BukuTamuList message) {
        ApiImportant api = retrofit().create(ApiImportant.class);
        api.important(String.valueOf(message.getId_buku_tamu()), id_user).enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                message.setImportant(!message.isImportant());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onMessageRowClicked(int position) {
        // the adapters open the detail screen themselves
    }

    @Override
    public void onRowLongClicked(int position) {
        if (actionMode == null) {
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
        }
        adapter.toggleSelection(position);
        int count = adapter.getSelectedItemCount();
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // only a single guest can be edited
        menu.findItem(R.id.action_edit).setVisible(adapter.getSelectedItemCount() == 1);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                adapter.updateData(adapter.getSelectedItems().get(0));
                mode.finish();
                return true;
            case R.id.action_delete:
                // highest position first, so the positions still to remove stay valid
                List<Integer> selected = adapter.getSelectedItems();
                for (int i = selected.size() - 1; i >= 0; i--) {
                    adapter.removeData(selected.get(i));
                }
                adapter.notifyDataSetChanged();
                mode.finish();
                return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        adapter.clearSelections();
        actionMode = null;
    }
}
