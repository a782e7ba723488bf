package br.velritix.ndrawer.ui.fragment;

import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuCrm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The CRM guests; limited to one status when it is given one (a tab of ColdMediumHotFragmenCrm).
 */
public class DataBukuTamuFragmentCrm extends BukuTamuListFragment {

    @Override
    protected Call<List<ModelBukuTamu>> getData(Retrofit retrofit, String hondaid, String id_user, String role, String dealer_id) {
        return retrofit.create(ApiInterfaceBukuTamuCrm.class).getData(hondaid, null, id_user, role, dealer_id, null, null, status());
    }
}
