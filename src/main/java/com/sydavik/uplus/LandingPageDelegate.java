package com.sydavik.uplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sydavik.uinternal.activity.UDelegate;

/** 广告点击后跳第三方落地页 */
public class LandingPageDelegate implements UDelegate, CloseBarView.OnCloseClickListener {

  public Activity activity;
  public WebView webView;
  public CloseBarView titleBar;
  public RootLayout rootLayout;
  public RelativeLayout.LayoutParams titleBarParams;
  public RelativeLayout.LayoutParams webParams;
  public int titleBarHeight;
  public String url;
  public ProgressBarView progressView;
  public RelativeLayout.LayoutParams progressParams;
  public boolean useTheme = false;
  public int statusBarColor = Color.WHITE;

  @Override
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public View statusBarView;

  /** 初始化界面 */
  public final void initViews() {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    rootLayout = new RootLayout(activity);
    rootLayout.setFitsSystemWindows(true);
    rootLayout.setLayoutParams(params);
    rootLayout.setBackgroundColor(Color.WHITE);
    // Scaled by the density, then truncated: at 2.75 the bar is 123 px.
    titleBarHeight = (int) (45 * activity.getResources().getDisplayMetrics().density);
    titleBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);
    titleBar = new CloseBarView(activity);
    titleBar.setLayoutParams(titleBarParams);
    webView = new WebView(activity);
    webParams.topMargin = titleBarHeight;
    webView.setLayoutParams(webParams);
    int progressBarHeight = (int) ((2) * activity.getResources().getDisplayMetrics().density);
    progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressBarHeight);
    progressView = new ProgressBarView(activity);
    progressParams.topMargin = titleBarHeight;
    progressView.setLayoutParams(progressParams);
    try {
      if (useTheme) {
        int statusBarHeight = 0;
        Context context = activity;
        // Uses the platform's status_bar_height dimen, falling back to 24 dp when it is missing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
          statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
          // set default height
          statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        // The guard keeps a second initViews call from adding another status bar view.
        if (statusBarHeight > 0 && statusBarView == null) {
          statusBarView = new View(activity);
          RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
          statusBarView.setLayoutParams(statusBarParams);
          // The views stack top-down: status bar, then title bar, then web and progress. For
          // example, 72 + 90 puts the web view's top at 162.
          titleBarParams.topMargin = statusBarHeight;
          webParams.topMargin = titleBarHeight + statusBarHeight;
          progressParams.topMargin = statusBarHeight + titleBarHeight;
          titleBar.setLayoutParams(titleBarParams);
          webView.setLayoutParams(webParams);
          progressView.setLayoutParams(progressParams);
          if (statusBarColor != Color.WHITE) {
            statusBarView.setBackgroundColor(statusBarColor);
          }
          rootLayout.addView(statusBarView);
        }
      }
    } catch (Exception ignored) {
    }
    // Children added later draw on top, so the progress bar draws over the web view's top edge.
    rootLayout.addView(webView);
    rootLayout.addView(titleBar);
    rootLayout.addView(progressView);
    titleBar.setOnClick(this);
    activity.setContentView(rootLayout);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setSavePassword(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    webView.setWebViewClient(
        new WebViewClient() {

          @Override
          public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // firstShownTime holds the time of the first finished page, and 0
            // means none yet.
            AdUtils.shownCount++;
            if (AdUtils.firstShownTime == 0L) {
              AdUtils.firstShownTime = System.currentTimeMillis();
            }
          }

          @Override
          public void onPageStarted(WebView view, String url, Bitmap b) {
            super.onPageStarted(view, url, b);
            // pageStartCount goes up on every page start.
            AdUtils.pageStartCount++;
          }

          @Override
          public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
          }

          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // navigationCount goes up on every navigation offered to this client.
            AdUtils.navigationCount++;
            boolean overrideLoading = false;
            // Empty or non-http URLs are kept out of the WebView. They open externally only if
            // resolvable and are otherwise dropped. http(s) returns false and loads in place.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
              overrideLoading = true;
              if (AdUtils.canResolveUri(activity, url)) {
                AdUtils.openUrl(activity, url);
              }
            }
            return overrideLoading;
          }
        });
    webView.setWebChromeClient(
        new WebChromeClient() {
          @Override
          public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressView != null) {
              // The bar shows at 10% or below and hides at 95% or above. Values between keep its
              // current visibility.
              if (newProgress <= 10) {
                progressView.setVisibility(View.VISIBLE);
              } else if (newProgress >= 95) {
                progressView.setVisibility(View.GONE);
              }
              // Repaints only when the value changes.
              if (newProgress != progressView.progress) {
                progressView.progress = newProgress;
                progressView.postInvalidate();
              }
            }
          }

          @Override
          public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null && titleBar != null) {
              titleBar.setTitle(title);
            }
          }
        });

    webView.setDownloadListener(
        new DownloadListener() {

          @Override
          public void onDownloadStart(
              String url,
              String userAgent,
              String contentDisposition,
              String mimetype,
              long contentLength) {
            // Downloads go to an external handler. A failure, such as no handler, is swallowed.
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.addCategory(Intent.CATEGORY_BROWSABLE);
              intent.setData(Uri.parse(url));
              activity.startActivity(intent);
            } catch (Exception ignored) {
            }
          }
        });
  }

  @Override
  public void close() {
    // closeState ends as 1 when closed from the bar and 2 when back leaves the page.
    AdUtils.closeState = 1;
    activity.finish();
  }

  @Override
  public void onAfterCreate(Bundle savedInstanceState, Intent intent) {
    // Restored before initViews, because initViews reads useTheme and statusBarColor.
    if (savedInstanceState != null) {
      try {
        useTheme = savedInstanceState.getBoolean("useTheme", false);
        statusBarColor = savedInstanceState.getInt("statusBarColor", Color.WHITE);
      } catch (Exception ignored) {
      }
    }
    try {
      initViews();
      url = intent.getStringExtra("landUrl");
      if (url != null) {
        webView.loadUrl(url);
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  public boolean onBackPressed() {
    boolean ret = false;
    // Back steps through web history first. Only with no history does it return false.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      ret = true;
    } else {
      AdUtils.closeState = 2;
    }
    return ret;
  }

  /**
   * All counters are reset, then startTime is set to the current time. Setting it to 0 before
   * that does not change the result.
   */
  public void onBeforeCreate(Bundle savedInstanceState, Intent intent) {
    AdUtils.startTime = 0L;
    AdUtils.firstShownTime = 0L;
    AdUtils.navigationCount = 0;
    AdUtils.pageStartCount = 0;
    AdUtils.shownCount = 0;
    AdUtils.stopCount = 0;
    AdUtils.stayTime = 0L;
    AdUtils.closeState = 0;
    AdUtils.cacheHitCount = 0;
    AdUtils.startTime = System.currentTimeMillis();
  }

  @Override
  public void onDestroy() {
    try {
      // The web view is detached from its parent before it is destroyed.
      if (webView != null) {
        if (rootLayout != null) {
          rootLayout.removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
      }
      // stayTime becomes the time in ms since onBeforeCreate.
      AdUtils.stayTime = System.currentTimeMillis() - AdUtils.startTime;
      AdUtils.toJsonString();
    } catch (Exception ignored) {
    }
  }

  @Override
  public void onPause() {}

  @Override
  public void onResume() {}

  @Override
  public void onSaveInstanceState(Bundle outState) {
    try {
      outState.putBoolean("useTheme", useTheme);
      outState.putInt("statusBarColor", statusBarColor);
    } catch (Exception ignored) {
    }
  }

  @Override
  public void onStop() {
    // stopCount counts onStop calls.
    AdUtils.stopCount++;
  }
}
