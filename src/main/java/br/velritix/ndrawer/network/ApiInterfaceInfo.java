/*
 * Fetches InfoList items from info_view.php with one query parameter, id_jenis_elearning, which is
 * omitted when null.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.InfoList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfaceInfo {
    @GET("info_view.php")
    Call<List<InfoList>> getInbox(@Query("id_jenis_elearning") String id_jenis_elearning);
}
