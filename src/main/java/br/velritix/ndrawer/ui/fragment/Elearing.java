/*
 * Shows one e-learning category in two parts loaded side by side. onCreateView reads the id
 * argument, builds one Retrofit instance and starts two asynchronous calls. getElearning fills the
 * ViewPager slider with the user's items for that id. getInfo fills the list below it, whose rows
 * open InfoDetail. The two callbacks are independent, so either part may appear first, or stay
 * empty if its call fails.
 */
package br.velritix.ndrawer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.DataFish;
import br.velritix.ndrawer.adapter.ElearningList;
import br.velritix.ndrawer.adapter.InfoList;
import br.velritix.ndrawer.network.ApiInterfaceElearning;
import br.velritix.ndrawer.network.ApiInterfaceInfo;
import br.velritix.ndrawer.slinder.SliderPagerAdapter;
import br.velritix.ndrawer.ui.activity.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One e-learning category (argument "id"): its items in a slider and the info list of the same
 * kind below it.
 */
public class Elearing extends Fragment {
    private ViewPager viewPager;
    private ListView listInfo;
    /**
     * Backs infoAdapter directly, so getInfo refills this same list object and then notifies the
     * adapter.
     */
    private List<InfoList> infoList = new ArrayList<>();
    private ArrayAdapter<InfoList> infoAdapter;
    SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_elearing, container, false);

        // The fragment must be created with arguments; getArguments returns null without them, and
        // this line then throws.
        String id = getArguments().getString("id");
        session = new SessionManager(getActivity());
        // Only id_login of the stored user is used, as the user id sent with the e-learning
        // request.
        HashMap<String, String> user = session.getUserDetails();

        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        listInfo = (ListView) rootView.findViewById(R.id.list_info);

        infoAdapter = new ArrayAdapter<InfoList>(getActivity(), R.layout.info_row, infoList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Row views are recycled: a new one is inflated only when the ListView has none to
                // reuse. Both texts are set again every time.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.info_row, parent, false);
                }
                InfoList info = getItem(position);
                ((TextView) convertView.findViewById(R.id.judul_info)).setText(info.getJudul_info());
                ((TextView) convertView.findViewById(R.id.tgl_info)).setText(info.getTgl_info());
                return convertView;
            }
        };
        listInfo.setAdapter(infoAdapter);
        listInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading infoList by position matches the adapter because the adapter was built
                // on the same list.
                InfoList info = infoList.get(position);
                Intent in = new Intent(getActivity(), InfoDetail.class);
                in.putExtra("judul_info", info.getJudul_info());
                in.putExtra("isi_info", info.getIsi_info());
                in.putExtra("tgl_info", info.getTgl_info());
                in.putExtra("gambar", info.getGambar());
                startActivity(in);
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Both requests start at once, and neither waits for the other.
        getElearning(retrofit, id, user.get("id_login"));
        getInfo(retrofit, id);

        return rootView;
    }

    private void getElearning(Retrofit retrofit, String id, String id_user) {
        ApiInterfaceElearning api = retrofit.create(ApiInterfaceElearning.class);
        Call<List<ElearningList>> call = api.getInbox(id, id_user);
        call.enqueue(new Callback<List<ElearningList>>() {
            @Override
            public void onResponse(Call<List<ElearningList>> call, Response<List<ElearningList>> response) {
                // The slider needs the Activity, which is gone if another item was opened meanwhile.
                if (response.body() != null && isAdded()) {
                    viewPager.setAdapter(new SliderPagerAdapter(getActivity(),
                            new ArrayList<DataFish>(response.body())));
                }
            }

            // Failures are ignored and leave the slider without pages.
            @Override
            public void onFailure(Call<List<ElearningList>> call, Throwable t) {
            }
        });
    }

    private void getInfo(Retrofit retrofit, String id) {
        ApiInterfaceInfo api = retrofit.create(ApiInterfaceInfo.class);
        Call<List<InfoList>> call = api.getInbox(id);
        call.enqueue(new Callback<List<InfoList>>() {
            @Override
            public void onResponse(Call<List<InfoList>> call, Response<List<InfoList>> response) {
                // Clearing first makes a repeat response replace the list instead of adding to it.
                // A null body leaves the list empty.
                infoList.clear();
                if (response.body() != null) {
                    infoList.addAll(response.body());
                }
                // Needed because infoList was changed directly, not through the adapter's own add
                // methods.
                infoAdapter.notifyDataSetChanged();
            }

            // Failures are ignored and leave the list as it was.
            @Override
            public void onFailure(Call<List<InfoList>> call, Throwable t) {
            }
        });
    }
}
