package com.sydavik.weex.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavik.uplus.UplusServerTest;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: the banner component loads into its own layout, and fires its events. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest extends UplusServerTest {

    @Test
    public void bannerLoadsIntoTheComponentAndReports() throws Exception {
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(new WXSDKInstance(activity), null, new BasicComponentData("banner"));
        RelativeLayout host = banner.getHostView();
        // The host view is put into the Activity's window, as a page would hold it.
        activity.addContentView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        JsEvents js = new JsEvents();

        banner.load("uplus-banner", js);
        // Waits for the show event (2) before clicking, since the ad view exists only after
        // loading.
        assertTrue(await(() -> js.codes.contains(2)));
        find(host, TextView.class, "Baidu banner").performClick();
        // The click event (3) is in the list at once, without waiting.
        assertEquals(Arrays.asList(1, 2, 3), js.codes);
    }
}
