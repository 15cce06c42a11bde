package places.parser;

import java.io.InputStream;

import places.model.PlaceResult;

/**
 * Reads a Places API answer from its JSON stream.
 */
public interface PlaceParser {
    PlaceResult parse(InputStream stream);
}
