// Stand-in for libzxing's QR scanner screen (com.xys.libzxing.zxing.activity.CaptureActivity), a
// camera device, started by activity/mine/CouponsListActivity: nothing is shown; the text "scanned"
// is the system property zxing.result. It answers RESULT_OK with that text in the extra "result",
// or RESULT_CANCELED when the property is not set or empty.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = System.getProperty("zxing.result");
        if (TextUtils.isEmpty(result)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", result));
        }
        finish();
    }
}
