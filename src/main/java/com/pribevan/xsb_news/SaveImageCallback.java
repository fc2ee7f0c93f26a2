/*
 * Callback that receives the path string of a picture once it has been saved.
 */
package com.pribevan.xsb_news;

/**
 * Told when MediaUtils.saveImage has written a picture to the device.
 */
public interface SaveImageCallback {
    void hasSaved(String path);
}
