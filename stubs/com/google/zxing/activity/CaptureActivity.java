// Stand-in for the zxing-based QR scanner activity (not served by any registry here): the camera
// scanner is a device and is not rebuilt, so this activity closes at once without a code
// (RESULT_CANCELED, no "qrcode_result").
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
