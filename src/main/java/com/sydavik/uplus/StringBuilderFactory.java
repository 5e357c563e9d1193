package com.sydavik.uplus;

/** StringBuilderFactory 类，字符串构建器工厂 */
public class StringBuilderFactory {

  /** 以给定的初始字符串创建 StringBuilder */
  public static StringBuilder newBuilder(String init) {
    // A null init is appended as the text "null".
    return new StringBuilder().append(init);
  }
}
