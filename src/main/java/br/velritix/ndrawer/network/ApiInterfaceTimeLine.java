/*
 * Loads TimeLineModel entries for one record from buku_tamu_tracking.php, passing the int
 * id_buku_tamu as a query parameter so it is always sent.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.timelineview.sample.model.TimeLineModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfaceTimeLine {
    @GET("buku_tamu_tracking.php")
    Call<List<TimeLineModel>> getTimeLine(@Query("id_buku_tamu") int id_buku_tamu);
}
