package proguard.optimize.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;

/**
 * Helpers for the optimized toJson/fromJson methods of the model classes.
 */
public final class _GsonUtil
{
    private static final Field REQUIRE_EXPOSE;

    static
    {
        try
        {
            REQUIRE_EXPOSE = Excluder.class.getDeclaredField("requireExpose");
            REQUIRE_EXPOSE.setAccessible(true);
        }
        catch (NoSuchFieldException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    private _GsonUtil()
    {
    }

    /**
     * Whether the Gson serializes only fields marked with @Expose
     * (GsonBuilder.excludeFieldsWithoutExposeAnnotation); stock Gson keeps this flag private.
     */
    public static boolean requireExpose(Gson gson)
    {
        try
        {
            return REQUIRE_EXPOSE.getBoolean(gson.excluder());
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The adapter for the value's runtime class, or for the declared class when the value is null.
     */
    @SuppressWarnings("unchecked")
    public static <T> TypeAdapter<T> getTypeAdapter(Gson gson, Class<T> declaredType, T value)
    {
        Class<?> type = value == null ? declaredType : value.getClass();
        return (TypeAdapter<T>) gson.getAdapter(type);
    }

    /**
     * The adapter for a generic declared type.
     */
    public static <T> TypeAdapter<T> getTypeAdapter(Gson gson, TypeToken<T> declaredType, T value)
    {
        return gson.getAdapter(declaredType);
    }
}
