/*
 * Polls Atriuum on a background thread with a settings query until a reply arrives, then wakes the
 * zone that was put to sleep when the connection failed. The query text is built once in the
 * constructor and reused on every attempt, and each failed attempt is followed by a fixed pause.
 */
package agent;

import com.edustructures.sifworks.ADKException;
import com.edustructures.sifworks.Zone;

import lci.LCIRequestGenerator;
import lci.LCISIFSettingsResponseMessage;
import lci.LCITransmitter;

/**
 * the watch dog thread retries the Atriuum server until it answers and then wakes the zone up.
 *
 */
public class AtriuumWatchDog extends  Thread
{
	AtriuumAgent agent;
	Zone zone;
	LCITransmitter lciTransmitter;
	String xmlForSettings;
	int numberOfSecondsToWait ;
	Boolean logConnectionErrors;

    /**
     *
     * @param agent
     * @param defaultZone
     * @throws Exception
     */
    public AtriuumWatchDog(AtriuumAgent agent, Zone defaultZone, LCITransmitter lciTransmitter, Boolean logErrors) throws Exception
    {
            this.agent = agent;
            zone = defaultZone;
            this.lciTransmitter = lciTransmitter;
            this.xmlForSettings = LCIRequestGenerator.querySIFSettingsMessage();
            logConnectionErrors = logErrors;
            // Pause between attempts; waitXSeconds turns 60 into a 60000 ms wait.
            numberOfSecondsToWait = 60;
    }


    public void run ()
    {
    	while (true)
    		{
    		try
    		{
    			// The parsed reply is discarded: building it only shows that Atriuum answered, and
    			// any transmit or parse exception sends control to the retry branch instead of
    			// waking the zone.
    			new LCISIFSettingsResponseMessage(connectToAtriuum(lciTransmitter, xmlForSettings));
    			wakeUpZone();
    			break;
    		}
    		catch (Exception ex)
    		{
                if(logConnectionErrors){
                    zone.getLog().error("Atriuum is not answering: " + ex.getMessage());
                }
    			try
    			{
    				// An interrupted wait is swallowed, so the loop simply tries again.
    				waitXSeconds (numberOfSecondsToWait);
    			}
    			catch(Exception exception)
    			{}
    		}
    	}
	}

    /**
     *
     * @throws ADKException
     */
    private void wakeUpZone() throws ADKException
	{
            zone.wakeup();
	}

    /**
     * @param seconds
     * @throws Exception
     */
    private static void waitXSeconds(int seconds) throws Exception
	{
            Object obj = new Object();
            synchronized (obj)
            {
                // Waiting on a private monitor that nobody notifies acts as a timed sleep; wait
                // must hold that monitor, hence the synchronized block.
                obj.wait((seconds) * 1000);
            }
	}


	/**
	 *
	 * @param transmitter
         * @param aMessage
         * @return
	 * @throws Exception
	 */
	private static String connectToAtriuum (LCITransmitter transmitter, String aMessage) throws Exception
        {
            return transmitter.transmitMessage(aMessage);
    	}
}
