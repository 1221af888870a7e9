// Stands in for Android's URLConnection.getContent(), which answers the reply body as an InputStream whatever its
// type: the JDK answers image/* replies with AWT image objects. The test JVMs load this class as a Java agent
// (stubs-1.0-host.jar, -javaagent in their argLine), which makes it the JVM's content handler factory.
package stubs.host;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.URLConnection;

public class StreamContentHandlerFactory implements ContentHandlerFactory {
    public static void premain(String arguments) {
        URLConnection.setContentHandlerFactory(new StreamContentHandlerFactory());
    }

    @Override
    public ContentHandler createContentHandler(String mimetype) {
        return new ContentHandler() {
            @Override
            public Object getContent(URLConnection connection) throws IOException {
                return connection.getInputStream();
            }
        };
    }
}
