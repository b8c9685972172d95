/*
 * Base RxJava subscriber that passes each result or error to a BaseContract.BaseView. It calls
 * complete() first and then the subclass hook onSuccess or onFailure. On error it also chooses a
 * message for showError: the throwable's own message if it is non-empty, otherwise a text picked
 * by exception type. With a null view, onNext and onError return at once and neither hook runs.
 */
package com.torletec.stalker.base;

import android.text.TextUtils;

import com.torletec.stalker.network.exception.ApiException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Subscriber基类
 */

public abstract class BaseSubscriber<T> extends ResourceSubscriber<T> {

    //实现绑定的局部变量
    private BaseContract.BaseView mView;

    public BaseSubscriber(BaseContract.BaseView view) {
        mView = view;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {
    }

    private String mMsg;
    @Override
    public void onNext(T response) {
        if (mView == null) {
            return;
        }
        mView.complete();

        onSuccess(response);
    }

    @Override
    public void onError(Throwable t) {
        if (mView == null) {
            return;
        }
        mView.complete();
        // onFailure always receives 0 as its code, and the message may be null.
        onFailure(0, t.getMessage());

       // 添加错误信息
        mMsg = t.getMessage();
        t.printStackTrace();

        // For example, a SocketTimeoutException with no message falls through to the timeout text,
        // while one with a message shows that message.
        if (mMsg != null && !TextUtils.isEmpty(mMsg)) {
            mView.showError(mMsg);
        } else {
            if (t instanceof ApiException) {
                mView.showError(t.toString());
            } else if (t instanceof SocketTimeoutException) {
                mView.showError("服务器响应超时");
            } else if (t instanceof HttpException) {
                mView.showError("数据加载失败");
            } else {
                mView.showError("未知错误");
            }
        }
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(int ret, String msg);
}
