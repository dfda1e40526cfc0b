/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.tag.pic.PicOperationRule;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Object storage kept on the device: bucket B lives in files/cos/B of the app, and object key K
 * is the file files/cos/B/K. The access URL of an object is that file's absolute path (the form
 * the app loads as it is, where it puts https:// before a bare host).
 */
public class CosXmlService {

    private static final String TAG = "CosXmlService";
    private static final Pattern THUMBNAIL = Pattern.compile("imageMogr2/thumbnail/(\\d+)x(\\d+)");

    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config,
                         BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /**
     * Stores the request's source file, blocking until done; progress goes to the listener. An
     * interrupt of the calling thread stops the copy (the partial object is removed). Like the
     * service, it refuses with 403 a request whose keys are outside their validity window.
     */
    public CosXmlResult putObject(PutObjectRequest request, CosXmlProgressListener progressListener)
            throws CosXmlClientException, CosXmlServiceException {
        QCloudLifecycleCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (Exception e) {
            throw new CosXmlClientException("cannot get credentials: " + e.getMessage(), e);
        }
        if (!credentials.isValid()) {
            throw new CosXmlServiceException(403, "AccessDenied: the request's keys have expired");
        }
        String srcPath = request.getSrcPath();
        File src = srcPath != null ? new File(srcPath) : null;
        if (src == null || !src.isFile()) {
            throw new CosXmlClientException("upload file does not exist: " + srcPath);
        }
        File dest = objectFile(request.getBucket(), request.getCosPath());
        File tmp = new File(dest.getPath() + ".part");
        try {
            copy(src, tmp, progressListener);
            if (dest.exists() && !dest.delete() || !tmp.renameTo(dest)) {
                throw new IOException("cannot store " + dest);
            }
        } catch (IOException e) {
            tmp.delete();
            throw new CosXmlClientException(e.getMessage(), e);
        }
        if (request.getPicOperations() != null) {
            for (PicOperationRule rule : request.getPicOperations().getRules()) {
                applyRule(request, dest, rule);
            }
        }
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = dest.getAbsolutePath();
        return result;
    }

    /** The file of an object; the key may not leave the bucket folder. */
    private File objectFile(String bucket, String cosPath) throws CosXmlClientException {
        if (bucket == null || bucket.isEmpty() || cosPath == null) {
            throw new CosXmlClientException("bucket and cosPath must be set");
        }
        File bucketDir = new File(new File(context.getFilesDir(), "cos"), bucket);
        String key = cosPath.replaceFirst("^/+", "");
        File file = new File(bucketDir, key);
        try {
            String root = bucketDir.getCanonicalPath() + File.separator;
            if (key.isEmpty() || !file.getCanonicalPath().startsWith(root)) {
                throw new CosXmlClientException("invalid cosPath: " + cosPath);
            }
        } catch (IOException e) {
            throw new CosXmlClientException(e.getMessage(), e);
        }
        File parent = file.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new CosXmlClientException("cannot create " + parent);
        }
        return file;
    }

    private static void copy(File src, File dest, CosXmlProgressListener listener) throws IOException {
        long total = src.length();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException("upload canceled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null && total > 0) {
                        listener.onProgress(done, total);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Runs a "imageMogr2/thumbnail/WxH" rule: stores the image scaled down to fit W x H under the
     * rule's fileId. Other rules and non-image objects are left alone.
     */
    private void applyRule(PutObjectRequest request, File stored, PicOperationRule rule) {
        Matcher m = rule.getRule() != null ? THUMBNAIL.matcher(rule.getRule()) : null;
        if (m == null || !m.find() || rule.getFileId() == null) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(stored.getPath());
        if (source == null) {
            return;
        }
        int maxW = Integer.parseInt(m.group(1));
        int maxH = Integer.parseInt(m.group(2));
        float scale = Math.min(1f, Math.min(maxW / (float) source.getWidth(), maxH / (float) source.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(source,
                Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        String fileId = rule.getFileId();
        String key = fileId.startsWith("/") ? fileId : parentKey(request.getCosPath()) + fileId;
        Bitmap.CompressFormat format = stored.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            OutputStream out = new FileOutputStream(objectFile(request.getBucket(), key));
            try {
                scaled.compress(format, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException | CosXmlClientException e) {
            Log.w(TAG, "thumbnail failed: " + e.getMessage());
        }
    }

    private static String parentKey(String cosPath) {
        int slash = cosPath.lastIndexOf('/');
        return slash >= 0 ? cosPath.substring(0, slash + 1) : "";
    }
}
