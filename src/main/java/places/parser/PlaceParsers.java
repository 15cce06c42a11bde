package places.parser;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import places.model.PlaceResult;

public abstract class PlaceParsers {
    /**
     * Reads the answer with Gson, field by field as the model classes name them.
     */
    public static final PlaceParser DEFAULT = stream ->
            new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), PlaceResult.class);
}
