package com.sydavik.uplus;

/** 广告链接的宏替换器 */
public class UrlMacros {

  /** 替换广告链接中的尺寸、坐标和时间宏 */
  public static String replaceAdMacros(String srcUrl, ClickInfo info) {
    // A null srcUrl or info throws NullPointerException. Each placeholder is replaced with the
    // decimal text of its field.
    String replaced = srcUrl
        .replace("__WIDTH__", StringBuilderFactory.newBuilder("").append(info.width).toString())
        .replace("__HEIGHT__", StringBuilderFactory.newBuilder("").append(info.height).toString())
        .replace("__DOWN_X__", StringBuilderFactory.newBuilder("").append(info.downX).toString())
        .replace("__DOWN_Y__", StringBuilderFactory.newBuilder("").append(info.downY).toString())
        .replace("__UP_X__", StringBuilderFactory.newBuilder("").append(info.upX).toString())
        .replace("__UP_Y__", StringBuilderFactory.newBuilder("").append(info.upY).toString())
        .replace("__RE_DOWN_X__", StringBuilderFactory.newBuilder("").append(info.reDownX).toString())
        .replace("__RE_DOWN_Y__", StringBuilderFactory.newBuilder("").append(info.reDownY).toString())
        .replace("__RE_UP_X__", StringBuilderFactory.newBuilder("").append(info.reUpX).toString())
        .replace("__RE_UP_Y__", StringBuilderFactory.newBuilder("").append(info.reUpY).toString());
    // The clock is read once, so all three time macros agree. For example, 12345 ms gives __TIME__
    // and __SECONDS__ of 12 and __TS__ of 12345.
    long currentTimeMillis = System.currentTimeMillis();
    long seconds = currentTimeMillis / 1000L;
    return replaced
        .replace("__TIME__", String.valueOf(seconds))
        .replace("__TS__", String.valueOf(currentTimeMillis))
        .replace("__SECONDS__", String.valueOf(seconds));
  }

  /** 替换广告链接中的时间宏 */
  public static String replaceTimeMacros(String srcUrl, long timestamp, long start, long end) {
    return srcUrl
        .replace("__TIMESTAMP__", timestamp + "")
        .replace("__START__", start + "")
        .replace("__END__", end + "");
  }

  /** 替换广告链接中的点击宏 */
  public static String replaceClickMacros(
      String srcUrl, int downX, int downY, long downTime, long upTime) {
    // Operate macros are replaced first. downTime and upTime go in unchanged, in the same unit the
    // caller passes.
    return replaceOperateMacros(srcUrl, downTime, upTime)
        .replace("__CLICK_TIME_START__", String.valueOf(downTime))
        .replace("__CLICK_TIME_END__", String.valueOf(upTime))
        .replace("__CLICK_START_TIME__", String.valueOf(downTime))
        .replace("__CLICK_END_TIME__", String.valueOf(upTime))
        .replace("__CLICK_X__", String.valueOf(downX))
        .replace("__CLICK_Y__", String.valueOf(downY));
  }

  /** 替换广告链接中的操作宏 */
  public static String replaceOperateMacros(String srcUrl, long downTime, long upTime) {
    // Only __OPERATE_TIME__ is divided by 1000. A downTime of 4567 gives 4, while __TIME_STAMP__
    // stays 4567.
    return srcUrl.replace("__OPERATE_TIME__", String.valueOf(downTime / 1000L))
        .replace("__TIME_STAMP__", String.valueOf(downTime))
        .replace("__EVENT_TIME_START__", String.valueOf(downTime))
        .replace("__EVENT_TIME_END__", String.valueOf(upTime));
  }
}
