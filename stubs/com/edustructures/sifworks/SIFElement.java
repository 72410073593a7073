// Stand-in for the SIF ADK: the base of every SIF object, kept as its XML element.
package com.edustructures.sifworks;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A SIF object: getters read the children and attributes of its element, setters write them.
 */
public class SIFElement
{
    /** The XML element that holds this object. */
    protected final Element element;

    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public SIFElement(Element element)
    {
        this.element = element;
    }

    /**
     * Creates an empty element.
     * @param tag the element's name
     */
    protected SIFElement(String tag)
    {
        this(newDocument().createElement(tag));
    }

    /**
     * Returns the text of the element.
     */
    public String getValue()
    {
        return element.getTextContent().trim();
    }

    /**
     * Prints the element.
     */
    public String toXML()
    {
        return toXML(element);
    }

    /** Returns the text of the child element at the path, or null. */
    protected String text(String... path)
    {
        Element e = find(element, path);
        return e == null ? null : e.getTextContent().trim();
    }

    /** Returns the date (yyyy-MM-dd) of the child element at the path, or null. */
    protected Calendar date(String... path)
    {
        String text = text(path);
        if (text == null)
            return null;
        Calendar cal = Calendar.getInstance();
        try
        {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(text));
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + text);
        }
        return cal;
    }

    /** Sets the text of the named child element, creating it when missing; null leaves it unset. */
    protected void setText(String name, Object value)
    {
        if (value == null)
            return;
        Element e = find(element, name);
        if (e == null)
            e = add(element, name, null);
        e.setTextContent(value.toString());
    }

    /** Sets the named child element to the date, as yyyy-MM-dd. */
    protected void setDate(String name, Calendar value)
    {
        setText(name, new SimpleDateFormat("yyyy-MM-dd").format(value.getTime()));
    }

    /** Puts the child object in this element, in place of one with the same name. */
    protected void set(SIFElement child)
    {
        Element old = find(element, child.element.getTagName());
        if (old != null)
            element.removeChild(old);
        append(child);
    }

    /** Appends the child object to this element. */
    protected void append(SIFElement child)
    {
        element.appendChild(element.getOwnerDocument().adoptNode(child.element));
    }

    /** Returns the first child with the given name whose Type attribute is the constant's name, or null. */
    protected Element typed(String name, Enum<?> type)
    {
        for (Element e : children(element, name))
        {
            if (e.getAttribute("Type").equals(type.name()))
                return e;
        }
        return null;
    }

    /** Applies the wrapper to the element, or returns null for none. */
    protected static <T> T wrap(Function<Element, T> wrapper, Element e)
    {
        return e == null ? null : wrapper.apply(e);
    }

    /** Follows the path of child element names from the parent; null when one is missing. */
    public static Element find(Element parent, String... path)
    {
        for (String name : path)
        {
            List<Element> found = children(parent, name);
            if (found.isEmpty())
                return null;
            parent = found.get(0);
        }
        return parent;
    }

    /** Returns the child elements with the given name (all of them for null); none for a null parent. */
    public static List<Element> children(Element parent, String name)
    {
        List<Element> found = new ArrayList<>();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && (name == null || name.equals(n.getNodeName())))
                found.add((Element) n);
        }
        return found;
    }

    /** Appends a new child element, with the text unless it is null, and returns it. */
    public static Element add(Element parent, String name, String text)
    {
        Element e = parent.getOwnerDocument().createElement(name);
        if (text != null)
            e.setTextContent(text);
        return (Element) parent.appendChild(e);
    }

    /** Returns a new empty document. */
    public static Document newDocument()
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Parses an XML text. */
    public static Document parse(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /** Prints the node without an XML declaration. */
    public static String toXML(Node node)
    {
        try
        {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(out));
            return out.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
