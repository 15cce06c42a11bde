package model;

/**
 * The kind of places an autocomplete request asks for, sent as its types parameter; NO_TYPE sends
 * none, so places of every kind match.
 */
public enum ItemList {
    ADDRESS("address"),
    NO_TYPE(null);

    private final String queryParam;

    ItemList(String queryParam) {
        this.queryParam = queryParam;
    }

    public String getQueryParam() {
        return queryParam;
    }
}
