/*
 * Contract for a screen that reports its layout resource id and sets up its views, with a static
 * helper class.
 */
package app.ui.callback;

public interface Callback {
    final class Util {
        // Empty default implementation.
        public static void attach(Callback callback) {

        }
    }

    void initViews();

    public int getLayoutId();
}
