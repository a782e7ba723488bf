/*
 * Shows a form for the record identified by the "id_buku_tamu" extra, pre-fills it from a server
 * fetch, lets the user edit it and posts the result to the server. onCreate binds the views and
 * starts the fetch in getDataHeader, whose callback fills the fields. Clicks on picker fields go
 * through onClick, either to a bottom dialog of fixed choices (showSelections) or to
 * SearchActivityMany2one, whose answer comes back in onActivityResult. Many visible fields have a
 * hidden "Id" twin, and the save step sends the twin rather than the label. The save button runs
 * validateData and, only if it passes, simpan, which sets JenisK and jenis_kelamin before posting
 * and then opens BukuTamuDealDetailActivity.
 */
package br.velritix.ndrawer.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.AdapterSelection;
import br.velritix.ndrawer.adapter.Value;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.model.ModelMany2One;
import br.velritix.ndrawer.model.ModelSelection;
import br.velritix.ndrawer.network.ApiActivityDeal;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuDetail;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements View.OnClickListener so that one onClick method handles every picker field and the
 * save button, routing each by view id.
 */
public class DealActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText edtNama,edtNoKtp,edtTempatLahir,edtTanggalLahir,edtBulanLahir,edtTahunLahir,edtAlamat;
    /**
     * Each region field is paired with an Id field: the first holds the name shown to the user,
     * the second holds the kode that simpan sends and that the child pickers use as their filter.
     */
    private EditText edtKabupaten,edtKecamatan,edtKelurahan,edtKabupatenId,edtKecamatanId,edtKelurahanId;
    private EditText edtOtr,edtDp,edtDiscount,edtTenorDeal,edtAngsuranDeal,edtNoHp,edtEmail,edtTipe,edtWarna;
    private EditText edtPekerjaan,edtPekerjaanId;
    /**
     * edt_bulan_lahir_id holds the two-digit month value. simpan uses it, not the month name, to
     * build the birth date.
     */
    private EditText edtSumberPembelian,edtFincoy,edtFincoyId,edt_bulan_lahir_id;
    private RadioGroup rgJenisPembelian,rgJenisKelamin;
    private RadioButton rbCash,rbCredit,rdLakiLaki,rdPerempuan,rdGroupCustomer;
    private Button btnSimpan;
    private ModelBukuTamu modelBukuTamu;

    /**
     * Taken from the launching intent and used for the initial fetch, for the save request and
     * again as the extra passed to the detail screen.
     */
    private int id_buku_tamu;
    /**
     * Only the load dialog is kept in a field. The save dialog is a local in simpan.
     */
    private ProgressDialog pDialog;
    /**
     * JenisK becomes "1" for cash or "2" for credit. jenis_kelamin holds the label of the checked
     * gender button. gambar_foto is not used on this screen, only forwarded to the detail screen.
     */
    String JenisK,jenis_kelamin,gambar_foto;


    /**
     * Each entry pairs a label with a value. For this list both are the same string, so the text
     * shown and the text saved match.
     */
    final ArrayList<ModelSelection> selection_sumber_pembelian = new ArrayList<ModelSelection>()
    {{
        add(new ModelSelection("Pameran", "Pameran"));
        add(new ModelSelection("Canvasing", "Canvasing"));
        add(new ModelSelection("Flyer", "Flyer"));
        add(new ModelSelection("Lain-lain", "Lain-lain"));
    }};

    /**
     * The label is what the field shows, and the two-digit value goes into edt_bulan_lahir_id. For
     * example, picking "Maret" shows "Maret" and stores "03".
     */
    final ArrayList<ModelSelection> selection_bulan_lahir = new ArrayList<ModelSelection>()
    {{
        add(new ModelSelection("Januari","01"));
        add(new ModelSelection("Februari","02"));
        add(new ModelSelection("Maret","03"));
        add(new ModelSelection("April","04"));
        add(new ModelSelection("Mei","05"));
        add(new ModelSelection("Juni","06"));
        add(new ModelSelection("Juli","07"));
        add(new ModelSelection("Agustus","08"));
        add(new ModelSelection("September","09"));
        add(new ModelSelection("Oktober","10"));
        add(new ModelSelection("November","11"));
        add(new ModelSelection("Desember","12"));
    }};

    /**
     * The list is fixed at 01 to 31 and does not depend on the month chosen, so every month is
     * offered all 31 days.
     */
    final ArrayList<ModelSelection> selection_tanggal_lahir = new ArrayList<ModelSelection>()
    {{
        add(new ModelSelection("01","01"));
        add(new ModelSelection("02","02"));
        add(new ModelSelection("03","03"));
        add(new ModelSelection("04","04"));
        add(new ModelSelection("05","05"));
        add(new ModelSelection("06","06"));
        add(new ModelSelection("07","07"));
        add(new ModelSelection("08","08"));
        add(new ModelSelection("09","09"));
        add(new ModelSelection("10","10"));
        add(new ModelSelection("11","11"));
        add(new ModelSelection("12","12"));
        add(new ModelSelection("13","13"));
        add(new ModelSelection("14","14"));
        add(new ModelSelection("15","15"));
        add(new ModelSelection("16","16"));
        add(new ModelSelection("17","17"));
        add(new ModelSelection("18","18"));
        add(new ModelSelection("19","19"));
        add(new ModelSelection("20","20"));
        add(new ModelSelection("21","21"));
        add(new ModelSelection("22","22"));
        add(new ModelSelection("23","23"));
        add(new ModelSelection("24","24"));
        add(new ModelSelection("25","25"));
        add(new ModelSelection("26","26"));
        add(new ModelSelection("27","27"));
        add(new ModelSelection("28","28"));
        add(new ModelSelection("29","29"));
        add(new ModelSelection("30","30"));
        add(new ModelSelection("31","31"));
    }};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById below, or those lookups return
        // null.
        setContentView(R.layout.activity_deal);

        edtNama = (EditText)findViewById(R.id.edt_nama);
        edtNoKtp = (EditText)findViewById(R.id.edt_no_ktp);
        edtAlamat = (EditText)findViewById(R.id.edt_alamat);
        edtEmail = (EditText)findViewById(R.id.edt_email);
        edtTempatLahir = (EditText)findViewById(R.id.edt_tempat_lahir);

        edtTanggalLahir = (EditText)findViewById(R.id.edt_tanggal_lahir);
        // Clicking this field opens a picker through onClick instead of relying on free typing.
        edtTanggalLahir.setOnClickListener(this);

        edtBulanLahir = (EditText)findViewById(R.id.edt_bulan_lahir);
        edt_bulan_lahir_id = (EditText)findViewById(R.id.edt_bulan_lahir_id);
        edtBulanLahir.setOnClickListener(this);

        edtTahunLahir = (EditText)findViewById(R.id.edt_tahun_lahir);
        edtTahunLahir.setOnClickListener(this);

        edtPekerjaan = (EditText)findViewById(R.id.edt_pekerjaan);
        edtPekerjaan.setOnClickListener(this);
        edtPekerjaanId = (EditText)findViewById(R.id.edt_pekerjaan_id);

        edtKabupaten = (EditText)findViewById(R.id.edt_kabupaten);
        edtKabupaten.setOnClickListener(this);
        edtKabupatenId = (EditText)findViewById(R.id.edt_kabupaten_id);

        edtKecamatan = (EditText)findViewById(R.id.edt_kecamatan);
        edtKecamatan.setOnClickListener(this);
        edtKecamatanId = (EditText)findViewById(R.id.edt_kecamatan_id);

        edtKelurahan = (EditText)findViewById(R.id.edt_kelurahan);
        edtKelurahan.setOnClickListener(this);
        edtKelurahanId = (EditText)findViewById(R.id.edt_kelurahan_id);

        edtOtr = (EditText)findViewById(R.id.edt_otr);
        // Each money field gets its own watcher with the "#,###" pattern. simpan sends whatever
        // text the watcher leaves in the field.
        edtOtr.addTextChangedListener(new NumberTextWatcher(edtOtr,"#,###"));

        edtDp = (EditText)findViewById(R.id.edt_dp);
        edtDp.addTextChangedListener(new NumberTextWatcher(edtDp,"#,###"));

        edtDiscount = (EditText)findViewById(R.id.edt_discount);
        edtDiscount.addTextChangedListener(new NumberTextWatcher(edtDiscount,"#,###"));

        // The tenor field gets no number watcher, so its text is sent exactly as typed.
        edtTenorDeal = (EditText)findViewById(R.id.edt_tenor_deal);

        edtAngsuranDeal = (EditText)findViewById(R.id.edt_angsuran_deal);
        edtAngsuranDeal.addTextChangedListener(new NumberTextWatcher(edtAngsuranDeal,"#,###"));

        edtWarna= (EditText)findViewById(R.id.edt_warna);
        edtWarna.setOnClickListener(this);

        edtTipe = (EditText)findViewById(R.id.edt_tipe);
        edtTipe.setOnClickListener(this);

        edtFincoy = (EditText)findViewById(R.id.edt_fincoy);
        edtFincoyId = (EditText)findViewById(R.id.edt_fincoy_id);
        edtFincoy.setOnClickListener(this);

        rgJenisPembelian = (RadioGroup)findViewById(R.id.rg_jenis_pembelian);
        rbCash = (RadioButton)findViewById(R.id.rb_cash);
        rbCredit = (RadioButton)findViewById(R.id.rb_credit);

        rgJenisKelamin = (RadioGroup)findViewById(R.id.rg_jenis_kelamin);
        rdLakiLaki = (RadioButton)findViewById(R.id.rd_laki_laki);
        rdPerempuan = (RadioButton)findViewById(R.id.rd_perempuan);
        rdGroupCustomer = (RadioButton)findViewById(R.id.rd_group_customer);

        edtSumberPembelian = (EditText)findViewById(R.id.edt_sumber_pembelian);
        edtSumberPembelian.setOnClickListener(this);

        edtNoHp = (EditText)findViewById(R.id.edt_no_hp);

        btnSimpan =(Button)findViewById(R.id.btn_simpan);
        btnSimpan.setOnClickListener(this);

        // This listener only reacts to changes in the checked button. The visibility before the
        // first change comes from the layout.
        rgJenisPembelian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Credit-only fields are hidden and cleared for cash purchases
                if (checkedId == R.id.rb_cash){
                    edtFincoy.setVisibility(View.GONE);
                    edtTenorDeal.setVisibility(View.GONE);
                    edtAngsuranDeal.setVisibility(View.GONE);
                    edtFincoy.setText("");
                    edtFincoyId.setText("");
                    edtTenorDeal.setText("");
                    edtAngsuranDeal.setText("");

                }else {
                    edtFincoy.setVisibility(View.VISIBLE);
                    edtTenorDeal.setVisibility(View.VISIBLE);
                    edtAngsuranDeal.setVisibility(View.VISIBLE);
                }

            }

        });


        // The up arrow enabled below is handled in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Deal");

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        Intent intent = getIntent();
        // Without the extra, the id is 0, and that 0 is used both for the fetch in getDataHeader and for the
        // save.
        id_buku_tamu = intent.getIntExtra("id_buku_tamu",0);
        // The image extra is not used on this screen. It is only carried along to the detail
        // screen after a successful save.
        gambar_foto = intent.getStringExtra("gambar");

        // The fetch runs asynchronously. The form stays empty until the callback fills it, and a
        // progress dialog covers it meanwhile.
        getDataHeader(id_buku_tamu);

    }

    @Override
    public void onClick(View v) {
        // Fixed lists go to showSelections with the field's current text as the preselected value.
        // Server-backed lookups go to searchMany2one with an optional parent id.
        switch (v.getId()) {
            case R.id.edt_tanggal_lahir:
                String tanggal_lahir = edtTanggalLahir.getText().toString();
                showSelections(R.id.edt_tanggal_lahir,"Tanggal",selection_tanggal_lahir,tanggal_lahir);
                break;
            case R.id.edt_bulan_lahir:
                String bulan_lahir = edtBulanLahir.getText().toString();
                showSelections(R.id.edt_bulan_lahir,"Bulan",selection_bulan_lahir,bulan_lahir);
                break;
            case R.id.edt_kabupaten:
                // Kabupaten is the top level and gets no parent filter. Kecamatan is filtered by
                // the kabupaten id and kelurahan by the kecamatan id, so an empty parent id field
                // sends an empty filter.
                searchMany2one(R.id.edt_kabupaten,"kabupaten","");
                break;
            case R.id.edt_kecamatan:
                String kabupaten_id = edtKabupatenId.getText().toString();
                searchMany2one(R.id.edt_kecamatan,"kecamatan",kabupaten_id);
                break;

            case R.id.edt_kelurahan:
                String kecamatan_id = edtKecamatanId.getText().toString();
                searchMany2one(R.id.edt_kelurahan,"kelurahan",kecamatan_id);
                break;
            case R.id.edt_pekerjaan:
                searchMany2one(R.id.edt_pekerjaan,"pekerjaan","");
                break;
            case R.id.edt_tipe:
                searchMany2one(R.id.edt_tipe,"type","");
                break;
            case R.id.edt_warna:
                searchMany2one(R.id.edt_warna,"warna","");
                break;
            case R.id.edt_fincoy:
                searchMany2one(R.id.edt_fincoy,"fincoy","");
                break;
            case R.id.edt_sumber_pembelian:
                String sumber_pembelian = edtSumberPembelian.getText().toString();
                showSelections(R.id.edt_sumber_pembelian,"Sumber Pembelian",selection_sumber_pembelian,sumber_pembelian);
                break;
            case R.id.btn_simpan:
                // validateData must run first, because it also sets JenisK, which its own credit
                // checks depend on.
                if(validateData())
                simpan();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the calling view id as "component" so that onActivityResult knows which field to
     * fill. "master" names the list to search, and "id_many2one" carries the parent filter.
     */
    private void searchMany2one(int component,String master,String id_many2one) {
        Intent Search = new Intent(this, SearchActivityMany2one.class);
        Search.putExtra("component", component);
        Search.putExtra("master", master);
        Search.putExtra("id_many2one", id_many2one);
        // The activity is started with request code 12, but onActivityResult matches only on the
        // result code.
        startActivityForResult(Search, 12);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on the result code 12, which SearchActivityMany2one is expected to
        // set. The "component" extra echoes the view id from searchMany2one, so one handler can fill
        // whichever field opened the picker. The chosen row arrives as a ModelMany2One under
        // "object".
        if (resultCode == 12) {
            // A missing "component" extra defaults to 0, which matches no branch below, so no
            // field is changed.
            int component = data.getIntExtra("component",0);
            ModelMany2One item = data.getParcelableExtra("object");
            // A new kabupaten invalidates the kecamatan and kelurahan below it, because those
            // pickers are filtered by the parent id (see onClick). Clearing them here keeps a
            // child from pointing at a different parent.
            if(component == R.id.edt_kabupaten){
                edtKabupaten.setText(item.getName());
                edtKabupatenId.setText(item.getKode());
                edtKecamatan.setText("");
                edtKecamatanId.setText("");
                edtKelurahan.setText("");
                edtKelurahanId.setText("");
            }else if(component == R.id.edt_kecamatan) {
                edtKecamatan.setText(item.getName());
                edtKecamatanId.setText(item.getKode());
                edtKelurahan.setText("");
                edtKelurahanId.setText("");
            }else if(component == R.id.edt_kelurahan){
                edtKelurahan.setText(item.getName());
                edtKelurahanId.setText(item.getKode());
            }else if(component == R.id.edt_tipe){
                // Choosing a tipe fills two fields: the tipe field gets the kode, and the OTR
                // price field gets the item's var value, which then passes through the OTR number
                // watcher.
                edtTipe.setText(item.getKode());
                edtOtr.setText(item.getVar());
            }else if(component == R.id.edt_warna){
                edtWarna.setText(item.getKode());
            }else if(component == R.id.edt_pekerjaan){
                edtPekerjaan.setText(item.getName());
                // Pekerjaan and fincoy store the numeric id as text. The region fields store the
                // kode instead.
                edtPekerjaanId.setText(Integer.toString(item.getId()));
            }else if(component == R.id.edt_fincoy){
                edtFincoy.setText(item.getName());
                edtFincoyId.setText(Integer.toString(item.getId()));
            }

        }

    }

    /**
     * Builds a dialog from R.layout.dialog_box containing a titled list of options. The adapter
     * receives the field's current text as selectedValue. A row tap writes the choice into the
     * field that matches component and then closes the dialog.
     */
    private void showSelections(final int component, String Tittle, ArrayList<ModelSelection> options,String selectedValue){

        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.dialog_box, null);
        final ListView lv = (ListView)promptsView.findViewById(R.id.lv);
        final TextView tvTittle = (TextView)promptsView.findViewById(R.id.tv_tittle);
        tvTittle.setText(Tittle);
        final AdapterSelection adapterSelection = new AdapterSelection(this);
        adapterSelection.setData(options,selectedValue);
        lv.setAdapter(adapterSelection);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The chosen entry is read from the tapped row view's tag under R.id.TAG_OBJECT
                // rather than from position, so the adapter has to tag each row for this to work.
                ModelSelection item = (ModelSelection)view.getTag(R.id.TAG_OBJECT);
                if (component == R.id.edt_fincoy){
                    edtFincoy.setText(item.getView());
                    edtFincoy.setTag(item);
                }
                else if(component == R.id.edt_sumber_pembelian) {
                    edtSumberPembelian.setText(item.getView());
                    edtSumberPembelian.setTag(item);
                }else if(component == R.id.edt_tanggal_lahir) {
                    // The day field needs only the label, because the label and the value are
                    // identical in selection_tanggal_lahir. The month needs both, since simpan
                    // reads the value twin.
                    edtTanggalLahir.setText(item.getView());
                }else if(component == R.id.edt_bulan_lahir) {
                    edtBulanLahir.setText(item.getView());
                    edt_bulan_lahir_id.setText(item.getValue());
                }
                dialog.dismiss();
            }
        });


        dialog.setContentView(promptsView);
        // The window spans the full width and sits at the bottom of the screen. Tapping outside or
        // pressing back dismisses it without changing any field.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Builds a Retrofit client with a Gson converter, shows a progress dialog and enqueues the
     * fetch for the given id. On Android, Retrofit delivers the callbacks on the main thread,
     * which is why the callbacks can set view text directly.
     */
    private void getDataHeader(int id_buku_tamu){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dealer.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterfaceBukuTamuDetail api = retrofit.create(ApiInterfaceBukuTamuDetail.class);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading....");
        pDialog.setMax(100);
        pDialog.show();

        Call<ModelBukuTamu> call = api.important(id_buku_tamu);

        call.enqueue(new Callback<ModelBukuTamu>() {
            @Override
            public void onResponse(Call<ModelBukuTamu> call, Response<ModelBukuTamu> response) {

                pDialog.dismiss();
                // A null body covers an error status as well as an empty reply. The form is left
                // unfilled and only a toast is shown.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Gagal memuat data", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("deal", "onResponse: "+response.body().getTgl_lahir_month_tulis());

                edtNama.setText(response.body().getNama());
                edtNoKtp.setText(response.body().getNo_ktp());
                edtAlamat.setText(response.body().getAlamat());
                edtEmail.setText(response.body().getEmail());
                edtTempatLahir.setText(response.body().getTmpt_lahir());
                // The record gives the birth date as separate day, month-name, month-number and
                // year parts, which matches the split fields that simpan later joins.
                edtTanggalLahir.setText(response.body().getTgl_lahir_day());
                edtBulanLahir.setText(response.body().getTgl_lahir_month_tulis());
                edt_bulan_lahir_id.setText(response.body().getTgl_lahir_month());
                edtTahunLahir.setText(response.body().getTgl_lahir_year());
                edtPekerjaan.setText(response.body().getNama_pekerjaan());
                // The pekerjaan id twin is filled here as well, so the record can be saved without
                // reopening the picker.
                edtPekerjaanId.setText(response.body().getPekerjaan());
                edtKabupaten.setText(response.body().getNama_kota());
                edtKabupatenId.setText(response.body().getKotaId());
                edtKecamatan.setText(response.body().getNama_kec());
                edtKecamatanId.setText(response.body().getKecamatanId());
                edtKelurahan.setText(response.body().getName_kel());
                edtKelurahanId.setText(response.body().getKelurahanId());
                edtTipe.setText(response.body().getType());
                edtWarna.setText(response.body().getWarna());
                edtSumberPembelian.setText(response.body().getSumber_pembelian());
                edtNoHp.setText(response.body().getNoHp());
                edtOtr.setText(response.body().getOtr());



                // The constant is on the left of equals, so a null gender falls through without an
                // exception. Any value other than the two labels, including null, checks the group
                // customer button.
                if("Laki-laki".equals(response.body().getjKelamin())){
                    rdLakiLaki.setChecked(true);
                }else if("Perempuan".equals(response.body().getjKelamin())){
                    rdPerempuan.setChecked(true);
                }else{
                    rdGroupCustomer.setChecked(true);
                }

            }

            @Override
            public void onFailure(Call<ModelBukuTamu> call, Throwable t) {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }


    /**
     * The checks run as one else-if chain in a fixed order, so only the first failing field gets
     * focus and an error. For example, with an empty name and a 10-digit KTP, only the name is
     * flagged.
     */
    private boolean validateData(){
        boolean result = true;

        final String email = edtEmail.getText().toString().trim();

        int check_jenis_pembelian = rgJenisPembelian.getCheckedRadioButtonId();
        if(check_jenis_pembelian == rbCash.getId()){
            // JenisK is set only when one of the two buttons is checked. Otherwise it keeps its
            // earlier value.
            JenisK = "1";
        }else if(check_jenis_pembelian == rbCredit.getId()){
            JenisK = "2";
        }


        if(edtNama.getText().toString().trim().length() == 0){
            edtNama.requestFocus();
            edtNama.setError("Nama Belum di Isi");
            result = false;
        }else if(edtNoKtp.getText().toString().trim().length() == 0){
            edtNoKtp.requestFocus();
            edtNoKtp.setError("No KTP Belum di Isi");
            result = false;
        }else if(edtNoKtp.getText().toString().trim().length() < 16){
            edtNoKtp.requestFocus();
            edtNoKtp.setError("No KTP Tidak Boleh Kurang dari 16 Digit");
            result = false;
        }else if(edtTempatLahir.getText().toString().trim().length() == 0){
            edtTempatLahir.requestFocus();
            edtTempatLahir.setError("Tempat Lahir Belum di Isi");
            result = false;
        }else if(edtTanggalLahir.getText().toString().trim().length() == 0){
            edtTanggalLahir.requestFocus();
            edtTanggalLahir.setError("Tanggal Lahir Belum di Isi");
            result = false;
        }else if(edtBulanLahir.getText().toString().trim().length() == 0){
            edtBulanLahir.requestFocus();
            edtBulanLahir.setError("Bulan Lahir Belum di Isi");
            result = false;
        }else if(edtTahunLahir.getText().toString().trim().length() == 0){
            edtTahunLahir.requestFocus();
            edtTahunLahir.setError("Tahun Lahir Belum di Isi");
            result = false;
        }else if(edtKabupaten.getText().toString().trim().length() == 0){
            edtKabupaten.requestFocus();
            edtKabupaten.setError("Kabupaten Lahir Belum di Isi");
            result = false;
        }else if(edtKecamatan.getText().toString().trim().length() == 0){
            edtKecamatan.requestFocus();
            edtKecamatan.setError("Kecamatan Lahir Belum di Isi");
            result = false;
        }else if(edtKelurahan.getText().toString().trim().length() == 0){
            edtKelurahan.requestFocus();
            edtKelurahan.setError("Kelurahan Lahir Belum di Isi");
            result = false;
        }else if(edtPekerjaan.getText().toString().trim().length() == 0){
            edtPekerjaan.requestFocus();
            edtPekerjaan.setError("Pekerjaan Lahir Belum di Isi");
            result = false;
        }else if(edtNoHp.getText().toString().trim().length() == 0){
            edtNoHp.requestFocus();
            edtNoHp.setError("No Hp Belum di Isi");
            result = false;
        }else if(edtEmail.getText().toString().trim().length() != 0 && !email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")){
            edtEmail.requestFocus();
            edtEmail.setError("Email Tidak Valid");
            result = false;
        }else if(edtTipe.getText().toString().trim().length() == 0){
            edtTipe.requestFocus();
            edtTipe.setError("Tipe Belum di Isi");
            result = false;
        }else if(edtWarna.getText().toString().trim().length() == 0){
            edtWarna.requestFocus();
            edtWarna.setError("Warna Belum di Isi");
            result = false;
        }else if(JenisK.equals("2") && edtFincoy.getText().toString().trim().length() == 0){
            edtFincoy.requestFocus();
            edtFincoy.setError("Fincoy Belum di Isi");
            result = false;
        }else if(JenisK.equals("2") && edtTenorDeal.getText().toString().trim().length() == 0){
            edtTenorDeal.requestFocus();
            edtTenorDeal.setError("Tenor Belum di Isi");
            result = false;
        }else if(JenisK.equals("2") && edtAngsuranDeal.getText().toString().trim().length() == 0){
            edtAngsuranDeal.requestFocus();
            edtAngsuranDeal.setError("Tenor Belum di Isi");
            result = false;
        }else if(edtSumberPembelian.getText().toString().trim().length() == 0){
            edtSumberPembelian.requestFocus();
            edtSumberPembelian.setError("Sumber Pembelian Belum di Isi");
            result = false;
        }

        return result;
    }

    /**
     * Collects every field as text and posts it together with id_buku_tamu. On a successful response
     * it moves to BukuTamuDealDetailActivity; otherwise it stays here with a toast.
     */
    private void simpan(){
        // Values are read untrimmed, unlike in validateData, so leading or trailing spaces are
        // sent as typed.
        final String no_ktp = edtNoKtp.getText().toString();
        final String nama = edtNama.getText().toString();
        // Joins day, month value and year with slashes. For example, "07", month "Maret" (value
        // "03") and "1990" become "07/03/1990".
        final String tgl_lahir  = edtTanggalLahir.getText().toString()+"/"+edt_bulan_lahir_id.getText().toString()+"/"+edtTahunLahir.getText().toString();
        final String tmpt_lahir = edtTempatLahir.getText().toString();
        final String alamat = edtAlamat.getText().toString();
        final String kotaId = edtKabupatenId.getText().toString();
        final String kecamatanId = edtKecamatanId.getText().toString();
        final String kelurahanId = edtKelurahanId.getText().toString();
        // Sends the id twin, not the visible label, as are the region ids above and fincoy_id
        // below.
        final String pekerjaan = edtPekerjaanId.getText().toString();
        final String noHp = edtNoHp.getText().toString();
        final String email = edtEmail.getText().toString();
        final String fincoy_id = edtFincoyId.getText().toString();

        // Repeats the JenisK derivation from validateData, so the value sent reflects the radio
        // state at the moment of saving.
        int check_jenis_pembelian = rgJenisPembelian.getCheckedRadioButtonId();
        if(check_jenis_pembelian == rbCash.getId()){
            JenisK = "1";
        }else if(check_jenis_pembelian == rbCredit.getId()){
            JenisK = "2";
        }

        // These labels are the same strings the pre-fill in getDataHeader compares against. Changing one
        // side breaks the round trip.
        int check_jenis_kelamin = rgJenisKelamin.getCheckedRadioButtonId();
        if(check_jenis_kelamin == rdLakiLaki.getId()){
            jenis_kelamin = "Laki-laki";
        }else if(check_jenis_kelamin == rdPerempuan.getId()){
            jenis_kelamin = "Perempuan";
        }else if(check_jenis_kelamin == rdGroupCustomer.getId()){
            jenis_kelamin = "Group Customer";
        }


        // Tenor and installment are empty for cash, because the purchase-type listener clears
        // them.
        final String tenor = edtTenorDeal.getText().toString();
        final String angsuran = edtAngsuranDeal.getText().toString();
        final String harga_otr = edtOtr.getText().toString();
        final String dp = edtDp.getText().toString();
        final String disc = edtDiscount.getText().toString();
        final String sumber_pembelian = edtSumberPembelian.getText().toString();
        // The type and colour fields hold the kode set by onActivityResult or by the fetch, and
        // that text is sent as is.
        final String type = edtTipe.getText().toString();
        final String warna = edtWarna.getText().toString();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dealer.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiActivityDeal api = retrofit.create(ApiActivityDeal.class);

        // All arguments are positional strings, apart from the id, and must follow the parameter
        // order of ApiActivityDeal.important. Swapping two neighbours would send each value under
        // the other's name without any error.
        Call<Value> call = api.important(id_buku_tamu,no_ktp,nama,jenis_kelamin,tgl_lahir,tmpt_lahir,alamat,kotaId,kecamatanId,kelurahanId,pekerjaan,noHp,email,sumber_pembelian,JenisK,tenor,angsuran,harga_otr,dp,disc,fincoy_id,type,warna);

        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("loading....");
        progressDoalog.show();


        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {

                // Retrofit calls onResponse for any HTTP reply, including error status codes. An
                // error status keeps the form; only a successful reply leads to the detail screen.
                progressDoalog.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "Gagal menyimpan data", Toast.LENGTH_SHORT).show();
                    return;
                }

                // On success, the detail screen receives the same id and image extras, and this
                // activity finishes, so back does not return to the submitted form.
                Intent intent = new Intent(DealActivity.this, BukuTamuDealDetailActivity.class);
                Log.d("id_buku_tamu", "onResponse: "+id_buku_tamu);
                intent.putExtra("id_buku_tamu",id_buku_tamu);
                intent.putExtra("gambar",gambar_foto);
                startActivity(intent);
                DealActivity.this.finish();

            }

            // A network failure keeps the form and its contents, so the user can press save again.
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow finishes with RESULT_CANCELED, so a caller waiting for a result sees it as
        // cancelled. Other menu items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
