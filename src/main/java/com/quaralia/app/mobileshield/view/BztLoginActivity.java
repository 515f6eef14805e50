/* SKELETON: replaced by the login part. */
package com.quaralia.app.mobileshield.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class BztLoginActivity extends Activity {
    EditText etYzm;
    EditText etLoginid;
    Button btGetcode;
    Button btnLogin;
    TextView tvSecret;
    ImageView ivLock;

    public void onViewClicked(View view) {
    }

    public void onViewClicked() {
    }
}
