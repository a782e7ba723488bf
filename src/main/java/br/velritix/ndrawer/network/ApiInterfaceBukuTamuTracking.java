/*
 * Fetches ModelBukuTamu rows from buku_tamu_tracking_view.php with a GET of six String query
 * parameters.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.model.ModelBukuTamu;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfaceBukuTamuTracking {
    /**
     * The last parameter, value, takes the place of the source, is_follow_up and status filters
     * that the other list views send. Passing null removes it from the URL.
     */
    @GET("buku_tamu_tracking_view.php")
    Call<List<ModelBukuTamu>> getData(@Query("honda_id") String honda_id,
                                      @Query("fav") String fav,
                                      @Query("id_user") String id_user,
                                      @Query("role") String role,
                                      @Query("dealer_id") String dealer_id,
                                      @Query("value") String value);
}
