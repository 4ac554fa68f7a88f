/*
 * Stand-in for Zhihu Matisse's com.zhihu.matisse.internal.entity.CaptureStrategy: where camera
 * captures would be stored (public directory or not, FileProvider authority). The stand-in picker
 * has no camera.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
