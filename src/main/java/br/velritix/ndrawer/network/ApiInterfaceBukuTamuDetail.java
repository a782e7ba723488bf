/*
 * Posts a single int id_buku_tamu form field to buku_tamu_detail_view.php and converts the reply
 * into one ModelBukuTamu rather than a list.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.model.ModelBukuTamu;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterfaceBukuTamuDetail {
    @FormUrlEncoded
    @POST("buku_tamu_detail_view.php")
    Call<ModelBukuTamu> important(@Field("id_buku_tamu") int id_buku_tamu);
}
