/*
 * Lists protection history counts from BaoHuBean items in adapter_protect_history rows. Each row
 * pairs the full name with the count and a localized times label. The count is dimmed when zero,
 * and the icon rotates through three images by position.
 */
package yep.blue.cat.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixreno.lib_base.bean.BaoHuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterProtectHistory extends BaseQuickAdapter<BaoHuBean, BaseViewHolder> {

    public AdapterProtectHistory(@Nullable List<BaoHuBean> data) {
        super(R.layout.adapter_protect_history, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaoHuBean item) {
        helper.setText(R.id.id_adapter_protect_history_key, item.getAllName(mContext));
        // The count is joined to the label with a space, so a times value of "5" renders as "5"
        // followed by the times string.
        helper.setText(R.id.id_adapter_protect_history_value, item.getTimes() + " " + mContext.getString(R.string.str_times));
        // Compares the string, so only exactly "0" gets the grey color; any other text, such as
        // "00", gets the highlight color.
        if ("0".equals(item.getTimes())) {
            helper.setTextColor(R.id.id_adapter_protect_history_value, ContextCompat.getColor(mContext, R.color.color_text_666));
        } else {
            helper.setTextColor(R.id.id_adapter_protect_history_value, ContextCompat.getColor(mContext, R.color.color_navigation_on));
        }
        // Same three-row rotation as the plain protection list: position 0 gets image 1, position
        // 1 gets image 2, and position 2 gets image 3, then it repeats.
        if (helper.getLayoutPosition() % 3 == 0) {
            helper.setImageResource(R.id.id_adapter_bao_hu_img, R.mipmap.img_detail_bottom_1);
        } else if (helper.getLayoutPosition() % 3 == 1) {
            helper.setImageResource(R.id.id_adapter_bao_hu_img, R.mipmap.img_detail_bottom_2);
        } else if (helper.getLayoutPosition() % 3 == 2) {
            helper.setImageResource(R.id.id_adapter_bao_hu_img, R.mipmap.img_detail_bottom_3);
        }
    }

}
