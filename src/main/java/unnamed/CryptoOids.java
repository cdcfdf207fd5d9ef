/*
 * Holds shared object identifiers as interface constants: four hash algorithm identifiers under
 * the 2.16.840.1.101.3.4.2 arc, a base identifier from createSignatureOids, and four DSA signature
 * identifiers derived from that base. Because interface fields initialize in textual order, the
 * derived fields depend on the base being assigned first.
 */
package unnamed;

public interface CryptoOids {
    public static final ObjectIdentifier sha256Oid = new ObjectIdentifier("2.16.840.1.101.3.4.2.1");
    public static final ObjectIdentifier sha384Oid = new ObjectIdentifier("2.16.840.1.101.3.4.2.2");
    public static final ObjectIdentifier sha512Oid = new ObjectIdentifier("2.16.840.1.101.3.4.2.3");
    public static final ObjectIdentifier sha224Oid = new ObjectIdentifier("2.16.840.1.101.3.4.2.4");
    /**
     * This must stay above the shaNWithDsa fields. Interface fields initialize in textual order,
     * and a later position would make the concatenations below read null, giving "null.1".
     */
    public static final ObjectIdentifier signatureOids = createSignatureOids();
    /**
     * Each child identifier is built by concatenating the base object's text form with a suffix.
     * The result therefore depends on how ObjectIdentifier renders itself as a string. If it
     * renders as 2.16.840.1.101.3.4.3, this field becomes 2.16.840.1.101.3.4.3.1.
     */
    public static final ObjectIdentifier sha224WithDsa = new ObjectIdentifier(signatureOids + ".1");
    public static final ObjectIdentifier sha256WithDsa = new ObjectIdentifier(signatureOids + ".2");
    public static final ObjectIdentifier sha384WithDsa = new ObjectIdentifier(signatureOids + ".3");
    public static final ObjectIdentifier sha512WithDsa = new ObjectIdentifier(signatureOids + ".4");

    /**
     * Builds identifiers under the 2.16.840.1.101.3.4.1 arc and returns only the
     * 2.16.840.1.101.3.4.3 arc. That returned arc is what the four WithDsa fields extend.
     */
    private static ObjectIdentifier createSignatureOids() {
        new ObjectIdentifier("2.16.840.1.101.3.4.1.1");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.2");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.3");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.4");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.5");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.6");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.7");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.21");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.22");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.23");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.24");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.25");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.26");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.27");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.41");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.42");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.43");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.44");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.45");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.46");
        new ObjectIdentifier("2.16.840.1.101.3.4.1.47");
        return new ObjectIdentifier("2.16.840.1.101.3.4.3");
    }
}
