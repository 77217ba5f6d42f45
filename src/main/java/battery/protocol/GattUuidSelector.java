/*
 * Chooses which battery protocol to use and which GATT service, write characteristic and notify
 * characteristic to talk through, once services have been discovered on a connected device.
 * findUuidBeanByGatt walks the discovered services and tests each against a fixed order of profile
 * flags held in public static fields. findUuidBeanByTrigger instead picks a protocol family from
 * the last two characters of a type string. Both refresh the user UUID filters from preferences
 * first and pass a new protocol instance to BleManager.setConnectInfoAndLog when a service is
 * claimed. Both return a UUIDBean holding UUID strings, or null when no service is accepted; all
 * matching is substring search on UUID strings.
 */
package battery.protocol;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.ixreno.lib_base.bean.UUIDBean;
import app.ble.util.LogUtil;
import app.device.ErrorLogUploader;
import app.ble.util.PrefsUtil;

import java.util.List;
import java.util.UUID;

/**
 * Has only static members, so every flag and filter is shared across the whole process. The flags
 * must hold their intended values before a finder runs, because each finder reads them at call
 * time.
 */
public class GattUuidSelector {
    public static int maxRetryCount = 5;
    public static long connectTimeoutSeconds = 12L;
    public static long scanIntervalMillis = 300L;
    /**
     * Read and written through getUserNewState and setUserNewState; the setter also records every
     * change through ErrorLogUploader.
     */
    public static boolean userNewState = false;
    public static int stepDelayMillis = 300;
    public static long idleTimeoutSeconds = 30L;
    // ticks of BleService between two battery polls, never 0
    public static int recordInterval = 3;
    // writes go out split into 20-byte packets
    public static boolean splitWriteEnabled = false;
    public static int baseResendCount;

    /**
     * Tested first for each service in findUuidBeanByGatt and true by default. While it is true,
     * any service whose UUID contains ff00 is bound to JbdProtocol and returned at once. The XPFP
     * and hasPrimaryProfile ff00 branches further down therefore see ff00 services only when this
     * is false.
     */
    public static boolean preferFf00Profile = true;
    /**
     * Filled by loadUuidFilters at the start of each lookup. A filter branch is taken only when
     * all three are non-empty, and each filter is matched as a lowercased substring of a UUID
     * string.
     */
    public static String serviceUuidFilter, notifyUuidFilter, writeUuidFilter;

    public static boolean matchNotifyFlagA, matchNotifyFlagB, fallbackFlagA;
    public static UUID[] writeUuidList;

    /**
     * Profile switches for findUuidBeanByGatt, all false by default, and each one only enables its
     * own branch. When several are on, the branch tested first for a given service wins. With only
     * preferFf00Profile on, ff00 services and user-filter matches are the only ones that get a
     * protocol; every other service reaches the final continue and is skipped.
     */
    public static boolean hasPrimaryProfile,
            hasFfe0Profile,
            hasFff0Profile,
            hasFff0Fallback,
            has6e400001Profile,
            hasFfe4Profile,
            hasFf00Fallback,
            hasFfe0Fallback;
    /**
     * Either flag, when set, sends an fff0 service to DlProtocol (write fff2, notify fff1) at the
     * end of the chain. hasFff0Profile and hasFff0Fallback are tested earlier, so either of them
     * takes fff0 first.
     */
    public static boolean hasFff0Secondary, hasFff0Flag;
    /**
     * has6e400001Fallback binds 6e400001 and ff00 services to TextBufferProtocol. hasFfe0Extra and
     * hasFfe0Alt bind ffe0 services to LbBatteryProtocol and BatteryFrameParser, tested in that
     * order, so with both on the first one wins.
     */
    public static boolean has6e400001Fallback, hasFfe0Extra, hasFfe0Alt;
    /**
     * hasFf00Count4Profile only matters inside the hasPrimaryProfile ff00 branch, and hasFfe0Last
     * is the last ffe0 test before a service is skipped. hasXpfpProfile also needs XPFP somewhere
     * in the device name, compared case-insensitively.
     */
    public static boolean hasFf00Count4Profile, hasFffaProfile, hasFfe0Last, hasXpfpProfile;

    public static UUID[] fffaServiceUuids = {
            UUID.fromString("0000fffa-0000-1000-8000-00805f9b34fb")
    };

    public static UUID[] ff00ServiceUuids = {
            UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb")
    };
    public static UUID[] defaultServiceUuids = {
            UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb")
    };

    /**
     * Picks the protocol and the service, write and notify UUIDs of the connected device
     * according to the enabled device-type flags.
     */
    public static UUIDBean findUuidBeanByGatt(BluetoothGatt gatt, String deviceName) {
        // Refreshes the three filter strings first, so a filter saved in preferences applies to
        // this lookup.
        loadUuidFilters();
        // Created once before the loop and shared by every iteration rather than renewed per
        // service.
        UUIDBean uuidBean = new UUIDBean();
        // Services are tested in the order getServices returns them. Apart from the single
        // continue near the end, every path through the body ends in a return. The first service
        // that is not skipped therefore decides the result, even when none of its characteristics
        // matched.
        for (BluetoothGattService services : gatt.getServices()) {
            if (preferFf00Profile) {
                // UUID.toString already yields lowercase hex in Java. The toLowerCase calls here
                // and below therefore never change a match, and the checks written without it
                // behave the same.
                if (services.getUuid().toString().toLowerCase().contains("ff00")) {
                    // The protocol is handed over before the characteristics are searched, so it
                    // is set even if neither ff02 nor ff01 is found.
                    BleManager.setConnectInfoAndLog(new JbdProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    // A characteristic claimed as write is never tested as notify because of the
                    // else-if. When several characteristics match the same role, the last one in
                    // the list wins; the same holds in every loop below.
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ff02")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                        } else if (characteristic.getUuid().toString().contains("ff01")) {
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                    return uuidBean;
                } else if (!TextUtils.isEmpty(serviceUuidFilter) && !TextUtils.isEmpty(notifyUuidFilter) && !TextUtils.isEmpty(writeUuidFilter)) {
                    // Example: a saved service filter of FFB0 is lowered to ffb0 and matches
                    // 0000ffb0-0000-1000-8000-00805f9b34fb.
                    if (services.getUuid().toString().toLowerCase().contains(serviceUuidFilter.toLowerCase())) {
                        BleManager.setConnectInfoAndLog(new JbdProtocol());
                        uuidBean.serviceUUID = services.getUuid().toString();
                        for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                            // Write is tested before notify, so if one characteristic contains
                            // both filter fragments, it becomes the write characteristic only.
                            if (characteristic.getUuid().toString().toLowerCase().contains(writeUuidFilter.toLowerCase())) {
                                uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                            } else if (characteristic.getUuid().toString().contains(notifyUuidFilter.toLowerCase())) {
                                uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                            }
                        }
                        // Returns even when no characteristic matched the write or notify filter,
                        // leaving those fields unset.
                        return uuidBean;
                    }
                }
            }
            // deviceName.toUpperCase is evaluated only when hasXpfpProfile is true, so a null name
            // throws here only with that flag on. Example: a name of xpfp-12 becomes XPFP-12 and
            // matches. This branch has no return of its own; the method returns at the end of the
            // loop body.
            if (hasXpfpProfile && deviceName.toUpperCase().contains("XPFP") && services.getUuid().toString().toLowerCase().contains("ff00")) {
                List<BluetoothGattCharacteristic> characteristicList = services.getCharacteristics();
                // Reached for an ff00 service only when preferFf00Profile is false, because
                // otherwise that service was already returned with JbdProtocol.
                BleManager.setConnectInfoAndLog(new BmsFrameProtocol());
                uuidBean.serviceUUID = services.getUuid().toString();
                for (BluetoothGattCharacteristic characteristic : characteristicList) {
                    if (characteristic.getUuid().toString().toLowerCase().contains("ff02")) {
                        uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                    } else if (characteristic.getUuid().toString().contains("ff01")) {
                        uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                    }
                }
            } else {
                // In effect this block only acts when preferFf00Profile is false, because with it
                // true the same ff00 and filter tests above have already returned. It is also
                // skipped for an XPFP match, which takes the branch above instead.
                if (hasPrimaryProfile) {
                    if (services.getUuid().toString().toLowerCase().contains("ff00")) {
                        List<BluetoothGattCharacteristic> characteristicList = services.getCharacteristics();
                        // Example: an ff00 service exposing exactly 4 characteristics gets
                        // HnyxProtocol when hasFf00Count4Profile is on. With 3 or 5
                        // characteristics, or with the flag off, it gets BmsProtocol. Both sides
                        // pick write ff02 and notify ff01.
                        if (hasFf00Count4Profile && characteristicList.size() == 4) {
                            BleManager.setConnectInfoAndLog(new HnyxProtocol());
                            uuidBean.serviceUUID = services.getUuid().toString();
                            for (BluetoothGattCharacteristic characteristic : characteristicList) {
                                if (characteristic.getUuid().toString().toLowerCase().contains("ff02")) {
                                    uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                } else if (characteristic.getUuid().toString().contains("ff01")) {
                                    uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                }
                            }
                            return uuidBean;
                        } else {
                            BleManager.setConnectInfoAndLog(new BmsProtocol());
                            uuidBean.serviceUUID = services.getUuid().toString();
                            for (BluetoothGattCharacteristic characteristic : characteristicList) {
                                if (characteristic.getUuid().toString().toLowerCase().contains("ff02")) {
                                    uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                } else if (characteristic.getUuid().toString().contains("ff01")) {
                                    uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                }
                            }
                            return uuidBean;
                        }
                    } else if (!TextUtils.isEmpty(serviceUuidFilter) && !TextUtils.isEmpty(notifyUuidFilter) && !TextUtils.isEmpty(writeUuidFilter)) {
                        if (services.getUuid().toString().toLowerCase().contains(serviceUuidFilter.toLowerCase())) {
                            BleManager.setConnectInfoAndLog(new JbdProtocol());
                            uuidBean.serviceUUID = services.getUuid().toString();
                            for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                if (characteristic.getUuid().toString().toLowerCase().contains(writeUuidFilter.toLowerCase())) {
                                    uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                } else if (characteristic.getUuid().toString().contains(notifyUuidFilter.toLowerCase())) {
                                    uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                }
                            }
                            return uuidBean;
                        }
                    }
                }
                // Reads as (!hasFfe0Profile && !hasFfe4Profile) || the service is not ffe0. An
                // ffe0 service with either flag on therefore jumps to the final else block and
                // skips every fallback in between. Every other service goes through the chain
                // below.
                if (!hasFfe0Profile && !hasFfe4Profile || !services.getUuid().toString().toLowerCase().contains("ffe0")) {
                    // Like the XPFP branch, this SmtkProtocol branch (write fff6, notify fff4) has
                    // no return of its own and ends at the return after the chain.
                    if (hasFff0Profile && services.getUuid().toString().toLowerCase().contains("fff0")) {
                        BleManager.setConnectInfoAndLog(new SmtkProtocol());
                        uuidBean.serviceUUID = services.getUuid().toString();
                        for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                            if (characteristic.getUuid().toString().toLowerCase().contains("fff6")) {
                                uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                            } else if (characteristic.getUuid().toString().contains("fff4")) {
                                uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                            }
                        }
                    } else {
                        // hasFff0Fallback takes both fff0 and ffe0 services for FmtProtocol. For
                        // fff0 the roles are the reverse of the DlProtocol pairing: fff1 is notify
                        // and fff2 is write.
                        if (hasFff0Fallback) {
                            if (services.getUuid().toString().toLowerCase().contains("fff0")) {
                                BleManager.setConnectInfoAndLog(new FmtProtocol());
                                uuidBean.serviceUUID = services.getUuid().toString();
                                for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                    if (characteristic.getUuid().toString().toLowerCase().contains("fff1")) {
                                        uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                    } else if (characteristic.getUuid().toString().contains("fff2")) {
                                        uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                    }
                                }
                                return uuidBean;
                            } else if (services.getUuid().toString().toLowerCase().contains("ffe0")) {
                                BleManager.setConnectInfoAndLog(new FmtProtocol());
                                uuidBean.serviceUUID = services.getUuid().toString();
                                for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                    if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                                        uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                        uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                    }
                                }
                                return uuidBean;
                            }
                        }
                        // With hasFfe0Fallback on, an ffe0 service goes to BatteryDataParser. The
                        // whole else chain below, including the 6e400001 and fff0 branches, is
                        // then skipped for that service, and the method returns at the end of the
                        // loop body.
                        if (hasFfe0Fallback && services.getUuid().toString().toLowerCase().contains("ffe0")) {
                            BleManager.setConnectInfoAndLog(new BatteryDataParser());
                            uuidBean.serviceUUID = services.getUuid().toString();
                            for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                                    uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                    uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                }
                            }
                        } else {
                            // hasFf00Fallback maps five service patterns to SuperPowerProtocol,
                            // tested in this order: ff00, ffe0, ff12, ff7d and 00001000, then the
                            // user filter. Because the tests are substrings, a service string
                            // containing two patterns goes to the one listed first.
                            if (hasFf00Fallback) {
                                if (services.getUuid().toString().toLowerCase().contains("ff00")) {
                                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                                    uuidBean.serviceUUID = services.getUuid().toString();
                                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                        if (characteristic.getUuid().toString().toLowerCase().contains("ff02")) {
                                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                        } else if (characteristic.getUuid().toString().contains("ff01")) {
                                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                        }
                                    }
                                    return uuidBean;
                                } else if (services.getUuid().toString().toLowerCase().contains("ffe0")) {
                                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                                    uuidBean.serviceUUID = services.getUuid().toString();
                                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                        if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                        }
                                    }
                                    LogUtil.logError("UUIDBean11===>" + uuidBean.toString());
                                    return uuidBean;
                                } else if (services.getUuid().toString().toLowerCase().contains("ff12")) {
                                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                                    uuidBean.serviceUUID = services.getUuid().toString();
                                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                        if (characteristic.getUuid().toString().toLowerCase().contains("ff02")) {
                                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                        } else if (characteristic.getUuid().toString().contains("ff01")) {
                                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                        }
                                    }
                                    return uuidBean;
                                } else if (services.getUuid().toString().toLowerCase().contains("ff7d")) {
                                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                                    uuidBean.serviceUUID = services.getUuid().toString();
                                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                        // For ff7d services, write and notify are picked by the
                                        // fragments 8841 and 1e4d instead of by a short id next to
                                        // the service id.
                                        if (characteristic.getUuid().toString().toLowerCase().contains("8841")) {
                                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                        } else if (characteristic.getUuid().toString().contains("1e4d")) {
                                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                        }
                                    }
                                    return uuidBean;
                                } else if (services.getUuid().toString().toLowerCase().contains("00001000")) {
                                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                                    uuidBean.serviceUUID = services.getUuid().toString();
                                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                        if (characteristic.getUuid().toString().toLowerCase().contains("00001001")) {
                                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                        } else if (characteristic.getUuid().toString().contains("00001002")) {
                                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                        }
                                    }
                                    return uuidBean;
                                } else if (!TextUtils.isEmpty(serviceUuidFilter) && !TextUtils.isEmpty(notifyUuidFilter) && !TextUtils.isEmpty(writeUuidFilter)) {
                                    if (services.getUuid().toString().toLowerCase().contains(serviceUuidFilter.toLowerCase())) {
                                        BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                                        uuidBean.serviceUUID = services.getUuid().toString();
                                        for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                            if (characteristic.getUuid().toString().toLowerCase().contains(writeUuidFilter.toLowerCase())) {
                                                uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                            } else if (characteristic.getUuid().toString().contains(notifyUuidFilter.toLowerCase())) {
                                                uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                            }
                                        }
                                        if (!uuidBean.isEmpty()) {
                                            return uuidBean;
                                        }
                                    }
                                }
                            }
                            // JhProtocol also fills changeNameWriteCharaUUID from 6e400004, a
                            // field no other branch touches. There is no return here; the method
                            // returns at the end of the loop body.
                            if (has6e400001Profile && services.getUuid().toString().toLowerCase().contains("6e400001")) {
                                BleManager.setConnectInfoAndLog(new JhProtocol());
                                uuidBean.serviceUUID = services.getUuid().toString();
                                for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                    if (characteristic.getUuid().toString().toLowerCase().contains("6e400002")) {
                                        uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                    } else if (characteristic.getUuid().toString().contains("6e400003")) {
                                        uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                    } else if (characteristic.getUuid().toString().contains("6e400004")) {
                                        uuidBean.changeNameWriteCharaUUID = characteristic.getUuid().toString();
                                    }
                                }
                            } else if (!hasFff0Flag && !hasFff0Secondary || !services.getUuid().toString().toLowerCase().contains("fff0")) {
                                // For ff00, TextBufferProtocol uses one ff01 characteristic for
                                // both roles, unlike the ff02/ff01 pairing used elsewhere.
                                if (has6e400001Fallback) {
                                    if (services.getUuid().toString().toLowerCase().contains("6e400001")) {
                                        BleManager.setConnectInfoAndLog(new TextBufferProtocol());
                                        uuidBean.serviceUUID = services.getUuid().toString();
                                        for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                            if (characteristic.getUuid().toString().toLowerCase().contains("6e400002")) {
                                                uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                            } else if (characteristic.getUuid().toString().contains("6e400003")) {
                                                uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                            }
                                        }
                                        return uuidBean;
                                    } else if (services.getUuid().toString().toLowerCase().contains("ff00")) {
                                        BleManager.setConnectInfoAndLog(new TextBufferProtocol());
                                        uuidBean.serviceUUID = services.getUuid().toString();
                                        for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                            if (characteristic.getUuid().toString().toLowerCase().contains("ff01")) {
                                                uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                                uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                            }
                                        }
                                        return uuidBean;
                                    }
                                }
                                // An ffe0 service gets here only when hasFfe0Profile,
                                // hasFfe4Profile, hasFff0Fallback, hasFfe0Fallback and
                                // hasFf00Fallback are all off, since each of those claims ffe0
                                // earlier.
                                if (hasFfe0Extra && services.getUuid().toString().toLowerCase().contains("ffe0")) {
                                    BleManager.setConnectInfoAndLog(new LbBatteryProtocol());
                                    uuidBean.serviceUUID = services.getUuid().toString();
                                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                        if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                        }
                                    }
                                    // If the service, notify or write UUID is still empty,
                                    // BleManager.resetConnection is called, but the partly filled
                                    // bean is returned all the same.
                                    if (TextUtils.isEmpty(uuidBean.getServiceUUID()) || TextUtils.isEmpty(uuidBean.getNotifyCharaUUID()) || TextUtils.isEmpty(uuidBean.getWriteCharaUUID())) {
                                        BleManager.resetConnection();
                                    }
                                    LogUtil.logError("UUIDBean11===>" + uuidBean.toString());
                                    return uuidBean;
                                }
                                // Reached only when hasFfe0Extra is off or the service is not
                                // ffe0, so with both flags on, LbBatteryProtocol always wins for
                                // ffe0.
                                if (hasFfe0Alt && services.getUuid().toString().toLowerCase().contains("ffe0")) {
                                    BleManager.setConnectInfoAndLog(new BatteryFrameParser());
                                    uuidBean.serviceUUID = services.getUuid().toString();
                                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                        if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                        }
                                    }
                                    if (TextUtils.isEmpty(uuidBean.getServiceUUID()) || TextUtils.isEmpty(uuidBean.getNotifyCharaUUID()) || TextUtils.isEmpty(uuidBean.getWriteCharaUUID())) {
                                        BleManager.resetConnection();
                                    }
                                    LogUtil.logError("UUIDBean11===>" + uuidBean.toString());
                                    return uuidBean;
                                }
                                // BlueCatProtocol pairs write fffb with notify fffc and applies
                                // the same empty-field reset check before returning.
                                if (hasFffaProfile && services.getUuid().toString().toLowerCase().contains("fffa")) {
                                    BleManager.setConnectInfoAndLog(new BlueCatProtocol());
                                    uuidBean.serviceUUID = services.getUuid().toString();
                                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                        if (characteristic.getUuid().toString().toLowerCase().contains("fffb")) {
                                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                        } else if (characteristic.getUuid().toString().contains("fffc")) {
                                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                        }
                                    }
                                    if (TextUtils.isEmpty(uuidBean.getServiceUUID()) || TextUtils.isEmpty(uuidBean.getNotifyCharaUUID()) || TextUtils.isEmpty(uuidBean.getWriteCharaUUID())) {
                                        BleManager.resetConnection();
                                    }
                                    LogUtil.logError("UUIDBean11===>" + uuidBean.toString());
                                    return uuidBean;
                                }
                                // No enabled profile matches this service: try the next one
                                if (!hasFfe0Last || !services.getUuid().toString().toLowerCase().contains("ffe0")) {
                                    // This is the only continue in the method, so only services
                                    // that fall through every test above are skipped.
                                    continue;
                                }
                                // With hasFfe0Last and an ffe0 service, MyBatteryProtocol uses
                                // ffe1 for both roles. Unlike the branches just above, it returns
                                // at the end of the loop body rather than here, after the same
                                // reset check.
                                BleManager.setConnectInfoAndLog(new MyBatteryProtocol());
                                uuidBean.serviceUUID = services.getUuid().toString();
                                for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                    if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                                        uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                        uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                    }
                                }
                                if (TextUtils.isEmpty(uuidBean.getServiceUUID()) || TextUtils.isEmpty(uuidBean.getNotifyCharaUUID()) || TextUtils.isEmpty(uuidBean.getWriteCharaUUID())) {
                                    BleManager.resetConnection();
                                }
                            } else {
                                // Reached only for an fff0 service while hasFff0Flag or
                                // hasFff0Secondary is on and no earlier branch took it.
                                BleManager.setConnectInfoAndLog(new DlProtocol());
                                uuidBean.serviceUUID = services.getUuid().toString();
                                for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                                    if (characteristic.getUuid().toString().toLowerCase().contains("fff2")) {
                                        uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                                    } else if (characteristic.getUuid().toString().contains("fff1")) {
                                        uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // serviceUUID is set before any protocol is chosen, so the bean names this
                    // ffe0 service even when neither branch below calls setConnectInfoAndLog.
                    uuidBean.serviceUUID = services.getUuid().toString();
                    List<BluetoothGattCharacteristic> characteristicList = services.getCharacteristics();
                    // Example: with hasFfe0Profile on, an ffe0 service with exactly 2
                    // characteristics gets AxProtocol. With 3 characteristics it gets
                    // TextBufferProtocol only if hasFfe4Profile is also on; otherwise no protocol
                    // is set here.
                    if (hasFfe0Profile && characteristicList.size() == 2) {
                        BleManager.setConnectInfoAndLog(new AxProtocol());
                    } else if (hasFfe4Profile) {
                        BleManager.setConnectInfoAndLog(new TextBufferProtocol());
                    }
                    for (BluetoothGattCharacteristic characteristic : characteristicList) {
                        // Both flags can be on at once. Then ffe1 and ffe4 both qualify, and
                        // whichever comes later in the list fills write and notify.
                        if (hasFfe0Profile && characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        } else if (hasFfe4Profile && characteristic.getUuid().toString().toLowerCase().contains("ffe4")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                }
            }
            // Every service that is not skipped ends here, so the bean is returned even when its
            // write or notify UUID stayed empty.
            return uuidBean;
        }
        // Null when the device has no services or every service was skipped by the continue above.
        return null;
    }

    /**
     * Picks the protocol and UUIDs from the type code at the end of the given string.
     */
    public static UUIDBean findUuidBeanByTrigger(String strType, BluetoothGatt gatt) {
        loadUuidFilters();
        // One bean for the whole loop. A service that does not fit the chosen family hits continue
        // before anything is written, so the bean stays empty until a match.
        UUIDBean uuidBean = new UUIDBean();
        // strType is trimmed on every iteration, so a null strType throws NullPointerException at
        // the first service. A device with no services returns null without touching strType.
        for (BluetoothGattService services : gatt.getServices()) {
            // The family comes from the last two characters after trimming. Example: " A03 " trims
            // to A03, ends with 03 and takes the ffe0 branch. Endings 01 to 04 have their own
            // branches, and any other ending, such as 05, falls to the ff00 default.
            if (strType.trim().endsWith("01")) {
                LogUtil.logError("GOLD -- 智锂 --> " + strType);
                // Family 01 accepts an fff0 service (write fff2, notify fff1) or a service
                // containing 400001 (write 400002, notify 400003), both for ZlProtocol.
                if (services.getUuid().toString().toLowerCase().contains("fff0")) {
                    BleManager.setConnectInfoAndLog(new ZlProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("fff2")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                        } else if (characteristic.getUuid().toString().contains("fff1")) {
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                } else if (services.getUuid().toString().toLowerCase().contains("400001")) {
                    BleManager.setConnectInfoAndLog(new ZlProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("400002")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                        } else if (characteristic.getUuid().toString().contains("400003")) {
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                } else {
                    continue;
                }
            } else if (strType.trim().endsWith("02")) {
                LogUtil.logError("GOLD -- 达锂 --> " + strType);
                // Family 02 accepts only fff0 services, using DlProtocol with the same fff2 write
                // and fff1 notify roles.
                if (services.getUuid().toString().toLowerCase().contains("fff0")) {
                    BleManager.setConnectInfoAndLog(new DlProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("fff2")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                        } else if (characteristic.getUuid().toString().contains("fff1")) {
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                } else {
                    continue;
                }
            } else if (strType.trim().endsWith("03")) {
                LogUtil.logError("GOLD -- 百维 -0-> " + strType + " -- " + services.getUuid().toString() + " -ffe0- " + services.getUuid().toString().toLowerCase().contains("ffe0"));
                // Family 03 is the only branch that returns inside itself; the others return after
                // their if chain.
                if (services.getUuid().toString().toLowerCase().contains("ffe0")) {
                    BleManager.setConnectInfoAndLog(new BatteryDataParser());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        LogUtil.logError("GOLD -- 百维 -1-> " + characteristic.getUuid().toString() + " -ffe1- " + characteristic.getUuid().toString().toLowerCase().contains("ffe1"));
                        if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                    LogUtil.logError("GOLD -- 百维 --> uuidBean --> " + uuidBean.toString());
                    return uuidBean;
                }
                continue;
            } else if (strType.trim().endsWith("04")) {
                LogUtil.logError("GOLD -- 超力源 --> " + strType);
                // Family 04 covers the same SuperPowerProtocol patterns as hasFf00Fallback, but
                // tests ffe0 before ff00 and ff7d before ff12.
                if (services.getUuid().toString().toLowerCase().contains("ffe0")) {
                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                } else if (services.getUuid().toString().toLowerCase().contains("ff00")) {
                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ff02")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                        } else if (characteristic.getUuid().toString().contains("ff01")) {
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                } else if (services.getUuid().toString().toLowerCase().contains("ff7d")) {
                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("8841")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                        } else if (characteristic.getUuid().toString().contains("1e4d")) {
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                } else if (services.getUuid().toString().toLowerCase().contains("ff12")) {
                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ff02")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                        } else if (characteristic.getUuid().toString().contains("ff01")) {
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                } else if (services.getUuid().toString().toLowerCase().contains("00001000")) {
                    BleManager.setConnectInfoAndLog(new SuperPowerProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        // Here the characteristic fragments are the shorter 1001 and 1002, while
                        // the Gatt-based lookup uses 00001001 and 00001002.
                        if (characteristic.getUuid().toString().toLowerCase().contains("1001")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                        } else if (characteristic.getUuid().toString().contains("1002")) {
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                } else {
                    continue;
                }
            } else {
                // Any other ending, including strings shorter than two characters after trimming,
                // uses BmsProtocol on an ff00 service.
                LogUtil.logError("GOLD -- 加百达 --> " + strType);
                if (services.getUuid().toString().toLowerCase().contains("ff00")) {
                    BleManager.setConnectInfoAndLog(new BmsProtocol());
                    uuidBean.serviceUUID = services.getUuid().toString();
                    for (BluetoothGattCharacteristic characteristic : services.getCharacteristics()) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ff02")) {
                            uuidBean.writeCharaUUID = characteristic.getUuid().toString();
                        } else if (characteristic.getUuid().toString().contains("ff01")) {
                            uuidBean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                } else {
                    continue;
                }
            }
            // Reached only after a service matched the family, since non-matching services
            // continue above. Characteristics that were not found leave their fields unset.
            return uuidBean;
        }
        // Null when no service fits the family chosen by strType.
        return null;
    }

    /**
     * Reads the user-configured service, notify and write UUIDs from preferences.
     */
    public static void loadUuidFilters() {
        // Each key defaults to an empty value, which the filter branches treat as unset, so a
        // missing preference disables filter matching.
        serviceUuidFilter = PrefsUtil.getString("UUID_SERVICE", "");
        notifyUuidFilter = PrefsUtil.getString("UUID_NOTIFY", "");
        writeUuidFilter = PrefsUtil.getString("UUID_WRITE", "");
    }

    public static boolean getUserNewState() {
        return userNewState;
    }

    public static void setUserNewState(boolean userNewState) {
        // The change is recorded before the field is written, including when the new value equals
        // the old one.
        ErrorLogUploader.recordLog("OTA-->设置模式==>setUserNewState  ==> " + userNewState);
        GattUuidSelector.userNewState = userNewState;
    }

}
