/*
 * Static ObjectBox metadata for ParameterBean: id, name and a float value, entity id 13, the table
 * name, and the cursor factory and id getter. ParameterBeanCursor reads its property ids from
 * here, so the ids set below decide which columns put fills.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class ParameterBean_ implements EntityInfo<ParameterBean> {
    @SuppressWarnings("unchecked")
    public static final ParameterBean_ __INSTANCE = new ParameterBean_();

    public static final Property<ParameterBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ParameterBean> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    /**
     * Typed float.class, matching the float the cursor passes for value.
     */
    public static final Property<ParameterBean> value = new Property<>(__INSTANCE, 2, 3, float.class, "value");

    @SuppressWarnings("unchecked")
    public static final Property<ParameterBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            value
    };

    public static final Property<ParameterBean> __ID_PROPERTY = id;


    @Override
    public Property<ParameterBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ParameterBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ParameterBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID; a change to one needs the same change to the other.
        return 13;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public io.objectbox.internal.IdGetter<ParameterBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ParameterBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /** (Internal) Called by ObjectBox to retrieve the ID from an instance of your entity. */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<ParameterBean> {
        @Override
        public long getId(ParameterBean object) {
            // Reads the public id field that ParameterBeanCursor.put writes back after each store.
            return object.id;
        }
    }

    public static final String __DB_NAME = "ParameterBean";

    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "ParameterBean";

    public static final Class<ParameterBean> __ENTITY_CLASS = ParameterBean.class;

    public static final CursorFactory<ParameterBean> __CURSOR_FACTORY = new ParameterBeanCursor.CursorFactory();

    static final ParameterBean_.IdGetter __ID_GETTER = new ParameterBean_.IdGetter();
}
