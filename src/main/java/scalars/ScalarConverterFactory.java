/*
 * Retrofit converter factory that matches the requested Type by identity against String, the boxed
 * scalar classes and their primitive class literals. For request bodies every match shares the
 * single ToStringRequestBodyConverter. For response bodies each boxed and primitive pair maps to
 * its own singleton in ScalarBodyConverters. Unmatched types get null, so Retrofit falls through
 * to other registered factories.
 */
package scalars;

import okhttp.RequestBody;
import okhttp.ResponseBody;

import retrofit.Converter;
import retrofit.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A {@linkplain Converter.Factory converter} for {@code String}, the primitive types and their
 * boxed types. Request values are sent as {@code text/plain} bodies built with
 * {@link String#valueOf(Object)}; response bodies are read as text and parsed into the
 * requested type.
 */
public final class ScalarConverterFactory extends Converter.Factory {
    /**
     * Each call builds a new factory, but the factory keeps no state, so all instances behave the
     * same.
     */
    public static ScalarConverterFactory create() {
        return new ScalarConverterFactory();
    }

    private ScalarConverterFactory() {
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The comparison is by object identity, so parameterized, wildcard or array types never
        // match, even when they involve these classes.
        if (type == String.class || type == Boolean.class || type == Byte.class
                || type == Character.class || type == Double.class || type == Float.class
                || type == Integer.class || type == Long.class || type == Short.class) {
            return ToStringRequestBodyConverter.INSTANCE;
        }
        // Primitive class literals such as int.class are distinct objects from Integer.class, so
        // each needs its own check, yet all map to the same converter.
        if (type == boolean.class) {
            return ToStringRequestBodyConverter.INSTANCE;
        }
        if (type == byte.class) {
            return ToStringRequestBodyConverter.INSTANCE;
        }
        if (type == char.class) {
            return ToStringRequestBodyConverter.INSTANCE;
        }
        if (type == double.class) {
            return ToStringRequestBodyConverter.INSTANCE;
        }
        if (type == float.class) {
            return ToStringRequestBodyConverter.INSTANCE;
        }
        if (type == int.class) {
            return ToStringRequestBodyConverter.INSTANCE;
        }
        if (type == long.class) {
            return ToStringRequestBodyConverter.INSTANCE;
        }
        if (type == short.class) {
            return ToStringRequestBodyConverter.INSTANCE;
        }

        // Null tells Retrofit that this factory cannot convert the type, so the next factory is
        // asked.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        // Strings are returned exactly as read, with no trimming or parsing.
        if (type == String.class) {
            return ScalarBodyConverters.StringBodyConverter.INSTANCE;
        }
        if (type == Boolean.class || type == boolean.class) {
            return ScalarBodyConverters.BooleanBodyConverter.INSTANCE;
        }
        if (type == Byte.class || type == byte.class) {
            return ScalarBodyConverters.ByteBodyConverter.INSTANCE;
        }
        if (type == Character.class || type == char.class) {
            return ScalarBodyConverters.CharacterBodyConverter.INSTANCE;
        }
        if (type == Double.class || type == double.class) {
            return ScalarBodyConverters.DoubleBodyConverter.INSTANCE;
        }
        if (type == Float.class || type == float.class) {
            return ScalarBodyConverters.FloatBodyConverter.INSTANCE;
        }
        if (type == Integer.class || type == int.class) {
            return ScalarBodyConverters.IntegerBodyConverter.INSTANCE;
        }
        if (type == Long.class || type == long.class) {
            return ScalarBodyConverters.LongBodyConverter.INSTANCE;
        }
        if (type == Short.class || type == short.class) {
            return ScalarBodyConverters.ShortBodyConverter.INSTANCE;
        }

        // Any other type gets the same null fall-through as on the request side.
        return null;
    }
}
