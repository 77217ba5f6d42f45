/*
 * Fills adapter_bao_hu rows from BaoHuBean items, pairing each full name (resolved through the
 * adapter's context) with its times text. The icon is chosen from the row's position alone, not
 * from the item's data.
 */
package yep.blue.cat.view.adapter;

import androidx.annotation.NonNull;

import com.ixreno.lib_base.bean.BaoHuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import yep.blue.cat.R;

public class AdapterBaoHu extends BaseQuickAdapter<BaoHuBean, BaseViewHolder> {

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaoHuBean item) {
        helper.setText(R.id.id_adapter_bao_hu_title, item.getAllName(mContext));
        helper.setText(R.id.id_adapter_bao_hu_value, item.getTimes());
        // Icons rotate every three rows by layout position: 0 and 3 get image 1, 4 gets image 2 (4
        // % 3 = 1), and 5 gets image 3.
        if (helper.getLayoutPosition() % 3 == 0) {
            helper.setImageResource(R.id.id_adapter_bao_hu_img, R.mipmap.img_detail_bottom_1);
        } else if (helper.getLayoutPosition() % 3 == 1) {
            helper.setImageResource(R.id.id_adapter_bao_hu_img, R.mipmap.img_detail_bottom_2);
        } else if (helper.getLayoutPosition() % 3 == 2) {
            helper.setImageResource(R.id.id_adapter_bao_hu_img, R.mipmap.img_detail_bottom_3);
        }
    }

    /**
     * Protected, so only this package or a subclass can create it, and it is built with no data
     * list.
     */
    protected AdapterBaoHu() {
        super(R.layout.adapter_bao_hu);
    }

}
