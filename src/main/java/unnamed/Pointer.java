package unnamed;

public final class Pointer {
   public long value;

   @Override
   public final boolean equals(Object other) {
      // True for itself or for any Pointer with the same value.
      return this == other || other instanceof Pointer && ((Pointer) other).value == this.value;
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final String toString() {
      return "Pointer(value=" + value + ")";
   }
}
