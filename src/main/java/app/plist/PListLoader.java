/*
 * The handler must be set before parse. load simply delegates to parse, and the parsed result
 * stays inside the handler, where callers read it back through getHandler.
 */
package app.plist;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Runs plist text through the platform's SAX parser into the handler set before.
 */
public class PListLoader {

	public DefaultHandler handler = null;

	public void setHandler(DefaultHandler handler) {
		this.handler = handler;
	}

	public DefaultHandler getHandler() {
		return handler;
	}

	/**
	 * Text that is not well-formed XML throws IllegalStateException.
	 */
	public void parse(String xml) {
		try {
			// A new SAX parser is made for each call. The text is supplied as a character stream,
			// so the parser reads characters directly instead of decoding bytes.
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// Checked parser errors are wrapped as unchecked, with the cause kept, so callers need
			// no throws clause.
			throw new IllegalStateException("plist not parsed", e);
		}
	}

	public void load(String xml) {
		parse(xml);
	}
}
