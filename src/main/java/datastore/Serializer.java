/*
 * Contract for turning a stored value into a stream and back, plus a default value; reading may
 * throw ErrorHolder and writing may throw IOException.
 */
package datastore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import net.Request;

public interface Serializer {
    Object getDefaultValue();
    Object readFrom(InputStream inputStream, Request request) throws ErrorHolder;
    Object writeTo(Object value, OutputStream outputStream, Request request) throws IOException;
}
