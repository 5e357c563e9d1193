package com.cyvitix.sdvideo.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * One feed item as the page hands it in (JSON keys are the field names); counts are plain
 * numbers, flags say whether the user already likes the video or follows its author.
 */
@Getter
@Setter
public class Video {
    private String url;
    private String coverUrl;
    private String avatar;
    private String nickname;
    private String description;
    private String musicName;
    private String musicUrl;
    /**
     * A key missing from the item's JSON leaves the field at 0, false or null.
     */
    private int likeNum;
    private int commentNum;
    private int shareNum;
    private boolean likeFlag;
    private boolean focusFlag;
}
