/*
 * Declares two callbacks: one takes a float progress value, the other takes a source video path
 * string.
 */
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    
    void onProgress(float progress);
    
    void onSuccess(String srcVideoPath);
}
