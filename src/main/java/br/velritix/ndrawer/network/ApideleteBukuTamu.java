/*
 * Posts the record's id_buku_tamu as a String form field to buku_tamu_delete.php and returns the
 * server's reply as Value.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.Value;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApideleteBukuTamu {

    @FormUrlEncoded
    @POST("buku_tamu_delete.php")
    Call<Value> hapus(@Field("id_buku_tamu") String id_buku_tamu);
}
