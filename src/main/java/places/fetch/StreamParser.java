/*
 * Parses a response stream into an object that the fetchers cast to PlacesResponse.
 */
package places.fetch;

import java.io.InputStream;

interface StreamParser {
    Object parse(InputStream stream);
}
