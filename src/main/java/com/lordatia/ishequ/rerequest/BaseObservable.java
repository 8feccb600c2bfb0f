/*
 * Adapts an RxJava observer to the server's BaseInfo envelope. onNext routes each reply by result
 * code to success, success2 or the failure hooks, and transport errors show a fixed toast. An
 * optional CompositeDisposable collects the subscription.
 */
package com.lordatia.ishequ.rerequest;

import android.content.Context;

import com.lordatia.ishequ.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseObservable<T> implements Observer<BaseInfo<T>> {
    private Context mContext;
    private CompositeDisposable compositeDisposable;

    public BaseObservable(Context mContext) {
        this.mContext = mContext;
    }

    public BaseObservable(Context mContext, CompositeDisposable compositeDisposable) {
        this.mContext = mContext;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With the one-argument constructor, nothing collects the Disposable here.
        if (compositeDisposable != null)
            compositeDisposable.add(d);
    }

    @Override
    public void onNext(BaseInfo<T> tBaseInfo) {
        // Only 200 counts as success. 301 goes to success2, which does nothing unless overridden,
        // and any other code reaches both failed variants.
        if (tBaseInfo.getResult() == 200) {
            success(tBaseInfo.getData());
            if (tBaseInfo.getOther() != null && !tBaseInfo.getOther().isEmpty())
                getOther(tBaseInfo.getOther());
        } else if(tBaseInfo.getResult() == 301){
            success2(tBaseInfo.getData());
        }else {
            failed();
            failed(tBaseInfo.getDsc());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Here the message overload runs before the no-argument one, which is the reverse of
        // onNext's order.
        failed("网络出错，请再次尝试");
        failed();
    }

    @Override
    public void onComplete() {

    }

    protected abstract void success(T t);

    protected void getOther(String str){}

    protected void failed() {
    }

    /**
     * 可做个性化处理
     *
     * @param str 失败时的提示信息
     */
    protected void failed(String str) {
        CommonUtils.toast(mContext, str);
    }

    protected void success2(T t){}
}
