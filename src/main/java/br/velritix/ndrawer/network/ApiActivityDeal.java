/*
 * Declares a Retrofit form POST to buku_tamu_activity_deal.php that carries twenty-three named
 * fields for one record and returns the server reply converted to Value.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.Value;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations; the method only creates a
 * Call, which sends nothing until execute or enqueue runs it.
 */
public interface ApiActivityDeal {
    @FormUrlEncoded
        @POST("buku_tamu_activity_deal.php")
    Call<Value> important(@Field("id_buku_tamu") int id_buku_tamu,
                          @Field("no_ktp") String no_ktp,
                          @Field("nama") String nama,
                          @Field("jKelamin") String jKelamin,
                          @Field("tgl_lahir") String tgl_lahir,
                          @Field("tmpt_lahir") String tmpt_lahir,
                          @Field("alamat") String alamat,
                          @Field("kotaId") String kotaId,
                          @Field("kecamatanId") String kecamatanId,
                          @Field("kelurahanId") String kelurahanId,
                          @Field("pekerjaan") String pekerjaan,
                          @Field("noHp") String noHp,
                          @Field("email") String email,
                          @Field("sumber_pembelian") String sumber_pembelian,
                          @Field("jPenjualan") String jPenjualan,
                          @Field("tenor") String tenor,
                          @Field("angsuran") String angsuran,
                          @Field("harga_otr") String harga_otr,
                          @Field("dp") String dp,
                          @Field("disc") String disc,
                          @Field("fincoy_id") String fincoy_id,
                          @Field("type") String type,
                          @Field("warna") String warna);
}
