/*
 * Types the network status reply as a list of items and pairs each Object-typed list method with a
 * typed twin. The Object forms forward only when the argument is an item and otherwise give the
 * not-found answer. Size and index removal reach ArrayList through getSize and removeAt.
 */
package com.ixlevik.air.data.remote.response;

import java.util.ArrayList;

public final class GetNetworkStatusResponse extends ArrayList<GetNetworkStatusResponseItem> {
   public static final int $stable = 0;

   public boolean contains(GetNetworkStatusResponseItem item) {
      return super.contains(item);
   }

   /**
    * Null or any non-item argument returns false without searching, so contains(null) is false
    * even after a null was added.
    */
   public final boolean contains(Object o) {
      boolean result;
      if (o instanceof GetNetworkStatusResponseItem) {
         result = this.contains((GetNetworkStatusResponseItem)o);
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Must stay super.size(), since size() forwards here and calling it would recurse without end.
    */
   public int getSize() {
      return super.size();
   }

   public int indexOf(GetNetworkStatusResponseItem item) {
      return super.indexOf(item);
   }

   public final int indexOf(Object o) {
      int result;
      if (o instanceof GetNetworkStatusResponseItem) {
         result = this.indexOf((GetNetworkStatusResponseItem)o);
      } else {
         result = -1;
      }

      return result;
   }

   public int lastIndexOf(GetNetworkStatusResponseItem item) {
      return super.lastIndexOf(item);
   }

   public final int lastIndexOf(Object o) {
      int result;
      if (o instanceof GetNetworkStatusResponseItem) {
         result = this.lastIndexOf((GetNetworkStatusResponseItem)o);
      } else {
         result = -1;
      }

      return result;
   }

   public boolean remove(GetNetworkStatusResponseItem item) {
      return super.remove(item);
   }

   /**
    * Goes through removeAt to ArrayList's remove(int), which shifts later items left and throws
    * IndexOutOfBoundsException for an index outside 0 to size minus one.
    */
   public final GetNetworkStatusResponseItem remove(int index) {
      return this.removeAt(index);
   }

   public GetNetworkStatusResponseItem removeAt(int index) {
      return super.remove(index);
   }

   /**
    * Removes only the first equal item; null or a non-item returns false and leaves the list
    * unchanged.
    */
   public final boolean remove(Object o) {
      boolean result;
      if (o instanceof GetNetworkStatusResponseItem) {
         result = this.remove((GetNetworkStatusResponseItem)o);
      } else {
         result = false;
      }

      return result;
   }

   public final int size() {
      return this.getSize();
   }
}
