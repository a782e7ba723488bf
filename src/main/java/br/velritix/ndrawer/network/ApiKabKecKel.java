/*
 * Fetches KabupatenList items from kab_kec_kel.php, passing jenis_location and kode_many2one as
 * query parameters; either one is omitted from the URL when null.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.KabupatenList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiKabKecKel {
    @GET("kab_kec_kel.php")
    Call<List<KabupatenList>> getInbox(
            @Query("jenis_location") String jenis_location,
            @Query("kode_many2one") String kode_many2one);
}
