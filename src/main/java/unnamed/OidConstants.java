/*
 * Builds a fixed tree of ObjectId constants, each made by appending a dotted suffix to its
 * parent's getOid() text. Interface fields initialize in declaration order, so a parent must be
 * declared above any field or helper that reads it; a helper reading a later field would see null.
 */
package unnamed;

/**
 * Tree of object identifiers built below one fixed root.
 */
public interface OidConstants {

    ObjectId ROOT_OID = new ObjectId("1.3.6.1.4.1.22554");

    ObjectId BASE_OID = new ObjectId(ROOT_OID.getOid() + ".1");

    ObjectId BRANCH_ONE_OID = new ObjectId(BASE_OID.getOid() + ".1");

    ObjectId BRANCH_TWO_OID = new ObjectId(BASE_OID.getOid() + ".2.1");

    /**
     * Relative to BASE_OID this is .1.2, and its children below add .1.2, .1.22 and .1.42.
     */
    ObjectId BRANCH_ONE_SUB_OID = createBranchOneSubOid();

    // Sibling nodes are created here but not kept.
    private static ObjectId createBranchOneSubOid() {
        new ObjectId(BASE_OID.getOid() + ".2.2");
        new ObjectId(BASE_OID.getOid() + ".2.3");
        new ObjectId(BASE_OID.getOid() + ".2.4");
        new ObjectId(BRANCH_ONE_OID.getOid() + ".1");
        return new ObjectId(BRANCH_ONE_OID.getOid() + ".2");
    }

    /**
     * Relative to BASE_OID this is .2.1.2, so BRANCH_TWO_SUB_22_OID below ends in .2.1.2.1.22.
     */
    ObjectId BRANCH_TWO_SUB_OID = createBranchTwoSubOid();

    // Sibling node is created here but not kept.
    private static ObjectId createBranchTwoSubOid() {
        new ObjectId(BRANCH_TWO_OID.getOid() + ".1");
        return new ObjectId(BRANCH_TWO_OID.getOid() + ".2");
    }

    ObjectId BRANCH_ONE_SUB_2_OID = new ObjectId(BRANCH_ONE_SUB_OID.getOid() + ".1.2");
    ObjectId BRANCH_ONE_SUB_22_OID = new ObjectId(BRANCH_ONE_SUB_OID.getOid() + ".1.22");
    ObjectId BRANCH_ONE_SUB_42_OID = new ObjectId(BRANCH_ONE_SUB_OID.getOid() + ".1.42");

    ObjectId BRANCH_TWO_SUB_2_OID = new ObjectId(BRANCH_TWO_SUB_OID.getOid() + ".1.2");
    ObjectId BRANCH_TWO_SUB_22_OID = new ObjectId(BRANCH_TWO_SUB_OID.getOid() + ".1.22");
    ObjectId BRANCH_TWO_SUB_42_OID = new ObjectId(BRANCH_TWO_SUB_OID.getOid() + ".1.42");

}
