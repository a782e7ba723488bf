/*
 * Shows a form for recording a follow-up on one customer record and sends it to a REST backend
 * through Retrofit. onCreate reads the record id and a follow-up object from the launching intent,
 * binds the views, starts an asynchronous load that pre-fills the customer fields, and wires a
 * status radio group that shows or hides fields. Taps on the picker fields open either a local
 * list dialog (day, month) or a separate search activity whose choice returns through
 * onActivityResult. Saving runs validateData and then simpan, which posts every field and, on a
 * successful HTTP status, finishes with the record id as the result.
 */
package br.velritix.ndrawer.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.AdapterSelection;
import br.velritix.ndrawer.adapter.Value;
import br.velritix.ndrawer.model.ModelBukuTamu;
import br.velritix.ndrawer.model.ModelBukuTamuActivity;
import br.velritix.ndrawer.model.ModelMany2One;
import br.velritix.ndrawer.model.ModelSelection;
import br.velritix.ndrawer.network.ApiAddActivityFollowUp;
import br.velritix.ndrawer.network.ApiInterfaceBukuTamuDetail;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FollowUpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the search activity. onActivityResult checks the returned result code
     * against this same value (12), so a pick is applied only when the search screen finishes with
     * 12 as its result code.
     */
    private static final int MODEL_MANY2ONE_REQUEST = 12;
    /**
     * Result code given to the caller after a successful save, together with the record id.
     */
    private static final int BUKU_TAMU_REQUEST = 13;

    /**
     * The *Id views hold the code that pairs with the text shown beside them; simpan sends
     * edt_bulan_lahir_id inside the date string and edtHasilFollowUpId as its own argument.
     */
    private TextView tvTanggalFollowup, tvStageFollowUp, tv_label_tanggal_lahir, edtHasilFollowUpId, edt_bulan_lahir_id, edtTipe;
    private EditText edtHasilFollowUp, edtNoKtp, edtTempatLahir, edtTanggalLahir, edtBulanLahir;
    /**
     * edtPekerjaanId carries the numeric occupation id, which is what simpan sends; the occupation
     * name in edtPekerjaan is only checked for emptiness.
     */
    private EditText edtTahunLahir, edtWarna, edtPekerjaan, edtKelurahan, edtPekerjaanId;
    private RadioGroup rgStatus;
    private RadioButton rdStatusKonsumenCold, rdStatusKonsumenMedium, rdStatusKonsumenHot;
    private Button btnSimpan;
    /**
     * Taken from the launching intent; its id is sent with every save, and bindViews skips the
     * header when it is null.
     */
    private ModelBukuTamuActivity modelBukuTamuActivity;
    /**
     * Defaults to 0 when the intent has no such extra; used to load the record, to save, and
     * handed back to the caller.
     */
    private int id_buku_tamu;
    private LinearLayout ln_tgl_lahir;
    private ImageView btnDate;
    private ModelBukuTamu modelBukuTamu;
    ProgressBar progressbar;
    TextView TextLoading;

    /**
     * Each entry pairs a month name (shown) with its two-digit code (stored in
     * edt_bulan_lahir_id), e.g. "Maret" with "03".
     */
    final ArrayList<ModelSelection> selection_bulan_lahir = new ArrayList<ModelSelection>() {{
        add(new ModelSelection("Januari", "01"));
        add(new ModelSelection("Februari", "02"));
        add(new ModelSelection("Maret", "03"));
        add(new ModelSelection("April", "04"));
        add(new ModelSelection("Mei", "05"));
        add(new ModelSelection("Juni", "06"));
        add(new ModelSelection("Juli", "07"));
        add(new ModelSelection("Agustus", "08"));
        add(new ModelSelection("September", "09"));
        add(new ModelSelection("Oktober", "10"));
        add(new ModelSelection("November", "11"));
        add(new ModelSelection("Desember", "12"));
    }};
    /**
     * Day and code are identical here, so the day picker copies only the shown text into
     * edtTanggalLahir.
     */
    final ArrayList<ModelSelection> selection_tanggal_lahir = new ArrayList<ModelSelection>() {{
        add(new ModelSelection("01", "01"));
        add(new ModelSelection("02", "02"));
        add(new ModelSelection("03", "03"));
        add(new ModelSelection("04", "04"));
        add(new ModelSelection("05", "05"));
        add(new ModelSelection("06", "06"));
        add(new ModelSelection("07", "07"));
        add(new ModelSelection("08", "08"));
        add(new ModelSelection("09", "09"));
        add(new ModelSelection("10", "10"));
        add(new ModelSelection("11", "11"));
        add(new ModelSelection("12", "12"));
        add(new ModelSelection("13", "13"));
        add(new ModelSelection("14", "14"));
        add(new ModelSelection("15", "15"));
        add(new ModelSelection("16", "16"));
        add(new ModelSelection("17", "17"));
        add(new ModelSelection("18", "18"));
        add(new ModelSelection("19", "19"));
        add(new ModelSelection("20", "20"));
        add(new ModelSelection("21", "21"));
        add(new ModelSelection("22", "22"));
        add(new ModelSelection("23", "23"));
        add(new ModelSelection("24", "24"));
        add(new ModelSelection("25", "25"));
        add(new ModelSelection("26", "26"));
        add(new ModelSelection("27", "27"));
        add(new ModelSelection("28", "28"));
        add(new ModelSelection("29", "29"));
        add(new ModelSelection("30", "30"));
        add(new ModelSelection("31", "31"));
    }};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they would all return
        // null.
        setContentView(R.layout.activity_follow_up);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle("Follow Up");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        Intent intent = getIntent();
        // The extras are read before the views are bound because bindViews and getDataHeader
        // depend on them.
        modelBukuTamuActivity = intent.getParcelableExtra("object_buku_tamu_activity");
        id_buku_tamu = intent.getIntExtra("id_buku_tamu", 0);

        tvTanggalFollowup = (TextView) findViewById(R.id.tv_tanggal_followup);
        tvStageFollowUp = (TextView) findViewById(R.id.tv_stage_follow_up);

        tv_label_tanggal_lahir = (TextView) findViewById(R.id.tv_label_tanggal_lahir);

        edtHasilFollowUp = (EditText) findViewById(R.id.edt_hasil_follow_up);
        // Each click listener routes taps to onClick, which opens the picker that matches the
        // view's id.
        edtHasilFollowUp.setOnClickListener(this);
        edtHasilFollowUpId = (EditText) findViewById(R.id.edt_hasil_follow_up_id);

        rgStatus = (RadioGroup) findViewById(R.id.rg_status);

        rdStatusKonsumenCold = (RadioButton) findViewById(R.id.rd_status_konsomen_cold);
        rdStatusKonsumenMedium = (RadioButton) findViewById(R.id.rd_status_konsomen_medium);
        rdStatusKonsumenHot = (RadioButton) findViewById(R.id.rd_status_konsomen_hot);

        edtNoKtp = (EditText) findViewById(R.id.edt_no_ktp);
        edtTempatLahir = (EditText) findViewById(R.id.edt_tempat_lahir);

        edtTanggalLahir = (EditText) findViewById(R.id.edt_tanggal_lahir);
        edtTanggalLahir.setOnClickListener(this);

        edtBulanLahir = (EditText) findViewById(R.id.edt_bulan_lahir);
        edt_bulan_lahir_id = (EditText) findViewById(R.id.edt_bulan_lahir_id);
        edtBulanLahir.setOnClickListener(this);

        edtTahunLahir = (EditText) findViewById(R.id.edt_tahun_lahir);
        edtTahunLahir.setOnClickListener(this);

        edtTipe = (EditText) findViewById(R.id.edt_tipe);
        edtTipe.setOnClickListener(this);

        edtWarna = (EditText) findViewById(R.id.edt_warna);
        edtWarna.setOnClickListener(this);

        edtPekerjaan = (EditText) findViewById(R.id.edt_pekerjaan);
        edtPekerjaan.setOnClickListener(this);
        edtPekerjaanId = (EditText) findViewById(R.id.edt_pekerjaan_id);

        // Kelurahan is posted by nothing in this class and is never toggled by the status
        // listener.
        edtKelurahan = (EditText) findViewById(R.id.edt_kelurahan);

        btnSimpan = (Button) findViewById(R.id.btn_simpan);
        btnSimpan.setOnClickListener(this);

        progressbar = (ProgressBar) findViewById(R.id.progressBar);
        TextLoading = (TextView) findViewById(R.id.text_loading);

        ln_tgl_lahir = (LinearLayout) findViewById(R.id.ln_tgl_lahir);

        // The load is asynchronous and finishes after bindViews has run; its callback then
        // overwrites whatever the customer fields hold at that moment.
        getDataHeader(id_buku_tamu);
        bindViews();

        // Show only the fields required for the selected customer status
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Until a radio is checked, visibility comes from the layout. Hiding a field does not
            // clear it, so simpan still sends text left in hidden fields, such as a KTP number
            // loaded from the server under Cold.
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // Cold hides every customer field, leaving only the follow-up result to fill.
                if (checkedId == R.id.rd_status_konsomen_cold) {
                    edtNoKtp.setVisibility(View.GONE);
                    tv_label_tanggal_lahir.setVisibility(View.GONE);
                    edtTempatLahir.setVisibility(View.GONE);
                    ln_tgl_lahir.setVisibility(View.GONE);
                    edtPekerjaan.setVisibility(View.GONE);
                    edtTipe.setVisibility(View.GONE);
                    edtWarna.setVisibility(View.GONE);

                } else if (checkedId == R.id.rd_status_konsomen_medium) {
                    // Medium keeps identity data hidden but asks for type, colour and occupation,
                    // matching what validateData requires for Medium.
                    edtNoKtp.setVisibility(View.GONE);
                    edtTempatLahir.setVisibility(View.GONE);
                    ln_tgl_lahir.setVisibility(View.GONE);
                    tv_label_tanggal_lahir.setVisibility(View.GONE);

                    edtTipe.setVisibility(View.VISIBLE);
                    edtWarna.setVisibility(View.VISIBLE);
                    edtPekerjaan.setVisibility(View.VISIBLE);


                } else if (checkedId == R.id.rd_status_konsomen_hot) {
                    // Hot shows every field; validateData then requires all of them.
                    edtNoKtp.setVisibility(View.VISIBLE);
                    edtTempatLahir.setVisibility(View.VISIBLE);
                    ln_tgl_lahir.setVisibility(View.VISIBLE);
                    tv_label_tanggal_lahir.setVisibility(View.VISIBLE);

                    edtTipe.setVisibility(View.VISIBLE);
                    edtWarna.setVisibility(View.VISIBLE);
                    edtPekerjaan.setVisibility(View.VISIBLE);
                }
            }
        });


    }


    /**
     * Fills only the two header labels from the intent object; the editable fields come from
     * getDataHeader.
     */
    private void bindViews() {
        if (modelBukuTamuActivity != null) {
            tvTanggalFollowup.setText(modelBukuTamuActivity.getTanggal_followup());
            tvStageFollowUp.setText(modelBukuTamuActivity.getStage());
        }
    }

    private void getDataHeader(int id_buku_tamu) {
        // A new Retrofit instance is built on each call; the Gson converter maps the JSON reply
        // onto ModelBukuTamu.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://dealer.example/viso/apps/").
                addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterfaceBukuTamuDetail api = retrofit.create(ApiInterfaceBukuTamuDetail.class);
        final Call<ModelBukuTamu> call = api.important(id_buku_tamu);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so they may touch views directly.
        call.enqueue(new Callback<ModelBukuTamu>() {
            @Override
            public void onResponse(Call<ModelBukuTamu> call, Response<ModelBukuTamu> response) {
                // Retrofit leaves the body null for non-2xx replies too, so both an error status
                // and an empty reply end here. Save is disabled, and nothing in this class enables
                // it again, so the form cannot be submitted without loaded data.
                if (response.body() == null) {
                    btnSimpan.setEnabled(false);
                    Toast.makeText(getApplicationContext(), "Gagal memuat data", Toast.LENGTH_SHORT).show();
                    return;
                }
                edtNoKtp.setText(response.body().getNo_ktp());
                edtTempatLahir.setText(response.body().getTmpt_lahir());
                // Replaced below by the day part alone, so the day field ends up holding only the
                // day.
                edtTanggalLahir.setText(response.body().getTgl_lahir());
                edtTipe.setText(response.body().getType());
                edtWarna.setText(response.body().getWarna());
                edtPekerjaan.setText(response.body().getNama_pekerjaan());
                edtPekerjaanId.setText(response.body().getPekerjaan());

                edtTanggalLahir.setText(response.body().getTgl_lahir_day());
                // Month text and month code are set as a pair, the same way the month picker sets
                // them, so the posted date uses the code.
                edtBulanLahir.setText(response.body().getTgl_lahir_month_tulis());
                edt_bulan_lahir_id.setText(response.body().getTgl_lahir_month());
                edtTahunLahir.setText(response.body().getTgl_lahir_year());

            }

            @Override
            public void onFailure(Call<ModelBukuTamu> call, Throwable t) {
                // A network or parsing failure blocks saving in the same way as an empty reply.
                btnSimpan.setEnabled(false);
                Toast.makeText(getApplicationContext(), "Gagal memuat data", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_tanggal_lahir:
                // The current text is passed as the selected value so the adapter receives what is
                // already chosen; for the month this is the name, not the code.
                String tanggal_lahir = edtTanggalLahir.getText().toString();
                showSelections(R.id.edt_tanggal_lahir, "Tanggal", selection_tanggal_lahir,tanggal_lahir);
                break;
            case R.id.edt_bulan_lahir:
                String bulan_lahir = edtBulanLahir.getText().toString();
                showSelections(R.id.edt_bulan_lahir, "Bulan", selection_bulan_lahir,bulan_lahir);
                break;
            case R.id.edt_pekerjaan:
                // Each search carries the field's view id and a master name that tells the search
                // screen which list to show; the third argument is not forwarded.
                searchMany2one(
                        R.id.edt_pekerjaan,
                        "pekerjaan",
                        "");
                break;
            case R.id.edt_tipe:
                searchMany2one(
                        R.id.edt_tipe,
                        "type",
                        "");
                break;
            case R.id.edt_warna:
                searchMany2one(
                        R.id.edt_warna,
                        "warna",
                        "");
                break;

            case R.id.btn_simpan:
                    // simpan runs only when every check passes; failures leave error marks on the
                    // fields and keep the form open.
                    if (validateData()) {
                        simpan();
                    }

                    break;

            case R.id.edt_hasil_follow_up:
                searchMany2one(
                        R.id.edt_hasil_follow_up,
                        "hasil_follow_up",
                        "");
                break;
            default:
                break;
        }
    }

    private void searchMany2one(int component, String master, String id_many2one) {
        // The search screen receives the caller class, the field id and the master name, and must
        // return "component" and "object" extras that onActivityResult reads.
        Intent Search = new Intent(FollowUpActivity.this, SearchActivityMany2one.class);
        Search.putExtra("activityClass", FollowUpActivity.class);
        Search.putExtra("component", component);
        Search.putExtra("master",master);
        startActivityForResult(Search, MODEL_MANY2ONE_REQUEST);
        // Called right after starting the activity so the slide animation applies to that
        // transition.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void showSelections(final int component, String Tittle, ArrayList<ModelSelection> options,String selectedValue) {
        // The dialog is created per call and dismissed on a pick, by touching outside, or by back.
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_box, null);
        final ListView lv = (ListView) promptsView.findViewById(R.id.lv);
        TextView tvTittle = (TextView) promptsView.findViewById(R.id.tv_tittle);
        tvTittle.setText(Tittle);
        final AdapterSelection adapterSelection = new AdapterSelection(FollowUpActivity.this);
        adapterSelection.setData(options, selectedValue);
        lv.setAdapter(adapterSelection);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on each row view carrying its ModelSelection under R.id.TAG_OBJECT, since
                // the position argument is not used.
                ModelSelection item = (ModelSelection) view.getTag(R.id.TAG_OBJECT);
                if (component == R.id.edt_tanggal_lahir) {
                    edtTanggalLahir.setText(item.getView());
                } else if (component == R.id.edt_bulan_lahir) {
                    edtBulanLahir.setText(item.getView());
                    // The month pick also stores the code, e.g. choosing "Maret" writes "03",
                    // which simpan uses to build the date.
                    edt_bulan_lahir_id.setText(item.getValue());

                }

                // Dismissed after any pick, including for a component that matches neither branch.
                dialog.dismiss();
            }
        });
        dialog.setContentView(promptsView);
        // Window size and gravity are set after setContentView so the list spans the screen width
        // and sits at the bottom.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MODEL_MANY2ONE_REQUEST) {
            //Get data from Selected Model Many2One
            int component = data.getIntExtra("component", 0);
            ModelMany2One item = data.getParcelableExtra("object");
            if (component == R.id.edt_warna) {
                // Colour and type keep the item's code; occupation and follow-up result keep the
                // name plus the numeric id, e.g. occupation id 7 writes "7" into edtPekerjaanId.
                edtWarna.setText(item.getKode());
            } else if (component == R.id.edt_pekerjaan) {
                edtPekerjaan.setText(item.getName());
                edtPekerjaanId.setText(Integer.toString(item.getId()));

            } else if (component == R.id.edt_tipe) {
                edtTipe.setText(item.getKode());
            } else if (component == R.id.edt_hasil_follow_up) {
                edtHasilFollowUp.setText(item.getName());
                edtHasilFollowUpId.setText(Integer.toString(item.getId()));
            }
        }
    }

    private boolean validateData() {

        // All checks write into one flag, so the follow-up result error and a status error can
        // both show; focus ends on the last field that asked for it.
        boolean result = true;

        // Required for every status, including Cold and when no status is checked.
        if (edtHasilFollowUp.getText().toString().trim().length() == 0) {
            edtHasilFollowUp.requestFocus();
            edtHasilFollowUp.setError("Hasil Follow Up Belum di Isi");
            result = false;
        }

        int check_status = rgStatus.getCheckedRadioButtonId();

        // Within Hot, the else-if chain flags only the first problem. For example, a KTP of
        // "12345" (5 characters) stops at the length check and the later fields are not checked
        // until it is fixed.
        if (check_status == rdStatusKonsumenHot.getId()) {
            if (edtNoKtp.getText().toString().trim().length() == 0) {
                edtNoKtp.requestFocus();
                edtNoKtp.setError("No KTP Belum di Isi");
                result = false;
            } else if (edtNoKtp.getText().toString().trim().length() < 16) {
                edtNoKtp.requestFocus();
                edtNoKtp.setError("No KTP Tidak Boleh Kurang dari 16 Digit");
                result = false;
            } else if (edtTempatLahir.getText().toString().trim().length() == 0) {
                edtTempatLahir.requestFocus();
                edtTempatLahir.setError("Tempat Lahir Belum di Isi");
                result = false;
            } else if (edtTanggalLahir.getText().toString().trim().length() == 0) {
                edtTanggalLahir.requestFocus();
                edtTanggalLahir.setError("Tanggal Lahir Belum di Isi");
                result = false;
            } else if (edtBulanLahir.getText().toString().trim().length() == 0) {
                edtBulanLahir.requestFocus();
                edtBulanLahir.setError("Bulan Lahir Belum di Isi");
                result = false;
            } else if (edtTahunLahir.getText().toString().trim().length() == 0) {
                edtTahunLahir.requestFocus();
                edtTahunLahir.setError("Tahun Lahir Belum di Isi");
                result = false;
            } else if (edtTipe.getText().toString().trim().length() == 0) {
                edtTipe.requestFocus();
                edtTipe.setError("Tipe Motor Belum di Isi");
                result = false;
            } else if (edtWarna.getText().toString().trim().length() == 0) {
                edtWarna.requestFocus();
                edtWarna.setError("Warna Belum di Isi");
                result = false;
            } else if (edtPekerjaan.getText().toString().trim().length() == 0) {
                edtPekerjaan.requestFocus();
                edtPekerjaan.setError("Pekerjaan Belum di Isi");
                result = false;
            }
        } else if (check_status == rdStatusKonsumenMedium.getId()) {
            // Medium requires just colour and occupation; type is shown but not required.
            if (edtWarna.getText().toString().trim().length() == 0) {
                edtWarna.requestFocus();
                edtWarna.setError("Warna Belum di Isi");
                result = false;
            } else if (edtPekerjaan.getText().toString().trim().length() == 0) {
                edtPekerjaan.requestFocus();
                edtPekerjaan.setError("Pekerjaan Belum di Isi");
                result = false;
            }
        }
        return result;
    }

    private void simpan() {
        String result = edtHasilFollowUp.getText().toString();
        String id_follow_up = edtHasilFollowUpId.getText().toString();
        String no_ktp = edtNoKtp.getText().toString();
        String tmpt_lahir = edtTempatLahir.getText().toString();
        // Builds day/monthcode/year, e.g. "05", "03" and "1990" give "05/03/1990"; with empty
        // fields, as under Cold, the result is "//".
        String tgl_lahir = edtTanggalLahir.getText().toString() + "/" + edt_bulan_lahir_id.getText().toString() + "/" + edtTahunLahir.getText().toString();
        String tipe = edtTipe.getText().toString();
        String warna = edtWarna.getText().toString();
        String pekerjaan_id = edtPekerjaanId.getText().toString();
        // Stays null when no radio is checked, and is sent that way.
        String rdStatus = null;
        int check_stage = rgStatus.getCheckedRadioButtonId();


        if (check_stage == rdStatusKonsumenCold.getId()) {
            rdStatus = "Cold";
        } else if (check_stage == rdStatusKonsumenMedium.getId()) {
            rdStatus = "Medium";
        } else if (check_stage == rdStatusKonsumenHot.getId()) {
            rdStatus = "Hot";
        }
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://dealer.example/viso/apps/").
                addConverterFactory(GsonConverterFactory.create()).build();
        ApiAddActivityFollowUp api = retrofit.create(ApiAddActivityFollowUp.class);
        // Arguments are passed by position, so their order must match the parameter list of
        // ApiAddActivityFollowUp.important.
        final Call<Value> call = api.important(id_buku_tamu, modelBukuTamuActivity.getId(), rdStatus, result, no_ktp, tmpt_lahir, tgl_lahir, warna, pekerjaan_id, rdStatus, tipe,id_follow_up);

        final ProgressDialog progressDoalog;
        // Shown before the request is queued and dismissed in both callbacks, so it covers the
        // whole network round trip.
        progressDoalog = new ProgressDialog(FollowUpActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("loading....");
        progressDoalog.show();

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                progressDoalog.dismiss();
                // A non-2xx status keeps the form open with its data, so the user can retry.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "Gagal menyimpan data", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The intent only carries the id back through setResult; the detail activity is
                // not started from here.
                Intent intent = new Intent(FollowUpActivity.this, BukuTamuDetailActivity.class);
                intent.putExtra("id_buku_tamu", id_buku_tamu);
                setResult(BUKU_TAMU_REQUEST, intent);
                // The caller receives BUKU_TAMU_REQUEST as the result code once this activity
                // closes.
                finish();

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                // Reached on network or conversion failure; the form stays open for another
                // attempt.
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
                progressDoalog.dismiss();
                progressDoalog.dismiss();
                t.printStackTrace();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through the up button reports a cancel, so the caller gets no id and no
                // save is made.
                setResult(RESULT_CANCELED);
                finish();
                result = true;
                break;
            default:
                // Other menu items go to the default handling.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
