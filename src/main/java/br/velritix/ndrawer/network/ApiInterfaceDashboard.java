/*
 * Fetches a list of DashboardList items from dashbaord_view.php, sending three String query
 * parameters; a null argument is left out of the URL.
 */
package br.velritix.ndrawer.network;

import br.velritix.ndrawer.adapter.DashboardList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfaceDashboard {
    @GET("dashbaord_view.php")
    Call<List<DashboardList>> getDashbaord(@Query("honda_id") String honda_id,
                                           @Query("role") String role,
                                           @Query("dealer_id") String dealer_id);
}
