/*
 * Five named int constants with consecutive values, so code can refer to each number by name
 * rather than as a literal.
 */
package app.picker.res;

public final class PickerViewDimens {
    public static final int pickerview_textsize = 2131101731;
    public static final int pickerview_topbar_btn_textsize = 2131101732;
    public static final int pickerview_topbar_height = 2131101733;
    public static final int pickerview_topbar_padding = 2131101734;
    public static final int pickerview_topbar_title_textsize = 2131101735;
}
