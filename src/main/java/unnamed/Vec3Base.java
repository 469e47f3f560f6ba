/*
 * Base type for an immutable three-float vector, Vec3, whose no-argument form is the origin, 0, 0,
 * 0.
 */
package unnamed;

public abstract class Vec3Base {

   /**
    * The byte marker is ignored, and Vec3 always passes 0.
    */
   public Vec3Base(byte marker) {
   }

   public static final class Vec3 extends Vec3Base {

      public final float x;
      public final float y;
      public final float z;


      public Vec3() {
         super((byte)0);
         this.x = 0.0F;
         this.y = 0.0F;
         this.z = 0.0F;
      }

      public Vec3(float x, float y, float z) {
         super((byte)0);
         this.x = x;
         this.y = y;
         this.z = z;
      }
   }
}
