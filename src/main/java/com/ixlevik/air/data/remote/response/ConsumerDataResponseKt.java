/*
 * Holds a timestamp pattern whose quoted Z matches only a literal letter.
 */
package com.ixlevik.air.data.remote.response;

public final class ConsumerDataResponseKt {
   public static final String CREATED_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
}
