/*
 * Lists event kinds, each carrying a string name identical to the constant's own name.
 */
package unnamed;

public enum EventType {

   LICENSE_CREATION("LICENSE_CREATION"),
   LICENSE_VALIDATION("LICENSE_VALIDATION"),
   CAPTURE("CAPTURE"),
   AUTHENTICATION("AUTHENTICATION"),
   IDENTIFICATION("IDENTIFICATION"),
   ENCODING("ENCODING"),
   COMPRESSION("COMPRESSION");

   public final String eventName;


   private EventType(String eventName) {
      this.eventName = eventName;
   }
}
