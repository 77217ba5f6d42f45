/*
 * A metric tile with icon, title, value and unit that inflates view_detail_center_item, applies
 * the icon, title and unit from XML attributes, and leaves the value to setValue.
 */
package yep.blue.cat.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import yep.blue.cat.R;


public class DetailCenterItemView extends RelativeLayout {
    public Context context;
    public ImageView iconView;
    public TextView titleView;
    public TextView valueView;
    public TextView unitView;

    /**
     * Delegates with null attributes, so title and unit start empty and the layout's icon is kept.
     */
    public DetailCenterItemView(Context context) {
        this(context, null);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_detail_center_item, this);
        iconView = findViewById(R.id.id_detail_center_img);
        titleView = findViewById(R.id.id_detail_center_title);
        valueView = findViewById(R.id.id_detail_center_value);
        unitView = findViewById(R.id.id_detail_center_unit);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Only the number changes; the unit text set from detail_unit stays as it is.
     */
    public void setValue(String value) {
        valueView.setText(value);
    }


    /**
     * initView must come first so the children exist. The icon is replaced only if detail_icon is
     * set, keeping the layout default otherwise, and a missing title or unit is shown as an empty
     * string.
     */
    public DetailCenterItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DetailCenterItemView);
        Drawable icon = array.getDrawable(R.styleable.DetailCenterItemView_detail_icon);
        String title = array.getString(R.styleable.DetailCenterItemView_detail_title);
        String unit = array.getString(R.styleable.DetailCenterItemView_detail_unit);
        array.recycle();

        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);

        unitView.setText(TextUtils.isEmpty(unit) ? "" : unit);
    }
}
