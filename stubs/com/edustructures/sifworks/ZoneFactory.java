// Stand-in for the SIF ADK: the zones of an agent and the servers that serve them.
package com.edustructures.sifworks;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the agent's zones; zones on one port share one HTTP server.
 */
public class ZoneFactory
{
    private final Agent agent;
    private final Map<String, Zone> zones = new LinkedHashMap<>();
    private final Map<Integer, HttpServer> servers = new HashMap<>();

    ZoneFactory(Agent agent)
    {
        this.agent = agent;
    }

    /**
     * Returns the zone of that id, made on the first call.
     * @param zoneId the zone id
     * @param url the zone's URL, which the zone serves once connected
     */
    public Zone getInstance(String zoneId, String url)
    {
        return zones.computeIfAbsent(zoneId, id -> new Zone(agent, id, url));
    }

    /** Serves the zone at the path of its URL. */
    void serve(Zone zone, URI url) throws IOException
    {
        int port = url.getPort() < 0 ? 80 : url.getPort();
        HttpServer server = servers.get(port);
        if (server == null)
        {
            server = HttpServer.create(new InetSocketAddress(url.getHost(), port), 0);
            server.start();
            servers.put(port, server);
        }
        server.createContext(url.getPath(), zone::handle);
    }

    /** Stops serving the zones, unregistering the agent from them when asked. */
    void shutdown(boolean unregister)
    {
        for (Zone zone : zones.values())
        {
            if (unregister)
                zone.getLog().info("SIF_Unregister: agent " + agent.id + " left zone " + zone.getZoneId());
        }
        for (HttpServer server : servers.values())
            server.stop(0);
        servers.clear();
    }
}
