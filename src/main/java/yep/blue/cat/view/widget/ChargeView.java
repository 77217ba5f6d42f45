/*
 * A labelled on/off indicator that inflates view_detail_charge and takes its title from the
 * charge_title attribute; setState switches both a coloured point and an ON or OFF label between
 * two colours.
 */
package yep.blue.cat.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixreno.lib_base.view.widget.CirclePointView;

import yep.blue.cat.R;


public class ChargeView extends RelativeLayout {
    public Context context;
    public TextView titleView;
    public CirclePointView pointView;
    public TextView valueView;

    /**
     * Delegates with null attributes, so the title starts empty.
     */
    public ChargeView(Context context) {
        this(context, null);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_detail_charge, this);
        titleView = findViewById(R.id.id_detail_charge_title);
        pointView = findViewById(R.id.id_detail_charge_point);
        valueView = findViewById(R.id.id_detail_charge_value);
    }

    /**
     * The point and the text share one colour per state, color_cell_line for true and
     * coll_cell_text for false, so the dot and the label match. The colours are resolved through
     * the context stored by initView.
     */
    public void setState(boolean isON) {
        if (isON) {
            pointView.setPointColor(ContextCompat.getColor(context, R.color.color_cell_line));
            valueView.setText("ON");
            valueView.setTextColor(ContextCompat.getColor(context, R.color.color_cell_line));
        } else {
            pointView.setPointColor(ContextCompat.getColor(context, R.color.coll_cell_text));
            valueView.setText("OFF");
            valueView.setTextColor(ContextCompat.getColor(context, R.color.coll_cell_text));
        }
    }


    public ChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Only index 0, the title, is read from R.styleable.ChargeView.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChargeView);
        String title = array.getString(R.styleable.ChargeView_charge_title);
        array.recycle();
        // An absent title becomes an empty string instead of null.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
    }
}
