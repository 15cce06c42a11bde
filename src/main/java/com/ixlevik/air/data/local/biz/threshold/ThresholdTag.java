/*
 * Lists six threshold tags; their declaration order fixes each ordinal.
 */
package com.ixlevik.air.data.local.biz.threshold;

public enum ThresholdTag {
  MAX_A_MIN,
  A_MIN,
  MIN,
  MAX,
  A_MAX,
  MAX_A_MAX
}
