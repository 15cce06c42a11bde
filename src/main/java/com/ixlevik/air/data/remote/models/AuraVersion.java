/*
 * Maps each version constant to its number, from 100 through 111, with no constant for 110.
 */
package com.ixlevik.air.data.remote.models;

import kotlin.NoWhenBranchMatchedException;

public enum AuraVersion {
  V100,
  V101,
  V102,
  V103,
  V104,
  V105,
  V106,
  V107,
  V108,
  V109,
  V111;

  public final int getValue() {
    switch (this) {
      case V100:
        return 100;
      case V101:
        return 101;
      case V102:
        return 102;
      case V103:
        return 103;
      case V104:
        return 104;
      case V105:
        return 105;
      case V106:
        return 106;
      case V107:
        return 107;
      case V108:
        return 108;
      case V109:
        return 109;
      case V111:
        return 111;
      default:
        // Every constant has a case above, so this line is reached only if a constant is added
        // without a matching case.
        throw new NoWhenBranchMatchedException();
    }
  }
}
