/*
 * Assembles an AutocompleteRequest, falling back to the shared PlacesFetchers fetcher when no
 * client was set, and refuses to build without an API key. setApiKey rejects null or empty text at
 * once, so build() meets a null key only when setApiKey was never called. A client set back to
 * null also takes the default at build time.
 */
package autocomplete;

import android.text.TextUtils;

import places.fetch.PlacesFetcher;
import places.fetch.PlacesFetchers;

public class AutocompleteRequestBuilder {
    private PlacesFetcher client;
    private String apiKey;

    public AutocompleteRequestBuilder() {
    }

    public AutocompleteRequest build() {
        if (client == null) {
            client = PlacesFetchers.fetcher;
        }
        if (apiKey == null) {
            throw new IllegalArgumentException("googleApiKey cannot be null when building " + AutocompleteRequest.class.getSimpleName());
        }
        return new AutocompleteRequest(client, apiKey);
    }

    public AutocompleteRequestBuilder setClient(PlacesFetcher client) {
        this.client = client;
        return this;
    }

    public AutocompleteRequestBuilder setApiKey(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            throw new IllegalArgumentException("googleApiKey cannot be null or empty!");
        }
        this.apiKey = clientId;
        return this;
    }
}
