/*
 * Loads the activity history of one record from buku_tamu_activity_history_view.php, sending the
 * int id_buku_tamu as a query parameter, so it is always present.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.model.ModelBukuTamuActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfaceBukuTamuActivity {
    @GET("buku_tamu_activity_history_view.php")
    Call<List<ModelBukuTamuActivity>> getData(@Query("id_buku_tamu") int id_buku_tamu);
}
