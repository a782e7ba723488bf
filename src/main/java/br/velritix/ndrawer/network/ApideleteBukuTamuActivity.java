/*
 * Posts one String form field to delete_buku_tamu_activity.php and converts the reply to
 * HapusBukuTamuActivity; the server receives the value under the key npm, not under the Java
 * parameter name.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.HapusBukuTamuActivity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApideleteBukuTamuActivity {

    @FormUrlEncoded
    @POST("delete_buku_tamu_activity.php")
    Call<HapusBukuTamuActivity> hapus(@Field("npm") String delete_buku_tamu_activity);
}
