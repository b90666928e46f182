/*
 * Groups two empty marker classes whose only meaning is their type, used as event objects.
 */
package com.garleria.base.event;

public class PlayEvent {

    // 切换到竖屏铺满布局
    public static class SetView {
    }

    // 恢复默认布局
    public static class SetDefaultView {
    }
}
