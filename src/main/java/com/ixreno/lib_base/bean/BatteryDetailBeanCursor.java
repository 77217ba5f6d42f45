/*
 * Writes a BatteryDetailBean into an ObjectBox store and reports its id. The store gets this
 * cursor from the nested CursorFactory, which BatteryDetailBean_ hands out as its cursor factory.
 * put then reads every getter once, pairs each value with a property id copied from
 * BatteryDetailBean_, and sends the pairs to the native cursor in a fixed run of collect calls
 * that ends with the call returning the id. Because the ids are read from BatteryDetailBean_
 * rather than written here, the two classes agree on numbering, but a new property still needs its
 * own constant and a slot in put.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor that writes BatteryDetailBean fields into the store by property id.
 */
public final class BatteryDetailBeanCursor extends Cursor<BatteryDetailBean> {
    /**
     * This is the same IdGetter instance that BatteryDetailBean_ exposes, copied when this class
     * loads; getId goes through it so both classes read entity.id the same way.
     */
    public final static BatteryDetailBean_.IdGetter ID_GETTER = BatteryDetailBean_.__ID_GETTER;

    /**
     * Each __ID_ constant holds a property id, which is the third argument of that Property's
     * constructor and not its position; for example __ID_data is 1, __ID_instDateL is 3 and
     * __ID_isNew is 57, because id 56 is skipped.
     */
    public final static int __ID_data = BatteryDetailBean_.data.id;
    public final static int __ID_instDate = BatteryDetailBean_.instDate.id;
    public final static int __ID_instDateL = BatteryDetailBean_.instDateL.id;
    public final static int __ID_mac = BatteryDetailBean_.mac.id;
    public final static int __ID_name = BatteryDetailBean_.name.id;
    public final static int __ID_totalVoltage = BatteryDetailBean_.totalVoltage.id;
    public final static int __ID_totalVoltage3 = BatteryDetailBean_.totalVoltage3.id;
    public final static int __ID_current = BatteryDetailBean_.current.id;
    public final static int __ID_residualCapacity = BatteryDetailBean_.residualCapacity.id;
    public final static int __ID_standarCapacity = BatteryDetailBean_.standarCapacity.id;
    public final static int __ID_cycles = BatteryDetailBean_.cycles.id;
    public final static int __ID_dateOfProduction = BatteryDetailBean_.dateOfProduction.id;
    public final static int __ID_equilibrium = BatteryDetailBean_.equilibrium.id;
    public final static int __ID_equilibriumHigh = BatteryDetailBean_.equilibriumHigh.id;
    public final static int __ID_ProtectionOfState = BatteryDetailBean_.ProtectionOfState.id;
    public final static int __ID_state = BatteryDetailBean_.state.id;
    public final static int __ID_SoftwareVersion = BatteryDetailBean_.SoftwareVersion.id;
    public final static int __ID_residualCapacityPercentage = BatteryDetailBean_.residualCapacityPercentage.id;
    public final static int __ID_controlState = BatteryDetailBean_.controlState.id;
    /**
     * The boolean ids, 21 to 23 here and 57 and 58 for isNew and isBlack, are used only in the
     * final collect call of put.
     */
    public final static int __ID_isCharge = BatteryDetailBean_.isCharge.id;
    public final static int __ID_isDisCharge = BatteryDetailBean_.isDisCharge.id;
    public final static int __ID_weakCurrent = BatteryDetailBean_.weakCurrent.id;
    public final static int __ID_batteryNumber = BatteryDetailBean_.batteryNumber.id;
    public final static int __ID_numberNTC = BatteryDetailBean_.numberNTC.id;
    public final static int __ID_temperature = BatteryDetailBean_.temperature.id;
    public final static int __ID_temperatureMOS = BatteryDetailBean_.temperatureMOS.id;
    public final static int __ID_temperaturePower = BatteryDetailBean_.temperaturePower.id;
    public final static int __ID_temperatureMax = BatteryDetailBean_.temperatureMax.id;
    public final static int __ID_temperatureMin = BatteryDetailBean_.temperatureMin.id;
    public final static int __ID_maxVoltage = BatteryDetailBean_.maxVoltage.id;
    public final static int __ID_minVoltage = BatteryDetailBean_.minVoltage.id;
    public final static int __ID_minVoltageIndex = BatteryDetailBean_.minVoltageIndex.id;
    public final static int __ID_maxVoltageIndex = BatteryDetailBean_.maxVoltageIndex.id;
    public final static int __ID_averageVoltage = BatteryDetailBean_.averageVoltage.id;
    public final static int __ID_difVoltage = BatteryDetailBean_.difVoltage.id;
    public final static int __ID_hsoc = BatteryDetailBean_.hsoc.id;
    public final static int __ID_serialNumber = BatteryDetailBean_.serialNumber.id;
    public final static int __ID_SOH = BatteryDetailBean_.SOH.id;
    public final static int __ID_workState = BatteryDetailBean_.workState.id;
    public final static int __ID_bootVersion = BatteryDetailBean_.bootVersion.id;
    public final static int __ID_updateName = BatteryDetailBean_.updateName.id;
    public final static int __ID_fullCapacity = BatteryDetailBean_.fullCapacity.id;
    public final static int __ID_nominalCapacity = BatteryDetailBean_.nominalCapacity.id;
    public final static int __ID_dischargeTime = BatteryDetailBean_.dischargeTime.id;
    public final static int __ID_chargeTime = BatteryDetailBean_.chargeTime.id;
    public final static int __ID_chargeIntervalNow = BatteryDetailBean_.chargeIntervalNow.id;
    public final static int __ID_chargeIntervalMore = BatteryDetailBean_.chargeIntervalMore.id;
    public final static int __ID_hardwareVersion = BatteryDetailBean_.hardwareVersion.id;
    public final static int __ID_SamplingCorrection = BatteryDetailBean_.SamplingCorrection.id;
    public final static int __ID_errTimes = BatteryDetailBean_.errTimes.id;
    public final static int __ID_password = BatteryDetailBean_.password.id;
    public final static int __ID_batteryModel = BatteryDetailBean_.batteryModel.id;
    public final static int __ID_maxChargeCurrent = BatteryDetailBean_.maxChargeCurrent.id;
    public final static int __ID_maxDischargeCurrent = BatteryDetailBean_.maxDischargeCurrent.id;
    public final static int __ID_isNew = BatteryDetailBean_.isNew.id;
    public final static int __ID_isBlack = BatteryDetailBean_.isBlack.id;

    /**
     * The store supplies the transaction and the native cursor handle; passing
     * BatteryDetailBean_.__INSTANCE gives the base class this entity's properties and id property.
     */
    public BatteryDetailBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BatteryDetailBean_.__INSTANCE, boxStore);
    }

    /**
     * Returns the id field as it is; under ObjectBox's rules an id of 0 means the entity has not
     * been stored yet.
     */
    @Override
    protected long getId(BatteryDetailBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Returns the id the entity is stored under and writes it into entity.id. Each getter is
     * called exactly once, and locals hold the values until the collect calls use them. The __idN
     * locals are numbered by property id, so numbers are missing wherever a property is not a
     * string.
     */
    @Override
    public long put(BatteryDetailBean entity) {
        // A null string is passed with property id 0, which leaves that property unset.
        String data = entity.getData();
        // For example, a bean whose data and mac are null but whose instDate and name are set
        // sends ids 0, 2, 0 and 5 in the first call.
        int __id1 = data != null ? __ID_data : 0;
        String instDate = entity.getInstDate();
        int __id2 = instDate != null ? __ID_instDate : 0;
        String mac = entity.getMac();
        // There is no __id3 because property id 3 is instDateL, a long; likewise there is no
        // __id6, since id 6 is the id property itself, which is passed as the key.
        int __id4 = mac != null ? __ID_mac : 0;
        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;
        String totalVoltage = entity.getTotalVoltage();
        int __id7 = totalVoltage != null ? __ID_totalVoltage : 0;
        String totalVoltage3 = entity.getTotalVoltage3();
        int __id8 = totalVoltage3 != null ? __ID_totalVoltage3 : 0;
        String current = entity.getCurrent();
        int __id9 = current != null ? __ID_current : 0;
        String residualCapacity = entity.getResidualCapacity();
        int __id10 = residualCapacity != null ? __ID_residualCapacity : 0;
        String standarCapacity = entity.getStandarCapacity();
        int __id11 = standarCapacity != null ? __ID_standarCapacity : 0;
        String cycles = entity.getCycles();
        int __id12 = cycles != null ? __ID_cycles : 0;
        String dateOfProduction = entity.getDateOfProduction();
        int __id13 = dateOfProduction != null ? __ID_dateOfProduction : 0;
        String equilibrium = entity.getEquilibrium();
        int __id14 = equilibrium != null ? __ID_equilibrium : 0;
        String equilibriumHigh = entity.getEquilibriumHigh();
        int __id15 = equilibriumHigh != null ? __ID_equilibriumHigh : 0;
        String ProtectionOfState = entity.getProtectionOfState();
        int __id16 = ProtectionOfState != null ? __ID_ProtectionOfState : 0;
        String state = entity.getState();
        int __id17 = state != null ? __ID_state : 0;
        String SoftwareVersion = entity.getSoftwareVersion();
        int __id18 = SoftwareVersion != null ? __ID_SoftwareVersion : 0;
        String residualCapacityPercentage = entity.getResidualCapacityPercentage();
        int __id19 = residualCapacityPercentage != null ? __ID_residualCapacityPercentage : 0;
        String controlState = entity.getControlState();
        int __id20 = controlState != null ? __ID_controlState : 0;
        // The jump from __id20 to __id24 leaves out ids 21 to 23, which belong to the booleans
        // isCharge, isDisCharge and weakCurrent.
        String batteryNumber = entity.getBatteryNumber();
        int __id24 = batteryNumber != null ? __ID_batteryNumber : 0;
        String numberNTC = entity.getNumberNTC();
        int __id25 = numberNTC != null ? __ID_numberNTC : 0;
        String temperature = entity.getTemperature();
        int __id26 = temperature != null ? __ID_temperature : 0;
        String temperatureMOS = entity.getTemperatureMOS();
        int __id27 = temperatureMOS != null ? __ID_temperatureMOS : 0;
        String temperaturePower = entity.getTemperaturePower();
        int __id28 = temperaturePower != null ? __ID_temperaturePower : 0;
        String temperatureMax = entity.getTemperatureMax();
        int __id29 = temperatureMax != null ? __ID_temperatureMax : 0;
        String temperatureMin = entity.getTemperatureMin();
        int __id30 = temperatureMin != null ? __ID_temperatureMin : 0;
        String maxVoltage = entity.getMaxVoltage();
        int __id31 = maxVoltage != null ? __ID_maxVoltage : 0;
        String minVoltage = entity.getMinVoltage();
        int __id32 = minVoltage != null ? __ID_minVoltage : 0;
        String minVoltageIndex = entity.getMinVoltageIndex();
        int __id33 = minVoltageIndex != null ? __ID_minVoltageIndex : 0;
        String maxVoltageIndex = entity.getMaxVoltageIndex();
        int __id34 = maxVoltageIndex != null ? __ID_maxVoltageIndex : 0;
        String averageVoltage = entity.getAverageVoltage();
        int __id35 = averageVoltage != null ? __ID_averageVoltage : 0;
        String difVoltage = entity.getDifVoltage();
        int __id36 = difVoltage != null ? __ID_difVoltage : 0;
        String hsoc = entity.getHsoc();
        int __id37 = hsoc != null ? __ID_hsoc : 0;
        String serialNumber = entity.getSerialNumber();
        int __id38 = serialNumber != null ? __ID_serialNumber : 0;
        String SOH = entity.getSOH();
        int __id39 = SOH != null ? __ID_SOH : 0;
        String workState = entity.getWorkState();
        int __id40 = workState != null ? __ID_workState : 0;
        String bootVersion = entity.getBootVersion();
        int __id41 = bootVersion != null ? __ID_bootVersion : 0;
        String updateName = entity.getUpdateName();
        int __id42 = updateName != null ? __ID_updateName : 0;
        String fullCapacity = entity.getFullCapacity();
        int __id43 = fullCapacity != null ? __ID_fullCapacity : 0;
        String nominalCapacity = entity.getNominalCapacity();
        int __id44 = nominalCapacity != null ? __ID_nominalCapacity : 0;
        String dischargeTime = entity.getDischargeTime();
        int __id45 = dischargeTime != null ? __ID_dischargeTime : 0;
        String chargeTime = entity.getChargeTime();
        int __id46 = chargeTime != null ? __ID_chargeTime : 0;
        String chargeIntervalNow = entity.getChargeIntervalNow();
        int __id47 = chargeIntervalNow != null ? __ID_chargeIntervalNow : 0;
        String chargeIntervalMore = entity.getChargeIntervalMore();
        int __id48 = chargeIntervalMore != null ? __ID_chargeIntervalMore : 0;
        String hardwareVersion = entity.getHardwareVersion();
        int __id49 = hardwareVersion != null ? __ID_hardwareVersion : 0;
        String SamplingCorrection = entity.getSamplingCorrection();
        int __id50 = SamplingCorrection != null ? __ID_SamplingCorrection : 0;
        String errTimes = entity.getErrTimes();
        int __id51 = errTimes != null ? __ID_errTimes : 0;
        String password = entity.getPassword();
        int __id52 = password != null ? __ID_password : 0;
        String batteryModel = entity.getBatteryModel();
        int __id53 = batteryModel != null ? __ID_batteryModel : 0;
        String maxChargeCurrent = entity.getMaxChargeCurrent();
        int __id54 = maxChargeCurrent != null ? __ID_maxChargeCurrent : 0;
        // With 50 string properties and 12 calls of four, these last two strings are left over and
        // go into the final call.
        String maxDischargeCurrent = entity.getMaxDischargeCurrent();
        int __id55 = maxDischargeCurrent != null ? __ID_maxDischargeCurrent : 0;

        // Flag 1 opens the put; the strings go four at a time, the last call (flag 2) carries the
        // remaining strings and the scalars, booleans as 1 or 0, and returns the id.
        collect400000(cursor, 0, 1, __id1, data, __id2, instDate,
                __id4, mac, __id5, name);
        // Key 0 and flag 0 mean this call only adds values to the put already opened, so these
        // calls must stay after the flag 1 call and before the call that returns the id.
        collect400000(cursor, 0, 0, __id7, totalVoltage, __id8, totalVoltage3,
                __id9, current, __id10, residualCapacity);
        collect400000(cursor, 0, 0, __id11, standarCapacity, __id12, cycles,
                __id13, dateOfProduction, __id14, equilibrium);
        collect400000(cursor, 0, 0, __id15, equilibriumHigh, __id16, ProtectionOfState,
                __id17, state, __id18, SoftwareVersion);
        // The ids within one call need not be consecutive: this batch carries ids 19, 20, 24 and
        // 25, and any string may go in any of the four pairs.
        collect400000(cursor, 0, 0, __id19, residualCapacityPercentage, __id20, controlState,
                __id24, batteryNumber, __id25, numberNTC);
        collect400000(cursor, 0, 0, __id26, temperature, __id27, temperatureMOS,
                __id28, temperaturePower, __id29, temperatureMax);
        collect400000(cursor, 0, 0, __id30, temperatureMin, __id31, maxVoltage,
                __id32, minVoltage, __id33, minVoltageIndex);
        collect400000(cursor, 0, 0, __id34, maxVoltageIndex, __id35, averageVoltage,
                __id36, difVoltage, __id37, hsoc);
        collect400000(cursor, 0, 0, __id38, serialNumber, __id39, SOH,
                __id40, workState, __id41, bootVersion);
        collect400000(cursor, 0, 0, __id42, updateName, __id43, fullCapacity,
                __id44, nominalCapacity, __id45, dischargeTime);
        collect400000(cursor, 0, 0, __id46, chargeTime, __id47, chargeIntervalNow,
                __id48, chargeIntervalMore, __id49, hardwareVersion);
        // A null value only zeroes its own pair: if errTimes is null, __id51 is 0 and the other
        // three values in this call are still written.
        collect400000(cursor, 0, 0, __id50, SamplingCorrection, __id51, errTimes,
                __id52, password, __id53, batteryModel);

        // entity.id is the key: 0 lets the store assign a new id, and any other value is used as
        // given. After the two strings, the two 0, null pairs are unused slots. Then come
        // instDateL under id 3 and the five booleans under 21, 22, 23, 57 and 58, each sent as 1
        // for true and 0 for false, so isCharge true becomes 1 under id 21. The four trailing
        // zeros fill slots this entity does not use.
        long __assignedId = collect313311(cursor, entity.id, 2,
                __id54, maxChargeCurrent, __id55, maxDischargeCurrent, 0, null, 0, null,
                __ID_instDateL, entity.getInstDateL(), __ID_isCharge, entity.isCharge() ? 1 : 0,
                __ID_isDisCharge, entity.isDisCharge() ? 1 : 0, __ID_weakCurrent, entity.isWeakCurrent() ? 1 : 0,
                __ID_isNew, entity.isNew() ? 1 : 0, __ID_isBlack, entity.isBlack() ? 1 : 0,
                0, 0, 0, 0);
        // Copies the assigned id back, so a new entity keeps its id.
        entity.id = __assignedId;
        // Callers may use either this value or entity.id afterwards; both hold the same number.
        return __assignedId;
    }

    /**
     * BatteryDetailBean_ keeps one instance of this factory as __CURSOR_FACTORY; each createCursor
     * call builds a new cursor bound to the given transaction.
     */
    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<BatteryDetailBean> {
        @Override
        public Cursor<BatteryDetailBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BatteryDetailBeanCursor(tx, cursor, boxStore);
        }
    }
}
