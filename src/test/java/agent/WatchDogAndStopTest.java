package agent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atriuum.AtriuumServer;

import com.edustructures.sifworks.Zone;

import java.net.URL;
import java.util.Arrays;

import lci.LCITransmitter;

import org.junit.Test;

/**
 * Job 7, Atriuum unreachable, and job 10, stop.
 */
public class WatchDogAndStopTest
{
    @Test
    public void lostAtriuumPutsTheZoneToSleepUntilTheWatchDogSeesItAgain() throws Exception
    {
        // A free port that nothing listens on until AtriuumServer.main starts there below, so the
        // first event cannot reach Atriuum.
        int port = AgentRun.freePort();
        String zoneUrl = "http://localhost:" + AgentRun.freePort() + "/zis/zone7";
        AtriuumAgent agent = new AtriuumAgent();
        LCITransmitter transmitter = new LCITransmitter("localhost:" + port, "lib7", "patronimport", "PI", "", "zone7", false, "both", "");
        Zone zone = agent.getZoneFactory().getInstance("zone7", zoneUrl);
        new StudentPersonalSubscriber(new LCITransmitter[] {transmitter}).provision(zone);
        zone.connect(0);
        String event = AgentRun.event("StudentPersonal", "Add", "<StudentPersonal RefId=\"W7\"><LocalId>S7</LocalId></StudentPersonal>");
        try
        {
            // The first failure gives the connection error, and the zone then sleeps, so the
            // repeat of the same event gets only "Zone asleep".
            String lost = AgentRun.post(new URL(zoneUrl), event);
            assertTrue(lost, lost.contains("Atriuum Connection disrupted"));
            assertTrue(AgentRun.post(new URL(zoneUrl), event).contains("<SIF_Desc>Zone asleep</SIF_Desc>"));

            AtriuumWatchDog dog = new AtriuumWatchDog(agent, zone, transmitter, true);
            // A one-second wait keeps the dog's retries well inside the 5000 ms join below.
            dog.numberOfSecondsToWait = 1;
            dog.start();
            Thread.sleep(500);
            // Half a second in, no server is up yet, so the dog must still be running.
            assertTrue(dog.isAlive());
            AtriuumServer.main(new String[] {Integer.toString(port)});
            dog.join(5000);
            assertFalse(dog.isAlive());
            AgentRun.console();
            assertTrue(AgentRun.post(new URL(zoneUrl), event).contains("<SIF_Code>0</SIF_Code>"));
            assertTrue(AgentRun.console().contains("lib7 sif_import_patron {PatronLinkIdentifier=S7, UniqueUserDef1=W7, SIFClassification=Student}"));
        }
        finally
        {
            // Runs even when an assertion fails, so the agent's zones are shut down before the
            // next test.
            agent.shutdown(0);
        }
    }

    @Test
    public void stopEndsMainWhichShutsTheAgentDown() throws Exception
    {
        AgentRun agent = new AgentRun("localhost:1", Arrays.asList("lib10\tzone10"), "/unreg");
        assertTrue(agent.answers("zone10"));
        assertTrue(agent.stop());
        assertFalse(agent.answers("zone10"));
        // Stopping unregisters the agent from its zone, as the console line shows.
        assertTrue(AgentRun.console().contains("SIF_Unregister: agent AtriuumAgent left zone zone10"));
    }
}
