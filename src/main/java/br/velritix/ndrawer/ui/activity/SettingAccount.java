/*
 * Shows the account's name, username, honda id, login id and round photo, all from Intent extras,
 * and closes on the Up arrow. Nothing is read from SessionManager or the network here.
 */
package br.velritix.ndrawer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.helper.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shows the signed-in account as MainActivity passes it in the extras.
 */
public class SettingAccount extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_account);

        // Each field reads its own string extra. A missing extra gives null and leaves that
        // TextView empty.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_nama)).setText(intent.getStringExtra("nama"));
        ((TextView) findViewById(R.id.tv_username)).setText(intent.getStringExtra("username"));
        ((TextView) findViewById(R.id.tv_honda_id)).setText(intent.getStringExtra("honda_id"));
        ((TextView) findViewById(R.id.tv_id_login)).setText(intent.getStringExtra("id_login"));

        // The photo URL comes from the gambar extra and is cropped to a circle by CircleTransform.
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(this)
                .load(intent.getStringExtra("gambar"))
                .transform(new CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) findViewById(R.id.img_foto));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen instead of navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
