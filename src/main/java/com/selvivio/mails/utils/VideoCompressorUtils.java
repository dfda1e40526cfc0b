/*
 * Declares VideoCompressorUtils with no fields or methods.
 */
package com.selvivio.mails.utils;

public class VideoCompressorUtils {

}
