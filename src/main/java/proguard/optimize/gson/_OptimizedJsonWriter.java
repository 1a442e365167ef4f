package proguard.optimize.gson;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes the name (b) or string value (c) that a field number stands for.
 */
public interface _OptimizedJsonWriter
{
    void b(JsonWriter jsonWriter, int index) throws IOException;

    void c(JsonWriter jsonWriter, int index) throws IOException;
}
