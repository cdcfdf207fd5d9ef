/*
 * Declares a fixed set of ObjectIdentifier constants, all under the dotted prefix 1.2.840.113549,
 * as interface fields so any class can reach them by name. The fields are initialized in
 * declaration order the first time the interface is initialized. Some come straight from a string.
 * Others come from a static helper that constructs several identifiers and returns only the last
 * one it built. The final initialized flag is assigned only after every field above it has been
 * set.
 */
package unnamed;

/**
 * Interface fields are implicitly public static final and its static methods implicitly public, so
 * the repeated modifiers change nothing; the static helpers are not inherited by implementing
 * classes and must be called as PkcsOids.createX().
 */
public interface PkcsOids {
    /**
     * These fields are set by constructor calls rather than literals, so they are not compile-time
     * constants and reading any one from outside initializes the whole interface; a constructor
     * that throws there fails initialization with ExceptionInInitializerError, and later accesses
     * get NoClassDefFoundError.
     */
    public static final ObjectIdentifier md2WithRsa = createMd2WithRsa();
    public static final ObjectIdentifier md4WithRsa = new ObjectIdentifier("1.2.840.113549.1.1.3");
    public static final ObjectIdentifier md5WithRsa = new ObjectIdentifier("1.2.840.113549.1.1.4");
    public static final ObjectIdentifier sha1WithRsa = new ObjectIdentifier("1.2.840.113549.1.1.5");
    public static final ObjectIdentifier rsaOaep = createRsaOaep();
    public static final ObjectIdentifier rsaPss = createRsaPss();
    public static final ObjectIdentifier sha256WithRsa = new ObjectIdentifier("1.2.840.113549.1.1.11");
    public static final ObjectIdentifier sha384WithRsa = new ObjectIdentifier("1.2.840.113549.1.1.12");
    public static final ObjectIdentifier sha512WithRsa = new ObjectIdentifier("1.2.840.113549.1.1.13");
    public static final ObjectIdentifier sha224WithRsa = new ObjectIdentifier("1.2.840.113549.1.1.14");
    public static final ObjectIdentifier pbeWithMd2AndDes = createPbeWithMd2AndDes();
    public static final ObjectIdentifier pbeWithMd2AndRc2 = new ObjectIdentifier("1.2.840.113549.1.5.4");
    public static final ObjectIdentifier pbeWithMd5AndDes = new ObjectIdentifier("1.2.840.113549.1.5.3");
    public static final ObjectIdentifier pbeWithMd5AndRc2 = new ObjectIdentifier("1.2.840.113549.1.5.6");
    public static final ObjectIdentifier pbeWithSha1AndDes = new ObjectIdentifier("1.2.840.113549.1.5.10");
    public static final ObjectIdentifier pbeWithSha1AndRc2 = new ObjectIdentifier("1.2.840.113549.1.5.11");
    public static final ObjectIdentifier pbkdf2 = createPbkdf2();
    public static final ObjectIdentifier desEde3Cbc = new ObjectIdentifier("1.2.840.113549.3.7");
    public static final ObjectIdentifier md2 = createMd2();
    public static final ObjectIdentifier md4 = new ObjectIdentifier("1.2.840.113549.2.4");
    public static final ObjectIdentifier md5 = new ObjectIdentifier("1.2.840.113549.2.5");
    public static final ObjectIdentifier hmacSha1 = new ObjectIdentifier("1.2.840.113549.2.7");
    public static final ObjectIdentifier hmacSha224 = new ObjectIdentifier("1.2.840.113549.2.8");
    public static final ObjectIdentifier hmacSha256 = new ObjectIdentifier("1.2.840.113549.2.9");
    public static final ObjectIdentifier hmacSha384 = new ObjectIdentifier("1.2.840.113549.2.10");
    public static final ObjectIdentifier hmacSha512 = new ObjectIdentifier("1.2.840.113549.2.11");
    public static final ObjectIdentifier sigPolicyId = createSigPolicyId();
    public static final ObjectIdentifier commitmentType = new ObjectIdentifier("1.2.840.113549.1.9.16.2.16");
    public static final ObjectIdentifier signerLocation = new ObjectIdentifier("1.2.840.113549.1.9.16.2.17");
    public static final ObjectIdentifier otherSigCert = createOtherSigCert();
    public static final ObjectIdentifier cms3DesWrap = createCms3DesWrap();
    public static final boolean initialized = initialize();

    /**
     * Constructs the .1.1.1 identifier first and then returns .1.1.2 for md2WithRsa; the first
     * object is not stored anywhere in this interface.
     */
    static ObjectIdentifier createMd2WithRsa() {
        new ObjectIdentifier("1.2.840.113549.1.1.1");
        return new ObjectIdentifier("1.2.840.113549.1.1.2");
    }

    /**
     * Returns .1.1.7 for rsaOaep after constructing .1.1.6, which no field keeps.
     */
    static ObjectIdentifier createRsaOaep() {
        new ObjectIdentifier("1.2.840.113549.1.1.6");
        return new ObjectIdentifier("1.2.840.113549.1.1.7");
    }

    /**
     * Constructs .1.1.8 and then .1.1.9, and returns .1.1.10 for rsaPss; only the last reaches a
     * field.
     */
    static ObjectIdentifier createRsaPss() {
        new ObjectIdentifier("1.2.840.113549.1.1.8");
        new ObjectIdentifier("1.2.840.113549.1.1.9");
        return new ObjectIdentifier("1.2.840.113549.1.1.10");
    }

    /**
     * The 1.3 branch identifier is built first, but pbeWithMd2AndDes receives the .1.5.1 value
     * that follows it.
     */
    static ObjectIdentifier createPbeWithMd2AndDes() {
        new ObjectIdentifier("1.2.840.113549.1.3.1");
        return new ObjectIdentifier("1.2.840.113549.1.5.1");
    }

    /**
     * The order is the reverse of the numbering: .5.13 is built first and dropped, and .5.12 is
     * what pbkdf2 receives.
     */
    static ObjectIdentifier createPbkdf2() {
        new ObjectIdentifier("1.2.840.113549.1.5.13");
        return new ObjectIdentifier("1.2.840.113549.1.5.12");
    }

    /**
     * The .3.2 identifier built first is not kept; md2 gets .2.2, in the same 2.x branch as md4
     * and md5.
     */
    static ObjectIdentifier createMd2() {
        new ObjectIdentifier("1.2.840.113549.3.2");
        return new ObjectIdentifier("1.2.840.113549.2.2");
    }

    /**
     * Constructs the 1.7.x, 1.9.x and 1.9.16.x identifiers in the listed order without storing
     * them, and returns only .9.16.2.15 for sigPolicyId. A constructor failure on any earlier
     * string still aborts interface initialization.
     */
    static ObjectIdentifier createSigPolicyId() {
        new ObjectIdentifier("1.2.840.113549.1.7.1");
        new ObjectIdentifier("1.2.840.113549.1.7.2");
        new ObjectIdentifier("1.2.840.113549.1.7.3");
        new ObjectIdentifier("1.2.840.113549.1.7.4");
        new ObjectIdentifier("1.2.840.113549.1.7.5");
        new ObjectIdentifier("1.2.840.113549.1.7.6");
        new ObjectIdentifier("1.2.840.113549.1.9.1");
        new ObjectIdentifier("1.2.840.113549.1.9.2");
        new ObjectIdentifier("1.2.840.113549.1.9.3");
        new ObjectIdentifier("1.2.840.113549.1.9.4");
        new ObjectIdentifier("1.2.840.113549.1.9.5");
        new ObjectIdentifier("1.2.840.113549.1.9.6");
        new ObjectIdentifier("1.2.840.113549.1.9.7");
        new ObjectIdentifier("1.2.840.113549.1.9.8");
        new ObjectIdentifier("1.2.840.113549.1.9.9");
        new ObjectIdentifier("1.2.840.113549.1.9.13");
        new ObjectIdentifier("1.2.840.113549.1.9.14");
        new ObjectIdentifier("1.2.840.113549.1.9.15");
        new ObjectIdentifier("1.2.840.113549.1.9.20");
        new ObjectIdentifier("1.2.840.113549.1.9.21");
        new ObjectIdentifier("1.2.840.113549.1.9.22.1");
        new ObjectIdentifier("1.2.840.113549.1.9.22.1");
        new ObjectIdentifier("1.2.840.113549.1.9.22.2");
        new ObjectIdentifier("1.2.840.113549.1.9.23.1");
        new ObjectIdentifier("1.2.840.113549.1.9.16.3.9");
        new ObjectIdentifier("1.2.840.113549.1.9.15.1");
        new ObjectIdentifier("1.2.840.113549.1.9.15.2");
        new ObjectIdentifier("1.2.840.113549.1.9.15.3");
        new ObjectIdentifier("1.2.840.113549.1.9.16.1.2");
        new ObjectIdentifier("1.2.840.113549.1.9.16.1.4");
        new ObjectIdentifier("1.2.840.113549.1.9.16.1.9");
        new ObjectIdentifier("1.2.840.113549.1.9.16.1.23");
        new ObjectIdentifier("1.2.840.113549.1.9.16.6.1");
        new ObjectIdentifier("1.2.840.113549.1.9.16.6.2");
        new ObjectIdentifier("1.2.840.113549.1.9.16.6.3");
        new ObjectIdentifier("1.2.840.113549.1.9.16.6.4");
        new ObjectIdentifier("1.2.840.113549.1.9.16.6.5");
        new ObjectIdentifier("1.2.840.113549.1.9.16.6.6");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.1");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.4");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.11");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.12");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.47");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.7");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.14");
        return new ObjectIdentifier("1.2.840.113549.1.9.16.2.15");
    }

    static ObjectIdentifier createOtherSigCert() {
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.18");
        return new ObjectIdentifier("1.2.840.113549.1.9.16.2.19");
    }

    /**
     * Constructs the .16.2.20 to .27, .16.5.x, .12.10.1.x and .12.1.x identifiers in sequence and
     * returns .9.16.3.6 for cms3DesWrap, which is the last one built, not the highest numbered.
     */
    static ObjectIdentifier createCms3DesWrap() {
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.20");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.21");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.22");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.23");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.24");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.25");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.26");
        new ObjectIdentifier("1.2.840.113549.1.9.16.2.27");
        new ObjectIdentifier("1.2.840.113549.1.9.16.5.1");
        new ObjectIdentifier("1.2.840.113549.1.9.16.5.2");
        new ObjectIdentifier("1.2.840.113549.1.12.10.1.1");
        new ObjectIdentifier("1.2.840.113549.1.12.10.1.2");
        new ObjectIdentifier("1.2.840.113549.1.12.10.1.3");
        new ObjectIdentifier("1.2.840.113549.1.12.10.1.4");
        new ObjectIdentifier("1.2.840.113549.1.12.10.1.5");
        new ObjectIdentifier("1.2.840.113549.1.12.10.1.6");
        new ObjectIdentifier("1.2.840.113549.1.12.1.1");
        new ObjectIdentifier("1.2.840.113549.1.12.1.2");
        new ObjectIdentifier("1.2.840.113549.1.12.1.3");
        new ObjectIdentifier("1.2.840.113549.1.12.1.4");
        new ObjectIdentifier("1.2.840.113549.1.12.1.5");
        new ObjectIdentifier("1.2.840.113549.1.12.1.6");
        return new ObjectIdentifier("1.2.840.113549.1.9.16.3.6");
    }

    /**
     * Runs last because initialized is the last field declared. It constructs .9.16.3.7 and
     * returns true, so reading initialized as true means every field above has been assigned.
     */
    static boolean initialize() {
        new ObjectIdentifier("1.2.840.113549.1.9.16.3.7");
        return true;
    }
}
