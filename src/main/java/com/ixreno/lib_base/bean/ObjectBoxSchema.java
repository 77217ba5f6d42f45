package com.ixreno.lib_base.bean;

import v2.c;
import v2.e_2;

/**
 * Builds the model for five entities and registers them on the store. Each property gets a running
 * number paired with a long. Each entity's i(...) repeats the pair of its highest-numbered
 * property.
 */
public class ObjectBoxSchema {

    public static void addBaoCuoBeanEntity(e_2 modelBuilder) {
        e_2.b_2 entityBuilder = modelBuilder.e("BaoCuoBean");
        // 10 is this entity's number. i(8, ...) repeats the pair of isErr, the last property
        // below.
        entityBuilder.h(10, 1476094185875740847L)
                .i(8, 8615256992583578650L);
        entityBuilder.g(1);
        // In every entity, id is the only property with e(1) chained after its pair.
        entityBuilder.j("id", 6)
                .f(1, 3812532795655715022L)
                .e(1);
        entityBuilder.j("mac", 9)
                .f(2, 5845227764009012642L);
        entityBuilder.j("bleName", 9)
                .f(3, 5075263432162099124L);
        entityBuilder.j("name", 5)
                .f(4, 8905047587220589638L);
        entityBuilder.j("nameShort", 5)
                .f(5, 7614601431940784382L);
        entityBuilder.j("nameShortStr", 9)
                .f(6, 2428250052004007908L);
        entityBuilder.j("date", 9)
                .f(7, 4701389800472601265L);
        entityBuilder.j("isErr", 1)
                .f(8, 8615256992583578650L);
        entityBuilder.e();
    }

    public static void addBatteryDetailBeanEntity(e_2 modelBuilder) {
        e_2.b_2 entityBuilder = modelBuilder.e("BatteryDetailBean");
        // i(58, ...) repeats the pair of isBlack, the highest-numbered property.
        entityBuilder.h(11, 8996725830756951580L)
                .i(58, 6887470753623991362L);
        entityBuilder.g(1);
        entityBuilder.j("data", 9)
                .f(1, 173633024922021830L);
        entityBuilder.j("instDate", 9)
                .f(2, 2072014791228106179L);
        entityBuilder.j("instDateL", 6)
                .f(3, 2327569087394559358L);
        entityBuilder.j("mac", 9)
                .f(4, 5876108366307664664L);
        entityBuilder.j("name", 9)
                .f(5, 7273882172441902752L);
        entityBuilder.j("id", 6)
                .f(6, 4417170273849101163L)
                .e(1);
        entityBuilder.j("totalVoltage", 9)
                .f(7, 2361372654693817908L);
        entityBuilder.j("totalVoltage3", 9)
                .f(8, 8687681123623596004L);
        entityBuilder.j("current", 9)
                .f(9, 6694171294140974724L);
        entityBuilder.j("residualCapacity", 9)
                .f(10, 6048383519975180594L);
        entityBuilder.j("standarCapacity", 9)
                .f(11, 779463134852237303L);
        entityBuilder.j("cycles", 9)
                .f(12, 1230479147292891719L);
        entityBuilder.j("dateOfProduction", 9)
                .f(13, 4963170800229841449L);
        entityBuilder.j("equilibrium", 9)
                .f(14, 6022411653608945799L);
        entityBuilder.j("equilibriumHigh", 9)
                .f(15, 5100947932543905936L);
        entityBuilder.j("ProtectionOfState", 9)
                .f(16, 639480312992698337L);
        entityBuilder.j("state", 9)
                .f(17, 3390888369909792887L);
        entityBuilder.j("SoftwareVersion", 9)
                .f(18, 3975211197745180477L);
        entityBuilder.j("residualCapacityPercentage", 9)
                .f(19, 7718500420777912773L);
        entityBuilder.j("controlState", 9)
                .f(20, 289444818843266103L);
        entityBuilder.j("isCharge", 1)
                .f(21, 3712893004514696813L);
        entityBuilder.j("isDisCharge", 1)
                .f(22, 426110345360140871L);
        entityBuilder.j("weakCurrent", 1)
                .f(23, 6863845728681322415L);
        entityBuilder.j("batteryNumber", 9)
                .f(24, 3087203103158276557L);
        entityBuilder.j("numberNTC", 9)
                .f(25, 2340991639899657870L);
        entityBuilder.j("temperature", 9)
                .f(26, 3096538488680888116L);
        entityBuilder.j("temperatureMOS", 9)
                .f(27, 2267363645349547414L);
        entityBuilder.j("temperaturePower", 9)
                .f(28, 1525767750296669126L);
        entityBuilder.j("temperatureMax", 9)
                .f(29, 155505822526754143L);
        entityBuilder.j("temperatureMin", 9)
                .f(30, 5909743509653793896L);
        entityBuilder.j("maxVoltage", 9)
                .f(31, 3972340859240315438L);
        entityBuilder.j("minVoltage", 9)
                .f(32, 8304469106135987307L);
        entityBuilder.j("minVoltageIndex", 9)
                .f(33, 2004386826901952251L);
        entityBuilder.j("maxVoltageIndex", 9)
                .f(34, 1907124838087834293L);
        entityBuilder.j("averageVoltage", 9)
                .f(35, 5903486676599879463L);
        entityBuilder.j("difVoltage", 9)
                .f(36, 4529271724305270914L);
        entityBuilder.j("hsoc", 9)
                .f(37, 2845413498353245877L);
        entityBuilder.j("serialNumber", 9)
                .f(38, 8047313977032265212L);
        entityBuilder.j("SOH", 9)
                .f(39, 7398471138333551086L);
        entityBuilder.j("workState", 9)
                .f(40, 6218426738674906830L);
        entityBuilder.j("bootVersion", 9)
                .f(41, 8568679038404587801L);
        entityBuilder.j("updateName", 9)
                .f(42, 2200670269678430495L);
        entityBuilder.j("fullCapacity", 9)
                .f(43, 3137657491845604984L);
        entityBuilder.j("nominalCapacity", 9)
                .f(44, 9041864574996650216L);
        entityBuilder.j("dischargeTime", 9)
                .f(45, 5835892090261957329L);
        entityBuilder.j("chargeTime", 9)
                .f(46, 5027624296400205905L);
        entityBuilder.j("chargeIntervalNow", 9)
                .f(47, 8518995146903540644L);
        entityBuilder.j("chargeIntervalMore", 9)
                .f(48, 881978486126302891L);
        entityBuilder.j("hardwareVersion", 9)
                .f(49, 2488356429445607307L);
        entityBuilder.j("SamplingCorrection", 9)
                .f(50, 4442355004974562789L);
        entityBuilder.j("errTimes", 9)
                .f(51, 3798239609079086130L);
        entityBuilder.j("password", 9)
                .f(52, 5240070101567862603L);
        entityBuilder.j("batteryModel", 9)
                .f(53, 452735411636028626L);
        entityBuilder.j("maxChargeCurrent", 9)
                .f(54, 3017373332002965301L);
        entityBuilder.j("maxDischargeCurrent", 9)
                .f(55, 3098210399662039269L);
        // Numbering skips 56 and goes from maxDischargeCurrent at 55 to 57. The i(...) pair above
        // still follows 58.
        entityBuilder.j("isNew", 1)
                .f(57, 2453878084946198762L);
        entityBuilder.j("isBlack", 1)
                .f(58, 6887470753623991362L);
        entityBuilder.e();
    }

    public static void addBleBeanEntity(e_2 modelBuilder) {
        e_2.b_2 entityBuilder = modelBuilder.e("BleBean");
        // Entity 7, whose last property isShow carries number 5 and the same long as i(...).
        entityBuilder.h(7, 97345924265901634L)
                .i(5, 3805351484555276891L);
        entityBuilder.g(1);
        entityBuilder.j("id", 6)
                .f(1, 1068797683881554098L)
                .e(1);
        entityBuilder.j("name", 9)
                .f(2, 7668243559367816516L);
        entityBuilder.j("mac", 9)
                .f(3, 1999158659696776878L);
        entityBuilder.j("rssi", 5)
                .f(4, 4636027074648559937L);
        entityBuilder.j("isShow", 1)
                .f(5, 3805351484555276891L);
        entityBuilder.e();
    }

    public static void addChangeNameBeanEntity(e_2 modelBuilder) {
        e_2.b_2 entityBuilder = modelBuilder.e("ChangeNameBean");
        // Entity 12, whose last property name carries number 3, matching i(...).
        entityBuilder.h(12, 7445803951726738717L)
                .i(3, 2382271305267422308L);
        entityBuilder.g(1);
        entityBuilder.j("id", 6)
                .f(1, 2692536386001258355L)
                .e(1);
        entityBuilder.j("mac", 9)
                .f(2, 7948685580024347434L);
        entityBuilder.j("name", 9)
                .f(3, 2382271305267422308L);
        entityBuilder.e();
    }

    public static void addParameterBeanEntity(e_2 modelBuilder) {
        e_2.b_2 entityBuilder = modelBuilder.e("ParameterBean");
        // Entity 13 is the highest entity number, so modelBuilder.f in buildModelBytes repeats
        // this pair.
        entityBuilder.h(13, 5106632310842323585L)
                .i(3, 975664947651692892L);
        entityBuilder.g(1);
        entityBuilder.j("id", 6)
                .f(1, 5001667584490347598L)
                .e(1);
        entityBuilder.j("name", 9)
                .f(2, 255577390249905531L);
        entityBuilder.j("value", 7)
                .f(3, 975664947651692892L);
        entityBuilder.e();
    }

    /**
     * Registers one class per entity, in the same order buildModelBytes adds them.
     */
    public static c createBoxStore() {
        c boxStore = new c(buildModelBytes());
        boxStore.f(BaoCuoBean_.__INSTANCE);
        boxStore.f(BatteryDetailBean_.__INSTANCE);
        boxStore.f(BleBean_.__INSTANCE);
        boxStore.f(ChangeNameBean_.__INSTANCE);
        boxStore.f(ParameterBean_.__INSTANCE);
        return boxStore;
    }

    public static byte[] buildModelBytes() {
        e_2 modelBuilder = new e_2();
        // Entities are added in the order 10, 11, 7, 12, 13. This pair follows the highest number,
        // 13, which here also happens to be added last.
        modelBuilder.f(13, 5106632310842323585L);
        modelBuilder.g(0, 0L);
        modelBuilder.h(0, 0L);
        // Any new entity needs both a builder call here and a matching registration in
        // createBoxStore.
        addBaoCuoBeanEntity(modelBuilder);
        addBatteryDetailBeanEntity(modelBuilder);
        addBleBeanEntity(modelBuilder);
        addChangeNameBeanEntity(modelBuilder);
        addParameterBeanEntity(modelBuilder);
        return modelBuilder.c();
    }
}
