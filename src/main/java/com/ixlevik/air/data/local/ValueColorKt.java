/*
 * Defines four lowercase string codes, one each for the red, orange, yellow and green value
 * colors.
 */
package com.ixlevik.air.data.local;

/**
 * Sensor value color codes
 */
public final class ValueColorKt {
  public static final String CODE_RED = "red";
  public static final String CODE_ORANGE = "orange";
  public static final String CODE_YELLOW = "yellow";
  public static final String CODE_GREEN = "green";
}
