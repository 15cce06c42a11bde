/*
 * Types the room type reply as a list of Room with the same guard pattern: lookups and removals by
 * Object act only on Room arguments and give false or -1 otherwise.
 */
package com.ixlevik.air.data.remote.response;

import com.ixlevik.air.data.remote.models.Room;

import java.util.ArrayList;

public final class GetRoomTypesResponse extends ArrayList<Room> {
   public static final int $stable = 0;

   public boolean contains(Room room) {
      return super.contains(room);
   }

   public final boolean contains(Object o) {
      boolean result;
      if (o instanceof Room) {
         result = this.contains((Room)o);
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Calls super.size() because size() forwards here.
    */
   public int getSize() {
      return super.size();
   }

   public int indexOf(Room room) {
      return super.indexOf(room);
   }

   public final int indexOf(Object o) {
      int result;
      if (o instanceof Room) {
         result = this.indexOf((Room)o);
      } else {
         result = -1;
      }

      return result;
   }

   public int lastIndexOf(Room room) {
      return super.lastIndexOf(room);
   }

   /**
    * As with indexOf, a null argument gives -1 even when null entries are present.
    */
   public final int lastIndexOf(Object o) {
      int result;
      if (o instanceof Room) {
         result = this.lastIndexOf((Room)o);
      } else {
         result = -1;
      }

      return result;
   }

   public boolean remove(Room room) {
      return super.remove(room);
   }

   /**
    * An int argument picks this index form; a boxed Integer instead picks remove(Object), which
    * returns false because it is not a Room.
    */
   public final Room remove(int index) {
      return this.removeAt(index);
   }

   public Room removeAt(int index) {
      return super.remove(index);
   }

   public final boolean remove(Object o) {
      boolean result;
      if (o instanceof Room) {
         result = this.remove((Room)o);
      } else {
         result = false;
      }

      return result;
   }

   public final int size() {
      return this.getSize();
   }
}
