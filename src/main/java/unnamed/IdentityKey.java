/*
 * Map key that pairs an owner, compared by reference identity, with an int index. Two distinct
 * owner objects always give different keys, even when equals() would call them equal.
 */
package unnamed;

public final class IdentityKey {
   public final Object identity;
   public final int index;

   public IdentityKey(SlotOwner identity, int index) {
      this.identity = identity;
      this.index = index;
   }

   public final boolean equals(Object other) {
      if(!(other instanceof IdentityKey)) {
         return false;
      } else {
         IdentityKey key = (IdentityKey)other;
         return this.identity == key.identity && this.index == key.index;
      }
   }

   public final int hashCode() {
      return System.identityHashCode(this.identity) * '\uffff' + this.index;
   }
}
