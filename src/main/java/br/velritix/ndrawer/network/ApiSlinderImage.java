/*
 * Requests view_slinder.php with a GET that takes no parameters and converts the reply to Value.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.Value;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiSlinderImage {
    @GET("view_slinder.php")
    Call<Value> view();
}
