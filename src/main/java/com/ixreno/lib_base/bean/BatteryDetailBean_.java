/*
 * Describes BatteryDetailBean to ObjectBox: a Property object for each stored field, the array of
 * them, the id property, the entity's name and model id, the id reader and the cursor factory.
 * ObjectBox calls the EntityInfo getters on the single __INSTANCE, and BatteryDetailBeanCursor
 * copies its property ids and id reader from the statics here. The statics are filled in Java's
 * top-to-bottom order and depend on one another. So __INSTANCE must come before the properties,
 * and the properties before __ALL_PROPERTIES and __ID_PROPERTY.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox metadata for BatteryDetailBean. Property ids and order here must match the stored model
 * and BatteryDetailBeanCursor's __ID_ constants. Property id 56 is not used.
 */
public final class BatteryDetailBean_ implements EntityInfo<BatteryDetailBean> {
    /**
     * This is built first because every Property below receives it as its entity; declared after
     * them, it would still be null when they are constructed.
     */
    @SuppressWarnings("unchecked")
    public static final BatteryDetailBean_ __INSTANCE = new BatteryDetailBean_();

    /**
     * Arguments are position, property id, type and name. The trailing true marks id as the id
     * property.
     */
    public static final Property<BatteryDetailBean> data = new Property<>(__INSTANCE, 0, 1, String.class, "data");

    /**
     * Up to maxDischargeCurrent the property id is the position plus one, e.g. instDate is at
     * position 1 with id 2; BatteryDetailBeanCursor uses the id.
     */
    public static final Property<BatteryDetailBean> instDate = new Property<>(__INSTANCE, 1, 2, String.class, "instDate");

    /**
     * instDateL is a long, so it never enters the cursor's four-string batches; it goes with the
     * scalars in the last call under id 3.
     */
    public static final Property<BatteryDetailBean> instDateL = new Property<>(__INSTANCE, 2, 3, long.class, "instDateL");

    public static final Property<BatteryDetailBean> mac = new Property<>(__INSTANCE, 3, 4, String.class, "mac");

    public static final Property<BatteryDetailBean> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");

    /**
     * This is position 5 with id 6. Its value is entity.id, which the cursor passes as the put key
     * instead of as a property value, so the cursor has no __ID_id constant.
     */
    public static final Property<BatteryDetailBean> id = new Property<>(__INSTANCE, 5, 6, long.class, "id", true, "id");

    public static final Property<BatteryDetailBean> totalVoltage = new Property<>(__INSTANCE, 6, 7, String.class, "totalVoltage");

    public static final Property<BatteryDetailBean> totalVoltage3 = new Property<>(__INSTANCE, 7, 8, String.class, "totalVoltage3");

    public static final Property<BatteryDetailBean> current = new Property<>(__INSTANCE, 8, 9, String.class, "current");

    public static final Property<BatteryDetailBean> residualCapacity = new Property<>(__INSTANCE, 9, 10, String.class, "residualCapacity");

    public static final Property<BatteryDetailBean> standarCapacity = new Property<>(__INSTANCE, 10, 11, String.class, "standarCapacity");

    public static final Property<BatteryDetailBean> cycles = new Property<>(__INSTANCE, 11, 12, String.class, "cycles");

    public static final Property<BatteryDetailBean> dateOfProduction = new Property<>(__INSTANCE, 12, 13, String.class, "dateOfProduction");

    public static final Property<BatteryDetailBean> equilibrium = new Property<>(__INSTANCE, 13, 14, String.class, "equilibrium");

    public static final Property<BatteryDetailBean> equilibriumHigh = new Property<>(__INSTANCE, 14, 15, String.class, "equilibriumHigh");

    public static final Property<BatteryDetailBean> ProtectionOfState = new Property<>(__INSTANCE, 15, 16, String.class, "ProtectionOfState");

    public static final Property<BatteryDetailBean> state = new Property<>(__INSTANCE, 16, 17, String.class, "state");

    public static final Property<BatteryDetailBean> SoftwareVersion = new Property<>(__INSTANCE, 17, 18, String.class, "SoftwareVersion");

    public static final Property<BatteryDetailBean> residualCapacityPercentage = new Property<>(__INSTANCE, 18, 19, String.class, "residualCapacityPercentage");

    public static final Property<BatteryDetailBean> controlState = new Property<>(__INSTANCE, 19, 20, String.class, "controlState");

    /**
     * isCharge, isDisCharge and weakCurrent sit between two string properties at ids 21 to 23; the
     * cursor sends each one as 1 for true or 0 for false.
     */
    public static final Property<BatteryDetailBean> isCharge = new Property<>(__INSTANCE, 20, 21, boolean.class, "isCharge");

    public static final Property<BatteryDetailBean> isDisCharge = new Property<>(__INSTANCE, 21, 22, boolean.class, "isDisCharge");

    public static final Property<BatteryDetailBean> weakCurrent = new Property<>(__INSTANCE, 22, 23, boolean.class, "weakCurrent");

    /**
     * String properties resume here at id 24 and continue without a gap up to maxDischargeCurrent
     * at id 55.
     */
    public static final Property<BatteryDetailBean> batteryNumber = new Property<>(__INSTANCE, 23, 24, String.class, "batteryNumber");

    public static final Property<BatteryDetailBean> numberNTC = new Property<>(__INSTANCE, 24, 25, String.class, "numberNTC");

    public static final Property<BatteryDetailBean> temperature = new Property<>(__INSTANCE, 25, 26, String.class, "temperature");

    public static final Property<BatteryDetailBean> temperatureMOS = new Property<>(__INSTANCE, 26, 27, String.class, "temperatureMOS");

    public static final Property<BatteryDetailBean> temperaturePower = new Property<>(__INSTANCE, 27, 28, String.class, "temperaturePower");

    public static final Property<BatteryDetailBean> temperatureMax = new Property<>(__INSTANCE, 28, 29, String.class, "temperatureMax");

    public static final Property<BatteryDetailBean> temperatureMin = new Property<>(__INSTANCE, 29, 30, String.class, "temperatureMin");

    public static final Property<BatteryDetailBean> maxVoltage = new Property<>(__INSTANCE, 30, 31, String.class, "maxVoltage");

    public static final Property<BatteryDetailBean> minVoltage = new Property<>(__INSTANCE, 31, 32, String.class, "minVoltage");

    public static final Property<BatteryDetailBean> minVoltageIndex = new Property<>(__INSTANCE, 32, 33, String.class, "minVoltageIndex");

    public static final Property<BatteryDetailBean> maxVoltageIndex = new Property<>(__INSTANCE, 33, 34, String.class, "maxVoltageIndex");

    public static final Property<BatteryDetailBean> averageVoltage = new Property<>(__INSTANCE, 34, 35, String.class, "averageVoltage");

    public static final Property<BatteryDetailBean> difVoltage = new Property<>(__INSTANCE, 35, 36, String.class, "difVoltage");

    public static final Property<BatteryDetailBean> hsoc = new Property<>(__INSTANCE, 36, 37, String.class, "hsoc");

    public static final Property<BatteryDetailBean> serialNumber = new Property<>(__INSTANCE, 37, 38, String.class, "serialNumber");

    public static final Property<BatteryDetailBean> SOH = new Property<>(__INSTANCE, 38, 39, String.class, "SOH");

    public static final Property<BatteryDetailBean> workState = new Property<>(__INSTANCE, 39, 40, String.class, "workState");

    public static final Property<BatteryDetailBean> bootVersion = new Property<>(__INSTANCE, 40, 41, String.class, "bootVersion");

    public static final Property<BatteryDetailBean> updateName = new Property<>(__INSTANCE, 41, 42, String.class, "updateName");

    public static final Property<BatteryDetailBean> fullCapacity = new Property<>(__INSTANCE, 42, 43, String.class, "fullCapacity");

    public static final Property<BatteryDetailBean> nominalCapacity = new Property<>(__INSTANCE, 43, 44, String.class, "nominalCapacity");

    public static final Property<BatteryDetailBean> dischargeTime = new Property<>(__INSTANCE, 44, 45, String.class, "dischargeTime");

    public static final Property<BatteryDetailBean> chargeTime = new Property<>(__INSTANCE, 45, 46, String.class, "chargeTime");

    public static final Property<BatteryDetailBean> chargeIntervalNow = new Property<>(__INSTANCE, 46, 47, String.class, "chargeIntervalNow");

    public static final Property<BatteryDetailBean> chargeIntervalMore = new Property<>(__INSTANCE, 47, 48, String.class, "chargeIntervalMore");

    public static final Property<BatteryDetailBean> hardwareVersion = new Property<>(__INSTANCE, 48, 49, String.class, "hardwareVersion");

    public static final Property<BatteryDetailBean> SamplingCorrection = new Property<>(__INSTANCE, 49, 50, String.class, "SamplingCorrection");

    public static final Property<BatteryDetailBean> errTimes = new Property<>(__INSTANCE, 50, 51, String.class, "errTimes");

    public static final Property<BatteryDetailBean> password = new Property<>(__INSTANCE, 51, 52, String.class, "password");

    public static final Property<BatteryDetailBean> batteryModel = new Property<>(__INSTANCE, 52, 53, String.class, "batteryModel");

    public static final Property<BatteryDetailBean> maxChargeCurrent = new Property<>(__INSTANCE, 53, 54, String.class, "maxChargeCurrent");

    public static final Property<BatteryDetailBean> maxDischargeCurrent = new Property<>(__INSTANCE, 54, 55, String.class, "maxDischargeCurrent");

    /**
     * From here the position is two below the id, e.g. position 55 has id 57, since id 56 is
     * skipped; for isNew and isBlack an id cannot be worked out as position plus one.
     */
    public static final Property<BatteryDetailBean> isNew = new Property<>(__INSTANCE, 55, 57, boolean.class, "isNew");

    public static final Property<BatteryDetailBean> isBlack = new Property<>(__INSTANCE, 56, 58, boolean.class, "isBlack");

    /**
     * Order follows the property positions 0 to 56.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BatteryDetailBean>[] __ALL_PROPERTIES = new Property[]{
            data,
            instDate,
            instDateL,
            mac,
            name,
            id,
            totalVoltage,
            totalVoltage3,
            current,
            residualCapacity,
            standarCapacity,
            cycles,
            dateOfProduction,
            equilibrium,
            equilibriumHigh,
            ProtectionOfState,
            state,
            SoftwareVersion,
            residualCapacityPercentage,
            controlState,
            isCharge,
            isDisCharge,
            weakCurrent,
            batteryNumber,
            numberNTC,
            temperature,
            temperatureMOS,
            temperaturePower,
            temperatureMax,
            temperatureMin,
            maxVoltage,
            minVoltage,
            minVoltageIndex,
            maxVoltageIndex,
            averageVoltage,
            difVoltage,
            hsoc,
            serialNumber,
            SOH,
            workState,
            bootVersion,
            updateName,
            fullCapacity,
            nominalCapacity,
            dischargeTime,
            chargeTime,
            chargeIntervalNow,
            chargeIntervalMore,
            hardwareVersion,
            SamplingCorrection,
            errTimes,
            password,
            batteryModel,
            maxChargeCurrent,
            maxDischargeCurrent,
            isNew,
            isBlack
    };

    /**
     * This refers to the id Property above, so it must stay below it; the same object also sits at
     * index 5 of __ALL_PROPERTIES.
     */
    public static final Property<BatteryDetailBean> __ID_PROPERTY = id;


    /**
     * Returns the same static array on every call: 57 entries whose index equals each property's
     * position, from data at 0 to isBlack at 56.
     */
    @Override
    public Property<BatteryDetailBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Gives ObjectBox the key property, which is the id Property at position 5.
     */
    @Override
    public Property<BatteryDetailBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * __DB_NAME and __ENTITY_NAME are both the literal BatteryDetailBean, so renaming the Java
     * class leaves these names unchanged.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns BatteryDetailBean.class, which is set only when static init reaches __ENTITY_CLASS
     * near the end of this class.
     */
    @Override
    public Class<BatteryDetailBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID; both identify BatteryDetailBean in the model.
        return 11;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Returns __ID_GETTER, the same instance that BatteryDetailBeanCursor copies into its
     * ID_GETTER.
     */
    @Override
    public io.objectbox.internal.IdGetter<BatteryDetailBean> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * One factory is shared, and each call to it creates a new BatteryDetailBeanCursor.
     */
    @Override
    public CursorFactory<BatteryDetailBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /** (Internal) Called by ObjectBox to retrieve the ID from an instance of your entity. */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<BatteryDetailBean> {
        /**
         * Reads the public id field directly: it is 0 before the first put and the assigned id
         * once BatteryDetailBeanCursor.put writes it back.
         */
        @Override
        public long getId(BatteryDetailBean object) {
            return object.id;
        }
    }

    /**
     * __DB_NAME, __ENTITY_ID and __ENTITY_NAME are constant variables under Java's rules, so their
     * values are available wherever they sit in the static order.
     */
    public static final String __DB_NAME = "BatteryDetailBean";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "BatteryDetailBean";

    /**
     * __ENTITY_CLASS and __CURSOR_FACTORY are not constant variables, so they are null until
     * static init reaches them, after every Property.
     */
    public static final Class<BatteryDetailBean> __ENTITY_CLASS = BatteryDetailBean.class;

    /**
     * Creating the nested factory initializes only BatteryDetailBeanCursor.CursorFactory and not
     * BatteryDetailBeanCursor, so that class's statics, which read from this class, are not
     * initialized from here.
     */
    public static final CursorFactory<BatteryDetailBean> __CURSOR_FACTORY = new BatteryDetailBeanCursor.CursorFactory();

    /**
     * Initialized last among the statics, so code run during this class's static init would see it
     * as null.
     */
    static final BatteryDetailBean_.IdGetter __ID_GETTER = new BatteryDetailBean_.IdGetter();
}
