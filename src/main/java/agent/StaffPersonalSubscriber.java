package agent;

import com.edustructures.sifworks.ADKException;
import com.edustructures.sifworks.Agent;
import com.edustructures.sifworks.DataObjectInputStream;
import com.edustructures.sifworks.Event;
import com.edustructures.sifworks.EventAction;
import com.edustructures.sifworks.MessageInfo;
import com.edustructures.sifworks.Query;
import com.edustructures.sifworks.QueryResults;
import com.edustructures.sifworks.SIFException;
import com.edustructures.sifworks.Subscriber;
import com.edustructures.sifworks.Zone;
import com.edustructures.sifworks.common.Address;
import com.edustructures.sifworks.common.AddressList;
import com.edustructures.sifworks.common.AddressType;
import com.edustructures.sifworks.common.Demographics;
import com.edustructures.sifworks.common.SIF_ExtendedElement;
import com.edustructures.sifworks.common.Street;
import com.edustructures.sifworks.infra.SIF_Error;
import com.edustructures.sifworks.student.StaffPersonal;
import com.edustructures.sifworks.student.StudentDTD;

import java.io.IOException;
import java.text.SimpleDateFormat;

import lci.LCIConnectionException;
import lci.LCIErrorResponseException;
import lci.LCIPatronData;
import lci.LCIRequestGenerator;
import lci.LCIResponseMessage;
import lci.LCITransmitter;

import org.xml.sax.SAXException;

/**
 * Handles setting the Staff Personal Information in the LMS from the SIF
 * message.
 */
public class StaffPersonalSubscriber extends PatronSubscriber implements
      QueryResults, Subscriber
{
   /**
    * Every record is considered against each transmitter in this array. It must not be null,
    * because handleEventWithErrors reads its length without a check.
    */
   private LCITransmitter[] lciTransmitters = null;

   /* Constructor
    */
   public StaffPersonalSubscriber(LCITransmitter[] transmitters)
   {
      super();
      // The array is kept by reference, so changes the caller makes to its elements are seen here.
      lciTransmitters = transmitters;
   }
   
      /* (non-Javadoc)
    * @see com.edustructures.sifworks.Subscriber#provision(com.edustructures.sifworks.Zone)
    */
   public void provision(Zone zone) throws ADKException
   {
      // Add subscriptions.
      zone.setSubscriber(this, StudentDTD.STAFFPERSONAL, null);
      // Registering for query results routes the responses to the query made in sync back into
      // onQueryResults. Events alone arrive through setSubscriber.
      zone.setQueryResults(this, StudentDTD.STAFFPERSONAL, null);
   }

   /* (non-Javadoc)
    * @see com.edustructures.sifworks.Subscriber#onEvent(com.edustructures.sifworks.Event, com.edustructures.sifworks.Zone, com.edustructures.sifworks.MessageInfo)
    */
   public void onEvent(Event evt, Zone zone, MessageInfo info)
         throws ADKException
   {
      zone.getLog().info("Received a "
            + evt.getActionString() +" event for StaffPersonal at "
            + zone.getZoneId());

      // Retrieve the StaffPersonal data object from the event.
      DataObjectInputStream is = evt.getData();
      // Each event is read as exactly one StaffPersonal object.
      StaffPersonal staffPersonal = (StaffPersonal) is.readDataObject();
      handleEventWithErrors(evt, zone, staffPersonal);
   }

   /**
    * Handle all records coming through a certain zone.
    * @param evt
    * @param zone
    * @param staffPersonal
    * @throws SIFException
    * @throws ADKException
    */
   private void handleEventWithErrors(Event evt, Zone zone,
         StaffPersonal staffPersonal) throws SIFException, ADKException
   {
      // Failures from every transmitter are collected here and thrown together after the loop. A
      // failure for one transmitter therefore never stops delivery to the others.
      String errorMessage = new String();
      
      // An empty transmitter array sends nothing and throws nothing.
      for (int i = 0; i < lciTransmitters.length; i++)
      {
         // With a single transmitter, every record goes to it and EntityID is ignored. With
         // several, the record's EntityID extended element must equal the transmitter's unique id.
         // A record with no EntityID, or an empty one, is skipped for all of them without any
         // error.
         if(lciTransmitters.length != 1) {
            /*
             * Entity ID has the relevant zone or null. If null don't continue 
             * processing.
             */
            SIF_ExtendedElement entityId = staffPersonal
            .getSIFExtendedElement("EntityID");
            if (entityId == null)
               continue;
            String entityIdString = entityId.getValue();
            if (entityIdString == null || entityIdString.length()==0)
               continue;
            if (!entityIdString.equals(lciTransmitters[i].getUniqueId()))
               continue;
         }   
         try
         {
            handleEvent(evt, staffPersonal, zone, lciTransmitters[i]);
         } catch (LCIErrorResponseException e)
         {
            // An error response from the LMS is recorded, and the loop goes on to the next
            // transmitter.
            errorMessage += getAction(evt) +" Failed:  " + e.getMessage();
            errorMessage += "\n";

         } catch (LCIConnectionException e)
         {
            try
            {
               // A lost connection starts the watchdog for this transmitter and puts the zone to
               // sleep. The record is still reported as failed and is not retried here.
               AtriuumAgent.startAtriuumWatchDog(((AtriuumAgent) zone.getAgent()), zone,
                     lciTransmitters[i], false);
               zone.sleep();
               errorMessage += "Atriuum Connection disrupted:  "
                     + e.getMessage();
               errorMessage += "\n";

            } catch (Exception ex2)
            {
               // If starting the watchdog or sleeping throws, only that exception's message is
               // recorded, in place of the connection message.
               errorMessage += ex2.getMessage();
               errorMessage +="\n";

            }
            

         } catch (Exception e)
         {
             // Any other failure, including a translation error, is reported with the full record
             // XML so the rejected data shows in the error.
             String message = "Staff Personal:  Failed to " + getAction(evt)
                  + " due to error:  " + e.toString();
             message += "\n";
            if (staffPersonal != null){
               message += "Message recieved was " + staffPersonal.toXML();
            }
            else {
               message += "Message was null";
            }
            errorMessage += message;
            errorMessage += "\n";

         }
      }
      // One ADKException carries every transmitter's failures, one per line.
      if (errorMessage.length() != 0)
         throw new ADKException(errorMessage, zone);
   }

   /**
    * Handle modifying the Staff member in the LMS
    * 
    * @param evt
    * @param staffPersonal
    * @param zone
    * @param transmitter
    * @throws Exception
    */
   public void handleEvent(Event evt, StaffPersonal staffPersonal, Zone zone,
         LCITransmitter transmitter) throws Exception
   {
      // Obtain the Event action.
      // Transform SIF_Message to Atriuum LCI message.
      LCIPatronData patronData = translateSIFToLCI(staffPersonal);

      // Adds and edits are both sent as an add/edit request; only deletes
      // are handled separately.
      String lciMessage = "";
      // A null event means the record came from a query response, which is always sent as an
      // add/edit.
      if (evt != null)
      {
         EventAction action = evt.getAction();
         // Only DELETE produces a delete request. ADD, CHANGE and a missing action all become an
         // add/edit.
         if (action != null 
               && action == EventAction.DELETE)
            lciMessage = LCIRequestGenerator.requestDeletePatron(patronData);
         else
            lciMessage = LCIRequestGenerator.requestAddEditPatron(patronData, false);
      }
      else
        lciMessage = LCIRequestGenerator.requestAddEditPatron(patronData, false);
         
      // Transmit the LCI message to Atriuum.
      String response = null;
      // In log-only mode the request is built but never transmitted. The record is still written
      // to the debug log below.
      if (!transmitter.isLogOnly()) {
         response = transmitter.transmitMessage(lciMessage);
         @SuppressWarnings("unused")
         LCIResponseMessage lciResponse = new LCIResponseMessage(response);
      }
      zone.getLog().debug(staffPersonal.toXML());
   }

   /**
    * Transform a StaffPersonal object into LCI patron data.
    * 
    * @param staffPersonal
    * @return The LCIPatronData built from the StaffPersonal.
    * @throws SAXException
    * @throws IOException
    */
   public static LCIPatronData translateSIFToLCI(StaffPersonal staffPersonal)
         throws SAXException, IOException
   {
      // Create a LCIPatronData object to populate the fields from the StaffPersonal data.
      LCIPatronData data = new LCIPatronData();

      // Convert SIF LocalId to Atriuum LCI linkId.
      if(staffPersonal.getLocalId() != null)
         data.setLinkId(staffPersonal.getLocalId());
      // Convert SIF RefId value to Atriuum LCI refId value.
      data.setRefId(staffPersonal.getRefId());
      // Convert SIF ElectronicIDs to Atriuum userName.
      setElectronicIds(staffPersonal.getElectronicIdList(), data);
      
      // Convert SIF StaffPersonalNames to Atriuum name.

      setName(staffPersonal.getName(), data);

      // Convert SIF Demographics.
      Demographics demographics = staffPersonal.getDemographics();
      // Birthday is set only when both the demographics block and its birth date exist; otherwise
      // it is left unset.
      if(demographics != null) {
         // The date is written as MM/dd/yyyy, so the fifth of March 2001 becomes 03/05/2001. A new
         // formatter per call means no SimpleDateFormat is shared between threads.
         SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
         if(demographics.getBirthDate() != null)
            data.setBirthday(dateFormatter.format(demographics.getBirthDate()
                  .getTime()));
      }

      // Convert SIF Addresses to Atriuum addressl1, city, state, country, zip
      setAddress(staffPersonal.getAddressList(), data);
      
      //Convert SIF PhoneNumbers to Atriuum phone
      setPhoneNumbers(staffPersonal.getPhoneNumberList(), data);
      
      // Convert SifEMails to Atriuum email.
      setEmailAddress(staffPersonal.getEmailList(), data);

      return data;
   }

   
   /**
    * Only one address is copied, the one chosen by getCorrectAddress. The street is always set
    * from it. City, country, state and zip are set only when present, so absent parts leave any
    * earlier values in place.
    */
   public static void setAddress(AddressList aList, LCIPatronData data){
      // The size check keeps getCorrectAddress from falling back to get(0) on an empty list.
      if(aList != null &&  aList.size() > 0){
         Address address = getCorrectAddress(aList);
         if(address != null){
            // Get a list of street lines.
            Street street = address.getStreet();
            data.setAddress(getStreet(street));
            if(address.getCity() != null)
               data.setCity(address.getCity());
            if(address.getCountry() != null)
               data.setCountry(address.getCountry());
            if(address.getStateProvince() != null)
               data.setState(address.getStateProvince());
            if(address.getPostalCode() != null)
               data.setZip(address.getPostalCode());
         }
         
      }
   }
   
   
   /**
    * @param aList Takes in an address list
    * @return the correct type of address from the list based on the 
    * address types in the following list 
    * preference.
    * 1.  MAILING
    * 2.  0369_MAILING
    * 3.  SIF15_MAILING
    * 4.  SHIPPING
    * 5.  OTHER_HOME
    * 6.  0369_OTHER
    * 7.  SIF15_OTHER
    * 8.  First Address 
    * 9. null
    */
   public static Address getCorrectAddress(AddressList aList){
      // A null list returns null. Otherwise the first preferred type found wins, even if later
      // types also exist. With none of them the first address is used, so the list must not be
      // empty.
      Address addr = null;
      
      // Create a list of types of addresses in order of preference.
      AddressType[] addressTypes = {AddressType.MAILING, AddressType._0369_MAILING, 
            AddressType.SIF15_MAILING, AddressType.SHIPPING, AddressType.OTHER_HOME
            , AddressType._0369_OTHER, AddressType.SIF15_OTHER};
      if(aList != null) {
         for(int i=0; i < addressTypes.length; i++) {
            addr = aList.getAddress(addressTypes[i]);
            if(addr != null) {
               break;
            }
         }
         // If it is still null return the first address in the list.
         if(addr == null)
            addr = aList.get(0);
         return addr;
      }
      return addr;
   }

   /* (non-Javadoc)
    * @see com.edustructures.sifworks.QueryResults#onQueryPending(com.edustructures.sifworks.MessageInfo, com.edustructures.sifworks.Zone)
    */
   public void onQueryPending(MessageInfo info, Zone zone) throws ADKException
   {
   }

   /* (non-Javadoc)
    * @see com.edustructures.sifworks.QueryResults#onQueryResults(com.edustructures.sifworks.DataObjectInputStream, com.edustructures.sifworks.SIF_Error, com.edustructures.sifworks.Zone, com.edustructures.sifworks.MessageInfo)
    */
   public void onQueryResults(DataObjectInputStream is, SIF_Error error, Zone zone,
         MessageInfo info) throws ADKException
   {
      // A provider error is only logged: no records are processed and nothing is thrown.
      if (error != null)
      {
         // Handle the Error.
         Agent.getLog().error("An error was received from the provider of StaffPersonal.");
                        Agent.getLog().error(error.getSIF_Desc() + "\r\n" + error.getSIF_ExtendedDesc());
      }
      else
      {
         String errors = "";
         // Each record is handled on its own and its errors are gathered, so one failing record
         // does not stop the rest of the results.
         while (is.available())
         {
            // Handle Data
            try
            {
               // The null event marks these as query results, so each one is sent as an add/edit.
               handleEventWithErrors(null, zone, (StaffPersonal) is.readDataObject());
            } catch (ADKException e)
            {
               errors += e.getMessage();
            }

         }
         if (errors.length() != 0)
            throw new ADKException(errors, zone);
      }
   }

   /**
    * Requests every StaffPersonal object in the zone. The answers arrive later through
    * onQueryResults.
    */
   public void sync(Zone zone) throws ADKException
   {
      Query query = new Query(StudentDTD.STAFFPERSONAL);
      zone.query(query);
   }
}
