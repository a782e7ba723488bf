/*
 * Lists guests from ApiInterfaceBukuTamuTracking in the base adapter, but a tapped row opens
 * TimeLineActivity instead of the guest detail.
 */
package br.velritix.ndrawer.ui.fragment;

import android.content.Intent;

import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuTracking;
import br.velritix.ndrawer.timelineview.sample.TimeLineActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The guests to track; a row opens the guest's timeline.
 */
public class DataBukuTamuTrackingFragment extends BukuTamuListFragment {

    @Override
    protected Call<List<ModelBukuTamu>> getData(Retrofit retrofit, String hondaid, String id_user, String role, String dealer_id) {
        // This call takes six arguments and none of them is status(), so a status argument given
        // to this fragment has no effect on the request.
        return retrofit.create(ApiInterfaceBukuTamuTracking.class).getData(hondaid, null, id_user, role, dealer_id, null);
    }

    @Override
    Intent rowIntent(ModelBukuTamu modelBukuTamu) {
        Intent in = new Intent(getActivity(), TimeLineActivity.class);
        in.putExtra("nama", modelBukuTamu.getNama());
        // The timeline gets the guest's name and id; picture and source are not passed.
        in.putExtra("id_buku_tamu", modelBukuTamu.getId_buku_tamu());
        return in;
    }
}
