/* Stand-in for the Huawei HMF tasks library (not served by the registry): completion callback. */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
