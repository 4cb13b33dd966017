package com.android.kaiyun.forest.photograph;

/**
 * Gesture state: idle, one-finger drag, or pinch zoom.
 */
enum TouchMode {
    /** 无触摸操作 */
    NONE,
    /** 拖动模式 */
    DRAG,
    /** 缩放模式 */
    ZOOM
}
