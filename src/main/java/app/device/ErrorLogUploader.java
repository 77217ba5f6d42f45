/*
 * Collects error messages into an in-memory JSON batch and posts the batch to uploadUrl once
 * batchSize entries have gathered. recordLog always writes to the local log. It buffers a message
 * only while enabled is true, ownerId equals the brand code, and the optional filterText occurs in
 * the message. The buffer is discarded after each upload, whatever the server answers.
 */
package app.device;

import android.text.TextUtils;

import com.ixreno.lib_base.http.HttpBean;
import com.ixreno.lib_base.http.HttpRequests;
import com.ixreno.lib_base.http.ResponseCallback;

import org.json.JSONArray;

import app.ble.util.DateUtil;
import app.ble.util.JsonUtil;
import app.ble.util.LogUtil;
import battery.protocol.BleManager;
import config.BrandConfig;

/**
 * 错误日志上传器
 */
public class ErrorLogUploader {

    // 是否启用错误日志上传
    public static boolean enabled = false;

    // 与 BrandConfig 比对的标识，为空则不上传
    public static String ownerId = "";

    // 上传前的关键字过滤条件
    // 为空则不过滤
    public static String filterText = "";

    // 日志缓存数组
    public static JSONArray errorLogArray;

    // 批量上传阈值
    // 达到该数量后触发上传
    public static int batchSize = 5;

    // 上传地址
    public static String uploadUrl = BrandConfig.getBaseUrl() + "/api/device/exception";

    /**
     * 记录错误日志
     *
     * 流程：
     * 1. 输出到日志系统（必经）
     * 2. 校验是否启用上传
     * 3. 校验 ownerId 是否匹配
     * 4. 可选关键字过滤
     * 5. 写入缓存
     * 6. 达到 batchSize 后上传
     *
     * @param info 错误信息字符串
     */
    public static void recordLog(String info) {

        // 本地日志输出
        LogUtil.logError(info);

        // 未启用或内容为空，直接返回
        if (!enabled || TextUtils.isEmpty(info)) return;

        // ownerId 为空或不匹配，直接返回
        if (TextUtils.isEmpty(ownerId) || !ownerId.equals(BrandConfig.getBrandCode())) return;

        // 关键字过滤，不符合条件不记录
        if (!TextUtils.isEmpty(filterText) && !info.contains(filterText)) return;

        // 初始化缓存
        if (errorLogArray == null) {
            // The buffer is recreated lazily after each flush, which sets it back to null.
            errorLogArray = new JSONArray();
        }

        // 添加带时间戳的日志记录
        JsonUtil.putToArray(
                errorLogArray,
                DateUtil.nowFormatted(DateUtil.DATE_TIME_MS_PATTERN) + "：" + info
        );

        // 达到阈值后触发批量上传
        if (errorLogArray.length() >= batchSize) {

            // The threshold test uses >=, so with batchSize 5 the fifth accepted entry sends all
            // five, and a batchSize of 1 or less sends every entry alone. Name and mac stay empty
            // strings when no device is connected.
            String name = "";
            String mac = "";

            // 获取当前连接设备信息
            if (BleManager.getConnectedBean() != null) {
                name = BleManager.getConnectedBean().getName();
                mac = BleManager.getConnectedBean().getMac();
            }

            // 上传错误日志
            uploadErrorLog(name, mac, errorLogArray.toString());

            // 上传后清空缓存
            errorLogArray = null;
        }
    }


    /**
     * 上传错误日志到服务器
     *
     * @param name 设备名称
     * @param mac  设备地址
     * @param content 错误日志内容
     */
    public static void uploadErrorLog(String name, String mac, String content) {

        // Sends a single request with no retry. content is the JSON array text, with each entry
        // prefixed by a timestamp and a full-width colon.
        HttpBean httpBean = new HttpBean(uploadUrl);

        // POST 请求
        httpBean.setHttpType(HttpBean.HttpType.POST);

        // mac 地址为 BrandConfig + mac + 设备名称
        httpBean.put("macAddr", BrandConfig.getBrandCode() + "  " + mac + "  " + name);

        // 设备名称
        httpBean.put("deviceName", name);

        // 错误日志内容
        httpBean.put("content", content);

        HttpRequests.sendRequest(httpBean, new ResponseCallback() {

            @Override
            public void onSuccess(String msg) {

                LogUtil.logError("===>UpErrData==>onSuccess==> " + msg);
            }

            @Override
            public void onError(String msg) {

                LogUtil.logError("===>UpErrData==>error==> " + msg);
            }
        });
    }
}
