package chihane.jdaddressselector;

import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * Stand-in of jdaddressselector's data source (the library is not served by the registry): each
 * level's entries, handed to the receiver.
 */
public interface AddressProvider {
    void provideProvinces(AddressReceiver<Province> receiver);

    void provideCitiesWith(int provinceId, AddressReceiver<City> receiver);

    void provideCountiesWith(int cityId, AddressReceiver<County> receiver);

    void provideStreetsWith(int countyId, AddressReceiver<Street> receiver);

    interface AddressReceiver<T> {
        void send(List<T> data);
    }
}
