/*
 * A plain data holder for a parsed reply: a status string and a regeocode object whose
 * addressComponent carries the city, district and township names. A reader walks
 * getRegeocode().getAddressComponent() before reading a name, and each getter returns whatever was
 * last set, which is null if nothing was.
 */
package com.obbevex.base.bean.gdLocation;

/**
 * AMap's reverse-geocoding answer (regeo), as far as the record list reads it: status "1" ok, "0"
 * failed; an empty component comes as [] instead of a name.
 */
public class LocationInfoGD {
    private String status;
    private RegeocodeBean regeocode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RegeocodeBean getRegeocode() {
        return regeocode;
    }

    public void setRegeocode(RegeocodeBean regeocode) {
        this.regeocode = regeocode;
    }

    /**
     * Wraps only addressComponent, so parts of the reply that have no field here are not kept.
     */
    public static class RegeocodeBean {
        private AddressComponentBean addressComponent;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public void setAddressComponent(AddressComponentBean addressComponent) {
            this.addressComponent = addressComponent;
        }
    }

    /**
     * The names of the place's levels, from city down to township; each stays null until set.
     */
    public static class AddressComponentBean {
        private String city;
        private String district;
        private String township;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getTownship() {
            return township;
        }

        public void setTownship(String township) {
            this.township = township;
        }
    }
}
