package com.sydavik.uplus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydavik.uinternal.activity.ADActivity;

/** 广告 WebView */
public class AdWebView extends WebView {

  /**
   * 1 reports clicks from the page's "onAdClicked" console message. 2 reports them on link
   * navigation.
   */
  public int clickCallbackType = 1;

  public AdWebView(Context context) {
    super(context);
    getSettings().setJavaScriptEnabled(true);
    getSettings().setUseWideViewPort(true);
    getSettings().setLoadWithOverviewMode(true);
    getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    getSettings().setDefaultTextEncodingName("utf-8");
    getSettings().setSavePassword(false);
    getSettings().setDomStorageEnabled(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    setWebChromeClient(new AdChromeClient());
    setWebViewClient(new AdWebViewClient(this));
  }

  public boolean rendered;

  public RenderListener renderListener;

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  /** 通过页面控制台消息接收渲染和点击事件 */
  public class AdChromeClient extends WebChromeClient {

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
      // The page signals render results through console messages. Success reaches the listener at
      // most once per view.
      if ("onRenderSuccess".equals(message)) {
        if (renderListener != null && !rendered) {
          rendered = true;
          renderListener.onRenderSuccess();
        }
      } else if ("onRenderFail".equals(message)) {
        // Failure is not guarded by rendered and can be reported repeatedly.
        if (renderListener != null) {
          renderListener.onRenderFail();
        }
      } else if ("onAdClicked".equals(message)) {
        if (clickCallbackType == 1) {
          if (renderListener != null) {
            renderListener.onAdClicked();
          }
        }
      }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
      // Returning true marks every console message as handled by this client.
      return true;
    }
  }

  /** 广告 WebViewClient */
  public class AdWebViewClient extends WebViewClient {

    public WebView webView;

    public AdWebViewClient(WebView webView) {
      this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {}

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // A page with a certificate error is not loaded.
      handler.cancel();
    }

    /**
     * Every navigation is taken over, because this always returns true. The WebView itself never
     * follows a link.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Context context = webView.getContext();
      // http and https links open the landing page (LandingPageDelegate in ADActivity) with the URL
      // in "landUrl". NEW_TASK lets a non-Activity context start it. Other schemes open only if
      // something can resolve them.
      if (url.startsWith("http")) {
        Intent intent = new Intent();
        intent.setClass(context, ADActivity.class);
        intent.putExtra("landUrl", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } else if (AdUtils.canResolveUri(context, url)) {
        AdUtils.openUrl(context, url);
      }
      // In mode 2 every intercepted link counts as a click, whatever its scheme.
      if (clickCallbackType == 2) {
        if (renderListener != null) {
          renderListener.onAdClicked();
        }
      }
      return true;
    }
  }

  /**
   * 设置点击回调触发类型
   *
   * @param clickCallbackType int
   */
  public void setClickCallbackType(int clickCallbackType) {
    this.clickCallbackType = clickCallbackType;
  }

  /** 设置 setRenderListener */
  public void setRenderListener(RenderListener listener) {
    this.renderListener = listener;
  }

  /** 广告渲染接口 */
  public interface RenderListener {

    /** 渲染成功回调 */
    void onRenderSuccess();

    /** 渲染失败回调 */
    void onRenderFail();

    /** 广告被点击的回调 */
    void onAdClicked();
  }
}
