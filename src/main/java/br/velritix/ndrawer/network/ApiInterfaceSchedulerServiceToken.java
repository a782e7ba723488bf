/*
 * Posts three String form fields, id, a second identifier and token, to scheduler_serviceToken.php
 * and converts the reply into one ModelSchedulerServiceToken; null fields are left out of the
 * body.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.model.ModelSchedulerServiceToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterfaceSchedulerServiceToken {
    @FormUrlEncoded
    @POST("scheduler_serviceToken.php")
    Call<ModelSchedulerServiceToken> important(@Field("id") String id,
                                @Field("hondaId") String hondaId,
                                @Field("token") String token);
}
