/*
 * Stand-in for the class of that name in androidx.activity 1.2+. The build keeps androidx.activity
 * at 1.1.0 (with fragment 1.2.5 and lifecycle 2.2.0, the set Debian's aapt links), which predates
 * it, but PictureSelector's API names it in an overload of forResult, so the compiler needs it.
 * The app never launches through it.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {

    public abstract void launch(I input);

    public abstract void unregister();
}
