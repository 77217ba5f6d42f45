/*
 * Fetches pending device-setting changes from the update server and sends changed settings back.
 * fetchUpdateList GETs the change list for companyId. parseUpdateGroups and parseParamSettings
 * then match each group's fields against five MYSetBean templates and turn them into
 * KeyValueBeans, and the callback receives UpdateGroups. uploadSetting and uploadKeyValue post one
 * changed value to api/device/update_app, nested under its model name. They use the same five
 * model names, in the same 0 to 4 order, as parseParamSettings.
 */
package app.device;

import android.content.Context;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.bean.my.MYSetBean;
import com.ixreno.lib_base.bean.my.MYSetItemBean;
import com.ixreno.lib_base.http.HttpBean;
import com.ixreno.lib_base.http.HttpRequests;
import com.ixreno.lib_base.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ble.util.JsonUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumericTextUtil;
import app.ble.util.StringFormatUtils;
import config.BrandConfig;

/**
 * 获取设备修改配置
 */

public class DeviceUpdateApi {

    //公司id
    public static String companyId = "2";
    //服务器地址
    public static String baseUrl = BrandConfig.getUpdateUrl();

    /**
     * 获取设备修改配置回调
     */
    public interface UpdateCallback {
        //成功
        void onSuccess(List<UpdateGroup> updateGroups);

        //错误
        void onError();
    }

    /**
     * 获取修改配置数据
     */
    public static void fetchUpdateList(UpdateCallback callback) {
        HttpBean httpBean = new HttpBean(baseUrl, "api/device/update/list");
        httpBean.setHttpType(HttpBean.HttpType.GET);
        httpBean.put("company_id", companyId);
        LogUtil.logError("====> 获取需要修改的参数 ==> " + httpBean.getUrl(""));
        LogUtil.logError("====> 获取需要修改的参数 ==> " + httpBean.getDate());
        HttpRequests.sendRequest(httpBean, new ResponseCallback() {
            @Override
            public void onError(String msg) {
                LogUtil.logError("====> 获取需要修改的参数 ==> ERROR ==> " + msg);
                // The callback may be null, so every outcome checks it before calling.
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(String msg) {
                LogUtil.logError("====> 获取需要修改的参数 ==> SUCCESS ==> " + msg);
                JSONObject jsonObject = JsonUtil.parseObject(msg);
                // Only a status of 200 counts as success; any other status value leads to onError.
                if (200 == JsonUtil.getIntSafe(jsonObject, "status")) {
                    JSONObject data = JsonUtil.getObject(jsonObject, "data");
                    JSONArray array = JsonUtil.getArray(data, "list");
                    // A missing or empty list reports success with null rather than an empty list,
                    // so callers must handle null.
                    if (array != null && array.length() > 0) {
                        List<UpdateGroup> list = toUpdateGroups(array);
                        LogUtil.logError("====> 获取需要修改的参数 ==> 包装 ==> " + list.toString());
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                } else if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * 重新显示数据
     */
    public static List<UpdateGroup> toUpdateGroups(JSONArray array) {
        // Delegates unchanged to parseUpdateGroups.
        return parseUpdateGroups(array);
    }

    /**
     * 解析显示数据
     */
    public static List<UpdateGroup> parseUpdateGroups(JSONArray array) {
        List<UpdateGroup> updateBeanList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each array element becomes one group named by update_name. An empty fields array
            // yields a group with no items.
            JSONObject jsonObject = JsonUtil.getObjectAt(array, i);
            String moduleName = JsonUtil.getString(jsonObject, "update_name");
            JSONArray fields = JsonUtil.getArray(jsonObject, "fields");
            List<KeyValueBean> list = parseParamSettings(fields);
            UpdateGroup updateBean = new UpdateGroup(moduleName, list);
            updateBeanList.add(updateBean);
        }
        return updateBeanList;
    }

    /**
     * 解析修改数据
     */
    public static List<KeyValueBean> parseParamSettings(JSONArray fields) {
        List<KeyValueBean> listMoudle = new ArrayList<>();

        // One padded string builds all five templates, indexed 0 to 4 in the same order as
        // uploadSetting's type. The templates are created fresh on each call, so change values set
        // below never carry over between calls.
        String setstr = StringFormatUtils.padLeft("0", 200);
        MYSetBean voltageSet = MYSetBean.get(setstr, 0);
        MYSetBean tempSet = MYSetBean.get(setstr, 1);
        MYSetBean currentSet = MYSetBean.get(setstr, 2);
        MYSetBean balanceSet = MYSetBean.get(setstr, 3);
        MYSetBean initSet = MYSetBean.get(setstr, 4);

        //数据
        for (int i = 0; i < fields.length(); i++) {
            JSONObject jsondata = JsonUtil.getObjectAt(fields, i);
            MYSetBean beanItem = null;
            // model_name picks the template, and a field with any other model name is skipped.
            if ("deivceVoltageParam".equals(JsonUtil.getString(jsondata, "model_name"))) {
                beanItem = voltageSet;
            } else if ("tempParam".equals(JsonUtil.getString(jsondata, "model_name"))) {
                beanItem = tempSet;
            } else if ("electricityParam".equals(JsonUtil.getString(jsondata, "model_name"))) {
                beanItem = currentSet;
            } else if ("equalizerSet".equals(JsonUtil.getString(jsondata, "model_name"))) {
                beanItem = balanceSet;
            } else if ("initData".equals(JsonUtil.getString(jsondata, "model_name"))) {
                beanItem = initSet;
            }
            if (beanItem != null) {
                List<MYSetItemBean> list = beanItem.getList();
                // Every template item whose key equals field_name produces an entry. The change
                // value is set on that shared template item before getChangeWrite reads it.
                for (MYSetItemBean setItemBean : list) {
                    if (setItemBean.getKey().equals(JsonUtil.getString(jsondata, "field_name"))) {
                        // The write message is built from only the number extracted from
                        // new_value. value1, set below, keeps the raw new_value text followed by
                        // the item's unit.
                        setItemBean.setChangeValue(NumericTextUtil.extractNumber(JsonUtil.getString(jsondata, "new_value")));
                        String msg = setItemBean.getChangeWrite();
                        KeyValueBean beanmoudle = KeyValueBean.get(setItemBean.getKey(), msg);
                        // index carries the server's id for the change. value2 keeps the model
                        // name so that uploadKeyValue can nest the value under it again.
                        beanmoudle.setIndex(JsonUtil.getIntSafe(jsondata, "id"));
                        beanmoudle.setValue1(JsonUtil.getString(jsondata, "new_value") + setItemBean.getUnit());
                        beanmoudle.setValue2(JsonUtil.getString(jsondata, "model_name"));
                        listMoudle.add(beanmoudle);
                    }
                }

            }
        }
        return listMoudle;
    }


    public static void uploadSetting(Context context, BatteryDetailBean bean, int type, MYSetItemBean item) {
        if (bean == null) return;
        HttpBean httpBean = new HttpBean(baseUrl, "api/device/update_app");
        httpBean.put("macAddr", bean.getMac()); // 电池 mac 地址
        httpBean.put("bluetoothName", bean.getName());
        httpBean.put("company_id", companyId);

        JSONObject data = new JSONObject();
        JSONObject item2 = new JSONObject();
        // The value is sent as text: the change value followed by the item's unit.
        JsonUtil.putToObject(item2, item.getKey(), item.getChangeValue() + item.getUnit());
        // type 0 to 4 selects the model name. Any other type still posts, with an empty data
        // object.
        if (type == 0) {
            JsonUtil.putToObject(data, "deivceVoltageParam", item2);

        } else if (type == 1) {
            JsonUtil.putToObject(data, "tempParam", item2);
        } else if (type == 2) {
            JsonUtil.putToObject(data, "electricityParam", item2);
        } else if (type == 3) {
            JsonUtil.putToObject(data, "equalizerSet", item2);
        } else if (type == 4) {
            JsonUtil.putToObject(data, "initData", item2);
        }

        httpBean.put("data", data);
        LogUtil.logError("====>修改数据==> " + httpBean.getUrl(""));
        LogUtil.logError("====>修改数据==> " + httpBean.getDate());
        // Both outcomes are only logged, and nothing is retried.
        HttpRequests.sendRequest(httpBean, new ResponseCallback() {
            @Override
            public void onError(String msg) {
                LogUtil.logError("===>修改数据==>error==> " + msg);
            }

            @Override
            public void onSuccess(String msg) {
                LogUtil.logError("===>修改数据==>onSuccess==> " + msg);
            }
        });


    }

    public static void uploadKeyValue(Context context, BatteryDetailBean bean, KeyValueBean keyValueBean) {
        if (bean == null) return;
        HttpBean httpBean = new HttpBean(baseUrl, "api/device/update_app");
        httpBean.put("macAddr", bean.getMac()); // 电池 mac 地址
        httpBean.put("bluetoothName", bean.getName());
        httpBean.put("company_id", companyId);

        JSONObject data = new JSONObject();
        JSONObject item2 = new JSONObject();
        // For a KeyValueBean built by parseParamSettings, this posts {model_name: {field_name:
        // new_value plus unit}}.
        JsonUtil.putToObject(item2, keyValueBean.getKey(), keyValueBean.getValue1());
        JsonUtil.putToObject(data, keyValueBean.getValue2(), item2);
        httpBean.put("data", data);
        LogUtil.logError("====>修改数据==> " + httpBean.getUrl(""));
        LogUtil.logError("====>修改数据==> " + httpBean.getDate());
        HttpRequests.sendRequest(httpBean, new ResponseCallback() {
            @Override
            public void onError(String msg) {
                LogUtil.logError("===>修改数据==>error==> " + msg);
            }

            @Override
            public void onSuccess(String msg) {
                LogUtil.logError("===>修改数据==>onSuccess==> " + msg);
            }
        });


    }

}
