/*
 * Concrete Bearer that adds nothing; it keeps the inherited tag name "Bearer".
 */
package d0.a.a.e.bearer;

public class NfcBearer extends Bearer {

}
