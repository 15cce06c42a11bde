/*
 * Names two server regions and maps each to a lowercase code, for example EU to "eu".
 */
package com.ixlevik.air.data.remote.response;

import kotlin.NoWhenBranchMatchedException;

public enum Server {
   ASIA,
   EU;

   public final String getCode() {
      String code;
      switch (this) {
         case EU:
            code = "eu";
            break;
         case ASIA:
            code = "asia";
            break;
         // Reached only by a constant that has no case above.
         default:
            throw new NoWhenBranchMatchedException();
      }

      return code;
   }
}
