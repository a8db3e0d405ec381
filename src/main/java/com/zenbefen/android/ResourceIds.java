/*
 * Collects resource ids as public static int fields in two forms. The resId fields carry fixed
 * numbers written into the class: they are declared as blank finals in two groups and given their
 * values in one static block. The named fields below copy entries from the generated R class,
 * mostly from R.string and four from R.drawable, so they follow whatever ids the build assigns.
 * The class has no methods; callers only read the fields.
 */
package com.zenbefen.android;

// String resource ids, named after their hexadecimal values.
public final class ResourceIds {

    /**
     * First group. Read column by column, top to bottom and left to right, the hex names rise
     * steadily, from resId7f1301d3 at the top of the first column to resId7f130a8d at the foot of
     * the seventh; the last three rows have no seventh entry. Because they are blank finals set in
     * a static block, these are not compile-time constants: they cannot be case labels or
     * annotation values, and callers read them at run time instead of inlining them.
     */
    public static final int resId7f1301d3, resId7f130374, resId7f1304f6, resId7f1307a0, resId7f1309e9, resId7f130a1e, resId7f130a71,
            resId7f1301d4, resId7f13037f, resId7f1304f7, resId7f1307a1, resId7f1309ea, resId7f130a1f, resId7f130a72,
            resId7f1301df, resId7f13038e, resId7f1304f8, resId7f1307a2, resId7f1309eb, resId7f130a20, resId7f130a73,
            resId7f1301e0, resId7f13038f, resId7f1304f9, resId7f1307a3, resId7f1309ec, resId7f130a21, resId7f130a75,
            resId7f1301e1, resId7f130390, resId7f1304fa, resId7f1307a4, resId7f1309ed, resId7f130a22, resId7f130a76,
            resId7f1301e5, resId7f130391, resId7f1304fb, resId7f1307a5, resId7f1309ee, resId7f130a23, resId7f130a77,
            resId7f1301e6, resId7f130392, resId7f1304fc, resId7f1307ae, resId7f1309ef, resId7f130a24, resId7f130a78,
            resId7f1301e7, resId7f1303ac, resId7f1304fd, resId7f1307c9, resId7f1309f0, resId7f130a25, resId7f130a79,
            resId7f1301ee, resId7f13040a, resId7f1304fe, resId7f1307cc, resId7f1309f1, resId7f130a26, resId7f130a7a,
            resId7f1301f1, resId7f130422, resId7f1304ff, resId7f1307cd, resId7f1309f2, resId7f130a27, resId7f130a7b,
            resId7f1301fc, resId7f13042f, resId7f130527, resId7f1307ce, resId7f1309f3, resId7f130a28, resId7f130a7d,
            resId7f130217, resId7f13043d, resId7f130594, resId7f130818, resId7f1309f4, resId7f130a29, resId7f130a7e,
            resId7f130218, resId7f130472, resId7f1305ba, resId7f130860, resId7f1309f5, resId7f130a2a, resId7f130a7f,
            resId7f13021b, resId7f130473, resId7f1305ee, resId7f130869, resId7f1309f6, resId7f130a2b, resId7f130a80,
            resId7f130221, resId7f130475, resId7f1305ff, resId7f13086a, resId7f1309f7, resId7f130a2c, resId7f130a83,
            resId7f130232, resId7f130476, resId7f130607, resId7f13086d, resId7f1309f8, resId7f130a2d, resId7f130a84,
            resId7f130235, resId7f130479, resId7f130635, resId7f13086e, resId7f1309f9, resId7f130a3c, resId7f130a85,
            resId7f130241, resId7f13047d, resId7f130664, resId7f13086f, resId7f1309fa, resId7f130a3e, resId7f130a86,
            resId7f130243, resId7f130481, resId7f130668, resId7f130870, resId7f1309fb, resId7f130a3f, resId7f130a87,
            resId7f13025b, resId7f130483, resId7f130684, resId7f130871, resId7f1309fc, resId7f130a41, resId7f130a88,
            resId7f13025c, resId7f130484, resId7f1306b0, resId7f130891, resId7f1309fd, resId7f130a42, resId7f130a89,
            resId7f13025d, resId7f130485, resId7f1306b2, resId7f130893, resId7f1309fe, resId7f130a47, resId7f130a8b,
            resId7f13025e, resId7f1304c6, resId7f1306b3, resId7f13097a, resId7f1309ff, resId7f130a49, resId7f130a8d,
            resId7f13025f, resId7f1304c7, resId7f1306b4, resId7f13097b, resId7f130a00, resId7f130a4a,
            resId7f130260, resId7f1304c8, resId7f1306b5, resId7f13097e, resId7f130a01, resId7f130a4b,
            resId7f130262, resId7f1304c9, resId7f1306b6, resId7f13097f, resId7f130a02, resId7f130a4d;

    /**
     * Second group, laid out against the first: each column here falls from top to bottom and ends
     * just under where the matching column above begins, so its top row sits one below the first
     * group's top row, as resId7f1301d2 against resId7f1301d3. Across both groups the names span
     * resId7f130140 to resId7f130a8d, with many values in between having no field.
     */
    public static final int resId7f1301d2, resId7f130373, resId7f1304f5, resId7f13079f, resId7f1309e8, resId7f130a1d, resId7f130a70,
            resId7f1301c7, resId7f130372, resId7f1304f4, resId7f13079d, resId7f1309e7, resId7f130a1c, resId7f130a6e,
            resId7f1301c6, resId7f130371, resId7f1304f3, resId7f13079a, resId7f1309e6, resId7f130a1b, resId7f130a6d,
            resId7f1301c5, resId7f130370, resId7f1304f2, resId7f130778, resId7f1309e5, resId7f130a1a, resId7f130a6b,
            resId7f1301c4, resId7f1302e7, resId7f1304f1, resId7f130776, resId7f1309e4, resId7f130a19, resId7f130a6a,
            resId7f1301c3, resId7f1302ca, resId7f1304f0, resId7f130775, resId7f1309e3, resId7f130a18, resId7f130a69,
            resId7f1301c2, resId7f1302c8, resId7f1304ef, resId7f130773, resId7f1309e2, resId7f130a17, resId7f130a68,
            resId7f1301bc, resId7f1302ab, resId7f1304ee, resId7f130759, resId7f1309e1, resId7f130a16, resId7f130a66,
            resId7f1301bb, resId7f1302a7, resId7f1304ed, resId7f130757, resId7f1309e0, resId7f130a15, resId7f130a65,
            resId7f1301ba, resId7f13027d, resId7f1304ec, resId7f130752, resId7f1309df, resId7f130a14, resId7f130a62,
            resId7f1301b9, resId7f13027c, resId7f1304eb, resId7f13074e, resId7f1309de, resId7f130a13, resId7f130a61,
            resId7f1301b8, resId7f13027b, resId7f1304ea, resId7f130709, resId7f1309dc, resId7f130a12, resId7f130a60,
            resId7f1301b7, resId7f13027a, resId7f1304e9, resId7f130708, resId7f1309d7, resId7f130a11, resId7f130a5f,
            resId7f1301b6, resId7f130279, resId7f1304e8, resId7f130707, resId7f1309d6, resId7f130a10, resId7f130a5e,
            resId7f1301b5, resId7f130278, resId7f1304e7, resId7f130706, resId7f1309d0, resId7f130a0f, resId7f130a5d,
            resId7f13018a, resId7f130275, resId7f1304e6, resId7f130704, resId7f1309cf, resId7f130a0e, resId7f130a5c,
            resId7f130187, resId7f130274, resId7f1304e5, resId7f130703, resId7f1309ce, resId7f130a0d, resId7f130a5b,
            resId7f130184, resId7f130273, resId7f1304e4, resId7f130702, resId7f1309c9, resId7f130a0b, resId7f130a5a,
            resId7f130183, resId7f130272, resId7f1304e3, resId7f130700, resId7f1309c8, resId7f130a0a, resId7f130a58,
            resId7f130180, resId7f130271, resId7f1304e2, resId7f1306ff, resId7f1309c7, resId7f130a09, resId7f130a57,
            resId7f130171, resId7f130270, resId7f1304e1, resId7f1306fe, resId7f130989, resId7f130a08, resId7f130a56,
            resId7f130170, resId7f13026e, resId7f1304e0, resId7f1306fd, resId7f130986, resId7f130a07, resId7f130a55,
            resId7f13016f, resId7f13026d, resId7f1304df, resId7f1306da, resId7f130985, resId7f130a06, resId7f130a54,
            resId7f13016e, resId7f13026c, resId7f1304de, resId7f1306d9, resId7f130984, resId7f130a05, resId7f130a50,
            resId7f130153, resId7f13026b, resId7f1304dd, resId7f1306d8, resId7f130982, resId7f130a04, resId7f130a4f,
            resId7f130140, resId7f130267, resId7f1304dc, resId7f1306b7, resId7f130981, resId7f130a03, resId7f130a4e;

    static {
        // Assignments for the first group follow its declaration row by row, left to right. The
        // names match their values in hex: 0x7f1301d3 is 0x7f130000 (2131951616) plus 0x1d3 (467),
        // giving 2131952083. Java requires the block to assign each blank final exactly once, so a
        // missing or repeated assignment stops compilation; a value with the leading byte 0x7f
        // stays below 0x80000000 and so fits a positive int.
        resId7f1301d3 = 2131952083;
        resId7f130374 = 2131952500;
        resId7f1304f6 = 2131952886;
        resId7f1307a0 = 2131953568;
        resId7f1309e9 = 2131954153;
        resId7f130a1e = 2131954206;
        resId7f130a71 = 2131954289;
        resId7f1301d4 = 2131952084;
        resId7f13037f = 2131952511;
        resId7f1304f7 = 2131952887;
        resId7f1307a1 = 2131953569;
        resId7f1309ea = 2131954154;
        resId7f130a1f = 2131954207;
        resId7f130a72 = 2131954290;
        resId7f1301df = 2131952095;
        resId7f13038e = 2131952526;
        resId7f1304f8 = 2131952888;
        resId7f1307a2 = 2131953570;
        resId7f1309eb = 2131954155;
        resId7f130a20 = 2131954208;
        resId7f130a73 = 2131954291;
        resId7f1301e0 = 2131952096;
        resId7f13038f = 2131952527;
        resId7f1304f9 = 2131952889;
        resId7f1307a3 = 2131953571;
        resId7f1309ec = 2131954156;
        resId7f130a21 = 2131954209;
        resId7f130a75 = 2131954293;
        resId7f1301e1 = 2131952097;
        resId7f130390 = 2131952528;
        resId7f1304fa = 2131952890;
        resId7f1307a4 = 2131953572;
        resId7f1309ed = 2131954157;
        resId7f130a22 = 2131954210;
        resId7f130a76 = 2131954294;
        resId7f1301e5 = 2131952101;
        resId7f130391 = 2131952529;
        resId7f1304fb = 2131952891;
        resId7f1307a5 = 2131953573;
        resId7f1309ee = 2131954158;
        resId7f130a23 = 2131954211;
        resId7f130a77 = 2131954295;
        resId7f1301e6 = 2131952102;
        resId7f130392 = 2131952530;
        resId7f1304fc = 2131952892;
        resId7f1307ae = 2131953582;
        resId7f1309ef = 2131954159;
        resId7f130a24 = 2131954212;
        resId7f130a78 = 2131954296;
        resId7f1301e7 = 2131952103;
        resId7f1303ac = 2131952556;
        resId7f1304fd = 2131952893;
        resId7f1307c9 = 2131953609;
        resId7f1309f0 = 2131954160;
        resId7f130a25 = 2131954213;
        resId7f130a79 = 2131954297;
        resId7f1301ee = 2131952110;
        resId7f13040a = 2131952650;
        resId7f1304fe = 2131952894;
        resId7f1307cc = 2131953612;
        resId7f1309f1 = 2131954161;
        resId7f130a26 = 2131954214;
        resId7f130a7a = 2131954298;
        resId7f1301f1 = 2131952113;
        resId7f130422 = 2131952674;
        resId7f1304ff = 2131952895;
        resId7f1307cd = 2131953613;
        resId7f1309f2 = 2131954162;
        resId7f130a27 = 2131954215;
        resId7f130a7b = 2131954299;
        resId7f1301fc = 2131952124;
        resId7f13042f = 2131952687;
        resId7f130527 = 2131952935;
        resId7f1307ce = 2131953614;
        resId7f1309f3 = 2131954163;
        resId7f130a28 = 2131954216;
        resId7f130a7d = 2131954301;
        // Rows are not evenly spaced: column one jumps here from resId7f1301fc (2131952124) to
        // resId7f130217 (2131952151), a step of 27, because only some entries have fields.
        resId7f130217 = 2131952151;
        resId7f13043d = 2131952701;
        resId7f130594 = 2131953044;
        resId7f130818 = 2131953688;
        resId7f1309f4 = 2131954164;
        resId7f130a29 = 2131954217;
        resId7f130a7e = 2131954302;
        resId7f130218 = 2131952152;
        resId7f130472 = 2131952754;
        resId7f1305ba = 2131953082;
        resId7f130860 = 2131953760;
        resId7f1309f5 = 2131954165;
        resId7f130a2a = 2131954218;
        resId7f130a7f = 2131954303;
        resId7f13021b = 2131952155;
        resId7f130473 = 2131952755;
        resId7f1305ee = 2131953134;
        resId7f130869 = 2131953769;
        resId7f1309f6 = 2131954166;
        resId7f130a2b = 2131954219;
        resId7f130a80 = 2131954304;
        resId7f130221 = 2131952161;
        resId7f130475 = 2131952757;
        resId7f1305ff = 2131953151;
        resId7f13086a = 2131953770;
        resId7f1309f7 = 2131954167;
        resId7f130a2c = 2131954220;
        resId7f130a83 = 2131954307;
        resId7f130232 = 2131952178;
        resId7f130476 = 2131952758;
        resId7f130607 = 2131953159;
        resId7f13086d = 2131953773;
        resId7f1309f8 = 2131954168;
        resId7f130a2d = 2131954221;
        resId7f130a84 = 2131954308;
        resId7f130235 = 2131952181;
        resId7f130479 = 2131952761;
        resId7f130635 = 2131953205;
        resId7f13086e = 2131953774;
        resId7f1309f9 = 2131954169;
        resId7f130a3c = 2131954236;
        resId7f130a85 = 2131954309;
        resId7f130241 = 2131952193;
        resId7f13047d = 2131952765;
        resId7f130664 = 2131953252;
        resId7f13086f = 2131953775;
        resId7f1309fa = 2131954170;
        resId7f130a3e = 2131954238;
        resId7f130a86 = 2131954310;
        resId7f130243 = 2131952195;
        resId7f130481 = 2131952769;
        resId7f130668 = 2131953256;
        resId7f130870 = 2131953776;
        resId7f1309fb = 2131954171;
        resId7f130a3f = 2131954239;
        resId7f130a87 = 2131954311;
        resId7f13025b = 2131952219;
        resId7f130483 = 2131952771;
        resId7f130684 = 2131953284;
        resId7f130871 = 2131953777;
        resId7f1309fc = 2131954172;
        resId7f130a41 = 2131954241;
        resId7f130a88 = 2131954312;
        resId7f13025c = 2131952220;
        resId7f130484 = 2131952772;
        resId7f1306b0 = 2131953328;
        resId7f130891 = 2131953809;
        resId7f1309fd = 2131954173;
        resId7f130a42 = 2131954242;
        resId7f130a89 = 2131954313;
        resId7f13025d = 2131952221;
        resId7f130485 = 2131952773;
        resId7f1306b2 = 2131953330;
        resId7f130893 = 2131953811;
        resId7f1309fe = 2131954174;
        resId7f130a47 = 2131954247;
        resId7f130a8b = 2131954315;
        // Last first-group row with seven entries; its final assignment, resId7f130a8d =
        // 2131954317 (2131951616 + 2701), is the highest id in the class.
        resId7f13025e = 2131952222;
        resId7f1304c6 = 2131952838;
        resId7f1306b3 = 2131953331;
        resId7f13097a = 2131954042;
        resId7f1309ff = 2131954175;
        resId7f130a49 = 2131954249;
        resId7f130a8d = 2131954317;
        // From here to the end of the first group the rows have six entries, matching the short
        // last rows of its declaration, so no seventh-column assignment appears.
        resId7f13025f = 2131952223;
        resId7f1304c7 = 2131952839;
        resId7f1306b4 = 2131953332;
        resId7f13097b = 2131954043;
        resId7f130a00 = 2131954176;
        resId7f130a4a = 2131954250;
        resId7f130260 = 2131952224;
        resId7f1304c8 = 2131952840;
        resId7f1306b5 = 2131953333;
        resId7f13097e = 2131954046;
        resId7f130a01 = 2131954177;
        resId7f130a4b = 2131954251;
        resId7f130262 = 2131952226;
        resId7f1304c9 = 2131952841;
        resId7f1306b6 = 2131953334;
        resId7f13097f = 2131954047;
        resId7f130a02 = 2131954178;
        resId7f130a4d = 2131954253;
        // The second group starts here from its bottom declared row and climbs back to its top row
        // at the end of the block; order does not matter for blank finals as long as each is
        // assigned once. resId7f130140 = 2131951936 (2131951616 + 320) is the lowest id in the
        // class.
        resId7f130140 = 2131951936;
        resId7f130267 = 2131952231;
        resId7f1304dc = 2131952860;
        resId7f1306b7 = 2131953335;
        resId7f130981 = 2131954049;
        resId7f130a03 = 2131954179;
        resId7f130a4e = 2131954254;
        resId7f130153 = 2131951955;
        resId7f13026b = 2131952235;
        resId7f1304dd = 2131952861;
        resId7f1306d8 = 2131953368;
        resId7f130982 = 2131954050;
        resId7f130a04 = 2131954180;
        resId7f130a4f = 2131954255;
        resId7f13016e = 2131951982;
        resId7f13026c = 2131952236;
        resId7f1304de = 2131952862;
        resId7f1306d9 = 2131953369;
        resId7f130984 = 2131954052;
        resId7f130a05 = 2131954181;
        resId7f130a50 = 2131954256;
        resId7f13016f = 2131951983;
        resId7f13026d = 2131952237;
        resId7f1304df = 2131952863;
        resId7f1306da = 2131953370;
        resId7f130985 = 2131954053;
        resId7f130a06 = 2131954182;
        resId7f130a54 = 2131954260;
        resId7f130170 = 2131951984;
        resId7f13026e = 2131952238;
        resId7f1304e0 = 2131952864;
        resId7f1306fd = 2131953405;
        resId7f130986 = 2131954054;
        resId7f130a07 = 2131954183;
        resId7f130a55 = 2131954261;
        resId7f130171 = 2131951985;
        resId7f130270 = 2131952240;
        resId7f1304e1 = 2131952865;
        resId7f1306fe = 2131953406;
        resId7f130989 = 2131954057;
        resId7f130a08 = 2131954184;
        resId7f130a56 = 2131954262;
        resId7f130180 = 2131952000;
        resId7f130271 = 2131952241;
        resId7f1304e2 = 2131952866;
        resId7f1306ff = 2131953407;
        resId7f1309c7 = 2131954119;
        resId7f130a09 = 2131954185;
        resId7f130a57 = 2131954263;
        resId7f130183 = 2131952003;
        resId7f130272 = 2131952242;
        resId7f1304e3 = 2131952867;
        resId7f130700 = 2131953408;
        resId7f1309c8 = 2131954120;
        resId7f130a0a = 2131954186;
        resId7f130a58 = 2131954264;
        resId7f130184 = 2131952004;
        resId7f130273 = 2131952243;
        resId7f1304e4 = 2131952868;
        resId7f130702 = 2131953410;
        resId7f1309c9 = 2131954121;
        resId7f130a0b = 2131954187;
        resId7f130a5a = 2131954266;
        resId7f130187 = 2131952007;
        resId7f130274 = 2131952244;
        resId7f1304e5 = 2131952869;
        resId7f130703 = 2131953411;
        resId7f1309ce = 2131954126;
        resId7f130a0d = 2131954189;
        resId7f130a5b = 2131954267;
        resId7f13018a = 2131952010;
        resId7f130275 = 2131952245;
        resId7f1304e6 = 2131952870;
        resId7f130704 = 2131953412;
        resId7f1309cf = 2131954127;
        resId7f130a0e = 2131954190;
        resId7f130a5c = 2131954268;
        // Values grow row after row here because the declaration's columns fall: resId7f13018a =
        // 2131952010 is followed by resId7f1301b5 = 2131952053, a step of 43.
        resId7f1301b5 = 2131952053;
        resId7f130278 = 2131952248;
        resId7f1304e7 = 2131952871;
        resId7f130706 = 2131953414;
        resId7f1309d0 = 2131954128;
        resId7f130a0f = 2131954191;
        resId7f130a5d = 2131954269;
        resId7f1301b6 = 2131952054;
        resId7f130279 = 2131952249;
        resId7f1304e8 = 2131952872;
        resId7f130707 = 2131953415;
        resId7f1309d6 = 2131954134;
        resId7f130a10 = 2131954192;
        resId7f130a5e = 2131954270;
        resId7f1301b7 = 2131952055;
        resId7f13027a = 2131952250;
        resId7f1304e9 = 2131952873;
        resId7f130708 = 2131953416;
        resId7f1309d7 = 2131954135;
        resId7f130a11 = 2131954193;
        resId7f130a5f = 2131954271;
        resId7f1301b8 = 2131952056;
        resId7f13027b = 2131952251;
        resId7f1304ea = 2131952874;
        resId7f130709 = 2131953417;
        resId7f1309dc = 2131954140;
        resId7f130a12 = 2131954194;
        resId7f130a60 = 2131954272;
        resId7f1301b9 = 2131952057;
        resId7f13027c = 2131952252;
        resId7f1304eb = 2131952875;
        resId7f13074e = 2131953486;
        resId7f1309de = 2131954142;
        resId7f130a13 = 2131954195;
        resId7f130a61 = 2131954273;
        resId7f1301ba = 2131952058;
        resId7f13027d = 2131952253;
        resId7f1304ec = 2131952876;
        resId7f130752 = 2131953490;
        resId7f1309df = 2131954143;
        resId7f130a14 = 2131954196;
        resId7f130a62 = 2131954274;
        resId7f1301bb = 2131952059;
        resId7f1302a7 = 2131952295;
        resId7f1304ed = 2131952877;
        resId7f130757 = 2131953495;
        resId7f1309e0 = 2131954144;
        resId7f130a15 = 2131954197;
        resId7f130a65 = 2131954277;
        resId7f1301bc = 2131952060;
        resId7f1302ab = 2131952299;
        resId7f1304ee = 2131952878;
        resId7f130759 = 2131953497;
        resId7f1309e1 = 2131954145;
        resId7f130a16 = 2131954198;
        resId7f130a66 = 2131954278;
        resId7f1301c2 = 2131952066;
        resId7f1302c8 = 2131952328;
        resId7f1304ef = 2131952879;
        resId7f130773 = 2131953523;
        resId7f1309e2 = 2131954146;
        resId7f130a17 = 2131954199;
        resId7f130a68 = 2131954280;
        resId7f1301c3 = 2131952067;
        resId7f1302ca = 2131952330;
        resId7f1304f0 = 2131952880;
        resId7f130775 = 2131953525;
        resId7f1309e3 = 2131954147;
        resId7f130a18 = 2131954200;
        resId7f130a69 = 2131954281;
        resId7f1301c4 = 2131952068;
        resId7f1302e7 = 2131952359;
        resId7f1304f1 = 2131952881;
        resId7f130776 = 2131953526;
        resId7f1309e4 = 2131954148;
        resId7f130a19 = 2131954201;
        resId7f130a6a = 2131954282;
        resId7f1301c5 = 2131952069;
        resId7f130370 = 2131952496;
        resId7f1304f2 = 2131952882;
        resId7f130778 = 2131953528;
        resId7f1309e5 = 2131954149;
        resId7f130a1a = 2131954202;
        resId7f130a6b = 2131954283;
        resId7f1301c6 = 2131952070;
        resId7f130371 = 2131952497;
        resId7f1304f3 = 2131952883;
        resId7f13079a = 2131953562;
        resId7f1309e6 = 2131954150;
        resId7f130a1b = 2131954203;
        resId7f130a6d = 2131954285;
        resId7f1301c7 = 2131952071;
        resId7f130372 = 2131952498;
        resId7f1304f4 = 2131952884;
        resId7f13079d = 2131953565;
        resId7f1309e7 = 2131954151;
        resId7f130a1c = 2131954204;
        resId7f130a6e = 2131954286;
        // Top row of the second group, assigned last. Each value is one less than its counterpart
        // in the first group's top row: resId7f1301d2 = 2131952082 against resId7f1301d3 =
        // 2131952083, and resId7f130a70 = 2131954288 against resId7f130a71 = 2131954289.
        resId7f1301d2 = 2131952082;
        resId7f130373 = 2131952499;
        resId7f1304f5 = 2131952885;
        resId7f13079f = 2131953567;
        resId7f1309e8 = 2131954152;
        resId7f130a1d = 2131954205;
        resId7f130a70 = 2131954288;
    }

    // Named ids, taken from the resource table.
    public static final int resIdLB = R.string.resIdLB;
    /**
     * These copy R constants, so their values change with the build, and a renamed or removed
     * resource stops the class from compiling. They are set after the static block, in text order,
     * when the class is first initialized. After resIdLB, fields run in ASCII order of their
     * names, uppercase and underscore before lowercase, as with
     * default_title_level_slider_with_switch before default_title_level_sliders. Most fields share
     * the name of the R entry they copy; the graph-type icons and rule icons do not.
     */
    public static final int appLinksDisabledHint = R.string.appLinksDisabledHint;
    public static final int appLinksPartiallyDisabledHint = R.string.appLinksPartiallyDisabledHint;
    public static final int appLinksSamsungHint = R.string.appLinksSamsungHint;
    /**
     * Scale settings come as Title and Description pairs that the name ordering scatters:
     * autoScale here, then deltaScale, heightScale, minMaxScale, unsetScale and zeroAutoScale
     * further down.
     */
    public static final int autoScaleDescription = R.string.autoScaleDescription;
    public static final int autoScaleTitle = R.string.autoScaleTitle;
    public static final int connectionBle = R.string.connectionBle;
    public static final int connectionBluetooth = R.string.connectionBluetooth;
    public static final int connectionEthernet = R.string.connectionEthernet;
    public static final int connectionGsm = R.string.connectionGsm;
    public static final int connectionUsb = R.string.connectionUsb;
    public static final int connectionWiFi = R.string.connectionWiFi;
    public static final int dashboardActionTap = R.string.dashboardActionTap;
    /**
     * One default title per widget type, each copying the R.string entry of the same name; the
     * snake_case spelling is kept in the field names too, unlike most fields in the class.
     */
    public static final int default_title_accelerometer = R.string.default_title_accelerometer;
    public static final int default_title_alias = R.string.default_title_alias;
    public static final int default_title_button = R.string.default_title_button;
    public static final int default_title_device_tiles = R.string.default_title_device_tiles;
    public static final int default_title_enhanced_gauge = R.string.default_title_enhanced_gauge;
    public static final int default_title_gauge = R.string.default_title_gauge;
    public static final int default_title_gps_interactive = R.string.default_title_gps_interactive;
    public static final int default_title_gps_streaming = R.string.default_title_gps_streaming;
    public static final int default_title_gps_trigger = R.string.default_title_gps_trigger;
    public static final int default_title_gradient_ramp = R.string.default_title_gradient_ramp;
    public static final int default_title_icon = R.string.default_title_icon;
    public static final int default_title_icon_button = R.string.default_title_icon_button;
    public static final int default_title_icon_segmented_control = R.string.default_title_icon_segmented_control;
    public static final int default_title_image_button = R.string.default_title_image_button;
    public static final int default_title_joystick = R.string.default_title_joystick;
    public static final int default_title_labeled_value_display = R.string.default_title_labeled_value_display;
    public static final int default_title_lcd = R.string.default_title_lcd;
    public static final int default_title_led = R.string.default_title_led;
    public static final int default_title_level_displays = R.string.default_title_level_displays;
    public static final int default_title_level_slider_with_switch = R.string.default_title_level_slider_with_switch;
    public static final int default_title_level_sliders = R.string.default_title_level_sliders;
    public static final int default_title_light = R.string.default_title_light;
    public static final int default_title_link_button = R.string.default_title_link_button;
    public static final int default_title_link_image_button = R.string.default_title_link_image_button;
    public static final int default_title_map = R.string.default_title_map;
    public static final int default_title_menu = R.string.default_title_menu;
    public static final int default_title_number_input = R.string.default_title_number_input;
    public static final int default_title_player = R.string.default_title_player;
    public static final int default_title_proximity = R.string.default_title_proximity;
    public static final int default_title_radial_gauge = R.string.default_title_radial_gauge;
    public static final int default_title_rgb = R.string.default_title_rgb;
    public static final int default_title_rgb_light_control = R.string.default_title_rgb_light_control;
    public static final int default_title_segmented_control = R.string.default_title_segmented_control;
    public static final int default_title_simple_aggregation_graph = R.string.default_title_simple_aggregation_graph;
    public static final int default_title_slider = R.string.default_title_slider;
    public static final int default_title_slider_displays = R.string.default_title_slider_displays;
    public static final int default_title_slope = R.string.default_title_slope;
    public static final int default_title_static_image = R.string.default_title_static_image;
    public static final int default_title_step = R.string.default_title_step;
    public static final int default_title_step_slider = R.string.default_title_step_slider;
    public static final int default_title_styled_button = R.string.default_title_styled_button;
    public static final int default_title_super_chart = R.string.default_title_super_chart;
    public static final int default_title_switch = R.string.default_title_switch;
    public static final int default_title_table = R.string.default_title_table;
    public static final int default_title_tabs = R.string.default_title_tabs;
    public static final int default_title_terminal = R.string.default_title_terminal;
    public static final int default_title_text = R.string.default_title_text;
    public static final int default_title_text_input = R.string.default_title_text_input;
    public static final int default_title_time_input = R.string.default_title_time_input;
    public static final int default_title_value_display = R.string.default_title_value_display;
    public static final int default_title_vertical_level_displays = R.string.default_title_vertical_level_displays;
    public static final int default_title_vertical_slider = R.string.default_title_vertical_slider;
    public static final int default_title_vertical_step = R.string.default_title_vertical_step;
    public static final int default_title_vertical_step_slider = R.string.default_title_vertical_step_slider;
    public static final int default_title_video = R.string.default_title_video;
    public static final int default_title_webhook = R.string.default_title_webhook;
    public static final int default_title_widget = R.string.default_title_widget;
    public static final int deleteAliases = R.string.deleteAliases;
    public static final int deleteAll = R.string.deleteAll;
    public static final int deleteControlActionsLog = R.string.deleteControlActionsLog;
    public static final int deleteHistoryData = R.string.deleteHistoryData;
    public static final int deleteLatestValues = R.string.deleteLatestValues;
    public static final int deleteLogEvents = R.string.deleteLogEvents;
    public static final int deletePropertyValues = R.string.deletePropertyValues;
    public static final int deltaScaleDescription = R.string.deltaScaleDescription;
    public static final int deltaScaleTitle = R.string.deltaScaleTitle;
    /**
     * Six of these have a matching default_title above: accelerometer, labeled_value_display,
     * light, proximity, step and value_display; the other default_title types have no empty_title
     * entry.
     */
    public static final int empty_title_accelerometer = R.string.empty_title_accelerometer;
    public static final int empty_title_labeled_value_display = R.string.empty_title_labeled_value_display;
    public static final int empty_title_light = R.string.empty_title_light;
    public static final int empty_title_proximity = R.string.empty_title_proximity;
    public static final int empty_title_step = R.string.empty_title_step;
    public static final int empty_title_value_display = R.string.empty_title_value_display;
    /**
     * Graph types come in Icon and Title pairs for Bar, Binary, FilledLine, Line and Stepline. The
     * Icon fields read R.string entries under snake_case names such as graph_type_bar_icon, so a
     * search by field name will not find the resource; the Title fields keep matching names. Both
     * halves are string ids, unlike the rule icons below.
     */
    public static final int graphTypeBarIcon = R.string.graph_type_bar_icon;
    public static final int graphTypeBarTitle = R.string.graphTypeBarTitle;
    public static final int graphTypeBinaryIcon = R.string.graph_type_binary_icon;
    public static final int graphTypeBinaryTitle = R.string.graphTypeBinaryTitle;
    public static final int graphTypeFilledLineIcon = R.string.graph_type_filled_line_icon;
    public static final int graphTypeFilledLineTitle = R.string.graphTypeFilledLineTitle;
    public static final int graphTypeLineIcon = R.string.graph_type_line_icon;
    public static final int graphTypeLineTitle = R.string.graphTypeLineTitle;
    public static final int graphTypeSteplineIcon = R.string.graph_type_stepline_icon;
    public static final int graphTypeSteplineTitle = R.string.graphTypeSteplineTitle;
    public static final int groupModeIconButtonDescription = R.string.groupModeIconButtonDescription;
    public static final int groupModeIconButtonTitle = R.string.groupModeIconButtonTitle;
    public static final int groupModeSwitch3LabelsDescription = R.string.groupModeSwitch3LabelsDescription;
    public static final int groupModeSwitch3LabelsTitle = R.string.groupModeSwitch3LabelsTitle;
    public static final int groupModeUnknownDescription = R.string.groupModeUnknownDescription;
    public static final int groupModeUnknownTitle = R.string.groupModeUnknownTitle;
    public static final int heightScaleDescription = R.string.heightScaleDescription;
    public static final int heightScaleTitle = R.string.heightScaleTitle;
    /**
     * These four come from R.drawable, not R.string, so they identify images and belong in
     * drawable-loading calls, not string lookups. Each matches a rule kind further down,
     * DataStream, Scene, Sunset and Time, and each of those also has Title and Description
     * strings.
     */
    public static final int iconRuleDataStream = R.drawable.icon_rule_data_stream;
    public static final int iconRuleScene = R.drawable.icon_rule_scene;
    public static final int iconRuleSunset = R.drawable.icon_rule_sunset;
    public static final int iconRuleTime = R.drawable.icon_rule_time;
    public static final int interactionButtonTitle = R.string.interactionButtonTitle;
    public static final int interactionPageTitle = R.string.interactionPageTitle;
    public static final int interactionStepTitle = R.string.interactionStepTitle;
    public static final int minMaxScaleDescription = R.string.minMaxScaleDescription;
    public static final int minMaxScaleTitle = R.string.minMaxScaleTitle;
    /**
     * The offline status entries are uneven: Accepted has both a label and a description, Default
     * only a label, and Failed, Fallback, NotSupported and Pending only descriptions.
     */
    public static final int offlineStatusAcceptedDescription = R.string.offlineStatusAcceptedDescription;
    public static final int offlineStatusAcceptedLabel = R.string.offlineStatusAcceptedLabel;
    public static final int offlineStatusDefaultLabel = R.string.offlineStatusDefaultLabel;
    public static final int offlineStatusFailedDescription = R.string.offlineStatusFailedDescription;
    public static final int offlineStatusFallbackDescription = R.string.offlineStatusFallbackDescription;
    public static final int offlineStatusNotSupportedDescription = R.string.offlineStatusNotSupportedDescription;
    public static final int offlineStatusPendingDescription = R.string.offlineStatusPendingDescription;
    /**
     * Ordered by name, not by length of time, so their position here gives no sequence from Live
     * to OneYear.
     */
    public static final int periodDay = R.string.periodDay;
    public static final int periodFifteenMinutes = R.string.periodFifteenMinutes;
    public static final int periodLive = R.string.periodLive;
    public static final int periodMonth = R.string.periodMonth;
    public static final int periodOneHour = R.string.periodOneHour;
    public static final int periodOneYear = R.string.periodOneYear;
    public static final int periodSixHours = R.string.periodSixHours;
    public static final int periodSixMonths = R.string.periodSixMonths;
    public static final int periodThirtyMinutes = R.string.periodThirtyMinutes;
    public static final int periodThreeDays = R.string.periodThreeDays;
    public static final int periodThreeHours = R.string.periodThreeHours;
    public static final int periodThreeMonths = R.string.periodThreeMonths;
    public static final int periodTwelveHours = R.string.periodTwelveHours;
    public static final int periodTwoDays = R.string.periodTwoDays;
    public static final int periodTwoWeeks = R.string.periodTwoWeeks;
    public static final int periodWeek = R.string.periodWeek;
    /**
     * Three families follow: automation_ with create, delete, edit and view; org_; and own_, which
     * repeats the org_ device and location entries but has none of the org_ create, delete, edit,
     * switch, view or users entries. provision_devices, transfer_device and view_timeline stand
     * apart at the end.
     */
    public static final int permission_automation_create = R.string.permission_automation_create;
    public static final int permission_automation_delete = R.string.permission_automation_delete;
    public static final int permission_automation_edit = R.string.permission_automation_edit;
    public static final int permission_automation_view = R.string.permission_automation_view;
    public static final int permission_org_create = R.string.permission_org_create;
    public static final int permission_org_delete = R.string.permission_org_delete;
    public static final int permission_org_delete_users = R.string.permission_org_delete_users;
    public static final int permission_org_device_data_delete = R.string.permission_org_device_data_delete;
    public static final int permission_org_devices_control = R.string.permission_org_devices_control;
    public static final int permission_org_devices_delete = R.string.permission_org_devices_delete;
    public static final int permission_org_devices_edit = R.string.permission_org_devices_edit;
    public static final int permission_org_devices_view = R.string.permission_org_devices_view;
    public static final int permission_org_edit = R.string.permission_org_edit;
    public static final int permission_org_edit_users = R.string.permission_org_edit_users;
    public static final int permission_org_invite_users = R.string.permission_org_invite_users;
    public static final int permission_org_location_assign = R.string.permission_org_location_assign;
    public static final int permission_org_location_create = R.string.permission_org_location_create;
    public static final int permission_org_location_delete = R.string.permission_org_location_delete;
    public static final int permission_org_location_edit = R.string.permission_org_location_edit;
    public static final int permission_org_location_view = R.string.permission_org_location_view;
    public static final int permission_org_switch = R.string.permission_org_switch;
    public static final int permission_org_view = R.string.permission_org_view;
    public static final int permission_org_view_users = R.string.permission_org_view_users;
    public static final int permission_own_device_data_delete = R.string.permission_own_device_data_delete;
    public static final int permission_own_devices_control = R.string.permission_own_devices_control;
    public static final int permission_own_devices_delete = R.string.permission_own_devices_delete;
    public static final int permission_own_devices_edit = R.string.permission_own_devices_edit;
    public static final int permission_own_devices_view = R.string.permission_own_devices_view;
    public static final int permission_own_location_assign = R.string.permission_own_location_assign;
    public static final int permission_own_location_create = R.string.permission_own_location_create;
    public static final int permission_own_location_delete = R.string.permission_own_location_delete;
    public static final int permission_own_location_edit = R.string.permission_own_location_edit;
    public static final int permission_own_location_view = R.string.permission_own_location_view;
    public static final int permission_provision_devices = R.string.permission_provision_devices;
    public static final int permission_transfer_device = R.string.permission_transfer_device;
    public static final int permission_view_timeline = R.string.permission_view_timeline;
    public static final int promptPermanent = R.string.promptPermanent;
    public static final int pushModeAutomation = R.string.pushModeAutomation;
    public static final int pushModeClientInvite = R.string.pushModeClientInvite;
    public static final int pushModeDevices = R.string.pushModeDevices;
    public static final int pushModeGeneral = R.string.pushModeGeneral;
    public static final int ruleDataStreamDescription = R.string.ruleDataStreamDescription;
    public static final int ruleDataStreamTitle = R.string.ruleDataStreamTitle;
    public static final int ruleSceneDescription = R.string.ruleSceneDescription;
    public static final int ruleSceneTitle = R.string.ruleSceneTitle;
    public static final int ruleSunsetDescription = R.string.ruleSunsetDescription;
    public static final int ruleSunsetTitle = R.string.ruleSunsetTitle;
    public static final int ruleTimeDescription = R.string.ruleTimeDescription;
    public static final int ruleTimeTitle = R.string.ruleTimeTitle;
    /**
     * The digit sorts before T in ASCII, which places Stack100Title ahead of StackTitle.
     */
    public static final int stackingNoStackingTitle = R.string.stackingNoStackingTitle;
    public static final int stackingStack100Title = R.string.stackingStack100Title;
    public static final int stackingStackTitle = R.string.stackingStackTitle;
    /**
     * Sorted by name rather than by quantity, so related units scatter: unitCelsius,
     * unitFahrenheit and unitKelvin sit apart. Names follow R exactly, including separate unitFeet
     * and unitFoot entries and both the Meter and Metres spellings, so each must be referenced as
     * written.
     */
    public static final int unitAirQualityIndex = R.string.unitAirQualityIndex;
    public static final int unitAmpere = R.string.unitAmpere;
    public static final int unitCelsius = R.string.unitCelsius;
    public static final int unitCentimeter = R.string.unitCentimeter;
    public static final int unitCubicCentimetersPerMinute = R.string.unitCubicCentimetersPerMinute;
    public static final int unitCubicFeetPerMinute = R.string.unitCubicFeetPerMinute;
    public static final int unitCubicMeter = R.string.unitCubicMeter;
    public static final int unitCubicMetresPerHour = R.string.unitCubicMetresPerHour;
    public static final int unitDay = R.string.unitDay;
    public static final int unitDegrees = R.string.unitDegrees;
    public static final int unitFahrenheit = R.string.unitFahrenheit;
    public static final int unitFarad = R.string.unitFarad;
    public static final int unitFeet = R.string.unitFeet;
    public static final int unitFoot = R.string.unitFoot;
    public static final int unitGallon = R.string.unitGallon;
    public static final int unitGigaBytes = R.string.unitGigaBytes;
    public static final int unitGram = R.string.unitGram;
    public static final int unitGramPerSquareMeter = R.string.unitGramPerSquareMeter;
    public static final int unitHectoPascal = R.string.unitHectoPascal;
    public static final int unitHenry = R.string.unitHenry;
    public static final int unitHertz = R.string.unitHertz;
    public static final int unitHour = R.string.unitHour;
    public static final int unitHundredweight = R.string.unitHundredweight;
    public static final int unitInch = R.string.unitInch;
    public static final int unitInchesPerHour = R.string.unitInchesPerHour;
    public static final int unitKelvin = R.string.unitKelvin;
    public static final int unitKiloBytes = R.string.unitKiloBytes;
    public static final int unitKiloPascal = R.string.unitKiloPascal;
    public static final int unitKiloWattHour = R.string.unitKiloWattHour;
    public static final int unitKiloWatts = R.string.unitKiloWatts;
    public static final int unitKilogram = R.string.unitKilogram;
    public static final int unitKilometer = R.string.unitKilometer;
    public static final int unitKilometerPerHour = R.string.unitKilometerPerHour;
    public static final int unitLiter = R.string.unitLiter;
    public static final int unitLiterPerSquareMeter = R.string.unitLiterPerSquareMeter;
    public static final int unitLux = R.string.unitLux;
    public static final int unitMegaBytes = R.string.unitMegaBytes;
    public static final int unitMeter = R.string.unitMeter;
    public static final int unitMeterPerSecond = R.string.unitMeterPerSecond;
    public static final int unitMicroAmpere = R.string.unitMicroAmpere;
    public static final int unitMicrogramPerCubicMeter = R.string.unitMicrogramPerCubicMeter;
    public static final int unitMile = R.string.unitMile;
    public static final int unitMilePerHour = R.string.unitMilePerHour;
    public static final int unitMilliAmpere = R.string.unitMilliAmpere;
    public static final int unitMilligram = R.string.unitMilligram;
    public static final int unitMilligramPerCubicMeter = R.string.unitMilligramPerCubicMeter;
    public static final int unitMilliliter = R.string.unitMilliliter;
    public static final int unitMilliliterPerSquareMeter = R.string.unitMilliliterPerSquareMeter;
    public static final int unitMillimeter = R.string.unitMillimeter;
    public static final int unitMillimeterPerHour = R.string.unitMillimeterPerHour;
    public static final int unitMillisecond = R.string.unitMillisecond;
    public static final int unitMinute = R.string.unitMinute;
    public static final int unitMonth = R.string.unitMonth;
    public static final int unitNone = R.string.unitNone;
    public static final int unitOhm = R.string.unitOhm;
    public static final int unitOunce = R.string.unitOunce;
    public static final int unitPartsPerBillion = R.string.unitPartsPerBillion;
    public static final int unitPartsPerMillion = R.string.unitPartsPerMillion;
    public static final int unitPascal = R.string.unitPascal;
    public static final int unitPercentage = R.string.unitPercentage;
    public static final int unitPint = R.string.unitPint;
    public static final int unitPound = R.string.unitPound;
    public static final int unitPoundPerSquareInch = R.string.unitPoundPerSquareInch;
    public static final int unitPressure = R.string.unitPressure;
    public static final int unitQuarter = R.string.unitQuarter;
    public static final int unitRpm = R.string.unitRpm;
    public static final int unitSecond = R.string.unitSecond;
    public static final int unitSiemen = R.string.unitSiemen;
    public static final int unitSignalStrength = R.string.unitSignalStrength;
    public static final int unitSquareFeet = R.string.unitSquareFeet;
    public static final int unitStep = R.string.unitStep;
    public static final int unitStone = R.string.unitStone;
    public static final int unitTon = R.string.unitTon;
    public static final int unitVolt = R.string.unitVolt;
    public static final int unitVolumeFlow = R.string.unitVolumeFlow;
    public static final int unitWatts = R.string.unitWatts;
    public static final int unitWeek = R.string.unitWeek;
    public static final int unitYard = R.string.unitYard;
    public static final int unitYear = R.string.unitYear;
    public static final int unsetScaleDescription = R.string.unsetScaleDescription;
    public static final int unsetScaleTitle = R.string.unsetScaleTitle;
    public static final int userStatusActive = R.string.userStatusActive;
    public static final int userStatusInactive = R.string.userStatusInactive;
    public static final int userStatusPending = R.string.userStatusPending;
    public static final int userStatusSuspended = R.string.userStatusSuspended;
    /**
     * zeroAutoScale closes the scale pairs begun with autoScale and lands last in the class only
     * because of the name ordering.
     */
    public static final int zeroAutoScaleDescription = R.string.zeroAutoScaleDescription;
    public static final int zeroAutoScaleTitle = R.string.zeroAutoScaleTitle;

}
