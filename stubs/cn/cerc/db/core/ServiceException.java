// Stand-in for the framework's ServiceException (not served by any registry): a failure a service reports to its caller.
package cn.cerc.db.core;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
