package com.sydavik.uplus;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.WebSettings;

import com.sydavik.uinternal.activity.ADActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ad page's two click modes: console messages (1) or link navigation (2); the landing page. */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    /**
     * Counts onAdClicked calls only; render callbacks are ignored.
     */
    private int clicks;

    private AdWebView view(int clickCallbackType) {
        AdWebView view = new AdWebView(Robolectric.buildActivity(Activity.class).setup().get());
        // 1 counts console messages as clicks, 2 counts link navigation.
        view.setClickCallbackType(clickCallbackType);
        view.setRenderListener(new AdWebView.RenderListener() {
            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onAdClicked() {
                clicks++;
            }
        });
        return view;
    }

    private static void console(AdWebView view, String message) {
        // Robolectric runs no page script, so the test calls the chrome client as the page's
        // console would.
        shadowOf(view).getWebChromeClient().onConsoleMessage(new ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG));
    }

    @Test
    public void linkOpensTheLandingPageInADActivityAndCountsAsClickInLinkMode() {
        AdWebView view = view(2);
        // Sent in link mode as well: the total of 1 below shows that only the link counts.
        console(view, "onAdClicked");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/land.html");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), intent.getComponent().getClassName());
        // The landing URL travels to ADActivity as the "landUrl" extra.
        assertEquals("http://127.0.0.1/land.html", intent.getStringExtra("landUrl"));
        assertEquals(1, clicks);
    }

    @Test
    public void onlyTheConsoleMessageCountsAsClickInConsoleMode() {
        AdWebView view = view(1);
        // In console mode a followed link is not a click.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/land.html");
        assertEquals(0, clicks);
        console(view, "onAdClicked");
        assertEquals(1, clicks);
    }

    private static LandingPageDelegate landingPage() {
        LandingPageDelegate page = new LandingPageDelegate();
        page.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // initViews sets the bar sizes from the display density.
        page.initViews();
        return page;
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void landingPageBarsScaleByTheDensity() {
        LandingPageDelegate page = landingPage();
        // 45 dp and 2 dp at density 0.75.
        assertEquals(33, page.titleBarHeight);
        assertEquals(1, page.progressParams.height);
    }

    @Test
    public void adPageAndLandingPageTakeNoPlainContentIntoASecurePage() {
        // NEVER_ALLOW keeps http content out of an https page, in both web views.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view(1).getSettings().getMixedContentMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, landingPage().webView.getSettings().getMixedContentMode());
    }
}
