package br.velritix.ndrawer.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;

import br.velritix.ndrawer.adapter.AdapterBukuTamu;
import br.velritix.ndrawer.adapter.AdapterBukuTamuDeal;
import br.velritix.ndrawer.adapter.Value;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiClientBukuTamu;
import br.velritix.ndrawer.network.ApiImportant;
import br.velritix.ndrawer.ui.activity.BukuTamuDetailActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list of the signed-in user's guests: search by name, the star marks a guest important, long
 * press or the avatar selects rows and the action mode deletes them, a row tap opens the guest.
 * Subclasses give the list call and, where it differs, the adapter and the screen a row opens.
 */
public abstract class BukuTamuListFragment extends SelectableListFragment<ModelBukuTamu> implements
        AdapterBukuTamu.AdapterBukuTamuListener, AdapterBukuTamuDeal.AdapterBukuTamuDealTamuListener {

    static class BukuTamuRows extends AdapterBukuTamu implements Rows {
        BukuTamuRows(Context context, List<ModelBukuTamu> list, AdapterBukuTamuListener listener) {
            super(context, list, listener);
        }
    }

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

    @Override
    Rows createRows() {
        return new BukuTamuRows(getActivity(), list, this);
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

    /**
     * The adapters hand out the shown (filtered) rows only through getItemId, the guest's id.
     */
    private ModelBukuTamu shownAt(int position) {
        long id = rows.getItemId(position);
        for (ModelBukuTamu modelBukuTamu : list) {
            if (modelBukuTamu.getId() == id) {
                return modelBukuTamu;
            }
        }
        return null;
    }

    @Override
    public void onIconClicked(ModelBukuTamu modelBukuTamu) {
        onRowLongClicked(shownPosition(modelBukuTamu.getId()));
    }

    @Override
    public void onIconImportantClicked(int position) {
        ModelBukuTamu modelBukuTamu = shownAt(position);
        modelBukuTamu.setImportant(!modelBukuTamu.isImportant());
        rows.notifyItemChanged(position);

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
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        rows.resetAnimationIndex();
    }
}
