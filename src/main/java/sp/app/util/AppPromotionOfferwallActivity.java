/*
 * Shows a promotion page in a WebView with a progress dialog until the page finishes loading. It
 * finishes at once when no store app is found to build the page address from, and also when the
 * close button is pressed. The WebView client shares the progressDialog field so it can dismiss
 * the dialog.
 */
package sp.app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

public class AppPromotionOfferwallActivity extends Activity {

	/**
	 * Package-visible so PromotionWebViewClient can dismiss and clear it; stays null when no page
	 * is loaded.
	 */
	ProgressDialog progressDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutIds.offerwallLayout);
		Button closeButton = (Button) findViewById(ViewIdRes.closeButton);
		closeButton.setOnClickListener(new CloseButtonListener(this));

		final String url = PromotionHelper.buildPromotionUrl(this);
		if (url == null) {
			// A null address means neither store app is installed.
			finish();
		} else {
			progressDialog = new ProgressDialog(this);
			WebView webView = (WebView) findViewById(ViewIdRes.offerwallWebView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new PromotionWebViewClient(this));
			webView.loadUrl(url);
			progressDialog.show();
		}
	}

	/** Closes the offerwall whenever it leaves the foreground. */
	@Override
	public void onPause() {
		super.onPause();
		// Null when no page was loaded or the page already finished loading.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		this.finish();
	}
}
