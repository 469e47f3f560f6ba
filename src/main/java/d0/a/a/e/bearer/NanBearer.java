/*
 * Bearer subclass whose only change is the tag name "NANBearer".
 */
package d0.a.a.e.bearer;

public class NanBearer extends Bearer {

    public NanBearer() {
    }

    @Override
    public String tagName() {
        return "NANBearer";
    }
}
