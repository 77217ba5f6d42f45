package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resources.StringRes;

import app.ble.util.StringFormatUtils;
import app.ble.util.DateUtil;

/**
 * Holds one entry per index of name and shortName. get builds the entries from a flag string and
 * always fills all 11 of them.
 */
public class ProtectListBean implements Serializable {
    private List<BaoCuoBean> list;

    public List<BaoCuoBean> getList() {
        return list;
    }

    public void setList(List<BaoCuoBean> list) {
        this.list = list;
    }

    /**
     * Index i must line up with shortName[i] and with the i-th character from the right of the
     * string given to get. Both arrays need the same length.
     */
    public static final int name [] = new int[]{
            StringRes.str_baohu_0,
            StringRes.str_baohu_1,
            StringRes.str_baohu_2,
            StringRes.str_baohu_3,
            StringRes.str_baohu_4,
            StringRes.str_baohu_5,
            StringRes.str_baohu_6,
            StringRes.str_baohu_7,
            StringRes.str_baohu_8,
            StringRes.str_baohu_9,
            StringRes.str_baohu_10,
    };
    public static final int shortName [] = new int[]{
            StringRes.str_baohu_0_short,
            StringRes.str_baohu_1_short,
            StringRes.str_baohu_2_short,
            StringRes.str_baohu_3_short,
            StringRes.str_baohu_4_short,
            StringRes.str_baohu_5_short,
            StringRes.str_baohu_6_short,
            StringRes.str_baohu_7_short,
            StringRes.str_baohu_8_short,
            StringRes.str_baohu_9_short,
            StringRes.str_baohu_10_short,
    };

    /**
     * Reads the string from the right. Example: flags "101" padded to 12 and reversed gives '1' at
     * index 0, '0' at index 1 and '1' at index 2, with padding from index 3 up. So entries 0 and 2
     * get true. Any character but "1" counts as false, and index 11 is never read.
     */
    public static ProtectListBean get(String bleName, String mac, String flags){
        flags = StringFormatUtils.padLeft(flags,12);
        String [] str = new StringBuffer(flags).reverse().toString().split("");
        List<BaoCuoBean> list = new ArrayList<>();

        // The loop relies on str holding at least 11 characters.
        for (int i = 0; i<ProtectListBean.name.length;i++){
            if (str[i].equals("1")){
                BaoCuoBean b = new BaoCuoBean();
                list.add(b.add(mac,bleName,ProtectListBean.name[i],shortName[i], true, DateUtil.nowDateTime()));
            }else {
                list.add(new BaoCuoBean().add(mac,bleName,ProtectListBean.name[i],shortName[i], false, DateUtil.nowDateTime()));
            }
        }
        ProtectListBean bean = new ProtectListBean();
        bean.setList(list);
        return bean;
    }
}
