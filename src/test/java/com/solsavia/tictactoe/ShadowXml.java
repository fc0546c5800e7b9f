/*
 * Replaces Xml.parse under Robolectric with the JDK SAX parser. The caller's handler is wrapped in
 * a proxy that forwards every callback unchanged except characters, which it splits at newlines.
 * Handlers that work on text chunk by chunk therefore see the chunk boundaries the tests rely on.
 */
package com.solsavia.tictactoe;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.xml.parsers.SAXParserFactory;

/**
 * Robolectric lacks the device's native Expat parser behind Xml.parse: the JDK's SAX parser stands
 * in, handing text on line by line as Expat does (each newline its own chunk). Registered for every
 * run in robolectric.properties.
 */
@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes SAX report local names as well as qualified names.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler((ContentHandler) Proxy.newProxyInstance(ContentHandler.class.getClassLoader(),
                new Class<?>[]{ContentHandler.class}, (proxy, method, args) -> {
                    // Every other callback goes to the real handler. The reflective wrapper
                    // exception is unwrapped, so a SAXException thrown by the handler reaches the
                    // parser as itself.
                    if (!method.getName().equals("characters")) {
                        try {
                            return method.invoke(handler, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                    char[] text = (char[]) args[0];
                    int from = (int) args[1], end = from + (int) args[2];
                    // The loop runs up to end inclusive so the text after the last newline is
                    // still flushed. For example, "ab\ncd" gives "ab", "\n" and "cd", and a lone
                    // "\n" gives only "\n" because empty segments are skipped.
                    for (int i = from; i <= end; i++) {
                        if (i == end || text[i] == '\n') {
                            if (i > from) handler.characters(text, from, i - from);
                            if (i < end) handler.characters(text, i, 1);
                            from = i + 1;
                        }
                    }
                    return null;
                }));
        InputSource source = new InputSource(in);
        // Xml.Encoding names use underscores, so UTF_8 becomes the charset name UTF-8.
        source.setEncoding(encoding.name().replace('_', '-'));
        reader.parse(source);
    }
}
