// Stand-in for the QR-code scanner screen (com.pelnelix.ventures.scan.qr.code). Scanning needs a
// camera, which is not here: the stand-in scans nothing, says so and closes.
package com.pelnelix.ventures.scan.qr.code.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "没有摄像头，无法扫码", Toast.LENGTH_SHORT).show();
        finish();
    }
}
