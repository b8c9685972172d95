/*
 * Declares the base MVP contracts: views report errors and completion, and presenters attach and
 * detach a view.
 */
package com.torletec.stalker.base;

/**
 * 基本的Mvp的抽象类
 */

public interface BaseContract {

    //所有view的基本视图实现的接口，注意显示错误时候的样式以及完成操作的动作
    interface BaseView {
        void showError(String errorMsg);

        void complete();
    }

    //一般的基本模式为：绑定view；解绑定View；
    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }
}
