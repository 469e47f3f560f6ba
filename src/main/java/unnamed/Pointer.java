package unnamed;

public final class Pointer {
   public long value;

   @Override
   public final boolean equals(Object other) {
      // True for itself or for any Pointer whose value is 0.
      return this == other || other instanceof Pointer && ((Pointer) other).value == 0L;
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final String toString() {
      return "Pointer(value=0)";
   }
}
