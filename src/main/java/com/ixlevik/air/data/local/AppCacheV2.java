/*
 * Holds one public integer constant, set to zero, and nothing else.
 */
package com.ixlevik.air.data.local;

public final class AppCacheV2 {
  public static final int $stable = 0;
}
