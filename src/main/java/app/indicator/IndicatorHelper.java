/*
 * Turns ViewPager scroll callbacks into per-item mark and progress events for an
 * IndicatorListener. onPageSelected and onPageScrolled drive the four update methods.
 * selectedStates records which items are marked, and scrollProgressMap holds the last progress
 * stored for each item, where 1 means complete. The current page gets markDeselected, and every
 * other page gets markSelected. Callers set totalCount first, which clears both maps, and must
 * keep scrollState current through setScrollState, because onPageScrolled branches on it.
 */
package app.indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.viewpager.widget.ViewPager;

/**
 * 根据 ViewPager 的滚动状态和偏移量，计算各导航项的选中状态与进度，并通知监听器。
 */

public class IndicatorHelper {

    public int totalCount; //导航条的数量
    public IndicatorListener listener;

    /**
     * True after markSelected and false after markDeselected; a missing entry reads as false.
     */
    public SparseBooleanArray selectedStates = new SparseBooleanArray();
    /**
     * updateSelectedProgress stores the progress it is given, while updateDeselectedProgress
     * stores 1 minus it, so a deselect at progress 1 leaves 0.
     */
    public SparseArray<Float> scrollProgressMap = new SparseArray<>();
    public int currentIndex; //当前选中的项
    public int lastIndex;    //上一次选中的项
    public float scrollOffset; //上一次滚动的位置（下标 + 偏移量）
    /**
     * When true, both progress updates skip their filters and always notify.
     */
    public boolean followTouch;

    public int scrollState;

    public final void markSelected(int position) {
        if (listener != null) {
            listener.onSelected(position, totalCount);
        }
        selectedStates.put(position, true);
    }

    /**
     * Unless followTouch is set, an update is dropped when the item isn't the current one, the
     * pager isn't being dragged, and forceUpdate is false.
     */
    public final void updateDeselectedProgress(int position, float progress, boolean leftToRight, boolean forceUpdate) {
        if (!followTouch) {
            //非当前项、非拖动状态且非强制更新时忽略
            if (position != currentIndex) {
                if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                    if (!forceUpdate) {
                        return;
                    }
                }
            }
        }
        if (listener != null) {
            listener.onDeselectProgress(position, totalCount, progress, leftToRight);
        }
        scrollProgressMap.put(position, 1 - progress);
    }

    /**
     * Without followTouch, a non-forced update passes only for the last selected item, during a
     * drag, or for a neighbour of the current item whose stored progress isn't already 1.
     */
    public final void updateSelectedProgress(int position, float progress, boolean leftToRight, boolean forceUpdate) {
        if (!followTouch) {
            //非上一次选中的项
            if (position != lastIndex) {
                //非拖动状态
                if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                    //如果不是相邻的项
                    if (position != currentIndex - 1 && position != currentIndex + 1) {
                        if (!forceUpdate) {
                            return;
                        }
                    } else {
                        if (scrollProgressMap.get(position, (float) 0) == 1) {
                            if (!forceUpdate) {
                                return;
                            }
                        }
                    }
                }
            }
        }
        if (listener != null) {
            listener.onSelectProgress(position, totalCount, progress, leftToRight);
        }
        scrollProgressMap.put(position, progress);
    }

    public final void markDeselected(int position) {
        if (listener != null) {
            listener.onDeselected(position, totalCount);
        }
        selectedStates.put(position, false);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getScrollState() {
        return scrollState;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        boolean leftToRight = true;
        float scrollPosition = position + positionOffset;

        //方向识别,滚动方向:下标增大的方向
        if (scrollOffset > scrollPosition) {
            leftToRight = false;
        }

        //非空闲状态
        if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
            //两次位置对比相等
            if (scrollPosition == scrollOffset) {
                return;
            }

            int anchor = position + 1;
            boolean onPage = true;
            // At offset 0 while moving forward, the pair becomes the previous page and this one.
            // At either end, anchor can fall outside 0 to totalCount - 1, and it is passed on
            // unchanged.
            if (positionOffset == 0 && leftToRight) {
                anchor = position - 1;
                onPage = false;
            }
            // Every item outside the active pair is forced to a complete progress of 1.
            for (int i = 0; i < totalCount; i++) {
                //其余项
                if (i != position && i != anchor) {
                    boolean isFinish = scrollProgressMap.get(i, (float) 0) == 1;
                    //未完成就改变完成状态
                    if (!isFinish) {
                        updateSelectedProgress(i, 1, leftToRight, true);
                    }
                }
            }
            //如果是两者处于下标中间状态
            if (onPage) {
                // Example: at position 1 with offset 0.3 moving forward, item 1 stores 0.3 and
                // item 2 stores 1 - 0.3 = 0.7. Moving back to the same offset, item 2 stores 0.7
                // and item 1 stores 0.3.
                if (leftToRight) {
                    //往下标增大的方向
                    updateSelectedProgress(position, positionOffset, true, false);
                    updateDeselectedProgress(anchor, positionOffset, true, false);
                } else {
                    float progress = 1 - positionOffset;
                    updateSelectedProgress(anchor, progress, false, false);
                    updateDeselectedProgress(position, progress, false, false);
                }
            } else {
                //偏移为 0 且往下标增大的方向
                float progress = 1 - positionOffset;
                updateSelectedProgress(anchor, progress, true, false);
                updateDeselectedProgress(position, progress, true, false);
            }
        } else { //空闲状态
            // Once the pager is idle, every non-current item is marked and completed. The current
            // item gets 0 stored and is unmarked, so the state settles whatever the last scroll
            // frames left behind.
            for (int i = 0; i < totalCount; i++) {
                if (i != currentIndex) {

                    boolean hasMarkSelected = selectedStates.get(i);
                    boolean hasSelectedProgress = scrollProgressMap.get(i, (float) 0) == 1;

                    //标记要被选择的项
                    if (!hasMarkSelected) {
                        markSelected(i);
                    }
                    //进度未完成则补全
                    if (!hasSelectedProgress) {
                        updateSelectedProgress(i, 1, false, true);
                    }
                }
            }
            updateDeselectedProgress(currentIndex, 1, false, true);
            markDeselected(currentIndex);
        }
        scrollOffset = scrollPosition;
    }

    public void onPageSelected(int position) {
        // lastIndex must be saved before currentIndex changes, because updateSelectedProgress uses
        // it to let the previous item through.
        lastIndex = currentIndex;
        currentIndex = position;
        markDeselected(currentIndex);
        for (int i = 0; i < totalCount; i++) {
            if (i != currentIndex && !selectedStates.get(i)) {
                markSelected(i);
            }
        }
    }

    public void setListener(IndicatorListener listener) {
        this.listener = listener;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /**
     * Clearing both maps drops marks and progress left over from the previous count.
     */
    public void setTotalCount(int count) {
        totalCount = count;
        selectedStates.clear();
        scrollProgressMap.clear();
    }

    public interface IndicatorListener {

        /**
         * 项被标记时回调
         *
         * @param p1 项的下标
         * @param p2 导航的总数
         */
        void onSelected(int p1, int p2);

        /**
         * 项的进度更新时回调（updateSelectedProgress）
         *
         * @param p1          项的下标
         * @param p2          导航的总数
         * @param p3          进度
         * @param leftToRight 是否往下标增大的方向滚动
         */
        void onSelectProgress(int p1, int p2, float p3, boolean leftToRight);

        /**
         * 项的进度更新时回调（updateDeselectedProgress）
         *
         * @param p1          项的下标
         * @param p2          导航的总数
         * @param p3          进度
         * @param leftToRight 是否往下标增大的方向滚动
         */
        void onDeselectProgress(int p1, int p2, float p3, boolean leftToRight);

        /**
         * 项被取消标记时回调
         *
         * @param p1 项的下标
         * @param p2 导航的总数
         */
        void onDeselected(int p1, int p2);
    }
}
