/*
 * Base for overlay ads that draw themselves through a plugin. On show, render passes the activity,
 * slot config, the container's content and overlay groups and the ad data, in one argument array,
 * to the handler registered under id 1. It then hands the same array to AdUtils.dispatchAll. The
 * view given to setView is held weakly and returned by createView.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class BaseAdView extends BaseOverlayAd {

    /**
     * Set before the plugin call, so a render that throws is never retried.
     */
    public boolean rendered;
    public WeakReference<View> viewRef;


    public BaseAdView(Activity activity, AdSlotConfig config, AdContainer container, AdCallback callback) {
        super(activity, config, container, callback);
        rendered = false;
    }

    public void setView(View view) {
        if (view != null) {
            this.viewRef = new WeakReference<>(view);
        }
    }


    @Override
    public void show() {
        super.show();
        try {
            render();
        } catch (Throwable t) {

        }
    }

    public void render() {

        // 防止重复渲染
        if (this.config == null || getAdData() == null || rendered) {
            return;
        }

        // 标记已渲染
        rendered = true;

        AdContainer adContainer = this.container;
        // A non-null container must be an AdTouchContainer; a null container sends null groups to
        // the plugin.
        ViewGroup container = adContainer != null ? ((AdTouchContainer) adContainer).getContainer() : null;
        ViewGroup root = adContainer != null ? ((AdTouchContainer) adContainer).getOverlay() : null;

        // 要传给拓展模块的全部参数
        Object[] plugArguments = new Object[]{this.activity, this.config, container, root, getAdData()};
        PluginLauncher creator = new PluginLauncher();
        try {
            AdUtils.dispatchEvents(1, plugArguments);

            boolean hasPlugin = PluginRegistry.getHandler(1) != null && PluginRegistry.getTarget(1) != null;

            if (hasPlugin) {
                creator.invoke(1, 1, plugArguments);
            }
        } catch (Exception e) {
            return;
        } finally {
            // Runs even when the catch returns early, so dispatchAll is called whether or not the
            // plugin call threw.
            AdUtils.dispatchAll(plugArguments);
        }

    }

    @Override
    public View createView() {
        return viewRef != null ? viewRef.get() : null;
    }
}
