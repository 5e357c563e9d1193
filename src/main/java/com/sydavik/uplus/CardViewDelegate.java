package com.sydavik.uplus;

/** 标记接口 */
public interface CardViewDelegate {}
