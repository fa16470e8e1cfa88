// Stand-in for the servlet request the framework's forms read (no servlet container here): what a form reads of its request.
package standin;

public interface WebRequest {
    /** The query or form-urlencoded body value, or null when absent. */
    String getParameter(String name);

    boolean isPost();

    /** Told from the User-Agent. */
    boolean isPhone();
}
