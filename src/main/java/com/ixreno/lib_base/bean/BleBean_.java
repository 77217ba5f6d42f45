/*
 * Static ObjectBox metadata for BleBean: one Property per stored field, the id property, the table
 * name, entity id 7, and the cursor factory and id getter ObjectBox uses to read and write the
 * entity. BleBeanCursor copies its property ids from the fields here, so changing a number here
 * changes what put writes.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class BleBean_ implements EntityInfo<BleBean> {
    @SuppressWarnings("unchecked")
    public static final BleBean_ __INSTANCE = new BleBean_();

    /**
     * In each Property, the first number matches its place in __ALL_PROPERTIES and the second is
     * the id the cursor reads; only id carries the id flag.
     */
    public static final Property<BleBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<BleBean> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<BleBean> mac = new Property<>(__INSTANCE, 2, 3, String.class, "mac");

    public static final Property<BleBean> rssi = new Property<>(__INSTANCE, 3, 4, int.class, "rssi");

    public static final Property<BleBean> isShow = new Property<>(__INSTANCE, 4, 5, boolean.class, "isShow");

    @SuppressWarnings("unchecked")
    public static final Property<BleBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            mac,
            rssi,
            isShow
    };

    public static final Property<BleBean> __ID_PROPERTY = id;


    @Override
    public Property<BleBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BleBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BleBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // The literal 7 matches __ENTITY_ID, so the two must change together.
        return 7;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public io.objectbox.internal.IdGetter<BleBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BleBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /** (Internal) Called by ObjectBox to retrieve the ID from an instance of your entity. */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<BleBean> {
        @Override
        public long getId(BleBean object) {
            return object.id;
        }
    }

    public static final String __DB_NAME = "BleBean";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "BleBean";

    public static final Class<BleBean> __ENTITY_CLASS = BleBean.class;

    public static final CursorFactory<BleBean> __CURSOR_FACTORY = new BleBeanCursor.CursorFactory();

    /**
     * Reads the public id field directly; BleBeanCursor.getId goes through this instance.
     */
    static final BleBean_.IdGetter __ID_GETTER = new BleBean_.IdGetter();
}
