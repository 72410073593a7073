package agent;

import com.edustructures.sifworks.ADK;
import com.edustructures.sifworks.ADKException;
import com.edustructures.sifworks.Agent;
import com.edustructures.sifworks.AgentProperties;
import com.edustructures.sifworks.Zone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.Semaphore;

import lci.LCITransmitter;

/**
 * Main Agent class. It reads the zone connections from ../conf/zones.rsp and, for every zone, provisions the
 * LibraryPatronStatus publisher and the StudentPersonal, StudentEnrollment and StaffPersonal subscribers that
 * forward data to Atriuum.
 */
public class AtriuumAgent extends Agent
{
	/** Base URL of the Zone Integration Server; the zone id is appended to it for each zone.
	 */
	String zis_url;

        /**
         * Becomes true only when the "sync" argument is exactly "true". Nothing resets it, so once
         * set it applies to every zone this agent starts.
         */
        Boolean syncOnStartUp =false;

	/** Released by stop() to end main's wait. */
	private static final Semaphore stopSignal = new Semaphore(0);

	/**
	 * Creates the Agent with the id "AtriuumAgent" and prints the package specification version.
	 */
	protected AtriuumAgent ()
	{
	    super ("AtriuumAgent");
	    Package myPackage = this .getClass().getPackage();
	    System .out.println ( "AtriuumAgent Version : " +  myPackage.getSpecificationVersion());
	}

	public void initialize() throws Exception
	{
		super.initialize();
	}

	/**
	 * Main entry point for the AtriuumAgent. Starts the agent and waits until it is stopped; the agent is shut down
	 * on the way out.
	 * @param args
	 */
	public static void main (String[] args)
	{
	    AtriuumAgent agent = null;

	    try
	    {
	        ADK.debug = 0;
	        // handle command line
	        CommandLineParser.parseCL(null,args);
           
	        // ADK.initialize needs CommandLineParser.Version, so the command line is parsed above
	        // before any agent exists. startAgent parses it again to get the argument map.
	        ADK.initialize (CommandLineParser.Version, 272);

	        agent = new AtriuumAgent();
	        AgentProperties props = agent.getProperties();
	        if (CommandLineParser.OnlySupportVersion)
	        {
	            props.setZisVersion (CommandLineParser.Version.toString());
	            props.setOverrideSifVersions (CommandLineParser.Version.toString());
	        }

	        // set buffer size, if required (to something other than the default)
	        props.setMaxBufferSize(CommandLineParser.MaxBufferSize);

	            // start the agent after it has been initialized
	        agent.startAgent (args);
	        // wait until stop() is called
	        stopSignal.acquire();
	        System. out .println ( "Agent is running (Press Ctrl-C to stop)" );
	    }
	    catch (Exception ex)
	    {
	        Agent.getLog().error (ex.getMessage());
                System.out.println("Closing Agent");
	    }
	    finally
	    {
	        if (agent != null)
	        {
	            // Shutdown runs only for an agent that reached initialize(). Unregistering happens
	            // only when requested on the command line.
	            if (agent.isInitialized())
	            {
                    try
                    {
	                    // shutdown the agent and ADK, unregistering when requested on the command line
                        agent.shutdown ((CommandLineParser.Unreg? 2 : 0));
                    }
                    catch(ADKException ex)
                    {
                        Agent.getLog().error (ex.getMessage());
                    }
	            }
	        }
	    }
	}

	/**
	 * Linear search over zone ids in the order first seen. This keeps a zone from being
	 * provisioned twice when several lines of zones.rsp name it.
	 */
	boolean zoneExists (String[] zoneList, String zoneName)
	{
		for (int yy =0 ; yy < zoneList.length; yy++)
		{
			if (zoneList[yy].equals (zoneName))
				return true;
		}
		return false;
	}

	private LCITransmitter[] readConnections(String atriuumUrl, Boolean logOnly)
	{
            String zonesFileName = ("../conf/zones.rsp");
            // Capacity is fixed at 1000 entries. A further entry throws inside the try; the catch
            // logs it, and the entries read before it are still returned.
            LCITransmitter transmitters[] = new LCITransmitter[1000];
            int transmitterCount = 0;

            File file = new File(zonesFileName);
            // A missing file is not an error: an empty array is returned and no zone is connected.
            if (file.exists()) {
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(file));
                    String read = reader.readLine();

                    // tab separated: library prefix, zone id, [direction], [worker name], [worker password], [unique id]
                    while (read != null) {
                        // StringTokenizer merges consecutive tabs, so an empty column cannot be
                        // skipped. For example, "P\tZ\t\tw" yields three tokens and "w" becomes
                        // the direction. Columns past the sixth are ignored.
                        StringTokenizer st = new StringTokenizer(read, "\t");
                        int stSize = st.countTokens();
                        // Lines with fewer than two columns, blank lines included, are skipped.
                        // Missing later columns take the defaults below.
                        if (stSize >= 2) {
                            String libraryPrefix = st.nextToken();
                            String zoneId = st.nextToken();

                            String direction = "both";
                            if (stSize > 2) {
                                direction = st.nextToken();
                            }

                            String workerName = "patronimport";
                            if (stSize > 3) {
                                workerName = st.nextToken();
                            }

                            String password = "PI";
                            if (stSize > 4) {
                                password = st.nextToken();
                            }

                            String uniqueId = "";
                            if (stSize > 5) {
                                uniqueId = st.nextToken();
                            }

                            transmitters[transmitterCount] = new LCITransmitter(atriuumUrl, libraryPrefix, workerName, password, "", zoneId, logOnly, direction, uniqueId);
                            transmitterCount++;
                        }
                        read = reader.readLine();
                    }
                } catch (Exception e) {
                    getLog().error("Error reading zones arguments from zones.rsp file: " + e);
                }
            }
            
            // Trimmed to the number actually read, so callers never meet a null entry.
            LCITransmitter[] connections = new LCITransmitter[transmitterCount];
            System.arraycopy(transmitters, 0, connections, 0, connections.length);

            return connections;
        }

	/**
	 * Returns the transmitters for zoneId in file order, or an empty array when none match.
	 * Element 0 comes from the first zones.rsp line naming that zone.
	 */
	private LCITransmitter[] findAllTransmittersForZone (LCITransmitter[] lciTransmitters, String zoneId)
	{
	    LCITransmitter[] specificTransmitters = new LCITransmitter[0];

	    for (int ii = 0; ii < lciTransmitters.length; ii++)
	    {
	        if (lciTransmitters[ii].getZoneId().equals (zoneId))
	        {
	            LCITransmitter[] temp = new LCITransmitter[specificTransmitters.length + 1];
	            System.arraycopy(specificTransmitters, 0, temp, 0, specificTransmitters.length);
	            specificTransmitters = temp;
	            specificTransmitters[specificTransmitters.length - 1] = lciTransmitters[ii];
	        }
	    }
	    return specificTransmitters;
	}


	 /**
     	 * startAgent parses the command line, provisions the publisher and subscribers for every zone and connects the zones
     	 * @param args
     	 * @throws Exception
     	 */
	 private void startAgent (String[] args) throws Exception
	    {
	        //  parse the command line arguments and return a map of arguments
	        Map<String, String> am = CommandLineParser.parseCL(this, args);
	        String atriuumUrl  = am.get("atriuum_url");

	        String logOnlyFlag = am.get("logOnly");
		Boolean logOnly = false;
		// Only the exact, case-sensitive value "true" enables log-only mode.
		if(logOnlyFlag != null && logOnlyFlag.equals("true")){
			logOnly = true;
		}

	        String syncValue = am.get("sync");
	        if (syncValue!= null && syncValue.equals("true"))
	        {
	            syncOnStartUp = true;
	        }		
		
	        zis_url = am.get("zis_url");
	        // Exits before initialize(), so no zone is created without a ZIS address.
	        if(zis_url == null){
			getLog().error("The /zis_url parameter is required");
			System.exit(0);
		}

	        // initialize just this agent, which will initialize the ADK
	        initialize();

		String[] zoneList = new String[0];

		LCITransmitter[] lciTransmitters = this.readConnections(atriuumUrl, logOnly);

		for (int ii = 0; ii < lciTransmitters.length; ii++)
		{
			String zone = lciTransmitters[ii].getZoneId();

			if (!zoneExists(zoneList, zone))
			{
				String[] temp = new String[zoneList.length +1];
				System.arraycopy(zoneList, 0, temp, 0, zoneList.length);
				zoneList = temp;
				zoneList[zoneList.length-1] = zone;

                                LCITransmitter[] oneZoneTransmitters = this.findAllTransmittersForZone(lciTransmitters, zone);
		    // Provision and register just the subscriptions we are interested in
                                if (oneZoneTransmitters.length == 0)
				    continue;
                     
                                // The zone id is appended with no separator, so zis_url must
                                // already end with whatever separator the server expects.
                                Zone defaultZone = getZoneFactory().getInstance(zone, zis_url + zone);
                                LibraryStatusProvider service = new LibraryStatusProvider(oneZoneTransmitters);
                                service.provision (defaultZone);

                                StudentPersonalSubscriber studentService = new StudentPersonalSubscriber(oneZoneTransmitters);
                                StaffPersonalSubscriber staffService = new StaffPersonalSubscriber(oneZoneTransmitters);
                                StudentEnrollmentSubscriber enrollService = new StudentEnrollmentSubscriber(oneZoneTransmitters);

                                // Only the first transmitter of this zone decides which
                                // subscriptions exist; directions on later lines for the same zone
                                // are not consulted. Enrollment always goes with the student
                                // subscription.
                                if (oneZoneTransmitters[0].subscribesToStudent())
                                {
	                                studentService.provision (defaultZone);
					enrollService.provision (defaultZone);
                                }
                                if (oneZoneTransmitters[0].subscribesToStaff())
                                {
                                    staffService.provision (defaultZone);
                                }

	                        // Everything is provisioned before connect so the zone connects with
	                        // its publisher and subscribers in place. Sync runs only afterwards,
	                        // on the connected zone.
	                        getLog().debug("going into connect");
	                        defaultZone.connect ((CommandLineParser.Reg ? 1 : 0));
	                        getLog().debug("leaving connect");	                        

                                if (syncOnStartUp){
				    if (oneZoneTransmitters[0].subscribesToStudent())
				    {
					studentService.sync(defaultZone);
				    }
				    if (oneZoneTransmitters[0].subscribesToStaff())
				    {
					staffService.sync(defaultZone);
				    }
			        }
			    }
		}
	    }


	/**
	 * Starts a watch dog thread that wakes the zone up again once Atriuum can be reached.
	 * @param agent
	 * @param defaultZone
	 * @throws Exception
	 */
	protected static void startAtriuumWatchDog(AtriuumAgent agent, Zone defaultZone, LCITransmitter lciTransmitter, Boolean logErrors) throws Exception
	{
	    // Each call starts a separate thread; earlier watch dogs are not tracked or stopped.
	    AtriuumWatchDog dog = new AtriuumWatchDog(agent, defaultZone, lciTransmitter, logErrors);
	    dog.start();
	}

	public static void stop()
	{
	    stopSignal.release();
	}
}
