/*
 * A header cell that inflates view_cell_item into this RelativeLayout and shows an icon, a title
 * and a value; the icon and title come from XML attributes, and the value is set only through
 * setValue.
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


public class CellTopView extends RelativeLayout {
    public Context context;
    public ImageView iconView;
    public TextView titleView;
    public TextView valueView;


    public CellTopView(Context context) {
        this(context, null);
    }

    /**
     * Called from the two-argument constructor before attributes are read, so the child references
     * exist when the icon and title are applied.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_cell_item, this);
        iconView = findViewById(R.id.id_cell_top_img);
        titleView = findViewById(R.id.id_cell_top_title);
        valueView = findViewById(R.id.id_cell_top_value);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }


    public CellTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CellTopView);
        Drawable icon = array.getDrawable(R.styleable.CellTopView_cell_top_icon);
        String title = array.getString(R.styleable.CellTopView_cell_top_title);
        array.recycle();
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        // A missing or empty cell_top_title leaves an empty title instead of passing null.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
    }
}
