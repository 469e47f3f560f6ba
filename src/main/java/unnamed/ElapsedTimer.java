/*
 * Measures wall-clock milliseconds from start() to stop(). While running, elapsedMillis() returns
 * the last stored endTime, so update() must be called first to get the time so far; before any
 * start() it returns 0.
 */
package unnamed;

public final class ElapsedTimer {

   public long endTime;
   public boolean running;
   public long startTime;


   public final void start() {
      this.startTime = System.currentTimeMillis();
      this.running = true;
   }

   public final void stop() {
      // A stop() without a running start() is ignored, and the previous endTime is kept.
      if(this.running) {
         this.endTime = System.currentTimeMillis();
         this.running = false;
      }

   }

   public final long elapsedMillis() {
      return this.endTime - this.startTime;
   }

   /**
    * While running, moves endTime to now, so elapsedMillis() reads the time so far.
    */
   public final void update() {
      if (this.running) {
         this.endTime = System.currentTimeMillis();
      }
   }

   public final long getElapsed() {
      return elapsedMillis();
   }
}
