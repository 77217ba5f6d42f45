/*
 * A coroutine exception handler that, only on API 26 and 27, forwards each exception to the
 * platform's uncaught-exception pre-handler. It finds that method through reflection on Thread and
 * caches it in a field. On other API levels this handler passes the exception nowhere.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UncaughtExceptionReporter
        extends kotlin.coroutines.AbstractCoroutineContextElement
        implements CoroutineExceptionHandler {

    // 缓存 Android 私有 API Method，初始值 this 表示尚未查找
    // 避免重复反射开销
    private volatile Object preHandler = this;

    /**
     * Registering under CoroutineExceptionHandler.Key is what lets the coroutine context find this
     * element as its exception handler.
     */
    public UncaughtExceptionReporter() {
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * 协程异常处理入口
     */
    @Override
    public void handleException(
            kotlin.coroutines.CoroutineContext context,
            Throwable exception
    ) {
        try {

        // 仅在 Android O（API 26~27）上处理
        if (Build.VERSION.SDK_INT >= 26 &&
                Build.VERSION.SDK_INT < 28) {

            // 获取系统未捕获异常前置处理器
            Method method = findPreHandler();

            // A null method means the lookup has already failed, so nothing is forwarded.
            if (method != null) {

                // 调用系统静态方法
                Object preHandlerObj =
                        method.invoke(null, new Object[0]);

                // This local preHandler shadows the field of the same name: the field caches the
                // Method, while this holds the handler it returned. A null or non-handler return
                // is ignored.
                Thread.UncaughtExceptionHandler preHandler =
                        preHandlerObj instanceof Thread.UncaughtExceptionHandler
                                ? (Thread.UncaughtExceptionHandler) preHandlerObj
                                : null;

                // 交给前置处理器处理
                if (preHandler != null) {

                    preHandler.uncaughtException(
                            Thread.currentThread(),
                            exception
                    );
                }
            }
        }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures during the invoke are rethrown unchecked from inside the
            // exception handler itself.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取 Android 私有 API：
     * Thread#getUncaughtExceptionPreHandler
     *
     * 使用缓存 + 反射实现
     */
    public final Method findPreHandler() {

        // 已缓存直接返回
        Object cached = preHandler;

        // Null is cached as well, so a failed lookup is never retried. Only the sentinel value
        // this triggers a search.
        if (cached != this) {
            return (Method) cached;
        }

        Method result = null;

        try {

            // Any Throwable from the lookup, including a missing method, leaves result null.
            Method method = Thread.class
                    .getDeclaredMethod(
                            "getUncaughtExceptionPreHandler"
                    );

            // 确保是 public static
            if (Modifier.isPublic(method.getModifiers()) &&
                    Modifier.isStatic(method.getModifiers())) {

                // The method is invoked with a null receiver, so anything not both public and
                // static is treated as absent.
                result = method;
            }

        } catch (Throwable ignored) {
        }

        // 保存结果
        preHandler = result;

        return result;
    }
}
