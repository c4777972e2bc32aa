/*
 * Holds named int values as public static, non-final fields that other classes read by name; the
 * class has no methods. id_7f0a038f, for instance, holds 2131362703, which is 0x7f0a038f, the hex
 * in its name. Because they are not final, the fields are fetched at run time rather than inlined,
 * can be reassigned by any code, and are not constant expressions for switch labels.
 */
package app.resourceids;

public abstract class ViewIds {

    public static int id_7f0a038f = 2131362703;

    public static int id_7f0a0390 = 2131362704;

    public static int id_7f0a0393 = 2131362707;

    public static int id_7f0a039a = 2131362714;

    public static int id_7f0a039c = 2131362716;

    public static int id_7f0a03a0 = 2131362720;

    public static int id_7f0a0492 = 2131362962;

    public static int id_7f0a04b2 = 2131362994;

    public static int id_7f0a04b3 = 2131362995;

    public static int id_7f0a053d = 2131363133;

    public static int id_7f0a053e = 2131363134;

    public static int id_7f0a0541 = 2131363137;

    public static int id_7f0a0542 = 2131363138;

    public static int id_7f0a0543 = 2131363139;

    public static int id_7f0a0544 = 2131363140;

    public static int id_7f0a0545 = 2131363141;

    public static int id_7f0a0546 = 2131363142;

    public static int id_7f0a0574 = 2131363188;

    public static int id_7f0a065d = 2131363421;

    /**
     * Values drop here. id_7f0a0106 starts a second ascending run that ends at 2131362702, one
     * below the 2131362703 that opens the class, so the two runs form one sorted sequence only if
     * this run is read first.
     */
    public static int id_7f0a0106 = 2131362054;

    public static int id_7f0a0121 = 2131362081;

    public static int id_7f0a0126 = 2131362086;

    public static int id_7f0a013d = 2131362109;

    public static int id_7f0a014a = 2131362122;

    public static int id_7f0a0173 = 2131362163;

    public static int id_7f0a0175 = 2131362165;

    public static int id_7f0a0176 = 2131362166;

    public static int id_7f0a0260 = 2131362400;

    public static int id_7f0a029d = 2131362461;

    public static int id_7f0a035b = 2131362651;

    public static int id_7f0a035c = 2131362652;

    public static int id_7f0a035d = 2131362653;

    public static int id_7f0a0360 = 2131362656;

    public static int id_7f0a0362 = 2131362658;

    public static int id_7f0a0363 = 2131362659;

    public static int id_7f0a0365 = 2131362661;

    public static int id_7f0a036c = 2131362668;

    public static int id_7f0a0384 = 2131362692;

    public static int id_7f0a0386 = 2131362694;

    public static int id_7f0a0387 = 2131362695;

    public static int id_7f0a0388 = 2131362696;

    public static int id_7f0a0389 = 2131362697;

    public static int id_7f0a038c = 2131362700;

    public static int id_7f0a038d = 2131362701;

    public static int id_7f0a038e = 2131362702;
}
