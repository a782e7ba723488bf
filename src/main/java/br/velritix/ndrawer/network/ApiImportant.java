/*
 * Posts id_buku_tamu and id_user as String form fields to important_buku_tamu.php and returns the
 * reply as Value, so a numeric id must first become a String.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.Value;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiImportant {
    @FormUrlEncoded
    @POST("important_buku_tamu.php")
    Call<Value> important(@Field("id_buku_tamu") String id_buku_tamu,
                          @Field("id_user") String id_user
    );
}
