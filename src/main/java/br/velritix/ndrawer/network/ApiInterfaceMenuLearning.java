/*
 * Fetches ElerningMenuList items from elearning_menu_view.php, filtered by the same single
 * id_jenis_elearning query parameter that ApiInterfaceInfo sends.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.ElerningMenuList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfaceMenuLearning {
    @GET("elearning_menu_view.php")
    Call<List<ElerningMenuList>> getInbox(
            @Query("id_jenis_elearning") String id_jenis_elearning);
}
