package br.velritix.ndrawer.ui.fragment;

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
        return retrofit.create(ApiInterfaceBukuTamuFragmentDeal.class).getData(hondaid, null, id_user, role, dealer_id, null, null);
    }

    @Override
    Rows createAdapter() {
        final AdapterBukuTamuDeal deal = new AdapterBukuTamuDeal(getActivity(), modelBukuTamus, this);
        adapter = deal;
        return new Rows() {
            @Override
            public void toggleSelection(int position) {
                deal.toggleSelection(position);
            }

            @Override
            public int getSelectedItemCount() {
                return deal.getSelectedItemCount();
            }

            @Override
            public List<Integer> getSelectedItems() {
                return deal.getSelectedItems();
            }

            @Override
            public void clearSelections() {
                deal.clearSelections();
            }

            @Override
            public void resetAnimationIndex() {
                deal.resetAnimationIndex();
            }

            @Override
            public void removeData(int position) {
                deal.removeData(position);
            }
        };
    }

    @Override
    Intent rowIntent(ModelBukuTamu modelBukuTamu) {
        Intent in = new Intent(getActivity(), BukuTamuDealDetailActivity.class);
        in.putExtra("id_buku_tamu", modelBukuTamu.getId_buku_tamu());
        in.putExtra("gambar", modelBukuTamu.getPicture());
        return in;
    }
}
