package com.sydavik.uplus;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 落地页标题栏：左侧关闭按钮，中间页面标题 */
public class CloseBarView extends RelativeLayout {
    public TextView titleView;
    public CloseButton closeButton;
    public OnCloseClickListener listener;

    public CloseBarView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // 45 dp in pixels, e.g. 135 px at density 3. It sizes the square button and both side
        // margins of the title.
        int size = (int) (45 * context.getResources().getDisplayMetrics().density);
        closeButton = new CloseButton(context);
        // The button draws its cross from closeSize, so this must match its view size.
        closeButton.closeSize = size;
        closeButton.setContentDescription("关闭");
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(closeButton, closeParams);
        // Clicks before setOnClick do nothing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.close();
                }
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Equal margins on both sides keep the title centred on the bar, though the button sits
        // only on the left.
        titleParams.leftMargin = size;
        titleParams.rightMargin = size;
        addView(titleView, titleParams);
    }

    public void setOnClick(OnCloseClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** 关闭按钮点击回调 */
    public interface OnCloseClickListener {
        void close();
    }
}
