/*
 * Gives names to int values so that other code can refer to them through one class, with no
 * methods and no instances needed. The first part assigns number literals that are compile-time
 * constants, in runs whose values rise strictly. The rest copy fields of the nested string, id and
 * drawable classes of R, and some repeat earlier fields of this class under a second name. Static
 * fields are set once, in source order, when the class is initialized, and being final they never
 * change afterward. Each alias reads a field declared above it, so the two must keep that order or
 * the class no longer compiles.
 */
package app.ids;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance would
 * carry no state: every field is static and final and is read through the class name. Because the
 * class is final, no subclass can add members under this name.
 */
public final class ResourceIds {

  /**
   * This field and every literal below it down to resIdu7 is a constant variable, so the compiler
   * copies the number into each class that reads it. Editing a value here does not reach callers
   * until they are recompiled too, and reading one of these does not trigger this class's
   * initialization. For the fields further down that read R, whether either holds depends on how R
   * declares its fields.
   */
  public static final int resIdA = 2131951888;

  /**
   * Since the literals are constant expressions, any of them can serve as a case label. Two equal
   * labels in one switch would not compile, and that cannot arise from these fields: sorted by
   * value, the literal fields form one strictly increasing chain with no repeats.
   */
  public static final int resIdB = 2131951909;

  public static final int resIdC = 2131951913;

  public static final int resIdD = 2131951918;

  public static final int resIdE = 2131951944;

  public static final int resIdF = 2131951953;

  public static final int resIdG = 2131951955;

  public static final int resIdH = 2131952064;

  public static final int resIdI = 2131952078;

  public static final int resIdJ = 2131952079;

  public static final int resIdK = 2131952080;

  public static final int resIdL = 2131952093;

  public static final int resIdM = 2131952118;

  public static final int resIdN = 2131952142;

  public static final int resIdO = 2131952143;

  public static final int resIdP = 2131952147;

  public static final int resIdQ = 2131952156;

  public static final int resIdR = 2131952159;

  public static final int resIdS = 2131952164;

  public static final int resIdT = 2131952178;

  public static final int resIdU = 2131952180;

  public static final int resIdV = 2131952181;

  public static final int resIdW = 2131952231;

  public static final int resIdX = 2131952269;

  public static final int resIdY = 2131952270;

  public static final int resIdZ = 2131952279;

  /**
   * Value order does not follow source order here. This lowercase run sits below the uppercase run
   * above it: resIda is 2131951644 while resIdA is 2131951888, and even resIdz at 2131951867 is
   * below resIdA. Sorted by value, the names go a to z, then A to Z, then a0 to z0, then A0 to Z0,
   * and so on through each suffix.
   */
  public static final int resIda = 2131951644;

  public static final int resIdb = 2131951651;

  public static final int resIdc = 2131951653;

  public static final int resIdd = 2131951656;

  public static final int resIde = 2131951657;

  public static final int resIdf = 2131951658;

  public static final int resIdg = 2131951660;

  /**
   * Values skip freely inside a run. resIdg is 2131951660 and resIdh is 2131951668, so the seven
   * numbers in between belong to no literal here. Adding one to a field's value does not in
   * general give the value of the next name.
   */
  public static final int resIdh = 2131951668;

  public static final int resIdi = 2131951669;

  public static final int resIdj = 2131951672;

  public static final int resIdk = 2131951700;

  public static final int resIdl = 2131951707;

  public static final int resIdm = 2131951714;

  public static final int resIdn = 2131951720;

  public static final int resIdo = 2131951723;

  public static final int resIdp = 2131951725;

  public static final int resIdq = 2131951729;

  public static final int resIdr = 2131951730;

  public static final int resIds = 2131951735;

  public static final int resIdt = 2131951739;

  public static final int resIdu = 2131951743;

  public static final int resIdv = 2131951764;

  public static final int resIdw = 2131951817;

  public static final int resIdx = 2131951856;

  public static final int resIdy = 2131951860;

  public static final int resIdz = 2131951867;

  /**
   * resIdz0 is 2131952473 and resIdA0 is 2131952474. Each uppercase run starts above the lowercase
   * run with the same suffix, here with a step of one, so the two runs of suffix 0 together still
   * rise without a break in order.
   */
  public static final int resIdA0 = 2131952474;

  public static final int resIdB0 = 2131952481;

  public static final int resIdC0 = 2131952487;

  public static final int resIdD0 = 2131952488;

  public static final int resIdE0 = 2131952492;

  public static final int resIdF0 = 2131952494;

  public static final int resIdG0 = 2131952504;

  public static final int resIdH0 = 2131952506;

  public static final int resIdI0 = 2131952508;

  public static final int resIdJ0 = 2131952539;

  public static final int resIdK0 = 2131952541;

  public static final int resIdL0 = 2131952545;

  public static final int resIdM0 = 2131952549;

  public static final int resIdN0 = 2131952550;

  public static final int resIdO0 = 2131952551;

  public static final int resIdP0 = 2131952558;

  public static final int resIdQ0 = 2131952562;

  public static final int resIdR0 = 2131952564;

  public static final int resIdS0 = 2131952567;

  public static final int resIdT0 = 2131952569;

  public static final int resIdU0 = 2131952570;

  public static final int resIdV0 = 2131952584;

  public static final int resIdW0 = 2131952585;

  public static final int resIdX0 = 2131952586;

  public static final int resIdY0 = 2131952588;

  public static final int resIdZ0 = 2131952596;

  /**
   * resIda0 is 2131952280, one past resIdZ at 2131952279. Each new digit suffix opens with its
   * lowercase run just above the previous uppercase run, with steps from 1 to 4 at these changes.
   */
  public static final int resIda0 = 2131952280;

  public static final int resIdb0 = 2131952281;

  public static final int resIdc0 = 2131952283;

  public static final int resIdd0 = 2131952300;

  public static final int resIde0 = 2131952301;

  public static final int resIdf0 = 2131952307;

  public static final int resIdg0 = 2131952310;

  public static final int resIdh0 = 2131952342;

  public static final int resIdi0 = 2131952346;

  public static final int resIdj0 = 2131952348;

  public static final int resIdk0 = 2131952349;

  public static final int resIdl0 = 2131952353;

  public static final int resIdm0 = 2131952354;

  public static final int resIdn0 = 2131952427;

  public static final int resIdo0 = 2131952430;

  public static final int resIdp0 = 2131952439;

  public static final int resIdq0 = 2131952444;

  public static final int resIdr0 = 2131952446;

  public static final int resIds0 = 2131952447;

  public static final int resIdt0 = 2131952452;

  public static final int resIdu0 = 2131952455;

  public static final int resIdv0 = 2131952458;

  public static final int resIdw0 = 2131952465;

  public static final int resIdx0 = 2131952468;

  public static final int resIdy0 = 2131952470;

  public static final int resIdz0 = 2131952473;

  /**
   * resIdB1 is 2131952849 and resIdC1 is 2131952924, 75 apart. Neighbors by name are therefore not
   * neighbors by value, and the distance between two names says nothing fixed about the distance
   * between their numbers.
   */
  public static final int resIdA1 = 2131952848;

  public static final int resIdB1 = 2131952849;

  public static final int resIdC1 = 2131952924;

  public static final int resIdD1 = 2131952925;

  public static final int resIdE1 = 2131952928;

  public static final int resIdF1 = 2131952930;

  public static final int resIdG1 = 2131952934;

  public static final int resIdH1 = 2131952935;

  public static final int resIdI1 = 2131952936;

  public static final int resIdJ1 = 2131952940;

  public static final int resIdK1 = 2131952944;

  public static final int resIdL1 = 2131952960;

  public static final int resIdM1 = 2131952961;

  public static final int resIdN1 = 2131952962;

  public static final int resIdO1 = 2131952963;

  public static final int resIdP1 = 2131952967;

  public static final int resIdQ1 = 2131952968;

  public static final int resIdR1 = 2131952969;

  public static final int resIdS1 = 2131952970;

  public static final int resIdT1 = 2131952971;

  public static final int resIdU1 = 2131952972;

  public static final int resIdV1 = 2131952973;

  public static final int resIdW1 = 2131952974;

  public static final int resIdX1 = 2131952975;

  public static final int resIdY1 = 2131952977;

  public static final int resIdZ1 = 2131952993;

  /**
   * resIda1 at 2131952598 sits two above resIdZ0 at 2131952596, so 2131952597 is not the value of
   * any literal in this class. A lookup that maps a number back to a name here has to allow for
   * values that have no name.
   */
  public static final int resIda1 = 2131952598;

  public static final int resIdb1 = 2131952600;

  public static final int resIdc1 = 2131952609;

  public static final int resIdd1 = 2131952610;

  public static final int resIde1 = 2131952611;

  public static final int resIdf1 = 2131952621;

  public static final int resIdg1 = 2131952624;

  public static final int resIdh1 = 2131952639;

  public static final int resIdi1 = 2131952642;

  public static final int resIdj1 = 2131952643;

  public static final int resIdk1 = 2131952647;

  public static final int resIdl1 = 2131952648;

  public static final int resIdm1 = 2131952666;

  public static final int resIdn1 = 2131952682;

  public static final int resIdo1 = 2131952683;

  public static final int resIdp1 = 2131952693;

  public static final int resIdq1 = 2131952695;

  public static final int resIdr1 = 2131952756;

  public static final int resIds1 = 2131952759;

  public static final int resIdt1 = 2131952761;

  public static final int resIdu1 = 2131952762;

  public static final int resIdv1 = 2131952763;

  public static final int resIdw1 = 2131952765;

  public static final int resIdx1 = 2131952767;

  public static final int resIdy1 = 2131952833;

  public static final int resIdz1 = 2131952847;

  /**
   * resIdA2 at 2131953092 comes directly after resIdz2 at 2131953091. Runs can also line up one to
   * one with numbers: resIdP1 through resIdX1 are nine names holding 2131952967 through 2131952975
   * with no gap.
   */
  public static final int resIdA2 = 2131953092;

  public static final int resIdB2 = 2131953110;

  public static final int resIdC2 = 2131953111;

  public static final int resIdD2 = 2131953112;

  public static final int resIdE2 = 2131953113;

  public static final int resIdF2 = 2131953115;

  public static final int resIdG2 = 2131953125;

  public static final int resIdH2 = 2131953128;

  public static final int resIdI2 = 2131953129;

  public static final int resIdJ2 = 2131953136;

  public static final int resIdK2 = 2131953137;

  public static final int resIdL2 = 2131953138;

  public static final int resIdM2 = 2131953140;

  public static final int resIdN2 = 2131953148;

  public static final int resIdO2 = 2131953155;

  public static final int resIdP2 = 2131953156;

  public static final int resIdQ2 = 2131953157;

  public static final int resIdR2 = 2131953178;

  public static final int resIdS2 = 2131953182;

  public static final int resIdT2 = 2131953183;

  public static final int resIdU2 = 2131953184;

  public static final int resIdV2 = 2131953185;

  public static final int resIdW2 = 2131953188;

  public static final int resIdX2 = 2131953194;

  public static final int resIdY2 = 2131953198;

  public static final int resIdZ2 = 2131953201;

  /**
   * resIda2 at 2131952994 follows resIdZ1 at 2131952993 by one, so this suffix change leaves no
   * hole in the chain of values.
   */
  public static final int resIda2 = 2131952994;

  public static final int resIdb2 = 2131952995;

  public static final int resIdc2 = 2131952998;

  public static final int resIdd2 = 2131953000;

  public static final int resIde2 = 2131953002;

  public static final int resIdf2 = 2131953003;

  public static final int resIdg2 = 2131953004;

  public static final int resIdh2 = 2131953008;

  public static final int resIdi2 = 2131953012;

  public static final int resIdj2 = 2131953028;

  public static final int resIdk2 = 2131953033;

  public static final int resIdl2 = 2131953034;

  public static final int resIdm2 = 2131953036;

  public static final int resIdn2 = 2131953040;

  public static final int resIdo2 = 2131953042;

  public static final int resIdp2 = 2131953043;

  public static final int resIdq2 = 2131953044;

  public static final int resIdr2 = 2131953045;

  public static final int resIds2 = 2131953067;

  public static final int resIdt2 = 2131953075;

  public static final int resIdu2 = 2131953076;

  public static final int resIdv2 = 2131953085;

  public static final int resIdw2 = 2131953086;

  public static final int resIdx2 = 2131953087;

  public static final int resIdy2 = 2131953088;

  public static final int resIdz2 = 2131953091;

  /**
   * resIdA3 is 2131953344 while resIdz3 is 2131953334, a gap of 10 between the lowercase and
   * uppercase runs of suffix 3. Values from 2131953335 to 2131953343 belong to no literal here.
   */
  public static final int resIdA3 = 2131953344;

  public static final int resIdB3 = 2131953345;

  public static final int resIdC3 = 2131953346;

  public static final int resIdD3 = 2131953355;

  public static final int resIdE3 = 2131953361;

  public static final int resIdF3 = 2131953364;

  public static final int resIdG3 = 2131953380;

  public static final int resIdH3 = 2131953383;

  public static final int resIdI3 = 2131953385;

  public static final int resIdJ3 = 2131953389;

  public static final int resIdK3 = 2131953390;

  public static final int resIdL3 = 2131953391;

  public static final int resIdM3 = 2131953392;

  public static final int resIdN3 = 2131953393;

  public static final int resIdO3 = 2131953395;

  public static final int resIdP3 = 2131953396;

  public static final int resIdQ3 = 2131953397;

  public static final int resIdR3 = 2131953398;

  public static final int resIdS3 = 2131953401;

  public static final int resIdT3 = 2131953409;

  public static final int resIdU3 = 2131953422;

  public static final int resIdV3 = 2131953423;

  public static final int resIdW3 = 2131953424;

  public static final int resIdX3 = 2131953431;

  public static final int resIdY3 = 2131953433;

  public static final int resIdZ3 = 2131953434;

  /**
   * resIda3 at 2131953204 is three above resIdZ2 at 2131953201, so 2131953202 and 2131953203 are
   * not held by any literal.
   */
  public static final int resIda3 = 2131953204;

  public static final int resIdb3 = 2131953205;

  public static final int resIdc3 = 2131953206;

  public static final int resIdd3 = 2131953207;

  public static final int resIde3 = 2131953210;

  public static final int resIdf3 = 2131953212;

  public static final int resIdg3 = 2131953214;

  public static final int resIdh3 = 2131953219;

  public static final int resIdi3 = 2131953251;

  public static final int resIdj3 = 2131953269;

  public static final int resIdk3 = 2131953270;

  public static final int resIdl3 = 2131953271;

  public static final int resIdm3 = 2131953272;

  public static final int resIdn3 = 2131953273;

  public static final int resIdo3 = 2131953274;

  public static final int resIdp3 = 2131953276;

  public static final int resIdq3 = 2131953277;

  public static final int resIdr3 = 2131953278;

  public static final int resIds3 = 2131953287;

  public static final int resIdt3 = 2131953291;

  public static final int resIdu3 = 2131953296;

  public static final int resIdv3 = 2131953297;

  public static final int resIdw3 = 2131953314;

  public static final int resIdx3 = 2131953316;

  public static final int resIdy3 = 2131953327;

  public static final int resIdz3 = 2131953334;

  /**
   * resIdA4 at 2131953531 lies two above resIdz4 at 2131953529. Inside this run, resIdI4 at
   * 2131953593 to resIdJ4 at 2131953637 is a step of 44, while resIdV4 to resIdY4 climb one at a
   * time.
   */
  public static final int resIdA4 = 2131953531;

  public static final int resIdB4 = 2131953532;

  public static final int resIdC4 = 2131953534;

  public static final int resIdD4 = 2131953543;

  public static final int resIdE4 = 2131953545;

  public static final int resIdF4 = 2131953580;

  public static final int resIdG4 = 2131953586;

  public static final int resIdH4 = 2131953587;

  public static final int resIdI4 = 2131953593;

  public static final int resIdJ4 = 2131953637;

  public static final int resIdK4 = 2131953642;

  public static final int resIdL4 = 2131953643;

  public static final int resIdM4 = 2131953644;

  public static final int resIdN4 = 2131953646;

  public static final int resIdO4 = 2131953647;

  public static final int resIdP4 = 2131953652;

  public static final int resIdQ4 = 2131953655;

  public static final int resIdR4 = 2131953670;

  public static final int resIdS4 = 2131953671;

  public static final int resIdT4 = 2131953673;

  public static final int resIdU4 = 2131953674;

  public static final int resIdV4 = 2131953680;

  public static final int resIdW4 = 2131953681;

  public static final int resIdX4 = 2131953682;

  public static final int resIdY4 = 2131953683;

  public static final int resIdZ4 = 2131953686;

  /**
   * resIda4 at 2131953435 follows resIdZ3 at 2131953434 by one, so the chain of values continues
   * without a hole at this suffix change.
   */
  public static final int resIda4 = 2131953435;

  public static final int resIdb4 = 2131953437;

  public static final int resIdc4 = 2131953438;

  public static final int resIdd4 = 2131953444;

  public static final int resIde4 = 2131953446;

  public static final int resIdf4 = 2131953454;

  public static final int resIdg4 = 2131953456;

  public static final int resIdh4 = 2131953457;

  public static final int resIdi4 = 2131953464;

  public static final int resIdj4 = 2131953469;

  public static final int resIdk4 = 2131953470;

  public static final int resIdl4 = 2131953471;

  public static final int resIdm4 = 2131953480;

  public static final int resIdn4 = 2131953484;

  public static final int resIdo4 = 2131953488;

  public static final int resIdp4 = 2131953489;

  public static final int resIdq4 = 2131953499;

  public static final int resIdr4 = 2131953500;

  public static final int resIds4 = 2131953503;

  public static final int resIdt4 = 2131953504;

  public static final int resIdu4 = 2131953507;

  public static final int resIdv4 = 2131953508;

  public static final int resIdw4 = 2131953517;

  public static final int resIdx4 = 2131953519;

  public static final int resIdy4 = 2131953521;

  public static final int resIdz4 = 2131953529;

  /**
   * resIdA5 at 2131953830 is five above resIdz5 at 2131953825. The tail of this run, resIdT5 to
   * resIdZ5, runs through 2131953895 to 2131953901 without a gap.
   */
  public static final int resIdA5 = 2131953830;

  public static final int resIdB5 = 2131953833;

  public static final int resIdC5 = 2131953837;

  public static final int resIdD5 = 2131953844;

  public static final int resIdE5 = 2131953845;

  public static final int resIdF5 = 2131953846;

  public static final int resIdG5 = 2131953848;

  public static final int resIdH5 = 2131953849;

  public static final int resIdI5 = 2131953850;

  public static final int resIdJ5 = 2131953851;

  public static final int resIdK5 = 2131953852;

  public static final int resIdL5 = 2131953867;

  public static final int resIdM5 = 2131953871;

  public static final int resIdN5 = 2131953886;

  public static final int resIdO5 = 2131953887;

  public static final int resIdP5 = 2131953889;

  public static final int resIdQ5 = 2131953890;

  public static final int resIdR5 = 2131953891;

  public static final int resIdS5 = 2131953892;

  public static final int resIdT5 = 2131953895;

  public static final int resIdU5 = 2131953896;

  public static final int resIdV5 = 2131953897;

  public static final int resIdW5 = 2131953898;

  public static final int resIdX5 = 2131953899;

  public static final int resIdY5 = 2131953900;

  public static final int resIdZ5 = 2131953901;

  /**
   * resIda5 at 2131953690 is four above resIdZ4 at 2131953686. That is the widest step at any
   * change of digit suffix in this class.
   */
  public static final int resIda5 = 2131953690;

  public static final int resIdb5 = 2131953693;

  public static final int resIdc5 = 2131953703;

  public static final int resIdd5 = 2131953710;

  public static final int resIde5 = 2131953714;

  public static final int resIdf5 = 2131953726;

  public static final int resIdg5 = 2131953727;

  public static final int resIdh5 = 2131953729;

  public static final int resIdi5 = 2131953734;

  public static final int resIdj5 = 2131953735;

  public static final int resIdk5 = 2131953737;

  public static final int resIdl5 = 2131953738;

  public static final int resIdm5 = 2131953754;

  public static final int resIdn5 = 2131953756;

  public static final int resIdo5 = 2131953793;

  public static final int resIdp5 = 2131953794;

  public static final int resIdq5 = 2131953800;

  public static final int resIdr5 = 2131953801;

  public static final int resIds5 = 2131953802;

  public static final int resIdt5 = 2131953805;

  public static final int resIdu5 = 2131953819;

  public static final int resIdv5 = 2131953820;

  public static final int resIdw5 = 2131953821;

  public static final int resIdx5 = 2131953822;

  public static final int resIdy5 = 2131953823;

  public static final int resIdz5 = 2131953825;

  /**
   * resIdA6 at 2131954018 is six above resIdz6 at 2131954012, so 2131954013 to 2131954017 are held
   * by no literal.
   */
  public static final int resIdA6 = 2131954018;

  public static final int resIdB6 = 2131954028;

  public static final int resIdC6 = 2131954029;

  public static final int resIdD6 = 2131954030;

  public static final int resIdE6 = 2131954033;

  public static final int resIdF6 = 2131954034;

  public static final int resIdG6 = 2131954037;

  public static final int resIdH6 = 2131954039;

  public static final int resIdI6 = 2131954040;

  public static final int resIdJ6 = 2131954041;

  public static final int resIdK6 = 2131954044;

  public static final int resIdL6 = 2131954048;

  public static final int resIdM6 = 2131954063;

  public static final int resIdN6 = 2131954066;

  public static final int resIdO6 = 2131954067;

  public static final int resIdP6 = 2131954069;

  public static final int resIdQ6 = 2131954070;

  public static final int resIdR6 = 2131954071;

  public static final int resIdS6 = 2131954074;

  public static final int resIdT6 = 2131954086;

  public static final int resIdU6 = 2131954096;

  public static final int resIdV6 = 2131954097;

  public static final int resIdW6 = 2131954099;

  public static final int resIdX6 = 2131954100;

  public static final int resIdY6 = 2131954101;

  public static final int resIdZ6 = 2131954102;

  /**
   * resIda6 at 2131953902 follows resIdZ5 at 2131953901 by one.
   */
  public static final int resIda6 = 2131953902;

  public static final int resIdb6 = 2131953903;

  public static final int resIdc6 = 2131953904;

  public static final int resIdd6 = 2131953917;

  public static final int resIde6 = 2131953922;

  public static final int resIdf6 = 2131953923;

  public static final int resIdg6 = 2131953925;

  public static final int resIdh6 = 2131953927;

  public static final int resIdi6 = 2131953929;

  public static final int resIdj6 = 2131953930;

  public static final int resIdk6 = 2131953951;

  public static final int resIdl6 = 2131953952;

  public static final int resIdm6 = 2131953954;

  public static final int resIdn6 = 2131953960;

  public static final int resIdo6 = 2131953961;

  public static final int resIdp6 = 2131953975;

  public static final int resIdq6 = 2131953983;

  public static final int resIdr6 = 2131953984;

  public static final int resIds6 = 2131953993;

  public static final int resIdt6 = 2131953994;

  public static final int resIdu6 = 2131954001;

  public static final int resIdv6 = 2131954002;

  public static final int resIdw6 = 2131954004;

  public static final int resIdx6 = 2131954005;

  public static final int resIdy6 = 2131954006;

  public static final int resIdz6 = 2131954012;

  /**
   * The last run has only a lowercase part: the 21 names resIda7 to resIdu7. No uppercase 7 run
   * exists, so a name such as resIdA7, built by following the pattern of the earlier suffixes,
   * does not exist.
   */
  public static final int resIda7 = 2131954103;

  public static final int resIdb7 = 2131954106;

  public static final int resIdc7 = 2131954107;

  public static final int resIdd7 = 2131954108;

  public static final int resIde7 = 2131954109;

  public static final int resIdf7 = 2131954110;

  public static final int resIdg7 = 2131954111;

  public static final int resIdh7 = 2131954117;

  public static final int resIdi7 = 2131954118;

  public static final int resIdj7 = 2131954136;

  public static final int resIdk7 = 2131954137;

  public static final int resIdl7 = 2131954222;

  public static final int resIdm7 = 2131954225;

  public static final int resIdn7 = 2131954228;

  public static final int resIdo7 = 2131954232;

  public static final int resIdp7 = 2131954233;

  public static final int resIdq7 = 2131954235;

  public static final int resIdr7 = 2131954253;

  public static final int resIds7 = 2131954268;

  public static final int resIdt7 = 2131954297;

  /**
   * resIdu7 at 2131954316 is the largest literal and resIda at 2131951644 the smallest, so the
   * whole set spans 2672, and the difference of any two fits easily in an int. Their sum never
   * does: each value exceeds 1073741823, so adding any two wraps past 2147483647. For example,
   * resIda + resIda is 4263903288 and becomes -31064008.
   */
  public static final int resIdu7 = 2131954316;


  /** The product create screen's prompt, with the server's host as its argument. */
  public static final int productCreatePrompt = com.zenbefen.android.R.string.product_create_prompt;

  /** The fragment container (layout fragment_container_ids). */
  public static final int fragmentContainer = com.zenbefen.android.R.id.fragment_container;

  /** The dashboard editor and the device tiles constructor (values/widgets_edit_strings.xml). */
  public static final int editorTitle = com.zenbefen.android.R.string.widgets_edit_editor_title;
  /**
   * These four, like editorTitle above, take their values from string fields of R when the class
   * is initialized, in the order written. They follow whatever R holds, not a number kept in this
   * file.
   */
  public static final int welteRaMissing = com.zenbefen.android.R.string.widgets_edit_tiles_missing;
  public static final int welteRaLoading = com.zenbefen.android.R.string.widgets_edit_tiles_loading;
  public static final int docUnavailable = com.zenbefen.android.R.string.widgets_edit_doc_unavailable;
  public static final int noConnection = com.zenbefen.android.R.string.widgets_edit_no_connection;
  /** Glyphs of the dashboard editor's toolbar items. */
  public static final int addItemTitle = com.zenbefen.android.R.string.icon_add;
  /**
   * Both toolbar values read the nested string class, not the drawable one, so each names a string
   * entry and is read like the other string fields here.
   */
  public static final int closeItemTitle = com.zenbefen.android.R.string.icon_close;

  /** Titles, options, descriptions and glyphs of the settings list builders (SettingsBuilders). */
  public static final int aggregation = com.zenbefen.android.R.string.settings_aggregation;
  /**
   * analyticsEnable, analyticsEnableDescription and analyticsTitle are copied by
   * ANALYTICS_HEADER_TITLE, ANALYTICS_SWITCH_TITLE and ANALYTICS_EVENT_HINT near the end. Renaming
   * or removing any of the three breaks those aliases. Moving one below its alias is an illegal
   * forward reference by simple name and fails to compile.
   */
  public static final int analytics = com.zenbefen.android.R.string.settings_analytics;
  public static final int analyticsEnable = com.zenbefen.android.R.string.settings_analytics_enable;
  public static final int analyticsEnableDescription = com.zenbefen.android.R.string.settings_analytics_enable_description;
  public static final int analyticsTitle = com.zenbefen.android.R.string.settings_analytics_title;
  public static final int analyticsTitleHint = com.zenbefen.android.R.string.settings_analytics_title_hint;
  public static final int analyticsTitleOff = com.zenbefen.android.R.string.settings_analytics_title_off;
  public static final int analyticsTitleOn = com.zenbefen.android.R.string.settings_analytics_title_on;
  /**
   * Each of the four button types below, page, push, qr and switch, has a title field and a
   * matching _description field read with the same prefix. buttonType itself is the one field of
   * the set without a description.
   */
  public static final int buttonType = com.zenbefen.android.R.string.settings_button_type;
  public static final int buttonTypePage = com.zenbefen.android.R.string.settings_button_type_page;
  public static final int buttonTypePageDescription = com.zenbefen.android.R.string.settings_button_type_page_description;
  public static final int buttonTypePush = com.zenbefen.android.R.string.settings_button_type_push;
  public static final int buttonTypePushDescription = com.zenbefen.android.R.string.settings_button_type_push_description;
  public static final int buttonTypeQr = com.zenbefen.android.R.string.settings_button_type_qr;
  public static final int buttonTypeQrDescription = com.zenbefen.android.R.string.settings_button_type_qr_description;
  public static final int buttonTypeSwitch = com.zenbefen.android.R.string.settings_button_type_switch;
  public static final int buttonTypeSwitchDescription = com.zenbefen.android.R.string.settings_button_type_switch_description;
  public static final int dataStream = com.zenbefen.android.R.string.settings_data_stream;
  public static final int dataStreamCaption = com.zenbefen.android.R.string.settings_data_stream_caption;
  public static final int edgeCustom = com.zenbefen.android.R.string.settings_edge_custom;
  public static final int edgePill = com.zenbefen.android.R.string.settings_edge_pill;
  public static final int edgeRounded = com.zenbefen.android.R.string.settings_edge_rounded;
  public static final int edgeSharp = com.zenbefen.android.R.string.settings_edge_sharp;
  public static final int emptyDataStream = com.zenbefen.android.R.string.settings_empty_data_stream;
  public static final int fontSize = com.zenbefen.android.R.string.settings_font_size;
  public static final int graphType = com.zenbefen.android.R.string.settings_graph_type;
  public static final int groupMode = com.zenbefen.android.R.string.settings_group_mode;
  public static final int icon = com.zenbefen.android.R.string.settings_icon;
  public static final int iconAction = com.zenbefen.android.R.string.settings_icon_action;
  public static final int iconColor = com.zenbefen.android.R.string.settings_icon_color;
  /**
   * iconColorOff and iconColorOn are separate fields, like labelOff with labelOn and valueOff with
   * valueOn further down. A row that shows both states needs both values, because neither field is
   * derived from the other.
   */
  public static final int iconColorOff = com.zenbefen.android.R.string.settings_icon_color_off;
  public static final int iconColorOn = com.zenbefen.android.R.string.settings_icon_color_on;
  public static final int iconStyleEnd = com.zenbefen.android.R.string.settings_icon_style_end;
  public static final int iconStyleNone = com.zenbefen.android.R.string.settings_icon_style_none;
  public static final int iconStyleStart = com.zenbefen.android.R.string.settings_icon_style_start;
  /**
   * scalingTitle in the image widget group reads this same settings_image_scaling field, so the
   * two names always hold one value.
   */
  public static final int imageScaling = com.zenbefen.android.R.string.settings_image_scaling;
  public static final int interaction = com.zenbefen.android.R.string.settings_interaction;
  public static final int labelOff = com.zenbefen.android.R.string.settings_label_off;
  public static final int labelOn = com.zenbefen.android.R.string.settings_label_on;
  public static final int name = com.zenbefen.android.R.string.settings_name;
  public static final int nameColor = com.zenbefen.android.R.string.settings_name_color;
  /**
   * Each prompt has a description partner: promptFillDesc for promptFill and promptFitDesc for
   * promptFit. prompt_fill in the slope group reads slope7_fill, a different field from promptFill
   * despite the near name.
   */
  public static final int promptFill = com.zenbefen.android.R.string.settings_prompt_fill;
  public static final int promptFillDesc = com.zenbefen.android.R.string.settings_prompt_fill_desc;
  public static final int promptFit = com.zenbefen.android.R.string.settings_prompt_fit;
  public static final int promptFitDesc = com.zenbefen.android.R.string.settings_prompt_fit_desc;
  public static final int shapeDefault = com.zenbefen.android.R.string.settings_shape_default;
  /**
   * iconShapeSquare in the tiles group reads the id class under the same settings_shape_square
   * name. It and shapeSquare are separate fields of separate nested classes.
   */
  public static final int shapeSquare = com.zenbefen.android.R.string.settings_shape_square;
  public static final int styleOutline = com.zenbefen.android.R.string.settings_style_outline;
  public static final int styleSolid = com.zenbefen.android.R.string.settings_style_solid;
  public static final int styleSolidStroke = com.zenbefen.android.R.string.settings_style_solid_stroke;
  public static final int styleText = com.zenbefen.android.R.string.settings_style_text;
  public static final int tileMode = com.zenbefen.android.R.string.settings_tile_mode;
  public static final int valueColor = com.zenbefen.android.R.string.settings_value_color;
  public static final int valueOff = com.zenbefen.android.R.string.settings_value_off;
  public static final int valueOn = com.zenbefen.android.R.string.settings_value_on;
  public static final int yAxisScale = com.zenbefen.android.R.string.settings_y_axis_scale;
  // the tile template's tabs
  public static final int contentTabTitle = com.zenbefen.android.R.string.tile_template_tab_content;
  /**
   * contentTabIcon and contentTabIconAlt read the _icon and _icon_selected fields of one tab. The
   * template and settings tabs have the same pair, while widgetsTabIcon has no Alt partner among
   * these fields.
   */
  public static final int contentTabIcon = com.zenbefen.android.R.string.tile_template_tab_content_icon;
  public static final int contentTabIconAlt = com.zenbefen.android.R.string.tile_template_tab_content_icon_selected;
  public static final int templateTabTitle = com.zenbefen.android.R.string.tile_template_tab_template;
  public static final int templateTabIcon = com.zenbefen.android.R.string.tile_template_tab_template_icon;
  public static final int templateTabIconAlt = com.zenbefen.android.R.string.tile_template_tab_template_icon_selected;
  public static final int widgetsTabTitle = com.zenbefen.android.R.string.tile_template_tab_widgets;
  public static final int widgetsTabIcon = com.zenbefen.android.R.string.tile_template_tab_widgets_icon;
  public static final int settingsTabTitle = com.zenbefen.android.R.string.tile_template_tab_settings;
  public static final int settingsTabIcon = com.zenbefen.android.R.string.tile_template_tab_settings_icon;
  public static final int settingsTabIconAlt = com.zenbefen.android.R.string.tile_template_tab_settings_icon_selected;
  // icons of the tiles' and groups' samples in the mode pickers
  public static final int switchIconName = com.zenbefen.android.R.string.tile_sample_switch_icon;
  public static final int dimmerIconName = com.zenbefen.android.R.string.tile_sample_dimmer_icon;
  /**
   * iconGeneric and icon_generic below both read tile_sample_generic_icon, so the two names always
   * hold one value, and comparing them gives true.
   */
  public static final int iconGeneric = com.zenbefen.android.R.string.tile_sample_generic_icon;
  public static final int icon_generic = com.zenbefen.android.R.string.tile_sample_generic_icon;
  public static final int tileImageDefault = com.zenbefen.android.R.string.tile_sample_image_icon;
  // the widget settings lists (widgets)
  public static final int labelTitle = com.zenbefen.android.R.string.widget_settings_label_title;
  public static final int alignmentTitle = com.zenbefen.android.R.string.widget_settings_alignment_title;
  public static final int dataStreamHeaderTitle = com.zenbefen.android.R.string.widget_settings_data_stream_header;
  public static final int dataStreamTitle = com.zenbefen.android.R.string.widget_settings_data_stream_title;
  /**
   * headerTitle reads the led header, while header_title further down reads the gauge header.
   * Despite their near-identical names they are different R fields.
   */
  public static final int headerTitle = com.zenbefen.android.R.string.widget_settings_led_header;
  public static final int colorTitleFormat = com.zenbefen.android.R.string.widget_settings_color_format;
  public static final int colorTitleValue = com.zenbefen.android.R.string.widget_settings_led_color;
  /**
   * color_title below reads this same widget_settings_color_title field, so the two names hold one
   * value.
   */
  public static final int colorTitle = com.zenbefen.android.R.string.widget_settings_color_title;
  /**
   * colorHeaderTitle in the slope group reads the same widget_settings_color_header field, so the
   * two names always agree.
   */
  public static final int colorHeaderText = com.zenbefen.android.R.string.widget_settings_color_header;
  public static final int header_title = com.zenbefen.android.R.string.widget_settings_gauge_header;
  public static final int color_title = com.zenbefen.android.R.string.widget_settings_color_title;
  public static final int show_value_title = com.zenbefen.android.R.string.widget_settings_show_value_title;
  // the level slider's design rows (automation)
  public static final int solid = com.zenbefen.android.R.string.settings_solid;
  /**
   * solid, gradient, backgroundType, backgroundColor, gradientColors, bottomSegmentColor,
   * dragElementColor and cornersRadius are each copied by an alias in the slope group lower down.
   * Each must stay above its copy for the class to compile. design and button have no copies.
   */
  public static final int gradient = com.zenbefen.android.R.string.settings_gradient;
  public static final int backgroundType = com.zenbefen.android.R.string.settings_background_type;
  public static final int backgroundColor = com.zenbefen.android.R.string.settings_background_color;
  public static final int gradientColors = com.zenbefen.android.R.string.settings_gradient_colors;
  public static final int bottomSegmentColor = com.zenbefen.android.R.string.settings_bottom_segment_color;
  public static final int dragElementColor = com.zenbefen.android.R.string.settings_drag_element_color;
  public static final int design = com.zenbefen.android.R.string.settings_design;
  public static final int button = com.zenbefen.android.R.string.settings_button;
  public static final int cornersRadius = com.zenbefen.android.R.string.settings_corners_radius;
    // the widget settings lists, session 6 (widgets)
  public static final int COLOR_ID = com.zenbefen.android.R.id.widget6_color_id;
  /**
   * Within this upper-case group, COLOR_ID, FONT_SIZE_ID, LOOP_ACTIVE_ID, LOOP_RANGE_ID,
   * OPTIONS_ID, TRACKING_ENABLED_ID and TRACKING_TITLE_ID read the id class. The RES_ fields and
   * all the camel-case fields read the string class.
   */
  public static final int FONT_SIZE_ID = com.zenbefen.android.R.id.widget6_font_size_id;
  public static final int LOOP_ACTIVE_ID = com.zenbefen.android.R.id.widget6_loop_active_id;
  public static final int LOOP_RANGE_ID = com.zenbefen.android.R.id.widget6_loop_range_id;
  public static final int OPTIONS_ID = com.zenbefen.android.R.id.widget6_options_id;
  public static final int RES_ADVANCED = com.zenbefen.android.R.string.widget6_res_advanced;
  public static final int RES_ALLOW_IN_BROWSER = com.zenbefen.android.R.string.widget6_res_allow_in_browser;
  public static final int RES_BEHAVIOUR = com.zenbefen.android.R.string.widget6_res_behaviour;
  public static final int RES_BTN_LABEL_INSTEAD_OF_URL = com.zenbefen.android.R.string.widget6_res_btn_label_instead_of_url;
  public static final int RES_BUT_SUBTITLE = com.zenbefen.android.R.string.widget6_res_but_subtitle;
  public static final int RES_DS_RGB_MODE = com.zenbefen.android.R.string.widget6_res_ds_rgb_mode;
  public static final int RES_HINT_INPUT_NAME = com.zenbefen.android.R.string.widget6_res_hint_input_name;
  public static final int RES_ICN_SPLIT_IN_3 = com.zenbefen.android.R.string.widget6_res_icn_split_in_3;
  public static final int RES_ICN_SPLIT_IN_6 = com.zenbefen.android.R.string.widget6_res_icn_split_in_6;
  public static final int RES_PIN_MERGE = com.zenbefen.android.R.string.widget6_res_pin_merge;
  public static final int RES_SEND_ON_RELEASE = com.zenbefen.android.R.string.widget6_res_send_on_release;
  public static final int RES_SHOW_NAV_BAR = com.zenbefen.android.R.string.widget6_res_show_nav_bar;
  public static final int RES_TEXT = com.zenbefen.android.R.string.widget6_res_text;
  public static final int RES_URL = com.zenbefen.android.R.string.widget6_res_url;
  public static final int TRACKING_ENABLED_ID = com.zenbefen.android.R.id.widget6_tracking_enabled_id;
  public static final int TRACKING_TITLE_ID = com.zenbefen.android.R.id.widget6_tracking_title_id;
  public static final int additionalSectionTitle = com.zenbefen.android.R.string.widget6_additional_section_title;
  public static final int alignmentLabel = com.zenbefen.android.R.string.widget6_alignment_label;
  public static final int analyticsHeaderTitle = com.zenbefen.android.R.string.widget6_analytics_header_title;
  public static final int analyticsSwitchTitle = com.zenbefen.android.R.string.widget6_analytics_switch_title;
  public static final int analyticsTitleOffHint = com.zenbefen.android.R.string.widget6_analytics_title_off_hint;
  public static final int analyticsTitleOnHint = com.zenbefen.android.R.string.widget6_analytics_title_on_hint;
  public static final int arc = com.zenbefen.android.R.string.widget6_arc;
  public static final int arcMinMax = com.zenbefen.android.R.string.widget6_arc_min_max;
  public static final int arrow = com.zenbefen.android.R.string.widget6_arrow;
  public static final int buttonsSectionTitle = com.zenbefen.android.R.string.widget6_buttons_section_title;
  public static final int color = com.zenbefen.android.R.string.widget6_color;
  public static final int colorLabel = com.zenbefen.android.R.string.widget6_color_label;
  public static final int contentHeader = com.zenbefen.android.R.string.widget6_content_header;
  public static final int continuous = com.zenbefen.android.R.string.widget6_continuous;
  public static final int cornersRadiusTitle = com.zenbefen.android.R.string.widget6_corners_radius_title;
  public static final int dashLength = com.zenbefen.android.R.string.widget6_dash_length;
  /**
   * dataStream0Title to dataStream3Title are four separate fields, not an array. Code that picks
   * one by an index of 0 to 3 has to map it onto these names itself, and an index of 4 has no
   * field here.
   */
  public static final int dataStream0Title = com.zenbefen.android.R.string.widget6_data_stream0_title;
  public static final int dataStream1Title = com.zenbefen.android.R.string.widget6_data_stream1_title;
  public static final int dataStream2Title = com.zenbefen.android.R.string.widget6_data_stream2_title;
  public static final int dataStream3Title = com.zenbefen.android.R.string.widget6_data_stream3_title;
  public static final int dataStreamsHeaderTitle = com.zenbefen.android.R.string.widget6_data_streams_header_title;
  public static final int displaySectionTitle = com.zenbefen.android.R.string.widget6_display_section_title;
  public static final int edgeHeaderTitle = com.zenbefen.android.R.string.widget6_edge_header_title;
  public static final int errorGraphData = com.zenbefen.android.R.string.widget6_error_graph_data;
  public static final int fluctuationMinLabel = com.zenbefen.android.R.string.widget6_fluctuation_min_label;
  public static final int fullCircle = com.zenbefen.android.R.string.widget6_full_circle;
  public static final int gapLength = com.zenbefen.android.R.string.widget6_gap_length;
  public static final int gapStyle = com.zenbefen.android.R.string.widget6_gap_style;
  public static final int gauge = com.zenbefen.android.R.string.widget6_gauge;
  public static final int iconSizeTitle = com.zenbefen.android.R.string.widget6_icon_size_title;
  public static final int iconsHeaderTitle = com.zenbefen.android.R.string.widget6_icons_header_title;
  public static final int indicator = com.zenbefen.android.R.string.widget6_indicator;
  public static final int indicatorStyle = com.zenbefen.android.R.string.widget6_indicator_style;
  public static final int indicatorValueColor = com.zenbefen.android.R.string.widget6_indicator_value_color;
  public static final int inputSectionTitle = com.zenbefen.android.R.string.widget6_input_section_title;
  public static final int labelTextAlignment = com.zenbefen.android.R.string.widget6_label_text_alignment;
  public static final int lockSizeOff = com.zenbefen.android.R.string.widget6_lock_size_off;
  public static final int lockSizeOn = com.zenbefen.android.R.string.widget6_lock_size_on;
  public static final int mainColor = com.zenbefen.android.R.string.widget6_main_color;
  public static final int needle = com.zenbefen.android.R.string.widget6_needle;
  public static final int offBackgroundColor = com.zenbefen.android.R.string.widget6_off_background_color;
  public static final int offBackgroundColorTitle = com.zenbefen.android.R.string.widget6_off_background_color_title;
  public static final int onBackgroundColor = com.zenbefen.android.R.string.widget6_on_background_color;
  public static final int onBackgroundColorTitle = com.zenbefen.android.R.string.widget6_on_background_color_title;
  public static final int optionsHeaderTitle = com.zenbefen.android.R.string.widget6_options_header_title;
  public static final int pointer = com.zenbefen.android.R.string.widget6_pointer;
  public static final int propHistoryNotAvailable = com.zenbefen.android.R.string.widget6_prop_history_not_available;
  public static final int segmented = com.zenbefen.android.R.string.widget6_segmented;
  public static final int sendOnReleaseTitle = com.zenbefen.android.R.string.widget6_send_on_release_title;
  public static final int settingsContent = com.zenbefen.android.R.string.widget6_settings_content;
  public static final int shadowTitle = com.zenbefen.android.R.string.widget6_shadow_title;
  /**
   * shapeHeaderTitle in the slope group reads this same widget6_shape field. shapeHeader just
   * below reads widget6_shape_header, a different field.
   */
  public static final int shape = com.zenbefen.android.R.string.widget6_shape;
  public static final int shapeHeader = com.zenbefen.android.R.string.widget6_shape_header;
  public static final int sharedUse = com.zenbefen.android.R.string.widget6_shared_use;
  public static final int showLegend = com.zenbefen.android.R.string.widget6_show_legend;
  public static final int showTitle = com.zenbefen.android.R.string.widget6_show_title;
  public static final int strokeWidth = com.zenbefen.android.R.string.widget6_stroke_width;
  public static final int styleHeader = com.zenbefen.android.R.string.widget6_style_header;
  public static final int styleHeaderTitle = com.zenbefen.android.R.string.widget6_style_header_title;
  public static final int textLabel = com.zenbefen.android.R.string.widget6_text_label;
  public static final int titleDataStream = com.zenbefen.android.R.string.widget6_title_data_stream;
  public static final int trend = com.zenbefen.android.R.string.widget6_trend;
  public static final int trendFluctuationTitle = com.zenbefen.android.R.string.widget6_trend_fluctuation_title;
  public static final int trendIndicatorTitle = com.zenbefen.android.R.string.widget6_trend_indicator_title;
  public static final int trendPeriodLabel = com.zenbefen.android.R.string.widget6_trend_period_label;
  public static final int units = com.zenbefen.android.R.string.widget6_units;
  public static final int value = com.zenbefen.android.R.string.widget6_value;
  public static final int valueFormattingLabel = com.zenbefen.android.R.string.widget6_value_formatting_label;
  public static final int whiteOnlyModeOff = com.zenbefen.android.R.string.widget6_white_only_mode_off;
  public static final int whiteOnlyModeOn = com.zenbefen.android.R.string.widget6_white_only_mode_on;
  public static final int whiteOnlyModeTitle = com.zenbefen.android.R.string.widget6_white_only_mode_title;
  public static final int xValues = com.zenbefen.android.R.string.widget6_x_values;
  // the tile templates' settings lists, session 6 (tiles)
  public static final int TITLE_ANALYTICS = com.zenbefen.android.R.string.tiles6_title_analytics;
  /**
   * TITLE_ANALYTICS reads tiles6_title_analytics, a different field from analyticsHeaderTitle in
   * the widget group, which reads widget6_analytics_header_title.
   */
  public static final int TITLE_ICON_BG_SHAPE = com.zenbefen.android.R.string.tiles6_title_icon_bg_shape;
  public static final int TITLE_ICON_COLOR = com.zenbefen.android.R.string.tiles6_title_icon_color;
  public static final int TITLE_LEVEL_BG_COLOR = com.zenbefen.android.R.string.tiles6_title_level_bg_color;
  public static final int TITLE_LEVEL_FG_COLOR = com.zenbefen.android.R.string.tiles6_title_level_fg_color;
  public static final int dataStreamsHeader = com.zenbefen.android.R.string.tiles6_data_streams_header;
  /**
   * firstDataStreamTitle to thirdDataStreamTitle number from one by word, whereas dataStream0Title
   * to dataStream3Title in the widget group number from zero. The two sets read different R
   * fields.
   */
  public static final int firstDataStreamTitle = com.zenbefen.android.R.string.tiles6_first_data_stream_title;
  public static final int secondDataStreamTitle = com.zenbefen.android.R.string.tiles6_second_data_stream_title;
  public static final int thirdDataStreamTitle = com.zenbefen.android.R.string.tiles6_third_data_stream_title;
  public static final int labelNumberFormat = com.zenbefen.android.R.string.tiles6_label_number_format;
  public static final int labelTitleFormat = com.zenbefen.android.R.string.tiles6_label_title_format;
  public static final int levelColorTitle = com.zenbefen.android.R.string.tiles6_level_color_title;
  /**
   * resIdHeader, resIdLabelNumber, resIdLabelTitle and resIdStateStream share the resId prefix of
   * the literal runs at the top but read tiles6_ string fields. They are not part of the ascending
   * literal chain.
   */
  public static final int resIdHeader = com.zenbefen.android.R.string.tiles6_res_id_header;
  public static final int resIdLabelNumber = com.zenbefen.android.R.string.tiles6_res_id_label_number;
  public static final int resIdLabelTitle = com.zenbefen.android.R.string.tiles6_res_id_label_title;
  public static final int resIdStateStream = com.zenbefen.android.R.string.tiles6_res_id_state_stream;
  public static final int textColorTitle = com.zenbefen.android.R.string.tiles6_text_color_title;
  public static final int tileColorTitle = com.zenbefen.android.R.string.tiles6_tile_color_title;
  public static final int valueDataStreamTitle = com.zenbefen.android.R.string.tiles6_value_data_stream_title;
  /**
   * iconShapeToggle reads the id field settings_shape, and iconShapeSquare the id field
   * settings_shape_square, unlike the string fields around them.
   */
  public static final int iconShapeToggle = com.zenbefen.android.R.id.settings_shape;
  public static final int iconShapeSquare = com.zenbefen.android.R.id.settings_shape_square;
  // the widget controls' settings lists, session 7 (controls)
  public static final int segmentsTitle = com.zenbefen.android.R.string.controls7_segments_title;
  public static final int showIcons = com.zenbefen.android.R.string.controls7_show_icons;
  public static final int label = com.zenbefen.android.R.string.controls7_label;
  public static final int labelHint = com.zenbefen.android.R.string.controls7_label_hint;
  public static final int addSegment = com.zenbefen.android.R.string.controls7_add_segment;
  public static final int R_title_color = com.zenbefen.android.R.string.controls7_title_color;
  public static final int R_title_extended_customization = com.zenbefen.android.R.string.controls7_title_extended_customization;
  public static final int R_title_item_label = com.zenbefen.android.R.string.controls7_title_item_label;
  public static final int R_label_add_item = com.zenbefen.android.R.string.controls7_label_add_item;
  /**
   * This field holds the string field controls7_icon_drag_handle, not a field of the drawable
   * class.
   */
  public static final int R_drawable_dr_button_dots_vertical_black_ffadadad24x24 = com.zenbefen.android.R.string.controls7_icon_drag_handle;
  public static final int dataStreamsHeaderText = com.zenbefen.android.R.string.controls7_data_streams_header;
  public static final int splitToggleTitle = com.zenbefen.android.R.string.controls7_split_toggle_title;
  public static final int splitOptionLabel = com.zenbefen.android.R.string.controls7_split_option;
  public static final int singleOptionLabel = com.zenbefen.android.R.string.controls7_single_option;
  public static final int optionsHeaderText = com.zenbefen.android.R.string.controls7_options_header;
  public static final int autoReturnTitle = com.zenbefen.android.R.string.controls7_auto_return;
  public static final int rotationTitle = com.zenbefen.android.R.string.controls7_rotation;
  public static final int tabsTitle = com.zenbefen.android.R.string.controls7_tabs_title;
  public static final int tabNumberHint = com.zenbefen.android.R.string.controls7_tab_number_hint;
  public static final int tabDefaultHint = com.zenbefen.android.R.string.controls7_tab_default_hint;
  public static final int addTab = com.zenbefen.android.R.string.controls7_add_tab;
  public static final int tabsLimitNote = com.zenbefen.android.R.string.controls7_tabs_limit_note;
  /**
   * bId through bReleaseOpt read id fields named controls7_step_slider_, while the other fields of
   * this group read strings. bId reads the color entry, bValueOpt show_value and bReleaseOpt
   * send_on_release.
   */
  public static final int bId = com.zenbefen.android.R.id.controls7_step_slider_color;
  public static final int bValueOpt = com.zenbefen.android.R.id.controls7_step_slider_show_value;
  public static final int bAlign = com.zenbefen.android.R.id.controls7_step_slider_alignment;
  public static final int bHeaderControl = com.zenbefen.android.R.id.controls7_step_slider_control_header;
  public static final int bHeaderValue = com.zenbefen.android.R.id.controls7_step_slider_value_header;
  public static final int bStep = com.zenbefen.android.R.id.controls7_step_slider_step;
  public static final int bReleaseOpt = com.zenbefen.android.R.id.controls7_step_slider_send_on_release;
  // the graph, ramp and video settings lists, session 7 (graphs)
  public static final int addDataStreamTitle = com.zenbefen.android.R.string.graphs7_add_data_stream_title;
  public static final int addIconText = com.zenbefen.android.R.string.graphs7_add_icon_text;
  public static final int allowFullScreenTitle = com.zenbefen.android.R.string.graphs7_allow_full_screen_title;
  public static final int axis = com.zenbefen.android.R.string.graphs7_axis;
  public static final int bottomLabelHint = com.zenbefen.android.R.string.graphs7_bottom_label_hint;
  public static final int bottomLabelTitle = com.zenbefen.android.R.string.graphs7_bottom_label_title;
  public static final int chartColor = com.zenbefen.android.R.string.graphs7_chart_color;
  public static final int chartGradient = com.zenbefen.android.R.string.graphs7_chart_gradient;
  public static final int colorRampTitle = com.zenbefen.android.R.string.graphs7_color_ramp_title;
  public static final int graph = com.zenbefen.android.R.string.graphs7_graph;
  public static final int headerDataStreamsTitle = com.zenbefen.android.R.string.graphs7_header_data_streams_title;
  public static final int headerPeriodsTitle = com.zenbefen.android.R.string.graphs7_header_periods_title;
  public static final int headerSettingsTitle = com.zenbefen.android.R.string.graphs7_header_settings_title;
  /**
   * header_settings reads graphs7_header_settings, and headerSettingsTitle reads
   * graphs7_header_settings_title. They are two fields with near names and separate sources.
   */
  public static final int header_settings = com.zenbefen.android.R.string.graphs7_header_settings;
  public static final int highResolutionPeriodsTitle = com.zenbefen.android.R.string.graphs7_high_resolution_periods_title;
  public static final int hint_url = com.zenbefen.android.R.string.graphs7_hint_url;
  public static final int labelsHeaderTitle = com.zenbefen.android.R.string.graphs7_labels_header_title;
  public static final int lineSmoothing = com.zenbefen.android.R.string.graphs7_line_smoothing;
  public static final int lineWidth = com.zenbefen.android.R.string.graphs7_line_width;
  public static final int lowResolutionPeriodsTitle = com.zenbefen.android.R.string.graphs7_low_resolution_periods_title;
  public static final int minMax = com.zenbefen.android.R.string.graphs7_min_max;
  public static final int off = com.zenbefen.android.R.string.graphs7_off;
  public static final int overrideYAxisTitle = com.zenbefen.android.R.string.graphs7_override_y_axis_title;
  public static final int rampHeaderTitle = com.zenbefen.android.R.string.graphs7_ramp_header_title;
  public static final int showSummary = com.zenbefen.android.R.string.graphs7_show_summary;
  public static final int showTimeAxis = com.zenbefen.android.R.string.graphs7_show_time_axis;
  public static final int showUnits = com.zenbefen.android.R.string.graphs7_show_units;
  public static final int summary = com.zenbefen.android.R.string.graphs7_summary;
  public static final int title_force_tcp = com.zenbefen.android.R.string.graphs7_title_force_tcp;
  public static final int title_url = com.zenbefen.android.R.string.graphs7_title_url;
  public static final int untitledStream = com.zenbefen.android.R.string.graphs7_untitled_stream;
  public static final int valueFormattingHint = com.zenbefen.android.R.string.graphs7_value_formatting_hint;
  public static final int valueFormattingTitle = com.zenbefen.android.R.string.graphs7_value_formatting_title;
  public static final int values = com.zenbefen.android.R.string.graphs7_values;
  public static final int zeroLine = com.zenbefen.android.R.string.graphs7_zero_line;
  /**
   * streamIcon is the one field in this class read from the drawable class of R. Every other field
   * that reads R takes a string or id field.
   */
  public static final int streamIcon = com.zenbefen.android.R.drawable.icon_rule_data_stream;
  // the widget editor's button settings (app.ui.base.ButtonWidgetSettings): its rows
  public static final int defaultMinMax = com.zenbefen.android.R.id.widgets7_default_min_max;
  /**
   * defaultMinMax through animationSlideToLeft read widgets7_ id fields, and settingsHeader reads
   * the unprefixed settings_header id. None of these rows is a string.
   */
  public static final int openCurrentPage = com.zenbefen.android.R.id.widgets7_open_current_page;
  public static final int pageSelect = com.zenbefen.android.R.id.widgets7_page_select;
  public static final int pageAnimation = com.zenbefen.android.R.id.widgets7_page_animation;
  public static final int animationSlideToTop = com.zenbefen.android.R.id.widgets7_animation_slide_to_top;
  public static final int animationSlideToLeft = com.zenbefen.android.R.id.widgets7_animation_slide_to_left;
  public static final int settingsHeader = com.zenbefen.android.R.id.settings_header;
  // the image widget's settings (hilt/widgetfragment)
  public static final int scalingTitle = com.zenbefen.android.R.string.settings_image_scaling;
  public static final int urlsTitle = com.zenbefen.android.R.string.widgets7_urls_title;
  public static final int addUrlTitle = com.zenbefen.android.R.string.widgets7_add_url_title;
  /**
   * addUrlIcon and urlIcon read string fields, as the other icon-named fields here mostly do, so
   * they name string entries rather than drawables.
   */
  public static final int addUrlIcon = com.zenbefen.android.R.string.widgets7_icon_add_url;
  public static final int urlIcon = com.zenbefen.android.R.string.widgets7_icon_url;
  // the menu widget's settings list, session 7 (tiles)
  public static final int LABELS_TITLE = com.zenbefen.android.R.string.menu7_labels;
  public static final int LABEL_HINT = com.zenbefen.android.R.string.menu7_label_hint;
  public static final int LABEL_TITLE_FORMAT = com.zenbefen.android.R.string.menu7_label_title_format;
  public static final int ADD_LABEL_TITLE = com.zenbefen.android.R.string.menu7_add_label;
  /**
   * The three ANALYTICS_ fields copy analyticsEnable, analyticsEnableDescription and
   * analyticsTitle. So ANALYTICS_EVENT_HINT equals analyticsTitle, not analyticsTitleHint, and
   * comparing ANALYTICS_HEADER_TITLE with analyticsEnable gives true.
   */
  public static final int ANALYTICS_HEADER_TITLE = analyticsEnable;
  public static final int ANALYTICS_SWITCH_TITLE = analyticsEnableDescription;
  public static final int ANALYTICS_EVENT_HINT = analyticsTitle;
  public static final int APPEARANCE = com.zenbefen.android.R.string.menu7_appearance;
  public static final int HINT = com.zenbefen.android.R.string.menu7_hint;
  public static final int TEXT_COLOR = com.zenbefen.android.R.string.menu7_text_color;
  public static final int BUTTON_COLOR = com.zenbefen.android.R.string.menu7_button_color;
  public static final int ALIGNMENT = com.zenbefen.android.R.string.menu7_alignment;
  // the slope and level-slider settings, session 7 (slope): texts of app.hilt.fragment.LevelSliderSettings
  // (the level-slider constructor's, named otherwise) and LevelSliderDataSettings
  public static final int colorModeSolid = solid;
  /**
   * These aliases, from colorModeSolid down to cornerRadiusTitle, copy fields of the level
   * slider's design rows. colorHeaderTitle and shapeHeaderTitle instead read R directly. Each
   * source sits higher up, so it is already set when its copy is initialized.
   */
  public static final int colorModeGradient = gradient;
  public static final int colorHeaderTitle = com.zenbefen.android.R.string.widget_settings_color_header;
  public static final int colorModeTitle = backgroundType;
  public static final int solidColorTitle = backgroundColor;
  public static final int gradientColorsTitle = gradientColors;
  public static final int bottomSegmentColorTitle = bottomSegmentColor;
  public static final int dragElementColorTitle = dragElementColor;
  /**
   * shapeHeaderTitle reads widget6_shape, the same field as shape in the widget group.
   * cornerRadiusTitle just below copies cornersRadius.
   */
  public static final int shapeHeaderTitle = com.zenbefen.android.R.string.widget6_shape;
  public static final int cornerRadiusTitle = cornersRadius;
  /**
   * Of these three, only prompt_fill reads a slope7_ field. title_segments reads setting_levels,
   * and title_send_on_release reads list_item_title_send_on_release, so a search by the slope7_
   * prefix finds just one of them.
   */
  public static final int title_segments = com.zenbefen.android.R.string.setting_levels;
  public static final int prompt_fill = com.zenbefen.android.R.string.slope7_fill;
  public static final int title_send_on_release = com.zenbefen.android.R.string.list_item_title_send_on_release;
  // the group templates' settings lists, session 7 (tiles)
  public static final int label_button_datastream = com.zenbefen.android.R.string.tiles7_button_data_stream;
  /**
   * no_devices_for_datastreams reads tiles7_no_products. The field name and the R name share no
   * words, so a search for one will not find the other.
   */
  public static final int no_devices_for_datastreams = com.zenbefen.android.R.string.tiles7_no_products;
  /**
   * The four prop_ colour fields come in on/off pairs, tile background first and icon second. They
   * read unprefixed prop_ names rather than tiles7_ ones like the two fields above.
   */
  public static final int label_tile_background_color_on = com.zenbefen.android.R.string.prop_bg_color_on;
  public static final int label_tile_background_color_off = com.zenbefen.android.R.string.prop_bg_color_off;
  public static final int label_icon_color_on = com.zenbefen.android.R.string.prop_icon_color_on;
  public static final int label_icon_color_off = com.zenbefen.android.R.string.prop_icon_color_off;
}
