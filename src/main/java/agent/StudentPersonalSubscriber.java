package agent;

import com.edustructures.sifworks.ADKException;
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
import com.edustructures.sifworks.common.AddressType;
import com.edustructures.sifworks.common.Demographics;
import com.edustructures.sifworks.common.GradeLevel;
import com.edustructures.sifworks.common.SIF_ExtendedElement;
import com.edustructures.sifworks.common.Street;
import com.edustructures.sifworks.infra.SIF_Error;
import com.edustructures.sifworks.student.MostRecent;
import com.edustructures.sifworks.student.StudentAddressList;
import com.edustructures.sifworks.student.StudentDTD;
import com.edustructures.sifworks.student.StudentPersonal;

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
 * Handles setting the Student Personal Information in the LMS from the SIF
 * message.
 */
public class StudentPersonalSubscriber extends PatronSubscriber implements
      QueryResults, Subscriber
{
   /**
    * Must not be null. Each record is considered against every transmitter in this array, which is
    * kept by reference.
    */
   private LCITransmitter[] lciTransmitters = null;

   public StudentPersonalSubscriber(LCITransmitter[] transmitters)
   {
      super();
      lciTransmitters = transmitters;
   }

   /*
    * (non-Javadoc)
    * @see com.edustructures.sifworks.Subscriber#provision(com.edustructures.sifworks.Zone)
    */
   public void provision(Zone zone) throws ADKException
   {
      // Add subscriptions.
      zone.setSubscriber(this, StudentDTD.STUDENTPERSONAL, null);
      // Registering for query results routes the responses to the query made in sync back into
      // onQueryResults.
      zone.setQueryResults(this, StudentDTD.STUDENTPERSONAL, null);
   }

   /*
    * (non-Javadoc)
    * @see com.edustructures.sifworks.Subscriber#onEvent(com.edustructures.sifworks.Event,
    *      com.edustructures.sifworks.Zone,
    *      com.edustructures.sifworks.MessageInfo)
    */
   public void onEvent(Event evt, Zone zone, MessageInfo info)
         throws ADKException
   {
      zone.getLog().info(
            "Received a " + evt.getActionString()
                  + " event for StudentPersonal at " + zone.getZoneId());

      // Retrieve the StudentPersonal data object from the event.
      DataObjectInputStream is = evt.getData();
      StudentPersonal studentPersonal = (StudentPersonal) is.readDataObject();
      handleEventWithErrors(evt, zone, studentPersonal);
   }

   /**
    * @param evt
    * @param zone
    * @param studentPersonal
    * @throws SIFException
    * @throws ADKException
    */
   public void handleEventWithErrors(Event evt, Zone zone,
         StudentPersonal studentPersonal) throws SIFException, ADKException
   {
      // Failures from every transmitter are collected and thrown together after the loop, so a
      // failure for one transmitter never stops delivery to the others. An empty array sends
      // nothing and throws nothing.
      String errorMessage = new String();      
      for (int i = 0; i < lciTransmitters.length; i++)
      {
         // With a single transmitter, every record goes to it and EntityID is ignored. With
         // several, the EntityID extended element must equal the transmitter's unique id. A record
         // with no EntityID, or an empty one, is skipped for all of them without error.
         if(lciTransmitters.length != 1) {
            /*
             * Entity ID has the relevant zone or null. If null don't continue 
             * processing.
             */
            SIF_ExtendedElement entityId = studentPersonal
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
            handleEvent(evt, studentPersonal, zone, lciTransmitters[i]);
         } catch (LCIErrorResponseException e)
         {
            // An error response from the LMS is recorded, and the loop continues with the next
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
               // recorded.
               errorMessage += ex2.getMessage();
               errorMessage +="\n";

            }
            

         } catch (Exception e)
         {
             // Any other failure, including a translation error, is reported with the record's XML
             // on the same line. If the record was null, the message says so instead.
             String message = "Student Personal:  Failed to " + getAction(evt)
                  + " due to error:  " + e.toString() +".";
            if (studentPersonal != null){
               message += "  Message recieved was " + studentPersonal.toXML();
            }
            else {
               message += "  Message was null";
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
    * Handle modifying the Student in the LMS
    * 
    * @param evt
    * @param studentPersonal
    * @param zone
    * @param transmitter
    * @throws Exception
    */
   public void handleEvent(Event evt, StudentPersonal studentPersonal,
         Zone zone, LCITransmitter transmitter) throws Exception
   {
      // Obtain the Event action.
      // Transform SIF_Message to Atriuum LCI message.
      LCIPatronData patronData = translateSIFToLCI(studentPersonal);

      // Add the user at the same time it is edited.  We do not pay attention
      // to the type of edit that is sent; only deletes are handled separately.
      String lciMessage = "";
      // A null event means the record came from a query response, which is always sent as an
      // add/edit.
      if (evt != null)
      {
         EventAction action = evt.getAction();
         // Only DELETE produces a delete request. ADD, CHANGE and a missing action all become an
         // add/edit.
         if (action != null && action == EventAction.DELETE)
         {
            lciMessage = LCIRequestGenerator.requestDeletePatron(patronData);
         } else
            lciMessage = LCIRequestGenerator.requestAddEditPatron(
                  patronData, true);
      } else
         lciMessage = LCIRequestGenerator
               .requestAddEditPatron(patronData, true);

      // Transmit the LCI message to Atriuum.
      String response = null;
      // In log-only mode the request is built but never transmitted.
      if (!transmitter.isLogOnly())
      {
         response = transmitter.transmitMessage(lciMessage);
         @SuppressWarnings("unused")
         LCIResponseMessage lciResponse = new LCIResponseMessage(response);
      }
      // Debug output is skipped when the zone has no log.
      if (zone.getLog() != null)
         zone.getLog().debug(studentPersonal.toXML());
   }

   /**
    * Transform a StudentPersonal object into LCI patron data.
    * 
    * @param studentPersonal
    * @return The LCIPatronData built from the StudentPersonal.
    * @throws SAXException
    * @throws IOException
    */
   public static LCIPatronData translateSIFToLCI(StudentPersonal studentPersonal)
         throws SAXException, IOException
   {
      // Create a LCIPatronData object to populate the fields from the StudentPersonal
      // data.
      LCIPatronData data = new LCIPatronData();
      // Convert SIF LocalId to Atriuum LCI linkId.
      data.setLinkId(studentPersonal.getLocalId());
      // Convert SIF RefId value to Atriuum LCI refId value.
      data.setRefId(studentPersonal.getRefId());
      // Convert SIF ElectronicIDs to Atriuum userName.
      setElectronicIds(studentPersonal.getElectronicIdList(), data);

      // Convert SIF StudentPersonalNames to Atriuum name.

      setName(studentPersonal.getName(), data);

      // Convert SIF Demographics.
      Demographics demographics = studentPersonal.getDemographics();
      // Birthday and gender are set only when the demographics block exists. Gender is passed on
      // as given.
      if (demographics != null)
      {
         if (demographics.getBirthDate() != null)
         {
            // The date is written as MM/dd/yyyy, so the fifth of March 2001 becomes 03/05/2001. A
            // new formatter per call means no SimpleDateFormat is shared between threads.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
            data.setBirthday(dateFormatter.format(demographics.getBirthDate()
                  .getTime()));
         }

         if (demographics.getGender() != null)
            data.setGender(demographics.getGender());

      }

      // Convert SIF GradeLevel to Atriuum grade
      setGrade(studentPersonal, data);

      // Convert SIF HomeRoomLocalID to Atriuum homeroom
      setHomeRoom(studentPersonal, data);

      // Convert Parent First Name and Parent Last Name to parent.
      setParentName(studentPersonal, data);
      
      // Convert SIF Addresses to Atriuum addressl1, city, state, country, zip
      setAddress(studentPersonal.getAddressList(), data);

      // Convert SIF PhoneNumbers to Atriuum phone
      setPhoneNumbers(studentPersonal.getPhoneNumberList(), data);

      // Convert SIF EMails or ParentEmail to Atriuum email.
      setEmail(studentPersonal, data);

      return data;
   }

   /**
    * Set the student's grade
    * 
    * @param studentPersonal
    * @param data
    */
   public static void setGrade(StudentPersonal studentPersonal,
         LCIPatronData data)
   {
      // Convert SIF GradeLevel to Atriuum grade
      // First check the mostRecent grade level.
      MostRecent recent = studentPersonal.getMostRecent();
      GradeLevel grade = null;
      // The MostRecent grade level wins. The GradeLevel extended element is used only when that
      // grade level is missing, and an empty extended value counts as missing. With neither, the
      // grade is left unset.
      if (recent != null)
      {
         grade = recent.getGradeLevel();
         if (grade != null)
         {
            data.setGrade(grade.toString());
            return;
         }
      }
      // Now handle if we have an extended element.
      SIF_ExtendedElement mostRecentGradeLevel = studentPersonal
            .getSIFExtendedElement("GradeLevel");
      if (mostRecentGradeLevel != null
            && mostRecentGradeLevel.getValue() != null
            && mostRecentGradeLevel.getValue().length() != 0)
      {
         data.setGrade(mostRecentGradeLevel.getValue());
         return;
      }
   }

   /**
    * Determine how to find the parents name.
    * 
    * @param studentPersonal
    * @param data
    */
   private static void setParentName(StudentPersonal studentPersonal,
         LCIPatronData data)
   {
      // This always sets parentsName, so with neither name present it becomes an empty string. The
      // names are joined with one space only when both exist. First name A and last name B give "A
      // B", and last name B alone gives "B".
      String parent = new String();

      // Add the first name to the parent.
      SIF_ExtendedElement parentNameExtendedEl = studentPersonal
            .getSIFExtendedElement("ParentFirstName");
      if (parentNameExtendedEl != null && parentNameExtendedEl.getValue() != null
            && parentNameExtendedEl.getValue().length() != 0)
      {
         parent = parentNameExtendedEl.getValue();
      }
      // Add the last name to the parent.
      parentNameExtendedEl = studentPersonal
            .getSIFExtendedElement("ParentLastName");
      if (parentNameExtendedEl != null && parentNameExtendedEl.getValue() != null
            && parentNameExtendedEl.getValue().length() != 0)
      {
         if (!parent.isEmpty())
            parent += " ";
         parent += parentNameExtendedEl.getValue();
      }
      data.setParentsName(parent);
   }

   /**
    * Set the email for the LCIPatron Data.
    * @param studentPersonal
    * @param data
    */
   static private void setEmail(StudentPersonal studentPersonal,
         LCIPatronData data)
   {
      // Convert SIF Emails or Parent E-Mail to Atriuum email.
      setEmailAddress(studentPersonal.getEmailList(), data);
      // Parent e-mail is a fallback, used only when the SIF e-mail list left the address null or
      // empty. A ParentEmail value that is present but empty is still copied.
      if (data.getEmail() == null || data.getEmail().length() == 0)
      {
         SIF_ExtendedElement parentEmailExtendedEl = studentPersonal
               .getSIFExtendedElement("ParentEmail");
         if (parentEmailExtendedEl != null
               && parentEmailExtendedEl.getValue() != null)
            data.setEmail(parentEmailExtendedEl.getValue());

      }
   }

   /**
    * @param studentPersonal
    * @param data Set the student's homeroom for the LMS
    */
   private static void setHomeRoom(StudentPersonal studentPersonal,
         LCIPatronData data)
   {
      // Convert SIF HomeRoomLocalID to Atriuum homeroom
      // First look at the mostRecent value for homeroomLocalid
      MostRecent recent = studentPersonal.getMostRecent();
      // A MostRecent homeroom is used whenever it is non-null, even if empty. The HomeroomID
      // extended element is read only when that homeroom is absent, and an empty HomeroomID is
      // ignored.
      if (recent != null && recent.getHomeroomLocalId() != null)
         data.setHomeroom(recent.getHomeroomLocalId());
      else
      { // Now handle if we have an extended element.
         SIF_ExtendedElement mostRecentHomeRoomLocalId = studentPersonal
               .getSIFExtendedElement("HomeroomID");
         if (mostRecentHomeRoomLocalId != null
               && mostRecentHomeRoomLocalId.getValue() != null
               && mostRecentHomeRoomLocalId.getValue().length() != 0)
            data.setHomeroom(mostRecentHomeRoomLocalId.getValue());
      }
   }

   /**
    * Add address information to Atriuum Patron Data.
    * @param aList
    * @param data
    */
   public static void setAddress(StudentAddressList aList,
         LCIPatronData data)
   {
      // Only one address is copied. The size check keeps getCorrectAddress from falling back to
      // get(0) on an empty list. City, country, state and zip are set only when present.
      if (aList != null && aList.size() > 0)
      {
         Address address = getCorrectAddress(aList);
         if (address != null)
         {
            // Get a list of street lines.
            Street street = address.getStreet();
            data.setAddress(getStreet(street));
            if (address.getCity() != null)
               data.setCity(address.getCity());
            if (address.getCountry() != null)
               data.setCountry(address.getCountry());
            if (address.getStateProvince() != null)
               data.setState(address.getStateProvince());
            if (address.getPostalCode() != null)
               data.setZip(address.getPostalCode());
         }
      }
   }

   /**
    * @param aList
    *           Takes in an address list
    * @return the correct type of address from the list based on the address
    *         types in the following list preference. 1. MAILING 2. 0369_MAILING 3.
    *         SIF15_MAILING 4. SHIPPING 5. OTHER_HOME 6. 0369_OTHER 7. SIF15_OTHER
    *         8. First Address 9. null
    */
   public static Address getCorrectAddress(StudentAddressList aList)
   {
      // A null list returns null. Otherwise the first preferred type found wins, even if later
      // types also exist. With none of them the first address is used, so the list must not be
      // empty.
      Address addr = null;

      // Create a list of types of addresses in order of preference.
      AddressType[] addressTypes = { AddressType.MAILING,
            AddressType._0369_MAILING, AddressType.SIF15_MAILING,
            AddressType.SHIPPING, AddressType.OTHER_HOME,
            AddressType._0369_OTHER, AddressType.SIF15_OTHER };
      if (aList != null)
      {
         for (int i = 0; i < addressTypes.length; i++)
         {
            addr = aList.getAddress(addressTypes[i]);
            if (addr != null)
            {
               break;
            }
         }
         // If it is still null return the first address in the list.
         if (addr == null)
            addr = aList.get(0);
         return addr;
      }
      return addr;
   }

   /*
    * (non-Javadoc)
    * @see com.edustructures.sifworks.QueryResults#onQueryPending(com.edustructures.sifworks.MessageInfo,
    *      com.edustructures.sifworks.Zone)
    */
   public void onQueryPending(MessageInfo info, Zone zone) throws ADKException
   {
   }

   /*
    * (non-Javadoc)
    * @see com.edustructures.sifworks.QueryResults#onQueryResults(com.edustructures.sifworks.DataObjectInputStream,
    *      com.edustructures.sifworks.SIF_Error, com.edustructures.sifworks.Zone,
    *      com.edustructures.sifworks.MessageInfo)
    */
   public void onQueryResults(DataObjectInputStream is, SIF_Error error,
         Zone zone, MessageInfo info) throws ADKException
   {
      // A provider error is only logged: no records are processed and nothing is thrown.
      if (error != null)
      {
         // Handle the Error.
         zone.getLog().error(
               "An error was received from the provider of StudentPersonal.");
         zone.getLog().error(
               error.getSIF_Desc() + "\r\n" + error.getSIF_ExtendedDesc());
      } else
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
               handleEventWithErrors(null, zone, (StudentPersonal) is
                     .readDataObject());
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
    * Requests every StudentPersonal object in the zone. The answers arrive later through
    * onQueryResults.
    */
   public void sync(Zone zone) throws ADKException
   {
      Query query = new Query(StudentDTD.STUDENTPERSONAL);
      zone.query(query);
   }
}
