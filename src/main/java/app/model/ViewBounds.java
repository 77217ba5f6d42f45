package app.model;

/**
 * Position of one navigator item in pixels: the item's own edges and the edges of its content.
 */
public class ViewBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }
}
