package agent;

import com.edustructures.sifworks.ADKException;
import com.edustructures.sifworks.DataObjectInputStream;
import com.edustructures.sifworks.Event;
import com.edustructures.sifworks.EventAction;
import com.edustructures.sifworks.MessageInfo;
import com.edustructures.sifworks.SIFException;
import com.edustructures.sifworks.Subscriber;
import com.edustructures.sifworks.Zone;
import com.edustructures.sifworks.common.SIF_ExtendedElement;
import com.edustructures.sifworks.student.StudentDTD;
import com.edustructures.sifworks.student.StudentSchoolEnrollment;

import lci.LCIConnectionException;
import lci.LCIErrorResponseException;
import lci.LCIPatronData;
import lci.LCIRequestGenerator;
import lci.LCIResponseMessage;
import lci.LCITransmitter;

/**
 * Handles modifying Patrons via SIF StudentEnrollment messages
 */
public class StudentEnrollmentSubscriber implements
Subscriber
{
   /**
    * Must not be null. Each enrollment is checked against every transmitter in this array.
    */
   private LCITransmitter[] lciTransmitters = null;

   public StudentEnrollmentSubscriber(LCITransmitter[] transmitters)
   {
      super();
      lciTransmitters = transmitters;
   }
   
      /* (non-Javadoc)
    * @see com.edustructures.sifworks.Subscriber#provision(com.edustructures.sifworks.Zone)
    */
   public void provision(Zone zone) throws ADKException
   {
      // Add subscriptions.
      zone.setSubscriber(this, StudentDTD.STUDENTSCHOOLENROLLMENT, null);
   }

   /* (non-Javadoc)
    * @see com.edustructures.sifworks.Subscriber#onEvent(com.edustructures.sifworks.Event, com.edustructures.sifworks.Zone, com.edustructures.sifworks.MessageInfo)
    */
   public void onEvent(Event evt, Zone zone, MessageInfo info)
         throws ADKException
   {
      zone.getLog().info("Received a "
            + evt.getActionString() +" event for StudentEnrollment at "
            + zone.getZoneId());

      // Retrieve the StudentEnrollment data object from the event.
      DataObjectInputStream is = evt.getData();
      StudentSchoolEnrollment studentEnrollment = (StudentSchoolEnrollment) is
            .readDataObject();
      handleEventWithErrors(evt, zone, studentEnrollment);
   }

   /**
    * Get all of the events and their errors
    * @param evt
    * @param zone
    * @param studentEnrollment
    * @throws SIFException
    * @throws ADKException
    */
   private void handleEventWithErrors(Event evt, Zone zone,
         StudentSchoolEnrollment studentEnrollment) throws SIFException, ADKException
   {
      // Failures from every transmitter are gathered and thrown once after the loop, so one
      // failure does not stop delivery to the others.
      String errorMessage = new String();
      
      for (int i = 0; i < lciTransmitters.length; i++)
      {
         // With one transmitter, EntityID is ignored. With several, the enrollment's own EntityID
         // must equal the transmitter's unique id, and an enrollment without one is skipped
         // silently.
         if(lciTransmitters.length != 1) {
            /*
             * Entity ID has the relevant zone or null. If null don't continue 
             * processing.
             */
            SIF_ExtendedElement entityId = studentEnrollment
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
            handleEvent(evt, studentEnrollment, zone, lciTransmitters[i]);
         } catch (LCIErrorResponseException e)
         {
            errorMessage += getAction(evt) +" Failed:  " + e.getMessage();
            errorMessage += "\n";

         } catch (LCIConnectionException e)
         {
            try
            {
               // A lost connection starts the watchdog for this transmitter and puts the zone to
               // sleep. The enrollment is still reported as failed.
               AtriuumAgent.startAtriuumWatchDog(((AtriuumAgent) zone.getAgent()), zone,
                     lciTransmitters[i], false);
               zone.sleep();
               errorMessage += "Atriuum Connection disrupted:  "
                     + e.getMessage();
               errorMessage += "\n";

            } catch (Exception ex2)
            {
               errorMessage += ex2.getMessage();
               errorMessage +="\n";

            }
            

         } catch (Exception e)
         {
             String message = "Student Enrollment:  Failed to " + getAction(evt)
                  + " due to error:  " + e.toString();
             message += "\n";
            if (studentEnrollment != null){
               message += "Message recieved was " + studentEnrollment.toXML();
            }
            else {
               message += "Message was null";
            }
            errorMessage += message;
            errorMessage += "\n";

         }
      }
      if (errorMessage.length() != 0)
         throw new ADKException(errorMessage, zone);
   }
   

   
   /**
    * Sends a delete request for the student when a change event marks the
    * enrollment as historical with an exit date.
    * @param evt
    * @param studentEnrollment
    * @param zone
    * @param transmitter
    * @throws Exception
    */
   public void handleEvent(Event evt, StudentSchoolEnrollment studentEnrollment, Zone zone,
         LCITransmitter transmitter) throws Exception
   {
      // Obtain the Event action.
      zone.getLog().info("Event Handling");
      // Transform SIF_Message to Atriuum LCI message.
      String lciMessage = "";
      if (evt != null)
      {
         EventAction action = evt.getAction();
         // A missing action is treated like CHANGE. ADD and DELETE events never produce a message,
         // and neither does a null event.
         if (action == null || action == EventAction.CHANGE)
         {
            /*
             * Setup data to try to delete a user if an exit date is passed with 
             * the user
             */
            LCIPatronData patronData = new LCIPatronData();
            // The delete targets the student's patron record by the StudentPersonal RefId. This is
            // the same value StudentPersonalSubscriber sends as refId.
            patronData.setRefId(studentEnrollment.getStudentPersonalRefId());
            // A delete is sent only for an enrollment that is Historical, in any letter case, and
            // has an exit date. Otherwise the message stays empty.
            if("Historical".equalsIgnoreCase(studentEnrollment.getTimeFrame())
                  && studentEnrollment.getExitDate() != null)
            {
               
               // Create an LCI message to delete a student if they exit.
               lciMessage = LCIRequestGenerator.requestDeletePatron(patronData);
               zone.getLog().info(lciMessage);

            }
         }   
       
      }

      // Transmit the LCI message to Atriuum.
      String response = null;
      // If logOnly is not set to true
      if (!transmitter.isLogOnly())
      {
         // An empty message means there is nothing to send, so no request reaches the LMS even
         // outside log-only mode.
         if(!lciMessage.isEmpty())
         {
            zone.getLog().info("Trying to contact Atriuum");
            response = transmitter.transmitMessage(lciMessage);
            @SuppressWarnings("unused")
            LCIResponseMessage lciResponse = new LCIResponseMessage(response);
         }
      }
      zone.getLog().debug(studentEnrollment.toXML());
   }

   /**
    * A null event means the record came from a query, so error messages name the action Query.
    */
   public String getAction(Event evt){
      if(evt != null)
         return evt.getActionString();
      return "Query";
   }
}
