// Stand-in for the annguyen HTTP helper, which no registry serves: the response headers.
package annguyen.a.b;

public class d {
}
