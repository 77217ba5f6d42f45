/*
 * An ObjectBox cursor that writes BaoCuoBean records into the native store. put sends the four
 * nullable string fields in one collect call, then the two ints and the boolean in a second call
 * that also returns the assigned ID. The ID is written back into the entity.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BaoCuoBeanCursor extends Cursor<BaoCuoBean> {
    public final static BaoCuoBean_.BaoCuoBeanIdGetter ID_GETTER = BaoCuoBean_.__ID_GETTER;


    /**
     * Property IDs taken from the BaoCuoBean_ metadata, so both classes stay aligned.
     */
    public final static int MAC_ID = BaoCuoBean_.mac.id;
    public final static int BLE_NAME_ID = BaoCuoBean_.bleName.id;
    public final static int NAME_ID = BaoCuoBean_.name.id;
    public final static int NAME_SHORT_ID = BaoCuoBean_.nameShort.id;
    public final static int NAME_SHORT_STR_ID = BaoCuoBean_.nameShortStr.id;

    public final static int DATE_ID = BaoCuoBean_.date.id;
    public final static int IS_ERR_ID = BaoCuoBean_.isErr.id;


    /**
     * Registered as BaoCuoBean_.__CURSOR_FACTORY, so the store builds this cursor for each
     * transaction.
     */
    public static final class BaoCuoBeanCursorFactory implements io.objectbox.internal.CursorFactory<BaoCuoBean> {
        @Override
        public Cursor<BaoCuoBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BaoCuoBeanCursor(tx, cursor, boxStore);
        }
    }

    public BaoCuoBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BaoCuoBean_.__INSTANCE, boxStore);
    }

    @Override
    protected long getId(BaoCuoBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BaoCuoBean entity) {
        // A null string is sent with property ID 0 so the store skips that field rather than
        // writing it.
        String mac = entity.getMac();
        int __id1 = mac != null ? MAC_ID : 0;
        String bleName = entity.getBleName();
        int __id2 = bleName != null ? BLE_NAME_ID : 0;
        String nameShortStr = entity.getNameShortStr();
        int __id3 = nameShortStr != null ? NAME_SHORT_STR_ID : 0;
        String date = entity.getDate();
        int __id4 = date != null ? DATE_ID : 0;

        // The arguments 1 and 2 on the two collect calls mark the first and the final part of one
        // put.
        collect400000(cursor, 0, 1, __id1, mac, __id2, bleName,
                __id3, nameShortStr, __id4, date);

        long ID_name = entity.getName();
        long ID_nameShort = entity.getNameShort();
        // The boolean is stored as a long: 1 for true, 0 for false.
        long ID_isErr = entity.isErr() ? 1 :0;
        long __assignedId = collect004000(cursor, entity.id, 2,
                NAME_ID, ID_name, NAME_SHORT_ID, ID_nameShort, IS_ERR_ID, ID_isErr, 0, 0);

        entity.id = __assignedId;
        return __assignedId;
    }
}
