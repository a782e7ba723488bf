/*
 * Fetches ModelBukuTamu rows from buku_tamu_riminder_view.php with a GET carrying four query
 * parameters.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.model.ModelBukuTamu;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfaceBukuTamuRiminder {
    /**
     * The order here differs from the other views: role and dealer_id come before id_user, so
     * arguments must follow this list.
     */
    @GET("buku_tamu_riminder_view.php")
    Call<List<ModelBukuTamu>> getData(@Query("honda_id") String honda_id,
                                      @Query("role") String role,
                                      @Query("dealer_id") String dealer_id,
                                      @Query("id_user") String id_user);
}
