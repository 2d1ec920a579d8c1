package com.belrofen.inspections.activitiesPackage;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrofen.inspections.R;
import com.belrofen.inspections.dialogsPackage.LoadingDialog;
import com.belrofen.inspections.utilsPackage.CommonMethods;

/**
 * Opens the page passed in the "url" extra (e.g. a PDF through the Google Docs viewer) inside the
 * app.
 */
public class WebViewDetailActivity extends ParentActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_detail);
        CommonMethods.setupToolbar(this, getString(R.string.document_viewer));
        loadingDialog = new LoadingDialog(this);

        WebView webView = findViewById(R.id.webView);
        // The embedded document viewer needs JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay in this WebView instead of opening the browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called after every page finishes, including later link navigations, so the
                // dialog is hidden each time.
                loadingDialog.hideDialog();
            }
        });
        // Shown before the load starts and hidden in onPageFinished.
        loadingDialog.showDialog(getString(R.string.loading));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
