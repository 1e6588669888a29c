/*
 * Holds a fixed table from two-digit identifier strings to lengths, for example "00" to 20 and
 * "17" to 8, exposed through getLengths. An identifier not in the table, such as "10", looks up as
 * null.
 */
package com.soltador.authenticate.ui.scancode;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ApplicationIdLengths {
    // Length assigned to each two-digit identifier.
    private static final Map<String, Integer> lengths = MapsKt.mapOf(TuplesKt.to("00", 20), TuplesKt.to("01", 16), TuplesKt.to("02", 16), TuplesKt.to("11", 8), TuplesKt.to("12", 8), TuplesKt.to("13", 8), TuplesKt.to("15", 8), TuplesKt.to("16", 8), TuplesKt.to("17", 8), TuplesKt.to("20", 4), TuplesKt.to("31", 10));

    public static final Map<String, Integer> getLengths() {
        return lengths;
    }
}
