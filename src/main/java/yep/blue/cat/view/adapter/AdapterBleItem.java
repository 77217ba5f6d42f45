/*
 * Renders each scanned or connected BleBean as a card in adapter_ble_item, showing its name,
 * estimated distance, MAC, signal icon and connection state. The card style and the auto-connect
 * button label depend on two checks: item.isConnect() and AutoConnectManager's per-MAC
 * auto-connect setting. Taps on the auto-connect button are passed to the adapter's child-click
 * listener, and the hosting screen handles them.
 */
package yep.blue.cat.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.view.widget.SwitchView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.ble.util.AutoConnectManager;
import app.ble.util.RssiDistance;

import yep.blue.cat.R;

public class AdapterBleItem extends BaseQuickAdapter<BleBean, BaseViewHolder> {

    /**
     * Five signal icons, indexed by BleBean.getRssiImgIndex(); an index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException in convert.
     */
    public int[] rssiImageIds = {R.mipmap.img_rssi_0, R.mipmap.img_rssi_1, R.mipmap.img_rssi_2, R.mipmap.img_rssi_3, R.mipmap.img_rssi_4};

    public AdapterBleItem(@Nullable List<BleBean> data) {
        super(R.layout.adapter_ble_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BleBean item) {
        helper.setText(R.id.id_adapter_ble_name, item.getName());
        // The distance text is the localized label, a full-width colon, RssiDistance's estimate
        // for this bean and an "m" suffix.
        helper.setText(R.id.id_adapter_ble_distance, mContext.getString(R.string.str_distance) + "：" + RssiDistance.estimateDistance(item) + "m");
        helper.setText(R.id.id_adapter_ble_mac, "MAC:" + item.getMac());
        helper.setImageResource(R.id.id_adapter_ble_rssi, rssiImageIds[item.getRssiImgIndex()]);
        SwitchView switchView = helper.getView(R.id.id_adapter_ble_switch);
        switchView.setChecked(item.isConnect());
        CardView cardView = helper.getView(R.id.id_adapter_ble_card_group);
        // Both branches set the card color, the group background and the state text, because
        // recycled holders would otherwise keep the previous row's styling; a background resource
        // of 0 removes the group background.
        if (item.isConnect()) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_item_bg));
            helper.setBackgroundRes(R.id.id_adapter_ble_group, R.drawable.draw_connect_on);
            helper.setText(R.id.id_adapter_ble_state, R.string.str_connected);
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_text_fff));
            helper.setBackgroundRes(R.id.id_adapter_ble_group, 0);
            helper.setText(R.id.id_adapter_ble_state, R.string.str_disconnected);
        }
        // The button offers the opposite of the current setting: a MAC already set to auto-connect
        // gets the close label and style, and any other MAC gets the enable label and style.
        if (AutoConnectManager.isAutoConnect(item.getMac())) {
            helper.setText(R.id.id_ble_item_auto_connect, R.string.str_close_auto);
            helper.setTextColor(R.id.id_ble_item_auto_connect, ContextCompat
                    .getColor(mContext, R.color.color_close_auto));
            helper.setBackgroundRes(R.id.id_ble_item_auto_connect, R.drawable.draw_close_auto);
        } else {
            helper.setText(R.id.id_ble_item_auto_connect, R.string.str_auto_connect);
            helper.setTextColor(R.id.id_ble_item_auto_connect, ContextCompat
                    .getColor(mContext, R.color.color_text_fff));
            helper.setBackgroundRes(R.id.id_ble_item_auto_connect, R.drawable.draw_open_auto);
        }
        // Registers the button for child clicks so the adapter's OnItemChildClickListener receives
        // taps on it.
        helper.addOnClickListener(R.id.id_ble_item_auto_connect);
    }
}
