/*
 * Holds a dotted OID string that the constructor checks with isValidOid. matches, hashCode and
 * toString all work on that string alone.
 */
package unnamed;

/**
 * OBJECT IDENTIFIER
 */
public class ObjectId extends Asn1Base {

    public String oid;

    public ObjectId(String oid) {
        if (!isValidOid(oid)) {
            throw new IllegalArgumentException("string " + oid + " not an OID");

        }
        this.oid = oid;
    }

    @Override
    public boolean matches(BaseChain bi) {
        if (!(bi instanceof ObjectId)) return false;
        else return oid.equals(((ObjectId)bi).getOid());
    }

    public String getOid() {
        return oid;
    }

    @Override
    public int hashCode() {
        return oid.hashCode();
    }

    public String toString() {
        return oid;
    }

    public static boolean isValidOid(String oid) {
        // Requires a first arc of 0 to 2, then a dot, then only digits and dots, scanned right to
        // left. Every dot, including the one at index 1, must be followed by at least one digit
        // before the next dot or the end. For example, "1.2.840" passes, "1.2." fails at the final
        // dot, and "1..2" fails when the scan ends with no digit.
        if (oid.length() < 3) return false;
        if (oid.charAt(1) != '.') return false;
        char ch = oid.charAt(0);
        if ((ch < '0') || (ch > '2')) return false;
        boolean hasNumber = false;
        for (int i = (oid.length()-1); i >= 2; i--) {
            ch = oid.charAt(i);
            if (('0' <= ch) && (ch <= '9')) hasNumber = true;
            else if (ch == '.') {
                if (!hasNumber) return false;
                else hasNumber = false;
            } else {
                return false;
            }
        }
        return hasNumber;
    }
}
