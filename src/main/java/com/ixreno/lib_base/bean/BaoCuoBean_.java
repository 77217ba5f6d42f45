/*
 * Static ObjectBox metadata for BaoCuoBean: the database name, entity ID 10, one Property per
 * field with its ordinal and property ID, plus the cursor factory and ID getter the store uses to
 * read and write records. BaoCuoBeanCursor reads its field IDs from these Property objects.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class BaoCuoBean_ implements EntityInfo<BaoCuoBean> {
    public static final String __DB_NAME = "BaoCuoBean";
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "BaoCuoBean";

    public static final Class<BaoCuoBean> __ENTITY_CLASS = BaoCuoBean.class;

    public static final io.objectbox.internal.CursorFactory<BaoCuoBean> __CURSOR_FACTORY = new BaoCuoBeanCursor.BaoCuoBeanCursorFactory();

    static final BaoCuoBeanIdGetter __ID_GETTER = new BaoCuoBeanIdGetter();

    public static final BaoCuoBean_ __INSTANCE = new BaoCuoBean_();

    /**
     * The arguments are the owning info, ordinal, property ID, Java type and name; the extra true
     * flag marks id as the primary key.
     */
    public static final Property<BaoCuoBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Each property's ID is its ordinal plus one; ordinals 1 to 7 follow the field order of
     * BaoCuoBean.
     */
    public static final Property<BaoCuoBean> mac = new Property<>(__INSTANCE, 1, 2, String.class, "mac");

    public static final Property<BaoCuoBean> bleName = new Property<>(__INSTANCE, 2, 3, String.class, "bleName");

    public static final Property<BaoCuoBean> name = new Property<>(__INSTANCE, 3, 4, int.class, "name");

    public static final Property<BaoCuoBean> nameShort = new Property<>(__INSTANCE, 4, 5, int.class, "nameShort");

    public static final Property<BaoCuoBean> nameShortStr = new Property<>(__INSTANCE, 5, 6, String.class, "nameShortStr");

    public static final Property<BaoCuoBean> date = new Property<>(__INSTANCE, 6, 7, String.class, "date");

    public static final Property<BaoCuoBean> isErr = new Property<>(__INSTANCE, 7, 8, boolean.class, "isErr");

    /**
     * Listed in ordinal order, starting with the ID property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BaoCuoBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            mac,
            bleName,
            name,
            nameShort,
            nameShortStr,
            date,
            isErr
    };

    public static final Property<BaoCuoBean> __ID_PROPERTY = id;
    @Override
    public Property<BaoCuoBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BaoCuoBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<BaoCuoBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<BaoCuoBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BaoCuoBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public id field directly; an entity is identified only by this value.
     */
    public static final class BaoCuoBeanIdGetter implements io.objectbox.internal.IdGetter<BaoCuoBean> {
        @Override
        public long getId(BaoCuoBean entity) {
            return entity.id;
        }
    }

}
