/*
 * Fetches BukuTamuList items from riminder_buku_tamu.php with three query parameters; unlike
 * ApiInterfaceBukuTamuRiminder, it sends no id_user and returns a different element type.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.BukuTamuList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiRiminderBukuTamu {
    @GET("riminder_buku_tamu.php")
    Call<List<BukuTamuList>> getInbox(@Query("honda_id") String honda_id,
                                      @Query("role") String role,
                                      @Query("dealer_id") String dealer_id);
}
