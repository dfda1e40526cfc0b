/* Stand-in for the RongCloud IM SDK (not served by the registry): callbacks of the core client. */
package io.rong.imlib;

public interface IRongCoreCallback {

    abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(IRongCoreEnum.CoreErrorCode errorCode);
    }
}
