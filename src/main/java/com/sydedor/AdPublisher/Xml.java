/*
 * Helpers used by AppConnect and FeedbackWorker. fetch reads a URL's whole body as UTF-8 text,
 * parse turns that text into a DOM, and text returns the first matching element's text, or null
 * when no element matches.
 */
package com.sydedor.AdPublisher;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class Xml
{
	static Document parse(String xml)
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		}
		catch (Exception e)
		{
			// Any failure, including non-XML input, gives null, which callers treat as an error
			// reply.
			return null;
		}
	}
	
	static String text(NodeList list)
	{
		return list.getLength() == 0 ? null : list.item(0).getTextContent();
	}
	
	static String fetch(String url) throws IOException
	{
		try (InputStream in = new URL(url).openStream())
		{
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
