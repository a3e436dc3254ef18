/*
 * Empty marker interface; ObserverRegistration records one as the owner of an observer.
 */
package scope;

public interface OwnerScope {
}
