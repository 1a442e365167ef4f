/* Stand-in for Android-skin-support 3.x (not served): keeps the skin observers and tells each of them about a skin change. */
package skin.support.observe;

import java.util.ArrayList;

public class SkinObservable {
    private final ArrayList<SkinObserver> observers = new ArrayList<>();

    public synchronized void addObserver(SkinObserver o) {
        if (o != null && !observers.contains(o)) {
            observers.add(o);
        }
    }

    public synchronized void deleteObserver(SkinObserver o) {
        observers.remove(o);
    }

    public void notifyUpdateSkin(Object arg) {
        SkinObserver[] copy;
        synchronized (this) {
            copy = observers.toArray(new SkinObserver[0]);
        }
        for (SkinObserver o : copy) {
            o.updateSkin(this, arg);
        }
    }
}
