// Stand-in for the SIF ADK: a zone that serves its own URL; whoever POSTs to it plays the ZIS and the other agents.
package com.edustructures.sifworks;

import com.edustructures.sifworks.infra.SIF_Error;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A SIF zone: it hands the SIF_Event, SIF_Request and SIF_Response messages POSTed to its URL to the
 * handlers set for their objects, and replies with a SIF_Message.
 */
public class Zone
{
    private final Agent agent;
    private final String zoneId;
    private final URI url;
    private final Logger log;
    private final Map<String, Publisher> publishers = new HashMap<>();
    private final Map<String, Subscriber> subscribers = new HashMap<>();
    private final Map<String, QueryResults> queryResults = new HashMap<>();
    /** The object name of each query sent, by its SIF_MsgId. */
    private final Map<String, String> queries = new ConcurrentHashMap<>();
    private volatile boolean sleeping;

    Zone(Agent agent, String zoneId, String url)
    {
        this.agent = agent;
        this.zoneId = zoneId;
        this.url = URI.create(url);
        log = Logger.getLogger("Zone." + zoneId);
    }

    /**
     * Returns the zone id.
     */
    public String getZoneId()
    {
        return zoneId;
    }

    /**
     * Returns the agent the zone belongs to.
     */
    public Agent getAgent()
    {
        return agent;
    }

    /**
     * Returns the zone's log.
     */
    public Logger getLog()
    {
        return log;
    }

    /**
     * Sets the publisher that answers SIF_Requests for the object.
     * @param publisher the publisher
     * @param objectName the object, such as LibraryDTD.LIBRARYPATRONSTATUS
     * @param options none are used
     */
    public void setPublisher(Publisher publisher, String objectName, Object options)
    {
        publishers.put(objectName, publisher);
    }

    /**
     * Sets the subscriber that handles SIF_Events for the object.
     * @param subscriber the subscriber
     * @param objectName the object, such as StudentDTD.STUDENTPERSONAL
     * @param options none are used
     */
    public void setSubscriber(Subscriber subscriber, String objectName, Object options)
    {
        subscribers.put(objectName, subscriber);
    }

    /**
     * Sets the handler of SIF_Responses to the queries for the object.
     * @param results the handler
     * @param objectName the object, such as StudentDTD.STUDENTPERSONAL
     * @param options none are used
     */
    public void setQueryResults(QueryResults results, String objectName, Object options)
    {
        queryResults.put(objectName, results);
    }

    /**
     * Serves the zone URL; flag 1 registers the agent in the zone first.
     * @param flags provisioning flags
     * @throws ADKException when the URL cannot be served
     */
    public void connect(int flags) throws ADKException
    {
        if ((flags & 1) != 0)
            log.info("SIF_Register: agent " + agent.id + " joined zone " + zoneId);
        try
        {
            agent.getZoneFactory().serve(this, url);
        }
        catch (IOException e)
        {
            throw new ADKException("Zone " + zoneId + " cannot serve " + url + ": " + e, this);
        }
        log.info("Zone " + zoneId + " connected at " + url);
    }

    /**
     * Puts the zone to sleep: messages are refused until wakeup().
     */
    public void sleep()
    {
        sleeping = true;
        log.info("Zone " + zoneId + " is asleep");
    }

    /**
     * Wakes the zone up.
     */
    public void wakeup()
    {
        sleeping = false;
        log.info("Zone " + zoneId + " is awake");
    }

    /**
     * Sends (logs) a SIF_Request for the query with a new SIF_MsgId; the SIF_Response to that id goes to the
     * QueryResults of the object.
     * @param query the query
     * @throws ADKException when the handler of the results fails
     */
    public void query(Query query) throws ADKException
    {
        String msgId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        queries.put(msgId, query.objectName);
        log.info("SIF_Request sent: <SIF_Message><SIF_Request><SIF_Header><SIF_MsgId>" + msgId
            + "</SIF_MsgId></SIF_Header><SIF_Query><SIF_QueryObject ObjectName=\"" + query.objectName
            + "\"/></SIF_Query></SIF_Request></SIF_Message>");
        QueryResults results = queryResults.get(query.objectName);
        if (results != null)
            results.onQueryPending(new MessageInfo(), this);
    }

    void handle(HttpExchange exchange) throws IOException
    {
        String message = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (ADK.debug > 0)
            log.debug("Received: " + message);
        byte[] reply = dispatch(message).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** Hands the SIF_Message to its handler and returns the reply. */
    String dispatch(String xml)
    {
        String kind = "SIF_Ack";
        try
        {
            Element root = SIFElement.parse(xml).getDocumentElement();
            List<Element> parts = SIFElement.children(root, null);
            if (!root.getTagName().equals("SIF_Message") || parts.isEmpty())
                throw fault("Malformed message", "Not a SIF_Message");
            if (sleeping)
                throw fault("Zone asleep", "The agent is asleep in zone " + zoneId);
            Element body = parts.get(0);
            switch (body.getTagName())
            {
                case "SIF_Event":
                    Element object = SIFElement.find(body, "SIF_ObjectData", "SIF_EventObject");
                    Subscriber subscriber = subscribers.get(object.getAttribute("ObjectName"));
                    if (subscriber == null)
                        throw fault("No subscriber", "The agent does not subscribe to " + object.getAttribute("ObjectName"));
                    Event event = new Event(SIFDataObject.wrap(SIFElement.children(object, null).get(0)), object.getAttribute("Action"));
                    subscriber.onEvent(event, this, new MessageInfo());
                    return reply(kind, null, null);
                case "SIF_Request":
                    Element queryObject = SIFElement.find(body, "SIF_Query", "SIF_QueryObject");
                    Query query = new Query(queryObject.getAttribute("ObjectName"));
                    Publisher publisher = publishers.get(query.objectName);
                    if (publisher == null)
                        throw fault("No publisher", "The agent does not publish " + query.objectName);
                    for (Element c : SIFElement.children(SIFElement.find(body, "SIF_Query", "SIF_ConditionGroup", "SIF_Conditions"), "SIF_Condition"))
                    {
                        query.conditions.add(new Condition(SIFElement.find(c, "SIF_Element").getTextContent(),
                            SIFElement.find(c, "SIF_Operator").getTextContent(), SIFElement.find(c, "SIF_Value").getTextContent()));
                    }
                    kind = "SIF_Response";
                    DataObjectOutputStream out = new DataObjectOutputStream();
                    publisher.onRequest(out, query, this, new MessageInfo());
                    return reply(kind, out.objects, null);
                case "SIF_Response":
                    String msgId = SIFElement.find(body, "SIF_RequestMsgId").getTextContent().trim();
                    QueryResults results = queryResults.get(queries.getOrDefault(msgId, ""));
                    if (results == null)
                        throw fault("Unknown request", "No SIF_Request was sent with SIF_MsgId " + msgId);
                    List<SIFDataObject> objects = new ArrayList<>();
                    for (Element e : SIFElement.children(SIFElement.find(body, "SIF_ObjectData"), null))
                        objects.add(SIFDataObject.wrap(e));
                    Element error = SIFElement.find(body, "SIF_Error");
                    results.onQueryResults(new DataObjectInputStream(objects), error == null ? null : new SIF_Error(error), this, new MessageInfo());
                    return reply(kind, null, null);
                default:
                    throw fault("Unsupported message", body.getTagName() + " is not handled by the agent");
            }
        }
        catch (SIFException e)
        {
            return reply(kind, null, new String[] {e.category.toString(), Integer.toString(e.code), e.getMessage(), e.extendedDesc});
        }
        catch (ADKException e)
        {
            return reply(kind, null, new String[] {"12", "1", e.getMessage(), null});
        }
        catch (Exception e)
        {
            return reply(kind, null, new String[] {"12", "2", "Malformed message", e.toString()});
        }
    }

    private SIFException fault(String desc, String extendedDesc)
    {
        return new SIFException(SIFErrorCategory.lookup(12), 1, desc, extendedDesc, this);
    }

    /** Returns a SIF_Message of the kind holding the error, else the objects, else a SIF_Status of 0. */
    private String reply(String kind, List<SIFDataObject> objects, String[] error)
    {
        Document doc = SIFElement.newDocument();
        Element body = SIFElement.add((Element) doc.appendChild(doc.createElement("SIF_Message")), kind, null);
        if (error != null)
        {
            log.error("SIF_Error: " + error[2] + (error[3] == null ? "" : " (" + error[3] + ")"));
            Element e = SIFElement.add(body, "SIF_Error", null);
            String[] tags = {"SIF_Category", "SIF_Code", "SIF_Desc", "SIF_ExtendedDesc"};
            for (int i = 0; i < tags.length; i++)
                SIFElement.add(e, tags[i], error[i]);
        }
        else if (objects != null)
        {
            Element data = SIFElement.add(body, "SIF_ObjectData", null);
            for (SIFDataObject object : objects)
                data.appendChild(doc.importNode(object.element, true));
        }
        else
            SIFElement.add(SIFElement.add(body, "SIF_Status", null), "SIF_Code", "0");
        return SIFElement.toXML(doc);
    }
}
