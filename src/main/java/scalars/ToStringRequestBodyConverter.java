/*
 * Turns any value into a UTF-8 text/plain request body with String.valueOf; one shared instance
 * serves every scalar type because the conversion ignores T.
 */
package scalars;

import okhttp.MediaType;
import okhttp.RequestBody;

import retrofit.Converter;

import java.io.IOException;

final class ToStringRequestBodyConverter<T> implements Converter<T, RequestBody> {
  static final ToStringRequestBodyConverter<Object> INSTANCE = new ToStringRequestBodyConverter<>();

  private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

  private ToStringRequestBodyConverter() {
  }

  @Override public RequestBody convert(T value) throws IOException {
    // A null value is sent as the four-character text "null".
    return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
  }
}
