/*
 * Full-screen page that loads the privacy policy into a WebView with JavaScript on. It has a back
 * button, and each load error is shown as a short toast.
 */
package renrenex.prinetro.photoeditor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.prinetro.photocollage.prinetro.R;

public class PrivacyActivity extends Activity {
    WebView mWebview;
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy);


        mWebview  = findViewById(R.id.webview);
        back = findViewById(R.id.back);
        mWebview .getSettings().setJavaScriptEnabled(true); // enable
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        final Activity activity = this;
        // The client is set before loadUrl, so errors from the first load already reach the toast.
        mWebview .setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


                // Only the description text is shown. The error code and the failing URL are
                // ignored.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            // Newer platforms call this overload instead of the four-argument one. It unpacks
            // code, description and URL so that both paths produce the same toast.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });


        mWebview .loadUrl("https://policy-site.example/2018/12/privacy-policy-what-personal.html");
    }
}
