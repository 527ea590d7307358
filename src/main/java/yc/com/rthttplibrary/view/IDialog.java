/*
 * Contract for showing a loading indicator, optionally with a message, and hiding it.
 */
package yc.com.rthttplibrary.view;

public interface IDialog {
    void showLoading(String message);
    void showLoading();
    void hideLoading();
}
