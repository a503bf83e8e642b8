package br.com.wellaren.lib_devmobility.location;

/**
 * City and state of a reverse geocoded place.
 */
public class Geocode {

    private final String city;
    private final String state;

    Geocode(String city, String state) {
        this.city = city;
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
