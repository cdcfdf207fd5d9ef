/*
 * Object identifiers for the ISAKMP/Oakley HMAC algorithms. Each is formed by appending .1 to .4
 * to the string form of the base identifier.
 */
package unnamed;

public interface IsakmpOakleyObjectIdentifiers {
    ObjectId ISAKMP_OAKLEY = new ObjectId("1.3.6.1.5.5.8.1");
    ObjectId HMAC_MD5 = new ObjectId(IsakmpOakleyObjectIdentifiers.ISAKMP_OAKLEY + ".1");
    ObjectId HMAC_SHA1 = new ObjectId(IsakmpOakleyObjectIdentifiers.ISAKMP_OAKLEY + ".2");
    ObjectId HMAC_TIGER = new ObjectId(IsakmpOakleyObjectIdentifiers.ISAKMP_OAKLEY + ".3");
    ObjectId HMAC_RIPEMD160 = new ObjectId(IsakmpOakleyObjectIdentifiers.ISAKMP_OAKLEY + ".4");
}
