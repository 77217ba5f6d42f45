/*
 * Builds a title bar by inflating view_title into itself, then sets up a back image, title, left
 * and right texts, a right image and a bottom line from XML attributes; the setters change them
 * afterwards. Tapping the back image or the left text finishes the host Activity unless canFinish
 * is false, so the context must be an Activity. The code-only constructor reads no attributes,
 * leaving the back image and bottom line hidden and both colors 0.
 */
package com.ixreno.lib_base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import yep.blue.cat.R;

public class TitleView extends RelativeLayout implements OnClickListener {
    /**
     * Kept from initViews and cast to Activity when the back image or left text is tapped.
     */
    public Context context;
    public ImageView backImg;
    public TextView titleText;
    public TextView leftText;
    public TextView rightText;
    public ImageView rightImg;
    public View bottomLine;
    public Drawable backDrawable;
    public String title, leftLabel, rightLabel;
    public int titleColor, backgroundColor;
    public Drawable backgroundDrawable;
    /**
     * The two show flags default to true only when read from XML.
     */
    public boolean showBackImg, showBottomLine, canFinish = true;

    public ImageView getImgBack() {
        return backImg;
    }

    public ImageView getImgRight() {
        return rightImg;
    }

    public TextView getTeTitle() {
        return titleText;
    }

    public TextView getLeftTitle() {
        return leftText;
    }

    public TextView getRightTitle() {
        return rightText;
    }

    /**
     * With false, taps on the back image and left text do nothing, unless setTitleLeft has given
     * the left text its own listener.
     */
    public void setCanFinish(boolean canFinish) {
        this.canFinish = canFinish;
    }

    /**
     * Sets the text only; visibility and click listener are left as they are.
     */
    public void setTitleRight(String right) {
        rightText.setText(right);
    }

    public String getTitleStr() {
        return titleText.getText().toString();
    }

    public String getTitleRight() {
        return rightText.getText().toString();
    }

    public TitleView(Context context) {
        super(context);
        initViews(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        backDrawable = typedArray.getDrawable(R.styleable.TitleView_title_back_img);
        title = typedArray.getString(R.styleable.TitleView_title_text);
        // Title color and background color share the same fallback color resource.
        titleColor = typedArray.getColor(R.styleable.TitleView_title_text_color, ContextCompat.getColor(context, R.color.color_text_fff));
        leftLabel = typedArray.getString(R.styleable.TitleView_title_text_left);
        rightLabel = typedArray.getString(R.styleable.TitleView_title_text_right);
        backgroundColor = typedArray.getColor(R.styleable.TitleView_title_background, ContextCompat.getColor(context, R.color.color_text_fff));
        backgroundDrawable = typedArray.getDrawable(R.styleable.TitleView_title_background_drawable);
        showBackImg = typedArray.getBoolean(R.styleable.TitleView_title_show_back_img, true);
        showBottomLine = typedArray.getBoolean(R.styleable.TitleView_title_show_bottom_line, true);
        typedArray.recycle();
        // Must run after the attributes are read, because it applies them.
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated views to the bar, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        // A background drawable takes precedence over the background color.
        if (backgroundDrawable != null) {
            this.setBackground(backgroundDrawable);
        } else {
            this.setBackgroundColor(backgroundColor);
        }
        backImg = findViewById(R.id.id_view_title_back_img);
        titleText = findViewById(R.id.id_view_title_text);
        leftText = findViewById(R.id.id_view_title_left_text);
        rightText = findViewById(R.id.id_view_title_right_text);
        rightImg = findViewById(R.id.id_view_title_right_img);
        bottomLine = findViewById(R.id.id_view_title_bottom_line);

        if (showBackImg) {
            backImg.setVisibility(View.VISIBLE);
        } else {
            backImg.setVisibility(View.GONE);
        }
        if (backDrawable != null) {
            backImg.setImageDrawable(backDrawable);
        }
        if (showBottomLine) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
        titleText.setTextColor(titleColor);
        // A missing title attribute yields null, which is shown as empty text.
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);

        leftText.setText(TextUtils.isEmpty(leftLabel) ? "" : leftLabel);
        rightText.setText(TextUtils.isEmpty(rightLabel) ? "" : rightLabel);

        // Both views share this bar's onClick, which tells them apart by id.
        backImg.setOnClickListener(this);
        leftText.setOnClickListener(this);
        // The left text is shown only when a left label was given.
        if (TextUtils.isEmpty(leftLabel)) {
            leftText.setVisibility(GONE);
        } else {
            leftText.setVisibility(VISIBLE);
        }
    }

    /**
     * Null or empty input is ignored, so the title cannot be cleared this way.
     */
    public void setTitle(String titleString) {
        if (!TextUtils.isEmpty(titleString)) {
            titleText.setText(titleString);
        }
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleColorRes(int colorRes) {
        titleText.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void setShowBottomLine(boolean show) {
        this.showBottomLine = show;
        if (show) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setShowBottomLine, this does not update the showBackImg field.
     */
    public void setShowBackImg(boolean show) {
        if (show) {
            backImg.setVisibility(View.VISIBLE);
        } else {
            backImg.setVisibility(View.GONE);
        }
    }

    public void setTitleBackImgRes(int res) {
        backImg.setImageResource(res);
    }

    /**
     * Replaces this bar's own listener, so tapping the left text no longer finishes the Activity.
     * Empty text changes nothing.
     */
    public void setTitleLeft(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(text);
            leftText.setOnClickListener(listener);
        }
    }

    public void setTitleLeft(String text, int textColor, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(text);
            leftText.setTextColor(textColor);
            leftText.setOnClickListener(listener);
        }
    }

    /**
     * Unlike the overload that takes a color, this one does not make the right text visible.
     */
    public void setTitleRight(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            rightText.setText(text);
            rightText.setOnClickListener(listener);
        }
    }

    public void setTitleRight(String text, int textColor, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setTextColor(textColor);
            rightText.setText(text);
            rightText.setOnClickListener(listener);
        }
    }

    /**
     * Shows the right image unconditionally and replaces its listener.
     */
    public void setTitleRightImg(int res, OnClickListener listener) {
        rightImg.setVisibility(VISIBLE);
        rightImg.setImageResource(res);
        rightImg.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both views lead to the same check: finish only while canFinish is true.
        if (id == R.id.id_view_title_back_img) {
            if (canFinish) {
                ((Activity) context).finish();
            }
        } else if (id == R.id.id_view_title_left_text) {
            if (canFinish) {
                ((Activity) context).finish();
            }
        }
    }
}
