/*
 * Sends each call on the account interface to one of two implementations depending on the process.
 * When the first argument is a Context and ProcessUtil reports the main process, the real module
 * is invoked; otherwise the proxy is. A call without a Context as its first argument throws in
 * debug mode and falls back to the real module otherwise.
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;

import com.norvarel.framework.core.log.Logger;
import com.norvarel.framework.core.utils.ProcessUtil;
import com.norvarel.qukan.basic.QkAppProps;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 账户操作代理方法，根据当前执行进程执行真实方法或在代理类中方法
 */
class AccountOperationHandler implements InvocationHandler {

    private IAccountModule mProxy;
    private IAccountModule mReal;

    AccountOperationHandler(IAccountModule proxy, IAccountModule real) {
        this.mProxy = proxy;
        this.mReal = real;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        // Only the first argument is checked; a Context elsewhere in the arguments plays no part
        // in routing.
        if (objects != null && objects.length > 0 && objects[0] instanceof Context) {
            final Context context = (Context) objects[0];
            if (ProcessUtil.runInMainProcess(context)) {
                Logger.i("procxxx", "method:" + method.getName() + "invoke: in main");
                // Reflection wraps any exception thrown by the target in
                // InvocationTargetException.
                return method.invoke(mReal, objects);
            } else {
                Logger.i("procxxx", "method:" + method.getName() + "invoke: in child process");
                return method.invoke(mProxy, objects);
            }
        }

        // A null first argument gets its own message; anything else, including a call with no
        // arguments, gets the generic one.
        final String exceptionMessage = objects != null && objects.length > 0 && objects[0] == null ?
                "context param shouldn't be null" :
                "Account access method must make context as first param!!!";

        if (QkAppProps.isDebugMode()) {
            throw new RuntimeException(exceptionMessage);
        } else {
            return method.invoke(mReal, objects);
        }
    }
}
