package br.velritix.ndrawer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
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
import br.velritix.ndrawer.adapter.AdapterBukuTamu;
import br.velritix.ndrawer.adapter.AdapterBukuTamuDeal;
import br.velritix.ndrawer.adapter.Value;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiClientBukuTamu;
import br.velritix.ndrawer.network.ApiImportant;
import br.velritix.ndrawer.ui.activity.BukuTamuDetailActivity;
import br.velritix.ndrawer.ui.activity.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A list of the signed-in user's guests: search by name, the star marks a guest important, long
 * press or the avatar selects rows and the action mode deletes them, a row tap opens the guest.
 * Subclasses give the list call and, where it differs, the adapter and the screen a row opens.
 */
public abstract class BukuTamuListFragment extends Fragment implements AdapterBukuTamu.AdapterBukuTamuListener,
        AdapterBukuTamuDeal.AdapterBukuTamuDealTamuListener, ActionMode.Callback {

    ArrayList<ModelBukuTamu> modelBukuTamus = new ArrayList<>();
    RecyclerView.Adapter adapter;
    Rows rows;
    ActionMode actionMode;
    String hondaid, id_user, role, dealer_id;

    /**
     * The members of AdapterBukuTamu and AdapterBukuTamuDeal this screen uses; the two adapters
     * have them alike but share no type.
     */
    interface Rows {
        void toggleSelection(int position);

        int getSelectedItemCount();

        List<Integer> getSelectedItems();

        void clearSelections();

        void resetAnimationIndex();

        void removeData(int position);
    }

    protected abstract Call<List<ModelBukuTamu>> getData(Retrofit retrofit, String hondaid, String id_user,
                                                         String role, String dealer_id);

    /**
     * Gives a list fragment the status (Cold, Medium or Hot) its list is limited to.
     */
    static BukuTamuListFragment withStatus(BukuTamuListFragment fragment, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    String status() {
        return getArguments() == null ? null : getArguments().getString("status");
    }

    /**
     * Sets adapter to an AdapterBukuTamu over modelBukuTamus and returns its members.
     */
    Rows createAdapter() {
        final AdapterBukuTamu bukuTamu = new AdapterBukuTamu(getActivity(), modelBukuTamus, this);
        adapter = bukuTamu;
        return new Rows() {
            @Override
            public void toggleSelection(int position) {
                bukuTamu.toggleSelection(position);
            }

            @Override
            public int getSelectedItemCount() {
                return bukuTamu.getSelectedItemCount();
            }

            @Override
            public List<Integer> getSelectedItems() {
                return bukuTamu.getSelectedItems();
            }

            @Override
            public void clearSelections() {
                bukuTamu.clearSelections();
            }

            @Override
            public void resetAnimationIndex() {
                bukuTamu.resetAnimationIndex();
            }

            @Override
            public void removeData(int position) {
                bukuTamu.removeData(position);
            }
        };
    }

    /**
     * The screen a row tap opens: the guest's detail.
     */
    Intent rowIntent(ModelBukuTamu modelBukuTamu) {
        Intent in = new Intent(getActivity(), BukuTamuDetailActivity.class);
        in.putExtra("id_buku_tamu", modelBukuTamu.getId_buku_tamu());
        in.putExtra("gambar", modelBukuTamu.getPicture());
        in.putExtra("source", modelBukuTamu.getSource());
        return in;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buku_tamu_list, container, false);
        setHasOptionsMenu(true);

        HashMap<String, String> user = new SessionManager(getActivity().getApplicationContext()).getUserDetails();
        hondaid = user.get("honda_id");
        id_user = user.get("id_login");
        role = user.get("role");
        dealer_id = user.get("dealer_id");

        rows = createAdapter();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        getData(ApiClientBukuTamu.getClient(), hondaid, id_user, role, dealer_id).enqueue(new Callback<List<ModelBukuTamu>>() {
            @Override
            public void onResponse(Call<List<ModelBukuTamu>> call, Response<List<ModelBukuTamu>> response) {
                modelBukuTamus.clear();
                modelBukuTamus.addAll(response.body());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<ModelBukuTamu>> call, Throwable t) {
                t.printStackTrace();
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((Filterable) adapter).getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                ((Filterable) adapter).getFilter().filter(query);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The adapters hand out the shown (filtered) rows only through getItemId, the guest's id.
     */
    private ModelBukuTamu shownAt(int position) {
        long id = adapter.getItemId(position);
        for (ModelBukuTamu modelBukuTamu : modelBukuTamus) {
            if (modelBukuTamu.getId() == id) {
                return modelBukuTamu;
            }
        }
        return null;
    }

    private int shownPosition(ModelBukuTamu modelBukuTamu) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemId(i) == modelBukuTamu.getId()) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public void onIconClicked(ModelBukuTamu modelBukuTamu) {
        onRowLongClicked(shownPosition(modelBukuTamu));
    }

    @Override
    public void onIconImportantClicked(int position) {
        ModelBukuTamu modelBukuTamu = shownAt(position);
        modelBukuTamu.setImportant(!modelBukuTamu.isImportant());
        adapter.notifyItemChanged(position);

        ApiImportant api = ApiClientBukuTamu.getClient().create(ApiImportant.class);
        api.important(String.valueOf(modelBukuTamu.getId_buku_tamu()), id_user).enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onMessageRowClicked(ModelBukuTamu modelBukuTamu) {
        startActivity(rowIntent(modelBukuTamu));
    }

    @Override
    public void onRowLongClicked(int position) {
        if (actionMode == null) {
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
        }
        rows.toggleSelection(position);
        int count = rows.getSelectedItemCount();
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_action_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.action_delete) {
            return false;
        }
        // Highest position first, so the positions still to go keep pointing at their rows.
        List<Integer> selected = rows.getSelectedItems();
        for (int i = selected.size() - 1; i >= 0; i--) {
            rows.removeData(selected.get(i));
        }
        adapter.notifyDataSetChanged();
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        rows.clearSelections();
        rows.resetAnimationIndex();
        actionMode = null;
    }
}
