package unnamed;

public final class SingletonHolder {

   /**
    * Created before the static block runs, since static initializers run in textual order.
    */
   public static final SingletonHolder INSTANCE = new SingletonHolder();


   static {
      // Triggers initialization of the async engine
      AsyncEngine engine = AsyncEngine.INSTANCE;
   }
}
