package br.velritix.ndrawer.ui.fragment;

import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamu;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * One tab of ColdMediumHotFragment: the guests of the status it is given.
 */
public class DataBukuTamuFragment extends BukuTamuListFragment {

    @Override
    protected Call<List<ModelBukuTamu>> getData(Retrofit retrofit, String hondaid, String id_user, String role, String dealer_id) {
        return retrofit.create(ApiInterfaceBukuTamu.class).getData(hondaid, null, id_user, role, dealer_id, null, null, status());
    }
}
