/*
 * Returns the bounds at an index. When the index lies before or past the list, it shifts the first
 * or last bounds sideways by whole widths.
 */
package app.indicator;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

import app.model.ViewBounds;

/**
 * 坐标点投影器:计算指定下标处的坐标点（投影坐标点,如果原始坐标点不存在即用投影坐标点代替）
 */


@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PointExtrapolator {

    public static ViewBounds getPointAt(List<ViewBounds> points, int index) {
        if (index >= 0 && index <= points.size() - 1) {
            return points.get(index);
        }
        ViewBounds target = new ViewBounds();
        ViewBounds reference;
        int extent;
        // extent is the number of widths to shift: index -1 moves the first bounds one width left,
        // and with 3 items, index 4 lands 4 - 3 + 1 = 2 widths right of the last. Vertical edges
        // are copied as they are, and an empty list throws.
        if (index < 0) {
            extent = index;
            reference = points.get(0);
        } else {
            extent = index - points.size() + 1;
            reference = points.get(points.size() - 1);
        }
        target.left = reference.left + reference.width() * extent;
        target.top = reference.top;
        target.right = reference.right + reference.width() * extent;
        target.bottom = reference.bottom;
        target.contentLeft = reference.contentLeft + reference.width() * extent;
        target.contentTop = reference.contentTop;
        target.contentRight = reference.contentRight + reference.width() * extent;
        target.contentBottom = reference.contentBottom;
        return target;
    }
}
