/*
 * Shows one bottom tab from a TabBottomInfo, either as an icon with a title (IMG) or as a centre
 * image with an optional title (CENTER_IMG). setTabBottomInfo stores the info and lays the tab out
 * in its unselected state. onSelectionChanged is called by the parent on every selection and
 * redraws only when this tab is losing or gaining the selection. updateView reads info, so
 * setTabBottomInfo must come before any selection change.
 */
package com.ixreno.lib_base.view.widget.tab.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import yep.blue.cat.R;

public class TabBottomView extends LinearLayout {
    public ImageView centerImage;
    public ImageView image;
    public TextView titleText;
    public TabBottomInfo info;
    public Context context;

    public TabBottomView(Context context) {
        this(context, null);
    }

    public TabBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * When init is true, visibility and title are set once; when false, only the image and text
     * colour change. Types other than these two leave the view untouched.
     */
    public final void updateView(@NonNull boolean init, boolean isSelected) {
        if (info.type == TabBottomInfo.Type.IMG) {
            if (init) {
                image.setVisibility(VISIBLE);
                titleText.setVisibility(VISIBLE);
                centerImage.setVisibility(GONE);
                titleText.setText(info.text);
            }
            if (isSelected) {
                image.setImageResource(info.selectedImageRes);
                titleText.setTextColor(ContextCompat.getColor(context, info.selectedTextColor));
            } else {
                image.setImageResource(info.normalImageRes);
                titleText.setTextColor(ContextCompat.getColor(context, info.normalTextColor));
            }
        } else if (info.type == TabBottomInfo.Type.CENTER_IMG) {
            if (init) {
                image.setVisibility(GONE);
                // A centre tab with empty text hides its title entirely.
                if (TextUtils.isEmpty(info.text)) {
                    titleText.setVisibility(GONE);
                } else {
                    titleText.setVisibility(VISIBLE);
                    titleText.setText(info.text);
                }
                centerImage.setVisibility(VISIBLE);
            }
            if (isSelected) {
                centerImage.setImageResource(info.selectedImageRes);
                // For centre tabs a colour ID of 0 means the current text colour is kept, instead
                // of resolving a resource.
                if (info.selectedTextColor != 0) {
                    titleText.setTextColor(ContextCompat.getColor(context, info.selectedTextColor));
                }
            } else {
                // With no normal image, the selected image is used for both states.
                centerImage.setImageResource(info.normalImageRes != 0 ? info.normalImageRes : info.selectedImageRes);
                if (info.normalTextColor != 0) {
                    titleText.setTextColor(ContextCompat.getColor(context, info.normalTextColor));
                }
            }
        }
    }

    public final void initView() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.tab_bottom_view, this);
        centerImage = findViewById(R.id.id_tob_bottom_center_img);
        image = findViewById(R.id.id_tob_bottom_img);
        titleText = findViewById(R.id.id_tob_bottom_text);
    }

    public void onSelectionChanged(int position, @NonNull TabBottomInfo oldInfo, @NonNull TabBottomInfo newInfo) {
        // On the first selection oldInfo is null and matches no tab. When old and new are the same
        // tab, nothing is redrawn.
        if (oldInfo == this.info || newInfo == this.info) {
            if (oldInfo != newInfo) {
                if (oldInfo == this.info) {
                    updateView(false, false);
                } else if (newInfo == this.info) {
                    updateView(false, true);
                }
            }
        }
    }

    public void setTabBottomInfo(TabBottomInfo info) {
        // Uses updateView's init path so visibility and text are set before any selection update.
        this.info = info;
        updateView(true, false);
    }

}
