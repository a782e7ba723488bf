/*
 * Declares the GET on bukut_tamu_list_view.php that returns a list of BukuTamuList, filtered by
 * five query parameters.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.BukuTamuList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * It takes the same five parameters in the same order as ApiDeal.getDeal and yields the same
     * element type, so the two differ only in the script path.
     */
    @GET("bukut_tamu_list_view.php")
    Call<List<BukuTamuList>> getInbox(@Query("honda_id") String honda_id,
                                      @Query("fav") String fav,
                                      @Query("id_user") String id_user,
                                      @Query("role") String role,
                                      @Query("dealer_id") String dealer_id);
}
