/*
 * Holds one named group of setting changes, as built by DeviceUpdateApi.parseUpdateGroups: the
 * group name from update_name and its KeyValueBean items.
 */
package app.device;

import com.ixreno.lib_base.bean.KeyValueBean;

import java.util.List;

public class UpdateGroup {
    public String name;   //模型的名称
    public List<KeyValueBean> items;  //数据详情

    public UpdateGroup(String name, List<KeyValueBean> items) {
        this.name = name;
        this.items = items;
    }

    public List<KeyValueBean> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The output is labelled MyUpDateBean and requires items to be non-null.
        return "MyUpDateBean{" +
                "name='" + name + '\'' +
                ", list=" + items.toString() +
                '}';
    }
}
