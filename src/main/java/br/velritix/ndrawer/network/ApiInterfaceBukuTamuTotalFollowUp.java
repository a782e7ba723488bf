/*
 * Posts one String form field to buku_tamu_total_follow_up.php and converts the reply into a
 * single ModelBukuTamuTotalFollowUp object rather than a list.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.model.ModelBukuTamuTotalFollowUp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterfaceBukuTamuTotalFollowUp {
    @FormUrlEncoded
    @POST("buku_tamu_total_follow_up.php")
    Call<ModelBukuTamuTotalFollowUp> important(@Field("hondaId") String hondaId);
}
