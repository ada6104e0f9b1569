// Stand-in for the kankan wheel library's change listener, written from this app's calls (not the library's code).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    // Called whenever the wheel's current item changes, from code or from a touch.
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
