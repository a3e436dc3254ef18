package app.bridge;

import binding.ValueObserver;
import scope.OwnerScope;
import setting.FloatSetting;

/**
 * One observer added to a FloatSetting, with where it was added from and its index.
 */
public final class ObserverRegistration {
    public final BindingHost host;
    public final OwnerScope owner;
    public final FloatSetting setting;
    public final ValueObserver observer;
    public final int index;

    public ObserverRegistration(BindingHost host, OwnerScope owner, FloatSetting setting, ValueObserver observer, int index) {
        this.host = host;
        this.owner = owner;
        this.setting = setting;
        this.observer = observer;
        this.index = index;
    }
}
