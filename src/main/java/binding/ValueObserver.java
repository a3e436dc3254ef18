/*
 * Empty marker type for the observers that ValueBinding.addObserver accepts.
 */
package binding;

public interface ValueObserver {
}
