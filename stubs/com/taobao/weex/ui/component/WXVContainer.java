/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

/** A component that holds other components: only passed to a component's constructor here. */
public class WXVContainer<T extends ViewGroup> {
}
