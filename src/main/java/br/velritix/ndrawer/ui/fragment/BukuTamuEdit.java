/*
 * Edits one existing guest-book entry. onCreate reads the entry's current values from Intent
 * extras, fills the form with them, and loads the stored photo URL into a circular ImageView. The
 * user can replace the photo from the gallery or the camera. onActivityResult stores the new
 * image's local path in filePath. The save button runs a connectivity check, then validateData,
 * then imageUpload; filePath decides whether the multipart POST carries a new image file or sends
 * back the original image URL. After a parsable server reply, the activity opens
 * BukuTamuListViewDetail with the merged values and finishes itself.
 */
package br.velritix.ndrawer.ui.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.helper.CircleTransform;
import br.velritix.ndrawer.ui.activity.JSONParser;
import br.velritix.ndrawer.ui.activity.MyApplication;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that edits one guest-book record. Every field it reads from views is filled in
 * onCreate, so all other methods depend on onCreate having run first.
 */
public class BukuTamuEdit extends AppCompatActivity{

    /**
     * TAG_SUKSES, TAG_ID and url_tambah_anggota are read only by SimpanData. imageUpload posts to
     * its own inline URL and parses different keys.
     */
    private static final String TAG_SUKSES = "sukses";
    private static final String TAG_ID = "id_buku_tamu";
    private static String url_tambah_anggota = "https://api.example/viso/update_buku_tamu.php";
    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;
    static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * ScrView and TextLoading switch visibility as a pair with progressbar. The form is hidden
     * while a request runs and shown again on any failure path.
     */
    ScrollView ScrView;
    TextView TextLoading;
    /**
     * Holds the record id as text, set from the id_buku_tamu extra. This text is later sent as the
     * id_buku_tamu parameter and parsed back to an int for the detail screen.
     */
    TextView TextIDbukutamu;
    // progress bar
    ProgressBar progressbar;
    /**
     * hondaid and dealer_id come from the session's user details and are sent with every save.
     * id_user is read but not used in the code here.
     */
    String id_user, hondaid;

    //Session
    SessionManager session;


    EditText inputNama, inputKtp, inputTempatLahir, inputTanggalLahir, inputAlamat,
            inputTelp, inputEmail, inputTipe, inputWarna;
    private Bitmap bitmap;
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell a gallery
     * pick (1) from a camera capture (2).
     */
    private int GALLERY = 1, CAMERA2 = 2;
    RadioGroup RgJenisKelamin, RgStatusKonsumen;
    RadioButton RbJenisKelaminLaki_laki, RbJenisKelaminPerempuan,
            RbStatusKonsumenCold, RbStatusKonsumenMedium, RbStatusKonsumenHot;

    /**
     * JenisK and StKonsumen are filled from the radio groups just before sending. Gambar_Asli_foto
     * keeps the original image URL so it can be posted back when no new photo was chosen.
     */
    String JenisK, StKonsumen, Gambar_Asli_foto, dealer_id;
    ImageView foto;


    Spinner inputStatusPernikahan, spSumberPembelian;
    EditText Inputid_buku_tamu;

    // JSON Parser class
    JSONParser jsonParser = new JSONParser();
    /**
     * filePath stays null until a gallery or camera result gives a usable local path. imageUpload
     * attaches a file only when it is non-null.
     */
    String filePath, fot;

    String idmem;

    /**
     * Order matters here: widgets must be looked up before the intent values are written into
     * them, and adapters must be set before setSelection can pick a spinner row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bukut_tamu_edit);

        // array of spinner
        String[] status_pernikahan_array = {"Menikah","Belum Menikah","Lain-lain"};
        String[] sumber_pembelian_array = {"-Sumber Pembelian-","Pameran","Canvasing","Flyer","Lain-lain"};

        //Session Manager
        session = new SessionManager(getApplicationContext());
        // Session values are read before checkLogin runs. If the session is empty, these fields
        // may hold whatever getUserDetails returns for missing keys.
        HashMap<String, String> user = session.getUserDetails();
        hondaid = user.get("honda_id");
        id_user = user.get("id_login");
        dealer_id = user.get("dealer_id");

        // Check Login
        session.checkLogin();
        Intent intent = getIntent();

        // get a string extra from intent
        String nama_intent = intent.getStringExtra("nama");
        String no_ktp_intent = intent.getStringExtra("no_ktp");
        String telp_intent = intent.getStringExtra("telp");
        // A missing id extra falls back to 0, which is then shown and sent as the text "0".
        int id_buku_tamu_intent = intent.getIntExtra("id_buku_tamu",0);
        TextIDbukutamu = (TextView) findViewById(R.id.id_buku_tamu);
        TextIDbukutamu.setText(Integer.toString(id_buku_tamu_intent));
        String tempat_lahir_intent = intent.getStringExtra("tempat_lahir");
        String alamat_intent = intent.getStringExtra("alamat");
        String tanggal_lahir_intent = intent.getStringExtra("tanggal_lahir");
        String jenis_kelamin_intent = intent.getStringExtra("jenis_kelamin");
        String status_pernikahan_intent = intent.getStringExtra("status_pernikahan");
        String status_konsumen_intent = intent.getStringExtra("status_konsumen");
        String tipe_intent = intent.getStringExtra("tipe");
        String warna_intent = intent.getStringExtra("warna");
        String email_intent = intent.getStringExtra("email");
        String gambar_intent = intent.getStringExtra("gambar");
        // Kept so a save without a new photo can send the current image URL back as image_asli.
        Gambar_Asli_foto = gambar_intent;
        String sumber_pembelian_intent = intent.getStringExtra("sumber_pembelian");

        //foto
        foto = (ImageView)findViewById(R.id.foto);
        TextView edit_foto = (TextView) findViewById(R.id.edit_foto);

        // Shows the stored photo URL as a half-size thumbnail first, then the full image cropped
        // to a circle. DiskCacheStrategy.ALL caches both the source and the transformed result.
        Glide.with(this)
                .load(gambar_intent)
                .thumbnail(0.5f)
                .crossFade()
                .transform(new CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(foto);
        // menyesuaikan penulisan tanggal
        String tahun_lahir = tanggal_lahir_intent.substring(0,4);
        String bulan_lahir = tanggal_lahir_intent.substring(5,7);
        String tanggal_lahir = tanggal_lahir_intent.substring(8,10);
        // Expects the tanggal_lahir extra in yyyy-MM-dd form. For example, 1990-05-17 splits into
        // 1990, 05 and 17, giving 17/05/1990. That dd/MM/yyyy shape is what validateData accepts.
        // A shorter or null extra makes substring throw.
        String tgl_lahir = tanggal_lahir + "/" + bulan_lahir + "/" + tahun_lahir;

        // The photo and the edit_foto label open the same chooser, so either can be tapped to
        // replace the picture.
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

        // Text View dari Edit Buku T
        inputNama = (EditText) findViewById(R.id.input_nama);
        ScrView = (ScrollView) findViewById(R.id.scroll_view);
        TextLoading = (TextView) findViewById(R.id.text_loading);
        inputKtp = (EditText) findViewById(R.id.input_no_ktp);
        inputTempatLahir = (EditText) findViewById(R.id.input_tempat_lahir);
        inputTanggalLahir = (EditText) findViewById(R.id.input_tanggal_lahir);
        inputAlamat = (EditText) findViewById(R.id.input_alamat);
        inputTelp = (EditText) findViewById(R.id.input_no_telp);
        inputEmail = (EditText) findViewById(R.id.input_email);

        RgJenisKelamin=(RadioGroup)findViewById(R.id.rg_jenis_kelamin);
        RbJenisKelaminLaki_laki=(RadioButton)findViewById(R.id.radio_laki_laki);
        RbJenisKelaminPerempuan=(RadioButton)findViewById(R.id.radio_laki_perempuan);

        inputStatusPernikahan = (Spinner) findViewById(R.id.input_status_pernikahan);
        inputTipe = (EditText) findViewById(R.id.input_tipe);
        inputWarna = (EditText) findViewById(R.id.input_warna);

        RgStatusKonsumen=(RadioGroup)findViewById(R.id.rg_status_konsumen);
        RbStatusKonsumenCold=(RadioButton)findViewById(R.id.radio_status_konsomen_cold);
        RbStatusKonsumenMedium=(RadioButton)findViewById(R.id.radio_status_konsomen_medium);
        RbStatusKonsumenHot=(RadioButton)findViewById(R.id.radio_status_konsomen_hot);
        spSumberPembelian = (Spinner) findViewById(R.id.sp_sumber_pembelian);
        // Date Picker
        ImageView btnDate = (ImageView) findViewById(R.id.btn_date);
        btnDate.setImageDrawable(getResources().getDrawable(R.mipmap.ic_date_range_black_24dp));
        btnDate.setColorFilter(getResources().getColor(R.color.nliveo_red_colorPrimary));

        //button SImpan
        Button btnSimpan = (Button) findViewById(R.id.button_simpan);

        progressbar = (ProgressBar) findViewById(R.id.progressBar);
        // Shared by the date listener and the button. It starts at today, not at the loaded birth
        // date, and afterwards holds the last picked date, so reopening the picker shows that
        // choice.
        final Calendar myCalendar = Calendar.getInstance();

        // Writes the picked date as dd/MM/yyyy. Java months are 0-based, so monthOfYear 4 with day
        // 17 of 1990 formats as 17/05/1990.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.FRENCH);
                inputTanggalLahir.setText(sdf.format(myCalendar.getTime()));

            }

        };
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //To show current date in the datepicker
                DatePickerDialog dp = new DatePickerDialog(BukuTamuEdit.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH)
                        , myCalendar.get(Calendar.DAY_OF_MONTH));
                dp.show();
            }
        });

        //set atribut

        if (jenis_kelamin_intent.equals("Laki-laki")){
            // Any gender value other than Laki-laki, including an empty string, checks Perempuan.
            // So one button is checked in this group, and imageUpload can rely on JenisK being
            // set. The extra must be non-null for equals to run.
            RbJenisKelaminLaki_laki.setChecked(true);
        } else {
            RbJenisKelaminPerempuan.setChecked(true);
        }


        if (status_konsumen_intent.equals("Cold")){
            // Cold and Medium are matched exactly. Every other value, such as a lower-case cold,
            // falls through to Hot, so one status button is checked.
            RbStatusKonsumenCold.setChecked(true);
        } else if (status_konsumen_intent.equals("Medium")){
            RbStatusKonsumenMedium.setChecked(true);
        } else {
            RbStatusKonsumenHot.setChecked(true);
        }
        // These plain text extras go in as received. The birth date instead uses the reformatted
        // tgl_lahir so it passes the date pattern check.
        inputNama.setText(nama_intent);
        inputKtp.setText(no_ktp_intent);
        inputTempatLahir.setText(tempat_lahir_intent);
        inputTanggalLahir.setText(tgl_lahir);
        inputAlamat.setText(alamat_intent);
        inputTelp.setText(telp_intent);
        inputEmail.setText(email_intent);
        inputTipe.setText(tipe_intent);
        inputWarna.setText(warna_intent);




        // Adapter of Spinner
        ArrayAdapter<String> adapter_status_pernikahan = new ArrayAdapter<String>(this, R.layout.spinner_item, status_pernikahan_array);
        inputStatusPernikahan.setAdapter(adapter_status_pernikahan);

        // Selection of the spinner
        if(!status_pernikahan_intent.equals(null)) {
            // Gets the position from the string and set it to spinner
            int spinnerPosition = adapter_status_pernikahan.getPosition(status_pernikahan_intent);
            // getPosition looks the extra up by equals in the array. For example, Belum Menikah
            // gives 1, and that row is selected.
            inputStatusPernikahan.setSelection(spinnerPosition);
        }

        ArrayAdapter<String> adapter_sumber_pembelian = new ArrayAdapter<String>(this, R.layout.spinner_item, sumber_pembelian_array);
        spSumberPembelian.setAdapter(adapter_sumber_pembelian);

        // Selection of the spinner
        if(!sumber_pembelian_intent.equals(null)) {
            // Gets the position from the string and set it to spinner
            int spinnerPosition = adapter_sumber_pembelian.getPosition(sumber_pembelian_intent);
            // Pameran maps to 1. Row 0 is the placeholder that validateData rejects, so an entry
            // saved with a real source reopens on a valid row.
            spSumberPembelian.setSelection(spinnerPosition);
        }
        // Create Toolbar
        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow. onOptionsItemSelected handles it by finishing without saving.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // Saving is gated in a fixed order. A network must be connected, then every field must
        // pass validateData, and only then is the upload started.
        btnSimpan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Simpan data
                if(cek_status()){
                    if(validateData()){
                        // filePath is passed in as imagePath. Both refer to the same value, so the
                        // branch inside imageUpload and the attached file agree.
                        imageUpload(filePath);
                    }
                } else{
                    // Shown when cek_status finds no connected network. Nothing is validated or
                    // sent, and the form stays as it is.
                    AlertDialog alert = new AlertDialog.Builder(BukuTamuEdit.this).create();
                    alert.setTitle("Tidak Ada Akses Internet");
                    alert.setMessage("Silahkan Cek Koneksi Anda, dan Coba Beberapa Saat Lagi");
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alert.show();
                }
            }
        });

    }

    /**
     * On Android 6 and later, this asks for camera and storage permissions before showing the
     * chooser. The request is asynchronous, so the chooser appears at once, whatever the user
     * later answers.
     */
    private void showPictureDialog(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            checkPermission();
        }
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera" };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item indexes follow pictureDialogItems: 0 is the gallery and 1 is the
                        // camera. A tap outside the list dismisses the dialog without a case.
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
     * Picks from the external image store. The result returns to onActivityResult under the
     * GALLERY code, where its content URI is resolved to a file path.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, GALLERY);
    }
    /**
     * A folder name appended to the external storage root. Camera captures are written there as
     * JPEG files.
     */
    private static final String IMAGE_DIRECTORY = "/HondaKita";

    /**
     * The capture intent has no output URI, so the camera app returns only a small thumbnail
     * bitmap in the data extra. onActivityResult saves that thumbnail as the upload file.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA2);
    }

    /**
     * Each checkSelfPermission result is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). The sum
     * equals 0 only when all three are granted. For example, one denial gives -1 and triggers a
     * request.
     */
    protected void checkPermission(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            // If the system says to show a rationale for any of the three permissions, an
            // explanation dialog comes first. Its OK button sends the same three-permission
            // request, and Cancel just closes it.
            if(ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(
                        "Camera, Read External and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(
                                        BukuTamuEdit.this,
                                        new String[]{
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        },
                                        MY_PERMISSIONS_REQUEST_CODE
                                );
                            }
                        }
                );
                builder.setNeutralButton("Cancel",null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }else {
                // No rationale is needed, for example on a first ask, so the three permissions are
                // requested directly under MY_PERMISSIONS_REQUEST_CODE.
                ActivityCompat.requestPermissions(
                        this,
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_CODE:
                // The request always asks for three permissions, so three results are summed the
                // same way as in checkPermission. The total is 0 only if camera, read and write
                // were all granted. The outcome is only reported in a toast; choosing a photo is
                // not blocked.
                if (grantResults.length>0&&grantResults[0]+grantResults[1]+grantResults[2]== PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this,"Permissions granted.",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,"Permissions denied.",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Handles both photo sources. On success, each one sets filePath to a readable local file and
     * shows the picture as a circle in foto. A failure leaves filePath as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A back press or cancel in the picker or camera leaves the current photo and filePath
        // untouched.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                // Resolves the picked content URI to a file path, because the multipart upload
                // needs a path. A null result, such as a URI with no data column, rejects the
                // pick.
                String path = getPath(contentURI);
                if (path == null) {
                    Toast.makeText(BukuTamuEdit.this, "Foto tidak dapat dipakai", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the bitmap is decoded. If decoding throws below, filePath already
                // points at the picked file and a save will still upload it.
                filePath = path;
                Log.d("inidia2", filePath);
                try {
                    // Decodes the full picture into the bitmap field and shows the URI at once.
                    // Glide then replaces that with the circular thumbnail-first load.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentURI);
                    foto.setImageURI(contentURI);
                    Glide.with(this)
                            .load(contentURI)
                            .thumbnail(0.5f)
                            .crossFade()
                            .transform(new CircleTransform(this))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(foto);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(BukuTamuEdit.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == CAMERA2) {
            // Reads the thumbnail bitmap the camera app put in the result extras under the data
            // key.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compressed at JPEG quality 100 into memory. The same bytes are then written to disk
            // and later loaded into the preview.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // Creates the capture folder under external storage on first use. mkdirs also creates
            // any missing parent folders.
            File wallpaperDirectory = new File(
                    Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
            // have the object build the directory structure, if needed.
            if (!wallpaperDirectory.exists()) {

                wallpaperDirectory.mkdirs();
            }

            try {
                // The file is named by the current time in milliseconds, so two captures in the
                // same folder get different names unless they land in the same millisecond.
                File f = new File(wallpaperDirectory, Calendar.getInstance()
                        .getTimeInMillis() + ".jpg");
                f.createNewFile();
                try (FileOutputStream fo = new FileOutputStream(f)) {
                    fo.write(stream.toByteArray());
                }
                // Registers the new JPEG with the media scanner so it shows up in the device
                // gallery. The null callback means nothing waits for the scan to finish.
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
                // filePath is updated only after the write succeeds. On an IOException the method
                // returns early with the previous path still in place.
                filePath = f.getAbsolutePath();
            } catch (IOException e1) {
                e1.printStackTrace();
                Toast.makeText(BukuTamuEdit.this, "Gagal menyimpan foto", Toast.LENGTH_SHORT).show();
                return;
            }

            // Loads the in-memory JPEG bytes as a bitmap with the circle transform, so the preview
            // matches the saved file.
            Glide.with(this)
                    .load(stream.toByteArray())
                    .asBitmap()
                    .transform(new CircleTransform(this))
                    .into(foto);
        }
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's value. It returns
     * null when the query gives no cursor, the column is absent, or there are no rows.
     */
    private String getPath(Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        // loadInBackground is called directly, so the query runs on the calling thread and blocks
        // until the cursor is ready.
        Cursor cursor =  loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // The column check comes first so moveToFirst and getString are never tried with an index
        // of -1. The cursor is closed in both outcomes before returning.
        String result = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }

    /**
     * Hides the form behind the loading views, gathers every field, and queues one multipart POST
     * through the app-wide Volley queue. The response listener opens the detail screen; the error
     * listener restores the form.
     */
    private void imageUpload(String imagePath){
        progressbar.setVisibility(View.VISIBLE);
        TextLoading.setVisibility(View.VISIBLE);
        ScrView.setVisibility(View.INVISIBLE);

        // Maps the checked radio ids back to the text values the server receives. onCreate checks
        // one button in each group, so JenisK and StKonsumen are set before toString is called on
        // them.
        int check_jenis_kelamin=RgJenisKelamin.getCheckedRadioButtonId();;
        int check_status_konsumen=RgStatusKonsumen.getCheckedRadioButtonId();;

        if(check_jenis_kelamin==RbJenisKelaminLaki_laki.getId())
        {
            JenisK = "Laki-laki";

        }else if(check_jenis_kelamin==RbJenisKelaminPerempuan.getId()){
            JenisK = "Perempuan";
        }

        if(check_status_konsumen==RbStatusKonsumenCold.getId())
        {
            StKonsumen = "Cold";

        }else if(check_status_konsumen==RbStatusKonsumenMedium.getId()){
            StKonsumen = "Medium";
        }else if(check_status_konsumen==RbStatusKonsumenHot.getId()){
            StKonsumen = "Hot";
        }
        final String no_ktp = inputKtp.getText().toString();
        final String nama = inputNama.getText().toString();
        final String alamat = inputAlamat.getText().toString();
        final String tempat_lahir = inputTempatLahir.getText().toString();
        final String tanggal_lahir = inputTanggalLahir.getText().toString();
        final String telp = inputTelp.getText().toString();
        final String email = inputEmail.getText().toString();
        final String jenis_kelamin = JenisK.toString();
        // Spinner values are sent as their display text, for example Belum Menikah, not as a row
        // index.
        final String status_pernikahan = inputStatusPernikahan.getSelectedItem().toString();
        final String tipe = inputTipe.getText().toString();
        final String warna = inputWarna.getText().toString();
        final String status_konsumen = StKonsumen.toString();
        final String id_buku_tamunya = TextIDbukutamu.getText().toString();
        final String sumber_pembelian = spSumberPembelian.getSelectedItem().toString();
        // Both listeners run on the main thread, so they can change views and start activities
        // directly.
        SimpleMultiPartRequest smr = new SimpleMultiPartRequest(Request.Method.POST, "https://api.example/viso/update_buku_tamu_with_foto.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            // getString and getInt throw JSONException when a key is missing. So a
                            // reply without any one of these keys lands in the catch block,
                            // restores the form and shows the error.
                            JSONObject jObj = new JSONObject(response);
                            jObj.getString("message");
                            jObj.getInt("id_buku_tamu");
                            String tanggal = jObj.getString("tanggal");
                            String nama_json = jObj.getString("nama");
                            String tmpt_lahir_json = jObj.getString("tmpt_lahir");
                            String alamat_json = jObj.getString("alamat");
                            String type_json = jObj.getString("type");
                            String warna_json = jObj.getString("warna");
                            String tanggal_lahir_indo = jObj.getString("tanggal_lahir_indo");
                            String gambar = jObj.getString("gambar");

                            // The detail screen gets a mix of server-echoed values (name, place of
                            // birth, address, type, colour, image and the Indonesian-format birth
                            // date) and local values the user typed or selected.
                            Intent in = new Intent(BukuTamuEdit.this, BukuTamuListViewDetail.class);
                            // The id shown in TextIDbukutamu is parsed back to an int. It came
                            // from an int extra, so it holds a number such as 0 or 42.
                            in.putExtra("id_buku_tamu", Integer.parseInt(id_buku_tamunya.toString()));
                            in.putExtra("nama", nama_json);
                            in.putExtra("no_ktp", no_ktp);
                            in.putExtra("telp", telp);
                            in.putExtra("tempat_lahir", tmpt_lahir_json);
                            in.putExtra("tanggal_lahir", tanggal_lahir);
                            in.putExtra("tanggal_lahir_indo", tanggal_lahir_indo);
                            in.putExtra("jenis_kelamin", jenis_kelamin);
                            in.putExtra("status_pernikahan", status_pernikahan);
                            in.putExtra("status_konsumen", status_konsumen);
                            in.putExtra("tanggal_input", tanggal);
                            in.putExtra("tipe", type_json);
                            in.putExtra("warna", warna_json);
                            in.putExtra("email", email);
                            in.putExtra("alamat", alamat_json);
                            in.putExtra("gambar", gambar);
                            in.putExtra("sumber_pembelian", sumber_pembelian);

                            startActivity(in);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not the expected JSON undoes the loading state, so
                            // the user can correct the form and save again.
                            progressbar.setVisibility(View.GONE);
                            TextLoading.setVisibility(View.GONE);
                            ScrView.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures only restore the form and show a toast. Nothing
                        // is retried.
                        progressbar.setVisibility(View.GONE);
                        TextLoading.setVisibility(View.GONE);
                        ScrView.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "Gagal menyimpan data", Toast.LENGTH_LONG).show();

                    }
                });

        // A non-null filePath means a new photo was picked or captured here, so the file goes in
        // the image part. Otherwise the original image URL is sent as image_asli, and the server
        // keeps the old picture. Both branches send the same text fields.
        if (filePath != null){
            smr.addFile("image", imagePath);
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
            smr.addStringParam("id_buku_tamu", id_buku_tamunya);
            smr.addStringParam("sumber_pembelian", sumber_pembelian);
            MyApplication.getInstance().addToRequestQueue(smr);
        } else{
            // image_asli carries the gambar extra exactly as received, so the server gets back the
            // same URL this screen loaded.
            smr.addStringParam("image_asli", Gambar_Asli_foto);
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
            smr.addStringParam("id_buku_tamu", id_buku_tamunya);
            smr.addStringParam("sumber_pembelian", sumber_pembelian);
            MyApplication.getInstance().addToRequestQueue(smr);
        }

    }

    /**
     * Returns true only when there is an active network and it reports itself as connected. No
     * active network, for example in airplane mode, gives false.
     */
    public boolean cek_status(){
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure. That field gets focus and an
     * error message, so only one error shows at a time, and the method returns false.
     */
    private boolean validateData(){
        boolean result = true;
        String email = inputEmail.getText().toString().trim();
        // Checks the date's shape only: two digits, two digits, four digits, separated by slashes.
        // For example, 17/05/1990 passes, while 17-05-1990 or 1990-05-17 fails.
        String datePattern = "\\d{2}/\\d{2}/\\d{4}";
        Boolean isDate1 = inputTanggalLahir.getText().toString().trim().matches(datePattern);
        String str_sumber_pembelian = spSumberPembelian.getSelectedItem().toString();
        // trim makes a field holding only spaces count as empty.
        if (inputNama.getText().toString().trim().length() == 0){
            inputNama.requestFocus();
            inputNama.setError("Nama Belum di Isi");
            result = false;
        } else if (inputKtp.getText().toString().trim().length() == 0){
            inputKtp.requestFocus();
            inputKtp.setError("No KTP Belum di Isi");
            result = false;
        } else if (inputTempatLahir.getText().toString().trim().length() == 0) {
            inputTempatLahir.requestFocus();
            inputTempatLahir.setError("Tempat Lahir Belum di Isi");
            result = false;
        } else if (inputTanggalLahir.getText().toString().trim().length() == 0){
            inputTanggalLahir.requestFocus();
            inputTanggalLahir.setError("Tanggal Lahir Belum di Isi");
            result = false;
        } else if(isDate1 == false){
            inputTanggalLahir.requestFocus();
            inputTanggalLahir.setError("Tanggal Lahir belum di isi atau format salah");
            result = false;
        }else if (inputAlamat.getText().toString().trim().length() == 0){
            inputAlamat.requestFocus();
            inputAlamat.setError("Alamat Belum di Isi");
            result = false;
        } else if (inputTelp.getText().toString().trim().length() == 0){
            inputTelp.requestFocus();
            inputTelp.setError("Telp Belum di Isi");
            result = false;
        } else if (inputEmail.getText().toString().trim().length() != 0
                && !email.matches("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            // email is optional, but must be valid when filled in
            inputEmail.requestFocus();
            inputEmail.setError("Email Tidak Valid");
            result = false;
        } else if (inputTipe.getText().toString().trim().length() == 0){
            inputTipe.requestFocus();
            inputTipe.setError("Type Motor Belum di Isi");
            result = false;
        } else if (inputWarna.getText().toString().trim().length() == 0){
            inputWarna.requestFocus();
            inputWarna.setError("Warna Belum di Isi");
            result = false;
        } else if (str_sumber_pembelian.equals("-Sumber Pembelian-")) {
            spSumberPembelian.requestFocus();
            TextView errorText = (TextView)spSumberPembelian.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(getResources().getColor(R.color.nliveo_red_colorPrimary));
            errorText.setText("Sumber Pembelian Belum di Isi");
            result = false;
        }
        return result;
    }
    /**
     * A second save path. It posts the form without any image, through JSONParser, to
     * url_tambah_anggota. It treats sukses equal to 1 as success and otherwise returns the string
     * no results.
     */
    class SimpanData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
            TextLoading.setVisibility(View.VISIBLE);
            ScrView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {

            // Repeats the radio-to-text mapping from imageUpload. It uses the same group ids and
            // values, so both paths send identical gender and status strings.
            int check_jenis_kelamin=RgJenisKelamin.getCheckedRadioButtonId();;
            int check_status_konsumen=RgStatusKonsumen.getCheckedRadioButtonId();;

            if(check_jenis_kelamin==RbJenisKelaminLaki_laki.getId())
            {
                JenisK = "Laki-laki";

            }else if(check_jenis_kelamin==RbJenisKelaminPerempuan.getId()){
                JenisK = "Perempuan";
            }

            if(check_status_konsumen==RbStatusKonsumenCold.getId())
            {
                StKonsumen = "Cold";

            }else if(check_status_konsumen==RbStatusKonsumenMedium.getId()){
                StKonsumen = "Medium";
            }else if(check_status_konsumen==RbStatusKonsumenHot.getId()){
                StKonsumen = "Hot";
            }
            final String no_ktp = inputKtp.getText().toString();
            final String nama = inputNama.getText().toString();
            final String alamat = inputAlamat.getText().toString();
            final String tempat_lahir = inputTempatLahir.getText().toString();
            final String tanggal_lahir = inputTanggalLahir.getText().toString();
            final String telp = inputTelp.getText().toString();
            final String email = inputEmail.getText().toString();
            final String jenis_kelamin = JenisK.toString();
            final String status_pernikahan = inputStatusPernikahan.getSelectedItem().toString();
            final String tipe = inputTipe.getText().toString();
            final String warna = inputWarna.getText().toString();
            final String status_konsumen = StKonsumen.toString();
            final String id_buku_tamunya = TextIDbukutamu.getText().toString();
            // request parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("no_ktp", no_ktp));
            params.add(new BasicNameValuePair("nama", nama));
            params.add(new BasicNameValuePair("tempat_lahir", tempat_lahir));
            params.add(new BasicNameValuePair("tanggal_lahir", tanggal_lahir));
            params.add(new BasicNameValuePair("telp", telp));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("jenis_kelamin", jenis_kelamin));
            params.add(new BasicNameValuePair("status_pernikahan", status_pernikahan));
            params.add(new BasicNameValuePair("tipe", tipe));
            params.add(new BasicNameValuePair("warna", warna));
            params.add(new BasicNameValuePair("alamat", alamat));
            params.add(new BasicNameValuePair("status_konsumen", status_konsumen));
            params.add(new BasicNameValuePair("id_buku_tamu", id_buku_tamunya));

            // makeHttpRequest runs synchronously inside doInBackground and returns the parsed JSON
            // reply, which is then checked for the sukses flag.
            JSONObject json = jsonParser.makeHttpRequest(
                    url_tambah_anggota, "POST", params);

            Log.d("Respon tambah anggota", id_buku_tamunya);

            // json success tag
            try {
                // getInt throws when sukses is missing. The catch block then only prints the
                // trace, and the task returns null.
                int sukses = json.getInt(TAG_SUKSES);

                if (sukses == 1) {

                    // The result of getInt is not stored. The call still throws if the reply lacks
                    // the id, which skips opening the detail screen.
                    json.getInt(TAG_ID);
                    String tanggal = json.getString("tanggal");
                    String nama_json = json.getString("nama");
                    String tmpt_lahir_json = json.getString("tmpt_lahir");
                    String alamat_json = json.getString("alamat");
                    String type_json = json.getString("type");
                    String warna_json = json.getString("warna");
                    String tanggal_lahir_indo = json.getString("tanggal_lahir_indo");
                    Intent in = new Intent(BukuTamuEdit.this, BukuTamuListViewDetail.class);
                    in.putExtra("id_buku_tamu", Integer.parseInt(id_buku_tamunya.toString()));
                    in.putExtra("nama", nama_json);
                    in.putExtra("no_ktp", no_ktp);
                    in.putExtra("telp", telp);
                    in.putExtra("tempat_lahir", tmpt_lahir_json);
                    in.putExtra("tanggal_lahir", tanggal_lahir);
                    in.putExtra("tanggal_lahir_indo", tanggal_lahir_indo);
                    in.putExtra("jenis_kelamin", jenis_kelamin);
                    in.putExtra("status_pernikahan", status_pernikahan);
                    in.putExtra("status_konsumen", status_konsumen);
                    in.putExtra("tanggal_input", tanggal);
                    in.putExtra("tipe", type_json);
                    in.putExtra("warna", warna_json);
                    in.putExtra("email", email);
                    in.putExtra("alamat", alamat_json);

                    startActivity(in);
                    finish();


                } else {
                    // Any sukses value other than 1 ends the task with this string and opens
                    // nothing.
                    return "no results";
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }



    }

    /**
     * The toolbar's up arrow finishes the activity without saving. Other menu items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
