/*
 * Clears the crop activity's state bitmap by passing null to its stateView, reaching the activity
 * through the owning CropRotateCallback.
 */
package app.editor;

public class CropStateClearRunnable implements Runnable {
    public final CropRotateCallback owner;

    public CropStateClearRunnable(CropRotateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.stateView.setStateBitmap(null);
    }
}
