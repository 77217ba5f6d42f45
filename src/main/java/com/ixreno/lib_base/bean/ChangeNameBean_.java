/*
 * Static ObjectBox metadata for ChangeNameBean, with three properties (id, mac, name), entity id
 * 12, and the factory and id getter that ChangeNameBeanCursor relies on. The cursor copies its
 * property ids from the mac and name fields here when its class loads.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class ChangeNameBean_ implements EntityInfo<ChangeNameBean> {
    @SuppressWarnings("unchecked")
    public static final ChangeNameBean_ __INSTANCE = new ChangeNameBean_();

    /**
     * Arguments are the position in __ALL_PROPERTIES, the property id, the Java type and the name;
     * the id property also carries the id flag and a database name.
     */
    public static final Property<ChangeNameBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ChangeNameBean> mac = new Property<>(__INSTANCE, 1, 2, String.class, "mac");

    public static final Property<ChangeNameBean> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    @SuppressWarnings("unchecked")
    public static final Property<ChangeNameBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            mac,
            name
    };

    public static final Property<ChangeNameBean> __ID_PROPERTY = id;


    @Override
    public Property<ChangeNameBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChangeNameBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ChangeNameBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // The literal 12 mirrors __ENTITY_ID below, and the two stay in step only by hand.
        return 12;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public io.objectbox.internal.IdGetter<ChangeNameBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChangeNameBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /** (Internal) Called by ObjectBox to retrieve the ID from an instance of your entity. */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<ChangeNameBean> {
        @Override
        public long getId(ChangeNameBean object) {
            return object.id;
        }
    }

    public static final String __DB_NAME = "ChangeNameBean";

    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "ChangeNameBean";

    public static final Class<ChangeNameBean> __ENTITY_CLASS = ChangeNameBean.class;

    public static final CursorFactory<ChangeNameBean> __CURSOR_FACTORY = new ChangeNameBeanCursor.CursorFactory();

    /**
     * Package-private getter instance that ChangeNameBeanCursor exposes as ID_GETTER.
     */
    static final ChangeNameBean_.IdGetter __ID_GETTER = new ChangeNameBean_.IdGetter();
}
