/*
 * Per-item overlay for a vertical video feed. It is attached to a player as a control component
 * and shows a cover image, author, description, music, and like, comment, share and follow
 * buttons. Which views exist is fixed at construction from the static Option flags, and setVideo
 * then fills them from one video's JSON and queues a preload for its URL. The player calls attach
 * and onPlayStateChanged. Taps and state changes are reported through callback, most with position
 * and the raw JSON, so callback, position and the video must be set before the view is used.
 */
package com.cyvitix.sdvideo.sd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import com.cyvitix.sdvideo.R;
import com.cyvitix.sdvideo.cache.PreloadManager;
import com.cyvitix.sdvideo.entity.Option;
import com.cyvitix.sdvideo.entity.UniCallback;
import com.cyvitix.sdvideo.util.FrameLayoutUtil;
import com.cyvitix.sdvideo.util.MapUtil;
import com.cyvitix.sdvideo.util.NumUtils;

/**
 * Acts as the click listener for every child control, so one onClick handles them all by
 * dispatching on view id.
 */
public class TikTokFrame extends FrameLayout implements IControlComponent, View.OnClickListener {

  /**
   * Inflates the overlay layout into this view, binds the child views and applies the Option
   * flags. All three constructors repeat these same steps, so a change to one must be copied to
   * the other two.
   */
  public TikTokFrame(Context context) {
    super(context);
    LayoutInflater.from(getContext()).inflate(R.layout.tiktok_framelayout, this, true);
    thumb = findViewById(R.id.iv_thumb);
    mPlayBtn = findViewById(R.id.play_btn);
    avatar = findViewById(R.id.iv_avatar);
    avatar.setOnClickListener(this);
    tvNickname = findViewById(R.id.author_name);
    tvNickname.setOnClickListener(this);
    tvDesc = findViewById(R.id.tv_desc);
    tvDesc.setOnClickListener(this);
    tvMusicName = findViewById(R.id.tv_music_name);
    tvMusicName.setOnClickListener(this);
    btnLike = findViewById(R.id.btn_like);
    btnLike.setOnClickListener(this);
    btnComment = findViewById(R.id.btn_comment);
    btnComment.setOnClickListener(this);
    btnShare = findViewById(R.id.btn_share);
    btnShare.setOnClickListener(this);
    btnFocus = findViewById(R.id.btn_focus);
    btnFocus.setOnClickListener(this);
    ivMusic = findViewById(R.id.iv_music);
    ivMusic.setOnClickListener(this);
    leftArea = findViewById(R.id.ll_left_area);
    rightArea = findViewById(R.id.ll_right_area);
    // Visibility is read from Option only here, so a later change to Option reaches only frames
    // built afterwards. The follow button is the exception, because setVideo sets it again.
    avatar.setVisibility(Option.avatar ? VISIBLE : GONE);
    btnFocus.setVisibility(Option.focus ? VISIBLE : GONE);
    btnLike.setVisibility(Option.like ? VISIBLE : GONE);
    btnComment.setVisibility(Option.comment ? VISIBLE : GONE);
    btnShare.setVisibility(Option.share ? VISIBLE : GONE);
    ivMusic.setVisibility(Option.music ? VISIBLE : GONE);
    tvNickname.setVisibility(Option.nickname ? VISIBLE : GONE);
    tvDesc.setVisibility(Option.desc ? VISIBLE : GONE);
    tvMusicName.setVisibility(Option.musicName ? VISIBLE : GONE);
    // The left column is pinned bottom-left and the right column bottom-right. Their offsets come
    // from Option.left/leftBottom and Option.right/rightBottom.
    leftArea.setLayoutParams(FrameLayoutUtil.build(Option.left, 0, 0, Option.leftBottom,
        Gravity.LEFT | Gravity.BOTTOM));
    rightArea.setLayoutParams(FrameLayoutUtil.build(0, 0, Option.right, Option.rightBottom,
        Gravity.RIGHT | Gravity.BOTTOM));

    // A tap that lands on no clickable child toggles play and pause. Before attach there is no
    // wrapper, so the tap does nothing.
    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mControlWrapper != null) {
          mControlWrapper.togglePlay();
        }
      }
    });

    // Returning true consumes the long press, so the tap listener does not also toggle playback.
    this.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        emitEvent("longClick");
        return true;
      }
    });

  }

  /**
   * Same setup as the one-argument constructor, used when the view is inflated from XML.
   */
  public TikTokFrame(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(getContext()).inflate(R.layout.tiktok_framelayout, this, true);
    thumb = findViewById(R.id.iv_thumb);
    mPlayBtn = findViewById(R.id.play_btn);
    avatar = findViewById(R.id.iv_avatar);
    avatar.setOnClickListener(this);
    tvNickname = findViewById(R.id.author_name);
    tvNickname.setOnClickListener(this);
    tvDesc = findViewById(R.id.tv_desc);
    tvDesc.setOnClickListener(this);
    tvMusicName = findViewById(R.id.tv_music_name);
    tvMusicName.setOnClickListener(this);
    btnLike = findViewById(R.id.btn_like);
    btnLike.setOnClickListener(this);
    btnComment = findViewById(R.id.btn_comment);
    btnComment.setOnClickListener(this);
    btnShare = findViewById(R.id.btn_share);
    btnShare.setOnClickListener(this);
    btnFocus = findViewById(R.id.btn_focus);
    btnFocus.setOnClickListener(this);
    ivMusic = findViewById(R.id.iv_music);
    ivMusic.setOnClickListener(this);
    leftArea = findViewById(R.id.ll_left_area);
    rightArea = findViewById(R.id.ll_right_area);
    avatar.setVisibility(Option.avatar ? VISIBLE : GONE);
    btnFocus.setVisibility(Option.focus ? VISIBLE : GONE);
    btnLike.setVisibility(Option.like ? VISIBLE : GONE);
    btnComment.setVisibility(Option.comment ? VISIBLE : GONE);
    btnShare.setVisibility(Option.share ? VISIBLE : GONE);
    ivMusic.setVisibility(Option.music ? VISIBLE : GONE);
    tvNickname.setVisibility(Option.nickname ? VISIBLE : GONE);
    tvDesc.setVisibility(Option.desc ? VISIBLE : GONE);
    tvMusicName.setVisibility(Option.musicName ? VISIBLE : GONE);
    leftArea.setLayoutParams(FrameLayoutUtil.build(Option.left, 0, 0, Option.leftBottom,
        Gravity.LEFT | Gravity.BOTTOM));
    rightArea.setLayoutParams(FrameLayoutUtil.build(0, 0, Option.right, Option.rightBottom,
        Gravity.RIGHT | Gravity.BOTTOM));

    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mControlWrapper != null) {
          mControlWrapper.togglePlay();
        }
      }
    });

    this.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        emitEvent("longClick");
        return true;
      }
    });
  }

  /**
   * Same setup as the one-argument constructor, with a default style attribute.
   */
  public TikTokFrame(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(getContext()).inflate(R.layout.tiktok_framelayout, this, true);
    thumb = findViewById(R.id.iv_thumb);
    mPlayBtn = findViewById(R.id.play_btn);
    avatar = findViewById(R.id.iv_avatar);
    avatar.setOnClickListener(this);
    tvNickname = findViewById(R.id.author_name);
    tvNickname.setOnClickListener(this);
    tvDesc = findViewById(R.id.tv_desc);
    tvDesc.setOnClickListener(this);
    tvMusicName = findViewById(R.id.tv_music_name);
    tvMusicName.setOnClickListener(this);
    btnLike = findViewById(R.id.btn_like);
    btnLike.setOnClickListener(this);
    btnComment = findViewById(R.id.btn_comment);
    btnComment.setOnClickListener(this);
    btnShare = findViewById(R.id.btn_share);
    btnShare.setOnClickListener(this);
    btnFocus = findViewById(R.id.btn_focus);
    btnFocus.setOnClickListener(this);
    ivMusic = findViewById(R.id.iv_music);
    ivMusic.setOnClickListener(this);
    leftArea = findViewById(R.id.ll_left_area);
    rightArea = findViewById(R.id.ll_right_area);
    avatar.setVisibility(Option.avatar ? VISIBLE : GONE);
    btnFocus.setVisibility(Option.focus ? VISIBLE : GONE);
    btnLike.setVisibility(Option.like ? VISIBLE : GONE);
    btnComment.setVisibility(Option.comment ? VISIBLE : GONE);
    btnShare.setVisibility(Option.share ? VISIBLE : GONE);
    ivMusic.setVisibility(Option.music ? VISIBLE : GONE);
    tvNickname.setVisibility(Option.nickname ? VISIBLE : GONE);
    tvDesc.setVisibility(Option.desc ? VISIBLE : GONE);
    tvMusicName.setVisibility(Option.musicName ? VISIBLE : GONE);
    leftArea.setLayoutParams(FrameLayoutUtil.build(Option.left, 0, 0, Option.leftBottom,
        Gravity.LEFT | Gravity.BOTTOM));
    rightArea.setLayoutParams(FrameLayoutUtil.build(0, 0, Option.right, Option.rightBottom,
        Gravity.RIGHT | Gravity.BOTTOM));

    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mControlWrapper != null) {
          mControlWrapper.togglePlay();
        }
      }
    });

    this.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        emitEvent("longClick");
        return true;
      }
    });
  }

  /**
   * The JSON exactly as passed to setVideo, sent unchanged in event payloads.
   */
  JSONObject videoObj;
  /**
   * Typed form of the same video. The like handler updates its like count locally.
   */
  com.cyvitix.sdvideo.entity.Video video;
  public void setVideo(JSONObject video) {
    // The typed Video is built by serializing the JSON to a string and parsing that string back.
    this.video = JSONObject.parseObject(video.toJSONString(), com.cyvitix.sdvideo.entity.Video.class);
    if(this.video.getUrl()!=null) {
      // The preload is queued under the current position, so position must be assigned before
      // setVideo. A null URL skips preloading.
      PreloadManager.getInstance().addPreloadTask(this.video.getUrl(), position);
    }
    this.videoObj = video;
    // Decided again on every call, so a button hidden by a follow tap reappears when setVideo
    // receives an unfollowed video.
    if(!this.video.isFocusFlag()&&Option.focus){
      // 未关注
      btnFocus.setVisibility(VISIBLE);
    }else{
      // 已关注或未开启关注按钮
      btnFocus.setVisibility(GONE);
    }
    if(Option.nickname) {
      // Adds an @ prefix, so a nickname "name" is shown as "@name".
      tvNickname.setText("@" + this.video.getNickname());
    }
    if(Option.desc) {
      tvDesc.setText(this.video.getDescription());
    }
    if(Option.musicName) {
      tvMusicName.setText(this.video.getMusicName());
    }
    if(Option.like) {
      if(Option.likeNum) {
        // numberFilter formats the raw count for display; the like handler in onClick writes it
        // the same way.
        btnLike.setText(NumUtils.numberFilter(this.video.getLikeNum()));
      }else{
        // The button stays but its text is set to empty, so text from an earlier setVideo call is
        // not left behind.
        btnLike.setText("");
      }
      // The selected state marks an existing like. The like handler reads it to decide whether to
      // add or subtract one.
      btnLike.setSelected(this.video.isLikeFlag());
    }
    if(Option.comment) {
      if(Option.commentNum) {
        btnComment.setText(NumUtils.numberFilter(this.video.getCommentNum()));
      }else{
        btnComment.setText("");
      }
    }
    if(Option.share) {
      if(Option.shareNum) {
        btnShare.setText(NumUtils.numberFilter(this.video.getShareNum()));
      }else{
        btnShare.setText("");
      }
    }
    // The cover stays visible until playback starts. The black placeholder fills it while the
    // image loads, and dontAnimate swaps the image in without a fade.
    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
    Glide.with(this.getContext())
        .load(this.video.getCoverUrl())
        .placeholder(android.R.color.black)
        .dontAnimate()
        .into(thumb);

    if(Option.avatar) {
      Glide.with(this.getContext())
          .load(this.video.getAvatar())
          .apply(RequestOptions.bitmapTransform(new CircleCrop()))
          .placeholder(android.R.color.black)
          .dontAnimate()
          .into(avatar);
    }
    // The music icon is loaded from getMusicUrl and cropped to a circle; with no URL the view
    // shows the layout's music icon again.
    if(Option.music&&this.video.getMusicUrl()!=null) {
      Glide.with(this.getContext())
          .load(this.video.getMusicUrl())
          .apply(RequestOptions.bitmapTransform(new CircleCrop()))
          .placeholder(android.R.color.black)
          .dontAnimate()
          .into(ivMusic);
    } else if(Option.music) {
      // Clearing first cancels any earlier Glide load into this view, which could otherwise finish
      // later and replace the default icon.
      Glide.with(this.getContext()).clear(ivMusic);
      ivMusic.setImageResource(R.drawable.sd_music);
    }
  }

  /**
   * Set by attach, and null until the player attaches this component.
   */
  private ControlWrapper mControlWrapper;
  /**
   * Index of this item in the feed. It is sent with events and passed to the preload task.
   */
  public int position = 0;
  /**
   * Receives every event. It must be set before the first tap or player state change, because each
   * handler calls it directly.
   */
  public UniCallback callback;
  public ImageView thumb;
  private ImageView mPlayBtn; // 开始播放按钮。
  public ImageView avatar; // 头像
  public TextView tvNickname; // 昵称
  public TextView tvDesc; // 描述
  public TextView tvMusicName; // 音乐名称
  public TextView btnLike; // 点赞
  public TextView btnComment; // 评论
  public TextView btnShare; // 分享
  public FrameLayout btnFocus; // 关注
  public ImageView ivMusic; // 音乐图标

  LinearLayout leftArea;
  LinearLayout rightArea;

  @Override
  public void attach(ControlWrapper controlWrapper) {
    mControlWrapper = controlWrapper;
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void onVisibilityChanged(boolean isVisible, Animation anim) {

  }

  @Override
  public void onPlayerStateChanged(int playerState) {

  }

  @Override
  public void onPlayStateChanged(int playState) {
    // Only these five states are handled; any other state leaves the overlay unchanged.
    switch (playState) {

      case VideoView.STATE_ERROR:  // 播放失败
        callback.emit("error", MapUtil.buildDetail("video error",position,videoObj));
        break;
      case VideoView.STATE_IDLE:  // 空闲
        // Returning to idle brings the cover back.
        thumb.setVisibility(VISIBLE);
        break;
      case VideoView.STATE_PLAYING:  // 播放中
        thumb.setVisibility(GONE);
        // Playing hides both the cover and the play icon. Pausing keeps the cover hidden and shows
        // the play icon over the current frame.
        mPlayBtn.setVisibility(GONE);
        callback.emit("play", MapUtil.buildDetail(position,videoObj));
        break;
      case VideoView.STATE_PAUSED:  // 暂停播放
        thumb.setVisibility(GONE);
        mPlayBtn.setVisibility(VISIBLE);
        callback.emit("pause", MapUtil.buildDetail(position,videoObj));
        break;
      case VideoView.STATE_PLAYBACK_COMPLETED:  // 播放完成
        // Completion first reports playEnd, then emits moveTo, which carries no detail.
        emitEvent("playEnd");
        callback.emit("moveTo");
        break;
    }
  }

  @Override
  public void onLockStateChanged(boolean isLocked) {

  }

  @Override
  public void setProgress(int duration, int position) {
  }

  @Override
  public void onClick(View v) {
    // Any view id not listed below is reported as "unknown".
    int id = v.getId();
    if (id == R.id.iv_avatar) {
      emitEvent("avatar");
    } else if (id == R.id.btn_focus) {
      // The button is hidden at once as local feedback. The follow itself is left to whoever
      // handles the "focus" event.
      btnFocus.setVisibility(GONE);
      emitEvent("focus");
    } else if (id == R.id.btn_like) {
      // The count changes before the selected state flips, because the current state decides the
      // sign. With 10 likes and not selected, a tap gives 11 and selects; a second tap reads
      // selected, gives 10 and deselects.
      video.setLikeNum(video.getLikeNum() + (btnLike.isSelected() ? -1 : 1));
      btnLike.setText(Option.likeNum ? NumUtils.numberFilter(video.getLikeNum()) : "");
      btnLike.setSelected(!btnLike.isSelected());
      emitEvent("like");
    } else if (id == R.id.btn_comment) {
      emitEvent("comment");
    } else if (id == R.id.btn_share) {
      emitEvent("share");
    } else if (id == R.id.iv_music) {
      emitEvent("music");
    } else if (id == R.id.author_name) {
      emitEvent("nickname");
    } else if (id == R.id.tv_desc) {
      emitEvent("desc");
    } else if (id == R.id.tv_music_name) {
      emitEvent("musicName");
    } else {
      emitEvent("unknown");
    }
  }

  private void emitEvent(String eventName) {
    // Every UI action goes out under the one name "event". The specific action is carried in the
    // detail together with position and the raw JSON.
    callback.emit("event", MapUtil.buildDetail(eventName,position,videoObj));
  }

}
