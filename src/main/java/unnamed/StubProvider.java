package unnamed;

public class StubProvider {

    /**
     * Never returns; throw null raises a NullPointerException on every call.
     */
    public DataProvider provide() {
        throw null;
    }
}
