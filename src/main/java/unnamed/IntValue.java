/*
 * Mutable holder for one int, read through the public field or the getter.
 */
package unnamed;

public class IntValue {
    public int value;

    public IntValue(int value) {

        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
