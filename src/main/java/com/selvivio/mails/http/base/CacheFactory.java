/*
 * Runs a cache lookup through a pluggable Process strategy. The provided MyCacheProcessor asks the
 * CacheManager singleton for the stored response and reports it through the request's callback.
 */
package com.selvivio.mails.http.base;

import com.selvivio.mails.http.model.response.BaseResponse;

public class CacheFactory {
    public static void process(Process processor, CacheParams cacheParams) {
        processor.processCache(cacheParams);
    }

    public interface Process {
        void processCache(CacheParams cacheParams);
    }

    //缓存处理类,处理缓存中的业务逻辑处理。
    public static class MyCacheProcessor implements Process {
        @Override
        public void processCache(CacheParams cacheParams) {
            BaseResponse br = CacheManager.getInstance().getCache(cacheParams);
            // Null covers several cases: no entry for the key, a cache that could not be opened,
            // an empty stored string, and code 901. A response whose isSuccess is false gets the
            // network-error message instead.
            if (br != null) {
                if (br.isSuccess()) {//读取到的数据成功
                    cacheParams.callBack.onSuccess(br);
                } else {//失败
                    cacheParams.callBack.onFailure("网络异常");
                }
            } else {
                cacheParams.callBack.onFailure("没有获取到数据");
            }
        }
    }
}
