package proguard.optimize.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Turns the next name (b) or string value (c) of a reader into its field number, -1 when unknown.
 */
public interface _OptimizedJsonReader
{
    int b(JsonReader jsonReader) throws IOException;

    int c(JsonReader jsonReader) throws IOException;
}
