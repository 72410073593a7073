package agent;

import atriuum.AtriuumServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the agent as a user does, AtriuumAgent.main with a ../conf/zones.rsp, and POSTs to its zones; the
 * Atriuum stand-in is its peer. What both print to the console is kept for the tests to read.
 */
class AgentRun
{
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /**
     * Sends everything printed to System.out both to the real console and to the buffer, so tests
     * can read what the agent and the Atriuum server print. Autoflush pushes each println through
     * at once.
     */
    static
    {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream()
        {
            public void write(int b)
            {
                out.write(b);
                console.write(b);
            }
        }, true));
    }

    final String zisUrl;
    private final Thread main;

    /**
     * Writes the zones.rsp lines (tab separated) and starts main with the Atriuum URL and the options.
     */
    AgentRun(String atriuumUrl, List<String> zoneLines, String... options) throws Exception
    {
        // The path is relative to the working directory, so each run overwrites the previous run's
        // zones.rsp.
        Files.createDirectories(Paths.get("../conf"));
        Files.write(Paths.get("../conf/zones.rsp"), zoneLines);
        // freePort closes its socket before returning, so the port is only likely to be free when
        // the agent binds it.
        zisUrl = "http://localhost:" + freePort() + "/zis/";
        List<String> args = new ArrayList<>(Arrays.asList("/zis_url", zisUrl, "/atriuum_url", atriuumUrl));
        args.addAll(Arrays.asList(options));
        // Drops what earlier runs printed, so the tests read only this run's output.
        console();
        main = new Thread(() -> AtriuumAgent.main(args.toArray(new String[0])));
        main.start();
        // Waits up to 100 × 50 ms = 5 s for the zone of the last line (its second tab-separated
        // field) to answer. If it never answers, the constructor still returns. zoneLines must be
        // non-empty and each line must contain a tab.
        for (int i = 0; i < 100 && !answers(zoneLines.get(zoneLines.size() - 1).split("\t")[1]); i++)
            Thread.sleep(50);
    }

    /** Starts an Atriuum stand-in with the sample circulation file and returns its host:port. */
    static String startAtriuum() throws Exception
    {
        String port = Integer.toString(freePort());
        AtriuumServer.main(new String[] {port, "../../stubs/atriuum/circulation.xml"});
        return "localhost:" + port;
    }

    static int freePort() throws IOException
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    /** Returns what was printed since the last call. */
    static String console()
    {
        // Reading and resetting under the buffer's lock means each call returns only text printed
        // since the last call.
        synchronized (console)
        {
            String text = console.toString(StandardCharsets.UTF_8);
            console.reset();
            return text;
        }
    }

    /** POSTs the message to the zone and returns the reply. */
    String post(String zone, String message) throws IOException
    {
        return post(new URL(zisUrl + zone), message);
    }

    static String post(URL url, String message) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(message.getBytes(StandardCharsets.UTF_8));
        // For an HTTP error status getInputStream throws IOException, so such replies count as
        // failures.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    boolean answers(String zone)
    {
        try
        {
            // Any reply with a success status counts, even one carrying a SIF error.
            post(zone, "");
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /** Returns a SIF_Event of the object. */
    static String event(String objectName, String action, String object)
    {
        return "<SIF_Message><SIF_Event><SIF_ObjectData><SIF_EventObject ObjectName=\"" + objectName + "\" Action=\""
            + action + "\">" + object + "</SIF_EventObject></SIF_ObjectData></SIF_Event></SIF_Message>";
    }

    /** Returns a SIF_Request for LibraryPatronStatus, with the @SIF_RefId condition unless refId is null. */
    static String statusRequest(String refId)
    {
        String conditions = refId == null ? "" : "<SIF_ConditionGroup><SIF_Conditions><SIF_Condition><SIF_Element>@SIF_RefId"
            + "</SIF_Element><SIF_Operator>EQ</SIF_Operator><SIF_Value>" + refId + "</SIF_Value></SIF_Condition></SIF_Conditions></SIF_ConditionGroup>";
        return "<SIF_Message><SIF_Request><SIF_Query><SIF_QueryObject ObjectName=\"LibraryPatronStatus\"/>" + conditions
            + "</SIF_Query></SIF_Request></SIF_Message>";
    }

    /** Stops the agent and tells whether main returned. */
    boolean stop() throws InterruptedException
    {
        AtriuumAgent.stop();
        // Waits at most 5 s for main to return.
        main.join(5000);
        return !main.isAlive();
    }
}
