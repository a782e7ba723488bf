/*
 * Lists the outstanding guests by supplying only the request. The adapter, selection and row tap
 * all come from BukuTamuListFragment.
 */
package br.velritix.ndrawer.ui.fragment;

import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuOutstanding;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The guests whose follow-up is outstanding.
 */
public class DataBukuTamuOutStanding extends BukuTamuListFragment {

    @Override
    protected Call<List<ModelBukuTamu>> getData(Retrofit retrofit, String hondaid, String id_user, String role, String dealer_id) {
        // The last argument, where the status tabs pass their status, is null here.
        return retrofit.create(ApiInterfaceBukuTamuOutstanding.class).getData(hondaid, null, id_user, role, dealer_id, null, null, null);
    }
}
