/*
 * Activity that only shows the activity_apk_package layout and has no logic of its own.
 */
package com.business.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.business.R;

public class ApkPackageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_package);
    }
}
