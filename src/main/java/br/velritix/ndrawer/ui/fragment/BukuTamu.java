/*
 * Builds and submits a guest-book entry form for a new customer. The customer's photo can come
 * from the gallery or the camera. onCreateView reads the user's IDs from the session, binds the
 * form views and wires click handlers. Region, type and colour fields open a search activity,
 * while day, month and purchase-source fields open a bottom list dialog. Results from the search,
 * gallery and camera all come back through onActivityResult, which fills fields and sets filePath.
 * Saving requires a connected network and validateData to pass. imageUpload then sends every
 * field, plus the photo when filePath is set, as one multipart POST and opens the detail screen
 * from the JSON reply.
 */
package br.velritix.ndrawer.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.AdapterSelection;
import br.velritix.ndrawer.helper.CircleTransform;
import br.velritix.ndrawer.model.ModelMany2One;
import br.velritix.ndrawer.model.ModelSelection;
import br.velritix.ndrawer.ui.activity.BukuTamuDetailActivity;
import br.velritix.ndrawer.ui.activity.JSONParser;
import br.velritix.ndrawer.ui.activity.MyApplication;
import br.velritix.ndrawer.ui.activity.SearchActivityMany2one;
import br.velritix.ndrawer.ui.activity.SessionManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.SimpleMultiPartRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding all form state in view fields. Callbacks from dialogs, activity results and
 * network responses write into these fields directly, so they assume the view created in
 * onCreateView is still attached.
 */
public class BukuTamu extends Fragment {
    // Progress Dialog
    private ProgressDialog pDialog;
    TextView TextLoading;

    /**
     * Used only by SimpanData, which posts the form without a photo through url_tambah_anggota.
     */
    JSONParser jsonParser = new JSONParser();

    // url to create new buku tamu
    private static String url_tambah_anggota = "https://api.example/viso/add_buku_tamu.php";

    /**
     * JSON keys read by SimpanData from the server reply, alongside TAG_SUKSES.
     */
    private static final String TAG_ID_BUKU_TAMU = "id_buku_tamu";
    private static final String TAG_TGL_INPUT = "tanggal";

    // JSON Node names
    private static final String TAG_SUKSES = "sukses";

    /**
     * Set from the gallery image in onActivityResult; the upload path sends the file at filePath
     * instead of this bitmap.
     */
    private Bitmap bitmap;

    /**
     * Request code for the camera/storage permission request; onRequestPermissionsResult matches
     * on it.
     */
    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;

    static final int PERMISSION_REQUEST_CODE = 1;

    /*UI Componen*/
    ImageView foto;
    /**
     * Value from the picker is kept as a ModelSelection tag on the EditText, while the text shows
     * the label.
     */
    String fot;

    EditText inputNama;
    EditText inputKtp;
    EditText inputTelp;
    EditText inputTempatLahir;
    EditText inputKabupaten;
    EditText inputKecamatan;
    EditText inputKelurahan;
    EditText inputKabupatenId;
    EditText inputKecamatanId;
    EditText inputKelurahanId;
    EditText inputAlamat;
    EditText inputEmail;
    EditText inputTipe;
    EditText inputWarna;

    RadioGroup RgJenisKelamin;
    RadioGroup RgStatusKonsumen;
    RadioButton RbJenisKelaminLaki_laki;
    RadioButton RbJenisKelaminPerempuan;
    RadioButton RbJenisKelaminGroupCustomer;
    RadioButton RbStatusKonsumenCold;
    RadioButton RbStatusKonsumenMedium;
    RadioButton RbStatusKonsumenHot;

   Spinner inputStatusPernikahan;
    EditText edtTanggalLahir , edtBulanLahir, edtTahunLahir, edtSumberPembelian;

    /**
     * Filled from the checked radio button right before sending; keeps the previous value if no
     * mapped button is checked.
     */
    String JenisK;
    String StKonsumen;
    /**
     * The three session values are read once in onCreateView and sent with every submission.
     */
    String hondaid;
    String id_user;
    String dealer_id;
    /**
     * Absolute path of the chosen or captured photo; null until a photo is picked, which makes
     * imageUpload send no file part.
     */
    String filePath;

    SessionManager session;

    /**
     * Subfolder of external storage where camera captures are written as <epoch-millis>.jpg.
     */
    private static final String IMAGE_DIRECTORY = "/HondaKita";

    ProgressBar progressbar;
    ScrollView ScrView;
    Context context;

    /**
     * Each ModelSelection pairs a display label with a value; for purchase source the two are
     * identical, so the field text and tag value match.
     */
    final ArrayList<ModelSelection> selection_sumber_pembelian = new ArrayList<ModelSelection>() {{
        add(new ModelSelection("Pameran", "Pameran"));
        add(new ModelSelection("Canvasing", "Canvasing"));
        add(new ModelSelection("Flyer", "Flyer"));
        add(new ModelSelection("Lain-lain", "Lain-lain"));
    }};

    /**
     * Month names map to two-digit values, e.g. "Maret" to "03"; imageUpload reads this value from
     * the month field's tag to build the birth date.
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
     * Days 01 to 31 with label equal to value, so the day field's text can be used directly in the
     * date string.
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

    /**
     * Request codes for the gallery and camera intents, distinct from 12 used for the search
     * activity.
     */
    private int GALLERY = 1, CAMERA2 = 2;

    public BukuTamu() {
        // Required empty public constructor
    }

    /**
     * Reads session data first so the IDs are available to later submissions. It then binds every
     * view, fills the marital-status spinner and attaches all click handlers before returning the
     * inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.buku_tamu, container, false);

        // Spinner choices; the selected item's text is sent as-is as status_pernikahan.
        String[] status_pernikahan_array = { "Menikah","Belum Menikah", "Lain-lain" };

        session = new SessionManager(getActivity().getApplicationContext());
        // get user data from session
        HashMap<String, String> user = session.getUserDetails();
        hondaid = user.get("honda_id");
        id_user = user.get("id_login");
        dealer_id = user.get("dealer_id");
        // Called after the user details are read, so the IDs above come from the session
        // regardless of what checkLogin does.
        session.checkLogin();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("New Buku Tamu");


        foto = (ImageView) view.findViewById(R.id.foto);
        TextView edit_foto =(TextView) view.findViewById(R.id.edit_foto);
        ScrView = (ScrollView) view.findViewById(R.id.scroll_view);
        TextLoading = (TextView) view.findViewById(R.id.text_loading);

        inputNama = (EditText) view.findViewById(R.id.input_nama);
        inputKtp = (EditText) view.findViewById(R.id.input_no_ktp);
        inputTempatLahir = (EditText) view.findViewById(R.id.input_tempat_lahir);

        inputKabupaten = (EditText) view.findViewById(R.id.input_kabupaten);
        inputKecamatan = (EditText) view.findViewById(R.id.input_kecamatan);
        inputKelurahan= (EditText) view.findViewById(R.id.input_kelurahan);
        inputKabupatenId = (EditText) view.findViewById(R.id.input_kabupaten_id);
        inputKecamatanId = (EditText) view.findViewById(R.id.input_kecamatan_id);
        inputKelurahanId = (EditText) view.findViewById(R.id.input_kelurahan_id);
        inputAlamat = (EditText) view.findViewById(R.id.input_alamat);

        inputTelp = (EditText) view.findViewById(R.id.input_no_telp);
        inputEmail = (EditText) view.findViewById(R.id.input_email);

        RgJenisKelamin = (RadioGroup) view.findViewById(R.id.rg_jenis_kelamin);
        RbJenisKelaminLaki_laki = (RadioButton) view.findViewById(R.id.radio_laki_laki);
        RbJenisKelaminPerempuan = (RadioButton) view.findViewById(R.id.radio_laki_perempuan);
        RbJenisKelaminGroupCustomer = (RadioButton) view.findViewById(R.id.radio_group_customer);

        inputStatusPernikahan = (Spinner) view.findViewById(R.id.input_status_pernikahan);
        edtTanggalLahir =(EditText) view.findViewById(R.id.edt_tanggal_lahir);
        edtBulanLahir = (EditText) view.findViewById(R.id.edt_bulan_lahir);
        edtTahunLahir = (EditText) view.findViewById(R.id.edt_tahun_lahir);

        inputTipe = (EditText) view.findViewById(R.id.input_tipe);
        inputWarna = (EditText) view.findViewById(R.id.input_warna);

        RgStatusKonsumen = (RadioGroup) view.findViewById(R.id.rg_status_konsumen);
        RbStatusKonsumenCold = (RadioButton) view.findViewById(R.id.radio_status_konsomen_cold);
        RbStatusKonsumenMedium = (RadioButton) view.findViewById(R.id.radio_status_konsomen_medium);
        RbStatusKonsumenHot = (RadioButton) view.findViewById(R.id.radio_status_konsomen_hot);

        edtSumberPembelian = (EditText) view.findViewById(R.id.edt_sumber_pembelian);

        Button btnSimpan = (Button) view.findViewById(R.id.button_simpan);
        progressbar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Uses a custom item layout; getSelectedItem() later returns one of these strings.
        ArrayAdapter<String> adapter_status_pernikahan = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, status_pernikahan_array);
        inputStatusPernikahan.setAdapter(adapter_status_pernikahan);

        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Network is checked first; validation runs only when connected, and the upload
                // starts only when every validation rule passes.
                if(cek_status())
                {
                    if (validateData()) {
                        imageUpload(filePath);

                    }

                }else{
                    // Shown instead of submitting when there is no connected network; the form
                    // stays untouched so the user can retry.
                    AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                    alert.setTitle("Tidak Ada Akses Internet");
                    alert.setMessage("Silahkan Cek Koneksi Anda, dan Coba Beberapa Saat Lagi");
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alert.show();

                }

            }
        });

        edtTanggalLahir.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The current text is passed so the dialog can mark the matching option as
                // selected.
                String tanggal_lahir = edtTanggalLahir.getText().toString();
                showSelections(R.id.edt_tanggal_lahir, "Tanggal", selection_tanggal_lahir, tanggal_lahir);
            }
        });
        edtBulanLahir.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String bulan_lahir = edtBulanLahir.getText().toString();
                showSelections(R.id.edt_bulan_lahir, "Bulan", selection_bulan_lahir, bulan_lahir);
            }
        });
        inputKabupaten.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Regency search has no parent filter, so an empty id is passed.
                searchMany2one(R.id.input_kabupaten ,"kabupaten","");
            }
        });
        inputKecamatan.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The sub-district search is filtered by the regency code already picked; if none
                // was picked, an empty string is sent.
                String kabupaten_id = inputKabupatenId.getText().toString();
                searchMany2one(R.id.input_kecamatan ,"kecamatan",kabupaten_id);
            }
        });
        inputKelurahan.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The village search is filtered by the chosen sub-district code, forming the
                // chain regency to sub-district to village.
                String kecamatan_id = inputKecamatanId.getText().toString();
                searchMany2one(R.id.input_kelurahan,"kelurahan",kecamatan_id);
            }
        });
        inputTipe.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Type and colour lookups are unfiltered; only their code is written back to the
                // field.
                searchMany2one(R.id.input_tipe,"type","");
            }
        });
        inputWarna.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                searchMany2one(R.id.input_warna,"warna","");
            }
        });
        edtSumberPembelian.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String sumber_pembelian = edtSumberPembelian.getText().toString();
                showSelections(R.id.edt_sumber_pembelian, "Sumber Pembelian", selection_sumber_pembelian, sumber_pembelian);
            }
        });
        // The photo and its edit label open the same chooser.
        foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showPictureDialog();
            }
        });

        edit_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });

        return view;
    }

    /**
     * Opens the shared search screen. component is echoed back in the result intent, so
     * onActivityResult knows which field to fill. master picks which list to search, and
     * id_many2one limits it to children of a parent code. Request code is 12.
     */
    private void searchMany2one(int component, String master, String id_many2one){
        Intent Search = new Intent(getActivity(),SearchActivityMany2one.class);
        Search.putExtra("activityClass",BukuTamu.class);
        Search.putExtra("component",component);
        Search.putExtra("master",master);
        Search.putExtra("id_many2one", id_many2one);
        startActivityForResult(Search,12);
        // Must be called right after startActivityForResult to apply the slide animation to this
        // transition.
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Shows options in a full-width dialog anchored at the bottom. A tap reads the ModelSelection
     * stored on the row view under R.id.TAG_OBJECT, not from the list by position. It writes the
     * label as text and the whole object as tag into the field matching component, then closes.
     */
    private void showSelections(final int component,String Tittle, ArrayList<ModelSelection> options, String selectedValue){
        final Dialog dialog = new Dialog(getActivity(),R.style.Theme_Dialog);
        View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box, null);
        ListView lv = (ListView) promptsView.findViewById(R.id.lv);
        TextView tvTittle = (TextView) promptsView.findViewById(R.id.tv_tittle);
        tvTittle.setText(Tittle);

        AdapterSelection adapterSelection = new AdapterSelection(getActivity());
        adapterSelection.setData(options,selectedValue);
        lv.setAdapter(adapterSelection);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the adapter setting this tag on each row view; the tapped item comes
                // from the view, not from options.get(position).
                ModelSelection item = (ModelSelection) view.getTag(R.id.TAG_OBJECT);
                // Only these three fields are handled; any other component id just closes the
                // dialog without writing anything.
                if(component == R.id.edt_sumber_pembelian){
                    edtSumberPembelian.setText(item.getView());
                    edtSumberPembelian.setTag(item);
                }else if(component == R.id.edt_tanggal_lahir){
                    edtTanggalLahir.setText(item.getView());
                    edtTanggalLahir.setTag(item);
                }else if(component == R.id.edt_bulan_lahir){
                    edtBulanLahir.setText(item.getView());
                    edtBulanLahir.setTag(item);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(promptsView);
        // Layout must be set after setContentView so the window already holds the inflated
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * On API 23+ it asks for permissions first, but it does not wait for the answer before showing
     * the chooser. Index 0 opens the gallery and index 1 opens the camera.
     */
    private void showPictureDialog(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(getActivity());
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera" };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * Picks from the external image store; the chosen content Uri comes back under request code
     * GALLERY.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * The camera returns only a small bitmap in the "data" extra, since no output file is
     * supplied; onActivityResult saves that bitmap itself.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(intent, CAMERA2);
    }

    /**
     * PERMISSION_GRANTED is 0 and denied is -1, so the sum of the three checks is 0 only when all
     * three are granted. For example, camera granted and both storage permissions denied gives 0 +
     * -1 + -1 = -2, which triggers a request. A rationale dialog is shown first if the system says
     * any of the three needs one.
     */
    protected void checkPermission(){
        if(ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){

            if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Camera, Read External and Write External" +
                        " Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Uses the fragment's requestPermissions so the result is delivered to
                        // this fragment's onRequestPermissionsResult.
                        requestPermissions(
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                MY_PERMISSIONS_REQUEST_CODE
                        );
                    }
                });
                // Cancel just closes the dialog without asking the system for permissions.
                builder.setNeutralButton("Cancel",null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }else{
                requestPermissions(
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        MY_PERMISSIONS_REQUEST_CODE
                );
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Same summing idea as checkPermission: the three results add up to 0 only when each
            // is granted, and only then is "granted" shown.
            case MY_PERMISSIONS_REQUEST_CODE:{
                if ((grantResults.length > 0) &&
                        (grantResults[0]+grantResults[1]+grantResults[2] == PackageManager.PERMISSION_GRANTED)
                        ){
                    Toast.makeText(getActivity(),
                            "Permissions granted.",
                            Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(),
                            "Permissions denied.",
                            Toast.LENGTH_SHORT).show();
                }
            }break;

        }
    }

    /**
     * One entry point for three kinds of result. The search activity's results are recognized by
     * resultCode 12 and routed by the echoed component id. Gallery and camera results are matched
     * by requestCode. A search result also passes the second check, because 12 is not
     * RESULT_CANCELED, but its requestCode 12 matches neither 1 nor 2, so nothing more runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 12) {
            int component = data.getIntExtra("component",0);
            ModelMany2One item = data.getParcelableExtra("object");
            // Choosing a new regency clears the sub-district and village with their codes, because
            // those were filtered by the old regency code.
            if(component == R.id.input_kabupaten){
                inputKabupaten.setText(item.getName());
                inputKabupatenId.setText(item.getKode());
                inputKecamatan.setText("");
                inputKecamatanId.setText("");
                inputKelurahan.setText("");
                inputKelurahanId.setText("");
            }else if(component == R.id.input_kecamatan){
                inputKecamatan.setText(item.getName());
                inputKecamatanId.setText(item.getKode());
                inputKelurahan.setText("");
                inputKelurahanId.setText("");
            }else if(component == R.id.input_kelurahan){
                inputKelurahan.setText(item.getName());
                inputKelurahanId.setText(item.getKode());
            }else if(component == R.id.input_tipe){
                inputTipe.setText(item.getKode());
            }else if(component == R.id.input_warna){
                inputWarna.setText(item.getKode());
            }
        }
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == GALLERY) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    // Turns the content Uri into a filesystem path for the multipart file part.
                    // Without a path, no photo is kept and filePath keeps its earlier value.
                    String path = getPath(contentURI);
                    if (path == null) {
                        Toast.makeText(getActivity(), "Foto tidak dapat dipakai", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    filePath = path;
                    try {
                        // Reads the full bitmap into the bitmap field; an IOException here shows
                        // "Failed!" after filePath was already set to the path.
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);

                        foto.setImageURI(contentURI);
                        // Glide replaces the plain URI image set just above with a half-size
                        // thumbnail first, then the full image cropped to a circle.
                        Glide.with(this)
                                .load(contentURI)
                                .thumbnail(0.5f)
                                .crossFade()
                                .transform(new CircleTransform(getActivity()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(foto);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (requestCode == CAMERA2) {
                // The camera's small bitmap is compressed to JPEG at quality 100 into memory, so
                // the same bytes can be written to disk and shown.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, stream);


                // The folder is created when missing, since createNewFile fails if its parent does
                // not exist.
                File wallpaperDirectory = new File(
                        Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
                // have the object build the directory structure, if needed.
                if (!wallpaperDirectory.exists()) {
                    wallpaperDirectory.mkdirs();
                }

                try {
                    // Naming by current epoch milliseconds gives each capture its own file, e.g.
                    // 1700000000000.jpg.
                    File f = new File(wallpaperDirectory, Calendar.getInstance()
                            .getTimeInMillis() + ".jpg");
                    f.createNewFile();
                    // try-with-resources closes the stream even if the write throws; the
                    // IOException then reaches the outer catch.
                    try (FileOutputStream fo = new FileOutputStream(f)) {
                        fo.write(stream.toByteArray());
                    }
                    // Registers the new file with the media scanner so it shows up in the gallery;
                    // the null callback means no completion notice is needed.
                    MediaScannerConnection.scanFile(getActivity(),
                            new String[]{f.getPath()},
                            new String[]{"image/jpeg"}, null);
                    // filePath is updated only after the file is fully written, so a failed save
                    // leaves the previous photo path in place.
                    filePath = f.getAbsolutePath();

                } catch (IOException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "Gagal menyimpan foto", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Loads the in-memory JPEG bytes as a bitmap and rounds it for display; this runs
                // only when saving succeeded.
                Glide.with(this)
                        .load(stream.toByteArray())
                        .asBitmap()
                        .transform(new CircleTransform(getActivity()))
                        .into(foto);

            }
        }
    }

    /**
     * Queries the MediaStore DATA column for the Uri. It returns null when the query gives no
     * cursor, the column is missing, or there is no row. The cursor is closed before a non-null
     * result is returned.
     */
    private String getPath(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getActivity().getApplicationContext(), contentUri, proj, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread, here the UI thread
        // inside onActivityResult.
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String result = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }

    /**
     * Hides the form behind a progress indicator, collects every field and maps radio choices to
     * fixed strings. It then queues one multipart POST through the app's shared Volley queue. Both
     * response paths restore or leave the form; on success the host activity is finished.
     */
    private void imageUpload(String imagePath) {

            progressbar.setVisibility(View.VISIBLE);
            TextLoading.setVisibility(View.VISIBLE);
            ScrView.setVisibility(View.INVISIBLE);


            // getCheckedRadioButtonId gives -1 when nothing is checked; that matches no button id,
            // so the previous JenisK or StKonsumen value stays.
            int check_jenis_kelamin = RgJenisKelamin.getCheckedRadioButtonId();
            int check_status_konsumen = RgStatusKonsumen.getCheckedRadioButtonId();
            if (check_jenis_kelamin == RbJenisKelaminLaki_laki.getId()) {
                JenisK = "Laki-laki";
            } else if (check_jenis_kelamin == RbJenisKelaminPerempuan.getId()) {
                JenisK = "Perempuan";
            } else if (check_jenis_kelamin == RbJenisKelaminGroupCustomer.getId()) {
                JenisK = "Group Customer";
            }

            if (check_status_konsumen == RbStatusKonsumenCold.getId()) {
                StKonsumen = "Cold";
            } else if (check_status_konsumen == RbStatusKonsumenMedium.getId()) {
                StKonsumen = "Medium";
            } else if (check_status_konsumen == RbStatusKonsumenHot.getId()) {
                StKonsumen = "Hot";
            }

            String no_ktp = inputKtp.getText().toString();
            String nama = inputNama.getText().toString();
            String alamat = inputAlamat.getText().toString();
            String tempat_lahir = inputTempatLahir.getText().toString();
            String telp = inputTelp.getText().toString();
            String email = inputEmail.getText().toString();
            String jenis_kelamin = JenisK.toString();
            String status_pernikahan = inputStatusPernikahan.getSelectedItem().toString();
            String tipe = inputTipe.getText().toString();
            String warna = inputWarna.getText().toString();
            String status_konsumen = StKonsumen.toString();
            String sumber_pembelian = edtSumberPembelian.getText().toString();
            String kotaId = inputKabupatenId.getText().toString();
            String kecamatanId = inputKecamatanId.getText().toString();
            String kelurahanId = inputKelurahanId.getText().toString();

        // The birth date is built only when a month was picked, because its two-digit value comes
        // from the month field's tag. Day "05", month Maret (tag value "03") and year "1990" give
        // "05/03/1990". An empty day or year still yields pieces like "/03/1990", and no month
        // sends an empty string.
        String tanggal_lahir="";
        if (edtBulanLahir.getTag() != null){
            tanggal_lahir = edtTanggalLahir.getText().toString() + "/" +((ModelSelection) edtBulanLahir.getTag()).getValue() + "/" + edtTahunLahir.getText().toString();
        }
            Log.d("tanggal_lahir", "imageUpload: "+ tanggal_lahir);
            SimpleMultiPartRequest smr = new SimpleMultiPartRequest(Request.Method.POST, "https://api.example/viso/add_buku_tamu_with_foto.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String message = jObj.getString("message");
                                int id_buku_tamu = jObj.getInt("id_buku_tamu");
                                String gambar = jObj.getString("gambar");
                                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                // The new record's id and image name are handed to the detail
                                // screen, and the hosting activity is closed so back does not
                                // return to the filled form.
                                Intent in = new Intent(getActivity(), BukuTamuDetailActivity.class);
                                in.putExtra("id_buku_tamu", id_buku_tamu);
                                in.putExtra("gambar", gambar);
                                startActivity(in);
                                getActivity().finish();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On malformed JSON the form is shown again with its values intact
                                // so the user can resubmit.
                                progressbar.setVisibility(View.GONE);
                                TextLoading.setVisibility(View.GONE);
                                ScrView.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity().getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any network or HTTP error restores the form the same way, with a
                            // generic failure toast.
                            progressbar.setVisibility(View.GONE);
                            TextLoading.setVisibility(View.GONE);
                            ScrView.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity().getApplicationContext(), "Gagal menyimpan data", Toast.LENGTH_LONG).show();
                        }
                    });

            // Checks the field filePath, while the file part uses the imagePath argument; the save
            // button passes filePath, so the two match. This branch adds the "image" part, then
            // the same string parameters as the no-photo branch.
            if(filePath != null) {

                //Adding file
                smr.addFile("image", imagePath);

                //Adding string parameters
                smr.addStringParam("no_ktp", no_ktp);
                smr.addStringParam("nama", nama);
                smr.addStringParam("tempat_lahir", tempat_lahir);
                smr.addStringParam("tanggal_lahir", tanggal_lahir);
                smr.addStringParam("telp", telp);
                smr.addStringParam("email", email);
                smr.addStringParam("jenis_kelamin", jenis_kelamin);
                smr.addStringParam("status_pernikahan", status_pernikahan);
                smr.addStringParam("tipe", tipe);
                smr.addStringParam("warna", warna);
                smr.addStringParam("alamat", alamat);
                smr.addStringParam("dealer_id", dealer_id);
                smr.addStringParam("honda_id", hondaid);
                smr.addStringParam("status_konsumen", status_konsumen);
                smr.addStringParam("sumber_pembelian", sumber_pembelian);
                smr.addStringParam("id_user", id_user);
                smr.addStringParam("kotaId", kotaId);
                smr.addStringParam("kecamatanId", kecamatanId);
                smr.addStringParam("kelurahanId", kelurahanId);

                //adding the request to volley
                MyApplication.getInstance().addToRequestQueue(smr);
            }
            else{
                //Adding string parameters
                smr.addStringParam("no_ktp", no_ktp);
                smr.addStringParam("nama", nama);
                smr.addStringParam("tempat_lahir", tempat_lahir);
                smr.addStringParam("tanggal_lahir", tanggal_lahir);
                smr.addStringParam("telp", telp);
                smr.addStringParam("email", email);
                smr.addStringParam("jenis_kelamin", jenis_kelamin);
                smr.addStringParam("status_pernikahan", status_pernikahan);
                smr.addStringParam("tipe", tipe);
                smr.addStringParam("warna", warna);
                smr.addStringParam("alamat", alamat);
                smr.addStringParam("dealer_id", dealer_id);
                smr.addStringParam("honda_id", hondaid);
                smr.addStringParam("status_konsumen", status_konsumen);
                smr.addStringParam("sumber_pembelian", sumber_pembelian);
                smr.addStringParam("id_user", id_user);
                smr.addStringParam("kotaId", kotaId);
                smr.addStringParam("kecamatanId", kecamatanId);
                smr.addStringParam("kelurahanId", kelurahanId);

                //adding the request to volley
                MyApplication.getInstance().addToRequestQueue(smr);
            }

    }

    /**
     * Returns true only when there is an active network that reports connected; it does not test
     * that the server itself is reachable.
     */
    public boolean cek_status(){
        ConnectivityManager connMgr=(ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo!=null && networkInfo.isConnected())
            return true;
        else return false;
    }

    /**
     * Rules are checked in a fixed order and stop at the first failure, so only one field gets
     * focus and an error per tap. Name, phone, address, regency, sub-district, type and purchase
     * source are required. Month and year are required only when a day was picked. Email is
     * optional but must match the pattern when filled.
     */
    private boolean validateData() {
        boolean result = true;
        String email = inputEmail.getText().toString().trim();
        if (inputNama.getText().toString().trim().length() == 0) {
            inputNama.requestFocus();
            inputNama.setError("Nama Belum di Isi");
            result = false;

        } else if (inputTelp.getText().toString().trim().length() == 0) {
            inputTelp.requestFocus();
            inputTelp.setError("Telp Belum di Isi");
            result = false;
        }else if (inputAlamat.getText().toString().trim().length() == 0) {
            inputAlamat.requestFocus();
            inputAlamat.setError("Alamat Belum di Isi");
            result = false;
        }else if (inputKabupaten.getText().toString().trim().length() == 0) {
            inputKabupaten.requestFocus();
            inputKabupaten.setError("Kabupaten Belum di Isi");
            result = false;
        }else if (inputKecamatan.getText().toString().trim().length() == 0) {
            inputKecamatan.requestFocus();
            inputKecamatan.setError("Kecamatan Belum di Isi");
            result = false;

        }else if (edtTanggalLahir.getText().toString().trim().length() != 0 && edtBulanLahir.getText().toString().trim().length() == 0) {
            edtBulanLahir.requestFocus();
            edtBulanLahir.setError("Bulan Lahir Belum di Isi");
            result = false;
        }else if (edtTanggalLahir.getText().toString().trim().length() != 0 &&edtTahunLahir.getText().toString().trim().length() == 0) {
            edtTahunLahir.requestFocus();
            edtTahunLahir.setError("Tahun Lahir Belum di Isi");
            result = false;
        }else if (inputTipe.getText().toString().trim().length() == 0) {
            inputTipe.requestFocus();
            inputTipe.setError("Type Motor Belum di Isi");
            result = false;
        }
        else if (edtSumberPembelian.getText().toString().trim().length() == 0) {
            edtSumberPembelian.requestFocus();
            edtSumberPembelian.setError("Sumber Pembelian Belum di Isi");
            result = false;
        }else if (inputEmail.getText().toString().trim().length() != 0 && !email.matches("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            inputEmail.requestFocus();
            inputEmail.setError("Email Tidak Valid");
            result = false;
        }
        return result;
    }

    /**
     * Runs after onCreateView on every resume and sets the activity title.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Buku Tamu");
    }

    /**
     * Background save with no photo, posted through jsonParser to url_tambah_anggota with a
     * smaller set of fields. When the reply carries sukses == 1, it reads the stored values and
     * opens BukuTamuListViewDetail with them. Otherwise it returns "no results"; a JSON error is
     * printed and yields null.
     */
    class SimpanData extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread show the progress bar
         * */
        @Override
        protected void onPreExecute() {
            // Hides the form behind the progress indicator before the request starts, matching
            // what imageUpload does.
            super.onPreExecute();

            progressbar.setVisibility(View.VISIBLE);
            TextLoading.setVisibility(View.VISIBLE);
            ScrView.setVisibility(View.INVISIBLE);
        }

        /**
         * Creating buku tamu
         * */
        @Override
        protected String doInBackground(String... args) {
            // getting JSON Object
            // Note that create buku tamu url accepts POST method

            int check_jenis_kelamin = RgJenisKelamin.getCheckedRadioButtonId();
            int check_status_konsumen = RgStatusKonsumen.getCheckedRadioButtonId();
            // Only male and female are mapped here, so a group-customer choice keeps whatever
            // JenisK held before.
            if (check_jenis_kelamin == RbJenisKelaminLaki_laki.getId()) {
                JenisK = "Laki-laki";
            } else if (check_jenis_kelamin == RbJenisKelaminPerempuan.getId()) {
                JenisK = "Perempuan";
            }

            if (check_status_konsumen == RbStatusKonsumenCold.getId()) {
                StKonsumen = "Cold";
            } else if (check_status_konsumen == RbStatusKonsumenMedium.getId()) {
                StKonsumen = "Medium";
            } else if (check_status_konsumen == RbStatusKonsumenHot.getId()) {
                StKonsumen = "Hot";
            }

            String no_ktp = inputKtp.getText().toString();
            String nama = inputNama.getText().toString();
            String alamat = inputAlamat.getText().toString();
            String tempat_lahir = inputTempatLahir.getText().toString();
            String telp = inputTelp.getText().toString();
            String email = inputEmail.getText().toString();
            String jenis_kelamin = JenisK.toString();
            String status_pernikahan = inputStatusPernikahan.getSelectedItem().toString();
            String tipe = inputTipe.getText().toString();
            String warna = inputWarna.getText().toString();
            String status_konsumen = StKonsumen.toString();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("no_ktp", no_ktp));
            params.add(new BasicNameValuePair("nama", nama));
            params.add(new BasicNameValuePair("tempat_lahir", tempat_lahir));
            params.add(new BasicNameValuePair("telp", telp));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("jenis_kelamin", jenis_kelamin));
            params.add(new BasicNameValuePair("status_pernikahan", status_pernikahan));
            params.add(new BasicNameValuePair("tipe", tipe));
            params.add(new BasicNameValuePair("warna", warna));
            params.add(new BasicNameValuePair("alamat", alamat));
            params.add(new BasicNameValuePair("dealer_id", dealer_id));
            params.add(new BasicNameValuePair("honda_id", hondaid));
            params.add(new BasicNameValuePair("status_konsumen", status_konsumen));

            // Blocking HTTP call; it is made inside doInBackground so it runs off the UI thread.
            JSONObject json = jsonParser.makeHttpRequest(url_tambah_anggota,
                    "POST", params);

            // check for success tag
            try {
                int sukses = json.getInt(TAG_SUKSES);

                // A sukses value of 1 marks a stored record; the extras below mix server-returned
                // values (name, birthplace, address, type, colour) with the locally typed ones (ID
                // number, phone, email).
                if (sukses == 1) {
                    int id_buku_tamu = json.getInt(TAG_ID_BUKU_TAMU);
                    String tanggal = json.getString(TAG_TGL_INPUT);
                    String nama_json = json.getString("nama");
                    String tmpt_lahir_json = json.getString("tmpt_lahir");
                    String alamat_json = json.getString("alamat");
                    String type_json = json.getString("type");
                    String warna_json = json.getString("warna");
                    String tanggal_lahir_indo = json.getString("tanggal_lahir_indo");
                    Intent in = new Intent(getActivity(), BukuTamuListViewDetail.class);
                    in.putExtra("id_buku_tamu", id_buku_tamu);
                    in.putExtra("nama", nama_json);
                    in.putExtra("no_ktp", no_ktp);
                    in.putExtra("telp", telp);
                    in.putExtra("tempat_lahir", tmpt_lahir_json);
                    in.putExtra("tanggal_lahir_indo", tanggal_lahir_indo);
                    in.putExtra("jenis_kelamin", jenis_kelamin);
                    in.putExtra("status_pernikahan", status_pernikahan);
                    in.putExtra("status_konsumen", status_konsumen);
                    in.putExtra("tanggal_input", tanggal);
                    in.putExtra("tipe", type_json);
                    in.putExtra("warna", warna_json);
                    in.putExtra("email", email);
                    in.putExtra("alamat", alamat_json);
                    // The "from" extra is set as a flag for the detail screen alongside the record
                    // values.
                    in.putExtra("from", "from");
                    startActivity(in);
                } else {
                    return "no results";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached after starting the detail screen or after a JSON error; with no
            // onPostExecute, the return value is not used here.
            return null;
        }

    }
}
