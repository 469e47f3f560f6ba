// Stand-in for Firebase remote config's ConfigContainer: the values (field b) of one config.
package k2.c.c.v.p;

import java.util.Map;

import org.json.JSONObject;

public final class f {
    public final JSONObject b;

    public f(JSONObject configs) {
        this.b = configs;
    }

    public static f of(Map<String, Object> values) {
        return new f(new JSONObject(values));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f && b.toString().equals(((f) other).b.toString());
    }

    @Override
    public int hashCode() {
        return b.toString().hashCode();
    }
}
