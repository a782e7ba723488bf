/*
 * Posts a new activity for one record to buku_tamu_add_activity.php as the form fields
 * id_buku_tamu, stage, tanggal and jam, returning the parsed Value.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.Value;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiAddActivity {
    /**
     * The int id is always sent, while null Strings are omitted.
     */
    @FormUrlEncoded
    @POST("buku_tamu_add_activity.php")
    Call<Value> important(@Field("id_buku_tamu") int id_buku_tamu,
                          @Field("stage") String stage,
                          @Field("tanggal") String tanggal,
                          @Field("jam") String jam);
}
