// Stand-in for the Atriuum library system's LCI server: patrons are kept in memory, per library prefix.
package atriuum;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Answers the LCI messages POSTed to /libs/&lt;library prefix&gt;/ProcessHttpReq, any login accepted, and prints
 * one line per message with the fields it got. Usage: AtriuumServer &lt;port&gt; [circulation.xml]
 */
public class AtriuumServer
{
    /** The patrons of each library prefix, by UniqueUserDef1, else PatronLinkIdentifier. */
    private final Map<String, Map<String, Map<String, String>>> libraries = new HashMap<>();
    /** The circulation file's patron entries, by barcode. */
    private final Map<String, Element> circulation = new HashMap<>();
    private int nextId = 1;

    /**
     * Starts the server on localhost.
     * @param args the port, then the circulation file, if any
     * @throws Exception when the port or the file cannot be had
     */
    public static void main(String[] args) throws Exception
    {
        AtriuumServer atriuum = new AtriuumServer();
        if (args.length > 1)
        {
            Document file = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[1]));
            for (Element patron : children(file.getDocumentElement(), "patron"))
                atriuum.circulation.put(patron.getAttribute("barcode"), patron);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/libs/", atriuum::handle);
        server.start();
        System.out.println("Atriuum stand-in listening on port " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length != 4 || !path[3].equals("ProcessHttpReq"))
        {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] reply = answer(path[2], request).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** Carries out one actionmessagelist and returns its responsemessagelist. */
    private String answer(String prefix, String request)
    {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = "unknown";
        String error = null;
        Document out = newDocument();
        Element data = null;
        try
        {
            Element action = children(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(request))).getDocumentElement(), "action").get(0);
            for (Element field : children(action, null))
                fields.put(field.getTagName(), field.getTextContent());
            type = fields.remove("type");
            Map<String, Map<String, String>> patrons = libraries.computeIfAbsent(prefix, p -> new HashMap<>());
            String key = fields.getOrDefault("UniqueUserDef1", fields.get("PatronLinkIdentifier"));
            switch (type)
            {
                case "sif_import_patron":
                    if (key == null)
                        throw new IllegalArgumentException("The patron has neither UniqueUserDef1 nor PatronLinkIdentifier");
                    Map<String, String> patron = patrons.computeIfAbsent(key, k -> new HashMap<>(Map.of("id", Integer.toString(nextId++))));
                    patron.putAll(fields);
                    break;
                case "delete_patron":
                    if (key == null || patrons.remove(key) == null)
                        throw new IllegalArgumentException("Patron not found: " + key);
                    break;
                case "query_librarystatus_by_refid":
                    Map<String, String> found = patrons.get(fields.get("id"));
                    if (found == null || !fields.get("id").equals(found.get("UniqueUserDef1")))
                        throw new IllegalArgumentException("No patron has the ref id " + fields.get("id"));
                    data = libraryStatus(out, found);
                    break;
                case "query_sif_settings":
                    data = out.createElement("settings");
                    add(data, "SIF_AGENTNAME", "AtriuumAgent");
                    add(data, "SIF_URL", "http://localhost:7080/zis/");
                    add(data, "SIF_ZONE", prefix);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown action type: " + type);
            }
        }
        catch (Exception e)
        {
            error = e instanceof IllegalArgumentException ? e.getMessage() : "Malformed request: " + e;
        }
        System.out.println(prefix + " " + type + " " + fields + (error == null ? "" : " -> error: " + error));

        Element response = add(out, "responsemessagelist");
        response = add(response, "response");
        add(response, "type", type);
        if (data != null)
            response.appendChild(data);
        if (error != null)
        {
            Element errorElement = add(add(response, "errors"), "error");
            add(errorElement, "errormessage", error);
            add(errorElement, "errortype", "InvalidRequest");
        }
        add(response, "wascompleted", Boolean.toString(error == null));
        return toXML(out);
    }

    /** Returns the patron's librarystatus, with the holdings of its barcode's entry in the circulation file. */
    private Element libraryStatus(Document out, Map<String, String> patron)
    {
        Element status = out.createElement("librarystatus");
        add(status, "id", patron.get("id"));
        add(status, "barcode", patron.get("PatronBarcode"));
        add(status, "patronLinkIdentifier", patron.get("UniqueUserDef1"));
        add(status, "patronReportClass", patron.get("SIFClassification"));
        add(status, "patronCircClass", patron.get("SIFClassification"));
        Element entry = circulation.get(patron.get("PatronBarcode"));
        List<Element> itemsOut = holdings(entry, "materialsout");
        List<Element> fines = holdings(entry, "fines");
        int overdue = 0;
        for (Element item : itemsOut)
        {
            LocalDate due = LocalDate.parse(text(item, "duedate"), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
            if (due.isBefore(LocalDate.now()))
                overdue++;
        }
        BigDecimal totalFines = BigDecimal.ZERO;
        for (Element fine : fines)
            totalFines = totalFines.add(new BigDecimal(text(fine, "amount").replace("$", "").trim()));
        add(status, "numberItemsOut", Integer.toString(itemsOut.size()));
        add(status, "totalOverdue", Integer.toString(overdue));
        add(status, "numberOfFines", Integer.toString(fines.size()));
        add(status, "totalFines", totalFines.toPlainString());
        if (entry != null)
        {
            for (Element list : children(entry, null))
                status.appendChild(out.importNode(list, true));
        }
        return status;
    }

    /** Returns the holdings of the circulation entry's list. */
    private static List<Element> holdings(Element entry, String list)
    {
        List<Element> found = new ArrayList<>();
        for (Element e : children(entry, list))
            found.addAll(children(e, "holding"));
        return found;
    }

    private static String text(Element parent, String name)
    {
        return children(parent, name).get(0).getTextContent().trim();
    }

    /** Returns the child elements with the name (all for null); none of a null parent. */
    private static List<Element> children(Element parent, String name)
    {
        List<Element> found = new ArrayList<>();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && (name == null || name.equals(n.getNodeName())))
                found.add((Element) n);
        }
        return found;
    }

    private static Element add(Node parent, String name, String... text)
    {
        Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        Element e = doc.createElement(name);
        if (text.length > 0 && text[0] != null)
            e.setTextContent(text[0]);
        return (Element) parent.appendChild(e);
    }

    private static Document newDocument()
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

    private static String toXML(Document doc)
    {
        try
        {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
