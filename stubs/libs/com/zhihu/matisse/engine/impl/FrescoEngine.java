/*
 * Stand-in for Zhihu Matisse's com.zhihu.matisse.engine.impl.FrescoEngine, the picker's thumbnail
 * loader. The stand-in picker shows no thumbnails, so it loads nothing.
 */
package com.zhihu.matisse.engine.impl;

public class FrescoEngine {
}
