package app.ble.util;

import com.ixreno.lib_base.bean.ChangeNameBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChangeNameStore {
    public static List<ChangeNameBean> nameList = new ArrayList<>();

    /**
     * Returns the name of the first entry whose mac equals mac, and otherwise returns
     * defaultName. mac must not be null.
     */
    public static String findName(String mac, String defaultName) {
        List<ChangeNameBean>list = nameList;
        // An empty list falls straight through to the default.
        if (list != null && list.size() > 0) {
            Iterator it = nameList.iterator();
            while (it.hasNext()) {
                ChangeNameBean changeNameBean = (ChangeNameBean) it.next();//获得改名列表中的名字
                if (mac.equals(changeNameBean.getMac())) {
                    return changeNameBean.getName();//获得改名后的名字
                }
            }
        }
        return defaultName;//获得默认的名字
    }

}
