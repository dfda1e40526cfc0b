/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/**
 * One upload running on its own background thread. Listeners are called on that thread. A result
 * that is ready before the result listener is set is handed to the listener when it is set, so
 * listeners may be set after the task has started.
 */
public class COSXMLUploadTask {

    /** Result of a finished upload. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    /**
     * This stub has no pause or resume, which the SDK's upload task offers; each upload is a
     * single local copy.
     */
    private final CosXmlService service;
    private final PutObjectRequest request;

    private volatile CosXmlProgressListener progressListener;
    private volatile TransferStateListener stateListener;
    private CosXmlResultListener resultListener;

    private TransferState state = TransferState.WAITING;
    private Thread worker;
    private boolean canceled;
    private boolean finished;
    private boolean delivered;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        this.service = service;
        this.request = request;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean deliverNow;
        synchronized (this) {
            resultListener = listener;
            notifyAll();
            deliverNow = listener != null && (finished || canceled) && !delivered;
            if (deliverNow) {
                delivered = true;
            }
        }
        if (deliverNow) {
            deliver(listener);
        }
    }

    public synchronized TransferState getTaskState() {
        return state;
    }

    /**
     * Stops the upload. The result listener is told once, on the calling thread, as a client
     * failure with the message "canceled by user"; nothing else is reported after a cancel.
     */
    public void cancel() {
        CosXmlResultListener listener;
        synchronized (this) {
            if (finished || canceled) {
                return;
            }
            canceled = true;
            if (worker != null) {
                worker.interrupt();
            }
            clientException = new CosXmlClientException("canceled by user");
            listener = delivered ? null : resultListener;
            delivered = listener != null;
        }
        changeState(TransferState.CANCELED);
        if (listener != null) {
            listener.onFail(request, clientException, null);
        }
    }

    void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runUpload();
            }
        }, "cos-upload");
        synchronized (this) {
            worker = thread;
        }
        thread.start();
    }

    private void runUpload() {
        awaitListeners();
        if (isCanceled()) {
            return;
        }
        changeState(TransferState.IN_PROGRESS);
        CosXmlResult stored = null;
        CosXmlClientException failure = null;
        CosXmlServiceException refusal = null;
        try {
            stored = service.putObject(request, new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                    CosXmlProgressListener listener = progressListener;
                    if (listener != null && !isCanceled()) {
                        listener.onProgress(complete, target);
                    }
                }
            });
        } catch (CosXmlClientException e) {
            failure = e;
        } catch (CosXmlServiceException e) {
            refusal = e;
        }
        CosXmlResultListener listener;
        synchronized (this) {
            worker = null;
            if (canceled) {
                return;
            }
            finished = true;
            if (stored != null) {
                COSXMLUploadTaskResult taskResult = new COSXMLUploadTaskResult();
                taskResult.accessUrl = stored.accessUrl;
                result = taskResult;
            } else {
                clientException = failure;
                serviceException = refusal;
            }
            listener = resultListener;
            if (listener != null) {
                delivered = true;
            }
        }
        changeState(stored != null ? TransferState.COMPLETED : TransferState.FAILED);
        if (listener != null) {
            deliver(listener);
        }
    }

    /**
     * Callers set the listeners right after upload() returns; the real service's first round trip
     * leaves time for that, so the local copy waits for them (at most a second) before it starts.
     */
    private synchronized void awaitListeners() {
        long end = System.currentTimeMillis() + 1000;
        while (resultListener == null && !canceled && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized boolean isCanceled() {
        return canceled;
    }

    private void changeState(TransferState newState) {
        synchronized (this) {
            state = newState;
        }
        TransferStateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }

    private void deliver(CosXmlResultListener listener) {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }
}
