/*
 * Fetches ModelMany2One items from many2one.php, selecting the data through the master and
 * id_many2one query parameters, each dropped when null.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.model.ModelMany2One;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiMany2One {
    @GET("many2one.php")
    Call<List<ModelMany2One>> getInbox(@Query("master") String master,
                                       @Query("id_many2one") String id_many2one);
}
