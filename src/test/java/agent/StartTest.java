package agent;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Job 1: main provisions every zone of zones.rsp as its line's direction asks and serves it at its URL.
 */
public class StartTest
{
    @Test
    public void everyZoneOfTheFileIsProvisionedAndServed() throws Exception
    {
        // Nothing listens at localhost:1, yet queries without a condition get "Query not
        // supported". zoneB is staff-only, so a student event there has no subscriber.
        AgentRun agent = new AgentRun("localhost:1", Arrays.asList("lib1\tzoneA", "lib2\tzoneB\tstaff"));
        try
        {
            for (String zone : new String[] {"zoneA", "zoneB"})
                assertTrue(agent.post(zone, AgentRun.statusRequest(null)).contains("<SIF_Desc>Query not supported</SIF_Desc>"));
            String staffOnly = agent.post("zoneB", AgentRun.event("StudentPersonal", "Add", "<StudentPersonal RefId=\"A\"/>"));
            assertTrue(staffOnly, staffOnly.contains("<SIF_Desc>No subscriber</SIF_Desc>"));
        }
        finally
        {
            agent.stop();
        }
    }
}
