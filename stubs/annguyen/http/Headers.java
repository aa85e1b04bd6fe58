// Stand-in for the annguyen HTTP helper, which no registry serves: the response headers.
package annguyen.http;

public class Headers {
}
