/*
 * Pairs the seven-entry pickerview array with index constants 0 through 6, each naming one
 * position in it.
 */
package app.picker.res;

public final class PickerViewStyleable {
    /**
     * Order matters: pickerview[pickerview_wheelview_gravity] reads the third entry, so reordering
     * this array shifts what each constant selects.
     */
    public static final int[] pickerview = {2130903437, 2130903438, 2130903439, 2130903440, 2130903441, 2130903442, 2130903443};
    public static final int pickerview_wheelview_dividerColor = 0;
    public static final int pickerview_wheelview_dividerWidth = 1;
    public static final int pickerview_wheelview_gravity = 2;
    public static final int pickerview_wheelview_lineSpacingMultiplier = 3;
    public static final int pickerview_wheelview_textColorCenter = 4;
    public static final int pickerview_wheelview_textColorOut = 5;
    public static final int pickerview_wheelview_textSize = 6;
}
