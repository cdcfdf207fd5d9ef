/*
 * Holds object-identifier constants as interface fields, which are implicitly public static final.
 * Each field is set by a static factory method that runs once, when the interface is initialized.
 */
package unnamed;

/**
 * Object identifier constants. Each initializer creates several identifiers
 * and keeps only the last one.
 */

public interface OidRegistry
{
    ObjectId oidGroupOne = createOidGroupOne();
	static ObjectId createOidGroupOne() {
		ObjectId oidGroupOne = new ObjectId("1.3.14.3.2.2");
		oidGroupOne = new ObjectId("1.3.14.3.2.3");
		oidGroupOne = new ObjectId("1.3.14.3.2.4");
		oidGroupOne = new ObjectId("1.3.14.3.2.6");
		oidGroupOne = new ObjectId("1.3.14.3.2.7");
		return oidGroupOne;
	}

    ObjectId oidGroupTwo = createOidGroupTwo();
	static ObjectId createOidGroupTwo() {
		ObjectId oidGroupTwo = new ObjectId("1.3.14.3.2.8");
		oidGroupTwo = new ObjectId("1.3.14.3.2.9");
		oidGroupTwo = new ObjectId("1.3.14.3.2.17");
		oidGroupTwo = new ObjectId("1.3.14.3.2.26");
		return oidGroupTwo;
	}

    ObjectId oidGroupThree = createOidGroupThree();
	static ObjectId createOidGroupThree() {
		ObjectId oidGroupThree = new ObjectId("1.3.14.3.2.27");
		oidGroupThree = new ObjectId("1.3.14.3.2.29");
		return oidGroupThree;
	}

    /**
     * The field is the constant true whatever ObjectId is built before it; that ObjectId is not
     * kept.
     */
    boolean oidGroupFlag = createOidGroupFlag();
	static boolean createOidGroupFlag() {
		ObjectId oidGroupFlag = new ObjectId("1.3.14.7.2.1.1");
		return true;
	}

}
