package setting;

import app.bridge.ObserverRegistration;

import java.util.ArrayList;

/**
 * A float value that may be null. The two flags of each setter are not read by this app.
 */
public final class FloatSetting {
    public final ArrayList<ObserverRegistration> observers = new ArrayList<>();
    public Float value;

    public void setNullable(Float value, boolean fromUser, boolean notify) {
        this.value = value;
    }

    public void set(float value, boolean fromUser, boolean notify) {
        this.value = value;
    }
}
