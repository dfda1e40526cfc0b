/* Stand-in for the RongCloud IM SDK (not served by the registry): a picked image or video file. */
package io.rong.imkit.picture.entity;

public class LocalMedia {
    private String path;
    private String mimeType;
    private long duration;
    private boolean original;

    /** path: file path or uri; mimeType e.g. "image/jpeg" or "video/mp4"; duration in milliseconds. */
    public LocalMedia(String path, String mimeType, long duration, boolean original) {
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
        this.original = original;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDuration() {
        return duration;
    }

    /** Whether the user asked to send the original file. */
    public boolean isOriginal() {
        return original;
    }
}
