/*
 * Adapts Long values to a FloatSetting for a binding. setValue converts the incoming Long to a
 * float and writes it to target, and addObserver adds an ObserverRegistration carrying host,
 * owner, target and the observer to target's observers list. kind picks the variant: 0 keeps null
 * as null, while any other kind turns null into 0.0f.
 */
package app.bridge;

public final class LongValueCallback implements binding.ValueBinding {
    public final int kind;
    public final setting.FloatSetting target;
    public final BindingHost host;
    public final scope.OwnerScope owner;

    public LongValueCallback(setting.FloatSetting target, BindingHost host, scope.OwnerScope owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
        this.owner = owner;
    }

    @Override
    public final void setValue(Object newValue) {
        switch (this.kind) {
            case 0:
                Long value = (Long) newValue;
                // A non-null Long such as 5L becomes 5.0f, and null is passed on as null; the two
                // flags go to setNullable as given.
                this.target.setNullable(value != null ? Float.valueOf(((Number) newValue).longValue()) : null, false, true);
                return;
            default:
                Long number = (Long) newValue;
                // Null becomes 0.0f, so this variant never writes a null into the setting.
                float floatValue = number != null ? ((Number) newValue).longValue() : 0.0f;
                this.target.set(floatValue, false, true);
                return;
        }
    }

    @Override
    public final void addObserver(binding.ValueObserver observer) {
        switch (this.kind) {
            case 0:
                setting.FloatSetting target = this.target;
                // The last argument is 0 for kind 0 and 1 for every other kind, mirroring the
                // split in setValue.
                target.observers.add(new ObserverRegistration(this.host, this.owner, target, observer, 0));
                return;
            default:
                setting.FloatSetting target2 = this.target;
                target2.observers.add(new ObserverRegistration(this.host, this.owner, target2, observer, 1));
                return;
        }
    }
}
