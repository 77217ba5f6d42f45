/*
 * Describes five stored entity types to ObjectBox in code and produces the builder a store is
 * opened from. buildModelBytes creates one ModelBuilder and records the highest entity, index and
 * relation ids. Each add method then appends one entity with its properties, and the model is
 * serialized to bytes. createBoxStore feeds those bytes to a BoxStoreBuilder and registers the
 * matching entity-info object for the same five entities. Each entity and property is keyed by a
 * small id together with a long uid. In this file every last-id pair repeats the highest pair
 * actually declared.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class ObjectBoxSchema {

    /**
     * Appends the BaoCuoBean entity with eight properties, ids 1 to 8. The lastPropertyId pair
     * repeats the pair given to isErr, which has the highest id. entityDone closes the entity so
     * the next add method can open its own.
     */
    public static void addBaoCuoBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BaoCuoBean");
        entityBuilder.id(10, 1476094185875740847L)
                .lastPropertyId(8, 8615256992583578650L);
        entityBuilder.flags(1);
        // The second argument of property() is a type code. flags(1) is set on the id property of
        // every entity in this file and on no other property.
        entityBuilder.property("id", 6)
                .id(1, 3812532795655715022L)
                .flags(1);
        entityBuilder.property("mac", 9)
                .id(2, 5845227764009012642L);
        entityBuilder.property("bleName", 9)
                .id(3, 5075263432162099124L);
        // Here name gets type code 5, while name gets code 9 in BatteryDetailBean, BleBean,
        // ChangeNameBean and ParameterBean. Same-named properties are not interchangeable across
        // entities.
        entityBuilder.property("name", 5)
                .id(4, 8905047587220589638L);
        entityBuilder.property("nameShort", 5)
                .id(5, 7614601431940784382L);
        entityBuilder.property("nameShortStr", 9)
                .id(6, 2428250052004007908L);
        entityBuilder.property("date", 9)
                .id(7, 4701389800472601265L);
        entityBuilder.property("isErr", 1)
                .id(8, 8615256992583578650L);
        entityBuilder.entityDone();
    }

    /**
     * Appends BatteryDetailBean, the largest entity: 57 properties whose ids run from 1 to 58 with
     * 56 unused. The lastPropertyId pair repeats that of isBlack, id 58.
     */
    public static void addBatteryDetailBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BatteryDetailBean");
        entityBuilder.id(11, 8996725830756951580L)
                .lastPropertyId(58, 6887470753623991362L);
        entityBuilder.flags(1);
        entityBuilder.property("data", 9)
                .id(1, 173633024922021830L);
        entityBuilder.property("instDate", 9)
                .id(2, 2072014791228106179L);
        entityBuilder.property("instDateL", 6)
                .id(3, 2327569087394559358L);
        entityBuilder.property("mac", 9)
                .id(4, 5876108366307664664L);
        entityBuilder.property("name", 9)
                .id(5, 7273882172441902752L);
        // The id property is declared sixth here, with property id 6, so the flagged id property
        // need not come first or have id 1.
        entityBuilder.property("id", 6)
                .id(6, 4417170273849101163L)
                .flags(1);
        entityBuilder.property("totalVoltage", 9)
                .id(7, 2361372654693817908L);
        entityBuilder.property("totalVoltage3", 9)
                .id(8, 8687681123623596004L);
        entityBuilder.property("current", 9)
                .id(9, 6694171294140974724L);
        entityBuilder.property("residualCapacity", 9)
                .id(10, 6048383519975180594L);
        entityBuilder.property("standarCapacity", 9)
                .id(11, 779463134852237303L);
        entityBuilder.property("cycles", 9)
                .id(12, 1230479147292891719L);
        entityBuilder.property("dateOfProduction", 9)
                .id(13, 4963170800229841449L);
        entityBuilder.property("equilibrium", 9)
                .id(14, 6022411653608945799L);
        entityBuilder.property("equilibriumHigh", 9)
                .id(15, 5100947932543905936L);
        entityBuilder.property("ProtectionOfState", 9)
                .id(16, 639480312992698337L);
        entityBuilder.property("state", 9)
                .id(17, 3390888369909792887L);
        entityBuilder.property("SoftwareVersion", 9)
                .id(18, 3975211197745180477L);
        entityBuilder.property("residualCapacityPercentage", 9)
                .id(19, 7718500420777912773L);
        entityBuilder.property("controlState", 9)
                .id(20, 289444818843266103L);
        entityBuilder.property("isCharge", 1)
                .id(21, 3712893004514696813L);
        entityBuilder.property("isDisCharge", 1)
                .id(22, 426110345360140871L);
        entityBuilder.property("weakCurrent", 1)
                .id(23, 6863845728681322415L);
        entityBuilder.property("batteryNumber", 9)
                .id(24, 3087203103158276557L);
        entityBuilder.property("numberNTC", 9)
                .id(25, 2340991639899657870L);
        entityBuilder.property("temperature", 9)
                .id(26, 3096538488680888116L);
        entityBuilder.property("temperatureMOS", 9)
                .id(27, 2267363645349547414L);
        entityBuilder.property("temperaturePower", 9)
                .id(28, 1525767750296669126L);
        entityBuilder.property("temperatureMax", 9)
                .id(29, 155505822526754143L);
        entityBuilder.property("temperatureMin", 9)
                .id(30, 5909743509653793896L);
        entityBuilder.property("maxVoltage", 9)
                .id(31, 3972340859240315438L);
        entityBuilder.property("minVoltage", 9)
                .id(32, 8304469106135987307L);
        entityBuilder.property("minVoltageIndex", 9)
                .id(33, 2004386826901952251L);
        entityBuilder.property("maxVoltageIndex", 9)
                .id(34, 1907124838087834293L);
        entityBuilder.property("averageVoltage", 9)
                .id(35, 5903486676599879463L);
        entityBuilder.property("difVoltage", 9)
                .id(36, 4529271724305270914L);
        entityBuilder.property("hsoc", 9)
                .id(37, 2845413498353245877L);
        entityBuilder.property("serialNumber", 9)
                .id(38, 8047313977032265212L);
        entityBuilder.property("SOH", 9)
                .id(39, 7398471138333551086L);
        entityBuilder.property("workState", 9)
                .id(40, 6218426738674906830L);
        entityBuilder.property("bootVersion", 9)
                .id(41, 8568679038404587801L);
        entityBuilder.property("updateName", 9)
                .id(42, 2200670269678430495L);
        entityBuilder.property("fullCapacity", 9)
                .id(43, 3137657491845604984L);
        entityBuilder.property("nominalCapacity", 9)
                .id(44, 9041864574996650216L);
        entityBuilder.property("dischargeTime", 9)
                .id(45, 5835892090261957329L);
        entityBuilder.property("chargeTime", 9)
                .id(46, 5027624296400205905L);
        entityBuilder.property("chargeIntervalNow", 9)
                .id(47, 8518995146903540644L);
        entityBuilder.property("chargeIntervalMore", 9)
                .id(48, 881978486126302891L);
        entityBuilder.property("hardwareVersion", 9)
                .id(49, 2488356429445607307L);
        entityBuilder.property("SamplingCorrection", 9)
                .id(50, 4442355004974562789L);
        entityBuilder.property("errTimes", 9)
                .id(51, 3798239609079086130L);
        entityBuilder.property("password", 9)
                .id(52, 5240070101567862603L);
        entityBuilder.property("batteryModel", 9)
                .id(53, 452735411636028626L);
        entityBuilder.property("maxChargeCurrent", 9)
                .id(54, 3017373332002965301L);
        entityBuilder.property("maxDischargeCurrent", 9)
                .id(55, 3098210399662039269L);
        // Property ids jump from 55 to 57, and 56 is declared nowhere in this entity.
        entityBuilder.property("isNew", 1)
                .id(57, 2453878084946198762L);
        entityBuilder.property("isBlack", 1)
                .id(58, 6887470753623991362L);
        entityBuilder.entityDone();
    }

    /**
     * Appends BleBean with five properties numbered 1 to 5. Its entity id 7 is the lowest in this
     * model.
     */
    public static void addBleBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BleBean");
        entityBuilder.id(7, 97345924265901634L)
                .lastPropertyId(5, 3805351484555276891L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6)
                .id(1, 1068797683881554098L)
                .flags(1);
        entityBuilder.property("name", 9)
                .id(2, 7668243559367816516L);
        entityBuilder.property("mac", 9)
                .id(3, 1999158659696776878L);
        entityBuilder.property("rssi", 5)
                .id(4, 4636027074648559937L);
        entityBuilder.property("isShow", 1)
                .id(5, 3805351484555276891L);
        entityBuilder.entityDone();
    }

    /**
     * Appends ChangeNameBean, entity id 12, with an id, a mac and a name, numbered 1 to 3.
     */
    public static void addChangeNameBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChangeNameBean");
        entityBuilder.id(12, 7445803951726738717L)
                .lastPropertyId(3, 2382271305267422308L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6)
                .id(1, 2692536386001258355L)
                .flags(1);
        entityBuilder.property("mac", 9)
                .id(2, 7948685580024347434L);
        entityBuilder.property("name", 9)
                .id(3, 2382271305267422308L);
        entityBuilder.entityDone();
    }

    /**
     * Appends ParameterBean, entity id 13. Its uid is the one repeated in lastEntityId, which
     * makes it the highest entity pair in the model.
     */
    public static void addParameterBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ParameterBean");
        entityBuilder.id(13, 5106632310842323585L)
                .lastPropertyId(3, 975664947651692892L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6)
                .id(1, 5001667584490347598L)
                .flags(1);
        entityBuilder.property("name", 9)
                .id(2, 255577390249905531L);
        // value is the only property in the whole model given type code 7.
        entityBuilder.property("value", 7)
                .id(3, 975664947651692892L);
        entityBuilder.entityDone();
    }

    /**
     * Builds the model bytes first, then registers one generated entity-info instance per entity.
     * The five registrations cover the same five entities that buildModelBytes adds. The caller
     * still has to build the store from the returned builder.
     */
    public static BoxStoreBuilder createBoxStore() {
        BoxStoreBuilder boxStore = new BoxStoreBuilder(buildModelBytes());
        boxStore.entity(BaoCuoBean_.__INSTANCE);
        boxStore.entity(BatteryDetailBean_.__INSTANCE);
        boxStore.entity(BleBean_.__INSTANCE);
        boxStore.entity(ChangeNameBean_.__INSTANCE);
        boxStore.entity(ParameterBean_.__INSTANCE);
        return boxStore;
    }

    /**
     * The last-id records are set on the fresh ModelBuilder first. The entities are then appended
     * one after another, and build() serializes everything into the byte array.
     */
    public static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // 13 with this uid is the ParameterBean pair, the highest entity id added below; the
        // others are 7, 10, 11 and 12.
        modelBuilder.lastEntityId(13, 5106632310842323585L);
        // No entity in this model declares an index or a relation, so both of these last-id
        // records are zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        addBaoCuoBeanEntity(modelBuilder);
        addBatteryDetailBeanEntity(modelBuilder);
        addBleBeanEntity(modelBuilder);
        addChangeNameBeanEntity(modelBuilder);
        addParameterBeanEntity(modelBuilder);
        return modelBuilder.build();
    }
}
