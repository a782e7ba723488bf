/*
 * Posts five String form fields to update_buku_tamu_activity.php and returns the reply as Value;
 * ids travel as Strings here, so an int id must be converted before calling.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.Value;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiUpdateBukuTamuActivity {
    @FormUrlEncoded
    @POST("update_buku_tamu_activity.php")
    Call<Value> ubah(@Field("result") String result,
                     @Field("stage") String stage,
                     @Field("status") String status,
                     @Field("id_buku_tamu") String id_buku_tamu,
                     @Field("id") String id);
}
