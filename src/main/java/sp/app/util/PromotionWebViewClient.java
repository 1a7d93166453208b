/*
 * Keeps the offerwall's WebView on its first page by sending every navigation to an external
 * viewer. It also removes the activity's progress dialog once a page finishes loading.
 */
package sp.app.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PromotionWebViewClient extends WebViewClient {

	final AppPromotionOfferwallActivity activity;
	
	PromotionWebViewClient(AppPromotionOfferwallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(launchBrowser);
		// Returning true stops the WebView from loading the address; the new task pauses the
		// offerwall, which then finishes.
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Clearing the field makes later page-finished calls and onPause skip the dialog.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

}
