package com.cyvitix.sdvideo;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvitix.sdvideo.cache.PreloadManager;
import com.cyvitix.sdvideo.entity.Option;
import com.cyvitix.sdvideo.entity.UniCallback;
import com.cyvitix.sdvideo.entity.Video;
import com.cyvitix.sdvideo.sd.SdAdapter;
import com.cyvitix.sdvideo.sd.VideoController;
import com.cyvitix.sdvideo.tiktok.OnViewPagerListener;
import com.cyvitix.sdvideo.tiktok.ViewPagerLayoutManager;
import com.cyvitix.sdvideo.util.MapUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.Map;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The uni-app component: a vertical feed of short videos, one page each. One player moves to the
 * page in view and plays it; the page's TikTokFrame is the player's overlay and reports through
 * this component's events.
 */
public class SdVideoComponent extends WXComponent<RecyclerView> implements OnViewPagerListener, UniCallback {
    private SdAdapter adapter;
    private VideoView videoView;
    private VideoController controller;
    /** The page that has (or is to get) the player. */
    private int current;

    public SdVideoComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected RecyclerView initComponentHostView(Context context) {
        // The cache folder is set before the adapter exists, so no page is bound before it.
        // Without it, preloading is skipped and every page plays its remote URL.
        PreloadManager.init(context);
        videoView = new VideoView(context);
        controller = new VideoController(context);
        // There is one controller for the single player. startPlay swaps its overlay for the frame
        // of each page it moves to.
        videoView.setVideoController(controller);
        adapter = new SdAdapter(context, this);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(context);
        layoutManager.setOnViewPagerListener(this);
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(layoutManager);
        // A changed page is bound again in place, so the player stays in it.
        view.setItemAnimator(null);
        view.setAdapter(adapter);
        return view;
    }

    /** Appends videos to the feed; the first page plays once it is laid out. */
    @UniJSMethod
    public void load(JSONArray list) {
        adapter.load(list);
    }

    /** Replaces the item at position. */
    @UniJSMethod
    public void reset(JSONObject item, int position) {
        adapter.reset(item, position);
    }

    /** Stops the player and empties the feed. */
    @UniJSMethod
    public void release() {
        videoView.release();
        adapter.release();
        // current goes back to 0, so the first page of the next load is the one started when the
        // first page attaches again.
        current = 0;
    }

    /** Sets what the overlays show; frames read Option when built, so the pages are built anew. */
    @UniJSMethod
    public void setOption(JSONObject option) {
        Option.reset(option);
        // Setting the same adapter again throws away every holder, so each frame is built anew
        // with the new Option. The scroll then returns to the playing page.
        getHostView().setAdapter(adapter);
        getHostView().scrollToPosition(current);
    }

    @Override
    public void onInitComplete() {
        // Runs after the layout that attached the first page, once its holder has a position.
        getHostView().post(new Runnable() {
            @Override
            public void run() {
                startPlay(current);
            }
        });
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // Only the page that holds the player stops it. Other pages leaving the screen change
        // nothing.
        if (position == current) {
            videoView.release();
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // A snap back to the page already playing, after a short drag, does not restart it.
        if (position != current) {
            startPlay(position);
        }
    }

    private void startPlay(int position) {
        RecyclerView.ViewHolder holder = getHostView().findViewHolderForAdapterPosition(position);
        Video video = adapter.getVideo(position);
        // If the page is not laid out yet, or the position is past the data, nothing plays and
        // current stays as it was.
        if (!(holder instanceof SdAdapter.PageViewHolder) || video == null) {
            return;
        }
        SdAdapter.PageViewHolder page = (SdAdapter.PageViewHolder) holder;
        // Released while the old overlay is still attached, so it shows its cover again.
        videoView.release();
        // A view can have only one parent, so the player leaves the old page before it joins the
        // new one.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // The previous page's frame is dropped, so only the new frame receives play states and
        // taps.
        controller.removeAllControlComponent();
        controller.addControlComponent(page.tikTokFrame, true);
        // Index 0 keeps the player beneath any other children of the container.
        page.mPlayerContainer.addView(videoView, 0);
        videoView.setUrl(PreloadManager.getInstance().getPlayUrl(video.getUrl()));
        // current is set before start, so onPageRelease and a later "moveTo" refer to the new
        // page.
        current = position;
        videoView.start();
    }

    @Override
    public void emit(String event) {
        fireEvent(event, null);
        // A video has ended: the feed moves on to the next page, which then plays.
        if ("moveTo".equals(event) && current + 1 < adapter.getItemCount()) {
            // On the last page the event is still fired but nothing scrolls. Once the smooth
            // scroll settles, onPageSelected starts the next page.
            getHostView().smoothScrollToPosition(current + 1);
        }
    }

    @Override
    public void emit(String event, Map<String, Object> data) {
        fireEvent(event, data);
    }

    @Override
    public void emitError(String message) {
        fireEvent("error", MapUtil.buildDetail(message));
    }

    @Override
    public void onActivityPause() {
        videoView.pause();
    }

    @Override
    public void onActivityResume() {
        videoView.resume();
    }

    @Override
    public void destroy() {
        // The player is released before the component is torn down.
        videoView.release();
        super.destroy();
    }
}
