/*
 * Specializes SelectableListFragment for one tab. The boolean argument set by newInstance is read
 * in createRows, and it decides both which adapter is built and which endpoint getData calls. The
 * base class's onCreateView calls createRows before getData, and that order is what lets getData
 * see the flag. Adapter callbacks land here: an icon click is mapped back to a shown position and
 * handled as a long press, and a star click flips the row's important flag once the server
 * answers.
 */
package br.velritix.ndrawer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.AdapterDeal;
import br.velritix.ndrawer.adapter.AdapterRz;
import br.velritix.ndrawer.adapter.BukuTamuList;
import br.velritix.ndrawer.adapter.Value;
import br.velritix.ndrawer.network.ApiClientBukuTamu;
import br.velritix.ndrawer.network.ApiDeal;
import br.velritix.ndrawer.network.ApiImportant;
import br.velritix.ndrawer.network.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One tab of Home: the guest list (AdapterRz) or, with the argument "deal", the deal list
 * (AdapterDeal) of the signed-in user, with search, star, and an action mode to edit or delete
 * the selected rows.
 */
public class HomeTab extends SelectableListFragment<BukuTamuList> implements AdapterRz.AdapterRzListener,
        AdapterDeal.AdapterDealListener {

    /**
     * Both list adapters of Home also edit a row.
     */
    interface EditRows extends Rows {
        void updateData(int position);
    }

    /**
     * Thin subclass so AdapterRz can be held through the Rows and EditRows interfaces; it adds no
     * behaviour and relies on AdapterRz already having each declared method.
     */
    static class RzRows extends AdapterRz implements EditRows {
        RzRows(Context context, List<BukuTamuList> list, AdapterRzListener listener) {
            super(context, list, listener);
        }
    }

    static class DealRows extends AdapterDeal implements EditRows {
        DealRows(Context context, List<BukuTamuList> list, AdapterDealListener listener) {
            super(context, list, listener);
        }
    }

    /**
     * Only valid after createRows has run, because that is where it is read from the arguments.
     */
    private boolean deal;

    public static HomeTab newInstance(boolean deal) {
        HomeTab fragment = new HomeTab();
        Bundle args = new Bundle();
        args.putBoolean("deal", deal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    Rows createRows() {
        // getArguments() is non-null only when the fragment was made through newInstance.
        deal = getArguments().getBoolean("deal");
        return deal ? new DealRows(getActivity(), list, this) : new RzRows(getActivity(), list, this);
    }

    @Override
    protected Call<List<BukuTamuList>> getData(Retrofit retrofit, String hondaid, String id_user, String role, String dealer_id) {
        return deal
                ? retrofit.create(ApiDeal.class).getDeal(hondaid, null, id_user, role, dealer_id)
                : retrofit.create(ApiInterface.class).getInbox(hondaid, null, id_user, role, dealer_id);
    }

    @Override
    void onLoadFailed() {
        Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * The adapter hands over the row, not its position.
     */
    @Override
    public void onIconClicked(BukuTamuList message) {
        // Looks the row up by id because filtering can shift positions; if the row is no longer
        // shown, the result is NO_POSITION and the click is ignored.
        int position = shownPosition(message.getId());
        if (position != RecyclerView.NO_POSITION) {
            onRowLongClicked(position);
        }
    }

    @Override
    public void onIconImportantClicked(final BukuTamuList message) {
        ApiImportant api = ApiClientBukuTamu.getClient().create(ApiImportant.class);
        api.important(String.valueOf(message.getId_buku_tamu()), id_user).enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // Retrofit calls onResponse for any HTTP answer, error codes included, so the star
                // flips whenever the server replies; only onFailure leaves it unchanged.
                message.setImportant(!message.isImportant());
                rows.notifyDataSetChanged();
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
    int actionMenu() {
        return R.menu.menu_action_mode;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // only a single guest can be edited
        menu.findItem(R.id.action_edit).setVisible(rows.getSelectedItemCount() == 1);
        // onRowLongClicked invalidates the mode after each toggle, so this reruns and the edit
        // item follows the selection count.
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Delete and any other item fall through to the base class.
        if (item.getItemId() != R.id.action_edit) {
            return super.onActionItemClicked(mode, item);
        }
        ((EditRows) rows).updateData(rows.getSelectedItems().get(0));
        mode.finish();
        return true;
    }
}
