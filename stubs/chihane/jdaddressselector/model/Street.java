package chihane.jdaddressselector.model;

/**
 * Stand-in of jdaddressselector's model class (the library is not served by the registry): one
 * entry of the address tree, as the selector's provider gives it.
 */
public class Street {
    public int id;
    public String name;
    public int county_id;

    public Street() {
    }

    public Street(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
