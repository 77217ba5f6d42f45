/*
 * ObjectBox cursor that stores ChangeNameBean records, each a MAC and a name, using property ids
 * from ChangeNameBean_. put passes both strings, leaves every numeric slot at 0, and writes the id
 * ObjectBox assigns back into the entity.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class ChangeNameBeanCursor extends Cursor<ChangeNameBean> {
    public final static ChangeNameBean_.IdGetter ID_GETTER = ChangeNameBean_.__ID_GETTER;

    public final static int __ID_mac = ChangeNameBean_.mac.id;
    public final static int __ID_name = ChangeNameBean_.name.id;

    public ChangeNameBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChangeNameBean_.__INSTANCE, boxStore);
    }

    @Override
    protected long getId(ChangeNameBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ChangeNameBean entity) {
        String mac = entity.getMac();
        // A null MAC or name gets property id 0, so that value is not written.
        int __id1 = mac != null ? __ID_mac : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;

        long __assignedId = Cursor.collect313311(cursor, entity.id,
                3, __id1, mac, __id2, name, 0, null, 0, null, 0,
                0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0);
        // Putting the same object again then updates its record rather than adding another.
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<ChangeNameBean> {
        @Override
        public Cursor<ChangeNameBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChangeNameBeanCursor(tx, cursor, boxStore);
        }
    }
}
