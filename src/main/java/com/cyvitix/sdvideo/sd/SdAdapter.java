/*
 * Supplies RecyclerView pages from JSON arrays and keeps two lists in step: parsed Video objects
 * and the raw JSONObjects, where index i in both describes the same item. Load appends to both
 * lists, reset replaces one index in both, and release clears both. Binding hands the raw object,
 * the position and the callback to the item's TikTokFrame, then queues a preload of the next
 * item's url. The item count is read from dataList, so the two lists must keep the same length.
 */
package com.cyvitix.sdvideo.sd;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvitix.sdvideo.R;
import com.cyvitix.sdvideo.cache.PreloadManager;
import com.cyvitix.sdvideo.entity.UniCallback;
import com.cyvitix.sdvideo.entity.Video;

import java.util.ArrayList;
import java.util.List;

public class SdAdapter extends RecyclerView.Adapter<SdAdapter.PageViewHolder> {
    /**
     * Source of getItemCount and getVideo; each entry pairs with objList at the same index.
     */
    List<Video> dataList = new ArrayList<>();
    List<JSONObject> objList = new ArrayList<>();
    private final Context context;
    UniCallback callback;

    public SdAdapter(Context context, UniCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 清除
     */
    public void release() {
        // Both lists are cleared together so their indexes stay aligned, and then the whole view
        // is refreshed.
        dataList.clear();
        objList.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty array is ignored. The array is serialized once and parsed twice, so both
     * lists grow by the same count.
     */
    public void load(JSONArray arr) {
        if (arr != null && arr.size() > 0) {
            String jsonStr = arr.toJSONString();
            objList.addAll(JSONArray.parseArray(jsonStr, JSONObject.class));
            List<Video> videos = JSONArray.parseArray(jsonStr, Video.class);
            dataList.addAll(videos);
            // The range starts at the first appended index; for 3 items added to 5, start is 5 and
            // count is 3.
            notifyItemRangeInserted(dataList.size() - videos.size(), videos.size());
        }
    }

    /**
     * Only positions below the item count are applied. For a position at or past the count,
     * "position out of bounds" is reported through the callback instead.
     */
    public void reset(JSONObject data, int position) {
        if (position < getItemCount()) {
            Video v = JSONObject.parseObject(data.toJSONString(), Video.class);

            dataList.set(position, v);
            objList.set(position, data);
            notifyItemChanged(position);
        } else {
            callback.emitError("position out of bounds");
        }
    }

    /**
     * Returns null for a position past the end instead of throwing.
     */
    public Video getVideo(int position) {
        if (position < dataList.size()) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        return new PageViewHolder(LayoutInflater.from(context).inflate(R.layout.sd_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        Log.i("sdvideo", "加载了" + position);
        JSONObject data = objList.get(position);
        // Clamps a negative adapter position to 0 before the frame stores it.
        holder.tikTokFrame.position = position > -1 ? position : 0;
        holder.tikTokFrame.callback = callback;
        holder.tikTokFrame.setVideo(data);
        // 预加载
        int nextPosition = position + 1;
        // The next item is parsed into a Video only to read its url. Binding position 2 of 5
        // queues item 3, and binding the last item queues nothing.
        if (nextPosition < objList.size()) {
            Video v = JSONObject.parseObject(objList.get(nextPosition).toJSONString(), Video.class);
            PreloadManager.getInstance().addPreloadTask(v.getUrl(), nextPosition);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public TikTokFrame tikTokFrame;
        public FrameLayout mPlayerContainer;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
            tikTokFrame = itemView.findViewById(R.id.tik_tok_frame);
            mPlayerContainer = itemView.findViewById(R.id.container);
        }
    }
}
