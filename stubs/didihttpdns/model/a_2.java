// Stand-in for the HTTP-DNS SDK's settings (outside SDK, not available here).
package didihttpdns.model;

import java.util.List;

public class a_2 {
    /** Hosts resolved through HTTP-DNS. */
    public List<String> a;
    /** Address of the HTTP-DNS service. */
    public String d;
    /** Name of the caller at the service. */
    public String e;
}
