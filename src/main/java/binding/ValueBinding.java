/*
 * Contract for a value that callers can replace and attach ValueObserver instances to.
 */
package binding;

public interface ValueBinding {
    void setValue(Object newValue);

    void addObserver(ValueObserver observer);
}
