/*
 * Holds one stateless singleton converter per scalar type, each reading the whole response body as
 * a string and turning it into that type. Numeric and boolean converters parse with the boxed
 * type's valueOf, the character converter demands exactly one character, and the string converter
 * returns the text unchanged. ScalarConverterFactory picks among these INSTANCE fields by the
 * requested type.
 */
package scalars;

import okhttp.ResponseBody;

import retrofit.Converter;

import java.io.IOException;

final class ScalarBodyConverters {
  /**
   * Private, so the class serves only as a container for the nested converters.
   */
  private ScalarBodyConverters() {
  }

  static final class ShortBodyConverter implements Converter<ResponseBody, Short> {
    static final ShortBodyConverter INSTANCE = new ShortBodyConverter();

    @Override public Short convert(ResponseBody value) throws IOException {
      // Short.valueOf throws NumberFormatException for text outside -32768..32767, such as
      // "40000", or for text with surrounding whitespace.
      return Short.valueOf(value.string());
    }
  }

  static final class LongBodyConverter implements Converter<ResponseBody, Long> {
    static final LongBodyConverter INSTANCE = new LongBodyConverter();

    @Override public Long convert(ResponseBody value) throws IOException {
      return Long.valueOf(value.string());
    }
  }

  static final class IntegerBodyConverter implements Converter<ResponseBody, Integer> {
    static final IntegerBodyConverter INSTANCE = new IntegerBodyConverter();

    @Override public Integer convert(ResponseBody value) throws IOException {
      // Integer.valueOf rejects surrounding whitespace, so a body ending in a newline fails with
      // NumberFormatException.
      return Integer.valueOf(value.string());
    }
  }

  static final class FloatBodyConverter implements Converter<ResponseBody, Float> {
    static final FloatBodyConverter INSTANCE = new FloatBodyConverter();

    @Override public Float convert(ResponseBody value) throws IOException {
      // Unlike the integer parsers, Float.valueOf and Double.valueOf trim leading and trailing
      // whitespace before parsing.
      return Float.valueOf(value.string());
    }
  }

  static final class DoubleBodyConverter implements Converter<ResponseBody, Double> {
    static final DoubleBodyConverter INSTANCE = new DoubleBodyConverter();

    @Override public Double convert(ResponseBody value) throws IOException {
      return Double.valueOf(value.string());
    }
  }

  static final class CharacterBodyConverter implements Converter<ResponseBody, Character> {
    static final CharacterBodyConverter INSTANCE = new CharacterBodyConverter();

    @Override public Character convert(ResponseBody value) throws IOException {
      String body = value.string();
      // An empty body or "ab" (length 2) fails here with an IOException that names the length.
      if (body.length() != 1) {
        throw new IOException("Expected body of length 1 for Character conversion but was "
            + body.length());
      }
      return body.charAt(0);
    }
  }

  static final class ByteBodyConverter implements Converter<ResponseBody, Byte> {
    static final ByteBodyConverter INSTANCE = new ByteBodyConverter();

    @Override public Byte convert(ResponseBody value) throws IOException {
      // Byte.valueOf accepts only -128..127, so "200" throws NumberFormatException.
      return Byte.valueOf(value.string());
    }
  }

  static final class BooleanBodyConverter implements Converter<ResponseBody, Boolean> {
    static final BooleanBodyConverter INSTANCE = new BooleanBodyConverter();

    @Override public Boolean convert(ResponseBody value) throws IOException {
      // Boolean.valueOf never throws: only "true" in any letter case gives true, so "yes" or "1"
      // yields false.
      return Boolean.valueOf(value.string());
    }
  }

  static final class StringBodyConverter implements Converter<ResponseBody, String> {
    static final StringBodyConverter INSTANCE = new StringBodyConverter();

    @Override public String convert(ResponseBody value) throws IOException {
      return value.string();
    }
  }
}
