/*
 * Posts username, password and token as form-encoded body fields to login.php and returns the
 * parsed Value; sending them in a POST body keeps them out of the URL query string.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.Value;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiLogin {
    @FormUrlEncoded
    @POST("login.php")
    Call<Value> lg(@Field("username") String username,
                   @Field("password") String password,
                   @Field("token") String token
    );

}
