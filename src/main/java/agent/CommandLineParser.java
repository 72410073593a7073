package agent;

import com.edustructures.sifworks.Agent;
import com.edustructures.sifworks.SIFVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the agent's command line, a list of /name value pairs.
 */
public class CommandLineParser
{
    /** The SIF version the agent speaks; set by /ver. */
    public static SIFVersion Version = new SIFVersion("2.0r1");

    /** True once /ver is given: the agent then takes only that version. */
    public static boolean OnlySupportVersion = false;

    /** The largest message, in bytes, the agent takes; set by /maxbuffersize. */
    public static int MaxBufferSize = 384000;

    /** Register the agent in each zone when it connects; set by /reg. */
    public static boolean Reg = false;

    /** Unregister the agent from each zone when it shuts down; set by /unreg. */
    public static boolean Unreg = false;

    /**
     * Parses the command line and sets the options above. A /name followed by another /name, or last, stands
     * for "/name true".
     * @param agent the agent being started, or null
     * @param args the command line
     * @return the value of each /name, by the name without its slash
     */
    public static Map<String, String> parseCL(Agent agent, String[] args)
    {
        Map<String, String> values = new HashMap<String, String>();
        for (int ii = 0; ii < args.length; ii++)
        {
            if (args[ii].startsWith("/"))
            {
                boolean hasValue = ii + 1 < args.length && !args[ii + 1].startsWith("/");
                values.put(args[ii].substring(1), hasValue ? args[++ii] : "true");
            }
        }
        if (values.containsKey("ver"))
        {
            Version = new SIFVersion(values.get("ver"));
            OnlySupportVersion = true;
        }
        if (values.containsKey("maxbuffersize"))
        {
            MaxBufferSize = Integer.parseInt(values.get("maxbuffersize"));
        }
        Reg = "true".equals(values.get("reg"));
        Unreg = "true".equals(values.get("unreg"));
        return values;
    }
}
