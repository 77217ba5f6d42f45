/*
 * ObjectBox cursor that stores ParameterBean records, each a name string and a float value, using
 * property ids from ParameterBean_. put sends both in one call and writes the assigned id back
 * into the entity.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class ParameterBeanCursor extends Cursor<ParameterBean> {
    public final static ParameterBean_.IdGetter ID_GETTER = ParameterBean_.__ID_GETTER;

    public final static int __ID_name = ParameterBean_.name.id;
    public final static int __ID_value = ParameterBean_.value.id;

    public ParameterBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ParameterBean_.__INSTANCE, boxStore);
    }

    @Override
    protected long getId(ParameterBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ParameterBean entity) {
        String name = entity.getName();
        // Only name can be null, and id 0 keeps a null name out of the record. value is a
        // primitive float and is passed with its own id every time.
        int __id1 = name != null ? __ID_name : 0;

        long __assignedId = Cursor.collect313311(cursor, entity.id,
                3, __id1, name, 0, null, 0, null, 0, null, 0,
                0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, __ID_value, entity.getValue(),
                0, 0);
        // Keeps the entity's id in step with the store, so a repeat put updates the record.
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<ParameterBean> {
        @Override
        public Cursor<ParameterBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ParameterBeanCursor(tx, cursor, boxStore);
        }
    }
}
