/*
 * Hands out a single Retrofit with a Gson converter. The first getClient call builds it, and later
 * calls return that same instance, so all callers share its base URL and converter.
 */
package br.velritix.ndrawer.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientBukuTamu {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example/viso/apps/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
