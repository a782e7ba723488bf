/*
 * Collects the deal details for one guest-book entry (price, purchase type, down payment, discount
 * and, for credit, tenor, monthly instalment and leasing company), checks them on the UI thread,
 * then posts them in the background. The entry id arrives as the intent extra id_buku_tamu.
 * Checking a purchase-type button enables or disables the credit-only inputs, validateData decides
 * whether a save may start, and SimpanData reads the widgets again, sends a POST through
 * JSONParser and reacts to the server's sukses flag. JenisK is shared state: validateData and the
 * background task both set it from the checked radio button before reading it.
 */
package br.velritix.ndrawer.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.ui.activity.JSONParser;
import br.velritix.ndrawer.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen per guest-book entry; all widget fields are bound in onCreate and read later by
 * validateData and SimpanData.
 */
public class BukuTamuListViewDetailDeal extends AppCompatActivity {


   JSONParser jsonParser = new JSONParser();

    RadioButton rbCash,rbCredit;


    /**
     * Endpoint that receives the deal form; doInBackground passes it to JSONParser.makeHttpRequest
     * with the POST method.
     */
    private static String url_simpan = "https://app.example/viso/add_buku_tamu_proses_deal.php";

    /**
     * Key in the JSON reply whose integer value 1 marks a successful save.
     */
    private static final String TAG_SUKSES = "sukses";

    EditText etOtr, etDp, etDiscount;
    EditText etAngsuran;
    Spinner spTenor, spFincoy;

    Button btSimpan;
    RadioGroup rgJenisPembelian;
    ProgressBar progressbar;
    TextView TextLoading;
    ScrollView ScrView;
    /**
     * Entry id taken from the intent, sent as the id_buku_tamu parameter.
     */
    int id_nya_buku_tamu;
    /**
     * Purchase type code, "1" for cash and "2" for credit; left unchanged when the checked id
     * matches neither button.
     */
    String JenisK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buku_tamu_list_view_detail_deal);

        // Intent Parameter

        Intent intent_buku_tamu = getIntent();
        // Falls back to 0 when the caller did not put the extra.
        id_nya_buku_tamu = intent_buku_tamu.getIntExtra("id_buku_tamu",0);




        // The first entry of each array is a placeholder, and validateData compares the selected
        // text with it, so renaming "-Tenor-" or "-Leasing-" here must be mirrored there.
        String[] tenor_array = {"-Tenor-","12 Bulan","18 Bulan","24 Bulan","36 Bulan"};
        String[] fincoy_array = {"-Leasing-","PT. Federal International Finance","PT. Mandiri Tunas Finance","PT. Mega Central Finance","PT. Mega Finance","PT. Summit Oto Finance","PT. Adira Dinamika Multifinance Tbk","PT. Wahana Ottomitra Multiartha Syariah","PT. Mandala Multi Finance Tbk.","PT. Federal International Finance Syariah","CIMB Niaga Auto Finance","PT. Al Ijarah Indonesia Finance","PT. Sasana Artha Finance","PT. Beta Inti Multi Finance","PT. Bank Perkreditan Rakyat Semoga Jaya Artha","PT. Central Santosa Finance","PT. Sinar Mitra Sepadan Finance (SMS Finance)","PT. Multindo Auto Finance","PT. Capela Multidana Cabang Medan","PT. BPR Universal Sentosa","PT. BPR Karyajatnika Sadaya","BNI Multi Finance","PT. Bhakti Finance","Sunindo Parama Finance","PT. Sejahtera Pertama Multifinance","PT. Nusa Surya Ciptadana","PT. Indomobil Finance Indonesia","PT. Internusa Tribuana Citra Multi Finance","PT. Financia Multi Finance","PT. HD Finance","PT. Wahana Ottomitra Multiartha Tbk","PT. Tunas Financindo Sarana"};

        spTenor = (Spinner) findViewById(R.id.sp_tenor);
        ArrayAdapter<String> adapter_tenor = new ArrayAdapter<String>(this,R.layout.spinner_item, tenor_array);
        spTenor.setAdapter(adapter_tenor);

        spFincoy = (Spinner) findViewById(R.id.sp_fincoy);
        ArrayAdapter<String> adapter_fincoy = new ArrayAdapter<String>(this,R.layout.spinner_item, fincoy_array);
        spFincoy.setAdapter(adapter_fincoy);


        rgJenisPembelian = (RadioGroup) findViewById(R.id.rg_jenis_pembelian);
        rbCash = (RadioButton) findViewById(R.id.rb_cash);
        rbCredit = (RadioButton) findViewById(R.id.rb_credit);


        etOtr = (EditText) findViewById(R.id.et_otr);
        etDp = (EditText) findViewById(R.id.et_dp);
        etAngsuran = (EditText) findViewById(R.id.et_angsuran);
        etDiscount = (EditText) findViewById(R.id.et_discount);


        btSimpan = (Button) findViewById(R.id.bt_simpan);


        progressbar = (ProgressBar) findViewById(R.id.progressBar);
        TextLoading = (TextView) findViewById(R.id.text_loading);
        ScrView = (ScrollView) findViewById(R.id.scroll_view);

        //ActionBar
        // Enabling Up / Back navigation
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // add back arrow to toolbar
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }




        // Works on the checked button's position in the group, not its id, so reordering the
        // buttons in the layout swaps the behaviour. Position 0 enables the credit-only inputs and
        // position 1 disables them; any other position leaves them as they are. Disabled inputs
        // keep their contents, and SimpanData still reads and sends them.
        rgJenisPembelian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                View jenis_radio = rgJenisPembelian.findViewById(id);
                // index of the checked button within the RadioGroup
                int idx = rgJenisPembelian.indexOfChild(jenis_radio);
                switch (idx){

                    case 0:
                        etAngsuran.setEnabled(true);
                        spFincoy.setEnabled(true);
                        spTenor.setEnabled(true);
                        break;

                    case 1:
                        etAngsuran.setEnabled(false);
                        spFincoy.setEnabled(false);
                        spTenor.setEnabled(false);
                        break;


                }
            }
        });

        // Validation runs on the UI thread before any task is created; a failed check only marks
        // the field and starts nothing.
        btSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check_valid = validateData();
                if (check_valid){
                    new SimpanData().execute();
                }
            }
        });



    }

    /**
     * Returns true only when every required input is filled. The checks run in a fixed order and
     * stop at the first failure, which gets focus and an error marker, so one error shows per
     * click. OTR and DP are always required; tenor, instalment and leasing only when JenisK is
     * "2". Example: credit with OTR and DP filled but tenor still "-Tenor-" fails at the third
     * check and never reaches the instalment check.
     */
    private boolean validateData(){

        String str_tenor = spTenor.getSelectedItem().toString();
        String str_fincoy = spFincoy.getSelectedItem().toString();

        int check_jenis_pembelian = rgJenisPembelian.getCheckedRadioButtonId();

        // Sets JenisK here as well, because the credit-only checks below read it before SimpanData
        // runs.
        if(check_jenis_pembelian == rbCash.getId()) {
            JenisK = "1";
        }else if(check_jenis_pembelian == rbCredit.getId()) {
            JenisK = "2";
        }

        boolean return_value = false;


        // Trimming makes an input of only spaces count as empty.
        if (etOtr.getText().toString().trim().length() == 0) {
                    etOtr.requestFocus();
                    etOtr.setError("OTR Belum di Isi");
                    return_value = false;
        } else if (etDp.getText().toString().trim().length() == 0) {
                    etDp.requestFocus();
                    etDp.setError("DP Belum di Isi");
                    return_value = false;
        } else if (str_tenor.equals("-Tenor-") && JenisK.equals("2")) {
                    spTenor.requestFocus();
                    // A spinner has no setError of its own, so the marker goes on the view shown
                    // for the selected item, cast to TextView, and its displayed text is replaced
                    // with the message. The selected item is still the placeholder, so the next
                    // click fails the same check until a real value is picked.
                    TextView errorText = (TextView)spTenor.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(getResources().getColor(R.color.nliveo_red_colorPrimary));//just to highlight that this is an error
                    errorText.setText("Tenor Belum di Isi");//changes the selected item text to this
                    return_value = false;
        } else if (etAngsuran.getText().toString().trim().length() == 0 && JenisK.equals("2")) {
                    etAngsuran.requestFocus();
                    etAngsuran.setError("Angsuran Belum di Isi");
                    return_value = false;
        } else if (str_fincoy.equals("-Leasing-") && JenisK.equals("2")) {
                    spFincoy.requestFocus();
                    TextView errorText = (TextView)spFincoy.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(getResources().getColor(R.color.nliveo_red_colorPrimary));//just to highlight that this is an error
                    errorText.setText("Leasing Belum di Isi");//changes the selected item text to this
                    return_value = false;
        } else {
                    // return true jika tidak error
                    return_value = true;
        }

        return return_value;
    }

    /**
     * Fills the action bar from menu_home, which supplies the action_home item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {

            // Opens MainActivity without finishing this screen, then falls through to the
            // superclass handler after the switch.
            case R.id.action_home:





                Intent in = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(in);
                break;


            // The toolbar's back arrow behaves like the system back button and consumes the click.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the deal form in the background and returns to MainActivity when it succeeds.
     */
    class SimpanData extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The form is hidden while the request runs, so it can't be edited or submitted again
            // until the request fails or the screen changes.
            progressbar.setVisibility(View.VISIBLE);
            TextLoading.setVisibility(View.VISIBLE);
            ScrView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {


            // Reads the purchase type from the radio group again instead of relying on the value
            // set during validation.
            int check_jenis_pembelian = rgJenisPembelian.getCheckedRadioButtonId();

            if(check_jenis_pembelian == rbCash.getId()) {
                JenisK = "1";
            }else if(check_jenis_pembelian == rbCredit.getId()) {
                JenisK = "2";
            }


            String otr = etOtr.getText().toString();
            String jenis_pembelian = JenisK.toString();
            String dp = etDp.getText().toString();
            String discount = etDiscount.getText().toString();
            // Spinner items are sent as their displayed text, so a cash deal sends whatever tenor
            // and leasing entries are selected, the placeholders included.
            String tenor = spTenor.getSelectedItem().toString();
            String angsuran = etAngsuran.getText().toString();
            String fincoy = spFincoy.getSelectedItem().toString();


            // Eight parameters are posted; the entry id goes as its decimal string, for example 42
            // becomes "42".
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("id_buku_tamu", String.valueOf(id_nya_buku_tamu)));
            params.add(new BasicNameValuePair("otr", otr));
            params.add(new BasicNameValuePair("jenis_pembelian", jenis_pembelian));
            params.add(new BasicNameValuePair("dp", dp));
            params.add(new BasicNameValuePair("discount", discount));
            params.add(new BasicNameValuePair("tenor", tenor));
            params.add(new BasicNameValuePair("angsuran", angsuran));
            params.add(new BasicNameValuePair("fincoy", fincoy));

            // Runs on the task's worker thread and waits for the reply; a null result is treated
            // like a failed save.
            JSONObject json = jsonParser.makeHttpRequest(url_simpan, "POST", params);
            if (json == null) {
                return "no results";
            }

            try {
                // The server reports success with "sukses" equal to 1. Any other value, no answer or
                // an unreadable one returns "no results", and success returns null.
                int success = json.getInt(TAG_SUKSES);
                if (success != 1) {
                    return "no results";

                }


            }
            catch (JSONException e) {
                // The stack trace is only printed, and the user sees the same failure message as
                // for any other error.
                e.printStackTrace();
                return "no results";
            }

            // Null is the success signal for onPostExecute; any non-null string counts as failure,
            // whatever its text.
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {

            // onPostExecute already runs on the main thread, so the posted Runnable runs at once
            // rather than being deferred.
            runOnUiThread(new Runnable() {
                public void run() {
                    // A failure restores the form so the user can retry.
                    if (file_url != null) {
                        progressbar.setVisibility(View.GONE);
                        TextLoading.setVisibility(View.GONE);
                        ScrView.setVisibility(View.VISIBLE);
                        Toast.makeText(BukuTamuListViewDetailDeal.this, "Gagal menyimpan data", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(BukuTamuListViewDetailDeal.this, "Data telah diproses", Toast.LENGTH_LONG).show();
                    // On success this activity is not finished here, and the form is left hidden
                    // while MainActivity opens on top.
                    Intent intent = new Intent(BukuTamuListViewDetailDeal.this, MainActivity.class);
                    startActivity(intent);
                }
            });

        }
    }
}
