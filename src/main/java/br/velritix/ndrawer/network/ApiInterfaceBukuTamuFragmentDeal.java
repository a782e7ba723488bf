/*
 * Fetches ModelBukuTamu rows from buku_tamu_deal_view.php with a GET carrying seven String query
 * parameters.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.model.ModelBukuTamu;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfaceBukuTamuFragmentDeal {
    /**
     * It has no status parameter, unlike the outstanding and CRM views, so the server sees only
     * these seven filters. A null argument is dropped from the URL.
     */
    @GET("buku_tamu_deal_view.php")
    Call<List<ModelBukuTamu>> getData(@Query("honda_id") String honda_id,
                                      @Query("fav") String fav,
                                      @Query("id_user") String id_user,
                                      @Query("role") String role,
                                      @Query("dealer_id") String dealer_id,
                                      @Query("source") String source,
                                      @Query("is_follow_up") String is_follow_up);
}
