/*
 * Uploads local files to Tencent Cloud COS using temporary keys fetched from the app's own server.
 * getTxCosKeys posts to the keys endpoint, builds the shared cosXmlService through initService and
 * ServerCredentialProvider, and then starts transferUploadFile for the given path. Both upload
 * methods fall back to getTxCosKeys while cosXmlService is still null, so that call returns null
 * and the upload begins only once keys arrive. Progress, the uploaded URL and errors all reach the
 * caller's CallBack, and a first 403 from COS triggers one key refetch and a fresh upload, tracked
 * in RETRIED_UPLOADS.
 */
package com.selvivio.mails.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.TxCosGetKeysBean;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.tag.pic.PicOperationRule;
import com.tencent.cos.xml.model.tag.pic.PicOperations;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TXCosUploadFileUtils {
    /**
     * Shared by every upload; it stays null until the first successful key fetch and is replaced
     * by each later one through initService.
     */
    public static CosXmlService cosXmlService = null;

    // Callback and path pairs that already refetched keys once after a 403.
    private static final Set<List<Object>> RETRIED_UPLOADS = Collections.synchronizedSet(new HashSet<List<Object>>());

    //获取秘钥
    public static void getTxCosKeys(final Context context, final String path, final CallBack<TxCosUploadResult> callBack) {
        // Sends an empty request and parses the reply as TxCosGetKeysBean. On success the method
        // continues with transferUploadFile, whichever upload method led here. With an empty path
        // it only rebuilds cosXmlService and neither uploads nor calls back.
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().post("Files/getTemKeys", baseRequest, new CallBack<TxCosGetKeysBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<TxCosGetKeysBean> response) {
                // On a failed response or on onFailure nothing is built and the callback, if any,
                // is told through onFailure.
                if (response.isSuccess()) {
                    // initService has to run before transferUploadFile, because the upload checks
                    // cosXmlService and would otherwise ask for keys again.
                    initService(context, response.getSimpleData());
                    if (!TextUtils.isEmpty(path)) {
                        transferUploadFile(context, path, callBack);
                    }
                } else if (callBack != null) {
                    // Clearing the pair here lets a later upload of the same path with the same
                    // callback get its own 403 retry.
                    RETRIED_UPLOADS.remove(Arrays.asList(callBack, path));
                    callBack.onFailure(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                if (callBack != null) {
                    RETRIED_UPLOADS.remove(Arrays.asList(callBack, path));
                    callBack.onFailure(error);
                }
            }

            @Override
            public void onProgress(float progress) {

            }
        }, TxCosGetKeysBean.class);
    }

    /**
     * 自定义服务器创建的临时密钥获取
     */
    public static class ServerCredentialProvider extends BasicLifecycleCredentialProvider {

        /**
         * Holds the server's key response; whenever the SDK asks this provider for new
         * credentials, it builds them again from these same stored values until initService
         * creates a new provider.
         */
        private final TxCosGetKeysBean txCosGetKeysBean;

        public ServerCredentialProvider(TxCosGetKeysBean txCosGetKeysBean) {
            this.txCosGetKeysBean = txCosGetKeysBean;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            //用服务器返回的临时密钥构造凭证，时间为秒级时间戳
            String tmpSecretId =
                    txCosGetKeysBean.getCredentials().getTmpSecretId();
            String tmpKey =
                    txCosGetKeysBean.getCredentials().getTmpSecretKey();
            String sessionToken =
                    txCosGetKeysBean.getCredentials().getSessionToken();
            // Both times arrive as strings; a null or non-numeric value makes Long.parseLong throw
            // NumberFormatException, which is not caught here and leaves fetchNewCredentials.
            long expireTime = Long.parseLong(txCosGetKeysBean.getExpiredTime());
            long startTime = Long.parseLong(txCosGetKeysBean.getStartTime());
            return new SessionQCloudCredentials(tmpSecretId, tmpKey, sessionToken, startTime, expireTime);
        }
    }

    /**
     * 初始化服务
     *
     * @param context
     */
    public static void initService(Context context, TxCosGetKeysBean txCosGetKeysBean) {
        String region = "ap-shanghai";
        CosXmlServiceConfig build = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                .builder();
        BasicLifecycleCredentialProvider cosCredentialProvider = new ServerCredentialProvider(txCosGetKeysBean);
        // The application context is passed so the long-lived static service does not keep a
        // reference to a shorter-lived context such as an activity.
        cosXmlService = new CosXmlService(context.getApplicationContext(), build, cosCredentialProvider);
    }

    /**
     * 上传单个图片 缩放图生成规则
     *
     * @param context
     * @param srcPath  源文件路径
     * @param callBack 上传结果进度回调
     */
    public static COSXMLUploadTask uploadScaleIcon(final Context context, final String srcPath, final CallBack<TxCosUploadResult> callBack) {
        // Without a service this returns null and hands the path and callback to getTxCosKeys,
        // whose success path continues with transferUploadFile.
        if (cosXmlService == null) {
            getTxCosKeys(context, srcPath, callBack);
            return null;
        }
        TransferConfig transferConfig = new TransferConfig.Builder()
                .build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // The object key is the local date as yyyy-MM-dd, a slash, then the file name with its
        // extension, so two files with the same name uploaded on the same day get the same key.
        String cosPath = TimeUtils.formatDate4(System.currentTimeMillis()) + "/" + FileUtils.getFileNameWithSuffix(srcPath);

        List<PicOperationRule> rules = new LinkedList<>();
        // Asks COS image processing to also store a thumbnail scaled to fit within 200x200, next
        // to the uploaded original.
        PicOperationRule rule = new PicOperationRule("exampleobject", "imageMogr2/thumbnail/200x200");
        rules.add(rule);
        PicOperations operations = new PicOperations(true, rules);
        PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_BUCKET-YOUR_APP_ID", cosPath,
                srcPath);
        putObjectRequest.setPicOperations(operations);
        // A null upload id makes the transfer manager start a new upload rather than resume an
        // earlier one.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(putObjectRequest, null);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // The fraction done is rounded half up to two decimals: 1 of 3 bytes gives 0.33
                // and 2 of 3 gives 0.67. Unlike getTxCosKeys, this listener does not check
                // callBack for null.
                BigDecimal b1 = new BigDecimal(complete);
                BigDecimal b2 = new BigDecimal(target);
                float floatValue = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).floatValue();
                callBack.onProgress(floatValue);
            }
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                // The transfer manager reports a COSXMLUploadTaskResult. Its accessUrl is returned
                // as the only item of a new BaseResponse data list.
                COSXMLUploadTask.COSXMLUploadTaskResult result = (COSXMLUploadTask.COSXMLUploadTaskResult) cosXmlResult;
                RETRIED_UPLOADS.remove(Arrays.asList(callBack, srcPath));
                LogUtils.ase("dddd:" + result.accessUrl);
                TxCosUploadResult uploadResult = new TxCosUploadResult();
                uploadResult.setSuccessUrl(result.accessUrl);
                BaseResponse<TxCosUploadResult> baseResponse = new BaseResponse<>();
                List<TxCosUploadResult> uploadResults = new ArrayList<TxCosUploadResult>();
                uploadResults.add(uploadResult);
                baseResponse.setData(uploadResults);
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // A client-side error ends the upload at once with no key refetch; only service
                // errors go through the 403 check.
                if (clientException != null) {
                    RETRIED_UPLOADS.remove(Arrays.asList(callBack, srcPath));
                    callBack.onFailure(clientException.getMessage());
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                    // A first 403 is treated as expired keys: it fetches new ones and uploads again;
                    // a repeated one is passed to callBack.onFailure.
                    if (serviceException.getStatusCode() == 403 && RETRIED_UPLOADS.add(Arrays.asList(callBack, srcPath))) {//秘钥失效了
                        // Worked case: the first 403 adds [callBack, srcPath] and refetches the
                        // keys. If the new upload also gets a 403, add returns false, so the pair
                        // is removed and the failure is reported. Each chain of failures therefore
                        // retries once.
                        getTxCosKeys(context, srcPath, callBack);
                    } else {
                        RETRIED_UPLOADS.remove(Arrays.asList(callBack, srcPath));
                        callBack.onFailure(serviceException.getMessage());
                    }
                }
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
        // The returned task lets the caller pause, resume or cancel the transfer; the caller gets
        // null whenever keys had to be fetched first, and a retried upload's new task is never
        // handed back.
        return cosxmlUploadTask;
    }

    /**
     * 文件上传
     *
     * @param srcPath 本地文件的绝对路径
     */
    public static COSXMLUploadTask transferUploadFile(final Context context, final String srcPath, final CallBack<TxCosUploadResult> callBack) {
        // Same fallback as in uploadScaleIcon: getTxCosKeys re-enters this method with the same
        // path and callback once cosXmlService is set.
        if (cosXmlService == null) {
            getTxCosKeys(context, srcPath, callBack);
            return null;
        }
        String bucket = "YOUR_BUCKET-YOUR_APP_ID"; //格式：BucketName-APPID
        String cosPath = TimeUtils.formatDate4(System.currentTimeMillis()) + "/" + FileUtils.getFileNameWithSuffix(srcPath);
        TransferConfig transferConfig = new TransferConfig.Builder()
                .build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
//上传本地文件到腾讯云云存储
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(
                bucket, cosPath, srcPath, null);
//设置进度监听
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                BigDecimal b1 = new BigDecimal(complete);
                BigDecimal b2 = new BigDecimal(target);
                // Progress reaches the callback as a fraction from 0 to 1 with two decimals,
                // rounded half up.
                float floatValue = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).floatValue();
                callBack.onProgress(floatValue);
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // Callers read the uploaded URL from the single TxCosUploadResult in the
                // response's data list.
                COSXMLUploadTask.COSXMLUploadTaskResult cosxmluploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                RETRIED_UPLOADS.remove(Arrays.asList(callBack, srcPath));
                LogUtils.ase("dddd:" + cosxmluploadTaskResult.accessUrl);
                TxCosUploadResult uploadResult = new TxCosUploadResult();
                uploadResult.setSuccessUrl(cosxmluploadTaskResult.accessUrl);
                BaseResponse<TxCosUploadResult> baseResponse = new BaseResponse<>();
                List<TxCosUploadResult> uploadResults = new ArrayList<TxCosUploadResult>();
                uploadResults.add(uploadResult);
                baseResponse.setData(uploadResults);
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Client errors fail immediately and clear the retry marker, so a later attempt at
                // this pair can still retry once.
                if (clientException != null) {
                    RETRIED_UPLOADS.remove(Arrays.asList(callBack, srcPath));
                    callBack.onFailure(clientException.getMessage());
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                    // A first 403 leads to a fresh key fetch and a full new upload of the same path
                    // with the same callback.
                    if (serviceException.getStatusCode() == 403 && RETRIED_UPLOADS.add(Arrays.asList(callBack, srcPath))) {//秘钥失效了
                        getTxCosKeys(context, srcPath, callBack);
                    } else {
                        // Any service error other than 403, or a 403 after the single retry,
                        // clears the pair and reports the service message.
                        RETRIED_UPLOADS.remove(Arrays.asList(callBack, srcPath));
                        callBack.onFailure(serviceException.getMessage());
                    }
                }

            }
        });
//设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
        return cosxmlUploadTask;
    }
}
