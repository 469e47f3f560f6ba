package unnamed;

public interface RotationFlowProvider {

   /**
    * Elements are RotationMode, whose only constant is ROTATION.
    */
   r5.a.j2.r<RotationMode> rotationFlow();
}
