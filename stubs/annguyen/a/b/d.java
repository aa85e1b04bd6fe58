// Stand-in for the annguyen HTTP helper, which no registry serves: the response headers.
package annguyen.a.b;

import java.util.List;
import java.util.Map;

public class d {
    private final Map<String, List<String>> headers;

    public d(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public String get(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
