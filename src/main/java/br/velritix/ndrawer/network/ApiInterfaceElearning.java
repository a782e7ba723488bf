/*
 * Fetches ElearningList items from elearning_view.php for the given id_kategori_elearning and
 * id_user, both sent as query parameters and omitted when null.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.ElearningList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfaceElearning {
    @GET("elearning_view.php")
    Call<List<ElearningList>> getInbox(@Query("id_kategori_elearning") String id_kategori_elearning,
                                       @Query("id_user") String id_user
    );
}
