/*
 * Downloads a fixed image path with @Streaming, so the body arrives unbuffered and the caller must
 * read and close it.
 */
package br.velritix.ndrawer.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;

public interface RetrofitInterface {
    @Streaming
    @GET("blog/wp-content/uploads/2016/05/Job-Description.jpg")
    Call<ResponseBody> downloadFile();
}
