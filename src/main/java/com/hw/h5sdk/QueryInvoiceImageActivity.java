/*
 * Builds its layout in code: a 48dp tap-to-close bar above a WebView that fills the rest of the
 * screen. It then loads the URL from the "invoicePdfUrl" extra; with no extra, the web view stays
 * blank.
 */
package com.hw.h5sdk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.h5sdk.base.BaseActivity;

/**
 * Shows the invoice at the "invoicePdfUrl" extra under a back bar.
 */
public class QueryInvoiceImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding((int) DensityUtil.dip2px(this, 16), 0, 0, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // dip2px adds 0.5 before the int cast, which rounds to the nearest pixel. For example, at
        // density 1.33, 48dp is 63.84 + 0.5 = 64.34, giving a 64px bar.
        root.addView(back, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DensityUtil.dip2px(this, 48)));
        WebView invoiceView = new WebView(this);
        invoiceView.getSettings().setBuiltInZoomControls(true);
        // The wide viewport combined with overview mode opens the page zoomed out to fit the
        // screen width, and the zoom controls let the user zoom back in.
        invoiceView.getSettings().setUseWideViewPort(true);
        invoiceView.getSettings().setLoadWithOverviewMode(true);
        // Height 0 with weight 1 gives the web view all the vertical space left under the bar.
        root.addView(invoiceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra("invoicePdfUrl");
        if (url != null) {
            invoiceView.loadUrl(url);
        }
    }
}
