/*
 * Shows a privacy-policy web page inside the app, with a progress bar and waiting text while it
 * loads. onCreateView sets up the WebView, installs AboutWebViewClient and starts a background
 * thread that advances the shared progress counter. The thread posts each value to the main thread
 * through handler. The web client keeps every link inside this WebView, hides the loading views
 * and resets the counter when a page finishes, and replaces a failed main page with an offline
 * message.
 */
package app.talrotor;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltenor.docxtopdf.docxtopdfconverter.MainActivity;
import com.daltenor.docxtopdf.docxtopdfconverter.R;

public class AboutFragment extends Fragment {

    public WebView webView;

    public TextView waitText;

    public String url;

    public ProgressBar progressBar;

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds the
     * fragment, normally the main thread, where progressBar may be touched.
     */
    public Handler handler = new Handler();
    public int progress = 0; // written under the fragment's lock by both threads

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about,container,false);

        ((MainActivity)getActivity()).currentFragment = new AboutFragment();

        ((ImageView) view.findViewById(R.id.btn_back_about)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).onBackPressed();
            }
        });

        webView = (WebView) view.findViewById(R.id.webview_about);
        waitText = (TextView) view.findViewById(R.id.tv_wait);
        url = "http://privacy-policy.example";

        // Later calls override earlier ones: the page ends with wide viewport off, overview mode
        // on and a default font size of 40.
        webView.getSettings();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setDefaultFontSize(40);
        webView.setBackgroundColor(Color.TRANSPARENT);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        // The client is set before loadUrl so the first load already gets its callbacks.
        webView.setWebViewClient(new AboutWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        new Thread(new Runnable() {
            public void run() {
                // Each step adds 1 and sleeps 200 ms, so a run from 0 to 100 takes about 20 s. A
                // reset to 0 by onPageFinished starts the count again; for example, a page
                // finishing at 40 makes the loop run another 100 steps.
                while (progress < 100) {
                    synchronized (AboutFragment.this) {
                        progress = progress + 1;
                    }

                    // Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            // progress is read when the post runs, so the bar may show a later
                            // value than the one just written.
                            progressBar.setProgress(progress);

                        }
                    });
                    try {
                        // Sleep for 200 milliseconds.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        return view;
    }

    public class AboutWebViewClient extends WebViewClient {
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Loading the link here and returning true keeps navigation in this WebView. This
            // overload serves API 24 and up, and the String overload serves older devices.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // This runs for every navigation, so the loading views reappear whenever a link is
            // followed.
            progressBar.setVisibility(View.VISIBLE);
            waitText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            waitText.setVisibility(View.GONE);
            // This takes the same lock as the thread's increment, so the reset and a concurrent
            // add do not overwrite each other.
            synchronized (AboutFragment.this) {
                progress=0;
            }

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String html;
            html = "<html><body style='background: transparent;'><p " +
                    "style='text-align: center; position: absolute; top: 50%; bottom: 50%; width: 100%;" +
                    "font-size: 40px;" +
                    "font-family: \"Times New Roman\", Georgia, Serif;" +
                    "color: #979997;" +
                    "'>" +
                    "Please check your network connection and try again." +
                    "</p></body></html>";
            // The message replaces the page content. Its transparent body matches the WebView's
            // transparent background set in onCreateView.
            view.loadData(html, "text/html", null);
        }


        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError (WebView view, WebResourceRequest req, WebResourceError error) {
            // Handled by the deprecated overload; a failed image or script leaves the page as it is.
            if (req.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), req.getUrl().toString());
            }
        }
    }
}
