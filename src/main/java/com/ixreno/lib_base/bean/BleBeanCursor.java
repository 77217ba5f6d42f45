/*
 * ObjectBox cursor that writes BleBean objects, using property ids taken from BleBean_ and a
 * factory ObjectBox calls per transaction. put reads the bean through its getters, stores it, and
 * writes the assigned id back.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BleBeanCursor extends Cursor<BleBean> {
    public final static BleBean_.IdGetter ID_GETTER = BleBean_.__ID_GETTER;

    public final static int __ID_name = BleBean_.name.id;
    public final static int __ID_mac = BleBean_.mac.id;
    public final static int __ID_rssi = BleBean_.rssi.id;
    public final static int __ID_isShow = BleBean_.isShow.id;

    public BleBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BleBean_.__INSTANCE, boxStore);
    }

    @Override
    protected long getId(BleBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BleBean entity) {
        // The stored name is getName()'s resolved result, not the raw scan field, and it is null
        // whenever the MAC is null.
        String name = entity.getName();
        // Property id 0 marks a null string, so that value is left out of the record.
        int __id1 = name != null ? __ID_name : 0;
        String mac = entity.getMac();
        int __id2 = mac != null ? __ID_mac : 0;

        long __assignedId = Cursor.collect313311(cursor, entity.id,
                3, __id1, name, __id2, mac, 0, null, 0, null, __ID_rssi,
                entity.getRssi(), __ID_isShow, entity.isShow() ? 1 : 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0);
        // Writing the id back makes a later put of the same object update its record instead of
        // adding one.
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<BleBean> {
        @Override
        public Cursor<BleBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BleBeanCursor(tx, cursor, boxStore);
        }
    }
}
