/*
 * Posts id_elearning and id_user as form fields to favorite_elearning.php and returns the server
 * reply as Value; null arguments are omitted.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.Value;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiFavoriteElearning {
    @FormUrlEncoded
    @POST("favorite_elearning.php")
    Call<Value> favorite(@Field("id_elearning") String id_elearning,
                      @Field("id_user") String id_user
    );
}
