/*
 * Parses a battery frame into a list of BaoHuBean counters. Each 2-byte word of the payload is
 * paired by position with entries of two parallel resource-ID arrays.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.StringRes;

import app.ble.util.HexUtil;

public class BatteryBaoHuBean implements Serializable {

    /**
     * Parallel to NAME_RES_IDS: index k of both arrays names payload word k, so the two arrays
     * must keep the same order and length (11).
     */
    public static int[] NAME_SHORT_RES_IDS = {StringRes.str_baohu_10_short, StringRes.str_baohu_8_short, StringRes.str_baohu_9_short,
            StringRes.str_baohu_0_short, StringRes.str_baohu_1_short, StringRes.str_baohu_4_short,
            StringRes.str_baohu_5_short, StringRes.str_baohu_6_short, StringRes.str_baohu_7_short,
            StringRes.str_baohu_2_short, StringRes.str_baohu_3_short};

    public static int[] getNameShorts() {
        return NAME_SHORT_RES_IDS;
    }

    public static int[] NAME_RES_IDS = {StringRes.str_baohu_10, StringRes.str_baohu_8, StringRes.str_baohu_9,
            StringRes.str_baohu_0, StringRes.str_baohu_1, StringRes.str_baohu_4,
            StringRes.str_baohu_5, StringRes.str_baohu_6, StringRes.str_baohu_7,
            StringRes.str_baohu_2, StringRes.str_baohu_3};

    private List<BaoHuBean> list;


    /**
     * Strips 4 header and 3 trailer bytes, like AdvancedBean.getContent, then reads 11 unsigned
     * big-endian words, so the payload must hold at least 22 bytes. A shorter payload throws,
     * because nothing here catches the exception. For example, bytes 0x01 0x02 become 258, stored
     * as "258".
     */
    public static BatteryBaoHuBean getBLEBH(String content) {
        BatteryBaoHuBean bean = new BatteryBaoHuBean();
        byte[] frameBytes = HexUtil.hexToBytes(content);
        byte[] payload = Arrays.copyOfRange(frameBytes, 4, frameBytes.length - 3);
        List<BaoHuBean> list = new ArrayList<>();
        for (int i = 0; i < NAME_RES_IDS.length * 2; i += 2) {
            int a = payload[i];
            int b = payload[i + 1];
            // Each byte is masked before shifting, so a high bit never sign-extends and every
            // value stays in 0 to 65535.
            a = (a & 0xff);
            a = a << 8;
            b = (b & 0xff);
            int value = a + b;
            int index = i / 2;
            list.add(new BaoHuBean(NAME_SHORT_RES_IDS[index], NAME_RES_IDS[index], value + ""));
        }
        bean.setList(list);
        return bean;
    }

    public List<BaoHuBean> getList() {
        return list;
    }

    public void setList(List<BaoHuBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BLEBaoHuBean{" +
                "list=" + list +
                '}';
    }
}
