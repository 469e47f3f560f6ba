package unnamed;

public interface AsyncCallbacks<A> {

   /**
    * Refers to the shared Companion instance, which declares no members.
    */
   AsyncCallbacks.Companion DEFAULT = AsyncCallbacks.Companion.INSTANCE;

   // BioSdk reads the companion as a value (AsyncCallbacks.Companion), as Kotlin exposes it.
   AsyncCallbacks.Companion Companion = AsyncCallbacks.Companion.INSTANCE;

   void onError(Exception e);

   void onPreExecute();

   void onSuccess(A data);


   public static final class Companion {


      public static final Companion INSTANCE = new Companion();
   }
}
