/*
 * Binds protection items into adapter_protect rows. The numeric state sets both the name color and
 * the status icon. Items whose short name is "1" also show a switch whose checked state mirrors
 * that same state value.
 */
package yep.blue.cat.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixreno.lib_base.bean.ProtectionItemBean;
import com.ixreno.lib_base.view.widget.SwitchView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterProtect extends BaseQuickAdapter<ProtectionItemBean, BaseViewHolder> {

    public AdapterProtect(@Nullable List<ProtectionItemBean> data) {
        super(R.layout.adapter_protect, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProtectionItemBean item) {
        helper.setText(R.id.id_adapter_protect_key, item.getNameId());
        // State mapping: 1 or 3 uses the protect color with image 2, 2 uses the close color with
        // image 3, and any other value, such as 0, uses the navigation color with image 1.
        if (item.getState() == 1 || item.getState() == 3) {
            helper.setTextColor(R.id.id_adapter_protect_key, ContextCompat.getColor(mContext, R.color.color_cell_protect));
            helper.setImageResource(R.id.id_adapter_protect_img, R.mipmap.img_detail_bottom_2);
        } else if (item.getState() == 2) {
            helper.setTextColor(R.id.id_adapter_protect_key, ContextCompat.getColor(mContext, R.color.color_close_auto));
            helper.setImageResource(R.id.id_adapter_protect_img, R.mipmap.img_detail_bottom_3);
        } else {
            helper.setTextColor(R.id.id_adapter_protect_key, ContextCompat.getColor(mContext, R.color.color_navigation_on));
            helper.setImageResource(R.id.id_adapter_protect_img, R.mipmap.img_detail_bottom_1);
        }
        // Only the exact string "1" shows the switch; any other value, including null, hides it.
        if ("1".equals(item.getNameShort())) {
            helper.setGone(R.id.id_adapter_protect_switch, true);
            SwitchView switchView = helper.getView(R.id.id_adapter_protect_switch);
            // Images are set before setChecked so the checked state is drawn with this pair. The
            // switch is checked only for state 1, so state 3 shares state 1's color and icon but
            // shows the switch unchecked.
            switchView.setImg(R.mipmap.img_falut_off, R.mipmap.img_falut_on);
            switchView.setChecked(item.getState() == 1);
        } else {
            helper.setGone(R.id.id_adapter_protect_switch, false);
        }
    }

}
