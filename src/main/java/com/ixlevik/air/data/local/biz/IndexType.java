/*
 * Maps each index kind to its string code, a name string resource and an icon drawable resource.
 */
package com.ixlevik.air.data.local.biz;

import com.uhooair.R;

public enum IndexType {
  VIRUS,
  DISCOMFORT,
  AQI;

  public final String getCode() {
    switch (this) {
      case VIRUS:
        return IndexKt.CODE_VIRUS;
      case DISCOMFORT:
        return IndexKt.CODE_DISCOMFORT;
      // AQI reaches this default branch and gets the aqi code.
      default:
        return IndexKt.CODE_AQI;
    }
  }

  public final int getNameRes() {
    switch (this) {
      case VIRUS:
        return R.string.virus_info_header;
      case DISCOMFORT:
        return R.string.discomfortindex_label;
      case AQI:
        return R.string.aqi;
      default:
        return R.string.aqi;
    }
  }

  /**
   * Only VIRUS has an icon here; DISCOMFORT and AQI both get 0.
   */
  public final int getIconRes() {
    switch (this) {
      case VIRUS:
        return R.drawable.ic_index_virus;
      default:
        return 0;
    }
  }
}
