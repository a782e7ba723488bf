/*
 * Turns the shared guest list into the deal list. getData asks ApiInterfaceBukuTamuFragmentDeal
 * for the rows, createRows swaps in the AdapterBukuTamuDeal rows, and rowIntent sends a tapped row
 * to BukuTamuDealDetailActivity. Search, star, selection and deletion come from
 * BukuTamuListFragment.
 */
package br.velritix.ndrawer.ui.fragment;

import android.content.Context;
import android.content.Intent;

import br.velritix.ndrawer.adapter.AdapterBukuTamuDeal;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuFragmentDeal;
import br.velritix.ndrawer.ui.activity.BukuTamuDealDetailActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The guests who made a deal, in AdapterBukuTamuDeal rows; a row opens the deal detail.
 */
public class DataBukuTamuDealFragment extends BukuTamuListFragment {

    @Override
    protected Call<List<ModelBukuTamu>> getData(Retrofit retrofit, String hondaid, String id_user, String role, String dealer_id) {
        // Unlike the status tabs, this request sends no status argument; the three nulls are left
        // empty.
        return retrofit.create(ApiInterfaceBukuTamuFragmentDeal.class).getData(hondaid, null, id_user, role, dealer_id, null, null);
    }

    /**
     * Gives the deal adapter the Rows type the base class works with.
     */
    static class BukuTamuDealRows extends AdapterBukuTamuDeal implements Rows {
        BukuTamuDealRows(Context context, List<ModelBukuTamu> list, AdapterBukuTamuDealTamuListener listener) {
            super(context, list, listener);
        }
    }

    @Override
    Rows createRows() {
        return new BukuTamuDealRows(getActivity(), list, this);
    }

    @Override
    Intent rowIntent(ModelBukuTamu modelBukuTamu) {
        Intent in = new Intent(getActivity(), BukuTamuDealDetailActivity.class);
        // Unlike the base rowIntent, no source extra is sent here.
        in.putExtra("id_buku_tamu", modelBukuTamu.getId_buku_tamu());
        in.putExtra("gambar", modelBukuTamu.getPicture());
        return in;
    }
}
