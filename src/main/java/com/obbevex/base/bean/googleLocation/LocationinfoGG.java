package com.obbevex.base.bean.googleLocation;

import java.util.List;

/**
 * Google's reverse-geocoding answer, as far as the record list reads it: status "OK" with results,
 * the first one's formatted address being the place name.
 */
public class LocationinfoGG {
    private String status;
    private List<ResultsBean> results;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }
    }
}
