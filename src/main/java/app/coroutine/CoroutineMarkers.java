package app.coroutine;

import kotlinx.coroutines.internal.Symbol;

/**
 * 特殊状态的标记对象常量
 *
 * 使用 t_2 作为不可变的标记对象：
 *  - nullMarker：空值标记
 *  - uninitializedMarker：未初始化标记
 *  - doneMarker：完成标记
 */
public final class CoroutineMarkers {

    /**
     * 空值状态标记
     */
    public static final Symbol nullMarker = new Symbol("NULL");

    /**
     * 未初始化状态标记
     */
    public static final Symbol uninitializedMarker = new Symbol("UNINITIALIZED");

    /**
     * 完成状态标记
     */
    public static final Symbol doneMarker = new Symbol("DONE");
}
