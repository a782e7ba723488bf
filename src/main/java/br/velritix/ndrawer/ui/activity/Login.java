/*
 * Signs a user in against a remote endpoint and stores the returned profile in the session.
 * onCreate first reads the session and goes straight to MainActivity when a honda_id is already
 * stored. Otherwise the button runs validateData and, if both fields are filled, loginProcess.
 * loginProcess sends the username, password and the device's Firebase token through Retrofit and
 * handles the reply asynchronously. It saves the session and opens MainActivity only when the
 * server's value field is "1".
 */
package br.velritix.ndrawer.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.Value;
import br.velritix.ndrawer.network.ApiLogin;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Login extends AppCompatActivity {
    Button buttonLogin;
    EditText inputUsername,inputPassword;
    SessionManager session;
    String hondaid, id_user;
    String fot;
    String dealer_id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        inputUsername = (EditText)findViewById(R.id.username);
        inputPassword = (EditText)findViewById(R.id.password);
        buttonLogin = (Button)findViewById(R.id.btn_login);
        session = new SessionManager(getApplicationContext());


        HashMap<String, String> user = session.getUserDetails();

        hondaid = user.get("honda_id");

        // With a stored login the form is skipped, and finish removes this activity so going back
        // from MainActivity does not return to it; the listener below is still attached while the
        // screen closes.
        if(hondaid != null){
            Intent in = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(in);
            finish();
        }
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateData()){
                    loginProcess();
                }
            }
        });
    }
    /**
     * Checks the fields in order and stops at the first empty one, so only one error shows at a
     * time. A username of "   " trims to length 0, gets focus and the error, and the password is
     * never looked at. Returns true only when both fields hold non-blank text.
     */
    private boolean validateData(){
        boolean result = true;
        if(inputUsername.getText().toString().trim().length() == 0){
            inputUsername.requestFocus();
            inputUsername.setError("Username Belum di Isi");
            return  false;
        }else if(inputPassword.getText().toString().trim().length() == 0){
            inputPassword.requestFocus();
            inputPassword.setError("Password Belum di Isi");
            return  false;
        }
        return result;
    }
    private void loginProcess() {


        final ProgressDialog pdLoading = new ProgressDialog(Login.this);
        pdLoading.setMessage("\tLoading...");
        pdLoading.setCancelable(true);
        pdLoading.show();


        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("refreshedToken", "Refreshed token obtained");




        // The raw, untrimmed text is sent; trimming in validateData only decides whether a field
        // counts as empty.
        final String username = inputUsername.getText().toString();
        final String password = inputPassword.getText().toString();

        // A new Retrofit client is built for each attempt; enqueue runs the call off the main
        // thread and Retrofit delivers the callbacks back on it, so the toasts and activity calls
        // inside are allowed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dealer.example/viso/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiLogin api = retrofit.create(ApiLogin.class);
        Call<Value> call = api.lg(username,password,refreshedToken);

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // Retrofit leaves the body null for non-2xx responses, so that case is reported as
                // a failed login before any getter is called.
                if (response.body() == null) {
                    pdLoading.dismiss();
                    Toast.makeText(Login.this, "Login Gagal", Toast.LENGTH_SHORT).show();
                    return;
                }
                String value = response.body().getValue();
                String nama = response.body().getNama();
                String username = response.body().getUsername();
                String honda_id = response.body().getHonda_id();
                String dealer_id = response.body().getDealer_id();
                String gambar = response.body().getGambar();
                String gambar_header = response.body().getGambar_header();
                String last_login = response.body().getLast_login();
                String id_login = response.body().getIdlogin();
                String password_user = response.body().getPasswordUser();
                String role = response.body().getRole();
                String email = response.body().getEmail();
                String token = response.body().getToken();

                pdLoading.dismiss();

                // Comparing from the literal handles a null value, which falls to the
                // wrong-credentials branch like any value other than "1".
                if("1".equals(value)) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);



                    /*Simpan Session*/
                    session.createLoginSession(nama,honda_id,dealer_id,gambar,gambar_header,last_login,id_login,username,null,role,email,token);
                    finish();
                }
                else{
                    pdLoading.dismiss();
                    Toast.makeText(Login.this, "Username atau Password Salah", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                pdLoading.dismiss();
                Toast.makeText(Login.this, "Login Gagal", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }
    /**
     * Left empty so the back button does nothing on the login screen.
     */
    @Override
    public void onBackPressed() {

    }

}
