/*
 * Routes incoming car data strings to EventBus by matching them against car keywords. The keywords
 * are saved in preferences as one "=="-joined string, and a keyword's position in the array picks
 * its event code from pressureCodes.
 */
package app.car;

import android.text.TextUtils;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.car.CarPressureItemBean;

import app.ble.util.EventBusUtil;
import app.ble.util.LogUtil;
import app.ble.util.PrefsUtil;

/**
 * 车辆数据分发工具类
 */
public class CarDataDispatcher {
    public static final String carNumKey = CarDataDispatcher.class.getName()+"_car_num";//车辆数量键
    public static final String carKey = CarDataDispatcher.class.getName()+"_car";//车辆关键字键
    public static final String carDataKey = CarDataDispatcher.class.getName()+"_car_data";//车辆数据键
    public static String [] carKeys;    //车辆关键字数组
    public static int [] pressureCodes = new int[]{529, 530, 531 ,532};  //按关键字下标对应的事件码
    public static int pressureAllCode = 533; //事件码
    /**
     * 加载车辆关键字数组
     * @return 车辆关键字数组
     */
    public static String [] loadCarKeys(){
        //读取保存的车辆关键字
        String carStr = PrefsUtil.getString(carKey,"");
        //判断不为空
        if(!TextUtils.isEmpty(carStr)){
            // For example, "abc==def" gives {"abc","def"}. If the stored string is empty, carKeys
            // keeps its previous value, which may be null.
            carKeys = carStr.split("==");
        }
        return carKeys;
    }

    /**
     * 分发车辆数据
     * @param data 数据
     * @param path 随数据一并分发的值
     */
    public static void dispatchCarData(String data, String path){
        //判断车辆数组为空则加载
        if(carKeys==null){
            // Keywords are loaded only on the first dispatch. Later preference changes are picked
            // up only by calling loadCarKeys directly.
            carKeys = loadCarKeys();
        }
        if(carKeys!=null){
            //遍历判断车辆并分发
            for(int i=0;i<carKeys.length;i++){
                // Only data is lowercased, so a keyword containing capitals never matches. Each
                // matching keyword posts its own event: keys {"abc","def"} with data "ABCDEF" post
                // codes 529 and 530.
                if(!TextUtils.isEmpty(carKeys[i]) && data.toLowerCase().contains(carKeys[i])){
                    LogUtil.logError("car-->"+data);
                    EventBusUtil.postEvent(new EventMessage<>(pressureCodes[i],new CarPressureItemBean(data,path)));
                }
            }
        }
    }

}
