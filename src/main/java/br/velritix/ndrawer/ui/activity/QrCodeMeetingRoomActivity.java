package br.velritix.ndrawer.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The "Absensi Meeting Room" screen (title from the manifest). Nothing more of it is known.
 */
public class QrCodeMeetingRoomActivity extends AppCompatActivity {
}
