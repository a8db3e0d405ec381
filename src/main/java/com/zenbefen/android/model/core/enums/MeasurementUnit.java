/*
 * Catalogs measurement units, each with a title resource id, an optional display suffix and an
 * optional UnitSystem tag. getValueSuffix yields the suffix, or the constant's name when the
 * suffix is null or empty. find maps a string back to a unit by comparing it with that value for
 * each constant in declaration order. Only the three-argument constructor sets a UnitSystem, so
 * getUnitSystem returns null for many units, among them Yard, Pound and Kelvin.
 */
package com.zenbefen.android.model.core.enums;

import android.text.TextUtils;

import com.zenbefen.android.ResourceIds;

public enum MeasurementUnit {

    // no measurements
    None(ResourceIds.unitNone, ""),
    // distance - metric
    Millimeter(ResourceIds.unitMillimeter, UnitSystem.METRIC, "mm"),
    Centimeter(ResourceIds.unitCentimeter, UnitSystem.METRIC, "cm"),
    Meter(ResourceIds.unitMeter, UnitSystem.METRIC, "m"),
    Kilometer(ResourceIds.unitKilometer, UnitSystem.METRIC, "km"),

    // data
    KiloBytes(ResourceIds.unitKiloBytes, "kb"),
    MegaBytes(ResourceIds.unitMegaBytes, "mb"),
    GigaBytes(ResourceIds.unitGigaBytes, "gb"),

    // distance - imperial
    Feet(ResourceIds.unitFeet, "feet"),
    SquareFeet(ResourceIds.unitSquareFeet, "sq.ft"),
    Inch(ResourceIds.unitInch, UnitSystem.IMPERIAL, "in"),
    Foot(ResourceIds.unitFoot, UnitSystem.IMPERIAL, "ft"),
    Yard(ResourceIds.unitYard, "yd"),
    Mile(ResourceIds.unitMile, "mi"),

    // weight - metric
    Milligram(ResourceIds.unitMilligram, UnitSystem.METRIC, "mg"),
    Gram(ResourceIds.unitGram, UnitSystem.METRIC, "g"),
    Kilogram(ResourceIds.unitKilogram, UnitSystem.METRIC, "kg"),
    Ton(ResourceIds.unitTon, UnitSystem.METRIC, "t"),

    // volume - metric
    CubicMeter(ResourceIds.unitCubicMeter, "m3"),
    Liter(ResourceIds.unitLiter, UnitSystem.METRIC, "l"),
    Milliliter(ResourceIds.unitMilliliter, UnitSystem.METRIC, "ml"),

    // volume - imperial
    Ounce(ResourceIds.unitOunce, "oz"),
    Pint(ResourceIds.unitPint, "pt"),
    Gallon(ResourceIds.unitGallon, "gal"),

    // weight - imperial
    Pound(ResourceIds.unitPound, "lb"),
    Stone(ResourceIds.unitStone, "st"),
    Quarter(ResourceIds.unitQuarter, "qrt"),
    Hundredweight(ResourceIds.unitHundredweight, "cwt"),

    // temperature
    Celsius(ResourceIds.unitCelsius, UnitSystem.METRIC, "°C"),
    Fahrenheit(ResourceIds.unitFahrenheit, UnitSystem.IMPERIAL, "°F"),
    Kelvin(ResourceIds.unitKelvin, "K"),

    // generic
    Percentage(ResourceIds.unitPercentage, "%"),
    Degrees(ResourceIds.unitDegrees, "°"),
    /**
     * RPM9 and Step have no suffix, so getValueSuffix gives "RPM9" and "Step", and find("Step")
     * returns Step.
     */
    RPM9(ResourceIds.unitRpm),
    Step(ResourceIds.unitStep),
    SignalStrength(ResourceIds.unitSignalStrength, "dBm"),

    // time
    Year(ResourceIds.unitYear, "yr"),
    Month(ResourceIds.unitMonth, "mo"),
    Week(ResourceIds.unitWeek, "wk"),
    Day(ResourceIds.unitDay, "d"),
    Hour(ResourceIds.unitHour, "hrs"),
    Minute(ResourceIds.unitMinute, "min"),
    Second(ResourceIds.unitSecond, "sec"),
    MilliSecond(ResourceIds.unitMillisecond, "ms"),
    /**
     * MilliSecond and MilliSec share one title resource and differ only by suffix, so a title
     * alone cannot tell them apart. The same holds for Pressure and PressureInBars, MilePerHour
     * and MilePerHour2, and PoundPerSquareInch and PoundPerSquareInch2.
     */
    MilliSec(ResourceIds.unitMillisecond, "msec"),

    // electro technical
    Volt(ResourceIds.unitVolt, "V"),
    Ampere(ResourceIds.unitAmpere, "A"),
    MilliAmpere(ResourceIds.unitMilliAmpere, "mA"),
    MicroAmpere(ResourceIds.unitMicroAmpere, "uA"),
    Ohm(ResourceIds.unitOhm, "Ω"),
    Hertz(ResourceIds.unitHertz, "Hz"),
    Watts(ResourceIds.unitWatts, "W"),
    KiloWatts(ResourceIds.unitKiloWatts, "kW"),
    Farad(ResourceIds.unitFarad, "F"),
    Siemen(ResourceIds.unitSiemen, "S"),
    Henry(ResourceIds.unitHenry, "H"),

    // pressure
    Pascal(ResourceIds.unitPascal, "Pa"),
    KiloPascal(ResourceIds.unitKiloPascal, "kPa"),
    HectoPascal(ResourceIds.unitHectoPascal, "hPa"),

    // volume mass concentration - metric
    MicrogramPerCubicMeter(ResourceIds.unitMicrogramPerCubicMeter, UnitSystem.METRIC, "µg/m3"), // µg/m3
    PartsPerMillion(ResourceIds.unitPartsPerMillion, "ppm"),
    PartsPerBillion(ResourceIds.unitPartsPerBillion, "ppb"),

    // photometry
    Lux(ResourceIds.unitLux, "lx"),

    // other units
    Pressure(ResourceIds.unitPressure, "kg/m^2"),
    PressureInBars(ResourceIds.unitPressure, "bar"),
    AirQualityIndex(ResourceIds.unitAirQualityIndex, "AQI"),
    KiloWattHour(ResourceIds.unitKiloWattHour, "kWh"),
    KilometerPerHour(ResourceIds.unitKilometerPerHour, UnitSystem.METRIC, "km/h"),
    MillimeterPerHour(ResourceIds.unitMillimeterPerHour, UnitSystem.METRIC, "mm/h"),
    InchesPerHour(ResourceIds.unitInchesPerHour, UnitSystem.IMPERIAL, "in/h"),
    CubicMetresPerHour(ResourceIds.unitCubicMetresPerHour, UnitSystem.METRIC, "m3/h"),
    MilePerHour(ResourceIds.unitMilePerHour, UnitSystem.IMPERIAL, "mi/h"),
    MilePerHour2(ResourceIds.unitMilePerHour, UnitSystem.IMPERIAL, "mph"),
    GramPerSquareMeter(ResourceIds.unitGramPerSquareMeter, UnitSystem.METRIC, "g/m2"),
    MilliLitterPerSquareMeter(ResourceIds.unitMilliliterPerSquareMeter, UnitSystem.METRIC, "ml/m2"),
    LitterPerSquareMeter(ResourceIds.unitLiterPerSquareMeter, UnitSystem.METRIC, "l/m2"),
    PoundPerSquareInch(ResourceIds.unitPoundPerSquareInch, UnitSystem.IMPERIAL, "lbf/in2"),
    PoundPerSquareInch2(ResourceIds.unitPoundPerSquareInch, UnitSystem.IMPERIAL, "psi"),
    VolumeFlow(ResourceIds.unitVolumeFlow, UnitSystem.METRIC, "l/min"),
    CubicCentimetersPerMinute(ResourceIds.unitCubicCentimetersPerMinute, UnitSystem.METRIC, "ccm"),
    MeterPerSecond(ResourceIds.unitMeterPerSecond, UnitSystem.METRIC, "m/s"),
    MilliGramPerCubicMeter(ResourceIds.unitMilligramPerCubicMeter, UnitSystem.METRIC, "mg/m3"),

    // other units (imperial)
    CubicFeetPerMinute(ResourceIds.unitCubicFeetPerMinute, UnitSystem.IMPERIAL, "cfm");


    private final int titleResId;
    /**
     * Null for RPM9 and Step; getValueSuffix handles that case by falling back to the name.
     */
    private final String suffix;
    /**
     * Null unless the three-argument constructor supplied it.
     */
    private final UnitSystem unitSystem;

    /**
     * Leaves both suffix and unitSystem null, so the constant's own name serves as its value
     * suffix.
     */
    MeasurementUnit(int titleResId) {
        this(titleResId, null, null);
    }

    /**
     * Leaves unitSystem null, even for units grouped as imperial such as Feet and Pound.
     */
    MeasurementUnit(int titleResId, String suffix) {
        this(titleResId, null, suffix);
    }

    MeasurementUnit(int titleResId, UnitSystem unitSystem, String suffix) {
        this.titleResId = titleResId;
        this.unitSystem = unitSystem;
        this.suffix = suffix;
    }

    /**
     * Finds measurement unit enum by passed string
     *
     * @param value string to find
     * @return matched measurement unit, otherwise returns {@link MeasurementUnit#None}
     */
    public static MeasurementUnit find(String value) {
        // The comparison is exact and case-sensitive, and values() builds a new array on each
        // call. The first match in declaration order wins. A null value equals nothing, so
        // find(null) returns None. For example, find("km") returns Kilometer, but find("KM") falls
        // through to None.
        for (MeasurementUnit unit : MeasurementUnit.values()) {
            if (unit.getValueSuffix().equals(value)) {
                return unit;
            }
        }

        return MeasurementUnit.None;
    }

    /**
     * Returns the raw suffix, which can be null; getValueSuffix gives a non-null value.
     */
    public String getSuffix() {
        return suffix;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * Null for every unit built without an explicit UnitSystem, e.g. Feet, Yard, Kelvin and Volt.
     */
    public UnitSystem getUnitSystem() {
        return unitSystem;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a missing suffix falls back to name(); for
     * example, Step gives "Step". find matches against this value, not against getSuffix.
     */
    public String getValueSuffix() {
        return TextUtils.isEmpty(suffix) ? name() : suffix;
    }
}
