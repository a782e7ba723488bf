/*
 * Posts a follow-up to buku_tamu_add_activity_follow_up.php as twelve form fields and returns the
 * server reply converted to Value.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.Value;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiAddActivityFollowUp {
    /**
     * The two leading ids are ints, so both are always sent. id_follow_up is a String and is
     * dropped from the body when null. Keep the argument order matching the keys, since the ten
     * String parameters can be swapped without a compile error.
     */
    @FormUrlEncoded
    @POST("buku_tamu_add_activity_follow_up.php")
    Call<Value> important(@Field("id_buku_tamu") int id_buku_tamu,
                          @Field("id_buku_tamu_activity") int id_buku_tamu_activity,
                          @Field("minat") String minat,
                          @Field("result") String result,
                          @Field("no_ktp") String no_ktp,
                          @Field("tmpt_lahir") String tmpt_lahir,
                          @Field("tgl_lahir") String tgl_lahir,
                          @Field("warna") String warna,
                          @Field("pekerjaan") String pekerjaan,
                          @Field("status") String status,
                          @Field("tipe") String tipe,
                          @Field("id_follow_up") String id_follow_up);
}
