/*
 * Marker interface with no members; ObserverRegistration records one as its host.
 */
package app.bridge;

public interface BindingHost {
}
