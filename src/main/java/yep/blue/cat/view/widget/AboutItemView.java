/*
 * A settings-style row that inflates view_about_item into itself, keeps references to its icon,
 * title, value and arrow children, and fills them from XML attributes when built from a layout.
 * Callers can later change the title and value text or shrink the value font.
 */
package yep.blue.cat.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import yep.blue.cat.R;


public class AboutItemView extends LinearLayout {
    public Context context;
    public ImageView iconView;
    public TextView titleView;
    public TextView valueView;
    public ImageView rightArrow;

    public AboutItemView(Context context) {
        this(context, null);
    }

    /**
     * Must run before any setter or attribute read, because it inflates the layout with this view
     * as parent, and only then can findViewById return the four children.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_about_item, this);
        iconView = findViewById(R.id.id_about_img);
        titleView = findViewById(R.id.id_about_title);
        valueView = findViewById(R.id.id_about_value);
        rightArrow = findViewById(R.id.id_about_right);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * The unit is scaled pixels (COMPLEX_UNIT_SP), so this is 20 sp and follows the user's font
     * scale.
     */
    public void setValueTeSmall() {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    /**
     * The icon is replaced only when about_icon is set, so the layout's own image stays otherwise.
     * The arrow shows unless about_show_arrow is false, since its default is true. Title and value
     * go to setText even when the attribute is absent and getString returns null.
     */
    public AboutItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AboutItemView);
        Drawable icon = array.getDrawable(R.styleable.AboutItemView_about_icon);
        String title = array.getString(R.styleable.AboutItemView_about_title);
        String value = array.getString(R.styleable.AboutItemView_about_value);
        boolean showArrow = array.getBoolean(R.styleable.AboutItemView_about_show_arrow, true);
        array.recycle();

        if (icon != null) {
            iconView.setImageDrawable(icon);
        }

        titleView.setText(title);
        valueView.setText(value);
        rightArrow.setVisibility(showArrow ? VISIBLE : GONE);
    }


}
