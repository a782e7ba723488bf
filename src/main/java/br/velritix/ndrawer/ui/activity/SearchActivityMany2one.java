/*
 * Lets the user pick one record of a master list fetched from the server. onCreate reads the
 * extras, wires the list and the search box, and starts an asynchronous Retrofit call. The
 * response fills items. showItems then rebuilds shown and the adapter from the items whose name
 * contains the search text. shown and the adapter's strings are kept at the same indexes, which is
 * what lets a tapped position pick the matching record.
 */
package br.velritix.ndrawer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.model.ModelMany2One;
import br.velritix.ndrawer.network.ApiMany2One;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lookup list of one master (kabupaten, kecamatan, type, ...) under the parent id_many2one.
 * A tap returns result code 12 with the "component" it was given and the chosen "object".
 */
public class SearchActivityMany2one extends AppCompatActivity {

    EditText edtSearch;
    ListView lvMany2one;
    int component;
    /**
     * All records from the last response that had a body; empty until then.
     */
    List<ModelMany2One> items = new ArrayList<ModelMany2One>();
    /**
     * The records listed right now, index for index with the names in the adapter.
     */
    List<ModelMany2One> shown = new ArrayList<ModelMany2One>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_many2one);

        // A missing component extra gives 0, and that 0 is what the result carries back.
        component = getIntent().getIntExtra("component", 0);
        String master = getIntent().getStringExtra("master");
        String id_many2one = getIntent().getStringExtra("id_many2one");

        edtSearch = (EditText) findViewById(R.id.edt_search_many2one);
        lvMany2one = (ListView) findViewById(R.id.lv_many2one);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvMany2one.setAdapter(adapter);

        lvMany2one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("component", component);
                // Reads shown, not items, because the position is in the filtered list.
                data.putExtra("object", shown.get(position));
                // Result code 12 carries the component extra back unchanged, together with the
                // chosen record.
                setResult(12, data);
                finish();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every keystroke. Before the response arrives, items is empty,
                // so nothing is listed.
                showItems();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiMany2One api = retrofit.create(ApiMany2One.class);
        Call<List<ModelMany2One>> call = api.getInbox(master, id_many2one);
        call.enqueue(new Callback<List<ModelMany2One>>() {
            @Override
            public void onResponse(Call<List<ModelMany2One>> call, Response<List<ModelMany2One>> response) {
                // A null body, such as from an error response, keeps the records already held.
                if (response.body() != null) {
                    items = response.body();
                }
                showItems();
            }

            @Override
            public void onFailure(Call<List<ModelMany2One>> call, Throwable t) {
                // On failure nothing is listed; only the error message is shown.
                Toast.makeText(SearchActivityMany2one.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showItems() {
        // Matching ignores case. An empty query matches every name, since contains("") is true.
        String query = edtSearch.getText().toString().trim().toLowerCase();
        shown = new ArrayList<ModelMany2One>();
        adapter.clear();
        for (ModelMany2One item : items) {
            // Records with a null name are never listed.
            if (item.getName() != null && item.getName().toLowerCase().contains(query)) {
                shown.add(item);
                adapter.add(item.getName());
            }
        }
    }
}
