/*
 * Defines the string codes that IndexType.getCode returns for each index.
 */
package com.ixlevik.air.data.local.biz;

public final class IndexKt {
  public static final String CODE_VIRUS = "virus";
  public static final String CODE_DISCOMFORT = "discomfort";
  public static final String CODE_AQI = "aqi";
}
