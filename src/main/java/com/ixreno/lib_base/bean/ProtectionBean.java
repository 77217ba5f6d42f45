/*
 * Sorts check results into category lists as they are added. Each addItem variant routes an item
 * by its int type: 1 to protections, 2 to warnings and 3 to faults. Each of these is also copied
 * into the combined error list and raises its has-flag, while the full list gets every item,
 * including type 0. The boolean helpers turn isErr into the category type or into 0, so a passing
 * check lands only in the full list. Getters hand out the live lists, so callers see later
 * additions.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProtectionBean implements Serializable {

    private String time;

    public ProtectionBean() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    //警告
    private List<ProtectionItemBean> listWarn = new ArrayList<>();

    //保护
    private List<ProtectionItemBean> listProtection = new ArrayList<>();
    //故障
    private List<ProtectionItemBean> listFault = new ArrayList<>();
    //故障All
    private List<ProtectionItemBean> listFaultAll = new ArrayList<>();
    //状态
    private List<ProtectionItemBean> listStatus = new ArrayList<>();

    /**
     * Holds types 1, 2 and 3 in insertion order. Each entry is a separate object from the one put
     * in its category list.
     */
    private List<ProtectionItemBean> listErr = new ArrayList<>();

    /**
     * Receives one entry from every four- and five-argument addItem call, whatever its type,
     * including 0 and unknown values. addStatusItem does not write here.
     */
    private List<ProtectionItemBean> list =  new ArrayList<>();

    //警告
    private boolean hasWarn;
    //保护
    private boolean hasProtection;
    //故障
    private boolean hasFault;
    //状态
    private boolean hasState;

    /**
     * Example: addWarnItem(true, id) becomes addItem(2, id, -1, -1), so hasWarn turns true and
     * listWarn, listErr and list each gain a state-2 item. With false the type is 0, and only list
     * gains an item.
     */
    public void addWarnItem(boolean isErr,int name){
        addItem(isErr?2:0,name);
    }
    public void addWarnItem(boolean isErr,int name, int nameShort){
        addItem(isErr?2:0,name,nameShort);
    }
    public void addProtectionItem(boolean isErr,int name){
        addItem(isErr?1:0,name);
    }

    /**
     * Bypasses addItem: the item goes only to listStatus with state 1 or 0, hasState stays
     * unchanged and list gains nothing. The short name is stored as text while the name stays a
     * resource id.
     */
    public void addStatusItem(boolean isErr,int name, String namesShort){
        ProtectionItemBean bean = new ProtectionItemBean(isErr?1:0, name);
        bean.setNameShort(namesShort);
        listStatus.add(bean);
    }
    public void addProtectionItem(boolean isErr,int name, int nameShort){
        addItem(isErr?1:0,name,nameShort);
    }

    public void addFaultItem(boolean isErr,int name){
        addItem(isErr?3:0,name);
    }

    /**
     * -1 marks the short-name id as absent, and getNameShort(Context) turns that into an empty
     * string.
     */
    public void addItemMsg(int type,int name,int message){
        addItem(type,name,-1,message);
    }
    public void addItem(int type,int name){
        addItem(type,name,-1,-1);
    }

    public void addItem(int type,int name, int nameShort){
        addItem(type,name,nameShort,-1);
    }

    // type: 1 protection, 2 warning, 3 fault
    public void addItem(int type,int name, int nameShort, int message){
        // The int-id overload has no type 4 branch, so a type 4 item is kept only in list, unlike
        // in the String overload.
        if(type == 1){
            hasProtection = true;
            listProtection.add(new ProtectionItemBean(1,name, nameShort, message));
            listErr.add(new ProtectionItemBean(1,name, nameShort, message));
        }else if (type == 2) {
            hasWarn = true;
            listWarn.add(new ProtectionItemBean(2,name, nameShort, message));
            listErr.add(new ProtectionItemBean(2,name, nameShort, message));
        }else if (type == 3){
            hasFault = true;
            listFault.add(new ProtectionItemBean(3,name, nameShort, message));
            listErr.add(new ProtectionItemBean(3,name, nameShort, message));
        }
        list.add(new ProtectionItemBean(type,name, nameShort, message));
    }


    public void addProtectionItem(boolean isErr, String name){
        addItem(isErr?1:0,name);
    }
    public void addWarnItem(boolean isErr, String name){
        addItem(isErr?2:0,name);
    }
    public void addFaultItem(boolean isErr, String name){
        addItem(isErr?3:0,name);
    }

    public void addStatusItem(boolean isErr, String name, String namesShort){
        listStatus.add(new ProtectionItemBean(isErr?1:0, name, namesShort));
    }

    public void addItemMsg(int type,String name,String message){
        addItem(type,name,"",message);
    }
    /**
     * The String overloads pass empty strings where the id overloads pass -1.
     */
    public void addItem(int type,String name){
        addItem(type,name,"","");
    }
    public void addItem(int type,String name, String nameShort){
        addItem(type,name,nameShort,"");
    }

    // type: 1 protection, 2 warning, 3 fault, 4 state
    public void addItem(int type,String name, String nameShort, String message){
        if(type == 1){
            hasProtection = true;
            listProtection.add(new ProtectionItemBean(1,name, nameShort, message));
            listErr.add(new ProtectionItemBean(1,name, nameShort, message));
        }else if (type == 2) {
            hasWarn = true;
            listWarn.add(new ProtectionItemBean(2,name, nameShort, message));
            listErr.add(new ProtectionItemBean(2,name, nameShort, message));
        }else if (type == 3){
            hasFault = true;
            listFault.add(new ProtectionItemBean(3,name, nameShort, message));
            listErr.add(new ProtectionItemBean(3,name, nameShort, message));
        }else if (type == 4){
            // Among the String addItem calls, only type 4 sets hasState and fills listStatus.
            hasState = true;
            listStatus.add(new ProtectionItemBean(4,name, nameShort, message));
        }
        list.add(new ProtectionItemBean(type,name, nameShort, message));
    }



    public void addFaultItem(boolean isErr, String name, String nameShort, String message){
        addItem(isErr?3:0,name, nameShort, message);
    }


    /**
     * isAdd filters types 1 to 3. When it is false, nothing enters the category list or listErr
     * and the has-flag is left as it is, yet list still gains an entry. Type 4 ignores isAdd.
     */
    public void addItem(int type,boolean isAdd,int name, int nameShort, int message){
        if(type == 1){
            if(isAdd){
                hasProtection = true;
                listProtection.add(new ProtectionItemBean(1,isAdd,name, nameShort, message));
                listErr.add(new ProtectionItemBean(1,isAdd,name, nameShort, message));
            }
        }else if (type == 2) {
            if(isAdd){
                hasWarn = true;
                listWarn.add(new ProtectionItemBean(2,isAdd,name, nameShort, message));
                listErr.add(new ProtectionItemBean(2,isAdd,name, nameShort, message));
            }
        }else if (type == 3){
            if(isAdd){
                hasFault = true;
                listFault.add(new ProtectionItemBean(3,isAdd,name, nameShort, message));
                listErr.add(new ProtectionItemBean(3,isAdd,name, nameShort, message));
            }
            // listFaultAll records every type-3 call, with isAdd true or false, and stores isAdd
            // as isErr. Passed and failed fault checks therefore sit together in it.
            listFaultAll.add(new ProtectionItemBean(3,isAdd,name, nameShort, message));
            }else if (type == 4){
            hasState = true;
            // The status item is built without isAdd, so its isErr reads false.
            listStatus.add(new ProtectionItemBean(4,name, nameShort, message));
        }
        // This entry also drops isAdd, so its isErr is false in list even when the category copy
        // has it true.
        list.add(new ProtectionItemBean(type,name, nameShort, message));
    }

    public void addItem(int type,boolean isAdd, String name, String nameShort, String message){
        if(type == 1){
            if(isAdd){
                hasProtection = true;
                listProtection.add(new ProtectionItemBean(1,isAdd,name,nameShort, message));
                listErr.add(new ProtectionItemBean(1,isAdd,name,nameShort, message));
            }
        }else if (type == 2) {
            if(isAdd){
                hasWarn = true;
                listWarn.add(new ProtectionItemBean(2,isAdd,name,nameShort,message));
                listErr.add(new ProtectionItemBean(2,isAdd,name,nameShort,message));
            }
        }else if (type == 3){
            if(isAdd){
                hasFault = true;
                listFault.add(new ProtectionItemBean(3,isAdd,name,nameShort,message));
                listErr.add(new ProtectionItemBean(3,isAdd,name,nameShort,message));
            }
            listFaultAll.add(new ProtectionItemBean(3,isAdd,name,nameShort, message));
            }else if (type == 4){
            hasState = true;
            listStatus.add(new ProtectionItemBean(4, name,nameShort, message));
        }
        list.add(new ProtectionItemBean(type, name,nameShort, message));
    }

    /**
     * Each has-flag only ever turns true; no method in this class resets it.
     */
    public boolean hasWarn() {
        return hasWarn;
    }

    public boolean isHasFault() {
        return hasFault;
    }

    public boolean hasProtection() {
        return hasProtection;
    }

    /**
     * Returns the internal list itself, so changes the caller makes show up in this bean.
     */
    public List<ProtectionItemBean> getListWarn() {
        return listWarn;
    }

    public List<ProtectionItemBean> getListProtection() {
        return listProtection;
    }

    public List<ProtectionItemBean> getListFault() {
        return listFault;
    }

    public List<ProtectionItemBean> getListFaultAll() {
        return listFaultAll;
    }

    public List<ProtectionItemBean> getListStatus() {
        return listStatus;
    }

    public List<ProtectionItemBean> getListErr() {
        return listErr;
    }

    public List<ProtectionItemBean> getList() {
        return list;
    }
}
