package site.obvoro.common.core;

/**
 * Kinds of values kept in MemoryBuffer between requests.
 */
public enum BufferType {
    /**
     * Values of one user on one form, keyed by user code and form name.
     */
    getUserForm
}
