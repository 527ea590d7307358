package yc.com.rthttplibrary.converter;

import io.reactivex.subscribers.DisposableSubscriber;
import yc.com.rthttplibrary.bean.ResultInfo;
import yc.com.rthttplibrary.view.IDialog;

/**
 * Unwraps a ResultInfo reply: code SUCCESS goes to onSuccess(data, msg), any other code to
 * onFailure(code, msg), and a failed request (no reply) to onFailure(NETWORK_ERROR, message).
 * The dialog, if any, is shown on subscribe and hidden when the reply or the error arrives.
 */
public abstract class BaseObserver<T> extends DisposableSubscriber<ResultInfo<? extends T>> {

    public static final int SUCCESS = 2000;
    public static final int NETWORK_ERROR = -110;

    private final IDialog dialog;

    public BaseObserver(IDialog dialog) {
        this.dialog = dialog;
    }

    public abstract void onSuccess(T data, String msg);

    public abstract void onFailure(int code, String msg);

    @Override
    protected void onStart() {
        if (dialog != null) dialog.showLoading();
        super.onStart();
    }

    @Override
    public void onNext(ResultInfo<? extends T> info) {
        hideDialog();
        if (info.getCode() == SUCCESS) {
            onSuccess(info.getData(), info.getMsg());
        } else {
            onFailure(info.getCode(), info.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        hideDialog();
        onFailure(NETWORK_ERROR, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    private void hideDialog() {
        if (dialog != null) dialog.hideLoading();
    }
}
